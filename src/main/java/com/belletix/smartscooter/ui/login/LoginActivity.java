/*
 * Binds activity_login to a LoginViewModel and turns its one-shot events into view changes: it
 * switches the selected tab, runs a 60-second lock on the send-code button and hides the keyboard
 * after a submit.
 */
package com.belletix.smartscooter.ui.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.ViewModelProviders;

import com.belletix.smartscooter.R;
import com.belletix.smartscooter.app.AppViewModelFactory;
import com.belletix.smartscooter.databinding.ActivityLoginBinding;

import me.goldze.mvvmhabit.base.BaseActivity;

/**
 * Launcher screen: login and register, both driven by LoginViewModel.
 */
public class LoginActivity extends BaseActivity<ActivityLoginBinding, LoginViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public LoginViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        return ViewModelProviders.of(this, factory).get(LoginViewModel.class);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Observers are tied to this activity's lifecycle, so they stop when it is destroyed.
        viewModel.events.showLogin.observe(this, event -> selectTab(true));
        viewModel.events.showRegister.observe(this, event -> selectTab(false));

        // A new code may be asked for once the 60 s countdown on the button has run out.
        viewModel.events.codeSent.observe(this, event -> {
            binding.sendCodeButton.setEnabled(false);
            // Ticks every 1000 ms over 60000 ms; the button stays disabled until onFinish.
            new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Rounding up counts the partly elapsed second: 59400 ms left shows 60 and 400
                    // ms left shows 1, never 0.
                    binding.sendCodeButton.setText(getString(R.string.login_code_countdown,
                            (int) Math.ceil(millisUntilFinished / 1000.0)));
                }

                @Override
                public void onFinish() {
                    binding.sendCodeButton.setText(R.string.login_send_code);
                    binding.sendCodeButton.setEnabled(true);
                }
            }.start();
        });

        // The root's window token identifies the window whose soft keyboard is hidden.
        viewModel.events.submitDone.observe(this, event ->
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0));
    }

    private void selectTab(boolean login) {
        // Exactly one of the two tabs is selected after each call.
        binding.loginTab.setSelected(login);
        binding.registerTab.setSelected(!login);
    }
}
