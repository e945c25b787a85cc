package com.lm.tyhz.tyhzandroid.utils;

import android.content.Context;

import com.inuker.bluetooth.library.BluetoothClient;
import com.lm.tyhz.tyhzandroid.MyApp;

/**
 * One BluetoothClient for the whole app, made from the application context. A new Application
 * (each Robolectric test makes one) gets a new client.
 */
public class ClientManager {
    private static Context context;
    private static BluetoothClient client;

    public static synchronized BluetoothClient getClient() {
        Context app = MyApp.getAppContext();
        if (client == null || app != context) {
            context = app;
            client = new BluetoothClient(app);
        }
        return client;
    }
}
