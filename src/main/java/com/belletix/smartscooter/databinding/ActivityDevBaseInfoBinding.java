/*
 * Base binding for activity_dev_base_info. It holds the included toolbar binding and the bindable
 * view model field, and leaves setViewModel to the subclass, which records the change and
 * schedules a rebind.
 */
package com.belletix.smartscooter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belletix.smartscooter.ui.devbaseinfo.DevBaseInfoViewModel;

/**
 * Holds the included toolbar of activity_dev_base_info; the generated subclass does the binding
 * work.
 */
public abstract class ActivityDevBaseInfoBinding extends ViewDataBinding {

    @NonNull
    public final LayoutToolbarBinding toolbar;

    @Bindable
    public DevBaseInfoViewModel mViewModel;

    public ActivityDevBaseInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, LayoutToolbarBinding toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        // Makes the toolbar a child of this binding, so that rebinds the toolbar requests go
        // through this binding.
        setContainedBinding(this.toolbar);
    }

    /**
     * The subclass stores the model in mViewModel and marks every view dirty.
     */
    public abstract void setViewModel(@Nullable DevBaseInfoViewModel viewModel);
}
