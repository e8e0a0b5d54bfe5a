/*
 * Binds the forget-password layout, a root LinearLayout with an included toolbar binding, and
 * passes the view model down to that toolbar. Setting the view model or invalidating sets a dirty
 * bit and requests a rebind. executeBindings then copies and clears the bits under the lock. It
 * forwards the view model to the toolbar when bit 0x2 or 0x4 is set, and on every pass it runs the
 * toolbar's own pending bindings. The toolbar keeps separate dirty state, so invalidateAll,
 * hasPendingBindings and setLifecycleOwner each reach into it as well.
 */
package com.belletix.smartscooter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belletix.smartscooter.R;
import com.belletix.smartscooter.ui.login.ForgetPwdViewModel;

/**
 * Dirty bits: 0x1 toolbar, 0x2 viewModel, 0x4 full refresh.
 */
public class ActivityForgetPwdBindingImpl extends ActivityForgetPwdBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root LinearLayout; slot 1 is the included layout_toolbar under it.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0,
                new String[] {"layout_toolbar"},
                new int[] {1},
                new int[] {R.layout.layout_toolbar});
        sViewsWithIds = null;
    }
    @NonNull
    public final LinearLayout mboundView0;

    public ActivityForgetPwdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are two slots, the root at 0 and the toolbar at 1; mapBindings walks the root and
        // fills them from the include table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public ActivityForgetPwdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is declared, the toolbar at id 0, which is the only id onFieldChange
        // accepts.
        super(bindingComponent, root, 1
            , (LayoutToolbarBinding) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, so the all-ones starting value and any older bits
                // become the single full-refresh bit.
                mDirtyFlags = 0x4L;
        }
        // The toolbar keeps its own dirty bits, so a full refresh has to reach it directly.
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
        // Pending work in the toolbar counts too, since executeBindings runs it through
        // executeBindingsOn.
        return toolbar.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 3 is the only one accepted; any other id returns false so the caller can
        // tell it was ignored.
        if (3 == variableId) {
            setViewModel((ForgetPwdViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ForgetPwdViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
        if (localFieldId == 0 && fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 belongs to the toolbar; returning true reports that the change was
                    // handled.
                    mDirtyFlags |= 0x1L;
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
            // Because the bits are copied and cleared under the lock, a change that arrives during
            // this pass sets fresh bits for the next pass.
            mDirtyFlags = 0;
        }
        // 0x6 covers a new view model (0x2) or a full refresh (0x4). For example, invalidateAll
        // leaves 0x4, and 0x4 & 0x6 is nonzero, so the toolbar receives the current view model
        // even when it is null.
        if ((dirtyFlags & 0x6L) != 0) {
            this.toolbar.setViewModel(this.viewModel);
        }
        // Runs the toolbar's bindings after it has received the view model, so the same pass shows
        // the new value.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
