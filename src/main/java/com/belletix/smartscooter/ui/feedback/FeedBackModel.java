/*
 * Handles the submit command for the text bound to feedbackText. Empty input only shows a prompt
 * toast. Otherwise a progress dialog opens, and 800 ms later the dialog closes, the shared static
 * handler gets message 0 and shows the success toast, and the field is cleared.
 */
package com.belletix.smartscooter.ui.feedback;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.belletix.smartscooter.R;
import com.belletix.smartscooter.ui.base.viewmodel.ToolbarViewModel;

import app.scooter.core.data.AppRepository;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.ToastUtils;

public class FeedBackModel extends ToolbarViewModel<AppRepository> {

    /**
     * Starts as "" so the empty check in submitCommand fires before anything is typed;
     * TextUtils.isEmpty also treats null as empty.
     */
    public ObservableField<String> feedbackText = new ObservableField<>("");

    public FeedBackModel(@NonNull Application application, AppRepository repository) {
        super(application, repository);
    }

    public BindingCommand submitCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (TextUtils.isEmpty(feedbackText.get())) {
                ToastUtils.showToast(R.string.please_intput_feedback);
            } else {
                showDialog(getApplication().getResources().getString(R.string.commiting));
                // No request is sent; success is reported after a short delay
                messageHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        // The success toast goes through messageHandler, which acts on what == 0
                        // only and ignores any other message.
                        messageHandler.sendEmptyMessage(0);
                        // Clearing the field resets the form, so a second tap right away takes the
                        // empty-input branch.
                        feedbackText.set("");
                    }
                }, 800);

            }
        }
    });


    @SuppressLint("HandlerLeak")
    public static Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                ToastUtils.showToast(R.string.submit_sucess);
            }
        }
    };

    public void setToolbarTitle() {
        setTitle(getApplication().getResources().getString(R.string.feedback));
    }
}
