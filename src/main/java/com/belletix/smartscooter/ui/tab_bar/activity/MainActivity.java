/*
 * Hosts the three bottom tabs and starts the Bluetooth link on launch. initData builds the
 * fragment list and shows index 0, then builds the tab bar. The tab bar's selection callback
 * passes the tab index straight to commitAllowingStateLoss, so the tab order and the order of
 * mFragments must match. Each fragment is found again by its index as a string tag: it is added
 * the first time and only shown afterwards. initData then turns Bluetooth on if it is off,
 * requests permissions and has the view model load the saved address and connect.
 */
package com.belletix.smartscooter.ui.tab_bar.activity;

import android.Manifest;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import app.scooter.core.util.BleManager;

import io.reactivex.functions.Consumer;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.belletix.smartscooter.R;
import com.belletix.smartscooter.app.AppViewModelFactory;
import com.belletix.smartscooter.databinding.ActivityMainBinding;
import com.belletix.smartscooter.ui.tab_bar.fragment.HomeFragment;
import com.belletix.smartscooter.ui.tab_bar.fragment.MiddleFragment;
import com.belletix.smartscooter.ui.tab_bar.fragment.MineFragment;

import me.goldze.mvvmhabit.utils.ToastUtils;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;

public class MainActivity extends BaseActivity<ActivityMainBinding, MainViewModel> {
    /**
     * Indexed by tab position; hideAllFragment loops over its size, so it must be filled before
     * any tab switch happens.
     */
    public List<Fragment> mFragments;

    /**
     * << 切换fragment的方式
     */
    private void commitAllowingStateLoss(int index) {
        // 隐藏其他fragment
        hideAllFragment();
        // 开启事务
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Looks up by tag instead of using mFragments directly, so an instance already added is
        // shown instead of added twice; e.g. the first selection of the third tab adds
        // mFragments.get(2) under tag "2", and later selections find it and only show it.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("" + index);
        if (fragment != null) {
            // 显示
            fragmentTransaction.show(fragment);
        } else {
            // 如果对应的fragment没被实例化则add
            fragmentTransaction.add(R.id.frameLayout, mFragments.get(index), "" + index);
        }
        // The hide transaction from hideAllFragment is committed before this one, so the other
        // tabs are hidden before the chosen one appears.
        fragmentTransaction.commitAllowingStateLoss();

    }

    /**
     * << 隐藏所有fragment
     */
    private void hideAllFragment() {
        FragmentTransaction hideTransaction = getSupportFragmentManager().beginTransaction();
        // Hides every added tag from "0" to size−1, including the one about to be shown, which the
        // later show makes visible again.
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("" + i);
            if (fragment != null) {
                hideTransaction.hide(fragment);
            }
        }
        hideTransaction.commitAllowingStateLoss();
    }

    private void initBottomTab() {
        PageNavigationView.MaterialBuilder builder = binding.tab.material();
        //底部选项卡
        builder.addItem(R.mipmap.ic_tab_home, R.mipmap.ic_tab_home_normal, getString(R.string.home), ContextCompat.getColor(this, R.color.colorCyanLight));
        // The middle item has only a colour resource and an empty title; its index 1 maps to
        // MiddleFragment.
        builder.addItem(R.color.colorWhite, "");
        builder.addItem(R.mipmap.ic_tab_mine, getString(R.string.mine), ContextCompat.getColor(this, R.color.colorCyanLight));
//        底部图标颜色
        builder.setDefaultColor(ContextCompat.getColor(this, R.color.colorBlackGrey));
        // Reselecting the current tab goes to onRepeat, which does nothing, so only a change of
        // tab swaps fragments.
        builder.build()
                .addTabItemSelectedListener(new OnTabItemSelectedListener() {
                    // 页面切换回调
                    @Override
                    public void onSelected(int index, int old) {
                        commitAllowingStateLoss(index);
                    }

                    // 页面回到自己所在的页面回调
                    @Override
                    public void onRepeat(int index) {

                    }
                });
    }

    private void initFragment() {
        mFragments = new ArrayList<>();
        mFragments.add(new HomeFragment());
        mFragments.add(new MiddleFragment());
        mFragments.add(new MineFragment());
        commitAllowingStateLoss(0);
    }


    @Override
    public void initData() {
        super.initData();
        //初始化碎片
        initFragment();
        //初始化底部选项卡
        initBottomTab();
        //打开手机蓝牙
        if (!BleManager.getInstance().isBluetoothOpened()) {
            BleManager.getInstance().openBluetooth();
        }
//        判断有没有定位权限
        requestCOARSELOCATIONpermissions();
        // If the permission result arrives before the address is stored, connectIfNeeded returns
        // without connecting because macAddress is still empty, and this call connects instead.
        viewModel.loadMacAndConnect();
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so back never closes the screen directly; exitApp chooses between a
        // toast and ending the process.
        viewModel.exitApp();
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public MainViewModel initViewModel() {
        //注意：使用的是getApplication()而不是getActivity()
        AppViewModelFactory factory = AppViewModelFactory.getInstance(this.getApplication());
        // The provider is keyed to this activity, so the same MainViewModel survives configuration
        // changes, while the factory is given the Application.
        return ViewModelProviders.of(this, factory).get(MainViewModel.class);
    }

    //    -----------动态获取危险权限，比如定位权限---------------
    private void requestCOARSELOCATIONpermissions() {
        //获取定位权限
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE
        ).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                // Any denial among the seven permissions shows the location tip and skips the
                // connection attempt.
                if (aBoolean) {  //申请的权限全部允许
                    viewModel.connectIfNeeded();
                } else {
                    ToastUtils.showToast(R.string.location_tips);
                }
            }
        });
    }
}
