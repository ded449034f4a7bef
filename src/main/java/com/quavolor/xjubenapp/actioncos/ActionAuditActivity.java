/*
 * Shows a one-tab pager screen. onCreate inflates the layout, binds the views and then builds the
 * pager, whose only page is the shared ActionAuditSquareFragment under the title 戏厅. The tab strip
 * is linked to the pager so that the selected tab follows the page, and the header's back area
 * closes the screen.
 */
package com.quavolor.xjubenapp.actioncos;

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
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class ActionAuditActivity extends BaseActivity {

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

    private ActionAuditPagerAdapter pagerAdapter;
    private ActionAuditSquareFragment squareFragment;
    /**
     * setupViewPager appends to this list on each call, and getPageTitle reads it by page index,
     * so titles must stay in the same order as the fragments list.
     */
    private List<String> tabTitles = new ArrayList<>();

    @OnClick(R.id.ll_back)
    public void back() {
        this.finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_audit);
        // Binding must happen before setupViewPager, because that method uses the bound tabLayout
        // and viewPager.
        ButterKnife.bind(this);
        setupViewPager();
    }

    public void setupViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        // getInstance returns one shared fragment object, creating it on the first call and
        // returning the same object afterwards.
        squareFragment = ActionAuditSquareFragment.getInstance();
        fragments.add(squareFragment);
        tabTitles.add("戏厅");
        pagerAdapter = new ActionAuditActivity.ActionAuditPagerAdapter(getSupportFragmentManager(), fragments, this, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.addOnTabSelectedListener(new ActionAuditActivity.ActionAuditTabListener());
        // The adapter is set first because the tab strip builds its tabs from the adapter's page
        // count and titles when it is linked.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.color));
        viewPager.setCurrentItem(0);
    }

    /**
     * 分页
     */
    public class ActionAuditPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;
        private List<String> titles;
        private Context context;

        public ActionAuditPagerAdapter(FragmentManager fm, List<Fragment> fragments, Context context, List<String> titles) {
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
            // Generate title based on item position
            return this.titles.get(position);
        }

        /**
         * Only position 0 is mapped, and it returns the outer activity's squareFragment. Any other
         * position yields null, so a new page needs a fragments entry, a title and a case here.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return squareFragment;
            }
            return null;
        }
    }

    /**
     * Every callback is empty, so switching pages relies only on the setupWithViewPager link.
     */
    class ActionAuditTabListener implements TabLayout.OnTabSelectedListener {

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
}
