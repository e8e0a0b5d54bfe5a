/*
 * Keeps the toolbar views in step with a ToolbarViewModel by using dirty bits. A change in an
 * observed field, or a new model, sets a bit and requests a rebind. executeBindings then takes and
 * clears the bits under the lock and updates only the views whose source bits are set. Four
 * observables (title, rightVisibility, backVisibility and rightText) are watched in local field
 * slots 0 to 3. The three click commands are plain fields, read again only when the model itself
 * changes or everything is invalidated.
 */
package com.belletix.smartscooter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belletix.smartscooter.ui.base.viewmodel.ToolbarViewModel;

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class LayoutToolbarBindingImpl extends LayoutToolbarBinding {

    /**
     * Null because the layout includes no other layouts and no view is looked up by id.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;

    public LayoutToolbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns five views in tag order: 0 toolbar, 1 navIcon, 2 subtitleText, 3
        // titleText, 4 menuIcon. The array constructor casts them in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public LayoutToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable slots used in executeBindings. It differs from the 5
        // mapped views because it counts watched fields, not views.
        super(bindingComponent, root, 4
            , (ImageView) bindings[1]
            , (ImageView) bindings[4]
            , (Toolbar) bindings[0]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        // Binding tags are cleared once mapped, and setRootTag then links the root back to this
        // binding.
        this.navIcon.setTag(null);
        this.menuIcon.setTag(null);
        this.toolbar.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // Queues the first full bind of every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x20 is enough: every mask in executeBindings (0x30, 0x31, 0x32,
                // 0x34, 0x38) contains it.
                mDirtyFlags = 0x20L;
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
        // 1 is the only variable id accepted here; other ids return false.
        if (1 == variableId) {
            setViewModel((ToolbarViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ToolbarViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match the updateRegistration calls: 0 title, 1 rightVisibility, 2 backVisibility,
        // 3 rightText.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelRightVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelBackVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelRightText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each of the four handlers follows the same rule: only fieldId 0, the whole-object change
     * sent by set(), marks that slot's bit (0x1, 0x2, 0x4 or 0x8) and returns true.
     */
    public final boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelRightVisibility(androidx.databinding.ObservableInt ViewModelRightVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelBackVisibility(androidx.databinding.ObservableInt ViewModelBackVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelRightText(androidx.databinding.ObservableField<java.lang.String> ViewModelRightText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared in one locked step, so changes that arrive mid-pass set
        // new bits for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        BindingCommand viewModelMoreClick = null;
        java.lang.String viewModelTitleGet = null;
        java.lang.String viewModelRightTextGet = null;
        BindingCommand viewModelTitleClick = null;
        androidx.databinding.ObservableInt viewModelRightVisibility = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelRightText = null;
        androidx.databinding.ObservableInt viewModelBackVisibility = null;
        BindingCommand viewModelBackClick = null;
        com.belletix.smartscooter.ui.base.viewmodel.ToolbarViewModel viewModel = mViewModel;
        int viewModelBackVisibilityGet = 0;
        int viewModelRightVisibilityGet = 0;

        // 0x3f covers all six bits; when none is set, nothing is read or written.
        if ((dirtyFlags & 0x3fL) != 0) {


                // The commands are read together under 0x30 because only a new model (0x10) or a
                // full refresh (0x20) can change them.
                if ((dirtyFlags & 0x30L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.backClick
                        viewModelBackClick = viewModel.backClick;
                        // read viewModel.moreClick
                        viewModelMoreClick = viewModel.moreClick;
                        // read viewModel.titleClick
                        viewModelTitleClick = viewModel.titleClick;
                    }
                }
                // Each observable block runs when its own bit or one of the 0x30 bits is set.
                // Example: rightVisibility.set(View.GONE) leaves dirtyFlags at 0x2. Only 0x32
                // matches, so that visibility alone is re-read and applied, and every other view
                // keeps its value.
                if ((dirtyFlags & 0x31L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.title;
                    }
                    // Registration runs even with a null model, so the listener on the previous
                    // title field is dropped.
                    updateRegistration(0, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.get()
                        viewModelTitleGet = viewModelTitle.get();
                    }
                }
                if ((dirtyFlags & 0x32L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.rightVisibility
                        viewModelRightVisibility = viewModel.rightVisibility;
                    }
                    updateRegistration(1, viewModelRightVisibility);


                    // An unset field or a missing model leaves 0, which setVisibility treats as
                    // View.VISIBLE.
                    if (viewModelRightVisibility != null) {
                        // read viewModel.rightVisibility.get()
                        viewModelRightVisibilityGet = viewModelRightVisibility.get();
                    }
                }
                if ((dirtyFlags & 0x34L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.backVisibility
                        viewModelBackVisibility = viewModel.backVisibility;
                    }
                    // As in the other slots, registering here moves the listener to the current
                    // model's backVisibility.
                    updateRegistration(2, viewModelBackVisibility);


                    if (viewModelBackVisibility != null) {
                        // read viewModel.backVisibility.get()
                        viewModelBackVisibilityGet = viewModelBackVisibility.get();
                    }
                }
                if ((dirtyFlags & 0x38L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.rightText
                        viewModelRightText = viewModel.rightText;
                    }
                    updateRegistration(3, viewModelRightText);


                    if (viewModelRightText != null) {
                        // read viewModel.rightText.get()
                        viewModelRightTextGet = viewModelRightText.get();
                    }
                }
        }
        // All writes come after all reads, each under the same mask as its read, so a view is set
        // only from a value read in this pass.
        if ((dirtyFlags & 0x30L) != 0) {

            ViewAdapter.onClickCommand(this.navIcon, viewModelBackClick, false);
            ViewAdapter.onClickCommand(this.menuIcon, viewModelTitleClick, false);
            ViewAdapter.onClickCommand(this.titleText, viewModelMoreClick, false);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.menuIcon.setVisibility(viewModelRightVisibilityGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelRightTextGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.titleText.setVisibility(viewModelBackVisibilityGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelTitleGet);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.title
        flag 1 (0x2L): viewModel.rightVisibility
        flag 2 (0x4L): viewModel.backVisibility
        flag 3 (0x8L): viewModel.rightText
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): invalidateAll
    flag mapping end*/
}
