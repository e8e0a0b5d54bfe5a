/*
 * Shows activity_forget_pwd bound to a ForgetPwdViewModel that AppViewModelFactory builds, since
 * the view model needs the application and a repository.
 */
package com.belletix.smartscooter.ui.login;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.belletix.smartscooter.R;
import com.belletix.smartscooter.app.AppViewModelFactory;
import com.belletix.smartscooter.databinding.ActivityForgetPwdBinding;

import me.goldze.mvvmhabit.base.BaseActivity;

/**
 * Forget-password page, opened by LoginViewModel's forgetPwdCommand; only its toolbar so far.
 */
public class ForgetPwdActivity extends BaseActivity<ActivityForgetPwdBinding, ForgetPwdViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public int initVariableId() {
        // 3 is the id this codebase's bindings accept as viewModel, as
        // FragmentMineBindingImpl.setVariable shows.
        return 3;
    }

    @Override
    public ForgetPwdViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        // Scoped to this activity, so the same instance is returned across configuration changes.
        return ViewModelProviders.of(this, factory).get(ForgetPwdViewModel.class);
    }
}
