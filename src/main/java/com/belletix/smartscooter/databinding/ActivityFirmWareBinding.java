/*
 * Declares the firmware screen's binding: a final reference to the included toolbar binding, held
 * as toolbarLayout, and the bindable FirmWareViewModel, whose setter ActivityFirmWareBindingImpl
 * provides. Marking the toolbar as contained in the constructor routes the toolbar's rebind
 * requests through this binding.
 */
package com.belletix.smartscooter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belletix.smartscooter.ui.firmware.FirmWareViewModel;

/**
 * Holds the included toolbar of activity_firm_ware; the generated subclass does the binding work.
 */
public abstract class ActivityFirmWareBinding extends ViewDataBinding {

    @NonNull
    public final LayoutToolbarBinding toolbarLayout;

    @Bindable
    public FirmWareViewModel mViewModel;

    public ActivityFirmWareBinding(Object _bindingComponent, View _root, int _localFieldCount, LayoutToolbarBinding toolbarLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbarLayout = toolbarLayout;
        setContainedBinding(this.toolbarLayout);
    }

    public abstract void setViewModel(@Nullable FirmWareViewModel viewModel);
}
