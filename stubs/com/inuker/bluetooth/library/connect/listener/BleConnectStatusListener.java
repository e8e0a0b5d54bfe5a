// Stand-in for the BLE client library (com.inuker.bluetooth.library), which no registry serves here:
// small code written from what the app calls.
package com.inuker.bluetooth.library.connect.listener;

/** Told when a device's link comes up (16) or goes down (32). */
public abstract class BleConnectStatusListener {
    public abstract void onConnectStatusChanged(String mac, int status);
}
