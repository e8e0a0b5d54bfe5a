/*
 * Routes every Bluetooth Low Energy operation in the app through one lazily created singleton that
 * holds a single BluetoothClient, so connections, reads, writes, notifications and scans all share
 * that client and its cache. Apart from the two adapter methods, which talk to the platform
 * BluetoothAdapter directly, each method forwards its MAC address, options and callbacks unchanged
 * to the client.
 */
package app.scooter.core.util;

import android.bluetooth.BluetoothAdapter;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleReadCallback;
import com.inuker.bluetooth.library.connect.response.BleWriteCallback;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.UUID;

/**
 * The app's one BLE client. Answers arrive on the main thread. getState gives 2 connected and
 * 0 disconnected; connect-status listeners hear 16 connected and 32 disconnected.
 */
public class BleManager {
    private static BleManager instance;
    private final BluetoothClient client = new BluetoothClient();

    private BleManager() {
    }

    /**
     * synchronized so that concurrent first calls still create only one instance and therefore one
     * client.
     */
    public static synchronized BleManager getInstance() {
        if (instance == null) {
            instance = new BleManager();
        }
        return instance;
    }

    public void connect(String mac, BleConnectOptions options, BleConnectResponse response) {
        client.connect(mac, options, response);
    }

    public void disconnect(String mac) {
        client.disconnect(mac);
    }

    /** Brings the client's view of the device up to date before getState is asked. */
    public void refreshState(String mac) {
        client.refreshCache(mac);
    }

    /**
     * Compare the result with 2 for connected, as DeviceItem does; call refreshState first if the
     * cached status may be stale.
     */
    public int getState(String mac) {
        return client.getConnectStatus(mac);
    }

    public boolean isBluetoothOpened() {
        // getDefaultAdapter returns null on hardware without Bluetooth, and that is reported as
        // closed instead of throwing.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public void openBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            // enable only asks for the radio to be turned on and returns before it is on, so
            // isBluetoothOpened may still be false right after.
            adapter.enable();
        }
    }

    public void read(String mac, UUID service, UUID character, BleReadCallback callback) {
        client.read(mac, service, character, callback);
    }

    public void write(String mac, UUID service, UUID character, byte[] value, BleWriteCallback callback) {
        client.write(mac, service, character, value, callback);
    }

    public void registerNotify(String mac, UUID service, UUID character, BleNotifyResponse response) {
        client.notify(mac, service, character, response);
    }

    public void registerConnectStatusListener(String mac, BleConnectStatusListener listener) {
        client.registerConnectStatusListener(mac, listener);
    }

    public void unregisterConnectStatusListener(String mac, BleConnectStatusListener listener) {
        client.unregisterConnectStatusListener(mac, listener);
    }

    /**
     * Because all scans go through the one shared client, stopSearch ends whichever scan was
     * started here.
     */
    public void search(SearchRequest request, SearchResponse response) {
        client.search(request, response);
    }

    public void stopSearch() {
        client.stopSearch();
    }
}
