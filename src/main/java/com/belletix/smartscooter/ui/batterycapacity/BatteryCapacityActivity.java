/*
 * Screen where the user enters a battery capacity and saves it to the scooter. initData sets the
 * toolbar title and limits input to two decimal places. The save command in the view model fires
 * events.writeResult, which this activity observes to validate the text and, if it passes, hand
 * the value to the view model scaled to hundredths.
 */
package com.belletix.smartscooter.ui.batterycapacity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProviders;

import com.belletix.smartscooter.R;
import com.belletix.smartscooter.app.AppViewModelFactory;
import com.belletix.smartscooter.databinding.ActivityBatteryCapacityBinding;

import lib.scooter.core.util.DecimalInputFilter;
import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.utils.ToastUtils;

public class BatteryCapacityActivity extends BaseActivity<ActivityBatteryCapacityBinding, BatteryCapacityViewModel> {
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_battery_capacity;
    }

    @Override
    public int initVariableId() {
        // data binding variable id of the view model
        return 3;
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.initToolbar();
        binding.capacityEdit.setFilters(new InputFilter[] { new DecimalInputFilter(2) });
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.events.writeResult.observe(this, integer -> {
            String capacity = binding.capacityEdit.getText().toString();
            // An empty field stops here with a prompt, so nothing is sent to the view model.
            if (TextUtils.isEmpty(capacity)){
                ToastUtils.showToast(R.string.please_enter_battery_capacity);
                return;
            }
            float c = Float.parseFloat(capacity);
            // Accepts 2 to 655.3 inclusive; 655.3 * 100 = 65530 still fits the unsigned 16-bit
            // range, up to 65535, that the view model stores.
            if (c < 2 || c > 655.3){
                ToastUtils.showToast(R.string.Please_input_the_value_of_battery_capacity_range);
                return;
            }
            // Scaled to units of 0.01 Ah, e.g. 12.5 becomes 1250 before setBatteryCapacity rounds
            // it.
            viewModel.setBatteryCapacity(c * 100f);
        });
    }

    @Override
    public BatteryCapacityViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        return ViewModelProviders.of(this, factory).get(BatteryCapacityViewModel.class);
    }
}
