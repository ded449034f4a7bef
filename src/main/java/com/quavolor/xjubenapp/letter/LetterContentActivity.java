/*
 * Shows one letter message with a collapsing image header over a one-page tab pager. onCreate
 * binds the views and then reads the message and letter from the launching Intent before building
 * the header and pager. The page fragment later reads both back through getLetterMsg and
 * getLetterInfo. While the bar scrolls, a listener swaps the visible name label, the scrim colour
 * and the back icon.
 */
package com.quavolor.xjubenapp.letter;

import android.content.Context;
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
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.model.LetterInfo;
import com.quavolor.xjubenapp.model.LetterMsgInfo;
import com.quavolor.xjubenapp.tools.DisplayUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class LetterContentActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_photo)
    TextView tvPhoto;
    @BindView(R.id.ll_photo)
    LinearLayout llPhoto;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.ll_remark)
    LinearLayout llRemark;
    @BindView(R.id.tv_nickname1)
    TextView tvNickname1;
    @BindView(R.id.toolbar)
    Toolbar toolbar;


    /**
     * Read from the Intent extra "letterInfo"; the page fragment checks its say type to decide
     * whether editing is offered to non-owners.
     */
    private LetterInfo letterInfo;

    public LetterInfo getLetterInfo() {
        return letterInfo;
    }

    /**
     * Read from the Intent extra "msgInfo" and null until loadLetterHeader runs; both the header
     * and the page fragment read it.
     */
    private LetterMsgInfo letterMsg;

    public LetterMsgInfo getLetterMsg() {
        return letterMsg;
    }

    /**
     * The adapter keeps this same list object and getPageTitle indexes it, so it must hold one
     * title per page before the tabs are built.
     */
    private final List<String> tabTitles = new ArrayList<>();

    private TabPagerAdapter tabPagerAdapter;

    /**
     * When rid is null or empty (TextUtils.isEmpty treats both as empty), the header shows the
     * message's own photo and nickname; otherwise it shows the role photo and role name. The photo
     * path is appended to BASE_URL, and the bg colour shows while the image loads and on error.
     * The same name goes to both labels so that either one can be visible.
     */
    public void loadLetterHeader() {
        letterMsg = (LetterMsgInfo) getIntent().getSerializableExtra("msgInfo");
        letterInfo = (LetterInfo) getIntent().getSerializableExtra("letterInfo");
        if (TextUtils.isEmpty(letterMsg.getRid())) {
            Glide.with(this).load(BaseConstants.BASE_URL + letterMsg.getPhoto()).crossFade().placeholder(R.color.bg).error(R.color.bg).into(ivImg);
            tvPhoto.setText(letterMsg.getNickname());
            tvNickname1.setText(letterMsg.getNickname());
        } else {
            Glide.with(this).load(BaseConstants.BASE_URL + letterMsg.getRolePhoto()).crossFade().placeholder(R.color.bg).error(R.color.bg).into(ivImg);
            tvPhoto.setText(letterMsg.getRoleName());
            tvNickname1.setText(letterMsg.getRoleName());
        }

    }

    /**
     * The only page; set in setupViewPager and returned by the adapter's getItem for position 0.
     */
    private LetterContentFragment letterFragment;

    public void setupViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(letterFragment = LetterContentFragment.newInstance());
        tabTitles.add("对白");
        // The title is added before the adapter and tabs are created because setupWithViewPager
        // builds the tabs from the adapter's page titles.
        tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, this, tabTitles);
        viewPager.setAdapter(tabPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.color));
    }

    public void setupAppBarListener() {
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset is zero when the bar is fully open and grows more negative as it
                // collapses. The limit is 250 dp in pixels minus the toolbar and status bar
                // heights. For example, if dipToPx(250) gives 750, the toolbar is 168 and the
                // status bar is 72, the limit is 510; an offset of -520 takes the collapsed branch
                // and -300 the expanded one.
                if (Math.abs(i) > DisplayUtils.dipToPx(250) - toolbar.getHeight() - DisplayUtils.getStatusBarHeight()) {
                    // 接近折叠
                    tvNickname1.setVisibility(View.VISIBLE);
                    tvPhoto.setVisibility(View.GONE);
                    // Collapsed uses a white scrim with icon_back; expanded keeps the image
                    // visible through a transparent scrim and uses titlebar_icon_back.
                    collapsingToolbar.setContentScrimResource(R.color.white);
                    ivBack.setImageResource(R.mipmap.icon_back);
                } else {
                    tvPhoto.setVisibility(View.VISIBLE);
                    tvNickname1.setVisibility(View.GONE);
                    // 展开状态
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letter_content);
        ButterKnife.bind(this);

        // loadLetterHeader must run before the other two steps because it sets letterMsg, which
        // the header code and the page fragment read.
        loadLetterHeader();
        setupViewPager();
        setupAppBarListener();

        DisplayUtils.setImmersiveMode(this);
    }

    /**
     * A non-static inner class, so getItem can return the activity's letterFragment field. The
     * fragment list only supplies the page count, and the titles list supplies the labels.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments;
        private final List<String> titles;
        private final Context context;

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
            switch (position) {
                case 0:
                    // This is the same object that setupViewPager put first in the list; getCount
                    // is 1, so ViewPager asks for no other position.
                    return letterFragment;
                default:
                    return null;
            }
        }
    }
}
