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

import app.scooter.common.data.AppRepository;
import app.scooter.common.utils.BleManager;
import app.scooter.common.utils.CacheStore;
import app.scooter.common.utils.Constants;
import app.scooter.common.utils.DfuHelper;

import c.a.d0.g_2;
import c.a.g0.c_2;

import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.belletix.smartscooter.R;
import com.belletix.smartscooter.entity.BaseResponse;
import com.belletix.smartscooter.entity.BleDevice;
import com.belletix.smartscooter.ui.base.viewmodel.ToolbarViewModel;
import com.belletix.smartscooter.ui.selectdev.SelectDevActivity;

import e.a.a.i.a.b_2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;

import okhttp3.ResponseBody;

public class SearchViewModel extends ToolbarViewModel<AppRepository> {

    public b_2 searchClickCommand;
    public ObservableField<String> searchTips = new ObservableField<>();
    public ObservableInt progressVisibility = new ObservableInt();
    public ObservableInt scanVisibility = new ObservableInt();
    public List<SearchResult> foundResults = new ArrayList<>();//扫描到的设备
    public List<BleDevice> bleDevices = new ArrayList<>();
    public BluetoothDevice device;
    public BluetoothDevice upgradeDevice;
    public CacheStore deviceCache;
    public UiEvents uiEvents = new UiEvents();

    public SearchViewModel(@NonNull Application application, AppRepository model) {
        super(application, model);
        searchClickCommand = new b_2(new e.a.a.i.a.a_2() {
            @Override
            public void call() {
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
        deviceCache = new CacheStore(application, "ble_devs");
        startSearch();
    }

    /****扫描接口回调*/
    public final b.b.a.a.m.i.b_2 scanCallback = new b.b.a.a.m.i.b_2() {
        @Override
        public void c() {
            e.a.a.l.a_2.e("onSearchStarted");
            foundResults.clear();
            bleDevices.clear();
            progressVisibility.set(View.VISIBLE);
            scanVisibility.set(View.VISIBLE);
        }

        @Override
        public void a(SearchResult result) {
            e.a.a.l.a_2.e("onDeviceFounded " + result.a() + "::" + result.device.getAddress());
            if (!foundResults.contains(result)) {
                b.b.a.a.j.a_2 record = new b.b.a.a.j.a_2(result.c);
                e.a.a.l.a_2.b(result.a());
            }
            if (!foundResults.contains(result) && (result.a().contains("Scooter") || result.a().contains("Dfu"))) {
                foundResults.add(result);
                device = result.device;
                BleDevice bleDevice = new BleDevice(device.getName(), device.getAddress());
                bleDevices.add(bleDevice);
            }
        }


        @Override
        public void b() {
            e.a.a.l.a_2.e("onSearchStopped");
            progressVisibility.set(View.GONE);
            scanVisibility.set(View.GONE);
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
        public void a() {
            e.a.a.l.a_2.e("onSearchCanceled");
            progressVisibility.set(View.GONE);
            scanVisibility.set(View.GONE);
        }
    };

    @Override
    public void onTitleClick() {
        super.onTitleClick();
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
        public SingleLiveEvent<String> downloadEvent = new SingleLiveEvent<>();
        //确定是否升级弹窗
        public SingleLiveEvent<String> confirmUpgradeEvent = new SingleLiveEvent<>();
    }

    public void requestFirmwareUrl() {
        model.getFirmwareUrl()
                .compose(e.a.a.l.c_2.b())
                .compose(e.a.a.l.c_2.a())
                .doOnSubscribe(this)
                .doOnSubscribe(new g_2<c.a.b0.b_2>() {
                    @Override
                    public void accept(c.a.b0.b_2 disposable) throws Exception {
                        showDialog(getApplication().getString(R.string.requesting));
                    }
                })
                .subscribe(new c_2<BaseResponse<String>>() {
                    @Override
                    public void onNext(BaseResponse<String> stringBaseResponse) {
                        if (stringBaseResponse.getCode() == 1) {
                            uiEvents.downloadEvent.setValue(Constants.BASE_URL + stringBaseResponse.getData());
                        } else {
                            e.a.a.l.e_2.a(stringBaseResponse.getMsg());
                        }

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        dismissDialog();
                    }

                    @Override
                    public void onComplete() {
                        dismissDialog();
                    }
                });
    }

    public void initToolbar() {
        setTitle(getApplication().getString(R.string.dev_search));
    }

    public void startSearch() {
        if (BleManager.getInstance().isEnabled()) {
            SearchRequest searchRequest = new SearchRequest.Builder().a(3000, 2).build();
            BleManager.getInstance().search(searchRequest, scanCallback);
        } else {
            e.a.a.l.e_2.b(R.string.ble_no_open_tips);
        }
    }

    public final void stopSearch() {
        BleManager.getInstance().stopSearch();
        progressVisibility.set(View.GONE);
        scanVisibility.set(View.GONE);
    }


    @Override
    public void onPause() {
        super.onPause();
        stopSearch();
    }

    public void downloadFirmware(String fileUrl, ProgressDialog progressDialog) {

        String cacheDir = getApplication().getCacheDir().getPath();
        String fileName = System.currentTimeMillis() + ".zip";
        model.download(fileUrl, new e.a.a.k.d.b_2<ResponseBody>(cacheDir, fileName) {
            @Override
            public void b() {
                super.b();
            }

            @Override
            public void a() {
                progressDialog.dismiss();
            }

            @Override
            public void a(ResponseBody response) {
                e.a.a.l.e_2.a(getApplication().getString(R.string.file_download_complete));
                String filePath = cacheDir + File.separator + fileName;
                DfuHelper.startDfu(getApplication(), null, filePath, upgradeDevice);
            }

            @Override
            public void a(long progress, long max) {
                progressDialog.setMax((int) max);
                progressDialog.setProgress((int) progress);
            }

            @Override
            public void a(Throwable throwable) {
                throwable.printStackTrace();
                e.a.a.l.e_2.a(getApplication().getString(R.string.file_download_failed));
                progressDialog.dismiss();
            }
        });
    }

    
}
