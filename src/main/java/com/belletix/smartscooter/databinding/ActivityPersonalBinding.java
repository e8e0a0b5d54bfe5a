/*
 * Holds the personal page's included toolbar binding and its avatar and name text views, all
 * filled in by the concrete subclass. It also holds the bindable PersonalViewModel whose avatar
 * and name fields those views show.
 */
package com.belletix.smartscooter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belletix.smartscooter.ui.personal.PersonalViewModel;

/**
 * Personal page: the included toolbar, the user's avatar text and name.
 */
public abstract class ActivityPersonalBinding extends ViewDataBinding {

    @NonNull
    public final LayoutToolbarBinding toolbar;
    @NonNull
    public final TextView tvAvatar;
    @NonNull
    public final TextView tvName;

    @Bindable
    public PersonalViewModel viewModel;

    public ActivityPersonalBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   LayoutToolbarBinding toolbar, TextView tvAvatar, TextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        // Makes the toolbar a child binding, so its rebinds run through this parent, which also
        // forwards the view model to it.
        setContainedBinding(this.toolbar);
        this.tvAvatar = tvAvatar;
        this.tvName = tvName;
    }
}
