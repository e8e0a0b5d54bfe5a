/*
 * Declares the home tab's binding type, which holds one bindable BaseViewModel reference and
 * forwards its construction arguments unchanged to ViewDataBinding.
 */
package com.belletix.smartscooter.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * Plain root, no bound views.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {

    @Bindable
    public BaseViewModel viewModel;

    public FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
