package com.belletix.smartscooter;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.belletix.smartscooter.app.AppViewModelFactory;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.data.source.injection.Injection;
import app.scooter.core.util.BleManager;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import me.goldze.mvvmhabit.bus.Messenger;
import standin.StandInScooter;
import standin.StandInServer;

/**
 * Brings up what the app talks to: the stand-in server (once per JVM, its address handed to the app
 * through the scooter.base.url setting) and the stand-in scooter, with the phone's Bluetooth on.
 * Robolectric keeps static singletons between tests, so the app's own singletons start fresh here.
 */
public final class Rig {
    static StandInServer server;

    private Rig() {
    }

    public static void up() {
        if (System.getProperty("scooter.base.url") == null) {
            server = StandInServer.start(0);
            System.setProperty("scooter.base.url", server.baseUrl());
        }
        StandInScooter.reset();
        AppViewModelFactory.INSTANCE = null;
        setStatic(BleManager.class, "instance", null);
        try {
            Field f = Messenger.class.getDeclaredField("registrations");
            f.setAccessible(true);
            ((Map<?, ?>) f.get(Messenger.getDefault())).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        nameDevices();
    }

    /** The phone's Bluetooth stack knows each advertised name, as after a scan. */
    public static void nameDevices() {
        for (StandInScooter s : StandInScooter.all()) {
            shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(s.getMac())).setName(s.getName());
        }
    }

    /** The default scooter saved as the app's device and connected, as after Select. */
    public static void connectSavedScooter() {
        Injection.provideDemoRepository().saveDeviceAddress(StandInScooter.DEFAULT_MAC);
        BleManager.getInstance().connect(StandInScooter.DEFAULT_MAC,
                new BleConnectOptions.Builder().build(), (code, profile) -> { });
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (server answers come back from an io thread). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void setStatic(Class<?> cls, String name, Object value) {
        try {
            Field f = cls.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
