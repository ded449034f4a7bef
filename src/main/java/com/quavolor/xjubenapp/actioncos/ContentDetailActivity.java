/*
 * Shows one role message in detail: a collapsing header with the role's photo and nickname, a
 * one-tab pager holding a RoleContentFragment, and a remark row that opens NpcPromptActivity.
 * onCreate binds the views first, then reads the two serialized intent extras, then builds the
 * pager and the scroll listener, because each of those steps writes to bound views. getCosMsg and
 * getCosTalk return the objects stored by loadIntentData, which are null until it has run.
 */
package com.quavolor.xjubenapp.actioncos;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.util.DisplayUtils;
import com.quavolor.xjubenapp.model.CityCosMsg;
import com.quavolor.xjubenapp.model.CityCosTalk;
import com.quavolor.xjubenapp.tools.StatusBarUtils;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class ContentDetailActivity extends BaseActivity {

    @BindView(R.id.tv_photo)
    TextView tvPhoto;
    @BindView(R.id.ll_photo)
    LinearLayout llPhoto;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_nickname1)
    TextView tvNickname1;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.ll_remark)
    LinearLayout llRemark;

    /**
     * Created in setupViewPager and returned directly by TabPagerAdapter.getItem for position 0,
     * so the pager and this field hold the same instance.
     */
    private RoleContentFragment roleContentFragment;

    private TabPagerAdapter pagerAdapter;
    /**
     * Shared by reference with TabPagerAdapter, which reads titles from it by position, so entries
     * must line up by index with the fragment list.
     */
    private final List<String> tabTitles = new ArrayList<>();
    private CityCosMsg cosMsg;
    private CityCosTalk cosTalk;

    public CityCosTalk getCosTalk() {
        return cosTalk;
    }

    public CityCosMsg getCosMsg() {
        return cosMsg;
    }

    /**
     * msgInfo is dereferenced without a check, so the launching intent must carry it. The photo
     * URL is BASE_URL joined with the role's photo path, and the bg color shows while loading and
     * on error.
     */
    public void loadIntentData() {
        cosMsg = (CityCosMsg) getIntent().getSerializableExtra("msgInfo");
        cosTalk = (CityCosTalk) getIntent().getSerializableExtra("cosTalk");
        Glide
                .with(this)
                .load(BaseConstants.BASE_URL + cosMsg.getRolePhoto())
                .crossFade()
                .placeholder(R.color.bg)
                .error(R.color.bg)
                .into(ivImg);
        tvPhoto.setText(cosMsg.getRoleNickname());
        tvNickname1.setText(cosMsg.getRoleNickname());

        // The remark row is shown in one case only: cosTalk exists, its NPC rid is non-empty, and
        // the signed-in user is not the message's owner. A missing cosTalk, an empty rid or the
        // user's own message hides it.
        if (cosTalk == null || TextUtils.isEmpty(cosTalk.getNpcRid())) {
            llRemark.setVisibility(View.GONE);
        } else if (!UserPrefs.getUser().getUserid().equals(cosMsg.getUserid())) {
            llRemark.setVisibility(View.VISIBLE);
        } else {
            llRemark.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a pager with one fragment and one title, so getCount is 1 and a single tab appears.
     * setupWithViewPager creates the tabs from the adapter's titles.
     */
    public void setupViewPager() {
        List<Fragment> fragmentList = new ArrayList<>();
        roleContentFragment = RoleContentFragment.newInstance();
        fragmentList.add(roleContentFragment);
        tabTitles.add("对白");

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragmentList, this, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        //关键点，tabLayout要关联ViewPager,这样tablayout和viewpager的数据就对应了
        tabLayout.setupWithViewPager(viewPager);// 关联viewPage

        this.tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.color));
    }

    public void setupAppBarScroll() {
        // i is 0 when fully expanded and grows negative as the bar scrolls up. The threshold is
        // 250 dp in pixels minus the toolbar and status bar heights. With 750 px, a 168 px toolbar
        // and a 72 px status bar, the threshold is 510: an offset of -600 switches to the white
        // scrim, nickname title and the other back icon, and -400 keeps the transparent style.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // Switch the title bar style once the header has scrolled under the toolbar
                if ((Math.abs(i)) > DisplayUtils.dip2px(ContentDetailActivity.this, 250) - toolbar.getHeight() -
                        DisplayUtils.getStatusBarHeight(ContentDetailActivity.this)) {
                    tvNickname1.setVisibility(View.VISIBLE);
                    tvPhoto.setVisibility(View.GONE);
                    collapsingToolbar.setContentScrimResource(R.color.white);
                    ivBack.setImageResource(R.mipmap.icon_back);
                } else {
                    tvPhoto.setVisibility(View.VISIBLE);
                    tvNickname1.setVisibility(View.GONE);
                    collapsingToolbar.setContentScrimResource(R.color.transparent);
                    ivBack.setImageResource(R.mipmap.titlebar_icon_back);

                }
            }
        });

    }

    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }

    /**
     * Passes the same cosTalk under the key CityCosTalk. loadIntentData shows this row only when
     * cosTalk is non-null.
     */
    @OnClick(R.id.ll_remark)
    public void clickRemark() {
        Intent intent = new Intent(ContentDetailActivity.this, NpcPromptActivity.class);
        intent.putExtra("CityCosTalk", cosTalk);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before loadIntentData and setupAppBarScroll, which use the
        // bound fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cos_content_detail);
        ButterKnife.bind(this);
        loadIntentData();
        setupViewPager();
        setupAppBarScroll();
        StatusBarUtils.setImmersiveMode(this);
    }

    /**
     * getCount reads the fragments list and getPageTitle reads the titles list, but getItem
     * returns the activity's roleContentFragment field for position 0 and does not read the list.
     */
    public class TabPagerAdapter
            extends FragmentPagerAdapter {
        private final List<Fragment> fragments;//每个Fragment对应一个Page
        private final Context context;
        private final List<String> titles;

        public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments, Context context, List<String> titles) {
            super(fm);
            this.fragments = fragments;//ViewPager显示的Fragment集合
            this.titles = titles;
            this.context = context;
        }

        //ViewPager要显示多少个页面
        @Override
        public int getCount() {
            return fragments.size();
        }

        //该方法用于TabLayout获取标题
        @Override
        public CharSequence getPageTitle(int position) {
            // titles must have at least as many entries as fragments, or this index fails.
            return titles.get(position);
        }

        //必须重写父类的方法，不实现ViewPager无法显示Fragment
        @Override
        public Fragment getItem(int i) {
            switch (i) {
                case 0:
                    return roleContentFragment;
            }
            return null;
        }
    }
}
