/*
 * Declares the feedback screen's binding: a final reference to the included toolbar binding and
 * the bindable FeedBackModel, whose setter ActivityFeedbackBindingImpl provides. The constructor
 * marks the toolbar as contained, so the toolbar's rebind requests run through this binding.
 */
package com.belletix.smartscooter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belletix.smartscooter.ui.feedback.FeedBackModel;

/**
 * Holds the included toolbar of activity_feedback; the generated subclass does the binding work.
 */
public abstract class ActivityFeedbackBinding extends ViewDataBinding {

    @NonNull
    public final LayoutToolbarBinding toolbar;

    @Bindable
    public FeedBackModel mViewModel;

    public ActivityFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount, LayoutToolbarBinding toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        setContainedBinding(this.toolbar);
    }

    public abstract void setViewModel(@Nullable FeedBackModel viewModel);
}
