/*
 * Hosts the device search screen and the Bluetooth firmware upgrade UI around SearchViewModel. The
 * view model drives it through three single-fire events. One opens a retry dialog when no devices
 * are found. One opens a confirm dialog whose OK asks for a firmware URL. One opens a download
 * progress dialog for a given URL. The Nordic DFU listener is registered in initData and
 * unregistered in onDestroy, and its callbacks retitle, show and close progressUpdateDialog as the
 * upgrade moves on; a completed upgrade closes the screen.
 */
package com.belletix.smartscooter.ui.search;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.scooter.app.utils.StatusBarUtils;
import com.scooter.app.widget.CustomDialog;

import com.belletix.smartscooter.R;
import com.belletix.smartscooter.app.AppViewModelFactory;
import com.belletix.smartscooter.databinding.ActivitySearchBinding;

import me.goldze.mvvmhabit.utils.AppLogger;
import me.goldze.mvvmhabit.utils.DialogUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

import me.goldze.mvvmhabit.base.BaseActivity;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

public class SearchActivity extends BaseActivity<ActivitySearchBinding, SearchViewModel> {
    /**
     * Holds the most recently built no-device dialog so its button handlers can dismiss it; it is
     * replaced on every showSearchDialog call.
     */
    public CustomDialog searchDialog;
    /**
     * Created by showUpdateProgress once a firmware download starts and null until then, which is
     * why every DFU callback checks it before use.
     */
    public ProgressDialog progressUpdateDialog;

    @Override
    public void initData() {
        super.initData();
        viewModel.initToolbar();
        binding.include.toolbar.setBackgroundColor(getResources().getColor(R.color.colorBlack));
        // Lets DFU service broadcasts reach mDfuProgressListener while this Activity lives; it
        // must stay paired with the unregister call in onDestroy.
        DfuServiceListenerHelper.registerProgressListener(this, mDfuProgressListener);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.colorBlack));
        // Fired by the view model when a scan stops with no matching devices; the Boolean payload
        // is ignored.
        viewModel.uiEvents.showDialogEvent.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean event) {
                showSearchDialog();
            }
        });

        // Only the positive button leads to the firmware URL request; dismissing the dialog
        // otherwise changes nothing.
        viewModel.uiEvents.confirmUpgradeEvent.observe(this, event ->
                DialogUtils.createConfirmDialog(SearchActivity.this,
                        getString(R.string.do_you_want_to_upgrade_the_bluetooth_version))
                        .onPositive((dialog, which) -> {
                            viewModel.requestFirmwareUrl();
                        }).show());

        // The event carries the full firmware URL. A fresh non-cancelable dialog is built for each
        // download and handed to the view model, which updates it from download progress and
        // dismisses it on finish or error. The upgrade dialog is prepared right after, but it is
        // only shown once the DFU reaches onDeviceConnected.
        viewModel.uiEvents.downloadEvent.observe(this, event -> {
            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setTitle(getString(R.string.downloading));
            progressDialog.setCancelable(false);
            progressDialog.show();
            viewModel.downloadFirmware(event, progressDialog);
            showUpdateProgress();
        });

    }

    @Override   
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_search;
    }

    @Override
    public int initVariableId() {
        // data binding variable id
        return 3;
    }


    /**
     * Builds a new dialog on each call. The confirm and cancel buttons only dismiss it, while
     * search again also starts another scan.
     */
    private void showSearchDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setStyle(R.style.Dialog);
        builder.setCancelable(true);
        builder.setLayout(R.layout.layout_search_none_dialog);

        builder.setClickListener(R.id.dialog_search_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchDialog.dismiss();
            }
        });

        builder.setClickListener(R.id.dialog_search_again, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchDialog.dismiss();
                viewModel.startSearch();
            }
        });

        builder.setClickListener(R.id.dialog_search_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchDialog.dismiss();
            }
        });
        searchDialog = builder.create();
        searchDialog.show();
    }


    /**
     * Reuses a dialog made earlier and resets its style, title and cancelability; it does not show
     * the dialog.
     */
    private void showUpdateProgress() {
        if (progressUpdateDialog == null) {
            progressUpdateDialog = new ProgressDialog(this);
        }
        progressUpdateDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressUpdateDialog.setTitle(getString(R.string.upgrade_preparation));
        progressUpdateDialog.setCancelable(false);
    }

    /**
     * Callbacks follow the DFU sequence: enabling the bootloader, connecting, connected (dialog
     * shown), process starting and progress updates. It ends with completed, aborted or error,
     * each of which closes the dialog.
     */
    public final DfuProgressListener mDfuProgressListener = new DfuProgressListener() {
        @Override
        public void onDeviceConnecting(@NonNull String s) {
            AppLogger.d("onDeviceConnecting");
            if (progressUpdateDialog != null) {
                progressUpdateDialog.setTitle(getString(R.string.connecting));
            }
        }

        @Override
        public void onDeviceConnected(@NonNull String s) {
            AppLogger.d("onDeviceConnected");
            if (progressUpdateDialog != null) {
                progressUpdateDialog.show();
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
        public void onDfuAborted(@NonNull String s) {
            AppLogger.d("onDfuAborted");
            if (progressUpdateDialog != null) {
                progressUpdateDialog.dismiss();
            }
            ToastUtils.showToast(getString(R.string.upgrade_interrupt));
        }

        @Override
        public void onProgressChanged(@NonNull String s, int i, float v, float v1, int i1, int i2) {
            AppLogger.d(i + "  onProgressChanged");

            if (progressUpdateDialog != null) {
                // i is the percent done, so it fits the dialog's default maximum of 100; for
                // example, 40 fills the bar to 40 of 100.
                progressUpdateDialog.setProgress(i);
                progressUpdateDialog.setTitle(getString(R.string.upgrading));
            }
        }

        @Override
        public void onFirmwareValidating(@NonNull String s) {
        }

        @Override
        public void onDeviceDisconnecting(String s) {
            AppLogger.d("onDeviceDisconnecting");
        }

        @Override
        public void onDeviceDisconnected(@NonNull String s) {
            AppLogger.d("onDeviceDisconnected");
        }

        @Override
        public void onDfuCompleted(@NonNull String s) {
            AppLogger.d("onDfuCompleted");

            if (progressUpdateDialog != null) {
                progressUpdateDialog.dismiss();
            }
            ToastUtils.showToast(getString(R.string.upgrade_success));
            // Closes the search screen after a successful upgrade, once the dialog is gone and the
            // success toast has been shown.
            finish();
        }

        @Override
        public void onDfuProcessStarting(@NonNull String s) {
            AppLogger.d("onDfuProcessStarting");
            if (progressUpdateDialog != null) {
                progressUpdateDialog.setTitle(getString(R.string.start_dfu));
            }
        }

        @Override
        public void onDfuProcessStarted(@NonNull String s) {
            AppLogger.d("onDfuProcessStarted");
        }

        @Override
        public void onEnablingDfuMode(@NonNull String s) {
            AppLogger.d("onEnablingDfuMode");
            if (progressUpdateDialog != null) {
                progressUpdateDialog.setTitle(getString(R.string.start_bootloader));
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initData so DFU callbacks stop reaching this Activity once
        // it is destroyed.
        DfuServiceListenerHelper.unregisterProgressListener(this, mDfuProgressListener);
    }

    @Override
    public SearchViewModel initViewModel() {
        // The factory supplies the repository that SearchViewModel's constructor needs, and
        // ViewModelProviders returns the same instance across configuration changes.
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        return ViewModelProviders.of(this, factory).get(SearchViewModel.class);
    }

}
