/*
 * Shows a post page with a collapsing header. After ButterKnife binding, initPages() loads the
 * signed-in user's background image, puts one post-list fragment into a ViewPager tied to a
 * TabLayout, and restyles the header as the app bar scrolls. The back button closes the page. The
 * edit button sends the user to login, to a profile prompt, or to the post editor, depending on
 * their state. Clicks reach back() and clickEdit() through the generated binding class.
 */
package com.quavolor.xjubenapp.role;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.util.DisplayUtils;
import com.quavolor.xjubenapp.enums.FeedType;
import com.quavolor.xjubenapp.login.LoginActivity;
import com.quavolor.xjubenapp.model.role.RoleInfoVo;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.world.WorldNewsAddActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class RolePostActivity extends BaseActivity {

    private String tag = RolePostActivity.class.getSimpleName();

    @BindView(R.id.iv_background)
    ImageView ivBackground;//背景图
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_back)
    LinearLayout llBack;//返回
    @BindView(R.id.tv_nickname1)
    TextView tvNickname1;//吸顶时的标题
    @BindView(R.id.img_edit)
    ImageView imgEdit;//编辑
    @BindView(R.id.ll_edit)
    LinearLayout llEdit;//编辑

    @BindView(R.id.toolbar)
    Toolbar toolbar;//toolbar
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;//折叠布局
    @BindView(R.id.appbar)
    AppBarLayout appbar;//app的bar

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;//tab
    @BindView(R.id.view_pager)
    ViewPager viewPager;//view

    /**
     * The two flags start opposite and always flip together, so they stay opposite. They change
     * only when the offset crosses the threshold, while the styling in the listener is reapplied
     * on every offset change.
     */
    boolean collapsedFlag = false; //toolbar为折叠状态
    boolean expandedFlag = true; //toolbar为展开状态

    /**
     * Handed to TabPagerAdapter as the same list object, so the titles added here are what the
     * tabs show.
     */
    private List<String> tabTitles = new ArrayList<>();

    private TabPagerAdapter tabAdapter;

    private RolePostMyFragment myPostFragment;//我的帖子
    private PersonalPostAllFragment allPostFragment  ;//亲友圈


    private int selectedIndex = -1;

    private String searchText = "";

    private List<RoleInfoVo> roleList = new ArrayList<>();


    private Boolean ownerFlag = false;

    /**
     * 初始化viewpager和tab
     */
    public void initPages() {
        // Nothing is loaded when no user is signed in or the background path is empty;
        // ivBackground is then left untouched.
        if (UserPrefs.getUser() != null) {//登录状态
            String backgroundPic = UserPrefs.getUser().getBackgroundPic();//获取背景图
            if (!TextUtils.isEmpty(backgroundPic)) {
                //加载背景图
                com.bumptech.glide.Glide.with(this)
                        .load(BaseConstants.BASE_URL + backgroundPic)//背景图的路径
                        .error(R.color.book_bg)
                        .into(ivBackground);
            }
        }

        List<Fragment> fragments = new ArrayList<>();

        //初始化fragment
        myPostFragment = RolePostMyFragment.newInstance();

        allPostFragment = PersonalPostAllFragment.newInstance();
        // Each fragment needs a title at the same index, because getPageTitle(position) reads
        // tabTitles by pager position.
        fragments.add(allPostFragment);
        tabTitles.add("亲友圈");

        // Setting the adapter before setupWithViewPager lets the TabLayout build its tabs straight
        // from it, one per page, titled by getPageTitle.
        tabAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, this, tabTitles);
        //viewpager设置适配器
        viewPager.setAdapter(tabAdapter);
        //viewpager绑定到tablayout
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.color));

        viewPager.setCurrentItem(0);

        //根据滚动距离切换标题栏样式
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is fully expanded and grows negative as the
                // header scrolls up, hence Math.abs. The limit is dpToPx(225) minus the toolbar
                // height minus the status bar height. For example, with 675, 168 and 72 pixels the
                // limit is 435, so an offset of -500 takes the white branch and -300 keeps the
                // transparent one.
                if (Math.abs(verticalOffset) > DisplayUtils.dpToPx(RolePostActivity.this, 225.0F) - toolbar.getHeight() - DisplayUtils.getStatusBarHeight(RolePostActivity.this)) {//头部被吸上去了一定范围
                    if (expandedFlag) {
                        collapsedFlag = true;
                        expandedFlag = false;
                    }
                    tvNickname1.setVisibility(View.VISIBLE);
                    collapsingToolbar.setContentScrimResource(R.color.white);
                    ivBack.setImageResource(R.mipmap.icon_back);
                    tabLayout.setBackgroundResource(R.color.white);
                } else {
                    if (collapsedFlag) {
                        collapsedFlag = false;
                        expandedFlag = true;
                    }
                    // The expanded style restores the transparent scrim and the tab background
                    // drawable. It hides the sticky title with INVISIBLE rather than GONE, so the
                    // title keeps its space.
                    tvNickname1.setVisibility(View.INVISIBLE);
                    collapsingToolbar.setContentScrimResource(R.color.transparent);
                    ivBack.setImageResource(R.mipmap.titlebar_icon_back);
                    tabLayout.setBackgroundResource(R.drawable.bg_tablayout);
                }
            }
        });
    }



    /**
     * Wired to ll_back by RolePostActivity_ViewBinding, not by ids in this annotation.
     */
    @OnClick
    public void back() {//返回
        finish();
    }

    @OnClick
    public void clickEdit() {//编辑
        // The checks run in order: with no user, login opens; a user without a nickname gets a
        // toast; only a user with a nickname reaches the editor.
        if (UserPrefs.getUser() == null) {//没有登录，则跳转到登录界面
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        if (TextUtils.isEmpty(UserPrefs.getUser().getNickname())) {//昵称为空
            ToastUtils.showShortToast("请先完善个人资料");
            return;
        }
        Intent intent = new Intent(this, WorldNewsAddActivity.class);
        intent.putExtra("postFlag", FeedType.Cp_Post.getCode());//新建帖子
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind can find views, and initPages() uses
        // those bound fields, so it must run after bind.
        setContentView(R.layout.activity_role_post);
        ButterKnife.bind(this);
        initPages();
        // The status bar is made translucent over the header image with no view offset (null), and
        // light mode gives it dark icons.
        com.jaeger.library.StatusBarUtil.setTranslucentForImageView(this, null);
        com.jaeger.library.StatusBarUtil.setLightMode(this);
    }

    /**
     * viewpager适配器
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        private List<String> titles;

        private Context context;

        /**
         * Keeps references to the passed lists rather than copies, so later changes to them show
         * up in getCount() and getPageTitle().
         */
        public TabPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, Context context, List<String> tabTitles) {
            super(fm);
            fragments = fragmentList;
            titles = tabTitles;
            this.context = context;
        }

        @Override
        public int getCount() {
            // Comes from the fragments list size, which is 1 after initPages().
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int i) {
            // Takes the page from the activity's allPostFragment field rather than the fragments
            // list; position 0 maps to that fragment.
            if (i == 0) return allPostFragment;
            return null;
        }
    }


}
