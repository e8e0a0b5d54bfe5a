/*
 * Lists the BLE devices passed in through the intent and asks the user to confirm each connect or
 * disconnect before handing the click to SelectViewModel. It also drives a firmware upgrade. The
 * view model's upgrade prompt leads to a download-URL request, then a download shown in its own
 * progress dialog, then a DFU run whose callbacks update a second dialog held in
 * progressUpdateDialog. The DFU listener is registered in initData and unregistered in onDestroy.
 * Every dialog access in the listener is null-checked because that dialog only exists once a
 * download URL has arrived.
 */
package com.belletix.smartscooter.ui.selectdev;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import app.scooter.core.ui.item.DeviceItem;
import app.scooter.core.util.BleManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belletix.smartscooter.R;
import com.belletix.smartscooter.app.AppViewModelFactory;
import com.belletix.smartscooter.databinding.ActivitySelectDevBinding;
import com.belletix.smartscooter.entity.BleDevice;

import me.goldze.mvvmhabit.utils.AppLogger;
import me.goldze.mvvmhabit.utils.DialogUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

public class SelectDevActivity extends BaseActivity<ActivitySelectDevBinding, SelectViewModel> {


    /**
     * Created on first use by showUpdateProgress and reused by later upgrades. It stays null until
     * the first download URL arrives, so DFU callbacks before then only log.
     */
    public ProgressDialog progressUpdateDialog;

    /**
     * Only configures the dialog with a horizontal bar, a title and no cancel; nothing here shows
     * it. It first appears when onDeviceConnected fires for the DFU run.
     */
    private void showUpdateProgress() {
        if (progressUpdateDialog == null) {
            progressUpdateDialog = new ProgressDialog(SelectDevActivity.this);
        }
        progressUpdateDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressUpdateDialog.setTitle(getString(R.string.upgrade_preparation));
        progressUpdateDialog.setCancelable(false);
    }

    /**
     * Maps each DFU stage to the dialog title. Completion closes the activity, while abort and
     * error dismiss the dialog and leave the user on the device list.
     */
    public final DfuProgressListener mDfuProgressListener = new DfuProgressListener() {
        @Override
        public void onDeviceConnected(@NonNull String s) {
            AppLogger.d("onDeviceConnected");
            if (progressUpdateDialog != null) {
                progressUpdateDialog.show();
            }
        }

        @Override
        public void onDeviceConnecting(@NonNull String s) {
            AppLogger.d("onDeviceConnecting");
            if (progressUpdateDialog != null) {
                progressUpdateDialog.setTitle(getString(R.string.connecting));
            }
        }

        @Override
        public void onDeviceDisconnected(@NonNull String s) {
            AppLogger.d("onDeviceDisconnected");
        }

        @Override
        public void onDeviceDisconnecting(String s) {
            AppLogger.d("onDeviceDisconnecting");
        }

        @Override
        public void onDfuAborted(@NonNull String s) {
            AppLogger.d("onDfuAborted");
            if (progressUpdateDialog != null) {
                progressUpdateDialog.dismiss();
            }
            ToastUtils.showToast(getString(R.string.upgrade_interrupt));
        }

        @Override
        public void onDfuCompleted(@NonNull String s) {
            AppLogger.d("onDfuCompleted");
            if (progressUpdateDialog != null) {
                progressUpdateDialog.dismiss();
            }
            ToastUtils.showToast(getString(R.string.upgrade_success));
            // Leaves this screen only after a successful upgrade; abort and error keep it open so
            // the user can try again.
            finish();
        }

        @Override
        public void onDfuProcessStarted(@NonNull String s) {
            AppLogger.d("onDfuProcessStarted");
        }

        @Override
        public void onDfuProcessStarting(@NonNull String s) {
            AppLogger.d("onDfuProcessStarting");
            if (progressUpdateDialog != null) {
                progressUpdateDialog.setTitle(getString(R.string.start_dfu));
            }

        }

        @Override
        public void onEnablingDfuMode(@NonNull String s) {
            AppLogger.d("onEnablingDfuMode");
            if (progressUpdateDialog != null) {
                progressUpdateDialog.setTitle(getString(R.string.start_bootloader));
            }
        }

        @Override
        public void onError(@NonNull String s, int i, int i1, String s1) {
            AppLogger.d("onError");
            if (progressUpdateDialog != null) {
                progressUpdateDialog.dismiss();
            }
            ToastUtils.showToast(getString(R.string.upgrade_error));
        }

        @Override
        public void onFirmwareValidating(@NonNull String s) {

        }

        @Override
        public void onProgressChanged(@NonNull String s, int i, float v, float v1, int i1, int i2) {
            AppLogger.d(i + "  onProgressChanged");
            if (progressUpdateDialog != null) {
                // The first int is the DFU percent, and the dialog keeps ProgressDialog's default
                // max of 100, so a value of 40 fills the bar to 40%.
                progressUpdateDialog.setProgress(i);
                progressUpdateDialog.setTitle(getString(R.string.upgrading));
            }
        }
    };

    /**
     * Filled from the "devices" extra. It stays null when the intent carries no extras, and
     * initData then skips loadDevices, leaving the list empty.
     */
    public List<BleDevice> bleDevices;

    @Override
    public void initData() {
        super.initData();
        viewModel.initTitle();
        if (bleDevices != null) {
            viewModel.loadDevices(bleDevices);
        }
        binding.setAdapter(new SelectDevRecyclerViewAdapter());
        // Paired with the unregister call in onDestroy so the listener is not left attached after
        // the activity ends.
        DfuServiceListenerHelper.registerProgressListener(this, mDfuProgressListener);
    }



    @Override
    public void initParam() {
        super.initParam();
        Bundle bundles = getIntent().getExtras();
        if (bundles != null) {
            bleDevices = bundles.getParcelableArrayList("devices");
        }
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.connectEvent.observe(this, new Observer<DeviceItem>() {
            @Override
            public void onChanged(final DeviceItem deviceItem) {
                // The prompt prefix follows the state read right after refreshState. A connected
                // device gets the disconnect question, a disconnected one gets the connect
                // question, and any other state shows just the name.
                final BleDevice device = deviceItem.device.get();
                final String mac = device.getAddress();
                BleManager.getInstance().refreshState(mac);
                int bluetoothState = BleManager.getInstance().getState(mac);

                String devName = device.getName();
                AppLogger.d(bluetoothState);
                if (bluetoothState == deviceItem.connectedState) {
                    devName = getString(R.string.is_dis_connect_device) + devName;
                } else if (bluetoothState == deviceItem.disconnectedState) {
                    devName = getString(R.string.is_connect_device) + devName;
                }

                DialogUtils.createConfirmDialog(SelectDevActivity.this, devName).onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        // handleDeviceClick reads the BLE state again itself. The whole adapter is
                        // then redrawn so any changed item state shows.
                        viewModel.handleDeviceClick(deviceItem);
                        binding.getAdapter().notifyDataSetChanged();

                    }
                }).show();
            }
        });

        // Raised after a connect to a device whose name contains "Dfu". Only a positive answer
        // starts the URL request.
        viewModel.upgradeConfirmEvent.observe(this, s -> {

            DialogUtils.createConfirmDialog(this, getString(R.string.do_you_want_to_upgrade_the_bluetooth_version)).onPositive((dialog, which) -> {
                viewModel.requestDownloadUrl();
            }).show();

        });

        // s is the full firmware URL. From here the view model owns the download dialog and
        // updates and dismisses it. showUpdateProgress only prepares the DFU dialog for the
        // listener callbacks.
        viewModel.downloadUrlEvent.observe(this, s -> {
            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setTitle(getString(R.string.downloading));
            progressDialog.setCancelable(false);
            progressDialog.show();
            viewModel.downloadFirmware(s, progressDialog);

            showUpdateProgress();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in initData.
        DfuServiceListenerHelper.unregisterProgressListener(this, mDfuProgressListener);
    }

    @Override
    public SelectViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        return ViewModelProviders.of(this, factory).get(SelectViewModel.class);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_select_dev;
    }

    @Override
    public int initVariableId() {
        return 3;
    }
}
