/*
 * Binds the battery screen's five text views to BatteryViewModel's string fields and hands the
 * model's self toolbar model to the included toolbar. Changes are kept as bits in mDirtyFlags:
 * setting the view model, a field value changing, or invalidateAll each sets a bit and requests a
 * rebind. executeBindings later takes and clears the bits under the lock and rewrites only the
 * views whose masks match. Each bound field is registered again on every rebind, so after the view
 * model is swapped, the new model's fields are the ones observed.
 */
package com.belletix.smartscooter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.belletix.smartscooter.R;
import com.belletix.smartscooter.ui.base.viewmodel.ToolbarViewModel;
import com.belletix.smartscooter.ui.batteryinfo.BatteryViewModel;

/**
 * Slots: 0 root, 1 batteryRemain, 2 voltage, 3 current, 4 power, 5 batteryStatus, 6 the included
 * toolbar. Dirty bits: 0x1..0x10 the five fields (local fields 0..4), 0x20 viewModel, 0x40 full
 * refresh.
 */
public class ActivityBatteryInfoBindingImpl extends ActivityBatteryInfoBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots in all; slot 6 is filled by inflating layout_toolbar and is passed to the
        // superclass as toolbar.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0,
                new String[] {"layout_toolbar"},
                new int[] {6},
                new int[] {R.layout.layout_toolbar});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final LinearLayout mboundView0;
    @NonNull
    public final TextView mboundView1;
    @NonNull
    public final TextView mboundView2;
    @NonNull
    public final TextView mboundView3;
    @NonNull
    public final TextView mboundView4;
    @NonNull
    public final TextView mboundView5;

    public ActivityBatteryInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ActivityBatteryInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable local fields, one per text, matching ids 0..4 in bindText
        // and onFieldChange.
        super(bindingComponent, root, 5
            , (LayoutToolbarBinding) bindings[6]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Starts with everything dirty, so the first pass fills every text and sets the toolbar
        // model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because 0x40 is part of every mask in
                // executeBindings.
                mDirtyFlags = 0x40L;
        }
        // The toolbar keeps its own dirty bits, so it has to be invalidated separately.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The screen still counts as pending while its toolbar has work, even with its own flags
        // clear.
        return toolbar.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 3, the viewModel variable, is accepted; any other id returns false.
        if (3 == variableId) {
            setViewModel((BatteryViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable BatteryViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x20 alone makes all five texts and the toolbar rebind, since each mask below
            // includes it.
            mDirtyFlags |= 0x20L;
        }
        // Tells listeners on this binding that the bindable property with id 3 changed.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included toolbar binding gets the same lifecycle owner as the screen.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local fields 0..4 are all ObservableField<String>; field id 0 means the value changed.
        if (localFieldId >= 0 && localFieldId <= 4 && fieldId == 0) {
            synchronized(this) {
                // Example: current is local field 2, so its change sets 1<<2 = 0x4, which only
                // mask 0x64 tests, so only mboundView3 is rewritten.
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing in one locked step means a change that arrives mid-pass sets a
            // new bit and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BatteryViewModel viewModel = this.viewModel;

        // Each mask is the field's own bit plus 0x20 (viewModel) and 0x40 (full refresh): 0x61 =
        // 0x40 + 0x20 + 0x1.
        if ((dirtyFlags & 0x61L) != 0) {
            bindText(0, viewModel != null ? viewModel.batteryRemain : null, this.mboundView1);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            bindText(1, viewModel != null ? viewModel.voltage : null, this.mboundView2);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            bindText(2, viewModel != null ? viewModel.current : null, this.mboundView3);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            bindText(3, viewModel != null ? viewModel.power : null, this.mboundView4);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            bindText(4, viewModel != null ? viewModel.batteryStatus : null, this.mboundView5);
        }
        // 0x60 matches only a new view model or a full refresh; field changes alone leave the
        // toolbar model as it is.
        if ((dirtyFlags & 0x60L) != 0) {
            ToolbarViewModel viewModelSelf = viewModel != null ? viewModel.self : null;
            this.toolbar.setViewModel(viewModelSelf);
        }
        // Brings the toolbar's own bindings up to date in the same pass.
        executeBindingsOn(toolbar);
    }

    // Re-subscribes the local field to the current observable and shows its value.
    private void bindText(int localFieldId, ObservableField<String> field, TextView view) {
        // Moves the listener for this id onto field, or drops it when field is null; in that case
        // the text is set to null.
        updateRegistration(localFieldId, field);
        TextViewBindingAdapter.setText(view, field != null ? field.get() : null);
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.batteryRemain
        flag 1 (0x2L): viewModel.voltage
        flag 2 (0x4L): viewModel.current
        flag 3 (0x8L): viewModel.power
        flag 4 (0x10L): viewModel.batteryStatus
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
