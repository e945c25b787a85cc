/*
 * Holds app-wide state in static fields and tracks every live activity so that all of them can be
 * closed together. onCreate publishes the context and the instance first. It then initialises
 * xUtils, registers lifecycle callbacks that add each created activity to activityList and drop
 * each destroyed one, and finally starts BleService. Any code may read and write the static
 * fields, so they act as shared mutable state. getAppContext and getInstance return null until
 * onCreate has run.
 */
package com.lm.tyhz.tyhzandroid;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lm.tyhz.tyhzandroid.bean.ConfigBean;
import com.lm.tyhz.tyhzandroid.utils.BleService;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

public class MyApp extends Application {
    public static Context context;
    public static ConfigBean configBean = new ConfigBean();
    /**
     * The controller's password once read; "" until then.
     */
    public static String password = "";
    public static boolean isVerified = false;
    public static int runDay = 0;
    /**
     * The run dates of the last 60 days, "yyyy/MM/dd".
     */
    public static String[] runDays = new String[60];
    private static MyApp instance;
    /**
     * Live activities in creation order, kept up to date only by the lifecycle callbacks
     * registered in onCreate.
     */
    private List<Activity> activityList = new ArrayList<>();

    @Override
    public void onCreate() {
        // Constants reads context while it loads.
        context = this;
        instance = this;
        super.onCreate();
        x.Ext.init(this);
        // Only create and destroy matter here, because the list tracks whether an activity exists,
        // not whether it is visible. The other callbacks are left empty.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activityList.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activityList.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
        // Started from the application, so the Bluetooth service is requested when the process
        // starts, before any activity is created.
        startService(new Intent(this, BleService.class));
    }

    public static MyApp getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return context;
    }

    /**
     * Finishes every open activity.
     */
    public void exit() {
        // Iterates a copy because onActivityDestroyed removes entries from activityList.
        // Activities that are already finishing are skipped, so finish is not called on them
        // again.
        for (Activity activity : new ArrayList<>(activityList)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared at once rather than waiting for each destroy callback, so a second exit right
        // after finds nothing to finish.
        activityList.clear();
    }
}
