// Stands in for BluetoothKit's BluetoothBondListener; the simulated controllers never bond.
package com.inuker.bluetooth.library.receiver.listener;

public interface BluetoothBondListener {
    void onBondStateChanged(String mac, int bondState);
}
