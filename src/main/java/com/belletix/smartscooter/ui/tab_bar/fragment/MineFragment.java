/*
 * Hosts the "Mine" tab: the base fragment inflates fragment_mine, gets a MineViewModel through the
 * app's view-model factory and binds it to the layout variable whose id initVariableId returns.
 */
package com.belletix.smartscooter.ui.tab_bar.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.belletix.smartscooter.R;
import com.belletix.smartscooter.app.AppViewModelFactory;
import com.belletix.smartscooter.databinding.FragmentMineBinding;

import me.goldze.mvvmhabit.base.BaseFragment;

public class MineFragment extends BaseFragment<FragmentMineBinding, MineViewModel> {


    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
    }

    @Override
    public MineViewModel initViewModel() {
        // The shared factory supplies the repository that the MineViewModel constructor needs.
        // Scoping the provider to this fragment keeps one instance across configuration changes.
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
        return ViewModelProviders.of(this,factory).get(MineViewModel.class);
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_mine;
    }

    @Override
    public int initVariableId() {
        // This must equal the generated data-binding id of the layout's view-model variable.
        return 3;
    }
}
