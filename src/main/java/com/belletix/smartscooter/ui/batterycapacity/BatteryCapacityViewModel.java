/*
 * Reads the scooter's configuration record over Bluetooth LE, shows its battery capacity, and
 * writes back an updated record. The constructor starts loadConf, whose read callback decodes the
 * bytes into conf and fills capacityText. The save command only fires events.writeResult so the
 * activity can validate input, after which setBatteryCapacity edits conf and writeConf sends the
 * encoded record. A successful write broadcasts a message and closes the screen; a failed one
 * shows a toast. Saving does nothing until a read has succeeded, because conf stays null until
 * then.
 */
package com.belletix.smartscooter.ui.batterycapacity;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.inuker.bluetooth.library.connect.response.BleReadCallback;
import com.inuker.bluetooth.library.connect.response.BleWriteCallback;
import com.inuker.bluetooth.library.utils.ByteUtils;

import com.belletix.smartscooter.R;
import com.belletix.smartscooter.entity.ConfCharacter;
import com.belletix.smartscooter.ui.base.viewmodel.ToolbarViewModel;

import me.goldze.mvvmhabit.bus.Messenger;

import java.util.UUID;

import app.scooter.core.data.AppRepository;
import app.scooter.core.util.BleManager;
import app.scooter.core.util.ByteReader;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;
import me.goldze.mvvmhabit.utils.AppLogger;
import me.goldze.mvvmhabit.utils.ToastUtils;

public class BatteryCapacityViewModel extends ToolbarViewModel<AppRepository> {
    //View的事件统一管理
    public ResultEvents events = new ResultEvents();
    public ObservableField<String> capacityText = new ObservableField<>("");

    public ConfCharacter conf;


    public BatteryCapacityViewModel(@NonNull Application application, AppRepository model) {
        super(application, model);
        loadConf();
    }

    public void initToolbar() {
        setTitle(getApplication().getString(R.string.battery_capacity));
    }

    public void loadConf() {
        String address = model.getMac();
        // With no stored device address nothing is read, conf stays null, and any later save is
        // silently skipped.
        if (TextUtils.isEmpty(address)) {
            return;
        }
        // writeConf targets the same service and characteristic, so the record read here is the
        // one later overwritten.
        BleManager.getInstance()
                .read(address,
                        UUID.fromString("00008880-1212-efde-1523-785feabcd123"),
                        UUID.fromString("00008881-1212-efde-1523-785feabcd123"),
                        new BleReadCallback() {
                            @Override
                            public void onRead(int status, byte[] data) {
                                if (status == 0) {
                                    ByteReader buf = new ByteReader(data);
                                    AppLogger.e(buf.readString());
                                    conf = new ConfCharacter(data);
                                    // The stored value is in 0.01 Ah, unsigned (up to 655.35 Ah), so
                                    // it is divided by 100 for display, e.g. 1250 shows as "12.5".
                                    capacityText.set((conf.getBattery_capacity_0p01ah() & 0xffff) / 100f + "");

                                } else {
                                    AppLogger.d("读取Conf失败");
                                }
                            }
                        });
    }

    /**
     * Validation lives in the activity, so this command only raises the event rather than writing
     * anything itself.
     */
    public BindingCommand saveCommand = new BindingCommand(() -> events.writeResult.call());
    public void setBatteryCapacity(float capacity) {
        // conf is set only by a successful read; without it there is no record to modify, so the
        // input is dropped.
        if (conf != null) {
            // Rounded to the nearest 0.01 Ah, so 2.1 * 100 (209.99998 in float) is stored as 210.
            conf.setBattery_capacity_0p01ah((short) Math.round(capacity));
            // Only the capacity field of conf changes before encoding; every other field keeps
            // what loadConf decoded.
            writeConf(conf.enCode());
        }
    }

    public void writeConf(byte[] cmd) {
        AppLogger.e(ByteUtils.toHexString(cmd));
        String address = model.getMac();
        if (TextUtils.isEmpty(address)) {
            return;
        }
        BleManager.getInstance()
                .write(address,
                        UUID.fromString("00008880-1212-efde-1523-785feabcd123"),
                        UUID.fromString("00008881-1212-efde-1523-785feabcd123"),
                        cmd,
                        new BleWriteCallback() {
                            @Override
                            public void onWrite(int status) {
                                if (status == 0) {
                                    // Sent before finish() so that listeners on the Messenger bus
                                    // hear of the new record even though this screen closes.
                                    Messenger.getDefault().send("MESSAGE_BATTERY_CAPACITY_VIEWMODEL_WRITE_CONF");
                                    BatteryCapacityViewModel.this.finish();
                                } else {
                                    ToastUtils.showToast(R.string.write_cap_tips);
                                }
                            }
                        });
    }

    /**
     * Holds the one-shot events the activity observes; writeResult carries no value and only
     * signals that save was pressed.
     */
    public class ResultEvents{
        public SingleLiveEvent<Integer> writeResult = new SingleLiveEvent<>();
    }



}
