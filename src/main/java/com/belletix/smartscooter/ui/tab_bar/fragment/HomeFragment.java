/*
 * Plain home tab that inflates fragment_home and adds no observers of its own beyond making the
 * host activity's status bar transparent once its observers are set up.
 */
package com.belletix.smartscooter.ui.tab_bar.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.scooter.app.utils.StatusBarUtils;

import com.belletix.smartscooter.R;

import me.goldze.mvvmhabit.base.BaseFragment;

public class HomeFragment extends BaseFragment {
    @Override
    public void initViewObservable() {
        super.initViewObservable();
        //设置透明状态栏
        StatusBarUtils.setTransparentStatusBar(getActivity());
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_home;
    }
}
