/*
 * Runs BLE scans for scooter devices and the firmware download that feeds a DFU upgrade. A scan
 * starts as soon as the view model is built. scanCallback keeps results whose names contain
 * Scooter or Dfu. When the scan stops, it either caches that list and opens SelectDevActivity with
 * it, or fires showDialogEvent. For upgrades, requestFirmwareUrl fetches a path and posts the full
 * URL on downloadEvent; the Activity then calls downloadFirmware, which saves a zip in the cache
 * directory and hands its path to DfuHelper.
 */
package com.belletix.smartscooter.ui.search;

import android.app.Application;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import app.scooter.core.data.AppRepository;
import app.scooter.core.util.BleManager;
import app.scooter.core.util.SpStore;
import app.scooter.core.util.Constants;
import app.scooter.core.util.DfuHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

import com.inuker.bluetooth.library.search.ScanRecord;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.belletix.smartscooter.R;
import com.belletix.smartscooter.entity.BaseResponse;
import com.belletix.smartscooter.entity.BleDevice;
import com.belletix.smartscooter.ui.base.viewmodel.ToolbarViewModel;
import com.belletix.smartscooter.ui.selectdev.SelectDevActivity;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;
import me.goldze.mvvmhabit.http.download.DownloadCallback;
import me.goldze.mvvmhabit.http.ResponseThrowable;
import me.goldze.mvvmhabit.utils.AppLogger;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

import okhttp3.ResponseBody;

public class SearchViewModel extends ToolbarViewModel<AppRepository> {

    public BindingCommand searchClickCommand;
    public ObservableField<String> searchTips = new ObservableField<>();
    /**
     * Set to VISIBLE while a scan runs and to GONE otherwise, and searchClickCommand reads it to
     * choose between start and stop. It starts at 0, which equals View.VISIBLE, until a scan
     * callback or stopSearch sets it.
     */
    public ObservableInt progressVisibility = new ObservableInt();
    public ObservableInt scanVisibility = new ObservableInt();
    public List<SearchResult> foundResults = new ArrayList<>();//扫描到的设备
    /**
     * Kept in step with foundResults: each accepted scan result adds one BleDevice built from its
     * device name and address.
     */
    public List<BleDevice> bleDevices = new ArrayList<>();
    /**
     * Holds the last accepted device of the most recent scan.
     */
    public BluetoothDevice device;
    /**
     * Passed as the target device to DfuHelper.startDfu once a firmware download succeeds.
     */
    public BluetoothDevice upgradeDevice;
    /**
     * Store opened under the name ble_devs; it holds the last non-empty device list under the key
     * devices.
     */
    public SpStore deviceCache;
    public UiEvents uiEvents = new UiEvents();

    public SearchViewModel(@NonNull Application application, AppRepository model) {
        super(application, model);
        searchClickCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                // GONE means no scan is running, so the tap starts one; otherwise the tap stops
                // the current scan and switches the hint text.
                if (progressVisibility.get() == View.GONE) {
                    searchTips.set(getApplication().getString(R.string.search_tips));
                    startSearch();
                } else {
                    searchTips.set(getApplication().getString(R.string.search_click_tips));
                    stopSearch();
                }
            }
        });
        searchTips.set(getApplication().getString(R.string.search_tips));
        rightVisibility.set(View.VISIBLE);
        deviceCache = new SpStore(application, "ble_devs");
        // Scanning begins when the view model is created, before any tap.
        startSearch();
    }

    /****扫描接口回调*/
    public final SearchResponse scanCallback = new SearchResponse() {
        @Override
        public void onSearchStarted() {
            AppLogger.e("onSearchStarted");
            // Both lists are cleared at the start of every scan, so results never carry over from
            // an earlier one.
            foundResults.clear();
            bleDevices.clear();
            progressVisibility.set(View.VISIBLE);
            scanVisibility.set(View.VISIBLE);
        }

        @Override
        public void onDeviceFounded(SearchResult result) {
            AppLogger.e("onDeviceFounded " + result.getName() + "::" + result.device.getAddress());
            // Logs only results not yet collected; SearchResult equality decides what counts as
            // already seen.
            if (!foundResults.contains(result)) {
                ScanRecord record = new ScanRecord(result.scanRecord);
                AppLogger.d(result.getName());
            }
            // Accepts a result only the first time it is seen and only when its name contains
            // Scooter or Dfu. For example, a device named MyScooter is kept and one named Headset
            // is skipped.
            if (!foundResults.contains(result) && (result.getName().contains("Scooter") || result.getName().contains("Dfu"))) {
                foundResults.add(result);
                device = result.device;
                BleDevice bleDevice = new BleDevice(device.getName(), device.getAddress());
                bleDevices.add(bleDevice);
            }
        }


        @Override
        public void onSearchStopped() {
            AppLogger.e("onSearchStopped");
            progressVisibility.set(View.GONE);
            scanVisibility.set(View.GONE);
            // With at least one match, the list is cached before navigating so that onTitleClick
            // can reopen it later. The cast holds because bleDevices is created as an ArrayList.
            if (foundResults.size() > 0) {
                deviceCache.put("devices", bleDevices);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("devices", (ArrayList<? extends Parcelable>) bleDevices);
                startActivity(SelectDevActivity.class, bundle);
            } else {
                uiEvents.showDialogEvent.call();
            }
        }

        @Override
        public void onSearchCanceled() {
            AppLogger.e("onSearchCanceled");
            progressVisibility.set(View.GONE);
            scanVisibility.set(View.GONE);
        }
    };

    @Override
    public void onTitleClick() {
        super.onTitleClick();
        // Reopens the device picker from the list cached by the last scan that found devices; does
        // nothing when nothing has been cached.
        List<BleDevice> list = deviceCache.get("devices",BleDevice.class);
        if(list!=null){
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("devices", (ArrayList<? extends Parcelable>) list);
            startActivity(SelectDevActivity.class, bundle);
        }
    }

    //封装的UI事件
    public class UiEvents {
        //显示没有找到设备的弹窗
        public SingleLiveEvent<Boolean> showDialogEvent = new SingleLiveEvent<>();
        /**
         * Carries the full firmware download URL built in requestFirmwareUrl.
         */
        public SingleLiveEvent<String> downloadEvent = new SingleLiveEvent<>();
        //确定是否升级弹窗
        public SingleLiveEvent<String> confirmUpgradeEvent = new SingleLiveEvent<>();
    }

    public void requestFirmwareUrl() {
        model.getDownloadUrl()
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
                    public void onNext(BaseResponse<String> stringBaseResponse) {
                        // Code 1 is treated as success, and its data is appended to
                        // Constants.BASE_URL to form the download URL; any other code just shows
                        // the server message.
                        if (stringBaseResponse.getCode() == 1) {
                            uiEvents.downloadEvent.setValue(Constants.BASE_URL + stringBaseResponse.getData());
                        } else {
                            ToastUtils.showToast(stringBaseResponse.getMsg());
                        }

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Only ResponseThrowable errors show a message; any other error just
                        // closes the loading dialog.
                        dismissDialog();
                        if (throwable instanceof ResponseThrowable) {
                            ToastUtils.showToast(((ResponseThrowable) throwable).message);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The loading dialog opened on subscribe is closed here or in onError,
                        // whichever ends the stream.
                        dismissDialog();
                    }
                });
    }

    public void initToolbar() {
        setTitle(getApplication().getString(R.string.dev_search));
    }

    public void startSearch() {
        if (BleManager.getInstance().isBluetoothOpened()) {
            // searchLeDevice(3000, 2) asks for a 3000 ms LE scan run 2 times, and the results
            // arrive in scanCallback.
            SearchRequest searchRequest = new SearchRequest.Builder().searchLeDevice(3000, 2).build();
            BleManager.getInstance().search(searchRequest, scanCallback);
        } else {
            // With Bluetooth off, no scan starts and no callback fires, so the indicators keep
            // their current state.
            ToastUtils.showToast(R.string.ble_no_open_tips);
        }
    }

    public final void stopSearch() {
        BleManager.getInstance().stopSearch();
        // Hides the indicators directly instead of waiting for a scan callback.
        progressVisibility.set(View.GONE);
        scanVisibility.set(View.GONE);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen always stops scanning.
        stopSearch();
    }

    public void downloadFirmware(String fileUrl, ProgressDialog progressDialog) {

        String cacheDir = getApplication().getCacheDir().getPath();
        // Naming by clock time gives each download its own file, such as 1000.zip for a reading of
        // 1000 ms.
        String fileName = System.currentTimeMillis() + ".zip";
        model.download(fileUrl, new DownloadCallback<ResponseBody>(cacheDir, fileName) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                // Closes the download dialog when the transfer ends; onError also dismisses it.
                progressDialog.dismiss();
            }

            @Override
            public void onSuccess(ResponseBody response) {
                ToastUtils.showToast(getApplication().getString(R.string.file_download_complete));
                // Rebuilt from the same cacheDir and fileName given to the DownloadCallback, so it
                // names the file just saved, such as cacheDir/1000.zip.
                String filePath = cacheDir + File.separator + fileName;
                DfuHelper.startDfu(getApplication(), null, filePath, upgradeDevice);
            }

            @Override
            public void onProgress(long progress, long max) {
                // Both values are cast to int, so counts above Integer.MAX_VALUE wrap. For 5000 of
                // 20000 bytes, the bar stands at a quarter.
                progressDialog.setMax((int) max);
                progressDialog.setProgress((int) progress);
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                ToastUtils.showToast(getApplication().getString(R.string.file_download_failed));
                progressDialog.dismiss();
            }
        });
    }

    
}
