// Stand-in for the BLE client library (com.inuker.bluetooth.library), which no registry serves here:
// small code written from what the app calls.
package com.inuker.bluetooth.library.model;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** The services a connected device offers, each with its characteristics. */
public class BleGattProfile {
    private final Map<UUID, List<UUID>> services;

    public BleGattProfile(Map<UUID, List<UUID>> services) {
        this.services = Collections.unmodifiableMap(services);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<UUID, List<UUID>> e : services.entrySet()) {
            sb.append("Service: ").append(e.getKey()).append('\n');
            for (UUID c : e.getValue()) {
                sb.append("  Character: ").append(c).append('\n');
            }
        }
        return sb.toString();
    }
}
