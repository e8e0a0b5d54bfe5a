/*
 * Declares the binding type for the privacy agreement screen. It holds one bindable view model
 * reference and passes its construction arguments straight to ViewDataBinding.
 */
package com.belletix.smartscooter.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belletix.smartscooter.ui.other.PrivacyAgreementViewModel;

/**
 * Plain root, no bound views.
 */
public abstract class ActivityPrivacyAgreementBinding extends ViewDataBinding {

    @Bindable
    public PrivacyAgreementViewModel viewModel;

    public ActivityPrivacyAgreementBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
