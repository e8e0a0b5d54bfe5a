/*
 * Passes the binding component, root and local field count straight to ViewDataBinding and
 * declares no views or variables of its own.
 */
package com.belletix.smartscooter.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Plain root, no bound views.
 */
public abstract class ItemManageBinding extends ViewDataBinding {

    public ItemManageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
