/*
 * Gathers the device's base information for display from two sources: one-off Bluetooth reads and
 * the status messages on the Messenger bus. The constructor first requests the configuration
 * characteristic, whose reply sets unitSystem, then the manufacturer characteristic, which fills
 * the version and UID fields, and finally subscribes to status messages. Both reads are skipped
 * when the repository has no MAC address. Each status value is scaled down by ten and, when
 * unitSystem is not 0, converted from kilometres to miles before being written to the bound
 * fields.
 */
package com.belletix.smartscooter.ui.devbaseinfo;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.inuker.bluetooth.library.connect.response.BleReadCallback;
import app.scooter.core.data.AppRepository;
import app.scooter.core.util.BleManager;
import app.scooter.core.util.ByteReader;
import com.scooter.app.util.TimeFormatter;

import com.belletix.smartscooter.R;
import com.belletix.smartscooter.entity.ConfCharacter;
import com.belletix.smartscooter.entity.ManufactureCharacter;
import com.belletix.smartscooter.entity.StatusCharacter;
import com.belletix.smartscooter.ui.base.viewmodel.ToolbarViewModel;

import me.goldze.mvvmhabit.binding.command.BindingConsumer;
import me.goldze.mvvmhabit.bus.Messenger;
import me.goldze.mvvmhabit.utils.AppLogger;

import java.text.DecimalFormat;
import java.util.UUID;

public class DevBaseInfoViewModel extends ToolbarViewModel<AppRepository> {

    /**
     * 0 selects metric units and any other value selects miles. It stays 0 until the configuration
     * read succeeds, so status messages handled before that render in metric.
     */
    public int unitSystem;
    /**
     * Keeps at most one decimal and drops a trailing zero, so 16.0 becomes "16". It is used only
     * for the converted mile values.
     */
    public DecimalFormat milesFormat = new DecimalFormat("#.#");


    public ObservableField<String> temperature = new ObservableField<>("");
    public ObservableField<String> speed = new ObservableField<>("");
    public ObservableField<String> mileage = new ObservableField<>("");
    public ObservableField<String> curMileage = new ObservableField<>("");
    public ObservableField<String> remainMileage =new ObservableField<>("");
    public ObservableField<String> runTime = new ObservableField<>("");
    public ObservableField<String> errorCode = new ObservableField<>("");
    public ObservableField<String> batteryPercent = new ObservableField<>("");

    public ObservableField<String> bleVersion =new ObservableField<>("");
    public ObservableField<String> driverVersion = new ObservableField<>("");
    public ObservableField<String> bleUid = new ObservableField<>("");

    public DevBaseInfoViewModel(@NonNull Application application, AppRepository model) {
        super(application, model);

        readConfig();
        readManufactureInfo();
        subscribeStatus();
    }

    /**
     * Each non-null message overwrites all eight status fields; a null message changes nothing.
     */
    public final void subscribeStatus() {
        Messenger.getDefault().register(this, "MESSAGE_MAINEVIEWMODEL_STATUS_CHARACTER", StatusCharacter.class,
                new BindingConsumer<StatusCharacter>() {
                    @Override
                    public void call(StatusCharacter character) {
                        if (character != null) {
                            String mileageUnit;
                            // The unit suffixes are chosen again for each message, so a later
                            // change to unitSystem takes effect from the next status onward.
                            if (unitSystem == 0) {
                                mileageUnit = "KM";
                            } else {
                                mileageUnit = "MILE";
                            }

                            String speedUnit;
                            if (unitSystem == 0) {
                                speedUnit = "KM/H";
                            } else {
                                speedUnit = "MPH";
                            }

                            // Temperature is also scaled by ten, so 253 becomes "25.3℃", and it is
                            // never converted.
                            temperature.set(character.getTemp() / 10.0f + "℃");

                            // Metric values print as a raw float, so speed 255 gives "25.5KM/H".
                            // In miles, 25.5 × 0.6214 = 15.8457, which is formatted to "15.8MPH".
                            float curSpeed = character.getSpeed() / 10.0f;
                            speed.set((unitSystem == 0 ? curSpeed : milesFormat.format((curSpeed * 0.6214f)))
                                    + speedUnit);

                            float mile = character.getMileage() / 10.0f;
                            mileage.set((unitSystem == 0 ? mile : milesFormat.format((mile * 0.6214f)))
                                    + mileageUnit);

                            float curMile = character.getCur_mileage() / 10.0f;
                            curMileage.set((unitSystem == 0 ? curMile : milesFormat.format((curMile * 0.6214f)))
                                    + mileageUnit);

                            float remainMile = character.getRemain_mileage() / 10.0f;
                            remainMileage.set((unitSystem == 0 ? remainMile : milesFormat.format((remainMile * 0.6214f)))
                                            + mileageUnit);

                            runTime.set(TimeFormatter.format(character.getRun_time()));
                            errorCode.set(character.getError_code()+"");

                            batteryPercent.set(character.getBattery_percent()+"%");
                        }
                    }
                });
    }

    public void initToolbarTitle() {
        setTitle(getApplication().getString(R.string.base_info));
    }

    public void readConfig() {
        String address = model.getMac();
        // Without a saved MAC address there is nothing to read, so unitSystem keeps its current
        // value.
        if (!TextUtils.isEmpty(address)) {
            BleManager.getInstance().read(address, UUID.fromString("00008880-1212-efde-1523-785feabcd123"),
                    UUID.fromString("00008881-1212-efde-1523-785feabcd123"), new BleReadCallback() {
                        @Override
                        public void onRead(int code, byte[] data) {
                            // Only code 0 counts as success. On any other code the data is not
                            // parsed and unitSystem is left unchanged.
                            if (code == 0) {
                                ByteReader reader = new ByteReader(data);
                                AppLogger.e(reader.toHexString());

                                ConfCharacter character = new ConfCharacter(data);
                                AppLogger.d(character.toString());

                                // Only the unit flag from the configuration is kept; the rest of
                                // it is logged and discarded.
                                unitSystem = character.getMetric_britsh();
                            } else {
                                AppLogger.d("读取Conf失败");
                            }
                        }
                    });
        }
    }


    public final void readManufactureInfo() {
        String address = model.getMac();
        if (TextUtils.isEmpty(address)) {
            return;
        }

        // Uses the same service as readConfig but a different characteristic, which carries the
        // manufacturer data.
        BleManager.getInstance().read(address, UUID.fromString("00008880-1212-efde-1523-785feabcd123"),
                UUID.fromString("00008883-1212-efde-1523-785feabcd123"), new BleReadCallback() {
                    @Override
                    public void onRead(int code, byte[] data) {
                        // On failure the version and UID fields stay empty.
                        if (code == 0) {
                            // 制造商信息
                            ByteReader reader = new ByteReader(data);
                            AppLogger.d("ble= " + reader.toHexString());

                            ManufactureCharacter manuCharac = new ManufactureCharacter(data);
                            AppLogger.d(manuCharac.toString());
                            // 显示制造商信息
                            bleVersion.set(TimeFormatter.formatVersion(manuCharac.getBle_ver()));
                            driverVersion.set(TimeFormatter.formatVersion(manuCharac.getDriver_ver()));
                            bleUid.set(manuCharac.getBle_uid());
                        } else {
                            AppLogger.d("read ManufactureCharacter 失败");
                        }
                    }
                });
    }

}
