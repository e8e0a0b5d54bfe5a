/*
 * Holds the forget-password screen's included toolbar binding and its bindable view model; the
 * concrete subclass supplies the toolbar and passes the view model down to it.
 */
package com.belletix.smartscooter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belletix.smartscooter.ui.login.ForgetPwdViewModel;

/**
 * Forget-password page: only the included toolbar.
 */
public abstract class ActivityForgetPwdBinding extends ViewDataBinding {

    @NonNull
    public final LayoutToolbarBinding toolbar;

    @Bindable
    public ForgetPwdViewModel viewModel;

    public ActivityForgetPwdBinding(Object _bindingComponent, View _root, int _localFieldCount, LayoutToolbarBinding toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        // Makes the toolbar a child binding, so its rebinds are driven through this parent and not
        // scheduled on their own.
        setContainedBinding(this.toolbar);
    }
}
