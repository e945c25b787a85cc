package com.lm.tyhz.tyhzandroid;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lm.tyhz.tyhzandroid.utils.BleService;
import com.lm.tyhz.tyhzandroid.view.activity.BleConnectActivity;
import com.lm.tyhz.tyhzandroid.view.activity.MainActivity;
import com.lm.tyhz.tyhzandroid.view.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;


import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;
import controller.SolarController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as its host and its user would: the OS's part (service start, activity starts,
 * Bluetooth, permissions) and the taps.
 */
public class AppDriver {

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    public static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * Builds and starts the BleService that MyApp asked the OS for.
     */
    public static BleService startService() {
        Intent intent = shadowOf(app()).getNextStartedService();
        assertNotNull("MyApp starts BleService", intent);
        assertEquals(BleService.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildService(BleService.class, intent).create().startCommand(0, 1).get();
    }

    /**
     * Opens the next activity the app asked for, which must be of the given class.
     */
    public static <T extends Activity> T next(Class<T> type) {
        return nextController(type).get();
    }

    public static <T extends Activity> ActivityController<T> nextController(Class<T> type) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("an activity was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller;
    }

    /**
     * Start: the launcher opens the splash, which after 1 s opens the scan screen.
     */
    public static BleConnectActivity launch(boolean bluetoothOn) {
        SolarController.reset();
        enableTaps();
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(bluetoothOn);
        startService();
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle(1000);
        return next(BleConnectActivity.class);
    }

    /**
     * ButterKnife ignores taps until the looper runs after a tap; the looper reset between tests
     * can drop that run, so each start lets taps through again.
     */
    private static void enableTaps() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Scan: presses Search and lets the 2 s scan run out.
     */
    public static RecyclerView search(BleConnectActivity activity) {
        activity.findViewById(R.id.search_btn).performClick();
        idle(2500);
        RecyclerView list = activity.findViewById(R.id.ble_list_rv);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /**
     * Connect: taps the controller's row and opens the main screen that follows.
     */
    public static MainActivity connect(BleConnectActivity activity, String name) {
        RecyclerView list = search(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            android.widget.TextView nameTv = holder.itemView.findViewById(R.id.ble_name_tv);
            if (nameTv != null && name.contentEquals(nameTv.getText())) {
                holder.itemView.performClick();
                idle(500);
                return next(MainActivity.class);
            }
        }
        throw new AssertionError("no row for " + name);
    }

    /**
     * Start, scan and connect to the first controller in range (the ff00 layout).
     */
    public static MainActivity connected() {
        return connect(launch(true), SolarController.IN_RANGE.get(0).getName());
    }

}
