/*
 * Declares what the device-settings screen binds: final references to the units row, the lamp and
 * ACC switches, the regeneration and speed seek bars, the included toolbar binding, and the
 * bindable view model. ActivityDevSettingBindingImpl passes those views up from its slot array and
 * implements setViewModel. The constructor stores each reference before it registers the toolbar,
 * so the toolbar field is already set when it is marked as contained.
 */
package com.belletix.smartscooter.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belletix.smartscooter.ui.devsetting.DevSettingViewModel;
import com.belletix.smartscooter.widget.BubbleSeekBar;

/**
 * Holds the views DevSettingActivity touches (the two seek bars, the lamp and ACC switches, the
 * units row) and the included toolbar; the generated subclass does the binding work.
 */
public abstract class ActivityDevSettingBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout unitView;
    @NonNull
    public final SwitchCompat lampSwitch;
    @NonNull
    public final SwitchCompat accSwitch;
    @NonNull
    public final BubbleSeekBar regenerationSeekBar;
    @NonNull
    public final BubbleSeekBar speedSeekBar;
    @NonNull
    public final LayoutToolbarBinding toolbar;

    /**
     * setViewModel in the subclass writes this field and then flags a rebind, so assign it through
     * the setter rather than directly.
     */
    @Bindable
    public DevSettingViewModel mViewModel;

    public ActivityDevSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout unitView
        , SwitchCompat lampSwitch
        , SwitchCompat accSwitch
        , BubbleSeekBar regenerationSeekBar
        , BubbleSeekBar speedSeekBar
        , LayoutToolbarBinding toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.unitView = unitView;
        this.lampSwitch = lampSwitch;
        this.accSwitch = accSwitch;
        this.regenerationSeekBar = regenerationSeekBar;
        this.speedSeekBar = speedSeekBar;
        this.toolbar = toolbar;
        // Makes this binding the toolbar's container, so a rebind the toolbar requests is routed
        // through this binding.
        setContainedBinding(this.toolbar);
    }

    public abstract void setViewModel(@Nullable DevSettingViewModel viewModel);
}
