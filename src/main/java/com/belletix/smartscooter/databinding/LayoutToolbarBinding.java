/*
 * Abstract binding type for the toolbar layout. It holds the five views mapped from that layout
 * and the current ToolbarViewModel, and it leaves the binding logic to a subclass that implements
 * setViewModel.
 */
package com.belletix.smartscooter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belletix.smartscooter.ui.base.viewmodel.ToolbarViewModel;

/**
 * toolbar 设置
 */
public abstract class LayoutToolbarBinding extends ViewDataBinding {
    /**
     * Read by the subclass's executeBindings. Set it through setViewModel: assigning the field
     * directly schedules no rebind.
     */
    @Bindable
    public ToolbarViewModel mViewModel;
    @NonNull
    public final ImageView navIcon;
    @NonNull
    public final ImageView menuIcon;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    /**
     * The views arrive already cast from the mapped bindings array; _localFieldCount sizes the
     * listener slots for the observed fields.
     */
    public LayoutToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView navIcon
        , ImageView menuIcon
        , Toolbar toolbar
        , TextView titleText
        , TextView subtitleText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.navIcon = navIcon;
        this.menuIcon = menuIcon;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
    /**
     * An implementation stores the model, marks it dirty and requests a rebind; null is accepted.
     */
    public abstract void setViewModel(@Nullable ToolbarViewModel viewModel);
}
