/*
 * Drives the device settings screen. initParam takes the ManufactureCharacter from the intent, and
 * initData copies its product type and client id into fields and hands them to the view model.
 * initViewObservable wires the view model's live events to a dialog, a popup and two seek bars.
 * Run-mode events choose the speed bar's range from product type, client id and mode, and speed
 * events are then clamped into that range. User changes on the seek bars, switches and popup go
 * straight back to the view model's setters.
 */
package com.belletix.smartscooter.ui.devsetting;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.scooter.app.widget.CustomDialog;
import com.scooter.app.widget.PopupListWindow;
import com.scooter.app.widget.SeekBarConfigBuilder;

import com.belletix.smartscooter.R;
import com.belletix.smartscooter.app.AppViewModelFactory;
import com.belletix.smartscooter.databinding.ActivityDevSettingBinding;
import com.belletix.smartscooter.entity.ManufactureCharacter;
import com.belletix.smartscooter.ui.batterycapacity.BatteryCapacityActivity;
import com.belletix.smartscooter.widget.BubbleSeekBar;

import me.goldze.mvvmhabit.base.BaseActivity;

/**
 * Device settings screen. The speed range depends on product type, client id and run mode;
 * the first two come from the ManufactureCharacter passed in the intent.
 */
public class DevSettingActivity extends BaseActivity<ActivityDevSettingBinding, DevSettingViewModel> {

    /**
     * Kept as a field so the dialog's click listeners, which are built before create(), can
     * dismiss it. It is assigned before show(), so it is set by the time either button can be
     * clicked.
     */
    public CustomDialog mDialog;
    public ManufactureCharacter manuChara;

    /**
     * Both stay 0 when no ManufactureCharacter was passed, and the run-mode observer then treats
     * the device as product type 0, client 0.
     */
    public int proType;
    public int clientId;// 客户id，不同客户对应不同的配置

    /**
     * Popup rows map to the unit setting by index: position i is passed to setMetricBritish, so
     * the order in the resource decides which row is metric.
     */
    public String[] unitArray;// 米英单位

    /**
     * Loads the unit names that showPopView indexes into.
     */
    @Override
    public void initData() {
        super.initData();
        viewModel.initToolbarTitle();

        unitArray = getResources().getStringArray(R.array.unit_array);

        // When manuChara is null, setDeviceInfo is never called and the fields keep their
        // defaults.
        if (manuChara != null) {
            proType = manuChara.getProduct_type();
            clientId = manuChara.getClient_id();

            viewModel.setDeviceInfo(proType, clientId);
        }
    }

    @Override
    public void initParam() {
        super.initParam();

        // Filled here for initData, which reads it.
        manuChara = getIntent().getExtras().getParcelable("manufactureCharacter");
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // 电池容量设置对话框
        viewModel.liveEvents.batteryDialogEvent.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                showBatterySetDialog();
            }
        });

        //米英单位
        viewModel.liveEvents.unitPopEvent.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                showPopView();
            }
        });

        // 能量回收
        viewModel.liveEvents.regenerationEvent.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer progress) {
                // Regeneration values from the view model are applied to the bar without any
                // clamping.
                binding.regenerationSeekBar.setProgress(progress);
            }
        });

        // 速度
        viewModel.liveEvents.speedEvent.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer progress) {
                // A value of 0 is ignored outright. Other values below the bar's current minimum
                // are raised to it, so 10 with a range of 15–30 sets 15.
                if (progress == 0)
                    return;

                // The minimum comes from the last run-mode event, so a speed event that arrives
                // before any run-mode event is clamped against whatever range the bar already had.
                int min = (int) binding.speedSeekBar.getMin();
                progress = progress < min ? min : progress;
                binding.speedSeekBar.setProgress(progress);
            }
        });

        // 运行模式，按产品类型和客户id设定速度范围
        viewModel.liveEvents.runModeEvent.observe(this, new Observer<Integer>() {
            // Runs on every run-mode event, so the bar's range is rebuilt each time the mode
            // changes.
            @Override
            public void onChanged(Integer runMode) {
                int min, max;

                // Every branch assigns both min and max, which Java requires before they are used
                // below. Run modes other than 0, 1 and 2 fall back to 15–30.
                switch (proType) {
                    case 0: {
                        // For type 0, only client 0 uses the run-mode table; other clients get
                        // 15–30.
                        if (clientId == 0) {
                            switch (runMode) {
                                case 0:
                                    max = 30;
                                    min = 15;
                                    break;
                                case 1:
                                    max = 25;
                                    min = 10;
                                    break;
                                case 2:
                                    max = 15;
                                    min = 7;
                                    break;
                                default:
                                    max = 30;
                                    min = 15;
                                    break;
                            }
                        } else {
                            max = 30;
                            min = 15;
                        }
                    }
                    break;
                    case 1: {
                        // For type 1, the run-mode table applies only to client 1; every other
                        // client gets 15–30.
                        if (clientId == 1) {
                            switch (runMode) {
                                case 0:
                                    max = 31;
                                    min = 15;
                                    break;
                                case 1:
                                    max = 22;
                                    min = 11;
                                    break;
                                case 2:
                                    max = 15;
                                    min = 7;
                                    break;
                                default:
                                    max = 30;
                                    min = 15;
                                    break;
                            }
                        } else {
                            max = 30;
                            min = 15;
                        }
                    }
                    break;
                    // Type 32 with client 0 allows the widest range, 20–45 in run mode 0.
                    case 32: {
                        if (clientId == 0) {
                            switch (runMode) {
                                case 0:
                                    max = 45;
                                    min = 20;
                                    break;
                                case 1:
                                    max = 30;
                                    min = 15;
                                    break;
                                case 2:
                                    max = 15;
                                    min = 7;
                                    break;
                                default:
                                    max = 30;
                                    min = 15;
                                    break;
                            }
                        } else {
                            max = 30;
                            min = 15;
                        }
                    }
                    break;
                    // Any other product type uses the same table as type 0 with client 0, whatever
                    // the client id.
                    default: {
                        switch (runMode) {
                            case 0:
                                max = 30;
                                min = 15;
                                break;
                            case 1:
                                max = 25;
                                min = 10;
                                break;
                            case 2:
                                max = 15;
                                min = 7;
                                break;
                            default:
                                max = 30;
                                min = 15;
                                break;
                        }
                    }
                    break;
                }

                // The section count is max − min, one section per unit of the range: 15–30 gives
                // 15 sections, and type 1, client 1, mode 1 gives 11–22 with 11 sections.
                SeekBarConfigBuilder builder = binding.speedSeekBar.getConfigBuilder();
                builder.setMin(min);
                builder.setMax(max);
                builder.setSectionCount(max - min);
                builder.build();
            }
        });

        // Only onProgressSelected reacts: it sets the bar to the chosen value and sends that value
        // to the view model. The other two callbacks do nothing.
        binding.regenerationSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressSelected(BubbleSeekBar bubbleSeekBar, int i, float v) {
                binding.regenerationSeekBar.setProgress(i);
                viewModel.setRegeneration(i);
            }
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) { }
            @Override
            public void onProgressFinished(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) { }
        });

        // Works like the regeneration bar, but the chosen value is sent through setModeSpeed.
        binding.speedSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressSelected(BubbleSeekBar bubbleSeekBar, int i, float v) {
                binding.speedSeekBar.setProgress(i);
                viewModel.setModeSpeed(i);
            }
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) { }
            @Override
            public void onProgressFinished(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) { }
        });


        // Each toggle sends the new checked state straight to the view model; nothing here
        // confirms the change or reverts it.
        binding.lampSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> viewModel.setLampAlwaysOn(isChecked));

        binding.accSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> viewModel.setAccEnable(isChecked));
    }

    @Override
    public DevSettingViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        return ViewModelProviders.of(this, factory).get(DevSettingViewModel.class);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_dev_setting;
    }

    @Override
    public int initVariableId() {
        return 3;
    }


    /**
     * Builds a new dialog on each call. Confirm dismisses it and then opens
     * BatteryCapacityActivity, while cancel only dismisses it. Because it is cancelable, it can
     * also be closed without either button.
     */
    private void showBatterySetDialog(){
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setStyle(R.style.Dialog);
        builder.setCancelable(true);
        builder.setLayout(R.layout.layout_battery_capacity_dialog);

        builder.setClickListener(R.id.dialog_battery_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                startActivity(BatteryCapacityActivity.class);
            }
        });

        builder.setClickListener(R.id.dialog_battery_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        mDialog = builder.create();
        mDialog.show();
    }

    /**
     * Creates a new popup on each unit event, listing unitArray and anchored to the unit view.
     */
    private void showPopView(){
        PopupListWindow popupWindow = new PopupListWindow(this);
        popupWindow.setItems(unitArray);
        // The sizes are given in dp and converted to pixels for the screen density, so 60 dp at
        // density 2.0 becomes 120 px. The int cast drops any fraction.
        popupWindow.setWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics()));
        popupWindow.setHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics()));
        popupWindow.showAtAnchor(binding.unitView, 2,0,false);

        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // 隐藏弹窗
                popupWindow.dismiss();
                // The label comes from the same index that is sent to setMetricBritish, so the
                // text shown and the value sent stay in step.
                viewModel.unitText.set(unitArray[i]);
                viewModel.setMetricBritish(i);// 0米；1英
            }
        });
    }

}
