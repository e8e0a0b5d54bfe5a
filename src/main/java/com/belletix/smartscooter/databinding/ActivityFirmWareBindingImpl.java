/*
 * Binds the firmware screen. Two observable strings from the view model fill the current and
 * driver version labels, the check button runs checkVersionCommand, and the toolbar gets the
 * model's toolbar view model. A version change or a new model sets dirty bits and requests a
 * rebind. executeBindings then takes and clears the bits under the lock, updates only the matching
 * views, and finally runs the included toolbar's bindings.
 */
package com.belletix.smartscooter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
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
import com.belletix.smartscooter.ui.firmware.FirmWareViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Slots: 0 root, 1 currentVersion, 2 driverVersion, 3 the check button (checkVersionCommand), 4
 * the included toolbar. Dirty bits: 0x1 currentVersion, 0x2 driverVersion, 0x4 viewModel, 0x8
 * full refresh.
 */
public class ActivityFirmWareBindingImpl extends ActivityFirmWareBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // There are 5 slots; the toolbar binding object is stored in slot 4, inside the root at
        // slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0,
                new String[] {"layout_toolbar"},
                new int[] {4},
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
    public final Button mboundView3;

    public ActivityFirmWareBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ActivityFirmWareBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 2 local fields: currentVersion in slot 0 and driverVersion in slot 1.
        super(bindingComponent, root, 2
            , (LayoutToolbarBinding) bindings[4]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (Button) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is in every mask in executeBindings (0xd, 0xe, 0xc), so it runs all three
                // blocks.
                mDirtyFlags = 0x8L;
        }
        toolbarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return toolbarLayout.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        if (3 == variableId) {
            setViewModel((FirmWareViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable FirmWareViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is also in all three masks, because a new model must re-subscribe both version
            // fields and rebind the command and the toolbar.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar gets the same lifecycle owner.
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // 0 currentVersion, 1 driverVersion (ObservableField<String>); field id 0 means the value
        // changed.
        if ((localFieldId == 0 || localFieldId == 1) && fieldId == 0) {
            synchronized(this) {
                // For example, a driverVersion change arrives as slot 1 and sets 1 << 1 = 0x2.
                // Only the 0xe mask contains that bit, so only the driver label is redrawn.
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
            dirtyFlags = mDirtyFlags;
            // Flags are copied and cleared under the lock, so a change that lands mid-pass sets
            // new bits and is handled in the next pass.
            mDirtyFlags = 0;
        }
        FirmWareViewModel viewModel = mViewModel;

        // 0xd = 0x8 | 0x4 | 0x1, so this block runs on a full refresh, a new model or a
        // currentVersion change.
        if ((dirtyFlags & 0xdL) != 0) {
            ObservableField<String> viewModelCurrentVersion = viewModel != null ? viewModel.currentVersion : null;
            // With a null model the slot is unregistered and the label is cleared.
            updateRegistration(0, viewModelCurrentVersion);
            TextViewBindingAdapter.setText(this.mboundView1, viewModelCurrentVersion != null ? viewModelCurrentVersion.get() : null);
        }
        // 0xe = 0x8 | 0x4 | 0x2 covers the driver label in the same way.
        if ((dirtyFlags & 0xeL) != 0) {
            ObservableField<String> viewModelDriverVersion = viewModel != null ? viewModel.driverVersion : null;
            updateRegistration(1, viewModelDriverVersion);
            TextViewBindingAdapter.setText(this.mboundView2, viewModelDriverVersion != null ? viewModelDriverVersion.get() : null);
        }
        // 0xc = 0x8 | 0x4. The command and the toolbar model are plain fields, so only a new model
        // or a full refresh rebinds them.
        if ((dirtyFlags & 0xcL) != 0) {
            BindingCommand viewModelCheckVersionCommand = null;
            ToolbarViewModel viewModelSelf = null;
            if (viewModel != null) {
                viewModelCheckVersionCommand = viewModel.checkVersionCommand;
                viewModelSelf = viewModel.self;
            }
            ViewAdapter.onClickCommand(this.mboundView3, viewModelCheckVersionCommand, false);
            this.toolbarLayout.setViewModel(viewModelSelf);
        }
        // Applies the toolbar's pending bindings, including the model just handed to it.
        executeBindingsOn(toolbarLayout);
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.currentVersion
        flag 1 (0x2L): viewModel.driverVersion
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
