/*
 * Binds the device selection screen: a RecyclerView fed from the view model's deviceItems list and
 * itemBinding through a caller-supplied adapter, plus the included toolbar's view model. The
 * adapter and view model setters mark bits and request a rebind, and any change in the watched
 * list marks bit 0x1 through onFieldChange. executeBindings reads both variables once and
 * re-registers the list. It then hands the list, item binding and adapter to
 * BindingRecyclerViewAdapters.setAdapter, and finally updates and rebinds the toolbar.
 */
package com.belletix.smartscooter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.scooter.core.ui.item.DeviceItem;

import com.belletix.smartscooter.R;
import com.belletix.smartscooter.ui.base.viewmodel.ToolbarViewModel;
import com.belletix.smartscooter.ui.selectdev.SelectDevRecyclerViewAdapter;
import com.belletix.smartscooter.ui.selectdev.SelectViewModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * Slots: 0 root, 1 the device list, 2 the included toolbar. Dirty bits: 0x1
 * viewModel.deviceItems, 0x2 adapter, 0x4 viewModel, 0x8 full refresh.
 */
public class ActivitySelectDevBindingImpl extends ActivitySelectDevBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // There are three slots; the toolbar is included into the root and its binding ends up in
        // slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
                new String[] {"layout_toolbar"},
                new int[] {2},
                new int[] {R.layout.layout_toolbar});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView mboundView1;

    public ActivitySelectDevBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ActivitySelectDevBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, watches the device list.
        super(bindingComponent, root, 1
            , (LayoutToolbarBinding) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RecyclerView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is covered by both masks in executeBindings, so a full refresh rebinds
                // both the list and the toolbar; the toolbar also gets its own invalidateAll.
                mDirtyFlags = 0x8L;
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
        // An otherwise idle screen with a pending toolbar still reports true.
        return toolbar.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 2 is the adapter variable, id 3 the viewModel.
        if (2 == variableId) {
            setAdapter((SelectDevRecyclerViewAdapter) variable);
        }
        else if (3 == variableId) {
            setViewModel((SelectViewModel) variable);
        }
        else {
            return false;
        }
        return true;
    }

    @Override
    public void setAdapter(@Nullable SelectDevRecyclerViewAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // Bit 0x2 falls only in mask 0xf, so a new adapter rebinds the list but leaves the
            // toolbar alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable SelectViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 matches both masks, so the list and the toolbar's view model are both
            // refreshed.
            mDirtyFlags |= 0x4L;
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
        // Local field 0 is viewModel.deviceItems; any list change marks it.
        if (localFieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both variables are read once, so the whole pass uses one consistent pair even if a
        // setter runs meanwhile.
        SelectViewModel viewModel = mViewModel;
        SelectDevRecyclerViewAdapter adapter = mAdapter;
        ObservableList<DeviceItem> viewModelDeviceItems = null;
        ItemBinding<DeviceItem> viewModelItemBinding = null;
        ToolbarViewModel viewModelSelf = null;

        // Mask 0xf is every bit in use, so any pending change reaches this block; it also fills
        // viewModelSelf, which the 0xc block reads and which stays null when the view model is
        // null.
        if ((dirtyFlags & 0xfL) != 0) {
            if (viewModel != null) {
                // read viewModel.deviceItems, viewModel.itemBinding
                viewModelDeviceItems = viewModel.deviceItems;
                viewModelItemBinding = viewModel.itemBinding;
                viewModelSelf = viewModel.self;
            }
            // Moves the list listener to the current view model's list, or removes it when there
            // is none.
            updateRegistration(0, viewModelDeviceItems);
            // The adapter keeps listening to the list itself; calling this again with the same
            // list and adapter changes nothing.
            BindingRecyclerViewAdapters.setAdapter(this.mboundView1, viewModelItemBinding, viewModelDeviceItems, adapter, null, null, null);
        }
        // Because 0xc is a subset of 0xf, the block above has always read viewModelSelf by the
        // time this one runs.
        if ((dirtyFlags & 0xcL) != 0) {
            this.toolbar.setViewModel(viewModelSelf);
        }
        // Lets the toolbar apply its pending bindings in this same pass.
        executeBindingsOn(toolbar);
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.deviceItems
        flag 1 (0x2L): adapter
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
