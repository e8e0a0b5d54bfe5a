// Stand-in for the BLE client library (com.inuker.bluetooth.library), which no registry serves here:
// small code written from what the app calls.
package com.inuker.bluetooth.library.connect.response;

import java.util.UUID;

/** onResponse answers the subscription itself; onNotify gets every value the device pushes. */
public interface BleNotifyResponse {
    void onNotify(UUID service, UUID character, byte[] value);

    void onResponse(int code);
}
