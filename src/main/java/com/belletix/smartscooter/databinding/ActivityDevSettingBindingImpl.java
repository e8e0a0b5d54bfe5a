/*
 * Binds the device-settings view model to the screen. Seven observable fields feed the units text,
 * the two switches and four regeneration and speed labels. The model's click commands go to the
 * units row and four info rows, and its toolbar model goes to the included toolbar. setViewModel
 * or a field change sets a dirty bit and requests a rebind; executeBindings then takes and clears
 * the bits under the lock and refreshes only the views those bits cover. The toolbar binding is
 * invalidated, checked for pending work and executed together with this one.
 */
package com.belletix.smartscooter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.belletix.smartscooter.R;
import com.belletix.smartscooter.ui.base.viewmodel.ToolbarViewModel;
import com.belletix.smartscooter.ui.devsetting.DevSettingViewModel;
import com.belletix.smartscooter.widget.BubbleSeekBar;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Slots: 0 root, 1 unitView (units row), 2 unitText, 3 lampSwitch, 4 accSwitch, 5 regenPercent,
 * 6 speedText, 7 minSpeedText, 8 maxSpeedText, 9 battery-capacity row, 10 base-info row, 11
 * battery-info row, 12 firmware row, 13 the included toolbar, 14 regenerationSeekBar and 15
 * speedSeekBar (found by id). Dirty bits 0x1..0x40 are local fields 0..6 (unitText, lampAlwaysOn,
 * accEnable, regenPercent, speedText, minSpeedText, maxSpeedText), 0x80 viewModel, 0x100 full refresh.
 * The switches are bound one way; the activity's checked listeners write the choice.
 */
public class ActivityDevSettingBindingImpl extends ActivityDevSettingBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // There are 16 slots: indices 0 to 13 come from tagged views and the include, and 14 and
        // 15 come from the id lookup below. The count must match the 16 passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        // The toolbar include belongs to the root (slot 0), and its binding object is stored in
        // slot 13.
        sIncludes.setIncludes(0,
                new String[] {"layout_toolbar"},
                new int[] {13},
                new int[] {R.layout.layout_toolbar});
        // The seek bars carry no binding expressions, so they are found by id rather than by tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.regenerationSeekBar, 14);
        sViewsWithIds.put(R.id.speedSeekBar, 15);
    }
    // views
    @NonNull
    public final LinearLayout mboundView0;
    @NonNull
    public final TextView mboundView2;
    @NonNull
    public final TextView mboundView5;
    @NonNull
    public final TextView mboundView6;
    @NonNull
    public final TextView mboundView7;
    @NonNull
    public final TextView mboundView8;
    @NonNull
    public final LinearLayout mboundView9;
    @NonNull
    public final LinearLayout mboundView10;
    @NonNull
    public final LinearLayout mboundView11;
    @NonNull
    public final LinearLayout mboundView12;

    public ActivityDevSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills an array indexed by slot; the second
        // constructor only casts those entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    public ActivityDevSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of local fields, the observables in slots 0 to 6 that bindText and
        // bindChecked watch through updateRegistration.
        super(bindingComponent, root, 7
            , (LinearLayout) bindings[1]
            , (SwitchCompat) bindings[3]
            , (SwitchCompat) bindings[4]
            , (BubbleSeekBar) bindings[14]
            , (BubbleSeekBar) bindings[15]
            , (LayoutToolbarBinding) bindings[13]
            );
        // Clearing the tags removes the markers that were only needed to find these views.
        this.unitView.setTag(null);
        this.lampSwitch.setTag(null);
        this.accSwitch.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.mboundView10 = (LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        // Stores this binding on the root view, so the binding can be looked up again from the
        // root later.
        setRootTag(root);
        // Queues the first full bind; the views show no model data until it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is part of every mask in executeBindings (for example 0x181 = 0x100 | 0x80
                // | 0x1), so this one bit makes every block run.
                mDirtyFlags = 0x100L;
        }
        // The toolbar keeps its own dirty flags, so it must be invalidated separately.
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
        // Pending work in the included toolbar also counts as pending for this screen.
        return toolbar.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // 3 is the viewModel variable id, the same id passed to notifyPropertyChanged below. Any
        // other id returns false.
        if (3 == variableId) {
            setViewModel((DevSettingViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable DevSettingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Every mask in executeBindings contains 0x80, so a new model re-subscribes all seven
            // observables and rebinds the commands and the toolbar.
            mDirtyFlags |= 0x80L;
        }
        // Tells observers of this binding that the viewModel property changed.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same lifecycle owner down to the included toolbar.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local fields 0..6 are ObservableFields; field id 0 means the value changed.
        if (localFieldId >= 0 && localFieldId <= 6 && fieldId == 0) {
            synchronized(this) {
                // For example, a change to speedText (local field 4) sets 1 << 4 = 0x10. Only the
                // 0x190 mask matches that bit, so only mboundView6 is redrawn.
                mDirtyFlags |= 1L << localFieldId;
            }
            // Returning true lets the base class schedule a rebind.
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local, so every block below uses the same reference.
        DevSettingViewModel viewModel = mViewModel;

        // Each text or switch block runs on its own field bit, on 0x80 (new model) or on 0x100
        // (full refresh). A null model yields null observables, which drops the slot's
        // subscription and clears the view.
        if ((dirtyFlags & 0x181L) != 0) {
            bindText(0, viewModel != null ? viewModel.unitText : null, this.mboundView2);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            // For a null field safeUnbox yields false, so the switch shows as off.
            bindChecked(1, viewModel != null ? viewModel.lampAlwaysOn : null, this.lampSwitch);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            bindChecked(2, viewModel != null ? viewModel.accEnable : null, this.accSwitch);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            bindText(3, viewModel != null ? viewModel.regenPercent : null, this.mboundView5);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            bindText(4, viewModel != null ? viewModel.speedText : null, this.mboundView6);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            bindText(5, viewModel != null ? viewModel.minSpeedText : null, this.mboundView7);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            bindText(6, viewModel != null ? viewModel.maxSpeedText : null, this.mboundView8);
        }
        // The commands and the toolbar model are plain fields, not observables. They change only
        // with the model, so they are rebound only on 0x80 or 0x100.
        if ((dirtyFlags & 0x180L) != 0) {
            BindingCommand viewModelUnitPopCommand = null;
            BindingCommand viewModelBatteryDialogCommand = null;
            BindingCommand viewModelDevBaseInfoCommand = null;
            BindingCommand viewModelBatteryInfoCommand = null;
            BindingCommand viewModelFirmwareCommand = null;
            ToolbarViewModel viewModelSelf = null;
            if (viewModel != null) {
                viewModelUnitPopCommand = viewModel.unitPopCommand;
                viewModelBatteryDialogCommand = viewModel.batteryDialogCommand;
                viewModelDevBaseInfoCommand = viewModel.devBaseInfoCommand;
                viewModelBatteryInfoCommand = viewModel.batteryInfoCommand;
                viewModelFirmwareCommand = viewModel.firmwareCommand;
                viewModelSelf = viewModel.self;
            }
            ViewAdapter.onClickCommand(this.unitView, viewModelUnitPopCommand, false);
            ViewAdapter.onClickCommand(this.mboundView9, viewModelBatteryDialogCommand, false);
            ViewAdapter.onClickCommand(this.mboundView10, viewModelDevBaseInfoCommand, false);
            ViewAdapter.onClickCommand(this.mboundView11, viewModelBatteryInfoCommand, false);
            ViewAdapter.onClickCommand(this.mboundView12, viewModelFirmwareCommand, false);
            // The toolbar model is handed over here and drawn by executeBindingsOn just after.
            this.toolbar.setViewModel(viewModelSelf);
        }
        // Runs the toolbar's pending bindings in this same pass, so both layouts update together.
        executeBindingsOn(toolbar);
    }

    // Re-subscribes the local field to the current observable and shows its value.
    private void bindText(int localFieldId, ObservableField<String> field, TextView view) {
        // updateRegistration drops the listener on the previous observable in this slot and
        // listens to the new one, so replacing the model leaves no old subscription behind.
        updateRegistration(localFieldId, field);
        TextViewBindingAdapter.setText(view, field != null ? field.get() : null);
    }

    // Same for a Boolean field shown by a switch; setChecked does nothing when the state is equal.
    private void bindChecked(int localFieldId, ObservableField<Boolean> field, SwitchCompat view) {
        updateRegistration(localFieldId, field);
        CompoundButtonBindingAdapter.setChecked(view, ViewDataBinding.safeUnbox(field != null ? field.get() : null));
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.unitText
        flag 1 (0x2L): viewModel.lampAlwaysOn
        flag 2 (0x4L): viewModel.accEnable
        flag 3 (0x8L): viewModel.regenPercent
        flag 4 (0x10L): viewModel.speedText
        flag 5 (0x20L): viewModel.minSpeedText
        flag 6 (0x40L): viewModel.maxSpeedText
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
    flag mapping end*/
}
