/*
 * Shows activity_personal bound to a PersonalViewModel from AppViewModelFactory and, during
 * initData, hands the UserInfo parcel from the starting intent to that view model.
 */
package com.belletix.smartscooter.ui.personal;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.belletix.smartscooter.R;
import com.belletix.smartscooter.app.AppViewModelFactory;
import com.belletix.smartscooter.databinding.ActivityPersonalBinding;
import com.belletix.smartscooter.entity.UserInfo;

import me.goldze.mvvmhabit.base.BaseActivity;

/**
 * Personal page, opened by MineViewModel's personalCommand with the user under "user_info".
 */
public class PersonalActivity extends BaseActivity<ActivityPersonalBinding, PersonalViewModel> {

    @Override
    public void initData() {
        super.initData();
        // Null when the intent has no "user_info" extra; setUserInfo then keeps its empty strings.
        UserInfo userInfo = getIntent().getParcelableExtra("user_info");
        viewModel.setUserInfo(userInfo);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_personal;
    }

    @Override
    public int initVariableId() {
        // The same view model variable id, 3, as the other screens.
        return 3;
    }

    @Override
    public PersonalViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        return ViewModelProviders.of(this, factory).get(PersonalViewModel.class);
    }
}
