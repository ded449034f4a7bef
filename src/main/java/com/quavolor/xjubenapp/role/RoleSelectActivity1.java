/*
 * Hosts a one-tab pager showing the user's own roles, plus a back control and a search control
 * that opens PublicRoleSearchActivity. initTabs builds the fragment and title lists, wraps them in
 * RoleTabAdapter, and ties the TabLayout to the ViewPager so the tab labels come from the
 * adapter's page titles.
 */
package com.quavolor.xjubenapp.role;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class RoleSelectActivity1 extends BaseActivity {
    @BindView(R.id.header_layout)
    LinearLayout headerLayout;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.search)
    LinearLayout search;
    private RoleTabAdapter tabAdapter;
    private List<String> titles = new ArrayList<>();
    private RoleSelectMyFragment myFragment;
    private RoleSelectCommonFragment commonFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role_select1);
        ButterKnife.bind(this);
        initTabs();
    }

    public void initTabs() {
        List<Fragment> fragments = new ArrayList<>();
        myFragment = RoleSelectMyFragment.getInstance();
        commonFragment = RoleSelectCommonFragment.getInstance();
        // Only myFragment goes into the list, so the page count is 1 and the one title below must
        // stay in step with it.
        fragments.add(myFragment);
        titles.add("我的角色");
        tabAdapter = new RoleTabAdapter(getSupportFragmentManager(), fragments, RoleSelectActivity1.this, titles);
        viewPager.setAdapter(tabAdapter);
        tabLayout.addOnTabSelectedListener(new EmptyTabListener());
        // setupWithViewPager rebuilds the tabs from the adapter's page count and titles, so it
        // must follow setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.color));
        viewPager.setCurrentItem(0);
    }

    class EmptyTabListener implements TabLayout.OnTabSelectedListener {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }

    /**
     * Gets its page count from the fragment list and its labels from the title list;
     * FragmentPagerAdapter keeps each created fragment in the FragmentManager and reattaches it
     * rather than recreating it.
     */
    public class RoleTabAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;
        private List<String> titles;
        private Context context;


        public RoleTabAdapter(FragmentManager fm, List<Fragment> fragments, Context context, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
            this.context = context;
        }

        @Override
        public Fragment getItem(int position) {
            // With a count of 1, the pager only asks for position 0, and that returns the field
            // directly rather than reading the list.
            if (position == 0) {
                return myFragment;
            }
            return null;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The titles list must have at least getCount() entries, otherwise get throws.
            return titles.get(position);
        }
    }

    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.search)
    public void clickSearch(){
        startActivity(new Intent(this,PublicRoleSearchActivity.class));
        // This screen finishes once search is launched, so going back from search does not return
        // here.
        finish();
    }
}
