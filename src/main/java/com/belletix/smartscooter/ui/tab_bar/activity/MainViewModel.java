/*
 * Keeps one BLE connection to the saved scooter address and relays its events over Messenger.
 * loadMacAndConnect reads the address from the repository, registers connectStatusListener and
 * connects when not already connected. A successful connect subscribes to status notifications,
 * and each packet is parsed into a StatusCharacter and broadcast. The listener keeps the connected
 * flag up to date and retries whenever the status is not the connected one. Messages from other
 * screens either reload the address or disconnect, and all these paths share the connected and
 * macAddress fields.
 */
package com.belletix.smartscooter.ui.tab_bar.activity;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import app.scooter.core.data.AppRepository;
import app.scooter.core.util.BleManager;

import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.belletix.smartscooter.R;
import com.belletix.smartscooter.entity.StatusCharacter;

import me.goldze.mvvmhabit.base.AppManager;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.bus.Messenger;
import me.goldze.mvvmhabit.utils.AppLogger;
import me.goldze.mvvmhabit.utils.ToastUtils;

import java.util.UUID;

import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * Owns the BLE link to the stored device address. Other screens drive it through Messenger tags,
 * and it republishes connection status and parsed status notifications.
 */
public class MainViewModel extends BaseViewModel<AppRepository> {
    /**
     * Starts at 0, so the first back press always takes the toast branch of exitApp.
     */
    public long lastBackPressTime = 0;
    public boolean connected;
    public String macAddress;


    public MainViewModel(@NonNull Application application, AppRepository repository) {
        super(application, repository);
        // Registering in the constructor means the Messenger tags are heard from the moment the
        // factory creates the view model.
        registerMessageListeners();

    }

    //蓝牙连接状态监听
    public final BleConnectStatusListener connectStatusListener = new BleConnectStatusListener() {
        @Override
        public void onConnectStatusChanged(String mac, int status) {
            AppLogger.d(String.format("DeviceDetailActivity onConnectStatusChanged %d in %s",
                    status, Thread.currentThread().getName()));
            // 状态16表示已连接
            connected = (status == 16);
            // Any status other than connected starts a new connectBle while an address is loaded,
            // so a dropped link reconnects by itself.
            connectIfNeeded();
            // Broadcasts the raw status int, not the boolean flag.
            Messenger.getDefault().send(status, "MESSAGE_MAINEVIEWMODEL_CONNECT_STATUS");
        }
    };


    //    连接蓝牙
    public final void connectBle() {
        // Allows up to three connect retries and three service-discovery retries, with timeouts of
        // 20000 ms and 10000 ms.
        BleConnectOptions options = new BleConnectOptions.Builder()
                .setConnectRetry(3)
                .setConnectTimeout(20000)
                .setServiceDiscoverRetry(3)
                .setServiceDiscoverTimeout(10000)
                .build();
        BleManager.getInstance().connect(macAddress, options, new BleConnectResponse() {

            @Override
            public void onResponse(int code, BleGattProfile data) {
                AppLogger.d(String.format("profile:\n%s", data));
                // Only code 0 shows the success toast and subscribes to notifications; for other
                // codes the profile is logged and nothing else happens.
                if (code == 0) {
                    ToastUtils.showToast(R.string.connect_ble_sucess);
                    readStatusCharacteristic();
                }
            }
        });
    }

    /**
     * <<掉线判断
     */
    public void connectIfNeeded() {
        if (!connected) {
            if (!TextUtils.isEmpty(macAddress)) {  //mac地址不为空
                connectBle();
            }
        }
    }

    //    接收各个界面发送的消息
    public final void registerMessageListeners() {
        Messenger.getDefault().register(this, "MESSAGE_SELECTVIEWMODEL_MAC", new BindingAction() {
            @Override
            public void call() {
                // Subscribes right after reloading, without waiting for the connect callback,
                // which subscribes again once the connection succeeds.
                loadMacAndConnect();
                readStatusCharacteristic();
            }
        });
        Messenger.getDefault().register(this, "MESSAGE_SELECTVIEWMODEL_DISCONNECT", new BindingAction() {
            @Override
            public void call() {
                disconnectBle();
            }
        });
        Messenger.getDefault().register(this, "MESSAGE_MIDDLEVIEWMODEL_DISCONNECT", new BindingAction() {
            @Override
            public void call() {
                disconnectBle();
            }
        });
    }

    //    读取蓝牙广播的状态数据
    public void readStatusCharacteristic() {
        // Reads the address from the repository rather than the macAddress field, so it works even
        // before loadMacAndConnect has run.
        String mac = model.getMac();
        if (!TextUtils.isEmpty(mac)) {
            UUID serviceUuid = UUID.fromString("00008880-1212-efde-1523-785feabcd123");
            UUID notifyUuid = UUID.fromString("00008882-1212-efde-1523-785feabcd123");
            BleManager.getInstance().registerNotify(mac, serviceUuid, notifyUuid, new BleNotifyResponse() {
                @Override
                public void onNotify(UUID service, UUID character, byte[] data) {
                    // Each notification packet becomes a new StatusCharacter; the byte parsing is
                    // left to that class.
                    StatusCharacter statusCharacter = new StatusCharacter(data);
                    Messenger.getDefault().send(statusCharacter, "MESSAGE_MAINEVIEWMODEL_STATUS_CHARACTER");
                }

                @Override
                public void onResponse(int i) {

                }
            });
        }
    }

    public void exitApp() {
        long currentTime = System.currentTimeMillis();
        // Two presses within 1500 ms exit: a press at 10000 ms shows the toast, and a press at
        // 11200 ms (a gap of 1200) ends the app; a gap of exactly 1500 also exits.
        if (currentTime - lastBackPressTime > 1500) {
            ToastUtils.showLong(R.string.press_again_to_exit);
            lastBackPressTime = currentTime;
        } else {
            // Closes every activity first, then kills the process.
            AppManager.getInstance().finishAll();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    /**
     * 读取已连接的设备mac地址
     */
    public void loadMacAndConnect() {
        macAddress = model.getMac();
        // With no stored address, nothing is registered and no connection is attempted.
        if (!TextUtils.isEmpty(macAddress)) {//有数据
            //设置监听连接状态
            BleManager.getInstance().registerConnectStatusListener(macAddress, connectStatusListener);
            //如果当前没有连接，则连接
            connectIfNeeded();
        }
    }

    //    断开蓝牙连接+注销蓝牙连接监听
    public void disconnectBle() {
        if (!TextUtils.isEmpty(macAddress)) {
            BleManager.getInstance().unregisterConnectStatusListener(macAddress, connectStatusListener);
            BleManager.getInstance().disconnect(macAddress);
            // The listener no longer hears the drop, so the flag is cleared here.
            connected = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the link and unregisters the listener when the view model is cleared.
        disconnectBle();
    }
}
