/*
 * Shows the feedback screen: it inflates the feedback layout, gets FeedBackModel through the
 * shared app factory, and once base setup is done asks the model to set the toolbar title.
 */
package com.belletix.smartscooter.ui.feedback;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.belletix.smartscooter.R;
import com.belletix.smartscooter.app.AppViewModelFactory;
import com.belletix.smartscooter.databinding.ActivityFeedbackBinding;

import me.goldze.mvvmhabit.base.BaseActivity;

public class FeedBackAciviy extends BaseActivity<ActivityFeedbackBinding, FeedBackModel> {
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_feedback;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.setToolbarTitle();
    }

    @Override
    public FeedBackModel initViewModel() {
        // The custom factory is needed because FeedBackModel's constructor also takes an
        // AppRepository, which the default provider cannot supply.
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(FeedBackModel.class);
    }
}
