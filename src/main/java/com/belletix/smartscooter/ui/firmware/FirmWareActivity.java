/*
 * Runs the firmware upgrade screen. The view model's upgradeDialogEvent opens a confirm dialog,
 * and its positive button asks the view model for a download URL. The downloadUrlEvent that
 * follows makes downFile fetch a zip into the cache directory behind a progress dialog, pass the
 * path to installFirmware and set up a second dialog. From then on the DFU progress listener,
 * registered in initData and removed in onDestroy, shows, retitles, advances and dismisses that
 * dialog as the Bluetooth update runs, and it closes the screen on success.
 */
package com.belletix.smartscooter.ui.firmware;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.scooter.app.utils.StatusBarUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belletix.smartscooter.R;
import com.belletix.smartscooter.app.AppViewModelFactory;
import com.belletix.smartscooter.databinding.ActivityFirmWareBinding;

import me.goldze.mvvmhabit.http.download.DownloadCallback;
import me.goldze.mvvmhabit.utils.AppLogger;
import me.goldze.mvvmhabit.utils.DialogUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

import java.io.File;

import me.goldze.mvvmhabit.base.BaseActivity;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

import okhttp3.ResponseBody;

public class FirmWareActivity extends BaseActivity<ActivityFirmWareBinding, FirmWareViewModel> {
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_firm_ware;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.setToolbarTitle();
        // Black toolbar, to match the black status bar set in initViewObservable.
        binding.toolbarLayout.toolbar.setBackgroundColor(getResources().getColor(R.color.colorBlack));
        // Registering here, before any download can finish and start DFU, lets the listener
        // receive the first callbacks; it is paired with the unregister in onDestroy.
        DfuServiceListenerHelper.registerProgressListener(this, mDfuProgressListener);
    }


    @Override
    public void initViewObservable() {
        super.initViewObservable();
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.colorBlack));

        // Raised when the server version differs from the version read from the scooter;
        // confirming only starts the URL request, and declining does nothing.
        viewModel.updateEvents.upgradeDialogEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                DialogUtils.createConfirmDialog(FirmWareActivity.this, getString(R.string.do_you_want_to_upgrade_the_bluetooth_version))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                viewModel.downloadFirmware();
                            }
                        })
                        .show();
            }
        });

        viewModel.updateEvents.downloadUrlEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String url) {
                // The url already carries the BASE_URL prefix added by the view model.
                downFile(url);
            }
        });


    }

    private void downFile(String url) {
        String dirPath = getApplication().getCacheDir().getPath();
        // A millisecond timestamp gives each download a new name, so an earlier zip in the cache
        // directory is not overwritten.
        String fileName = System.currentTimeMillis() + ".zip";
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setTitle(getString(R.string.downloading));
        // Not cancelable, so the user cannot close it mid-download; only onFinish and onError
        // dismiss it.
        dialog.setCancelable(false);
        dialog.show();
        viewModel.repository.download(url, new DownloadCallback<ResponseBody>(dirPath, fileName) {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }

            @Override
            public void onSuccess(ResponseBody response) {
                ToastUtils.showToast(R.string.file_download_complete);
                // The path is rebuilt from the same dirPath and fileName given to the callback, so
                // the two must stay in step.
                String file = dirPath + File.separator + fileName;
                //开始升级固件
                viewModel.installFirmware(null,file);
                // Called right after DFU is started; it only configures the dialog, and
                // onDeviceConnected is what first shows it.
                showUpdateProgress();
            }

            @Override
            public void onProgress(long currentLength, long totalLength) {
                // Byte counts are narrowed to int, so the bar's max and progress are in bytes; the
                // max is set again from totalLength on every tick.
                dialog.setMax((int) totalLength);
                dialog.setProgress((int) currentLength);
            }


            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                // On failure installFirmware is never reached, so no DFU starts.
                ToastUtils.showToast(R.string.file_download_failed);
                dialog.dismiss();
            }
        });
    }

    /**
     * Created lazily in showUpdateProgress and reused on later upgrades; every DFU callback
     * null-checks it because DFU events can arrive before any download has succeeded.
     */
    private ProgressDialog progressUpdateDialog;

    private void showUpdateProgress() {
        if (progressUpdateDialog == null) {
            progressUpdateDialog = new ProgressDialog(this);
        }
        progressUpdateDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressUpdateDialog.setTitle(getString(R.string.upgrade_preparation));
        progressUpdateDialog.setCancelable(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DfuServiceListenerHelper.unregisterProgressListener(this, mDfuProgressListener);
    }

    @Override
    public FirmWareViewModel initViewModel() {
        //使用自定义的ViewModelFactory来创建FirmWareViewModel
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(FirmWareViewModel.class);
    }

    /**
     * Receives Nordic DFU callbacks while registered between initData and onDestroy. The dialog
     * title follows the phases: connecting, entering the bootloader, starting DFU, then upgrading
     * with a percentage.
     */
    private final DfuProgressListener mDfuProgressListener = new DfuProgressListener() {
        @Override
        public void onDeviceConnected(@NonNull String address) {
            AppLogger.d("onDeviceConnected");
            if (progressUpdateDialog != null)
                progressUpdateDialog.show();
        }

        @Override
        public void onDeviceConnecting(@NonNull String address) {
            AppLogger.d("onDeviceConnecting");
            if (progressUpdateDialog != null)
                progressUpdateDialog.setTitle(getString(R.string.connecting));
        }

        @Override
        public void onDeviceDisconnected(@NonNull String address) {
            AppLogger.d("onDeviceDisconnected");
        }

        @Override
        public void onDeviceDisconnecting(String address) {
            AppLogger.d("onDeviceDisconnecting");
        }

        @Override
        public void onDfuAborted(@NonNull String address) {
            AppLogger.d("onDfuAborted");
            if (progressUpdateDialog != null)
                progressUpdateDialog.dismiss();
            ToastUtils.showToast(R.string.upgrade_interrupt);
        }

        @Override
        public void onDfuCompleted(@NonNull String address) {
            AppLogger.d("onDfuCompleted");
            if (progressUpdateDialog != null)
                progressUpdateDialog.dismiss();
            ToastUtils.showToast(R.string.upgrade_success);
            // Only completion closes the screen; errors and aborts stay on it.
            FirmWareActivity.this.finish();
        }

        @Override
        public void onDfuProcessStarted(@NonNull String address) {
            AppLogger.d("onDfuProcessStarted");
        }

        @Override
        public void onDfuProcessStarting(@NonNull String address) {
            AppLogger.d("onDfuProcessStarting");
            if (progressUpdateDialog != null)
                progressUpdateDialog.setTitle(getString(R.string.start_dfu));
        }

        @Override
        public void onEnablingDfuMode(@NonNull String address) {
            AppLogger.d("onEnablingDfuMode");
            if (progressUpdateDialog != null)
                progressUpdateDialog.setTitle(getString(R.string.start_bootloader));
        }

        @Override
        public void onError(@NonNull String address, int error, int errorType, String message) {
            AppLogger.d("onError");
            if (progressUpdateDialog != null)
                progressUpdateDialog.dismiss();
            ToastUtils.showToast(R.string.upgrade_error);
        }

        @Override
        public void onProgressChanged(@NonNull String address, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
            AppLogger.d(percent + "  onProgressChanged");
            if (progressUpdateDialog != null) {
                // The dialog's max is never set here, so it keeps ProgressDialog's default of 100
                // to match percent; for example, 42 fills 42% of the bar.
                progressUpdateDialog.setProgress(percent);
                progressUpdateDialog.setTitle(getString(R.string.upgrading));
            }
        }

        @Override
        public void onFirmwareValidating(@NonNull String address) {
        }
    };
}
