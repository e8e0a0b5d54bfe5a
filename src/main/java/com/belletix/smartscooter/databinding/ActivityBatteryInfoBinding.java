/*
 * Holds the view references for the battery-info screen layout: only the included toolbar binding
 * and the bindable BatteryViewModel slot, which a generated subclass reads when it binds.
 */
package com.belletix.smartscooter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belletix.smartscooter.ui.batteryinfo.BatteryViewModel;

public abstract class ActivityBatteryInfoBinding extends ViewDataBinding {

    @NonNull
    public final LayoutToolbarBinding toolbar;

    @Bindable
    public BatteryViewModel viewModel;

    public ActivityBatteryInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, LayoutToolbarBinding toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        // Registering the toolbar as a contained binding lets rebinds and pending checks pass on
        // to it.
        setContainedBinding(this.toolbar);
    }
}
