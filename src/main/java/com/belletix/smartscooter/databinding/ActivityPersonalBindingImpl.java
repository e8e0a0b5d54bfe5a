/*
 * Shows PersonalViewModel's avatar and name observables in two text views and hands the same view
 * model to the included toolbar. A change to either observable sets its own bit; setViewModel sets
 * 0x8 and invalidateAll sets 0x10. executeBindings copies and clears the bits, then rebinds a text
 * view when its own bit or either global bit is set. It runs the toolbar's pending bindings on
 * every pass. invalidateAll, hasPendingBindings and setLifecycleOwner also reach into the toolbar,
 * which keeps its own state.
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
import com.belletix.smartscooter.ui.personal.PersonalViewModel;

/**
 * Dirty bits: 0x1 avatar, 0x2 name, 0x4 toolbar, 0x8 viewModel, 0x10 full refresh.
 */
public class ActivityPersonalBindingImpl extends ActivityPersonalBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, 1 avatar text, 2 name text, 3 the included layout_toolbar under
        // slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
                new String[] {"layout_toolbar"},
                new int[] {3},
                new int[] {R.layout.layout_toolbar});
        sViewsWithIds = null;
    }
    @NonNull
    public final LinearLayout mboundView0;

    public ActivityPersonalBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root, avatar, name, and the included toolbar at 3, as laid out in
        // sIncludes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ActivityPersonalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields, avatar, name and the toolbar, matching the range onFieldChange
        // accepts.
        super(bindingComponent, root, 3
            , (LayoutToolbarBinding) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.tvAvatar.setTag(null);
        this.tvName.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        // A full refresh has to reach the toolbar's separate dirty bits directly.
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
        // Counts the toolbar's pending work as well, since this binding is the one that runs it.
        return toolbar.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((PersonalViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable PersonalViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the toolbar the same lifecycle owner, so both bindings observe under one
        // lifecycle.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local fields: 0 viewModel.avatar, 1 viewModel.name, 2 the toolbar binding.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId < 3) {
            synchronized(this) {
                    // For example, a name change (id 1) sets 1 << 1 = 0x2, and only tvName is
                    // rebound.
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    private String text(int localFieldId, ObservableField<String> field) {
        updateRegistration(localFieldId, field);
        // Registration follows the current observable; a null field unregisters it and leaves the
        // text null.
        return field != null ? field.get() : null;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PersonalViewModel viewModel = this.viewModel;
        boolean hasViewModel = viewModel != null;

        // 0x19 is the avatar bit 0x1 | the viewModel bit 0x8 | the full-refresh bit 0x10.
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.tvAvatar, text(0, hasViewModel ? viewModel.avatar : null));
        }
        // 0x1a is name 0x2 | 0x8 | 0x10, so a name change on its own leaves the avatar untouched.
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.tvName, text(1, hasViewModel ? viewModel.name : null));
        }
        // 0x18: the toolbar gets the view model only when it changes or on a full refresh, never
        // on text changes.
        if ((dirtyFlags & 0x18L) != 0) {
            this.toolbar.setViewModel(viewModel);
        }
        // Runs after the forward above, so the toolbar binds with the value it has just received.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.avatar
        flag 1 (0x2L): viewModel.name
        flag 2 (0x4L): toolbar
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidateAll
    flag mapping end*/
}
