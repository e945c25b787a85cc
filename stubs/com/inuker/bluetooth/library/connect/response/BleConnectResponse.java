// Stands in for BluetoothKit's BleConnectResponse: code 0 success, -1 failed, -7 timed out.
package com.inuker.bluetooth.library.connect.response;

import com.inuker.bluetooth.library.model.BleGattProfile;

public interface BleConnectResponse {
    void onResponse(int code, BleGattProfile data);
}
