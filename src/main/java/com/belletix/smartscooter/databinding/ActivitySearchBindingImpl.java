/*
 * Binds the search screen to a SearchViewModel: the tips text, the visibility of two progress
 * bars, a click command on the search area, and the toolbar's own view model. Setting the view
 * model or calling invalidateAll marks dirty bits and requests a rebind, while changes inside the
 * three observables arrive through onFieldChange as their own bits. executeBindings snapshots and
 * clears the bits under the lock, then runs only the blocks whose mask matches, re-subscribing
 * each observable as it reads it. Finally it rebinds the included toolbar.
 */
package com.belletix.smartscooter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.belletix.smartscooter.R;
import com.belletix.smartscooter.ui.base.viewmodel.ToolbarViewModel;
import com.belletix.smartscooter.ui.search.SearchViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Slots: 0 root, 1 searchTips text, 2 search area (searchClickCommand), 3 progress ring
 * (progressVisibility), 4 scan bar (scanVisibility), 5 the included toolbar. Dirty bits: 0x1
 * searchTips, 0x2 progressVisibility, 0x4 scanVisibility, 0x8 viewModel, 0x10 full refresh.
 */
public class ActivitySearchBindingImpl extends ActivitySearchBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // There are six slots in total; the toolbar layout is included into the root, slot 0, and
        // its binding lands in slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0,
                new String[] {"layout_toolbar"},
                new int[] {5},
                new int[] {R.layout.layout_toolbar});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final LinearLayout mboundView0;
    @NonNull
    public final TextView mboundView1;
    @NonNull
    public final FrameLayout mboundView2;
    @NonNull
    public final ProgressBar mboundView3;
    @NonNull
    public final ProgressBar mboundView4;

    public ActivitySearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ActivitySearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields are watched: searchTips, progressVisibility and scanVisibility.
        super(bindingComponent, root, 3
            , (LayoutToolbarBinding) bindings[5]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ProgressBar) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (ProgressBar) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces whatever was pending with the full-refresh bit 0x10, which every mask
                // in executeBindings contains, so one pass rebinds everything; the toolbar is
                // invalidated separately because it tracks its own flags.
                mDirtyFlags = 0x10L;
        }
        include.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar also counts, so callers see the state of the whole screen.
        return include.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 3, the view model, is known; other ids return false.
        if (3 == variableId) {
            setViewModel((SearchViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable SearchViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is part of every mask in executeBindings, so a new view model rebinds every
            // view.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        include.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // 0 searchTips (ObservableField<String>), 1 progressVisibility and 2 scanVisibility
        // (ObservableInt); field id 0 means the value changed.
        if (localFieldId >= 0 && localFieldId <= 2 && fieldId == 0) {
            synchronized(this) {
                // The bit equals the slot number: slot 2 (scanVisibility) sets 1L << 2 = 0x4,
                // which only the 0x1c block reads.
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
            mDirtyFlags = 0;
        }
        SearchViewModel viewModel = mViewModel;

        // Mask 0x19 covers searchTips, viewModel or full refresh; a searchTips change alone (0x1)
        // runs only this block.
        if ((dirtyFlags & 0x19L) != 0) {
            // read viewModel.searchTips.get()
            ObservableField<String> viewModelSearchTips = viewModel != null ? viewModel.searchTips : null;
            // Re-registering here moves the listener to the current view model's field, or drops
            // it when the view model is null.
            updateRegistration(0, viewModelSearchTips);
            TextViewBindingAdapter.setText(this.mboundView1, viewModelSearchTips != null ? viewModelSearchTips.get() : null);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // read viewModel.progressVisibility.get()
            ObservableInt viewModelProgressVisibility = viewModel != null ? viewModel.progressVisibility : null;
            updateRegistration(1, viewModelProgressVisibility);
            // With no view model the bar gets 0, which is View.VISIBLE, so it shows rather than
            // hides.
            this.mboundView3.setVisibility(viewModelProgressVisibility != null ? viewModelProgressVisibility.get() : 0);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // read viewModel.scanVisibility.get()
            ObservableInt viewModelScanVisibility = viewModel != null ? viewModel.scanVisibility : null;
            updateRegistration(2, viewModelScanVisibility);
            // This uses the same fallback as above, so the scan bar is visible when the view model
            // is null.
            this.mboundView4.setVisibility(viewModelScanVisibility != null ? viewModelScanVisibility.get() : 0);
        }
        // Commands and the toolbar model are plain fields, not observables, so they are rebound
        // only on a new view model or a full refresh.
        if ((dirtyFlags & 0x18L) != 0) {
            BindingCommand viewModelSearchClickCommand = null;
            ToolbarViewModel viewModelSelf = null;
            if (viewModel != null) {
                viewModelSearchClickCommand = viewModel.searchClickCommand;
                viewModelSelf = viewModel.self;
            }
            ViewAdapter.onClickCommand(this.mboundView2, viewModelSearchClickCommand, false);
            this.include.setViewModel(viewModelSelf);
        }
        // Runs the toolbar's pending bindings now, so it updates in the same pass as this screen.
        executeBindingsOn(include);
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.searchTips
        flag 1 (0x2L): viewModel.progressVisibility
        flag 2 (0x4L): viewModel.scanVisibility
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
