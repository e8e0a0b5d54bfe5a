/*
 * Base binding for the image-clipping screen's layout. It holds only the bindable viewModel field,
 * which the subclass fills without binding it to any view.
 */
package com.belletix.smartscooter.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belletix.smartscooter.ui.other.CliplmageViewModel;

/**
 * Plain root, no bound views.
 */
public abstract class ActivityClipImageBinding extends ViewDataBinding {

    @Bindable
    public CliplmageViewModel viewModel;

    public ActivityClipImageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
