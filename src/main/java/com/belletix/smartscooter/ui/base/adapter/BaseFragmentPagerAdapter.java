/*
 * Pager adapter that serves fragments and tab titles from two public lists, with a protected
 * constructor so it is used through a subclass. Both lists must be assigned before the pager
 * queries the adapter, and titles must be at least as long as fragments, because the page count
 * comes from fragments alone.
 */
package com.belletix.smartscooter.ui.base.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragments;
    /** List<String>类型的数据，保存是Fragment对应的标题 */
    public List<String> titles;

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);//页签标题就是fragment集合中各个fragment所对应的标题
    }

    protected BaseFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

}
