/*
 * Hosts two tabbed pages in a ViewPager: a JuBenNewsFragment titled 最新 and a JuBenMyNewsFragment
 * titled 关注, plus a back row that finishes the activity. onCreate binds the views and then calls
 * initTabs. initTabs tints the status bar, builds the fragments and titles, attaches
 * TabPagerAdapter and links the TabLayout to the pager.
 */
package com.quavolor.xjubenapp.juben;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.actioncos.JuBenMyNewsFragment;
import com.google.android.material.tabs.TabLayout;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class JuBenMyActivity extends BaseActivity {


    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.header_layout)
    LinearLayout headerLayout;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.view_pager)
    ViewPager viewPager;


    /**
     * Every callback of this listener does nothing, so registering it has no effect on tab
     * behaviour.
     */
    class EmptyTabSelectedListener implements TabLayout.OnTabSelectedListener {
        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
        }
    }

    private JuBenNewsFragment latestFragment;
    private JuBenMyNewsFragment newsFragment;
    private TabPagerAdapter pagerAdapter;

    /**
     * Titles are added in the same order as the fragments, so index 0 names the first page and
     * index 1 the second.
     */
    private List<String> tabTitles = new ArrayList<>();

    public void initTabs() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.bg1));
        List<Fragment> fragments = new ArrayList<>();
        newsFragment = JuBenMyNewsFragment.newInstance();
        latestFragment = JuBenNewsFragment.newInstance();
        fragments.add(latestFragment);
        fragments.add(newsFragment);
        tabTitles.add("最新");
        tabTitles.add("关注");

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, this, tabTitles);
        viewPager.setAdapter(pagerAdapter);

        tabLayout.addOnTabSelectedListener(new EmptyTabSelectedListener());
        // setupWithViewPager comes after setAdapter because it creates one tab per adapter page,
        // labelled with getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.color));
        viewPager.setCurrentItem(0);
    }

    /**
     * The page count comes from the fragment list, but the pages themselves come from the
     * activity's two fragment fields.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;
        private List<String> titles;
        private Context context;

        public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments, Context context, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
            this.context = context;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gives latestFragment and position 1 gives newsFragment; any other
            // position gives null.
            switch (position) {
                case 0 : return latestFragment;
                case 1 : return newsFragment;
            }
            return null;
        }

    }

    @OnClick(R.id.ll_back)
    public void back(){
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ju_ben_my);
        // Binding must come before initTabs, which uses tabLayout and viewPager.
        ButterKnife.bind(this);
        initTabs();

    }

}
