/*
 * Declares the error-info screen's binding, which holds only a bindable view model field;
 * ActivityErrorInfoBindingImpl binds no views to it.
 */
package com.belletix.smartscooter.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belletix.smartscooter.ui.errorinfo.ErrorInfoViewModel;

/**
 * Plain root, no bound views.
 */
public abstract class ActivityErrorInfoBinding extends ViewDataBinding {

    @Bindable
    public ErrorInfoViewModel viewModel;

    public ActivityErrorInfoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
