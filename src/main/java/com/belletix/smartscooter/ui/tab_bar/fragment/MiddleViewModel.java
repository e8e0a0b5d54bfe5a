/*
 * Drives the scooter's dashboard tab over Bluetooth LE for the device address held by the
 * repository. It reads the configuration and manufacture characteristics, subscribes to
 * configuration notifications, and turns status messages received through Messenger into formatted
 * speed, mileage, battery and error strings for data binding. The connection state lives in
 * uiEvents.connected; onResume and the connect-status message set it, and every control command
 * checks it first. The lock, lamp, run-mode and ACC commands change the cached confCharacter,
 * encode it and write it back, and each write callback re-reads the configuration so confCharacter
 * and metricBritish follow the scooter.
 */
package com.belletix.smartscooter.ui.tab_bar.fragment;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import app.scooter.core.data.AppRepository;
import app.scooter.core.util.BleManager;
import app.scooter.core.util.ByteReader;

import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleReadCallback;
import com.inuker.bluetooth.library.connect.response.BleWriteCallback;
import com.inuker.bluetooth.library.utils.BluetoothUtils;
import com.inuker.bluetooth.library.utils.ByteUtils;

import com.belletix.smartscooter.R;
import com.belletix.smartscooter.entity.ConfCharacter;
import com.belletix.smartscooter.entity.ManufactureCharacter;
import com.belletix.smartscooter.entity.StatusCharacter;
import com.belletix.smartscooter.ui.devsetting.DevSettingActivity;
import com.belletix.smartscooter.ui.search.SearchActivity;

import java.text.DecimalFormat;
import java.util.UUID;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.command.BindingConsumer;
import me.goldze.mvvmhabit.bus.Messenger;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;
import me.goldze.mvvmhabit.utils.AppLogger;
import me.goldze.mvvmhabit.utils.ToastUtils;

public class MiddleViewModel extends BaseViewModel<AppRepository> {
    public MiddleViewModel(@NonNull Application application, AppRepository repository) {
        super(application, repository);
        // Registering in the constructor makes the Messenger subscriptions live before onResume
        // first runs, so a status or connect message arriving early is not lost.
        registerMessages();
    }

    /**
     * Stays null until the first successful readConf, and the control commands do nothing while it
     * is null. They change this same object before writing, so until the follow-up read replaces
     * it, it can hold a value the scooter has not accepted.
     */
    public ConfCharacter confCharacter;
    public ManufactureCharacter manufactureCharacter;
    /**
     * Copied from confCharacter on each successful conf read: 0 formats status values in
     * kilometres, and any other value switches them to miles.
     */
    public int metricBritish;
    /**
     * Keeps the run-mode cycle direction between clicks, so with maxRunMode 2 the modes written go
     * 1, 2, 1, 0, 1, 2 and so on.
     */
    public boolean increasing = true;
    public int maxRunMode = 2;
    /**
     * Used only for converted mile values: it keeps at most one decimal and drops a trailing zero,
     * e.g. 15.0 × 0.6214 = 9.321 is shown as "9.3".
     */
    public DecimalFormat decimalFormat = new DecimalFormat("#.#");

    public ObservableField<String> deviceName = new
            ObservableField<>(getApplication().getResources().getString(R.string.device_not_connected));
    public ObservableField<String> speed = new ObservableField<>();
    public ObservableField<String> mileage = new ObservableField<>();
    public ObservableField<String> batteryText = new ObservableField<>();
    public ObservableField<String> remainingMileage = new ObservableField<>();
    public ObservableField<String> errorText = new ObservableField<>("");
    /**
     * Starts hidden; when an error clears only the visibility changes, and errorText keeps the
     * last code.
     */
    public ObservableField<Integer> errorVisibility = new ObservableField<>(View.GONE);

    /**
     * Groups the events the view layer observes. connected also serves as the connection flag that
     * every command reads.
     */
    public class UiEvents {
        public SingleLiveEvent<Boolean> connected = new SingleLiveEvent<>();
        public SingleLiveEvent<Boolean> bleFlag = new SingleLiveEvent<>();

        public SingleLiveEvent<StatusCharacter> statusEvent;
        public SingleLiveEvent<ManufactureCharacter> manufactureEvent;
        public SingleLiveEvent<ConfCharacter> confEvent;

        public UiEvents() {
            statusEvent = new SingleLiveEvent<>();
            manufactureEvent = new SingleLiveEvent<>();
            confEvent = new SingleLiveEvent<>();
        }
    }

    public UiEvents uiEvents = new UiEvents();

    /**
     * Reads the configuration characteristic and does nothing when no address is stored. On code 0
     * it decodes the bytes into confCharacter and refreshes metricBritish before confEvent fires,
     * so observers and later status messages use the same unit setting. A non-zero code is only
     * logged, and the previous confCharacter stays in place.
     */
    public void readConf() {
        final String mac = model.getMac();
        if (!TextUtils.isEmpty(mac)) {
            BleManager.getInstance().read(mac
                    , UUID.fromString("00008880-1212-efde-1523-785feabcd123")
                    , UUID.fromString("00008881-1212-efde-1523-785feabcd123")
                    , new BleReadCallback() {
                        @Override
                        public void onRead(int code, byte[] value) {
                            if (code == 0) {
                                ByteReader reader = new ByteReader(value);
                                AppLogger.e(reader.toHexString());
                                confCharacter = new ConfCharacter(value);
                                AppLogger.d(confCharacter.toString());
                                metricBritish = confCharacter.getMetric_britsh();
                                uiEvents.confEvent.setValue(confCharacter);
                            } else {
                                AppLogger.d("读取Conf失败");
                            }
                        }
                    });
        }

    }

    /**
     * Follows the same pattern as readConf on another characteristic of the same service. The
     * decoded object is cached for settingsCommand, which hands it to DevSettingActivity.
     */
    public void readManufactureCharacter() {
        final String mac = model.getMac();
        if (!TextUtils.isEmpty(mac)) {
            BleManager.getInstance().read(mac
                    , UUID.fromString("00008880-1212-efde-1523-785feabcd123")
                    , UUID.fromString("00008883-1212-efde-1523-785feabcd123")
                    , new BleReadCallback() {
                        @Override
                        public void onRead(int code, byte[] value) {
                            if (code == 0) {
                                ByteReader reader = new ByteReader(value);
                                AppLogger.d("ble= " + reader.toHexString());
                                manufactureCharacter = new ManufactureCharacter(value);
                                AppLogger.d(manufactureCharacter.toString());
                                if (manufactureCharacter != null) {
                                    uiEvents.manufactureEvent.setValue(manufactureCharacter);
                                }
                            } else {
                                AppLogger.d("read ManufactureCharacter 失败");
                            }
                        }
                    });
        }
    }

    /**
     * Re-checks the link each time the screen comes back. State 0 from BleManager is shown as
     * disconnected; any other state is shown as connected and the configuration notification is
     * registered again. With no stored address, bleFlag fires instead.
     */
    @Override
    public void onResume() {
        super.onResume();
        final String mac = model.getMac();
        if (!TextUtils.isEmpty(mac)) {
            int status = BleManager.getInstance().getState(mac);
            if (status == 0) {
                showDisconnected();
            } else {
                showConnected(mac);
                subscribeConf();
            }
        } else {
            uiEvents.bleFlag.call();
        }

    }

    /**
     * Shows the Bluetooth name of the device at mac and sets connected to true, which lets the
     * control commands act.
     */
    public final void showConnected(String mac) {
        BluetoothDevice device = BluetoothUtils.getRemoteDevice(mac);
        deviceName.set(device.getName());
        uiEvents.connected.setValue(true);
    }

    /**
     * Restores the placeholder name set at construction, so the disconnected look matches a fresh
     * screen.
     */
    public final void showDisconnected() {
        ToastUtils.showToast(R.string.bluetooth_disconnected);
        uiEvents.connected.setValue(false);
        deviceName.set(getApplication().getResources().getString(R.string.device_not_connected));
    }

    /**
     * Re-reads follow the two configuration-write tokens and the device-selection token. A status
     * token fills the dashboard fields, and a connect-status token switches the connection UI.
     */
    public final void registerMessages() {
        //注册Messenger
        Messenger.getDefault().register(this, "MESSAGE_DEVSETTINGVIEWMODEL_WRITE_CONF", () ->
                readConf());

        Messenger.getDefault().register(this, "MESSAGE_BATTERY_CAPACITY_VIEWMODEL_WRITE_CONF", () ->
                readConf());

        // After a device is chosen both characteristics are read; this is the only place in the
        // class that fetches manufacture data.
        Messenger.getDefault().register(this, "MESSAGE_SELECTVIEWMODEL_MAC", new BindingAction() {
            @Override
            public void call() {
                readConf();
                readManufactureCharacter();
            }
        });

        Messenger.getDefault().register(this, "MESSAGE_MAINEVIEWMODEL_STATUS_CHARACTER",
                StatusCharacter.class,
                new BindingConsumer<StatusCharacter>() {
                    @Override
                    public void call(StatusCharacter value) {
                        // Speed, mileage and remaining mileage arrive in tenths and are divided by
                        // 10. In metric mode the float is shown as is; otherwise it is multiplied
                        // by 0.6214 and formatted. Example: speed 253 gives "25.3", or 25.3 ×
                        // 0.6214 = 15.72 shown as "15.7" in miles.
                        if (value != null) {
                            uiEvents.statusEvent.setValue(value);
                            // The unit suffix is added to mileage and remaining mileage only;
                            // speed is set without one.
                            String unit = "KM";
                            if (metricBritish == 0) {
                                unit = "KM";
                            } else {
                                unit = "MILE";
                            }

                            //速度（英制时公里转英里）
                            float newSpeed = value.getSpeed() / 10F;
                            speed.set(metricBritish == 0 ? String.valueOf(newSpeed)
                                    : decimalFormat.format(newSpeed * 0.6214F));
                            //总里程
                            float newMileage = value.getMileage() / 10F;
                            mileage.set((metricBritish == 0 ? String.valueOf(newMileage)
                                    : decimalFormat.format(newMileage * 0.6214F)) + unit);
                            //剩余电池
                            batteryText.set(getApplication().getString(R.string.remaining_capacity) + value.getBattery_percent() + "%");

                            //剩余里程
                            float newRemainingMileage = value.getRemain_mileage() / 10F;
                            remainingMileage.set(getApplication().getString(R.string.remaining_mileage)
                                    + (metricBritish == 0 ? String.valueOf(newRemainingMileage)
                                    : decimalFormat.format(newRemainingMileage * 0.6214F)) + unit);

                            //错误值

                            if (value.getError_code() == 0) {
                                errorVisibility.set(View.GONE);
                            } else {
                                errorVisibility.set(View.VISIBLE);
                                errorText.set("#" + value.getError_code());
                            }
                        }
                    }
                });

        Messenger.getDefault().register(this, "MESSAGE_MAINEVIEWMODEL_CONNECT_STATUS",
                Integer.class, new BindingConsumer<Integer>() {
                    @Override
                    public void call(Integer flag) {
                        // Only the values 16 and 32 are acted on, and any other value is ignored.
                        // 16 triggers a conf read and, when an address is stored, the connected
                        // UI; 32 shows the disconnected UI.
                        if (flag == 16) {
                            readConf();
                            String mac = model.getMac();
                            //更新UI
                            if (!TextUtils.isEmpty(mac)) {
                                showConnected(mac);
                            }
                        } else if (flag == 32) {
                            showDisconnected();
                        }
                    }
                });
    }

    /**
     * Registers for notifications on the characteristic that readConf reads. Each notification
     * only logs its payload, then triggers a full readConf instead of decoding the notified bytes,
     * and tells other listeners through MESSAGE_MIDDLEVIEWMODEL_CONF_NOTIFY.
     */
    public void subscribeConf() {
        final String mac = model.getMac();
        if (!TextUtils.isEmpty(mac)) {
            BleManager.getInstance().registerNotify(mac,
                    UUID.fromString("00008880-1212-efde-1523-785feabcd123"),
                    UUID.fromString("00008881-1212-efde-1523-785feabcd123"),
                    new BleNotifyResponse() {
                        @Override
                        public void onNotify(UUID service, UUID character, byte[] value) {
                            AppLogger.d("notify conf");
                            ByteReader reader = new ByteReader(value);
                            AppLogger.e(reader.toHexString());
                            readConf();
                            Messenger.getDefault().send("MESSAGE_MIDDLEVIEWMODEL_CONF_NOTIFY");
                        }

                        @Override
                        public void onResponse(int code) {

                        }
                    });
        }
    }

    /**
     * Every write is followed by a conf re-read, so after a failed one confCharacter is the
     * scooter's again instead of the locally toggled value, and the user is told.
     */
    public void writeBytes(byte[] bytes) {
        AppLogger.e(ByteUtils.toHexString(bytes));
        final String mac = model.getMac();
        if (!TextUtils.isEmpty(mac)) {
            // Targets the same characteristic that readConf reads, so the read in the callback
            // returns what the scooter now holds. Nothing is written when no address is stored.
            BleManager.getInstance().write(mac
                    , UUID.fromString("00008880-1212-efde-1523-785feabcd123")
                    , UUID.fromString("00008881-1212-efde-1523-785feabcd123")
                    , bytes
                    , new BleWriteCallback() {
                        @Override
                        public void onWrite(int code) {
                            readConf();
                            if (code != 0) {
                                ToastUtils.showToast(R.string.write_conf_fail);
                            }
                        }
                    });
        }
    }

    //连接或断开
    public BindingCommand connectCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

            // A null connected value, before any connection event, counts as disconnected and
            // opens SearchActivity. When connected, the link is dropped and connected is set to
            // false at once, without waiting for a connect-status message, and other listeners get
            // MESSAGE_MIDDLEVIEWMODEL_DISCONNECT.
            if (uiEvents.connected.getValue() != null && uiEvents.connected.getValue()) {
                final String mac = model.getMac();
                BleManager.getInstance().disconnect(mac);
                uiEvents.connected.setValue(false);
                Messenger.getDefault().send("MESSAGE_MIDDLEVIEWMODEL_DISCONNECT");
            } else {
                //跳转到连接界面
                startActivity(SearchActivity.class);
            }
        }
    });

    //锁车
    public BindingCommand lockCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

            if (uiEvents.connected.getValue() != null && uiEvents.connected.getValue()) {
                if (confCharacter != null) {
                    // A lock value of 1 becomes 0 and any other value becomes 1. The whole cached
                    // configuration is encoded and written, so the other fields go out as they
                    // were last read.
                    if (confCharacter.getLock() == 1) {
                        confCharacter.setLock((byte) 0);
                    } else {
                        confCharacter.setLock((byte) 1);
                    }
                    writeBytes(confCharacter.enCode());
                }
            } else {
                ToastUtils.showToast(R.string.ble_dis_con_tips);
            }
        }
    });

    //灯光常亮
    public BindingCommand lampCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (uiEvents.connected.getValue() != null && uiEvents.connected.getValue()) {
                if (confCharacter != null) {
                    // Uses the same toggle rule as lock, applied to the always-on lamp flag.
                    if (confCharacter.getLamp_always_on() == 1) {
                        confCharacter.setLamp_always_on((byte) 0);
                    } else {
                        confCharacter.setLamp_always_on((byte) 1);
                    }
                    writeBytes(confCharacter.enCode());
                }
            } else {
                ToastUtils.showToast(R.string.ble_dis_con_tips);
            }
        }
    });

    //运行模式
    public BindingCommand runModeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (uiEvents.connected.getValue() != null && uiEvents.connected.getValue()) {
                if (confCharacter != null) {
                    int runMode = confCharacter.getRun_mode();

                    // Bounces between 0 and maxRunMode: at 0 the direction turns upward, and at 2
                    // it turns downward. Example: from 2, increasing becomes false and 1 is
                    // written; from 1 the stored direction decides whether 0 or 2 comes next.
                    if (runMode == 0) {
                        increasing = true;
                    } else if (runMode == maxRunMode) {
                        increasing = false;
                    }

                    if (increasing) {
                        runMode++;
                    } else {
                        runMode--;
                    }
                    confCharacter.setRun_mode((byte) runMode);
                    writeBytes(confCharacter.enCode());
                }
            } else {
                ToastUtils.showToast(R.string.ble_dis_con_tips);
            }
        }
    });

    //ACC
    public BindingCommand accCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (uiEvents.connected.getValue() != null && uiEvents.connected.getValue()) {
                if (confCharacter != null) {
                    // Uses the same toggle rule as lock, applied to the ACC flag.
                    if (confCharacter.getAcc_enable() == 1) {
                        confCharacter.setAcc_enable((byte) 0);
                    } else {
                        confCharacter.setAcc_enable((byte) 1);
                    }
                    writeBytes(confCharacter.enCode());
                }
            } else {
                ToastUtils.showToast(R.string.ble_dis_con_tips);
            }
        }
    });

    //Setting
    public BindingCommand settingsCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (uiEvents.connected.getValue() != null && uiEvents.connected.getValue()) {
                Bundle bundle = new Bundle();
                // The manufacture data stays null until readManufactureCharacter has succeeded at
                // least once.
                bundle.putParcelable("manufactureCharacter", manufactureCharacter);
                startActivity(DevSettingActivity.class, bundle);
            } else {
                ToastUtils.showToast(R.string.ble_dis_con_tips);
            }
        }
    });

}
