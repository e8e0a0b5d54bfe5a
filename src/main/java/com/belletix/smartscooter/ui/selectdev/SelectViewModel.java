/*
 * Holds the device list for the select screen and runs the connect, disconnect and
 * firmware-upgrade steps that the activity triggers. A click is resolved from the current BLE
 * state into either a connect or a disconnect. A successful connect saves the address and opens
 * MainActivity, or, for a "Dfu" device, stores it in dfuDevice and raises upgradeConfirmEvent. The
 * upgrade runs in order: requestDownloadUrl emits downloadUrlEvent, the activity calls
 * downloadFirmware, and a finished download starts DFU against dfuDevice. Messenger messages
 * announce disconnects and newly saved addresses.
 */
package com.belletix.smartscooter.ui.selectdev;

import android.app.Application;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import app.scooter.core.data.AppRepository;
import app.scooter.core.ui.item.DeviceItem;
import app.scooter.core.util.BleManager;
import app.scooter.core.util.Constants;
import app.scooter.core.util.DfuHelper;

import io.reactivex.observers.DisposableObserver;

import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.utils.BluetoothUtils;
import com.belletix.smartscooter.R;
import com.belletix.smartscooter.entity.BaseResponse;
import com.belletix.smartscooter.entity.BleDevice;
import com.belletix.smartscooter.ui.base.viewmodel.ToolbarViewModel;
import com.belletix.smartscooter.ui.tab_bar.activity.MainActivity;

import me.goldze.mvvmhabit.utils.ToastUtils;

import java.io.File;
import java.util.List;

import me.goldze.mvvmhabit.bus.Messenger;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;
import me.goldze.mvvmhabit.http.download.DownloadCallback;
import me.goldze.mvvmhabit.http.ResponseThrowable;
import me.goldze.mvvmhabit.utils.AppLogger;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import okhttp3.ResponseBody;

public class SelectViewModel extends ToolbarViewModel<AppRepository> {

    /**
     * One-shot events observed by SelectDevActivity: connectEvent asks for a confirm dialog,
     * downloadUrlEvent carries the firmware URL, and upgradeConfirmEvent asks whether to upgrade.
     */
    public SingleLiveEvent<DeviceItem> connectEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<String> downloadUrlEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<String> upgradeConfirmEvent = new SingleLiveEvent<>();

    public SelectViewModel(@NonNull Application application, AppRepository model) {
        super(application, model);
    }

    public ObservableList<DeviceItem> deviceItems = new ObservableArrayList<>();
    public ItemBinding<DeviceItem> itemBinding = ItemBinding.of(3, R.layout.item_select_dev);

    public void initTitle() {
        setTitle(getApplication().getString(R.string.select_dev));
    }


    /**
     * Used to drop a connected device and, from handleDeviceClick, to clear a device before
     * reconnecting. Both cases also send the disconnect message.
     */
    public void disconnect(String mac) {
        BleManager.getInstance().disconnect(mac);
        Messenger.getDefault().send("MESSAGE_SELECTVIEWMODEL_DISCONNECT");
    }

    /**
     * Set only when a device whose name contains "Dfu" connects. downloadFirmware later passes it
     * to DfuHelper as the DFU target.
     */
    public BluetoothDevice dfuDevice;

    public void connect(final DeviceItem deviceItem) {

        showDialog(getApplication().getString(R.string.ble_connecting));

        final BleDevice device = deviceItem.device.get();
        final String mac = device.getAddress();
        // Sets a 20 s connect timeout and a 10 s service-discovery timeout, with each step retried
        // up to 3 times.
        BleConnectOptions options = new BleConnectOptions.Builder().setConnectRetry(3)
                .setConnectTimeout(20000)
                .setServiceDiscoverRetry(3)
                .setServiceDiscoverTimeout(10000).build();
        BleManager.getInstance().connect(mac, options, new BleConnectResponse() {
            @Override
            public void onResponse(int state, BleGattProfile data) {
                AppLogger.e(" code= " + state);
                // Dismissed before branching so the connecting dialog closes for every result
                // code, including codes that show no toast.
                dismissDialog();
                if (state == 0) {

                    ToastUtils.showToast(getApplication().getString(R.string.connect_ble_sucess));

                    deviceItem.state.set(deviceItem.connectedState);
                    // a device named with "Dfu" is offered the firmware upgrade
                    if (device.getName().contains("Dfu")) {
                        dfuDevice = BluetoothUtils.getRemoteDevice(mac);
                        upgradeConfirmEvent.call();
                    } else {
                        // A non-DFU device becomes the saved device before MainActivity opens.
                        model.saveDeviceAddress(mac);
                        Messenger.getDefault().send("MESSAGE_SELECTVIEWMODEL_MAC");
                        startActivity(MainActivity.class);
                    }

                } else if (state == -1) {
                    ToastUtils.showToast(R.string.connect_ble_fail);
                } else if (state == -7) {
                    ToastUtils.showToast(R.string.connect_ble_time_out);
                }
            }
        });

    }

    /**
     * Appends one DeviceItem per device, in list order, to whatever deviceItems already holds. The
     * ObservableList passes the change on to the bound list.
     */
    public void loadDevices(List<BleDevice> bleDevices) {
        for (BleDevice bleDevice : bleDevices) {
            deviceItems.add(new DeviceItem(this, bleDevice));
        }
    }


    /**
     * Acts on the current BLE state. Disconnected leads to a connect; connected leads to a
     * disconnect with the item marked disconnected; any other state does nothing.
     */
    public void handleDeviceClick(DeviceItem deviceItem) {
        BleDevice device = deviceItem.device.get();
        String mac = device.getAddress();

        int bluetoothState = BleManager.getInstance().getState(mac);
        AppLogger.d(bluetoothState);
        if (bluetoothState == deviceItem.disconnectedState) {

            // When this address differs from the saved one, disconnect runs first and sends its
            // message, and only then does connect start.
            if (!mac.equals(model.getMac())) {
                disconnect(mac);
            }

            connect(deviceItem);

        } else if (bluetoothState == deviceItem.connectedState) {
            disconnect(mac);
            deviceItem.state.set(deviceItem.disconnectedState);
        }
    }

    public void requestDownloadUrl() {
        model.getDownloadUrl()
                .compose(RxUtils.ioToMain())
                .compose(RxUtils.handleResult())
                .doOnSubscribe(this)
                .doOnSubscribe(disposable -> {
                    showDialog(getApplication().getString(R.string.requesting));
                })
                .subscribe(new DisposableObserver<BaseResponse<String>>() {

                    @Override
                    public void onNext(BaseResponse<String> response) {
                        // Code 1 means success, and data is appended to Constants.FW_URL; for
                        // example, data "a.zip" becomes FW_URL + "a.zip". Any other code only
                        // shows the server message.
                        if (response.getCode() == 1) {
                            downloadUrlEvent.setValue(Constants.FW_URL + response.getData());
                        } else {
                            ToastUtils.showToast(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors that are not ResponseThrowable close the dialog without a toast.
                        dismissDialog();
                        if (e instanceof ResponseThrowable) {
                            ToastUtils.showToast(((ResponseThrowable) e).message);
                        }
                    }

                    @Override
                    public void onComplete() {
                        dismissDialog();
                    }
                });
    }

    public void downloadFirmware(String url, ProgressDialog progressDialog) {
        String dirPath = getApplication().getCacheDir().getPath();
        // A timestamp name gives each download its own cache file, such as 1234.zip. onSuccess
        // rebuilds the same path to hand it to DFU.
        String fileName = System.currentTimeMillis() + ".zip";
        model.download(url, new DownloadCallback<ResponseBody>(dirPath, fileName) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onProgress(long current, long total) {
                // Max is reset from total on every tick, so 512 of 2048 bytes shows a quarter-full
                // bar.
                progressDialog.setMax((int) total);
                progressDialog.setProgress((int) current);
            }

            @Override
            public void onSuccess(ResponseBody responseBody) {
                ToastUtils.showToast(getApplication().getString(R.string.file_download_complete));
                String path = dirPath + File.separator + fileName;
                // Passes null for the second argument and uses the device stored by connect as the
                // target.
                DfuHelper.startDfu(getApplication(), null, path, dfuDevice);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtils.showToast(getApplication().getString(R.string.file_download_failed));
                progressDialog.dismiss();
            }

            @Override
            public void onFinish() {
                // The download dialog closes here and in onError. From this point the activity's
                // DFU dialog reports progress through its listener.
                progressDialog.dismiss();
            }
        });
    }
}
