/*
 * Connects the battery-capacity layout to BatteryCapacityViewModel with a bitmask of dirty flags.
 * Setters and change callbacks set bits in mDirtyFlags under the object lock and ask for a rebind.
 * executeBindings then reads and clears the mask, fetches only the ViewModel values whose bits are
 * set, and pushes them into the views. The capacity text is observed as local field 0 and the
 * included toolbar as local field 1. The flag-mapping comment at the end of the class maps each
 * bit to its source, and invalidateAll sets the bit that forces every block to run.
 */
package com.belletix.smartscooter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belletix.smartscooter.R;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class ActivityBatteryCapacityBindingImpl extends ActivityBatteryCapacityBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // The layout has 4 bound views; the root at index 0 includes layout_toolbar, which is
        // placed at binding index 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
                new String[] {"layout_toolbar"},
                new int[] {3},
                new int[] {R.layout.layout_toolbar});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ActivityBatteryCapacityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated view tree and returns the 4-slot array that the next
        // constructor reads by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ActivityBatteryCapacityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 2 matches the two local fields that onFieldChange handles; the views are taken
        // from slots 2 (title), 3 (toolbar) and 1 (capacity edit).
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[2]
            , (com.belletix.smartscooter.databinding.LayoutToolbarBinding) bindings[3]
            , (android.widget.EditText) bindings[1]
            );
        this.titleView.setTag(null);
        this.capacityEdit.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field starts at all ones, but this call sets the mask to 0x8 alone, and that bit is
        // enough to run every update block on the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // The toolbar child is invalidated too, so the first pass also binds it.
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
        // A pending rebind in the toolbar child counts as pending for this binding as well.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the variable id 3 is accepted; any other id returns false so the caller knows it
        // was not set.
        if (3 == variableId) {
            setViewModel((com.belletix.smartscooter.ui.batterycapacity.BatteryCapacityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.belletix.smartscooter.ui.batterycapacity.BatteryCapacityViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is included in both the 0xd and 0xc masks, so a new ViewModel refreshes the
            // text, the click command and the toolbar.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar child gets the same owner so that its own LiveData bindings follow this
        // screen's lifecycle.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Index 0 is the registration made by updateRegistration(0, ...) in executeBindings; index
        // 1 is the toolbar registered by setContainedBinding.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCapacityText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeToolbar((com.belletix.smartscooter.databinding.LayoutToolbarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelCapacityText(androidx.databinding.ObservableField<java.lang.String> ViewModelCapacityText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // Bit 0x1 appears only in the 0xd mask, so a change to the text alone rewrites
                    // just the EditText.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeToolbar(com.belletix.smartscooter.databinding.LayoutToolbarBinding Toolbar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // Bit 0x2 is in neither mask used below, so a toolbar change updates no view
                    // in this class; the toolbar refreshes itself through executeBindingsOn.
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The mask is copied and cleared in one locked step, so a flag set during the rest of this
        // pass schedules another pass and is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCapacityTextGet = null;
        com.belletix.smartscooter.ui.base.viewmodel.ToolbarViewModel viewModelSelf = null;
        com.belletix.smartscooter.ui.batterycapacity.BatteryCapacityViewModel viewModel = this.viewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelCapacityText = null;
        BindingCommand viewModelSaveCommand = null;

        // 0xd combines capacityText (0x1), viewModel (0x4) and invalidate-all (0x8); for example,
        // a mask of 0x1 gives 0x1 & 0xd = 1, so the text is read, while 0x1 & 0xc = 0 skips the
        // command and toolbar blocks.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.capacityText
                    viewModelCapacityText = viewModel.capacityText;
                }
                // Moves the change listener for slot 0 to the current field, or drops it when the
                // ViewModel or its field is null.
                updateRegistration(0, viewModelCapacityText);


                if (viewModelCapacityText != null) {
                    // read viewModel.capacityText.get()
                    viewModelCapacityTextGet = viewModelCapacityText.get();
                }
        }
        // 0xc is viewModel or invalidate-all; these values are not observable, so they change only
        // when a new ViewModel is set.
        if ((dirtyFlags & 0xcL) != 0) {



                if (viewModel != null) {
                    // read viewModel.self
                    viewModelSelf = viewModel.self;
                    // read viewModel.saveCommand
                    viewModelSaveCommand = viewModel.saveCommand;
                }
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {

            // A null ViewModel passes a null command and a null toolbar model, which clears the
            // earlier bindings.
            ViewAdapter.onClickCommand(this.titleView, viewModelSaveCommand, false);
            this.toolbar.setViewModel(viewModelSelf);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // A null text, from a missing ViewModel or an empty field, is passed through to the
            // EditText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.capacityEdit, viewModelCapacityTextGet);
        }
        // Runs the toolbar's pending bindings after this binding's own values have been set.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.capacityText
        flag 1 (0x2L): toolbar
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
