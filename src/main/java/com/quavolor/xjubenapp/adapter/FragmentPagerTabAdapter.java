package com.quavolor.xjubenapp.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.n;
import androidx.fragment.app.s;

import java.util.List;

/**
 * Pages come from fragments and labels from titles, matched by index.
 */
public class FragmentPagerTabAdapter extends s {

    private List<Fragment> fragments;
    private List<String> titles;
    private Context context;

    //创建适配器
    public FragmentPagerTabAdapter(n fm, List<Fragment> fragments, List<String> titleList, Context context) {
        super(fm);
        this.fragments = fragments;
        this.titles = titleList;
        this.context=context;
    }

    @Override
    public int d() {
        // The count follows titles, not fragments. fragments needs at least as many entries, or t
        // throws for the extra positions.
        return titles.size();
    }

    @Override
    public CharSequence f(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment t(int position) {
        return fragments.get(position);
    }

    // -2: no position kept, so every page is rebuilt on a data change
    @Override
    public int e(Object object) {
        return -2;
    }
}
