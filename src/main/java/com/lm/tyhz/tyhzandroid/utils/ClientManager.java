package com.lm.tyhz.tyhzandroid.utils;

import android.app.ActivityThread;
import android.content.Context;

import com.inuker.bluetooth.library.BluetoothClient;

/**
 * One BluetoothClient for the whole app, made from the application context. A new Application
 * (each Robolectric test makes one) gets a new client.
 */
public class ClientManager {
    private static Context context;
    private static BluetoothClient client;

    public static synchronized BluetoothClient getClient() {
        Context app = ActivityThread.currentApplication();
        if (client == null || app != context) {
            context = app;
            client = new BluetoothClient(app);
        }
        return client;
    }
}
