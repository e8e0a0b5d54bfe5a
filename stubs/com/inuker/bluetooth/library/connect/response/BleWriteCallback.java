// Stand-in for the BLE client library (com.inuker.bluetooth.library), which no registry serves here:
// small code written from what the app calls.
package com.inuker.bluetooth.library.connect.response;

/** Answer to a characteristic write: code 0 on success, a negative code otherwise. */
public interface BleWriteCallback {
    void onWrite(int code);
}
