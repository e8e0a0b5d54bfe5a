// Stand-in for the BLE client library (com.inuker.bluetooth.library), which no registry serves here:
// small code written from what the app calls.
package com.inuker.bluetooth.library.connect.response;

import com.inuker.bluetooth.library.model.BleGattProfile;

/** Answer to a connect: 0 with the device's services, -1 failure, -7 timeout (profile null). */
public interface BleConnectResponse {
    void onResponse(int code, BleGattProfile profile);
}
