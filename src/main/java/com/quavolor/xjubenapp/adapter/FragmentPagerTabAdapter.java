package com.quavolor.xjubenapp.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages come from fragments and labels from titles, matched by index.
 */
public class FragmentPagerTabAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;
    private Context context;

    //创建适配器
    public FragmentPagerTabAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titleList, Context context) {
        super(fm);
        this.fragments = fragments;
        this.titles = titleList;
        this.context=context;
    }

    @Override
    public int getCount() {
        // The count follows titles, not fragments. fragments needs at least as many entries, or getItem
        // throws for the extra positions.
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    // -2: no position kept, so every page is rebuilt on a data change
    @Override
    public int getItemPosition(Object object) {
        return -2;
    }
}
