/*
 * Shows and edits a scooter's settings record, which is read from and written to one Bluetooth LE
 * characteristic. Each read decodes the bytes into a ConfCharacter and pushes the values into
 * observable fields and one-shot events for the view. Each setter changes the cached record and
 * writes the whole encoded record back, and every write callback starts a fresh read. A read also
 * runs on construction and whenever another view model sends the conf-notify message. The speed
 * range shown depends on deviceType and deviceSubType, so those must be set before a read's
 * callback runs.
 */
package com.belletix.smartscooter.ui.devsetting;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.inuker.bluetooth.library.connect.response.BleReadCallback;
import com.inuker.bluetooth.library.connect.response.BleWriteCallback;
import app.scooter.core.data.AppRepository;
import app.scooter.core.util.BleManager;
import app.scooter.core.util.ByteReader;

import com.belletix.smartscooter.R;
import com.belletix.smartscooter.entity.ConfCharacter;
import com.belletix.smartscooter.ui.base.viewmodel.ToolbarViewModel;
import com.belletix.smartscooter.ui.batteryinfo.BatteryInfoAcitivity;
import com.belletix.smartscooter.ui.devbaseinfo.DevBaseInfoActivity;
import com.belletix.smartscooter.ui.firmware.FirmWareActivity;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.Messenger;
import me.goldze.mvvmhabit.utils.AppLogger;
import me.goldze.mvvmhabit.utils.ToastUtils;

import java.util.UUID;

import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;

public class DevSettingViewModel extends ToolbarViewModel<AppRepository> {
    /**
     * Holds a localized unit label. It stays empty until the first successful read.
     */
    public ObservableField<String> unitText = new ObservableField<>("");

    public ObservableField<Boolean> lampAlwaysOn = new ObservableField<>(false);
    public ObservableField<Boolean> accEnable = new ObservableField<>(false);

    /**
     * These four strings stay empty until a read succeeds. The min and max speeds come from the
     * device-type table in readConf, not from the device.
     */
    public ObservableField<String> regenPercent = new ObservableField<>("");
    public ObservableField<String> speedText = new ObservableField<>("");
    public ObservableField<String> minSpeedText = new ObservableField<>("");
    public ObservableField<String> maxSpeedText = new ObservableField<>("");

    /**
     * Cached decoded record. It is null until the first successful read, and every setter does
     * nothing while it is null. Each successful read replaces it whole.
     */
    public ConfCharacter conf;
    /**
     * Both default to 0 until setDeviceInfo is called. They are only read inside the read
     * callback, so their values at callback time decide the speed range.
     */
    public int deviceType;
    public int deviceSubType;

    /**
     * One-shot events for the view. The regeneration, speed and run-mode events carry the decoded
     * value. The battery and unit events fire with no value through call().
     */
    public class UiEvents {
        public SingleLiveEvent<Integer> batteryDialogEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Integer> unitPopEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Integer> regenerationEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Integer> speedEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Integer> runModeEvent = new SingleLiveEvent<>();
    }

    public UiEvents liveEvents = new UiEvents();

    /**
     * The read started here is asynchronous. If setDeviceInfo is called right after construction
     * but before the callback runs, it still affects the first speed range.
     */
    public DevSettingViewModel(@NonNull Application application, AppRepository model) {
        super(application, model);

        readConf();
        registerConfNotify();
    }

    /**
     * The receiver is this instance, and the token must match the sender's string exactly. Each
     * message triggers a full re-read, which refreshes every field.
     */
    public void registerConfNotify() {
        Messenger.getDefault().register(this, "MESSAGE_MIDDLEVIEWMODEL_CONF_NOTIFY", new BindingAction() {
            @Override
            public void call() {
                readConf();
            }
        });
    }

    public void initToolbarTitle() {
        setTitle(getApplication().getString(R.string.setting));
    }

    /**
     * Does nothing when the repository has no MAC address. Otherwise it asks the BLE manager to
     * read the characteristic, and all UI updates happen later in the callback.
     */
    public void readConf() {
        String address = model.getMac();
        if (!TextUtils.isEmpty(address)) {
            BleManager.getInstance().read(address,
                    UUID.fromString("00008880-1212-efde-1523-785feabcd123"),
                    UUID.fromString("00008881-1212-efde-1523-785feabcd123"),
                    new BleReadCallback() {
                        @Override
                        public void onRead(int code, byte[] data) {
                            // A code of 0 means success. Any other code leaves conf and all fields
                            // as the last successful read left them.
                            if (code == 0) {
                                // The string read here only goes to the log. ConfCharacter is
                                // built from the full data array, not from the reader's position.
                                ByteReader byteReader = new ByteReader(data);
                                String conf_info = byteReader.readString();
                                AppLogger.e(conf_info);
                                conf = new ConfCharacter(data);
                                AppLogger.e("conf read = " + conf.toString());
                                if (conf != null) {
                                    // A flag of 0 shows the metric label, and any other value
                                    // shows the british label.
                                    unitText.set(conf.getMetric_britsh() == 0 ? getApplication().getString(R.string.metric) : getApplication().getString(R.string.british));

                                    // Only an exact value of 1 counts as on. Any other value,
                                    // including other non-zero ones, shows off.
                                    lampAlwaysOn.set(conf.getLamp_always_on() == 1);
                                    accEnable.set(conf.getAcc_enable() == 1);

                                    // The regeneration byte is signed in Java, so negative values
                                    // get 256 added to map back to 0..255 before scaling to a
                                    // percent. For example, byte -128 becomes 128, 128/255*100 =
                                    // 50.19, which rounds to 50.
                                    int regenPercentNumber = Math.round(((conf.getRegeneration() < 0 ? (256 + conf.getRegeneration()) : conf.getRegeneration()) / 255f) * 100);
                                    regenPercent.set(regenPercentNumber + "");
                                    // The event sends the same rounded percent as the text field,
                                    // so the view's control and label agree.
                                    liveEvents.regenerationEvent.setValue(regenPercentNumber);
                                    // The run mode picks both the speed range below and which
                                    // per-mode speed is shown.
                                    byte runMode = conf.getRun_mode();

                                    // Speed limits shown for the device type, sub type and run mode
                                    int minSpeed = 10;
                                    int maxSpeed = 25;

                                    // For example, type 0, subtype 0 and run mode 1 keep the
                                    // starting 10 and 25. Type 0, subtype 0 and run mode 0 fail
                                    // the non-zero test, fall to the else branch and get 15 and
                                    // 30.
                                    switch (deviceType) {
                                        case 0:
                                            if (deviceSubType == 0 && runMode != 0) {
                                                if (runMode == 2) {
                                                    minSpeed = 7;
                                                    maxSpeed = 15;
                                                } else if (runMode != 1) {
                                                    minSpeed = 15;
                                                    maxSpeed = 30;
                                                }
                                            } else {
                                                minSpeed = 15;
                                                maxSpeed = 30;
                                            }
                                            break;
                                        // Only subtype 1 of type 1 uses a per-mode table. Here
                                        // mode 0 goes up to 31.
                                        case 1:
                                            if (deviceSubType == 1) {
                                                switch (runMode) {
                                                    case 0:
                                                        minSpeed = 15;
                                                        maxSpeed = 31;
                                                        break;
                                                    case 1:
                                                        minSpeed = 11;
                                                        maxSpeed = 22;
                                                        break;
                                                    case 2:
                                                        minSpeed = 7;
                                                        maxSpeed = 15;
                                                        break;
                                                    default:
                                                        minSpeed = 15;
                                                        maxSpeed = 30;
                                                        break;
                                                }
                                            } else {
                                                minSpeed = 15;
                                                maxSpeed = 30;
                                            }
                                            break;
                                        // Type 0x20 (32) with subtype 0 has the widest range, 20
                                        // to 45, in mode 0. Mode 1 and any other mode fall to 15
                                        // and 30.
                                        case 0x20:
                                            if (deviceSubType == 0) {
                                                switch (runMode) {
                                                    case 0:
                                                        minSpeed = 20;
                                                        maxSpeed = 45;
                                                        break;
                                                    case 2:
                                                        minSpeed = 7;
                                                        maxSpeed = 15;
                                                        break;
                                                    default:
                                                        minSpeed = 15;
                                                        maxSpeed = 30;
                                                        break;
                                                }
                                            } else {
                                                minSpeed = 15;
                                                maxSpeed = 30;
                                            }
                                            break;
                                        // For any other device type, mode 1 keeps the starting 10
                                        // and 25, mode 2 gets 7 and 15, and everything else gets
                                        // 15 and 30.
                                        default:
                                            switch (runMode) {
                                                case 1:
                                                    break;
                                                case 2:
                                                    minSpeed = 7;
                                                    maxSpeed = 15;
                                                    break;
                                                default:
                                                    minSpeed = 15;
                                                    maxSpeed = 30;
                                                    break;
                                            }
                                            break;
                                    }
                                    minSpeedText.set(minSpeed + "");
                                    maxSpeedText.set(maxSpeed + "");

                                    // Casting the byte to int sign-extends it, so the view gets
                                    // the same signed value that the switch below tests.
                                    liveEvents.runModeEvent.setValue((int) runMode);
                                    // Modes 0 through 7 each have their own speed field. Any other
                                    // mode leaves speedText and the speed event as the previous
                                    // read set them.
                                    switch (runMode) {
                                        case 0:
                                            speedText.set(conf.getMode_0_speed() + "");
                                            liveEvents.speedEvent.setValue((int) conf.getMode_0_speed());
                                            break;
                                        case 1:
                                            speedText.set(conf.getMode_1_speed() + "");
                                            liveEvents.speedEvent.setValue((int) conf.getMode_1_speed());
                                            break;
                                        case 2:
                                            speedText.set(conf.getMode_2_speed() + "");
                                            liveEvents.speedEvent.setValue((int) conf.getMode_2_speed());
                                            break;
                                        case 3:
                                            speedText.set(conf.getMode_3_speed() + "");
                                            liveEvents.speedEvent.setValue((int) conf.getMode_3_speed());
                                            break;
                                        case 4:
                                            speedText.set(conf.getMode_4_speed() + "");
                                            liveEvents.speedEvent.setValue((int) conf.getMode_4_speed());
                                            break;
                                        case 5:
                                            speedText.set(conf.getMode_5_speed() + "");
                                            liveEvents.speedEvent.setValue((int) conf.getMode_5_speed());
                                            break;
                                        case 6:
                                            speedText.set(conf.getMode_6_speed() + "");
                                            liveEvents.speedEvent.setValue((int) conf.getMode_6_speed());
                                            break;
                                        case 7:
                                            speedText.set(conf.getMode_7_speed() + "");
                                            liveEvents.speedEvent.setValue((int) conf.getMode_7_speed());
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                            else {
                                // After a failed read, the view keeps the previous values.
                                AppLogger.d("读取Conf失败");
                            }
                        }
                    });
        }
    }


    /**
     * Each setter follows the same pattern. It changes one field of the cached record, then
     * encodes and writes the whole record, so every other field goes back with the values from the
     * last read.
     */
    public void setLampAlwaysOn(boolean isAlwaysOn) {
        if (conf != null) {
            conf.setLamp_always_on(isAlwaysOn ? (byte)1 : (byte)0);
            writeConf(conf.enCode());
        }
    }

    /**
     * The int is narrowed to a byte. On read-back, 0 shows the metric label and any other value
     * shows the british label.
     */
    public void setMetricBritish(int metricBritish) {
        if (conf != null) {
            conf.setMetric_britsh((byte)metricBritish);
            writeConf(conf.enCode());
        }
    }

    /**
     * Only stores the values and does not recompute the shown range. The new range appears after
     * the next read, such as the one that follows any write.
     */
    public void setDeviceInfo(int type, int subType){
        this.deviceType = type;
        this.deviceSubType = subType;
    }

    public void setAccEnable(boolean enable) {
        if (conf != null) {
            conf.setAcc_enable(enable ? (byte)1 : (byte)0);
            writeConf(conf.enCode());
        }
    }

    /**
     * The speed goes into the slot of the current run mode. For modes other than 0, 1 and 2,
     * nothing in the record changes, but the record is still written and then re-read.
     */
    public void setModeSpeed(int speed) {
        if (conf != null) {
            byte runMode = conf.getRun_mode();
            switch (runMode) {
                case 0:
                    conf.setMode_0_speed((byte)speed);
                    break;
                case 1:
                    conf.setMode_1_speed((byte)speed);
                    break;
                case 2:
                    conf.setMode_2_speed((byte)speed);
                    break;
                default:
                    break;
            }
            writeConf(conf.enCode());
        }
    }

    public void setRegeneration(int percent) {
        if (conf != null) {
            // Dividing by 100f keeps this in float arithmetic. Integer division would turn any
            // percent below 100 into 0.
            float per = percent / 100f;
            // This is the reverse of the read-side scaling, and it rounds too. 100 gives 255,
            // which is stored as byte -1 and reads back as 100. 50 gives 127.5, stored as 128,
            // which reads back as 50.
            conf.setRegeneration((byte) Math.round(per * 255));
            writeConf(conf.enCode());
        }
    }

    /**
     * Does nothing when there is no MAC address. It writes to the same service and characteristic
     * that readConf reads, so a write can be checked by the read that follows it.
     */
    public void writeConf(byte[] data) {
            String address = model.getMac();
            if (!TextUtils.isEmpty(address)) {
                BleManager.getInstance().write(address,
                        UUID.fromString("00008880-1212-efde-1523-785feabcd123"),
                        UUID.fromString("00008881-1212-efde-1523-785feabcd123"),
                        data, new BleWriteCallback() {
                            @Override
                            public void onWrite(int code) {
                                // Re-reading after every write, failed ones too, refreshes conf
                                // and every bound field from what the device actually stored,
                                // not from the local copy.
                                readConf();
                                if (code == 0) {
                                    // Other view models are told only on success.
                                    Messenger.getDefault().send("MESSAGE_DEVSETTINGVIEWMODEL_WRITE_CONF");
                                    AppLogger.e("ConfCharacter 写入成功");
                                }
                                else {
                                    AppLogger.e("ConfCharacter 写入失败");
                                    ToastUtils.showToast(R.string.write_conf_fail);
                                }
                            }
                        });
            }
    }

    /**
     * Opens the base-info screen through the base view model's startActivity, with no extras
     * passed.
     */
    public BindingCommand devBaseInfoCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startActivity(DevBaseInfoActivity.class);
        }
    });

    /**
     * Opens the battery-info screen. No extras are passed, unlike the dialog command below, which
     * only signals the view.
     */
    public BindingCommand batteryInfoCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startActivity(BatteryInfoAcitivity.class);
        }
    });

    /**
     * This only signals the view, which opens the battery-capacity dialog.
     */
    public BindingCommand batteryDialogCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            liveEvents.batteryDialogEvent.call();
        }
    });

    /**
     * This only signals the view, which opens the units popup.
     */
    public BindingCommand unitPopCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            liveEvents.unitPopEvent.call();
        }
    });

    /**
     * Opens the firmware screen through the same startActivity path as the other navigation
     * commands.
     */
    public BindingCommand firmwareCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startActivity(FirmWareActivity.class);
        }
    });
}
