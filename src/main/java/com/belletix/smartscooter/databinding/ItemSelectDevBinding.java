/*
 * Keeps one TextView, nameText, set once in the constructor, and one @Bindable DeviceItem,
 * mViewModel, that subclasses assign through setViewModel.
 */
package com.belletix.smartscooter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.scooter.core.ui.item.DeviceItem;

/**
 * Holds the bound views of item_select_dev; the generated subclass does the binding work.
 */
public abstract class ItemSelectDevBinding extends ViewDataBinding {

    @NonNull
    public final TextView nameText;

    /**
     * Null until a subclass's setViewModel stores a device item here.
     */
    @Bindable
    public DeviceItem mViewModel;

    public ItemSelectDevBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
    }

    public abstract void setViewModel(@Nullable DeviceItem viewModel);
}
