/*
 * Backs the "Mine" tab with the stored user's name and avatar and the app version. loadUserInfo
 * reads a UserInfo from the sp_user_info preference store and copies its fields into bound
 * observables, once at construction and again on every resume, so data saved to the store
 * elsewhere shows when the tab returns. personalCommand forwards the loaded UserInfo to
 * PersonalActivity, and three more commands only show a not-yet-available toast.
 */
package com.belletix.smartscooter.ui.tab_bar.fragment;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.belletix.smartscooter.R;
import com.belletix.smartscooter.entity.UserInfo;
import com.belletix.smartscooter.ui.personal.PersonalActivity;

import app.scooter.core.data.AppRepository;
import app.scooter.core.util.DfuHelper;
import app.scooter.core.util.SpStore;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.ToastUtils;

public class MineViewModel extends BaseViewModel<AppRepository> {
    public SpStore userStore;
    public ObservableField<String> username = new ObservableField<>("");
    public ObservableField<String> avatar = new ObservableField<>();
    public ObservableField<String> version = new ObservableField<>();

    public UserInfo userInfo;

    public MineViewModel(@NonNull Application application, AppRepository repository) {
        super(application, repository);
        loadUserInfo(application);
    }

    /**
     * Opens the store again on every call and uses the result directly, so a UserInfo must already
     * be saved under user_info. The version label is the app's version name prefixed with "V".
     */
    public final void loadUserInfo(@NonNull Application application) {
        //初始化用户数据
        userStore = new SpStore(application, "sp_user_info");
        userInfo = userStore.getObject("user_info", UserInfo.class);
        avatar.set(userInfo.getAvatar());
        username.set(userInfo.getUsername());
        version.set("V" + DfuHelper.getVersionName(application));
    }

    @Override
    public void onResume() {
        super.onResume();
        loadUserInfo(getApplication());
    }

    public BindingCommand personalCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            // Sends the object from the most recent load, at construction or the last resume.
            bundle.putParcelable("user_info", userInfo);

            startActivity(PersonalActivity.class, bundle);
        }
    });

    /**
     * notOpenCommandA, B and C behave the same way; each only shows the not-available toast.
     */
    public BindingCommand notOpenCommandA = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            //功能开发中提示
            ToastUtils.showToast(R.string.not_devel_open_tips);
        }
    });

    public BindingCommand notOpenCommandB = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            //功能开发中提示
            ToastUtils.showToast(R.string.not_devel_open_tips);
        }
    });

    public BindingCommand notOpenCommandC = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            //功能开发中提示
            ToastUtils.showToast(R.string.not_devel_open_tips);
        }
    });
}
