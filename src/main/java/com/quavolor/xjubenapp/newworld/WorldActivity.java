/*
 * Hosts a search box over a tab strip and a pager of eleven category fragments. onCreate inflates
 * the layout and binds the views with ButterKnife, then initViewPager builds the fragments and the
 * titles and hands them to TabPagerAdapter. setupWithViewPager then links the TabLayout to the
 * pager, so each tab's label comes from getPageTitle. The search container opens SearchActivity
 * with the trimmed query, and the back container finishes the activity.
 */
package com.quavolor.xjubenapp.newworld;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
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
import com.quavolor.xjubenapp.common.SearchActivity;
import com.quavolor.xjubenapp.newworld.all.GongDouFragment;
import com.quavolor.xjubenapp.newworld.all.GuYuanFragment;
import com.quavolor.xjubenapp.newworld.all.MinGuoFragment;
import com.quavolor.xjubenapp.newworld.all.PaoTuanFragment;
import com.quavolor.xjubenapp.newworld.all.ShuiFragment;
import com.quavolor.xjubenapp.newworld.all.TongRenFragment;
import com.quavolor.xjubenapp.newworld.all.WenYouFragment;
import com.quavolor.xjubenapp.newworld.all.WorldMyFragment;
import com.quavolor.xjubenapp.newworld.all.XiHuanFragment;
import com.quavolor.xjubenapp.newworld.all.XianYuanFragment;
import com.quavolor.xjubenapp.newworld.all.YuCaFragment;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class WorldActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.search)
    LinearLayout search;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.header_layout)
    LinearLayout headerLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Titles by page index, so entry i labels the fragment at position i; it is filled only by
     * initViewPager.
     */
    private List<String> tabTitles = new ArrayList<>();
    private WorldMyFragment myFragment;
    private GongDouFragment gongDouFragment;
    private GuYuanFragment guYuanFragment;
    private XianYuanFragment xianYuanFragment;
    private YuCaFragment yuCaFragment;
    private TongRenFragment tongRenFragment;
    private MinGuoFragment minGuoFragment;
    private XiHuanFragment xiHuanFragment;
    private PaoTuanFragment paoTuanFragment;
    private WenYouFragment wenYouFragment;
    private ShuiFragment shuiFragment;
    private TabPagerAdapter pagerAdapter;

    /**
     * Must run after ButterKnife.bind, because it dereferences viewPager and tabLayout.
     */
    public void initViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        // The fragments are kept in fields as well as in the list, because TabPagerAdapter.getItem
        // returns these fields rather than reading the list.
        myFragment = WorldMyFragment.getInstance();
        gongDouFragment = GongDouFragment.getInstance();
        guYuanFragment = GuYuanFragment.getInstance();
        xianYuanFragment = XianYuanFragment.getInstance();
        yuCaFragment = YuCaFragment.getInstance();
        tongRenFragment = TongRenFragment.getInstance();
        minGuoFragment = MinGuoFragment.getInstance();
        xiHuanFragment = XiHuanFragment.getInstance();
        paoTuanFragment = PaoTuanFragment.getInstance();
        wenYouFragment = WenYouFragment.getInstance();
        shuiFragment = ShuiFragment.getInstance();

        // The order of these adds fixes the page order, and it must match both the title order
        // below and the case numbers in getItem.
        fragments.add(myFragment);
        fragments.add(gongDouFragment);
        fragments.add(guYuanFragment);
        fragments.add(xianYuanFragment);
        fragments.add(yuCaFragment);
        fragments.add(tongRenFragment);
        fragments.add(minGuoFragment);
        fragments.add(xiHuanFragment);
        fragments.add(paoTuanFragment);
        fragments.add(wenYouFragment);
        fragments.add(shuiFragment);

        // getPageTitle indexes this list by page position, so it needs at least as many entries as
        // the eleven fragments, or building the tabs throws IndexOutOfBoundsException.
        tabTitles.add("我的");
        tabTitles.add("宫斗");
        tabTitles.add("古原");
        tabTitles.add("现原");
        tabTitles.add("语c");
        tabTitles.add("同人");
        tabTitles.add("民国");
        tabTitles.add("西幻");
        tabTitles.add("跑团");
        tabTitles.add("文游");
        tabTitles.add("水");


        // The adapter is an inner class, so besides these arguments it also reads the activity's
        // fragment fields in getItem.
        pagerAdapter = new WorldActivity.TabPagerAdapter(getSupportFragmentManager(), fragments, this, tabTitles);
        viewPager.setAdapter(pagerAdapter);

        // All three callbacks of this listener do nothing, so tab selection is driven only by the
        // pager link set up next.
        tabLayout.addOnTabSelectedListener(new EmptyTabListener());
        // Builds one tab per adapter page, labelled with getPageTitle, and keeps the selected tab
        // and the current page in step in both directions.
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.color));

        viewPager.setCurrentItem(0);//设置当前显示标签页为第一页
    }

    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.search)
    public void clickSearch() {
        // Whitespace-only input such as "   " trims to an empty string, so it shows the toast and
        // opens nothing.
        if (TextUtils.isEmpty(content.getText().toString().trim())) {
            ToastUtils.showShortToast("请输入搜索内容");
            return;
        }
        Intent intent = new Intent(this, SearchActivity.class);
        // The receiving activity reads the trimmed query under the extra key "content".
        intent.putExtra("content", content.getText().toString().trim());
        startActivity(intent);
    }

    /**
     * As a FragmentPagerAdapter, it asks getItem for a page only when that page's fragment is not
     * already held by the fragment manager, and it reuses the held fragment otherwise.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        private List<String> titles;
        private List<Fragment> fragments;
        private Context context;

        public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments, Context context, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
            this.context = context;
        }

        @Override
        public int getCount() {
            // Eleven with the list built in initViewPager, which keeps every position passed to
            // getItem and getPageTitle in the range 0 to 10.
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions map to fragments in the same order as the list adds; the null default is
            // never reached while getCount stays at eleven.
            switch (position) {
                case 0:
                    return myFragment;
                case 1:
                    return gongDouFragment;
                case 2:
                    return guYuanFragment;
                case 3:
                    return xianYuanFragment;
                case 4:
                    return yuCaFragment;
                case 5:
                    return tongRenFragment;
                case 6:
                    return minGuoFragment;
                case 7:
                    return xiHuanFragment;
                case 8:
                    return paoTuanFragment;
                case 9:
                    return wenYouFragment;
                case 10:
                    return shuiFragment;
                default:
                    return null;
            }
        }
    }

    /**
     * A no-op listener; all of its callbacks are empty.
     */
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must precede ButterKnife.bind, and binding must precede initViewPager, or
        // the bound fields would still be null when used.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_world_all);
        ButterKnife.bind(this);
        initViewPager();
    }
}
