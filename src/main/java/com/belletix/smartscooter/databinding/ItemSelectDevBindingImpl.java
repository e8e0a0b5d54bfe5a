/*
 * Keeps one device list row in step with a DeviceItem. setViewModel, or a change in one of its two
 * observed fields (textColor and device), sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits and pushes only the affected values onto the
 * views. The observables are watched in local field slots 0 and 1 and registered again on every
 * pass that reads them, so a new DeviceItem moves the listeners to its own fields. Every read and
 * write of mDirtyFlags is synchronized on this binding, so a bit set during a pass is kept for the
 * next one.
 */
package com.belletix.smartscooter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.scooter.core.ui.item.DeviceItem;

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * Binds a DeviceItem to a list row. The root layout gets the click command, and
 * nameText gets the device name and the text colour. Dirty bits: 0x1 textColor, 0x2 device, 0x4
 * viewModel, 0x8 full refresh.
 */
public class ItemSelectDevBindingImpl extends ItemSelectDevBinding {

    /**
     * Null because the layout includes no other layouts and no view is looked up by id, so
     * mapBindings relies on the binding tags alone.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Root RelativeLayout taken from bindings[0]; executeBindings attaches the row's click command
     * to it.
     */
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    public ItemSelectDevBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 2 views indexed by their binding tag numbers, then the
        // array constructor casts and stores them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public ItemSelectDevBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable local fields (textColor and device), which sizes the
        // listener slots used by updateRegistration with ids 0 and 1.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[1]
            );
        // Binding tags are cleared once the views are mapped, and setRootTag then links the root
        // view back to this binding.
        this.nameText.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues the first full bind; until executeBindings runs, the views show only their layout
        // defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough: 0x8 is part of every mask in executeBindings (0xc,
                // 0xd, 0xe), so all three bindings run on the next pass.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change has not yet been consumed by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the only variable id accepted here; any other id returns false so the caller knows
        // nothing was bound.
        if (3 == variableId) {
            setViewModel((DeviceItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is accepted: the next pass then passes a null click command, colour 0 and a null name,
     * and registers null in both slots, which drops the old listeners.
     */
    public void setViewModel(@Nullable DeviceItem ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 lies in 0xc, 0xd and 0xe, so a new model re-reads the click command, the colour
            // and the name.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for textColor and 1 for device.
        // Returning true tells the base class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeTextColor((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeDevice((androidx.databinding.ObservableField<com.belletix.smartscooter.entity.BleDevice>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeTextColor(androidx.databinding.ObservableField<java.lang.Integer> ViewModelTextColor, int fieldId) {
        // fieldId 0 is the whole-object notification that an ObservableField sends from set(); any
        // other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeDevice(androidx.databinding.ObservableField<com.belletix.smartscooter.entity.BleDevice> ViewModelDevice, int fieldId) {
        // Same rule as onChangeTextColor, but it marks 0x2, so only the device name is re-read.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and zeroed in one locked step. A change that arrives later in this
        // method sets fresh bits and triggers another pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<com.belletix.smartscooter.entity.BleDevice> viewModelDevice = null;
        int viewModelTextColor = 0;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelTextColor1 = null;
        DeviceItem viewModel = mViewModel;
        java.lang.String viewModelDeviceName = null;
        BindingCommand viewModelClickCommand = null;
        com.belletix.smartscooter.entity.BleDevice viewModelDeviceGet = null;

        // 0xf covers all four bits; when none is set, no value is read.
        if ((dirtyFlags & 0xfL) != 0) {

                // 0xc is viewModel (0x4) or a full refresh (0x8). The click command is a plain
                // field, not an observable, so only a new model can change it.
                if ((dirtyFlags & 0xcL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.clickCommand
                        viewModelClickCommand = viewModel.clickCommand;
                    }
                }
                // 0xd adds the textColor bit. Example: textColor.set(c) leaves dirtyFlags at 0x1.
                // Then 0x1 & 0xd is non-zero, so the colour is re-read, while 0x1 & 0xe and 0x1 &
                // 0xc are 0, so the name and the click command stay as they are.
                if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.textColor
                        viewModelTextColor1 = viewModel.textColor;
                    }
                    // Runs even when viewModel is null; registering null drops the listener on the
                    // previous textColor field.
                    updateRegistration(0, viewModelTextColor1);

                    // read viewModel.textColor.get()
                    viewModelTextColor = ViewDataBinding.safeUnbox(viewModelTextColor1 != null ? viewModelTextColor1.get() : null);
                }
                if ((dirtyFlags & 0xeL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.device
                        viewModelDevice = viewModel.device;
                    }
                    // As with textColor, slot 1 is registered on every pass that touches the
                    // device, so the listener follows the current model's field.
                    updateRegistration(1, viewModelDevice);


                    if (viewModelDevice != null) {
                        // read viewModel.device.get()
                        viewModelDeviceGet = viewModelDevice.get();
                    }
                    // A missing model, field or device leaves the name null, and the text is then
                    // set to null.
                    if (viewModelDeviceGet != null) {
                        // read viewModel.device.get().name
                        viewModelDeviceName = viewModelDeviceGet.getName();
                    }
                }
        }
        // Views are written after all reads and under the same masks, so each view is touched only
        // when one of its source bits was set.
        if ((dirtyFlags & 0xdL) != 0) {

            this.nameText.setTextColor(viewModelTextColor);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, viewModelDeviceName);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            ViewAdapter.onClickCommand(this.mboundView0, viewModelClickCommand, false);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.textColor
        flag 1 (0x2L): viewModel.device
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): invalidateAll
    flag mapping end*/
}
