/*
 * Exposes no views for the manage screen, only a bindable ManageViewModel that the concrete
 * subclass stores without reading.
 */
package com.belletix.smartscooter.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belletix.smartscooter.ui.manage.ManageViewModel;

/**
 * Plain root, no bound views.
 */
public abstract class ActivityManageBinding extends ViewDataBinding {

    @Bindable
    public ManageViewModel viewModel;

    public ActivityManageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
