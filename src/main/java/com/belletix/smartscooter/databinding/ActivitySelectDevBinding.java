/*
 * Declares the select-device screen binding: it keeps the included toolbar binding and two
 * bindable variables, the view model and the list adapter, and leaves both setters abstract.
 */
package com.belletix.smartscooter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belletix.smartscooter.ui.selectdev.SelectDevRecyclerViewAdapter;
import com.belletix.smartscooter.ui.selectdev.SelectViewModel;

/**
 * Holds the included toolbar and the two variables of activity_select_dev (viewModel and the
 * list's adapter); the generated subclass does the binding work.
 */
public abstract class ActivitySelectDevBinding extends ViewDataBinding {

    @NonNull
    public final LayoutToolbarBinding toolbar;

    @Bindable
    public SelectViewModel mViewModel;
    @Bindable
    public SelectDevRecyclerViewAdapter mAdapter;

    public ActivitySelectDevBinding(Object _bindingComponent, View _root, int _localFieldCount, LayoutToolbarBinding toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        // Registers the toolbar as contained in this binding; the field is assigned first so the
        // call receives the same instance.
        setContainedBinding(this.toolbar);
    }

    public abstract void setViewModel(@Nullable SelectViewModel viewModel);

    public abstract void setAdapter(@Nullable SelectDevRecyclerViewAdapter adapter);

    @Nullable
    public SelectDevRecyclerViewAdapter getAdapter() {
        // Returns the last adapter stored, which may be null before any adapter has been set.
        return mAdapter;
    }
}
