/*
 * Hosts the battery information screen: it inflates activity_battery_info, gets a BatteryViewModel
 * from the app's view model factory and, during data initialisation, asks it to put the battery
 * title on the toolbar. The view model fills the bound fields itself from status messages.
 */
package com.belletix.smartscooter.ui.batteryinfo;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.belletix.smartscooter.R;
import com.belletix.smartscooter.app.AppViewModelFactory;
import com.belletix.smartscooter.databinding.ActivityBatteryInfoBinding;

import me.goldze.mvvmhabit.base.BaseActivity;

/**
 * 电池信息
 */

public class BatteryInfoAcitivity extends BaseActivity<ActivityBatteryInfoBinding, BatteryViewModel> {
    @Override
    public void initData() {
        super.initData();

        //ToolBar根据页面设置不用的标题
        viewModel.initToolbarTitle();
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
    }

    @Override
    public BatteryViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        // ViewModelProviders scopes the instance to this activity, so a recreated activity gets
        // the same view model and keeps its existing subscription.
        return ViewModelProviders.of(this,factory).get(BatteryViewModel.class);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_battery_info;
    }

    @Override
    public int initVariableId() {
        return 3;
    }
}
