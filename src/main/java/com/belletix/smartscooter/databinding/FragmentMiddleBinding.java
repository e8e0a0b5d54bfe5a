/*
 * Declares the dashboard tab binding: fifteen view references and a bindable MiddleViewModel, all
 * handed in by a subclass constructor and stored without further work. The views are assigned
 * strictly by parameter position. Since most of them are TextViews, a subclass that swaps two
 * arguments would still compile but would wire the wrong views.
 */
package com.belletix.smartscooter.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belletix.smartscooter.ui.tab_bar.fragment.MiddleViewModel;
import com.belletix.smartscooter.widget.DashboardView;

/**
 * Dashboard tab. productOptionView, dashboardView and tvSpeedUnit are driven by MiddleFragment
 * only; the other views show MiddleViewModel's texts or run its commands.
 */
public abstract class FragmentMiddleBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvDeviceName;
    /**
     * tvConnectStatus and tvLock carry click commands rather than bound text; the connect and lock
     * commands come from the view model.
     */
    @NonNull
    public final TextView tvConnectStatus;
    @NonNull
    public final TextView tvSpeed;
    @NonNull
    public final TextView tvMileage;
    @NonNull
    public final TextView tvBattery;
    @NonNull
    public final TextView tvRemainingMileage;
    /**
     * tvError has two bindings, its text and its visibility, each driven by its own observable
     * field.
     */
    @NonNull
    public final TextView tvError;
    @NonNull
    public final TextView tvLock;
    @NonNull
    public final TextView lampView;
    @NonNull
    public final TextView tvRunMode;
    @NonNull
    public final TextView cruiseView;
    @NonNull
    public final TextView settingsView;
    @NonNull
    public final LinearLayout productOptionView;
    @NonNull
    public final DashboardView dashboardView;
    @NonNull
    public final TextView tvSpeedUnit;

    /**
     * This stays null until a view model is set; the texts and commands are read from it on each
     * rebind.
     */
    @Bindable
    public MiddleViewModel viewModel;

    /**
     * The parameter order matches slots 1 to 15 of the layout's view array, and every argument is
     * stored as it is.
     */
    public FragmentMiddleBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 TextView tvDeviceName, TextView tvConnectStatus, TextView tvSpeed,
                                 TextView tvMileage, TextView tvBattery, TextView tvRemainingMileage,
                                 TextView tvError, TextView tvLock, TextView lampView, TextView tvRunMode,
                                 TextView cruiseView, TextView settingsView, LinearLayout productOptionView,
                                 DashboardView dashboardView, TextView tvSpeedUnit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvDeviceName = tvDeviceName;
        this.tvConnectStatus = tvConnectStatus;
        this.tvSpeed = tvSpeed;
        this.tvMileage = tvMileage;
        this.tvBattery = tvBattery;
        this.tvRemainingMileage = tvRemainingMileage;
        this.tvError = tvError;
        this.tvLock = tvLock;
        this.lampView = lampView;
        this.tvRunMode = tvRunMode;
        this.cruiseView = cruiseView;
        this.settingsView = settingsView;
        this.productOptionView = productOptionView;
        this.dashboardView = dashboardView;
        this.tvSpeedUnit = tvSpeedUnit;
    }
}
