// Stand-in for the BLE client library (com.inuker.bluetooth.library), which no registry serves here:
// small code written from what the app calls.
package com.inuker.bluetooth.library.connect.response;

/** Answer to a characteristic read: code 0 and the value, or a negative code and null. */
public interface BleReadCallback {
    void onRead(int code, byte[] data);
}
