/*
 * Shows a user's profile page, either the viewer's own or someone else's. onCreate binds the
 * views, initView reads the target id from the "useridTo" extra and builds three tabbed fragments,
 * and loadUserPage fetches the profile and fills the header. The header buttons branch on whether
 * someone is logged in and whether the target is that user. Messaging goes through a coin check
 * and an optional gift confirmation before a letter is created, while report and block post the
 * two ids and toast the server message. Each request shows the shared appHelper loading dialog and
 * dismisses it in both callbacks.
 */
package com.quavolor.xjubenapp.user;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.gson.Gson;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.api.AuditApi;
import com.quavolor.xjubenapp.api.BlackListApi;
import com.quavolor.xjubenapp.api.CoinApi;
import com.quavolor.xjubenapp.api.HomeApi;
import com.quavolor.xjubenapp.api.LetterApi;
import com.quavolor.xjubenapp.util.DisplayUtils;
import com.quavolor.xjubenapp.common.PicListActivity;
import com.quavolor.xjubenapp.layout.CircleImageView;
import com.quavolor.xjubenapp.layout.TwoItemDialog;
import com.quavolor.xjubenapp.letter.LetterDetailActivity;
import com.quavolor.xjubenapp.login.LoginActivity;
import com.quavolor.xjubenapp.me.FansActivity;
import com.quavolor.xjubenapp.me.UserInfoActivity;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.LetterInfo;
import com.quavolor.xjubenapp.model.UserPageVo;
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

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserPageActvity extends BaseActivity {

    /**
     * Null until loadUserPage gets an ok response. showGiftDialog, clickFunc and toPic check it
     * and either do nothing or fall back while it is null.
     */
    private UserPageVo userPageVo;
    /**
     * Read from the "useridTo" extra in initView and sent as useridTo in every request. It is also
     * compared with the logged-in user's id to tell one's own page from others', and those equals
     * calls assume the extra was present.
     */
    private String targetUserId;

    /**
     * Serves the three profile tabs. getCount uses the size of the list it was given, while
     * getItem returns the activity's fragment fields by position, so both rely on initView
     * assigning those fields and adding them to the list in the same order.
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
        public Fragment getItem(int i) {
            // Positions 0 to 2 map to square, other-world and recruit, matching the order of
            // tabTitles; any other position yields null.
            switch (i) {
                case 0:
                    return squareFragment;
                case 1:
                    return otherWorldFragment;
                case 2:
                    return recruitFragment;
            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    @BindView(R.id.img_letter)
    ImageView imgLetter;
    @BindView(R.id.ll_fans)
    LinearLayout llFans;
    @BindView(R.id.img_func)
    ImageView imgFunc;
    @BindView(R.id.ll_follow)
    LinearLayout llFollow;
    @BindView(R.id.ll_follow1)
    LinearLayout llFollow1;


    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }

    @BindView(R.id.iv_back)
    ImageView ivBack; // 返回图标

    @BindView(R.id.img_user_photo1)
    CircleImageView imgUserPhoto1;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.ll_sex)
    LinearLayout llSex;

    @BindView(R.id.ll_magic)
    LinearLayout llMagic;

    @BindView(R.id.tv_sex)
    TextView tvSex;

    @BindView(R.id.tv_fans)
    TextView tvFans;

    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_nickname1)
    TextView tvNickname1;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_magic)
    TextView tvMagic;
    @BindView(R.id.tv_number)
    TextView tvNumber;

    private int friendState = -1; // 1：好友 2：非好友，其余为 -1

    /**
     * Posts the viewer's and target's ids to HomeApi.getUserPageData and, on an ok body, stores
     * userPageVo and fills avatar, background, nickname, sex, counts, title and friend label.
     * Network failures, null bodies and non-ok responses only dismiss the loading dialog, leaving
     * initView's defaults on screen.
     */
    private void loadUserPage() {
        // The dialog is shown only if it is not already up, so overlapping requests share one
        // dialog; each callback dismisses it.
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在加载");
            appHelper.show();
        }
        JSONObject jo = new JSONObject();
        try {
            // A logged-out viewer is sent as an empty userid rather than left out, so the request
            // always carries both keys.
            jo.put("userid", UserPrefs.getUser() == null ? "" : UserPrefs.getUser().getUserid());
            jo.put("useridTo", targetUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), jo.toString());
        Call<BaseResponse<UserPageVo>> call = retrofit.create(HomeApi.class).getUserPageData(requestBody);
        call.enqueue(new Callback<BaseResponse<UserPageVo>>() {
            @Override
            public void onFailure(Call<BaseResponse<UserPageVo>> call, Throwable t) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
            }

            @Override
            public void onResponse(Call<BaseResponse<UserPageVo>> call, Response<BaseResponse<UserPageVo>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                // Retrofit gives a null body for a non-success HTTP status, and that case skips
                // every update below.
                BaseResponse<UserPageVo> userPageVoRes = response.body();
                if (userPageVoRes != null && userPageVoRes.isOk()) {
                    userPageVo = userPageVoRes.getData();
                    // Photo and background paths from the server are prefixed with BASE_URL before
                    // loading; a failed avatar load shows the default header image.
                    Glide.with(UserPageActvity.this).load(BaseConstants.BASE_URL + userPageVo.getPhoto())
                            .error(R.mipmap.default_header).into(imgUserPhoto1);
                    if (!TextUtils.isEmpty(userPageVo.getBackgroundPic())) {
                        Glide.with(UserPageActvity.this).load(BaseConstants.BASE_URL + userPageVo.getBackgroundPic())
                                .error(R.color.book_bg).into(ivBackground);
                    } else {
                        // With no background picture, the avatar itself is blurred with radius 20
                        // and center-cropped into the header, and a failed load falls back to the
                        // book_bg color.
                        Glide.with(UserPageActvity.this).load(BaseConstants.BASE_URL + userPageVo.getPhoto())
                                .bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(UserPageActvity.this, 20),
                                        new CenterCrop(UserPageActvity.this))
                                .error(R.color.book_bg).into(ivBackground);
                    }
                    if (!TextUtils.isEmpty(userPageVo.getNickname())) {
                        tvNickname.setText(userPageVo.getNickname());
                    } else {
                        tvNickname.setText("昵称");
                    }
                    // 性别
                    if (userPageVo.getSex() == null) {
                        tvSex.setText("性别未知");
                    } else if (1 == userPageVo.getSex()) {
                        tvSex.setText("小姐姐");
                    } else if (3 == userPageVo.getSex()) {
                        tvSex.setText("NPC");
                    } else {
                        tvSex.setText("小哥哥");
                    }
                    tvFans.setText("粉丝 " + userPageVo.getFansCount());
                    tvFollow.setText("关注 " + userPageVo.getFollowCount());
                    // The collapsed-toolbar nickname takes the raw value with no placeholder,
                    // unlike tvNickname above.
                    tvNickname1.setText(userPageVo.getNickname());
                    // With no title the level text keeps whatever the layout gave it.
                    if (!TextUtils.isEmpty(userPageVo.getTitle())) {
                        tvLevel.setText(userPageVo.getTitle());
                    }
                    tvMagic.setText("对戏 " + userPageVo.getmLines());
                    // 已登录且是他人主页时显示好友状态
                    if (UserPrefs.getUser() != null && !targetUserId.equals(UserPrefs.getUser().getUserid())) {
                        // Any isFriend value other than 1 is treated as not a friend.
                        if (userPageVo.getIsFriend() == 1) {
                            tvNumber.setText("我的好友");
                            friendState = 1;
                        } else {
                            tvNumber.setText("+ 好友");
                            friendState = 2;
                        }
                    }
                }
            }
        });
    }

    /**
     * Used by edit(); it runs the same flow as tapping the letter icon directly.
     */
    private void letterClick() {
        clickLetter();
    }

    /**
     * Sends the report for targetUserId to AuditApi and toasts whatever message the server
     * returns, whether the call succeeded or not. It reads the logged-in user without a check, so
     * it must be reached through showReportDialog, which returns early when nobody is logged in.
     */
    public void reportUser() {
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在加载");
            appHelper.show();
        }
        Map<String, String> jo = new HashMap<>();
        jo.put("userid", UserPrefs.getUser().getUserid());
        jo.put("useridTo", targetUserId);
        RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(jo));
        Call<BaseResponse<String>> call = retrofit.create(AuditApi.class).reportUser(rb);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
            }

            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<String> stringRes = response.body();
                if (stringRes != null) {
                    ToastUtils.showShortToast(stringRes.getMsg());
                }
            }
        });
    }

    /**
     * Must run after ButterKnife.bind, since it writes to bound views, and before loadUserPage,
     * which sends the targetUserId set here. It sets the initial action label, builds the three
     * tabs and hooks the header scroll listener.
     */
    public void initView() {

        targetUserId = getIntent().getStringExtra("useridTo");
        // One's own page gets the edit-profile label. Anyone else's page, or a logged-out viewer,
        // gets the follow label. llFollow is made visible in all three branches.
        if (UserPrefs.getUser() != null) {
            if (targetUserId.equals(UserPrefs.getUser().getUserid())) {
                tvNumber.setText("编辑资料");
                llFollow.setVisibility(View.VISIBLE);
            } else {
                tvNumber.setText("+ 关注");
                llFollow.setVisibility(View.VISIBLE);
            }
        } else {
            tvNumber.setText("+ 关注");
            llFollow.setVisibility(View.VISIBLE);
        }

        // The fields are assigned first because TabPagerAdapter.getItem returns them directly. The
        // list order fixes the tab order and must match tabTitles.
        List<Fragment> fragments = new ArrayList<>();
        otherWorldFragment = UserWorldFragment.newInstance(targetUserId);
        squareFragment = UserNewsFragment.newInstance(targetUserId);
        recruitFragment = UserCosFragment.newInstance(targetUserId);
        fragments.add(squareFragment);
        fragments.add(otherWorldFragment);
        fragments.add(recruitFragment);
        tabTitles.add("广场");
        tabTitles.add("异世界");
        tabTitles.add("招募");
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, this, tabTitles);
        viewPager.setAdapter(pagerAdapter);

        // TabLayout takes its labels from the adapter's getPageTitle, so the adapter has to be set
        // before this call.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.color));
        viewPager.setCurrentItem(0);

        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // The header counts as collapsed once the absolute offset exceeds what dp2px gives
                // for 225, minus the toolbar and status bar heights. For example, with 675, a 168
                // px toolbar and a 72 px status bar, the threshold is 435. An offset of -500 then
                // takes the collapsed branch and -400 the expanded one.
                if (Math.abs(verticalOffset) > DisplayUtils.dp2px(UserPageActvity.this, 225.0F) - (toolbar.getHeight()) - DisplayUtils.getStatusBarHeight(UserPageActvity.this)) {

                    // The two flags flip only when the state changes; the view updates below are
                    // reapplied on every offset callback.
                    if (wasExpanded) {
                        wasCollapsed = true;
                        wasExpanded = false;
                    }
                    // Collapsed state: show the toolbar nickname and switch the scrim, back icon
                    // and tab background to their white-header variants.
                    tvNickname1.setVisibility(View.VISIBLE);
                    collapsingToolbar.setContentScrimResource(R.color.white);
                    ivBack.setImageResource(R.mipmap.icon_back);
                    tabLayout.setBackgroundResource(R.color.white);

                } else {

                    if (wasCollapsed) {
                        wasCollapsed = false;
                        wasExpanded = true;
                    }
                    // Expanded state: hide the toolbar nickname and restore the transparent scrim,
                    // light back icon and grey tab background over the header image.
                    tvNickname1.setVisibility(View.INVISIBLE);
                    collapsingToolbar.setContentScrimResource(R.color.transparent);
                    ivBack.setImageResource(R.mipmap.titlebar_icon_back);
                    tabLayout.setBackgroundResource(R.drawable.bg_grey_tablayout);
                }
            }
        });
    }

    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.iv_background)
    ImageView ivBackground;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * true while the header is scrolled past the collapse threshold
     */
    boolean wasCollapsed = false;
    /**
     * true while the header is above the collapse threshold
     */
    boolean wasExpanded = true;

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    private TabPagerAdapter pagerAdapter;
    private UserWorldFragment otherWorldFragment;
    private UserNewsFragment squareFragment;
    private UserCosFragment recruitFragment;
    private List<String> tabTitles = new ArrayList<>();

    /**
     * Asks the viewer to confirm paying the coin amount before chatting; in this class it is
     * reached from clickLetter when the cost is not "0". It returns silently if the profile hasn't
     * loaded, nobody is logged in, or the loaded profile's id is the viewer's own. Only the
     * positive button goes on to startPrivateChat.
     */
    public void showGiftDialog(String coin) {
        if (this.userPageVo == null) {
            return;
        }
        if (UserPrefs.getUser() == null) {
            return;
        }
        if (UserPrefs.getUser().getUserid().equals(this.userPageVo.getUserid())) {
            return;
        }
        // The amount is inserted exactly as the server sent it. For example, "5" with nickname A
        // reads as giving 5 coins to A.
        String content = "赠送" + coin + "剧本币给" + this.userPageVo.getNickname() + "，开始私聊";
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setMessage(content)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startPrivateChat();
                dialog.dismiss();
            }
        })
                .create()
                .show();
    }

    /**
     * Logged-out viewers are sent to login, and blocking oneself is refused with a toast, both
     * before any request. Otherwise both ids go to BlackListApi.setBlackList and the server's
     * message is toasted whatever the outcome.
     */
    public void blockUser() {
        if (UserPrefs.getUser() == null) {
            ToastUtils.showShortToast("请先登录");
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        if (UserPrefs.getUser().getUserid().equals(targetUserId)) {
            ToastUtils.showShortToast("不能拉黑自己");
            return;
        }
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在加载");
            appHelper.show();
        }
        Map<String, String> jo = new HashMap<>();
        jo.put("userid", UserPrefs.getUser().getUserid());
        jo.put("useridTo", targetUserId);
        RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(jo));
        Call<BaseResponse<String>> call = retrofit.create(BlackListApi.class).setBlackList(rb);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
            }

            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<String> stringRes = response.body();
                if (stringRes != null) {
                    ToastUtils.showShortToast(stringRes.getMsg());
                }
            }
        });
    }

    /**
     * Posts a LetterInfo holding both ids to LetterApi.addLetter. On ok it opens
     * LetterDetailActivity with the returned LetterInfo under the "letterInfo" extra; a non-ok
     * message is toasted. It reads the logged-in user without a check, so callers must make sure
     * someone is logged in, as clickLetter and showGiftDialog do.
     */
    public void startPrivateChat() {
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在加载");
            appHelper.show();
        }
        LetterInfo letterInfo = new LetterInfo();
        letterInfo.setUserid(UserPrefs.getUser().getUserid());
        letterInfo.setUseridTo(targetUserId);
        RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(letterInfo));
        Call<BaseResponse<LetterInfo>> call = retrofit.create(LetterApi.class).addLetter(rb);
        call.enqueue(new Callback<BaseResponse<LetterInfo>>() {
            @Override
            public void onFailure(Call<BaseResponse<LetterInfo>> call, Throwable t) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
            }

            @Override
            public void onResponse(Call<BaseResponse<LetterInfo>> call, Response<BaseResponse<LetterInfo>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<LetterInfo> stringRes = response.body();
                if (stringRes != null) {
                    if (stringRes.isOk()) {
                        LetterInfo letterInfo = stringRes.getData();

                        Intent intent = new Intent(UserPageActvity.this, LetterDetailActivity.class);
                        intent.putExtra("letterInfo", letterInfo);
                        startActivity(intent);
                    } else {
                        ToastUtils.showShortToast(stringRes.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Guards reportUser: logged-out viewers get a toast and no dialog, and the report is only sent
     * from the confirm button.
     */
    public void showReportDialog() {
        if (UserPrefs.getUser() == null) {
            ToastUtils.showShortToast("请先登录");
            return;
        }
        androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(this);
        dialog.setTitle("提示");
        dialog.setIcon(R.mipmap.app_icon);
        dialog.setMessage("确认举报该用户？");
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                reportUser();
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.create().show();
    }

    /**
     * Opens the two-item menu, whose first item leads to the report confirmation and second to
     * blockUser. The second label reads as unblock when the loaded profile's isLaHei equals 1 and
     * stays as block before the profile loads. Both labels trigger the same blockUser request.
     */
    @OnClick(R.id.img_func)
    public void clickFunc() {
        String blkStr = "拉黑";
        if (this.userPageVo != null && userPageVo.getIsLaHei().equals(1)) {
            blkStr = "取消拉黑";
        }
        TwoItemDialog twoItemDialog = new TwoItemDialog();
        twoItemDialog.show(UserPageActvity.this, "举报", blkStr);
        twoItemDialog.setItemOneCallback(new TwoItemDialog.ItemOneCallback() {
            @Override
            public void onClick() {
                showReportDialog();
            }
        });
        twoItemDialog.setItemTwoCallback(new TwoItemDialog.ItemTwoCallback() {
            @Override
            public void onClick() {
                blockUser();
            }
        });
    }

    /**
     * Entry point for messaging. On someone else's page it asks CoinApi.getLetterGiftCoinVariant
     * for the coin cost and shows any non-ok message as a toast. Tapping it on one's own page does
     * nothing, and logged-out viewers are sent to login.
     */
    @OnClick(R.id.img_letter)
    public void clickLetter() { // 发起私信
        if (UserPrefs.getUser() != null) { // 登录
            if (UserPrefs.getUser().getUserid().equals(targetUserId)) { // 自己
                return;
            }
            if (!appHelper.isShowing()) {
                appHelper.setMessage("正在加载");
                appHelper.show();
            }
            Map<String, String> jo = new HashMap<>();
            jo.put("userid", UserPrefs.getUser().getUserid());
            jo.put("useridTo", targetUserId);
            RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(jo));
            Call<BaseResponse<String>> call = retrofit.create(CoinApi.class).getLetterGiftCoinVariant(rb);
            call.enqueue(new Callback<BaseResponse<String>>() {
                @Override
                public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                    if (appHelper != null) {
                        appHelper.dismiss();
                    }
                }

                @Override
                public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                    if (appHelper != null) {
                        appHelper.dismiss();
                    }
                    BaseResponse<String> stringRes = response.body();
                    if (stringRes != null) {
                        if (stringRes.isOk()) {
                            String coin = stringRes.getData();
                            // The check is a plain string comparison, so only the exact text "0"
                            // skips the gift dialog; any other value, such as "5", goes through
                            // showGiftDialog first.
                            if ("0".equals(coin)) {
                                startPrivateChat();
                            } else {
                                showGiftDialog(coin);
                            }
                        } else {
                            ToastUtils.showShortToast(stringRes.getMsg());
                        }
                    }
                }
            });

        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * The same button edits one's own profile and messages others, matching the label initView
     * chose. finish() closes this page after the editor opens, so the editor does not return to
     * it.
     */
    @OnClick(R.id.ll_follow)
    public void edit() { // 私聊、编辑资料
        if (UserPrefs.getUser() != null) {
            if (UserPrefs.getUser().getUserid().equals(targetUserId)) { // 自己
                startActivity(new Intent(this, UserInfoActivity.class));
                finish();
            } else {
                letterClick();
            }
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * Both count rows open FansActivity for targetUserId and differ only in fansType: this one
     * passes 1 and fansOther passes 2.
     */
    @OnClick(R.id.ll_fans)
    public void fansMe() {
        Intent intent = new Intent(this, FansActivity.class);
        intent.putExtra("fansType", 1);
        intent.putExtra("useridTo", targetUserId);
        startActivity(intent);
    }

    @OnClick(R.id.ll_follow1)
    public void fansOther() {
        Intent intent = new Intent(this, FansActivity.class);
        intent.putExtra("fansType", 2);
        intent.putExtra("useridTo", targetUserId);
        startActivity(intent);
    }

    /**
     * The order of steps matters. bind comes before initView touches views, and initView sets
     * targetUserId before loadUserPage sends it. The status bar is made translucent over the
     * header image and set to light mode once the views exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_page_actvity);
        ButterKnife.bind(this);
        initView();
        com.jaeger.library.StatusBarUtil.setTranslucentForImageView(this, null);
        com.jaeger.library.StatusBarUtil.setLightMode(this);
        loadUserPage();

    }

    /**
     * Opens the picture viewer with a one-item list holding the avatar path as the server gave it,
     * without the BASE_URL prefix used for Glide. Nothing happens before the profile loads.
     */
    @OnClick(R.id.img_user_photo1)
    public void toPic() {
        if (userPageVo == null) {
            return;
        }
        List<String> piclist = new ArrayList<>();
        piclist.add(userPageVo.getPhoto());
        Intent intent = new Intent(UserPageActvity.this, PicListActivity.class);
        intent.putExtra("position", 0);
        intent.putExtra("imgList", (ArrayList) piclist);
        startActivity(intent);
    }
}
