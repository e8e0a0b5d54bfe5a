/*
 * Declares the login/register screen's views, each handed in by the concrete subclass, plus the
 * bindable LoginViewModel that drives them. The two tabs and registerText take click commands. The
 * edit texts and the agreement checkbox carry user input back to the view model. The submit,
 * send-code and forget-password views also act as click targets. Which rows are shown is set by
 * the view model's visibility observables.
 */
package com.belletix.smartscooter.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belletix.smartscooter.ui.login.LoginViewModel;

/**
 * Login/register screen. In login mode the phone and confirmPasswordEdit (the login password) are
 * used; register mode also shows the code row and passwordEdit.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {

    /**
     * Shows viewModel.account one way only; unlike the edit texts, nothing the user does here is
     * written back.
     */
    @NonNull
    public final TextView accountText;
    @NonNull
    public final TextView loginTab;
    @NonNull
    public final TextView registerTab;
    @NonNull
    public final EditText phoneEdit;
    @NonNull
    public final LinearLayout codeLayout;
    @NonNull
    public final EditText codeEdit;
    @NonNull
    public final Button sendCodeButton;
    @NonNull
    public final EditText passwordEdit;
    @NonNull
    public final EditText confirmPasswordEdit;
    @NonNull
    public final LinearLayout agreementLayout;
    @NonNull
    public final CheckBox agreementCheck;
    @NonNull
    public final Button submitButton;
    @NonNull
    public final TextView forgetPwdText;
    @NonNull
    public final TextView registerText;

    /**
     * The subclass reads this on each binding pass; assign it through setViewModel so the change
     * is flagged and a rebind is requested.
     */
    @Bindable
    public LoginViewModel viewModel;

    public ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                TextView accountText, TextView loginTab, TextView registerTab,
                                EditText phoneEdit, LinearLayout codeLayout, EditText codeEdit,
                                Button sendCodeButton, EditText passwordEdit, EditText confirmPasswordEdit,
                                LinearLayout agreementLayout, CheckBox agreementCheck, Button submitButton,
                                TextView forgetPwdText, TextView registerText) {
        // Each field is final and assigned once here with no null check, so the caller must supply
        // every view.
        super(_bindingComponent, _root, _localFieldCount);
        this.accountText = accountText;
        this.loginTab = loginTab;
        this.registerTab = registerTab;
        this.phoneEdit = phoneEdit;
        this.codeLayout = codeLayout;
        this.codeEdit = codeEdit;
        this.sendCodeButton = sendCodeButton;
        this.passwordEdit = passwordEdit;
        this.confirmPasswordEdit = confirmPasswordEdit;
        this.agreementLayout = agreementLayout;
        this.agreementCheck = agreementCheck;
        this.submitButton = submitButton;
        this.forgetPwdText = forgetPwdText;
        this.registerText = registerText;
    }
}
