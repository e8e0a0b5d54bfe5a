/*
 * Hosts the device base-information screen: it inflates activity_dev_base_info, gets a
 * DevBaseInfoViewModel from the app's view model factory and sets the toolbar title during data
 * initialisation. Creating the view model starts its Bluetooth reads and its status subscription,
 * so the screen's values arrive without further calls from here.
 */
package com.belletix.smartscooter.ui.devbaseinfo;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.belletix.smartscooter.R;
import com.belletix.smartscooter.app.AppViewModelFactory;
import com.belletix.smartscooter.databinding.ActivityDevBaseInfoBinding;

import me.goldze.mvvmhabit.base.BaseActivity;

public class DevBaseInfoActivity extends BaseActivity<ActivityDevBaseInfoBinding, DevBaseInfoViewModel> {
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
    public DevBaseInfoViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        return ViewModelProviders.of(this, factory).get(DevBaseInfoViewModel.class);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_dev_base_info;
    }

    @Override
    public int initVariableId() {
        return 3;
    }
}
