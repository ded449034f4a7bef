/*
 * Shows one member role of a world: a collapsing header with the role's photo and name above three
 * tabs, plus report and remark actions. The role comes from intent extras, either a news message
 * (msgInfo) or a role record (roleInfo); when msgInfo is present it wins for the name, photo, the
 * role being remarked and the user being reported. Public getters hand these extras to other code.
 * The top-right menu leads through a confirmation dialog to reportUser, and the remark row, shown
 * only to the message's author, opens an input dialog whose confirm or delete calls
 * updateRemarkState with state 1 or 0.
 */
package com.quavolor.xjubenapp.newworld;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.api.AuditApi;
import com.quavolor.xjubenapp.api.RoleApi;
import com.quavolor.xjubenapp.util.DisplayUtils;
import com.quavolor.xjubenapp.layout.Input1Dialog;
import com.quavolor.xjubenapp.layout.OneItemDialog;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.RoleRemarkInfo;
import com.quavolor.xjubenapp.model.WorldInfo;
import com.quavolor.xjubenapp.model.WorldNewsMsgInfo;
import com.quavolor.xjubenapp.model.WorldNewsRoleVo;
import com.quavolor.xjubenapp.model.WorldRoleInfo;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WorldMemDetailActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_nickname1)
    TextView tvNickname1;
    @BindView(R.id.img_func)
    ImageView imgFunc;
    @BindView(R.id.ll_photo)
    LinearLayout llPhoto;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_photo)
    TextView tvPhoto;
    @BindView(R.id.ll_remark)
    LinearLayout llRemark;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Created in setupViewPager and returned by TabPagerAdapter.getItem by position: content 0,
     * intro 1, attribute 2.
     */
    private MemberContentFragment contentFragment;
    private MemberIntroFragment introFragment;
    private MemberAttributeFragment attributeFragment;
    private TabPagerAdapter pagerAdapter;

    private WorldRoleInfo roleInfo;
    private WorldInfo worldInfo;

    public WorldNewsMsgInfo getMsgInfo() {
        return msgInfo;
    }

    private WorldNewsMsgInfo msgInfo;

    public WorldRoleInfo getRoleInfo() {
        return roleInfo;
    }

    public WorldInfo getWorldInfo() {
        return worldInfo;
    }

    /**
     * Holds the text last confirmed in the remark dialog; it starts empty and is not cleared on
     * delete, so a delete request carries whatever was last confirmed.
     */
    private String remark = "";
    /**
     * Filled in setupViewPager in the same order as the fragments, so each tab title matches its
     * page.
     */
    private final List<String> tabTitles = new ArrayList<String>();

    public WorldNewsRoleVo getNewsRoleVo() {
        return newsRoleVo;
    }

    /**
     * Read from the "worldNewsRoleInfo" extra and only exposed through its getter here.
     */
    private WorldNewsRoleVo newsRoleVo;

    /**
     * 设置备注
     */
    private void updateRemarkState(int state) {
        // Shared progress dialog, shown only if not already up and dismissed in both callbacks.
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在加载");
            appHelper.show();
        }
        RoleRemarkInfo roleRemarkInfo
                = new RoleRemarkInfo();
        // Assumes a logged-in user and non-null worldInfo; the remark row leading here is only
        // made visible for the logged-in author of msgInfo, whose role it names.
        roleRemarkInfo.setUserid(UserPrefs.getUser().getUserid());
        roleRemarkInfo.setRemark(remark);
        roleRemarkInfo.setWid(worldInfo.getWid());
        // The remarked role is the message's rid when opened from a message, otherwise the role
        // record's rid.
        roleRemarkInfo.setRoleid(msgInfo == null ? roleInfo.getRid() : msgInfo.getRid());
        // State 1 comes from confirming a new remark, 0 from deleting it.
        roleRemarkInfo.setState(state);

        Gson converter = new Gson();
        RequestBody postBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                converter.toJson(roleRemarkInfo));
        RoleApi loginApi = retrofit.create(RoleApi.class);
        loginApi.roleRemark(postBody).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<String> baseResponse = response.body();
                // Only the server message is shown; the header and remark text are not changed
                // here.
                if (baseResponse != null) {
                    ToastUtils.showShortToast(baseResponse.getMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable throwable) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
            }
        });
    }

    /**
     * 用户举报
     */
    public void reportUser() {
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在加载");
            appHelper.show();
        }
        // Reads msgInfo (or, from the member list, roleInfo) and the logged-in user;
        // showReportDialog checks the login before calling this.
        Map params = new HashMap();
        params.put("userid", UserPrefs.getUser().getUserid());
        // The reported user is the message author when msgInfo is present, otherwise the role's
        // owner.
        params.put("useridTo", msgInfo == null ? roleInfo.getUserid() : msgInfo.getUserid());


        Gson converter = new Gson();
        RequestBody postBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                converter.toJson(params));
        AuditApi loginApi = retrofit.create(AuditApi.class);
        loginApi.reportUser(postBody).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<String> baseResponse = response.body();
                if (baseResponse != null) {
                    ToastUtils.showShortToast(baseResponse.getMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable throwable) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
            }
        });
    }

    public void readIntentExtras() {
        // All four extras are read; the header uses msgInfo when present and otherwise needs
        // roleInfo to be non-null.
        roleInfo = (WorldRoleInfo) getIntent().getSerializableExtra("worldRoleInfo");
        worldInfo = (WorldInfo) getIntent().getSerializableExtra("worldInfo");
        msgInfo = (WorldNewsMsgInfo) getIntent().getSerializableExtra("msgInfo");
        newsRoleVo = (WorldNewsRoleVo) getIntent().getSerializableExtra("worldNewsRoleInfo");
        if (msgInfo != null) {
            // The photo URL is the base URL joined with the stored path; the bg colour shows while
            // loading and if loading fails.
            Glide.with(this).load(BaseConstants.BASE_URL + msgInfo.getRolePhoto()).crossFade().placeholder(R.color.bg)
                    .error(R.color.bg).into(ivImg);
            tvPhoto.setText(msgInfo.getRoleNickname());
            tvNickname1.setText(msgInfo.getRoleNickname());
            // getUser() is checked before its id is read; the remark row is made visible only when
            // the logged-in user wrote the message, otherwise its layout visibility is left as is.
            if (UserPrefs.getUser() != null && msgInfo.getUserid().equals(UserPrefs.getUser().getUserid())) {
                llRemark.setVisibility(View.VISIBLE);
            }
        } else {
            Glide.with(this).load(BaseConstants.BASE_URL + roleInfo.getRolePhoto()).crossFade().placeholder(R.color.bg)
                    .error(R.color.bg).into(ivImg);
            // A role record shows roleName where a message shows roleNickname, and the remark row
            // is never revealed on this path.
            tvPhoto.setText(roleInfo.getRoleName());
            tvNickname1.setText(roleInfo.getRoleName());
        }
    }

    public void buildWorldInfoBundle() {
        Bundle worldBundle = new Bundle();
        worldBundle.putSerializable("worldInfo", worldInfo);
    }

    public void setupViewPager() {
        // Pages, titles and getItem's switch all follow the order content, intro, attribute;
        // changing one means changing all three.
        List<Fragment> fragments = new ArrayList<>();
        introFragment = MemberIntroFragment.newInstance();
        attributeFragment = MemberAttributeFragment.newInstance();
        contentFragment = MemberContentFragment.newInstance();
        fragments.add(contentFragment);
        fragments.add(introFragment);
        fragments.add(attributeFragment);
        tabTitles.add("对白");
        tabTitles.add("角色介绍");
        tabTitles.add("数据");

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, this, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.color));
        // Opens on index 1, the intro page, rather than the first tab.
        viewPager.setCurrentItem(1);
    }

    public void setupAppBarListener() {
        appbar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // verticalOffset is 0 when the bar is fully expanded and grows more negative as it
            // collapses. The limit is dp2px of 250 minus toolbar and status bar heights: with 750,
            // 168 and 72 it is 510, so an offset of -600 switches to the collapsed look and -400
            // keeps the expanded one.
            if (Math.abs(verticalOffset) > DisplayUtils.dp2px(WorldMemDetailActivity.this, 250.0F) - toolbar.getHeight() - DisplayUtils.getStatusBarHeight(WorldMemDetailActivity.this)) {
                //滑动到图片头部
                tvNickname1.setVisibility(View.VISIBLE);
                tvPhoto.setVisibility(View.GONE);
                collapsingToolbar.setContentScrimResource(R.color.white);
                ivBack.setImageResource(R.mipmap.icon_back);
            } else {
                // Expanded look: the large name over the photo returns, the scrim turns
                // transparent and the other back icon is used.
                tvPhoto.setVisibility(View.VISIBLE);
                tvNickname1.setVisibility(View.GONE);
                collapsingToolbar.setContentScrimResource(R.color.transparent);
                ivBack.setImageResource(R.mipmap.titlebar_icon_back);
            }
        });
    }

    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.img_func)
    public void clickFunc() {
        // A one-item menu; its only item leads to showReportDialog, which checks the login.
        OneItemDialog oneItemDialog = new OneItemDialog();
        oneItemDialog.show(this, "举报");
        oneItemDialog.setItemOneListener(new OneItemDialog.ItemOneListener() {
            @Override
            public void onClick() {
                showReportDialog();
            }
        });
    }

    @OnClick(R.id.ll_remark)
    public void clickRemark() {
        Input1Dialog input1Dialog = new Input1Dialog(this);
        input1Dialog.show();

        //获取屏幕宽度
        Display display = getWindowManager().getDefaultDisplay();
        // The window attributes are changed after show(), widening the dialog to the display's
        // full width.
        android.view.WindowManager.LayoutParams layoutParams = input1Dialog.getWindow().getAttributes();
        layoutParams.width = display.getWidth();
        input1Dialog.getWindow().setAttributes(layoutParams);

        input1Dialog.setTip("修改名片");
        input1Dialog.setListener(new Input1Dialog.InputCallback() {
            @Override
            public void onDelete() {
                updateRemarkState(0);
            }

            @Override
            public void onConfirm(String s) {
                remark = s;
                updateRemarkState(1);
            }
        });


    }

    /**
     * 弹出举报对话框
     */
    public void showReportDialog() {
        // The login check comes first because reportUser reads the logged-in user's id without
        // checking.
        if (UserPrefs.getUser() == null) {
            ToastUtils.showShortToast("请先登录");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setIcon(R.mipmap.app_icon);
        builder.setMessage("确认举报该用户？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming starts the request; this dialog closes at once while the request's
                // own progress dialog takes over.
                reportUser();
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

        });
        builder.create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_world_mem_detail);
        // Binding must come before readIntentExtras, which writes into the bound views, and before
        // setupViewPager, which uses the pager and tabs.
        ButterKnife.bind(this);

        readIntentExtras();
        setupViewPager();
        setupAppBarListener();
        buildWorldInfoBundle();
        com.quavolor.xjubenapp.tools.DisplayUtils.setImmersiveMode(this);
        com.jaeger.library.StatusBarUtil.setTranslucentForImageView(this, null);
        com.jaeger.library.StatusBarUtil.setLightMode(this);
    }

    /**
     * An inner class, so getItem can return the activity's fragment fields by position.
     */
    public class TabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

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
            // The list passed in sets the count, while getItem() returns the activity's own
            // fragment fields instead.
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int i) {
            // Positions 0 to 2 map to content, intro and attribute, and any other index returns
            // null; getCount is 3 with the list setupViewPager builds, so only 0 to 2 are asked
            // for.
            Fragment fragment = null;
            switch (i) {
                case 0:
                    fragment = contentFragment;
                    break;
                case 1:
                    fragment = introFragment;
                    break;
                case 2:
                    fragment = attributeFragment;
                    break;
            }
            return fragment;
        }
    }
}
