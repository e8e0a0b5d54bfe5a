/*
 * Binds the dashboard tab to a MiddleViewModel: six texts and the error view's visibility come
 * from observable fields, and six views get click commands. A new view model or invalidateAll sets
 * a bit that every check includes, while a change in one observable marks only that field's bit
 * through onFieldChange. executeBindings snapshots and clears the bits under the lock. For each
 * dirty field it re-subscribes to the current observable, reads it and sets the view, and it
 * rebinds commands only when the view model itself changed or a full refresh is due.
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
import com.belletix.smartscooter.ui.tab_bar.fragment.MiddleViewModel;
import com.belletix.smartscooter.widget.DashboardView;

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Local fields 0..6: deviceName, speed, mileage, batteryText, remainingMileage, errorText,
 * errorVisibility, each with its own dirty bit. 0x80 is viewModel, 0x100 invalidateAll.
 */
public class FragmentMiddleBindingImpl extends FragmentMiddleBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Views without expressions that MiddleFragment drives itself are found by id.
        sViewsWithIds = new SparseIntArray();
        // Slots 13 to 15 follow the twelve views that carry expressions, so the array has 16
        // entries.
        sViewsWithIds.put(R.id.productOptionView, 13);
        sViewsWithIds.put(R.id.dashboardView, 14);
        sViewsWithIds.put(R.id.tvSpeedUnit, 15);
    }
    @NonNull
    public final LinearLayout mboundView0;

    public FragmentMiddleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    public FragmentMiddleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven local fields are observed, one for each observable read in executeBindings.
        super(bindingComponent, root, 7
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (LinearLayout) bindings[13]
            , (DashboardView) bindings[14]
            , (TextView) bindings[15]
            );
        // Slots 1 to 12 are the views with expressions, whose layout tags are no longer needed;
        // slots 13 to 15 were found by id and are left as they are.
        for (int i = 1; i < 13; i++) {
            ((View) bindings[i]).setTag(null);
        }
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x100 is in every check in executeBindings, so the first pass sets all
                // texts, the visibility and the commands.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((MiddleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable MiddleViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x80 is also in every check, so a new view model, or null, refreshes every view
            // and re-subscribes every field.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every local field is an ObservableField; field id 0 means its value changed.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId < 7) {
            synchronized(this) {
                    // For example, errorText is slot 5, so a change sets 1L << 5 = 0x20 and only
                    // the tvError text is rebound in the next pass.
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    /** True when local field's own bit, viewModel or invalidateAll is dirty. */
    private static boolean dirty(long dirtyFlags, int localFieldId) {
        // For slot 3 the mask is 0x8 | 0x180 = 0x188, so a battery text change, a new view model
        // or a full refresh all qualify.
        return (dirtyFlags & ((1L << localFieldId) | 0x180L)) != 0;
    }

    /** Re-subscribes local field id to the current observable and reads its value. */
    private <T> T value(int localFieldId, ObservableField<T> field) {
        // Passing null drops the listener on this slot, so a replaced or cleared view model stops
        // notifying this binding.
        updateRegistration(localFieldId, field);
        return field != null ? field.get() : null;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means changes that arrive during the pass set fresh
        // bits and are kept for the next pass rather than lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MiddleViewModel viewModel = this.viewModel;
        // A null view model makes every field argument null, so the texts are set from null and
        // all subscriptions are dropped.
        boolean hasViewModel = viewModel != null;

        if (dirty(dirtyFlags, 0)) {
            TextViewBindingAdapter.setText(this.tvDeviceName, value(0, hasViewModel ? viewModel.deviceName : null));
        }
        if (dirty(dirtyFlags, 1)) {
            TextViewBindingAdapter.setText(this.tvSpeed, value(1, hasViewModel ? viewModel.speed : null));
        }
        if (dirty(dirtyFlags, 2)) {
            TextViewBindingAdapter.setText(this.tvMileage, value(2, hasViewModel ? viewModel.mileage : null));
        }
        if (dirty(dirtyFlags, 3)) {
            TextViewBindingAdapter.setText(this.tvBattery, value(3, hasViewModel ? viewModel.batteryText : null));
        }
        if (dirty(dirtyFlags, 4)) {
            TextViewBindingAdapter.setText(this.tvRemainingMileage, value(4, hasViewModel ? viewModel.remainingMileage : null));
        }
        if (dirty(dirtyFlags, 5)) {
            TextViewBindingAdapter.setText(this.tvError, value(5, hasViewModel ? viewModel.errorText : null));
        }
        if (dirty(dirtyFlags, 6)) {
            // safeUnbox turns a null Integer into 0, which is View.VISIBLE, so the error view
            // shows when the visibility field is missing.
            this.tvError.setVisibility(ViewDataBinding.safeUnbox(value(6, hasViewModel ? viewModel.errorVisibility : null)));
        }
        // Commands are plain fields that are not observed, so they are rebound only on a new view
        // model or a full refresh.
        if ((dirtyFlags & 0x180L) != 0) {
            ViewAdapter.onClickCommand(this.tvConnectStatus, hasViewModel ? viewModel.connectCommand : null, false);
            ViewAdapter.onClickCommand(this.tvLock, hasViewModel ? viewModel.lockCommand : null, false);
            ViewAdapter.onClickCommand(this.lampView, hasViewModel ? viewModel.lampCommand : null, false);
            ViewAdapter.onClickCommand(this.tvRunMode, hasViewModel ? viewModel.runModeCommand : null, false);
            ViewAdapter.onClickCommand(this.cruiseView, hasViewModel ? viewModel.accCommand : null, false);
            ViewAdapter.onClickCommand(this.settingsView, hasViewModel ? viewModel.settingsCommand : null, false);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.deviceName
        flag 1 (0x2L): viewModel.speed
        flag 2 (0x4L): viewModel.mileage
        flag 3 (0x8L): viewModel.batteryText
        flag 4 (0x10L): viewModel.remainingMileage
        flag 5 (0x20L): viewModel.errorText
        flag 6 (0x40L): viewModel.errorVisibility
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): invalidateAll
    flag mapping end*/
}
