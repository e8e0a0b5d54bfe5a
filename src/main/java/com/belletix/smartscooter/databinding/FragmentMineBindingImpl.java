/*
 * Binds the Mine tab's layout to a MineViewModel: three observable strings go into three text
 * views, and four click commands go onto four views. Setters and field-change callbacks only set
 * bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * under the lock and refreshes only the views whose mask they hit. Bit 0x8 (a new view model) and
 * bit 0x10 (invalidateAll) fall in every mask, so either one rebinds everything.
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

import com.belletix.smartscooter.ui.tab_bar.fragment.MineViewModel;

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Dirty bits: 0x1 username, 0x2 avatar, 0x4 version, 0x8 viewModel, 0x10 full refresh.
 */
public class FragmentMineBindingImpl extends FragmentMineBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final LinearLayout mboundView0;

    public FragmentMineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight views come from the layout: index 0 is the root LinearLayout, and indexes 1 to 7
        // go to the base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public FragmentMineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable fields this binding can watch, matching local ids 0..2
        // used by onFieldChange and text.
        super(bindingComponent, root, 3
            , (LinearLayout) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            );
        for (int i = 1; i < 8; i++) {
            ((View) bindings[i]).setTag(null);
        }
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces the first bind to cover every view, since 0x10 is in each mask of
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
        // 3 is the view model's variable id; any other id returns false so the caller knows this
        // layout has no such variable.
        if (3 == variableId) {
            setViewModel((MineViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable MineViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x8 is part of every mask in executeBindings, so the next pass rebinds all texts and
            // all four click commands, even when the new model is null.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local fields 0..2 are username, avatar and version; field id 0 means the value changed.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId < 3) {
            synchronized(this) {
                    // Example: an avatar change arrives as local id 1, giving bit 0x2, which only
                    // the tvAvatar mask 0x1a contains.
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    private String text(int localFieldId, ObservableField<String> field) {
        // Registering before reading makes later changes to this field come back through
        // onFieldChange under the same local id; a null field drops the watch for that id.
        updateRegistration(localFieldId, field);
        return field != null ? field.get() : null;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing under the lock means a change that arrives while binding sets a
            // fresh bit and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MineViewModel viewModel = this.viewModel;
        boolean hasViewModel = viewModel != null;

        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.tvUsername, text(0, hasViewModel ? viewModel.username : null));
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.tvAvatar, text(1, hasViewModel ? viewModel.avatar : null));
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.tvVersion, text(2, hasViewModel ? viewModel.version : null));
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // Commands are rebound only on a new view model or a full refresh, since they are
            // plain fields with no change callbacks.
            ViewAdapter.onClickCommand(this.personalLayout, hasViewModel ? viewModel.personalCommand : null, false);
            ViewAdapter.onClickCommand(this.notOpenA, hasViewModel ? viewModel.notOpenCommandA : null, false);
            ViewAdapter.onClickCommand(this.notOpenB, hasViewModel ? viewModel.notOpenCommandB : null, false);
            ViewAdapter.onClickCommand(this.notOpenC, hasViewModel ? viewModel.notOpenCommandC : null, false);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.username
        flag 1 (0x2L): viewModel.avatar
        flag 2 (0x4L): viewModel.version
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidateAll
    flag mapping end*/
}
