/*
 * Binds the error-info screen, whose layout has only a root frame and no expressions. The view
 * model is stored but never read, so a binding pass only clears the single full-refresh flag. The
 * remaining methods answer pending-work checks and accept the viewModel variable id.
 */
package com.belletix.smartscooter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belletix.smartscooter.ui.errorinfo.ErrorInfoViewModel;

public class ActivityErrorInfoBindingImpl extends ActivityErrorInfoBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final FrameLayout mboundView0;

    public ActivityErrorInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Only one slot, the root, is mapped; there are no includes and no id lookups.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public ActivityErrorInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are watched, which is why onFieldChange never claims a change.
        super(bindingComponent, root, 0);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag; hasPendingBindings reports true until executeBindings
                // clears it.
                mDirtyFlags = 0x1L;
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
        // Only variable id 3 is accepted; any other id returns false, showing the layout has no
        // such variable.
        if (3 == variableId) {
            setViewModel((ErrorInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ErrorInfoViewModel ViewModel) {
        // Nothing in the layout reads the view model, so no rebind is needed.
        this.viewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass, because no bound expression needs redrawing.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): invalidateAll
    flag mapping end*/
}
