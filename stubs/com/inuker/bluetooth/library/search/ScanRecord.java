// Stand-in for the BLE client library (com.inuker.bluetooth.library), which no registry serves here:
// small code written from what the app calls.
package com.inuker.bluetooth.library.search;

import java.nio.charset.StandardCharsets;

/** An advertisement's raw bytes: length-type-value blocks; type 0x09 is the complete local name. */
public class ScanRecord {
    private final byte[] bytes;

    public ScanRecord(byte[] bytes) {
        this.bytes = bytes == null ? new byte[0] : bytes;
    }

    /** The advertised local name, or null if the record has none. */
    public String getLocalName() {
        int i = 0;
        while (i < bytes.length && bytes[i] != 0) {
            int len = bytes[i] & 0xff;
            if (i + len >= bytes.length) {
                break;
            }
            if (bytes[i + 1] == 0x09) {
                return new String(bytes, i + 2, len - 1, StandardCharsets.UTF_8);
            }
            i += len + 1;
        }
        return null;
    }

    @Override
    public String toString() {
        return "ScanRecord{name=" + getLocalName() + ", " + bytes.length + " bytes}";
    }
}
