/*
 * Shows the scooter dashboard on the middle tab. initData asks the view model to read the
 * configuration and manufacturer characteristics and prepares three run-mode icons.
 * initViewObservable then observes five events from uiEvents. The manufacturer event sets maxSpeed
 * and the option row. The configuration event sets metricBritsh, the lock, lamp, cruise and
 * run-mode views, and the gauge limits. The status event draws battery, range and speed using the
 * current metricBritsh. Because maxSpeed and metricBritsh are shared, both the manufacturer and
 * configuration handlers recompute the speed gauge maximum, so the order in which they arrive does
 * not matter.
 */
package com.belletix.smartscooter.ui.tab_bar.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belletix.smartscooter.R;
import com.belletix.smartscooter.app.AppViewModelFactory;
import com.belletix.smartscooter.databinding.FragmentMiddleBinding;
import com.belletix.smartscooter.entity.ConfCharacter;
import com.belletix.smartscooter.entity.ManufactureCharacter;
import com.belletix.smartscooter.entity.StatusCharacter;
import com.belletix.smartscooter.ui.search.SearchActivity;

import me.goldze.mvvmhabit.utils.AppLogger;
import me.goldze.mvvmhabit.utils.DialogUtils;

import me.goldze.mvvmhabit.base.BaseFragment;

public class MiddleFragment extends BaseFragment<FragmentMiddleBinding, MiddleViewModel> {
    /**
     * Stays 35 until a manufacturer event sets it; the speed gauge maximum is derived from it.
     */
    public int maxSpeed = 35;
    public Drawable energySaveDrawable, comfortDrawable, movementDrawable;
    public int proType; //产品型号
    public int clientId;    //客户ID
    /**
     * Stays 0 until a configuration event arrives, so any status shown before then is in km.
     */
    public int metricBritsh; //单位：0 km，1：mph

    @Override
    public void initData() {
        super.initData();
        // Both results come back through the uiEvents observers set up in initViewObservable.
        viewModel.readConf();
        viewModel.readManufactureCharacter();
        //初始化节能模式图标
        energySaveDrawable = getResources().getDrawable(R.mipmap.ic_energy_save_mode_pressed);
        //这一步必须要做，否则不会显示
        energySaveDrawable.setBounds(0, 0, energySaveDrawable.getMinimumWidth(), energySaveDrawable.getMinimumHeight());
        //初始化舒适模式图标
        comfortDrawable = getResources().getDrawable(R.mipmap.ic_comfort_mode);
        // setCompoundDrawables draws with the drawable's own bounds, so each icon is sized to its
        // minimum width and height first.
        comfortDrawable.setBounds(0, 0, comfortDrawable.getMinimumWidth(), comfortDrawable.getMinimumHeight());
        //初始化动力模式图标
        movementDrawable = getResources().getDrawable(R.mipmap.ic_movement_mode);
        movementDrawable.setBounds(0, 0, movementDrawable.getMinimumWidth(), movementDrawable.getMinimumHeight());

    }

    //    注册UI请求监听
    @Override
    public void initViewObservable() {
        super.initViewObservable();
//        注册UI请求监听（厂商识别码）
        viewModel.uiEvents.manufactureEvent.observe(this, new Observer<ManufactureCharacter>() {
            @Override
            public void onChanged(ManufactureCharacter manufactureCharacter) {
                proType = manufactureCharacter.getProduct_type();
                clientId = manufactureCharacter.getClient_id();
                // default is written first but runs only when proType matches no case. For types
                // 0, 1 and 0x20, the values change only with the paired clientId; e.g. type 1 with
                // clientId 0 keeps the previous maxSpeed and option visibility.
                switch (proType) {
                    default:
                        maxSpeed = 35;
                        binding.productOptionView.setVisibility(View.GONE);
                        break;
                    case 0:
                        if (clientId == 0) {
                            maxSpeed = 35;
                            binding.productOptionView.setVisibility(View.GONE);
                        }
                        break;
                    case 1:
                        if (clientId == 1) {
                            maxSpeed = 35;
                            binding.productOptionView.setVisibility(View.VISIBLE);
                        }
                        break;
                    // Type 0x20 with clientId 0 is the only combination that raises maxSpeed to
                    // 45; in mph the gauge then tops out at (int)(45 × 0.6214) = 27.
                    case 0x20:
                        if (clientId == 0) {
                            maxSpeed = 45;
                            binding.productOptionView.setVisibility(View.GONE);
                        }
                        break;
                }
                // The conf event may have come first, so the gauge maximum is set here too.
                binding.dashboardView.setmMaxNum(metricBritsh == 0 ?
                        maxSpeed : (int) (maxSpeed * 0.6214F));
            }
        });
        //    注册UI状态监听
        viewModel.uiEvents.statusEvent.observe(this, new Observer<StatusCharacter>() {

            @Override
            public void onChanged(StatusCharacter statusCharacter) {
                if (statusCharacter != null) {
                    //1.soc电量百分比
                    short soc = statusCharacter.getBattery_percent();
                    binding.dashboardView.setLeftAngle(soc);
                    //2.剩余里程
                    float remain_mileage = statusCharacter.getRemain_mileage() / 10.0F;
                    //3.速度
                    float speed = statusCharacter.getSpeed() / 10.0F;
                    AppLogger.i("metricBritsh= " + metricBritsh);
                    // Raw mileage and speed are in tenths: a raw speed of 253 shows 25.3 in km, or
                    // 25.3 × 0.6214 ≈ 15.72 when metricBritsh is non-zero.
                    binding.dashboardView.setRightAngle(metricBritsh != 0 ?
                            remain_mileage * 0.6214F : remain_mileage);
                    binding.dashboardView.setDynamicDegrees(metricBritsh != 0 ?
                            speed * 0.6214F : speed);
                }
            }
        });
        //    注册UI蓝牙连接监听
        viewModel.uiEvents.connected.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isConnected) {
                // The selected state follows the connection together with the text.
                binding.tvConnectStatus.setSelected(isConnected);
                if (isConnected) {
                    binding.tvConnectStatus.setText(getString(R.string.connected));
                } else {
                    binding.tvConnectStatus.setText(R.string.dis_connected);
                }
            }
        });
//        注册UI请求监听conf
        viewModel.uiEvents.confEvent.observe(this, new Observer<ConfCharacter>() {
            @Override
            public void onChanged(ConfCharacter confCharacter) {
                //1.锁
                if (confCharacter.getLock() == 1) {
                    //锁车
                    binding.tvLock.setSelected(false);
                    // A lock value of 1 clears the selected state; any other value counts as
                    // unlocked and selects the view.
                    binding.tvLock.setText(R.string.locked);
                } else {
                    //解锁
                    binding.tvLock.setSelected(true);
                    binding.tvLock.setText(R.string.unlocked);
                }
                //2.大灯常亮
                if (confCharacter.getLamp_always_on() == 1) {
                    //大灯常亮
                    binding.lampView.setSelected(true);
                } else {
                    //大灯关闭
                    binding.lampView.setSelected(false);
                }
                //3.电池电量
                int battery_capacity = confCharacter.getBattery_capacity_0p01ah();
                //用来设置最大里程
                int max = Math.round(battery_capacity / 100.0F * 3.0F);
                //5.运行模式
                byte run_mode = confCharacter.getRun_mode();
                // Set before the mode check, so a run_mode other than 0, 1 or 2 still selects the
                // view but keeps the previous text and icon.
                binding.tvRunMode.setSelected(true);
                // Mode 0 maps to mode3 with the energy-saving icon and mode 2 maps to mode1, so
                // the string numbering runs opposite to run_mode.
                if (run_mode == 0) {
                    binding.tvRunMode.setText(R.string.mode3);
                    binding.tvRunMode.setCompoundDrawables(null, energySaveDrawable, null, null);
                } else if (run_mode == 1) {
                    binding.tvRunMode.setText(R.string.mode2);
                    binding.tvRunMode.setCompoundDrawables(null, comfortDrawable, null, null);
                } else if (run_mode == 2) {
                    binding.tvRunMode.setText(R.string.mode1);
                    binding.tvRunMode.setCompoundDrawables(null, movementDrawable, null, null);
                }
                //6.巡航（定速巡航）
                if (confCharacter.getAcc_enable() == 1) {
                    binding.cruiseView.setSelected(true);
                } else {
                    binding.cruiseView.setSelected(false);
                }
                //7.单位
                metricBritsh = confCharacter.getMetric_britsh();
                AppLogger.i("max=" + max);
                // For the range limit, a capacity value of 1000 gives round(1000 / 100 × 3) = 30;
                // in mph the range gauge tops out at (int)(30 × 0.6214) = 18.
                binding.dashboardView.setmRightMaxNum(metricBritsh != 0 ? (int) (max * 0.6214F) : max);
                //设置速度单位
                binding.tvSpeedUnit.setText(metricBritsh == 0 ? "KM/H" : "MPH");
                //设置最大速度
                //最大速度也需要转换
                binding.dashboardView.setmMaxNum(metricBritsh == 0 ?
                        maxSpeed : (int) (maxSpeed * 0.6214F));
                //仪表盘上就是不同的机器显示最大速度不同，速度单位不同再乘以相应的转化因子

            }
        });
        //    注册UI请求监听
        viewModel.uiEvents.bleFlag.observe(this, new Observer<Boolean>() {

            // Any emitted value, true or false, opens the dialog.
            @Override
            public void onChanged(Boolean aBoolean) {
                //显示没有搜索到蓝牙对话框
                showNoBleDialog();
            }
        });
    }

    //    显示没有搜索到
    private void showNoBleDialog() {
        DialogUtils.createConfirmDialog(getActivity(), getString(R.string.no_con_ble_dev_tips))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        startActivity(SearchActivity.class);
                    }
                }).show();
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_middle;
    }

    @Override
    public MiddleViewModel initViewModel() {
        //注意：使用getActivity()应用范围是跟全局App绑定的
        AppViewModelFactory appViewModelFactory =
                AppViewModelFactory.getInstance(getActivity().getApplication());
        // The provider is keyed to this fragment, so the view model lives as long as the fragment,
        // while the factory receives the Application.
        return ViewModelProviders.of(this, appViewModelFactory).get(MiddleViewModel.class);
    }

}
