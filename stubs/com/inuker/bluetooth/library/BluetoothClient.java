// Stand-in for the BLE client library (com.inuker.bluetooth.library), which no registry serves here:
// small code written from what the app calls. Its radio is the stand-in scooter registry
// (standin.StandInScooter): a device is in range when the registry holds its address.
package com.inuker.bluetooth.library;

import android.os.Handler;
import android.os.Looper;

import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleReadCallback;
import com.inuker.bluetooth.library.connect.response.BleWriteCallback;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.inuker.bluetooth.library.utils.BluetoothUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import standin.StandInScooter;

/**
 * Connects, reads, writes, subscribes and scans. Every answer and event reaches the caller later on
 * the main thread. Codes: requests 0 success, -1 failure, -7 timeout; connect status 16 connected,
 * 32 disconnected; getConnectStatus 2 connected, 0 disconnected.
 */
public class BluetoothClient implements StandInScooter.Central {
    public static final int REQUEST_SUCCESS = 0;
    public static final int REQUEST_FAILED = -1;
    public static final int REQUEST_TIMEDOUT = -7;
    public static final int STATUS_CONNECTED = 16;
    public static final int STATUS_DISCONNECTED = 32;
    public static final int STATUS_DEVICE_CONNECTED = 2;
    public static final int STATUS_DEVICE_DISCONNECTED = 0;

    private final Map<String, List<BleConnectStatusListener>> statusListeners = new HashMap<>();
    /** One subscriber per mac and characteristic; the latest subscription wins. */
    private final Map<String, BleNotifyResponse> notifyResponses = new HashMap<>();
    private Object runningSearch;
    private SearchResponse runningResponse;

    /**
     * The options are never read here, and each outcome is settled on the first posted message.
     * The library's connect instead retries and waits according to the options' retry counts and
     * timeouts.
     */
    public void connect(final String mac, BleConnectOptions options, final BleConnectResponse response) {
        post(() -> {
            StandInScooter s = StandInScooter.find(mac);
            if (s == null) {
                response.onResponse(REQUEST_FAILED, null);
            } else if (s.isConnectedTo(this)) {
                response.onResponse(REQUEST_SUCCESS, profile());
            } else if (!s.isPowered()) {
                response.onResponse(REQUEST_TIMEDOUT, null);
            } else if (!s.connect(this)) {
                response.onResponse(REQUEST_FAILED, null);
            } else {
                forgetSubscriptions(mac);
                dispatchStatus(s.getMac(), STATUS_CONNECTED);
                response.onResponse(REQUEST_SUCCESS, profile());
            }
        });
    }

    /** Ends the link at once; the listeners hear 32 later, if they are still registered then. */
    public void disconnect(final String mac) {
        StandInScooter s = StandInScooter.find(mac);
        if (s != null && s.isConnectedTo(this)) {
            s.disconnect(this);
            forgetSubscriptions(mac);
            post(() -> dispatchStatus(s.getMac(), STATUS_DISCONNECTED));
        }
    }

    public int getConnectStatus(String mac) {
        StandInScooter s = StandInScooter.find(mac);
        return s != null && s.isConnectedTo(this) ? STATUS_DEVICE_CONNECTED : STATUS_DEVICE_DISCONNECTED;
    }

    /** Drops what is kept about a device that is no longer linked (its subscriptions). */
    public void refreshCache(String mac) {
        if (getConnectStatus(mac) != STATUS_DEVICE_CONNECTED) {
            forgetSubscriptions(mac);
        }
    }

    public void read(final String mac, final UUID service, final UUID character, final BleReadCallback callback) {
        post(() -> {
            StandInScooter s = linked(mac);
            byte[] value = s == null ? null : s.read(service, character);
            callback.onRead(value == null ? REQUEST_FAILED : REQUEST_SUCCESS, value);
        });
    }

    public void write(final String mac, final UUID service, final UUID character, byte[] value,
                      final BleWriteCallback callback) {
        final byte[] copy = value == null ? null : value.clone();
        post(() -> {
            StandInScooter s = linked(mac);
            boolean ok = s != null && s.write(service, character, copy);
            callback.onWrite(ok ? REQUEST_SUCCESS : REQUEST_FAILED);
        });
    }

    public void notify(final String mac, final UUID service, final UUID character, final BleNotifyResponse response) {
        post(() -> {
            StandInScooter s = linked(mac);
            // Enabling may push a first value at once; it is delivered after this message.
            if (s == null || !s.setNotify(this, service, character, true)) {
                response.onResponse(REQUEST_FAILED);
                return;
            }
            synchronized (notifyResponses) {
                notifyResponses.put(key(mac, character), response);
            }
            response.onResponse(REQUEST_SUCCESS);
        });
    }

    public void registerConnectStatusListener(String mac, BleConnectStatusListener listener) {
        synchronized (statusListeners) {
            List<BleConnectStatusListener> list = statusListeners.get(upper(mac));
            if (list == null) {
                list = new ArrayList<>();
                statusListeners.put(upper(mac), list);
            }
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    public void unregisterConnectStatusListener(String mac, BleConnectStatusListener listener) {
        synchronized (statusListeners) {
            List<BleConnectStatusListener> list = statusListeners.get(upper(mac));
            if (list != null) {
                list.remove(listener);
            }
        }
    }

    /**
     * Reports started, each switched-on device in range, then stopped, each as its own main-thread
     * message. A new search or stopSearch ends a running one with onSearchCanceled.
     */
    public void search(SearchRequest request, final SearchResponse response) {
        // The request is ignored. Started, every found device and stopped are all queued at once
        // as separate main-thread messages, unlike the library, whose scan runs for the requested
        // duration and number of repeats.
        stopSearch();
        final Object token = new Object();
        runningSearch = token;
        runningResponse = response;
        post(() -> {
            if (runningSearch == token) {
                response.onSearchStarted();
            }
        });
        for (final StandInScooter s : StandInScooter.all()) {
            if (!s.isPowered()) {
                continue;
            }
            final byte[] record = s.getScanRecord();
            post(() -> {
                if (runningSearch == token) {
                    response.onDeviceFounded(new SearchResult(BluetoothUtils.getRemoteDevice(s.getMac()),
                            s.getName(), record));
                }
            });
        }
        post(() -> {
            if (runningSearch == token) {
                runningSearch = null;
                runningResponse = null;
                response.onSearchStopped();
            }
        });
    }

    public void stopSearch() {
        final SearchResponse response = runningResponse;
        runningSearch = null;
        runningResponse = null;
        if (response != null) {
            post(response::onSearchCanceled);
        }
    }

    // ---- what the linked scooter sends ----

    @Override
    public void onNotify(final String mac, final UUID service, final UUID character, byte[] value) {
        final byte[] copy = value.clone();
        post(() -> {
            BleNotifyResponse r;
            synchronized (notifyResponses) {
                r = notifyResponses.get(key(mac, character));
            }
            if (r != null && getConnectStatus(mac) == STATUS_DEVICE_CONNECTED) {
                r.onNotify(service, character, copy);
            }
        });
    }

    @Override
    public void onLinkLost(final String mac) {
        forgetSubscriptions(mac);
        post(() -> dispatchStatus(mac, STATUS_DISCONNECTED));
    }

    private StandInScooter linked(String mac) {
        StandInScooter s = StandInScooter.find(mac);
        return s != null && s.isConnectedTo(this) ? s : null;
    }

    /** Tells the listeners registered at this moment (not when the change happened). */
    private void dispatchStatus(String mac, int status) {
        List<BleConnectStatusListener> list;
        synchronized (statusListeners) {
            List<BleConnectStatusListener> l = statusListeners.get(upper(mac));
            list = l == null ? new ArrayList<>() : new ArrayList<>(l);
        }
        for (BleConnectStatusListener listener : list) {
            listener.onConnectStatusChanged(mac, status);
        }
    }

    private void forgetSubscriptions(String mac) {
        String prefix = upper(mac) + "/";
        synchronized (notifyResponses) {
            notifyResponses.keySet().removeIf(k -> k.startsWith(prefix));
        }
    }

    private static BleGattProfile profile() {
        Map<UUID, List<UUID>> services = new LinkedHashMap<>();
        services.put(StandInScooter.SERVICE, Arrays.asList(StandInScooter.CONF, StandInScooter.STATUS,
                StandInScooter.MANUFACTURE));
        return new BleGattProfile(services);
    }

    private static String key(String mac, UUID character) {
        return upper(mac) + "/" + character;
    }

    private static String upper(String mac) {
        return mac == null ? "" : mac.toUpperCase(java.util.Locale.ROOT);
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
