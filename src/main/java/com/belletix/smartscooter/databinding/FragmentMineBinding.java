/*
 * Declares the Mine tab binding: seven view references and a bindable MineViewModel, supplied by a
 * subclass constructor and stored without further work.
 */
package com.belletix.smartscooter.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belletix.smartscooter.ui.tab_bar.fragment.MineViewModel;

/**
 * Mine tab: the user header (opens the personal page), three rows not open yet, the app version.
 */
public abstract class FragmentMineBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout personalLayout;
    @NonNull
    public final TextView tvAvatar;
    @NonNull
    public final TextView tvUsername;
    /**
     * notOpenA, notOpenB and notOpenC are kept only as view references here; nothing in this class
     * binds them.
     */
    @NonNull
    public final TextView notOpenA;
    @NonNull
    public final TextView notOpenB;
    @NonNull
    public final TextView notOpenC;
    @NonNull
    public final TextView tvVersion;

    /**
     * This is null until a view model is stored; nothing in this class reads it.
     */
    @Bindable
    public MineViewModel viewModel;

    /**
     * Arguments are stored by parameter position, so a subclass must pass the views in exactly
     * this sequence, from personalLayout to tvVersion.
     */
    public FragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               LinearLayout personalLayout, TextView tvAvatar, TextView tvUsername,
                               TextView notOpenA, TextView notOpenB, TextView notOpenC, TextView tvVersion) {
        super(_bindingComponent, _root, _localFieldCount);
        this.personalLayout = personalLayout;
        this.tvAvatar = tvAvatar;
        this.tvUsername = tvUsername;
        this.notOpenA = notOpenA;
        this.notOpenB = notOpenB;
        this.notOpenC = notOpenC;
        this.tvVersion = tvVersion;
    }
}
