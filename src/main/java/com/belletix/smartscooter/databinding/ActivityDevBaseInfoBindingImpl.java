/*
 * Binds the device-info screen's eleven text views to DevBaseInfoViewModel's string fields, one
 * observable local field per view, and passes the view model's self toolbar model to the included
 * toolbar. Setting the view model, a field value changing, or invalidateAll each sets a bit in
 * mDirtyFlags and asks for a rebind. executeBindings then takes and clears the bits under the lock
 * and rewrites only the views whose masks match. Each rebind registers the field it reads again,
 * so after a swap the new model's fields are observed.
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
import com.belletix.smartscooter.ui.devbaseinfo.DevBaseInfoViewModel;

/**
 * Slots: 0 root, 1..11 the value texts (temperature, speed, mileage, curMileage, remainMileage,
 * runTime, errorCode, batteryPercent, bleVersion, driverVersion, bleUid), 12 the included toolbar.
 * Dirty bits 0x1..0x400 are local fields 0..10 in that order, 0x800 viewModel, 0x1000 full
 * refresh.
 */
public class ActivityDevBaseInfoBindingImpl extends ActivityDevBaseInfoBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Thirteen slots: the root, eleven texts, and the toolbar at slot 12, inflated from
        // layout_toolbar and passed to the superclass.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0,
                new String[] {"layout_toolbar"},
                new int[] {12},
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
    @NonNull
    public final TextView mboundView6;
    @NonNull
    public final TextView mboundView7;
    @NonNull
    public final TextView mboundView8;
    @NonNull
    public final TextView mboundView9;
    @NonNull
    public final TextView mboundView10;
    @NonNull
    public final TextView mboundView11;

    public ActivityDevBaseInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public ActivityDevBaseInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 11 local fields with ids 0..10, one per value text; onFieldChange and bindText use the
        // same ids.
        super(bindingComponent, root, 11
            , (LayoutToolbarBinding) bindings[12]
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
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (TextView) bindings[11];
        this.mboundView11.setTag(null);
        setRootTag(root);
        // Starts with every view dirty, so the first pass fills all eleven texts and the toolbar
        // model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because 0x1000 is part of every mask in
                // executeBindings.
                mDirtyFlags = 0x1000L;
        }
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
        // The screen counts as pending while its toolbar still has work.
        return toolbar.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 3, the viewModel variable, is accepted; any other id returns false.
        if (3 == variableId) {
            setViewModel((DevBaseInfoViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable DevBaseInfoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x800 alone makes every text and the toolbar rebind, since each mask below includes
            // it.
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local fields 0..10 are all ObservableField<String>; field id 0 means the value changed.
        if (localFieldId >= 0 && localFieldId <= 10 && fieldId == 0) {
            synchronized(this) {
                // Example: runTime is local field 5, so its change sets 1<<5 = 0x20, which only
                // mask 0x1820 tests, so only mboundView6 is rewritten.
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
            // new bit and leads to another pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DevBaseInfoViewModel viewModel = mViewModel;

        // Every mask is 0x1000 (full refresh) plus 0x800 (viewModel) plus the field's own bit,
        // here 0x1 for temperature.
        if ((dirtyFlags & 0x1801L) != 0) {
            bindText(0, viewModel != null ? viewModel.temperature : null, this.mboundView1);
        }
        if ((dirtyFlags & 0x1802L) != 0) {
            bindText(1, viewModel != null ? viewModel.speed : null, this.mboundView2);
        }
        if ((dirtyFlags & 0x1804L) != 0) {
            bindText(2, viewModel != null ? viewModel.mileage : null, this.mboundView3);
        }
        if ((dirtyFlags & 0x1808L) != 0) {
            bindText(3, viewModel != null ? viewModel.curMileage : null, this.mboundView4);
        }
        if ((dirtyFlags & 0x1810L) != 0) {
            bindText(4, viewModel != null ? viewModel.remainMileage : null, this.mboundView5);
        }
        if ((dirtyFlags & 0x1820L) != 0) {
            bindText(5, viewModel != null ? viewModel.runTime : null, this.mboundView6);
        }
        if ((dirtyFlags & 0x1840L) != 0) {
            bindText(6, viewModel != null ? viewModel.errorCode : null, this.mboundView7);
        }
        if ((dirtyFlags & 0x1880L) != 0) {
            bindText(7, viewModel != null ? viewModel.batteryPercent : null, this.mboundView8);
        }
        if ((dirtyFlags & 0x1900L) != 0) {
            bindText(8, viewModel != null ? viewModel.bleVersion : null, this.mboundView9);
        }
        if ((dirtyFlags & 0x1a00L) != 0) {
            bindText(9, viewModel != null ? viewModel.driverVersion : null, this.mboundView10);
        }
        // bleUid is local field 10, bit 0x400, so its mask is 0x1000 + 0x800 + 0x400 = 0x1c00.
        if ((dirtyFlags & 0x1c00L) != 0) {
            bindText(10, viewModel != null ? viewModel.bleUid : null, this.mboundView11);
        }
        // 0x1800 covers only a full refresh or a new view model; field changes never touch the
        // toolbar model.
        if ((dirtyFlags & 0x1800L) != 0) {
            ToolbarViewModel viewModelSelf = viewModel != null ? viewModel.self : null;
            this.toolbar.setViewModel(viewModelSelf);
        }
        // Brings the toolbar's pending bindings up to date in the same pass.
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
        flag 0 (0x1L): viewModel.temperature
        flag 1 (0x2L): viewModel.speed
        flag 2 (0x4L): viewModel.mileage
        flag 3 (0x8L): viewModel.curMileage
        flag 4 (0x10L): viewModel.remainMileage
        flag 5 (0x20L): viewModel.runTime
        flag 6 (0x40L): viewModel.errorCode
        flag 7 (0x80L): viewModel.batteryPercent
        flag 8 (0x100L): viewModel.bleVersion
        flag 9 (0x200L): viewModel.driverVersion
        flag 10 (0x400L): viewModel.bleUid
        flag 11 (0x800L): viewModel
        flag 12 (0x1000L): null
    flag mapping end*/
}
