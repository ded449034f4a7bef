/*
 * Shows one world's detail screen: the WorldInfo passed in the launching intent fills the header
 * and a blurred backdrop, and three tab pages sit in a ViewPager under a collapsing app bar.
 * onCreate runs initViews, which reads that intent extra, then showWorldInfo, then loadWorldInfo,
 * which for a logged-in user posts the world id to the server and replaces worldInfo and isJoin
 * with the reply. Those two fields are the shared state: the click handlers check them before
 * opening the create, member and join screens, and pass worldInfo on as an intent extra. An offset
 * listener on the app bar swaps colours and icons as the header collapses.
 */
package com.quavolor.xjubenapp.newworld;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.gson.Gson;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.actioncos.WorldRoleAddActivity;
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.util.DisplayUtils;
import com.quavolor.xjubenapp.juben.RoleNewsAddActivity;
import com.quavolor.xjubenapp.layout.RoundedCornersTransform;
import com.quavolor.xjubenapp.layout.ThreeItemDialog;
import com.quavolor.xjubenapp.login.LoginActivity;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.WorldInfo;
import com.quavolor.xjubenapp.model.WorldVo;
import com.quavolor.xjubenapp.role.RolePostAddActivity1;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.WenziPrefs;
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

/**
 * 异世界详情
 */
public class WorldDetailActivity extends BaseActivity {


    @BindView(R.id.iv_background)
    ImageView ivBackground;
    @BindView(R.id.join)
    Button join;
    @BindView(R.id.tv_works_name)
    TextView tvWorksName;
    @BindView(R.id.owner)
    TextView owner;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.iv_works_img)
    ImageView ivWorksImg;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_nickname1)
    TextView tvNickname1;
    @BindView(R.id.iv_edit)
    ImageView ivEdit;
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
    @BindView(R.id.ll_edit)
    LinearLayout llEdit;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.ll_more)
    LinearLayout llMore;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.ll_recommend)
    LinearLayout llRecommend;

    private String TAG = WorldDetailActivity.class.getSimpleName();

    private TabPagerAdapter tabAdapter;
    private WorldDetailRoleFragment roleFragment;
    private WorldDetailJuBenFragment juBenFragment;
    private WorldDetailDataFragment dataFragment;
    private WorldActionFragment actionFragment;
    /**
     * collapsed and expanded record which side of the collapse threshold the app bar was last on;
     * the offset listener flips them together, so they always hold opposite values.
     */
    boolean collapsed = false;
    boolean expanded = true;
    /**
     * Tab labels in page order; getPageTitle indexes this list by pager position, so it needs one
     * entry per page.
     */
    private List<String> titles = new ArrayList<>();

    /**
     * Starts at 0 and is changed only by a successful loadWorldInfo reply; clickEdit, clickMore
     * and toMember read it.
     */
    public int isJoin = 0;//用户是否加入本世界

    /**
     * Shows the recommend row only when the stored isAudit value is exactly 1; any other number
     * hides it with GONE, so it takes no layout space. It runs once, from onCreate.
     */
    private void updateRecommendVisibility() {
        //是否显示“申请推荐”按钮
        Integer isAudit = WenziPrefs.getWenziInt("isAudit");
        if (isAudit == 1) {
            llRecommend.setVisibility(View.VISIBLE);
        } else {
            llRecommend.setVisibility(View.GONE);
        }
    }
    /**
     * Reflects the server's answer only after loadWorldInfo's reply has arrived; before that it is
     * the initial 0.
     */
    public Integer getIsJoin() {
        return isJoin;
    }

    /**
     * Returns an empty string instead of dereferencing a null worldInfo, as when the launching
     * intent carried no worldInfo extra.
     */
    public String getWid() {
        if (worldInfo == null) {
            return "";
        }
        return worldInfo.getWid();
    }public WorldInfo getWorldInfo() {
        return worldInfo;
    }

    /**
     * First set from the intent extra in initViews, then replaced by the server's copy when
     * loadWorldInfo succeeds.
     */
    public WorldInfo worldInfo;

 /**
  * Does nothing when no user is logged in (isJoin forced to 0) or when isJoin is already 1, so
  * once joined no further request is made from here. The reply updates fields only; the text and
  * images set by showWorldInfo are not redrawn.
  */
 public void loadWorldInfo() {
    if (UserPrefs.getUser() == null){
        isJoin = 0;//没登陆就没加入
        return;
    }
    //如果已经确认加入，直接返回
    if (isJoin == 1) {
        return;
    }

        // Shows the progress dialog only if it is not already up, so overlapping calls share one
        // dialog.
        if (!appHelper.isShowing()){
            appHelper.setMessage("正在加载");
            appHelper.show();
        }

        Map<String,Object> map = new HashMap<>();
        map.put("wid", worldInfo.getWid());
        // The early return above already guarantees a logged-in user, so userid is always sent.
        if (UserPrefs.getUser() != null) {
            map.put("userid", UserPrefs.getUser().getUserid());
        }

        // The map is serialized with Gson into a JSON body holding wid and userid.
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),new Gson().toJson(map));
        Call<BaseResponse<WorldVo>> call = retrofit.create(WorldApi.class).getWorldState(requestBody);
        call.enqueue(new Callback<BaseResponse<WorldVo>>() {
            @Override
            public void onResponse(Call<BaseResponse<WorldVo>> call, Response<BaseResponse<WorldVo>> response) {
                // The dialog is closed on every reply, whatever its status, and again in
                // onFailure, so it does not stay up once the call ends.
                if (appHelper != null){appHelper.dismiss();}
                BaseResponse<WorldVo> body = response.body();
                // Only a non-null body whose isOk holds updates state; a non-2xx reply, where
                // Retrofit gives a null body, leaves worldInfo and isJoin unchanged.
                if (body != null && body.isOk()){
                    WorldVo worldVo = body.getData();
                    worldInfo = worldVo.getInfo();
                    isJoin = worldVo.getIsJoin();
                    //同步更新
                    WenziPrefs.putWenziString("worldStr", com.alibaba.fastjson.JSON.toJSONString(worldInfo));
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<WorldVo>> call, Throwable t) {
                if (appHelper != null){appHelper.dismiss();}
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before showWorldInfo and loadWorldInfo, because it loads the
        // worldInfo that both then dereference.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_world_detail);
        ButterKnife.bind(this);
        initViews();
        showWorldInfo();
        com.jaeger.library.StatusBarUtil.setTranslucentForImageView(this, null);
        com.jaeger.library.StatusBarUtil.setLightMode(this);
        loadWorldInfo();
        updateRecommendVisibility();
    }

    /**
     * Reads worldInfo from the intent, builds the three pages and their titles, and attaches the
     * app bar offset listener.
     */
    public void initViews(){
        Intent intent = getIntent();
        worldInfo = (WorldInfo)intent.getSerializableExtra("worldInfo");

        //关联fragment
        List<Fragment> fragments = new ArrayList<>();
        roleFragment = WorldDetailRoleFragment.getInstance();
        juBenFragment = WorldDetailJuBenFragment.getInstance();
        actionFragment = WorldActionFragment.getInstance();
        dataFragment = WorldDetailDataFragment.getInstance();

        // Page order here must match both getItem's switch and the titles list, position for
        // position.
        fragments.add(juBenFragment);
        fragments.add(roleFragment);
        fragments.add(actionFragment);

        titles.add("剧本");
        titles.add("动态");
        titles.add("对戏");
        tabAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, this, titles);

        viewPager.setAdapter(tabAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.color));

        // Opens on the middle page (index 1, roleFragment) rather than the first.
        viewPager.setCurrentItem(1);

        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Counts as collapsed once the scrolled distance passes 270dp less the toolbar and
                // status bar heights; e.g. if dp2px gives 810px for 270dp, with a 168px toolbar
                // and a 72px status bar the threshold is 810 - 168 - 72 = 570px.
                if (Math.abs(verticalOffset) > DisplayUtils.dp2px(WorldDetailActivity.this, 270.0F) - toolbar.getHeight() - DisplayUtils.getStatusBarHeight(WorldDetailActivity.this)) {
                    //滚动到底部
                    if (expanded) {
                        collapsed = true;
                        expanded = false;
                    }
                    // Collapsed look: the title shows on a white scrim, with the dark back icon
                    // and titleText-tinted edit and more icons so they stay visible on white.
                    tvNickname1.setVisibility(View.VISIBLE);
                    collapsingToolbar.setContentScrimResource(R.color.white);
                    ivBack.setImageResource(R.mipmap.icon_back);
                    tabLayout.setBackgroundResource(R.color.white);
                    ivEdit.setColorFilter(ContextCompat.getColor(WorldDetailActivity.this, R.color.titleText));
                    ivMore.setColorFilter(ContextCompat.getColor(WorldDetailActivity.this, R.color.titleText));
                } else {
                    if (collapsed) {
                        collapsed = false;
                        expanded = true;
                    }
                    // INVISIBLE rather than GONE keeps the title's space in the toolbar, so the
                    // icons do not shift when it toggles.
                    tvNickname1.setVisibility(View.INVISIBLE);
                    collapsingToolbar.setContentScrimResource(R.color.transparent);
                    ivBack.setImageResource(R.mipmap.titlebar_icon_back);
                    tabLayout.setBackgroundResource(R.drawable.bg_white_tab);////白色上角
                    ivEdit.setColorFilter(ContextCompat.getColor(WorldDetailActivity.this, R.color.white));
                    ivMore.setColorFilter(ContextCompat.getColor(WorldDetailActivity.this, R.color.white));
                }
            }
        });
    }

    /**
     * Requires a non-null worldInfo. Loads the same image URL twice: blurred at radius 20 and
     * center-cropped for the backdrop, and center-cropped with rounded corners for the cover; both
     * show bg_f7 while loading or on error.
     */
    public void showWorldInfo(){
        //设置最底层的背景
        com.bumptech.glide.Glide.with(this).load(BaseConstants.BASE_URL + worldInfo.getWorldPic()).bitmapTransform(
                new jp.wasabeef.glide.transformations.BlurTransformation(this, 20),
                new CenterCrop(this)).crossFade().placeholder(R.drawable.bg_f7).error(R.drawable.bg_f7).into(ivBackground);

        //显示图片
        com.bumptech.glide.Glide.with(this).load(BaseConstants.BASE_URL + worldInfo.getWorldPic())
                .bitmapTransform(new CenterCrop(this),
                        new RoundedCornersTransform(this))
                .crossFade().placeholder(R.drawable.bg_f7).error(R.drawable.bg_f7).into(ivWorksImg);

        // The header name and the collapsed toolbar title get the same fixed suffix.
        tvWorksName.setText(worldInfo.getWorldName()+"异世界");
        tvNickname1.setText(worldInfo.getWorldName()+"异世界");
        tvNickname.setText(worldInfo.getNickname());
        tvInfo.setText(worldInfo.getWorldIntroduce());
    }

    @OnClick(R.id.ll_back)
    public void back(){
        finish();
    }

    //创建剧本、动态和对戏，先判断是否加入了本世界
    @OnClick(R.id.ll_edit)
    public void clickEdit(){
        if (UserPrefs.getUser() == null) {
            ToastUtils.showShortToast("请先登录");
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        if (worldInfo == null){
            ToastUtils.showShortToast("正在处理，请稍后重试");
            return;
        }
        if (isJoin == 0) {
            ToastUtils.showShortToast("请先选择角色加入本世界");
            return;
        }
        ThreeItemDialog threeItemDialog = new ThreeItemDialog();
        threeItemDialog.show(this, "创建剧本", "发布动态", "创建对戏");
        threeItemDialog.setItemOneCallback(new ThreeItemDialog.ItemOneCallback() {
            @Override
            public void onClick() {
                Intent intent = new Intent(WorldDetailActivity.this, RoleNewsAddActivity.class);
                intent.putExtra("worldInfo",worldInfo);
                startActivity(intent);
            }
        });
        threeItemDialog.setItemTwoCallback(new ThreeItemDialog.ItemTwoCallback() {
            @Override
            public void onClick() {
                Intent intent = new Intent(WorldDetailActivity.this,RolePostAddActivity1.class);
                intent.putExtra("worldInfo",worldInfo);
                intent.putExtra("flag", 5);
                startActivity(intent);
            }
        });
        threeItemDialog.setItemThreeCallback(new ThreeItemDialog.ItemThreeCallback() {
            @Override
            public void onClick() {
                Intent intent = new Intent(WorldDetailActivity.this, WorldRoleAddActivity.class);
                intent.putExtra("worldInfo",worldInfo);
                startActivity(intent);
            }
        });
    }

    @OnClick(R.id.ll_more)
    public void clickMore(){
        if (worldInfo == null){
            ToastUtils.showShortToast("正在处理，请稍后重试");
            return;
        }
        Intent intent = new Intent(this, WorldMemberActivity.class);
        intent.putExtra("worldInfo",worldInfo);
        intent.putExtra("isJoin",isJoin);
        startActivity(intent);
    }

    @OnClick(R.id.ll_recommend)
    public void clickRecommend() {
        //申请推荐
        if (UserPrefs.getUser() == null) {
            ToastUtils.showShortToast("请先登录");
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        if (!appHelper.isShowing()){
            appHelper.setMessage("正在加载");
            appHelper.show();
        }

        Map<String,Object> map = new HashMap<>();
        map.put("wid", worldInfo.getWid());
        map.put("userid", UserPrefs.getUser().getUserid());

        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),new Gson().toJson(map));
        Call<BaseResponse<String>> call = retrofit.create(WorldApi.class).toRecommend(requestBody);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper != null){appHelper.dismiss();}
                BaseResponse<String> body = response.body();
                if (body != null) {
                    ToastUtils.showShortToast(body.getMsg());
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (appHelper != null){appHelper.dismiss();}
            }
        });
    }

    /**
     * getItem returns the activity's own fragment fields by position rather than reading the
     * stored list, so the list only sets the page count and must stay three long and in the same
     * order as the switch.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;
        private List<String> titles;
        private Context context;

        public TabPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, Context context, List<String> titles) {
            super(fm);
            this.fragments = fragmentList;
            this.titles = titles;
            this.context = context;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position){
                case 0:
                    return juBenFragment;
                case 1:
                    return roleFragment;
                case 2:
                    return actionFragment;
            }
            return null;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

    }

    @OnClick(R.id.join)
    public void toJoin(){
        if (UserPrefs.getUser() != null) {
            //进入异世界加入页面
            Intent intent = new Intent(this, WorldJoinActivity.class);
            intent.putExtra("worldInfo", worldInfo);
            startActivity(intent);
        } else {
            //没有登录，进入登录页面
            startActivity(new Intent(this, LoginActivity.class));
        }

    }

    @OnClick(R.id.rl_header)
    public void toMember(){
        //进入异世界成员列表
        Intent intent = new Intent(this, WorldMemberActivity.class);
        intent.putExtra("worldInfo", worldInfo);
        intent.putExtra("isJoin", isJoin);
        startActivity(intent);
    }
}
