// Stand-in for the BLE client library (com.inuker.bluetooth.library), which no registry serves here:
// small code written from what the app calls.
package com.inuker.bluetooth.library.search;

import android.bluetooth.BluetoothDevice;

/**
 * One device seen by a scan. The name is the one it advertised. Two results are equal when they are
 * the same device, so a list of results can skip repeats.
 */
public class SearchResult {
    public BluetoothDevice device;
    public byte[] scanRecord;
    private final String name;

    public SearchResult(BluetoothDevice device, String name, byte[] scanRecord) {
        this.device = device;
        this.name = name;
        this.scanRecord = scanRecord;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getAddress() {
        return device == null ? "" : device.getAddress();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SearchResult && getAddress().equals(((SearchResult) o).getAddress());
    }

    @Override
    public int hashCode() {
        return getAddress().hashCode();
    }

    @Override
    public String toString() {
        return "SearchResult{" + getName() + " " + getAddress() + '}';
    }
}
