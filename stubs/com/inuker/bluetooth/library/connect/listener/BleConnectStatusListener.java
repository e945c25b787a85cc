// Stands in for BluetoothKit's BleConnectStatusListener: status 2 on connect, 32 on disconnect.
package com.inuker.bluetooth.library.connect.listener;

public interface BleConnectStatusListener {
    void onConnectStatusChanged(String mac, int status);
}
