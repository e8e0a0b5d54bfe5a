/*
 * Binds the feedback form. The EditText shows viewModel.feedbackText and writes the user's edits
 * back into it, the submit button runs submitCommand, and the toolbar receives the model's toolbar
 * view model. Changes to the text field or to the model set dirty bits and request a rebind.
 * executeBindings redraws only what those bits cover and attaches the text watcher only on a full
 * refresh. The included toolbar binding is invalidated, checked and executed along with this one.
 */
package com.belletix.smartscooter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.belletix.smartscooter.R;
import com.belletix.smartscooter.ui.base.viewmodel.ToolbarViewModel;
import com.belletix.smartscooter.ui.feedback.FeedBackModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Slots: 0 root, 1 the feedback text (two-way with feedbackText), 2 the submit button
 * (submitCommand), 3 the included toolbar. Dirty bits: 0x1 feedbackText, 0x2 viewModel, 0x4 full
 * refresh.
 */
public class ActivityFeedbackBindingImpl extends ActivityFeedbackBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // There are 4 slots: the root, the text, the button, and the toolbar binding stored in
        // slot 3 inside the root.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
                new String[] {"layout_toolbar"},
                new int[] {3},
                new int[] {R.layout.layout_toolbar});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final LinearLayout mboundView0;
    @NonNull
    public final EditText mboundView1;
    @NonNull
    public final Button mboundView2;

    // Inverse binding: what the user types goes back into viewModel.feedbackText.
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the text as a String after each edit. Nothing is written when there is no
            // model or no feedbackText, so edits made before setViewModel stay only in the view.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView1);
            FeedBackModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelFeedbackText = viewModel.feedbackText;
                if (viewModelFeedbackText != null) {
                    // Setting the field triggers onFieldChange for slot 0 and a rebind that writes
                    // back into this same view.
                    viewModelFeedbackText.set(callbackArg_0);
                }
            }
        }
    };

    public ActivityFeedbackBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ActivityFeedbackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one local field: feedbackText in slot 0.
        super(bindingComponent, root, 1
            , (LayoutToolbarBinding) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (Button) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is in all three masks in executeBindings, so it runs every block, including
                // the watcher setup.
                mDirtyFlags = 0x4L;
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
        return toolbar.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        if (3 == variableId) {
            setViewModel((FeedBackModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable FeedBackModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 reruns the text block (mask 0x7) and the command and toolbar block (0x6), but
            // not the watcher block (0x4). The watcher reads mViewModel at the moment of each
            // edit, so it needs no reattaching.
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
        // Only slot 0 is watched; fieldId 0 means the value itself changed, so bit 0x1 for the
        // text block is set.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized(this) {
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
            mDirtyFlags = 0;
        }
        FeedBackModel viewModel = mViewModel;

        // For example, a keystroke sets only 0x1. 0x1 & 0x7 is nonzero, so the text is reloaded,
        // while 0x1 & 0x6 and 0x1 & 0x4 are zero, so the command and the watcher are left as they
        // were.
        if ((dirtyFlags & 0x7L) != 0) {
            ObservableField<String> viewModelFeedbackText = viewModel != null ? viewModel.feedbackText : null;
            // Moves the slot 0 subscription to the current model's field and drops any earlier
            // one.
            updateRegistration(0, viewModelFeedbackText);
            // setText leaves the view alone when the text is already equal, so typing does not loop.
            TextViewBindingAdapter.setText(this.mboundView1, viewModelFeedbackText != null ? viewModelFeedbackText.get() : null);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            BindingCommand viewModelSubmitCommand = null;
            ToolbarViewModel viewModelSelf = null;
            if (viewModel != null) {
                viewModelSubmitCommand = viewModel.submitCommand;
                viewModelSelf = viewModel.self;
            }
            ViewAdapter.onClickCommand(this.mboundView2, viewModelSubmitCommand, false);
            // The toolbar model is not observable, so it is passed on only when the model itself
            // changes or on a full refresh.
            this.toolbar.setViewModel(viewModelSelf);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The watcher is attached once per full refresh, because it looks up the current model
            // on every edit.
            TextViewBindingAdapter.setTextWatcher(this.mboundView1, null, null, null, mboundView1androidTextAttrChanged);
        }
        // Runs the toolbar's own pending bindings in this pass.
        executeBindingsOn(toolbar);
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.feedbackText
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
