/*
 * Declares the typed view references for the battery-capacity screen layout: a title TextView, the
 * included toolbar binding and the capacity EditText, plus the bindable viewModel slot. The
 * generated Impl subclass fills these in and reads the viewModel when it binds.
 */
package com.belletix.smartscooter.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belletix.smartscooter.ui.batterycapacity.BatteryCapacityViewModel;

public abstract class ActivityBatteryCapacityBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleView;

    @NonNull
    public final LayoutToolbarBinding toolbar;
    @NonNull
    public final EditText capacityEdit;

    @Bindable
    public BatteryCapacityViewModel viewModel;

    /**
     * The local field count passed in is the number of observables the subclass watches by index.
     */
    public ActivityBatteryCapacityBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleView,
                                              LayoutToolbarBinding toolbar, EditText capacityEdit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.toolbar = toolbar;
        // Registers the included toolbar as a child binding so that rebinds and pending-binding
        // checks reach it.
        setContainedBinding(this.toolbar);
        this.capacityEdit = capacityEdit;
    }
}
