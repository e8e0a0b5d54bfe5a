/*
 * Backs the firmware screen. On construction it reads a characteristic from the scooter over
 * Bluetooth, at the stored MAC address, and fills currentVersion and driverVersion.
 * checkVersionCommand fetches the latest version from the server and compares it with
 * currentVersion, raising upgradeDialogEvent when they differ. downloadFirmware fetches a relative
 * path, prefixes BASE_URL and raises downloadUrlEvent for the activity to download.
 * installFirmware then starts DFU on the same MAC with the downloaded file.
 */
package com.belletix.smartscooter.ui.firmware;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.inuker.bluetooth.library.connect.response.BleReadCallback;
import com.inuker.bluetooth.library.utils.BluetoothUtils;
import app.scooter.core.data.AppRepository;
import app.scooter.core.util.BleManager;
import app.scooter.core.util.Constants;
import app.scooter.core.util.DfuHelper;
import com.scooter.app.util.TimeFormatter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

import com.belletix.smartscooter.R;
import com.belletix.smartscooter.entity.BaseResponse;
import com.belletix.smartscooter.entity.ManufactureCharacter;
import com.belletix.smartscooter.ui.base.viewmodel.ToolbarViewModel;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.http.ResponseThrowable;
import me.goldze.mvvmhabit.utils.AppLogger;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

import java.util.UUID;

import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;

public class FirmWareViewModel extends ToolbarViewModel<AppRepository> {
    public ObservableField<String> currentVersion = new ObservableField<>("");
    public ObservableField<String> driverVersion = new ObservableField<>("");
    /**
     * Public so the activity can call download on it directly.
     */
    public AppRepository repository;

    public FirmWareEvents updateEvents = new FirmWareEvents();

    /**
     * SingleLiveEvent delivers each value once, so a recreated activity does not reopen the
     * confirm dialog or start the download again.
     */
    public class FirmWareEvents {
        public SingleLiveEvent<String> upgradeDialogEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<String> downloadUrlEvent = new SingleLiveEvent<>();
    }

    public FirmWareViewModel(@NonNull Application application, AppRepository model) {
        super(application, model);
        this.repository = model;
        // The Bluetooth read starts at once but finishes asynchronously, so currentVersion can
        // still be "" when the user taps check; checkFirmwareVersion handles that case.
        loadManufactureInfo();
    }

    public BindingCommand checkVersionCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            checkFirmwareVersion();
        }
    });

    private void checkFirmwareVersion() {
        repository.getLatestVersion()
                .compose(RxUtils.ioToMain())
                .compose(RxUtils.handleResult())
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog(getApplication().getString(R.string.requesting));
                    }
                })
                .subscribe(new DisposableObserver<BaseResponse<String>>() {
                    @Override
                    public void onNext(@NonNull BaseResponse<String> updateInfo) {
                        // Code 1 is treated as success; any other code shows the server's msg.
                        if (updateInfo.getCode() == 1) {
                            String version = currentVersion.get();

                            // An empty version means the Bluetooth read has not finished or did
                            // not succeed; it returns without a toast, and onComplete still closes
                            // the dialog.
                            if (TextUtils.isEmpty(version)) {
                                return;
                            }

                            // Compares the locally formatted version with the raw server data; any
                            // difference, not only a newer server version, offers the upgrade.
                            if (!TimeFormatter.isSameVersion(version, updateInfo.getData())) {
                                updateEvents.upgradeDialogEvent.call();
                            } else {
                                //不更新
                                ToastUtils.showToast(R.string.the_current_version_is_up_to_date);
                            }
                        } else {
                            ToastUtils.showToast(updateInfo.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        dismissDialog();
                    }

                    @Override
                    public void onError(@NonNull Throwable t) {
                        dismissDialog();
                        // Only ResponseThrowable errors show a message; any other error just
                        // closes the dialog.
                        if (t instanceof ResponseThrowable) {
                            ToastUtils.showToast(((ResponseThrowable) t).message);
                        }
                    }
                });
    }

    public void downloadFirmware() {
        repository.getDownloadUrl()
                .compose(RxUtils.ioToMain())
                .compose(RxUtils.handleResult())
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog(getApplication().getString(R.string.requesting));
                    }
                })
                .subscribe(new DisposableObserver<BaseResponse<String>>() {
                    @Override
                    public void onNext(@NonNull BaseResponse<String> updateInfo) {
                        if (updateInfo.getCode() == 1) {
                            // The server returns a path relative to BASE_URL, and the joined
                            // string is what downFile receives.
                            updateEvents.downloadUrlEvent.setValue(Constants.BASE_URL + updateInfo.getData());
                        } else {
                            ToastUtils.showToast(updateInfo.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        dismissDialog();
                    }

                    @Override
                    public void onError(@NonNull Throwable t) {
                        dismissDialog();
                        if (t instanceof ResponseThrowable) {
                            ToastUtils.showToast(((ResponseThrowable) t).message);
                        }
                    }
                });
    }


    public void setToolbarTitle() {
        setTitle(getApplication().getString(R.string.firmware_update));
    }


    private void loadManufactureInfo() {
        String address = repository.getMac();
        // With no stored MAC no read is made, both versions stay "", and version checks return
        // early.
        if (!TextUtils.isEmpty(address)) {
            BleManager.getInstance().read(address,
                    UUID.fromString("00008880-1212-efde-1523-785feabcd123"),
                    UUID.fromString("00008883-1212-efde-1523-785feabcd123"),
                    new BleReadCallback() {
                        @Override
                        public void onRead(int status, byte[] data) {

                            // Status 0 is taken as a good read; both version fields come from one
                            // parse of the same bytes.
                            if (status == 0) {
                                ManufactureCharacter manufactureCharacter = new ManufactureCharacter(data);
                                AppLogger.d(manufactureCharacter);
                                currentVersion.set(TimeFormatter.formatVersion(manufactureCharacter.getBle_ver()));
                                driverVersion.set(TimeFormatter.formatVersion(manufactureCharacter.getDriver_ver()));

                            } else {
                                AppLogger.e("read ManufactureCharacter 失败");
                            }
                        }
                    });
        }
    }

    /**
     * fileUri may be null when file holds a path, as the activity passes it; the target device
     * comes from the same stored MAC used for the version read.
     */
    public void installFirmware(final Uri fileUri,String file) {
        final String deviceAddress = repository.getMac();
        final BluetoothDevice bluetoothDevice = BluetoothUtils.getRemoteDevice(deviceAddress);
        DfuHelper.startDfu(getApplication(), fileUri,file, bluetoothDevice);
    }
}
