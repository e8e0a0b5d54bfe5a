/*
 * Holds the main screen's fragment container and bottom tab bar, both supplied by the concrete
 * subclass, plus a bindable MainViewModel that the layout never reads. Neither view has bound
 * expressions, so callers work with them directly.
 */
package com.belletix.smartscooter.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belletix.smartscooter.ui.tab_bar.activity.MainViewModel;

import me.majiajie.pagerbottomtabstrip.PageNavigationView;

/**
 * Main screen: the fragment container and the bottom tab bar, both found by id.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final PageNavigationView tab;

    /**
     * Only stored; setting it triggers no rebind.
     */
    @Bindable
    public MainViewModel viewModel;

    public ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               FrameLayout frameLayout, PageNavigationView tab) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout;
        this.tab = tab;
    }
}
