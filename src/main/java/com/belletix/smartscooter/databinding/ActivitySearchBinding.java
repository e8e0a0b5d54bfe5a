/*
 * Declares the search screen binding: it keeps the included toolbar binding and a bindable
 * SearchViewModel, and leaves setViewModel abstract.
 */
package com.belletix.smartscooter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belletix.smartscooter.ui.search.SearchViewModel;

/**
 * Holds the included toolbar of activity_search; the generated subclass does the binding work.
 */
public abstract class ActivitySearchBinding extends ViewDataBinding {

    @NonNull
    public final LayoutToolbarBinding include;

    @Bindable
    public SearchViewModel mViewModel;

    public ActivitySearchBinding(Object _bindingComponent, View _root, int _localFieldCount, LayoutToolbarBinding include) {
        super(_bindingComponent, _root, _localFieldCount);
        this.include = include;
        // Registers the toolbar as a binding contained in this one; the field is assigned first so
        // the call receives the instance this class keeps.
        setContainedBinding(this.include);
    }

    public abstract void setViewModel(@Nullable SearchViewModel viewModel);
}
