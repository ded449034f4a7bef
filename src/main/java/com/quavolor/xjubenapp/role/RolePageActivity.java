/*
 * Shows one role's profile page: a blurred header with the role's photo, name and sign, plus two
 * tabs of fragments. onCreate reads the role and owner ids from the launching intent, builds the
 * tabs, then starts two requests: one for the page data that fills the header into rolePageVo, and
 * one for a config string kept in roleLimitConfig. Tapping follow runs clickLetter, then
 * checkRolesAndChat, which fetches the user's own roles, then showRoleSelectDialog, then
 * sendLetterToRole, which opens the letter screen and closes this page. The menu button leads
 * through a one-item dialog and a confirmation to reportUser. rolePageVo stays null until the page
 * request succeeds, and the click handlers check for that before using it.
 */
package com.quavolor.xjubenapp.role;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.gson.Gson;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.api.AuditApi;
import com.quavolor.xjubenapp.api.CoinApi;
import com.quavolor.xjubenapp.api.LetterApi;
import com.quavolor.xjubenapp.api.RoleApi;
import com.quavolor.xjubenapp.util.DisplayUtils;
import com.quavolor.xjubenapp.layout.CircleImageView;
import com.quavolor.xjubenapp.layout.OneItemDialog;
import com.quavolor.xjubenapp.letter.LetterDetailActivity;
import com.quavolor.xjubenapp.login.LoginActivity;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.LetterInfo;
import com.quavolor.xjubenapp.model.role.RoleInfoVo;
import com.quavolor.xjubenapp.model.role.RolePageVo;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.user.UserPageActvity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.jaeger.library.StatusBarUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RolePageActivity extends BaseActivity {

    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.iv_background)
    ImageView ivBackground;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.img_user_photo1)
    CircleImageView imgUserPhoto1;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.tv_nickname1)
    TextView tvNickname1;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.img_func)
    ImageView imgFunc;
    @BindView(R.id.ll_follow)
    LinearLayout llFollow;
    @BindView(R.id.ll_owner)
    LinearLayout llOwner;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    private String tag = RolePageActivity.class.getSimpleName();
    /**
     * These two flags flip only when the header crosses the collapse threshold, while the styling
     * below is reapplied on every offset callback.
     */
    boolean titleCollapsed = false;
    boolean titleExpanded = true;
    private List<String> tabTitles = new ArrayList<>();
    private RolePagePostFragment dynamicFragment;
    private RolePageMsgFragment gameFragment;
    /**
     * Starts as -1; nothing in this class assigns it another value.
     */
    private int pendingIndex = -1;
    private RolePagerAdapter pagerAdapter;
    private String roleIdTo;
    /**
     * The "" default is replaced in initViews by the intent extra, which is null when the extra is
     * absent; the checks use TextUtils.isEmpty, which covers both cases.
     */
    private String userIdTo = "";
    private RolePageVo rolePageVo;
    private List<RoleInfoVo> roleList = new ArrayList<>();
    private Boolean showOwner = false;
    /**
     * Fallback kept when the settings request fails or returns a null body; it is passed on to the
     * role selection dialog.
     */
    private String roleLimitConfig = "450";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role_page);
        ButterKnife.bind(this);

        // initViews must run before loadRolePage, because the page request sends roleIdTo, which
        // initViews reads from the intent.
        initViews();
        StatusBarUtil.setTranslucentForImageView(this, null);
        StatusBarUtil.setLightMode(this);
        loadRolePage();
        loadRoleSetting();
    }

    private void loadRoleSetting() {
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        // The body is Gson's JSON encoding of a bare string, not an object.
        RequestBody requestBody = RequestBody.create(mediaType, new Gson().toJson(""));
        Call<BaseResponse<String>> call = retrofit.create(CoinApi.class).getLetterGiftCoin(requestBody);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                BaseResponse<String> result = response.body();
                if (result == null) return;
                if (result.isOk()) {
                    // On success the server's string replaces the default "450". A failed or null
                    // response leaves the default in place.
                    roleLimitConfig = result.getData();
                } else {
                    ToastUtils.showShortToast(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {

            }
        });
    }

    private void loadRolePage() {
        // The progress dialog is shown only if it is not already up, so overlapping requests reuse
        // a single dialog.
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在加载");
            appHelper.show();
        }
        JSONObject object = new JSONObject();
        try {
            // A visitor who is not logged in sends an empty userid instead of being blocked.
            object.put("userid", UserPrefs.getUser() == null ? "" : UserPrefs.getUser().getUserid());
            object.put("roleidTo", roleIdTo);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, object.toString());
        Call<BaseResponse<RolePageVo>> call = retrofit.create(RoleApi.class).getRolePageData(requestBody);
        call.enqueue(new Callback<BaseResponse<RolePageVo>>() {
            @Override
            public void onResponse(Call<BaseResponse<RolePageVo>> call, Response<BaseResponse<RolePageVo>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<RolePageVo> result = response.body();
                // A null body or a non-ok result leaves the header empty and rolePageVo null, so
                // the follow and owner buttons then do nothing.
                if (result == null) return;
                if (result.isOk()) {
                    rolePageVo = result.getData();
                    // The avatar falls back to the default header image when loading fails.
                    Glide.with(RolePageActivity.this).load(BaseConstants.BASE_URL + rolePageVo.getRolePhoto())
                            .error(R.mipmap.default_header)
                            .into(imgUserPhoto1);
                    // The same photo is loaded a second time, blurred with radius 20 and
                    // center-cropped, as the header background; the book_bg color is the fallback.
                    Glide.with(RolePageActivity.this).load(BaseConstants.BASE_URL + rolePageVo.getRolePhoto())
                            .bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(RolePageActivity.this, 20), new CenterCrop(RolePageActivity.this))
                            .error(R.color.book_bg)
                            .into(ivBackground);
                    tvNickname.setText(rolePageVo.getRoleName());
                    tvNickname1.setText(rolePageVo.getRoleName());
                    tvIntro.setText(rolePageVo.getRoleSign());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<RolePageVo>> call, Throwable t) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
            }
        });
    }

    private void showRoleSelectDialog(List<RoleInfoVo> roleList) {
        RoleSelectDialog dialog = new RoleSelectDialog(this);
        // The window attributes are changed after show(), widening the dialog to the full display
        // width and anchoring it to the bottom.
        dialog.show();
        Display d = getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = d.getWidth();
        dialog.getWindow().setAttributes(p);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // rolePageVo must not be null here; the only caller path starts in clickLetter, which
        // returns early when it is null.
        dialog.setRoleList(roleList, rolePageVo.getRoleName(), rolePageVo.getRoleTpFlag(), roleLimitConfig);
        dialog.setOnRoleSelectListener(role -> {
            // With no role picked, the dialog stays open and only a toast appears.
            if (role == null) {
                ToastUtils.showShortToast("请先选择一个角色");
                return;
            }
            dialog.dismiss();
            sendLetterToRole(role);
        });
    }

    private void sendLetterToRole(RoleInfoVo role) {
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在加载");
            appHelper.show();
        }
        // The body pairs the chosen role of the current user (rid) with the role shown on this
        // page (ridTo).
        Map<String, Object> m = new HashMap<>();
        m.put("rid", role.getRid());
        m.put("ridTo", rolePageVo.getRoleId());
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, new Gson().toJson(m));
        Call<BaseResponse<LetterInfo>> call = retrofit.create(LetterApi.class).startRoleLetter(requestBody);
        call.enqueue(new Callback<BaseResponse<LetterInfo>>() {
            @Override
            public void onResponse(Call<BaseResponse<LetterInfo>> call, Response<BaseResponse<LetterInfo>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<LetterInfo> result = response.body();
                if (result == null) return;
                if (result.isOk()) {
                    LetterInfo letterInfo = result.getData();
                    Intent intent = new Intent(RolePageActivity.this, LetterDetailActivity.class);
                    intent.putExtra("letterInfo", letterInfo);
                    // This page finishes once the letter screen opens, so going back skips it.
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtils.showShortToast(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<LetterInfo>> call, Throwable t) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
            }
        });
    }

    /**
     * Requires a logged-in user, because getUser() is dereferenced without a check;
     * showReportDialog makes that check before calling.
     */
    public void reportUser() {
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在加载");
            appHelper.show();
        }
        Map<String, Object> m = new HashMap<>();
        m.put("userid", UserPrefs.getUser().getUserid());
        m.put("roleidTo", roleIdTo);
        m.put("actionType", 2);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, new Gson().toJson(m));
        Call<BaseResponse<String>> call = retrofit.create(AuditApi.class).reportUser(requestBody);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<String> result = response.body();
                if (result == null) return;
                // The server's message is shown whether or not the report was accepted.
                ToastUtils.showShortToast(result.getMsg());
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
            }
        });
    }

    public void initViews() {
        roleIdTo = getIntent().getStringExtra("roleidTo");
        userIdTo = getIntent().getStringExtra("useridTo");
        showOwner = getIntent().getBooleanExtra("showOwner", false);
        if (showOwner) {
            llOwner.setVisibility(View.VISIBLE);
        } else {
            llOwner.setVisibility(View.GONE);
        }

        List<Fragment> fragmentList = new ArrayList<>();
        dynamicFragment = RolePagePostFragment.newInstance(roleIdTo, userIdTo);
        gameFragment = RolePageMsgFragment.newInstance(roleIdTo, userIdTo);
        // The list order must match getItem's switch: position 0 is gameFragment and position 1 is
        // dynamicFragment, in line with the two titles added next.
        fragmentList.add(gameFragment);
        fragmentList.add(dynamicFragment);
        tabTitles.add("戏里");
        tabTitles.add("动态");
        pagerAdapter = new RolePagerAdapter(getSupportFragmentManager(), fragmentList, this, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.color));
        // The page opens on the second tab, which holds dynamicFragment.
        viewPager.setCurrentItem(1);

        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The header counts as collapsed once it has scrolled past 225dp minus the toolbar
                // and status bar heights. For example, at 3x density 225dp is 675px; with a 168px
                // toolbar and a 72px status bar the threshold is 435px, so an offset of -436
                // selects the collapsed style.
                if (Math.abs(verticalOffset) > DisplayUtils.dp2px(RolePageActivity.this, 225.0F) - toolbar.getHeight() - DisplayUtils.getStatusBarHeight(RolePageActivity.this)) {
                    //滑动最大距离
                    if (titleExpanded) {
                        titleCollapsed = true;
                        titleExpanded = false;
                    }
                    // In the collapsed state the small title is shown and the header turns white,
                    // with the dark back icon.
                    tvNickname1.setVisibility(View.VISIBLE);
                    collapsingToolbar.setContentScrimResource(R.color.white);
                    ivBack.setImageResource(R.mipmap.icon_back);
                    tabLayout.setBackgroundResource(R.color.white);
                } else {
                    if (titleCollapsed) {
                        titleCollapsed = false;
                        titleExpanded = true;
                    }
                    // Below the threshold the scrim becomes transparent so the blurred background
                    // shows through, and the light back icon is restored.
                    tvNickname1.setVisibility(View.INVISIBLE);
                    collapsingToolbar.setContentScrimResource(R.color.transparent);
                    ivBack.setImageResource(R.mipmap.titlebar_icon_back);
                    tabLayout.setBackgroundResource(R.drawable.bg_tablayout);
                }
            }
        });
    }

    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.img_func)
    public void clickFunc() {
        // The single menu item leads to the report confirmation, not straight to the report
        // request.
        OneItemDialog dialog = new OneItemDialog();
        dialog.show(this, "举报");
        dialog.setItemOneListener(() -> showReportDialog());
    }

    @OnClick(R.id.ll_follow)
    public void clickLetter() {
        // Guards run in order: page data must be loaded, the owner id must be known, and the user
        // must be logged in, otherwise the login screen opens. Chat is also refused for roles of
        // the Common type.
        if (rolePageVo == null) return;
        if (TextUtils.isEmpty(userIdTo)) return;
        if (UserPrefs.getUser() == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        if (rolePageVo.getRoleTpFlag() == RoleType.Common.getCode()) {
            ToastUtils.showShortToast("公共角色暂不支持发起聊天");
            return;
        }
        checkRolesAndChat();
    }

    @OnClick(R.id.ll_owner)
    public void clickOwner() {
        // The owner page is reachable only after the role page data has loaded and an owner id
        // came with the intent.
        if (rolePageVo == null) return;
        if (TextUtils.isEmpty(userIdTo)) return;
        Intent intent = new Intent(this, UserPageActvity.class);
        intent.putExtra("useridTo", userIdTo);
        startActivity(intent);
    }

    public void showReportDialog() {
        // The login check sits here because reportUser reads the user id without checking it.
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
                // The report request runs before the dialog is dismissed; the request's own
                // progress dialog takes over from there.
                reportUser();
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.create().show();
    }

    public void checkRolesAndChat() {
        // Returns silently when no one is logged in; clickLetter has already sent such users to
        // the login screen.
        if (UserPrefs.getUser() == null) return;
        JSONObject object = new JSONObject();
        try {
            object.put("userid", UserPrefs.getUser().getUserid());
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, object.toString());
        Call<BaseResponse<List<RoleInfoVo>>> call = retrofit.create(RoleApi.class).getRoleInfo(requestBody);
        call.enqueue(new Callback<BaseResponse<List<RoleInfoVo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<RoleInfoVo>>> call, Response<BaseResponse<List<RoleInfoVo>>> response) {
                BaseResponse<List<RoleInfoVo>> result = response.body();
                if (result == null) return;
                if (result.isOk()) {
                    List<RoleInfoVo> roleInfoVoList = result.getData();
                    // Only a non-empty list opens the selection dialog, and roleList is refreshed
                    // with it first. An empty list asks the user to create a role, and a non-ok
                    // result does nothing.
                    if (roleInfoVoList.size() > 0) {
                        roleList.clear();
                        roleList.addAll(roleInfoVoList);
                        showRoleSelectDialog(roleInfoVoList);
                    } else {
                        ToastUtils.showShortToast("请先创建角色");
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<RoleInfoVo>>> call, Throwable t) {
                // A network failure shows nothing to the user; it records the error text, prefixed
                // with this class's name, together with a false isErrorSend flag in WenziPrefs.
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", tag + ":" + t.getMessage());
            }
        });
    }

    /**
     * The page count comes from the fragments list, but getItem returns this activity's fragment
     * fields by position, so both must keep the same order.
     */
    public class RolePagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        private List<Fragment> fragments;
        private List<String> titles;
        private Context context;

        public RolePagerAdapter(FragmentManager fm, List<Fragment> fragments, Context context, List<String> tabTitles) {
            super(fm);
            this.fragments = fragments;
            // The activity's tabTitles list is held by reference, so titles added to it show up in
            // the adapter.
            this.titles = tabTitles;
            this.context = context;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are indexed by position, so tabTitles needs at least as many entries as there
            // are fragments.
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return gameFragment;
                case 1:
                    return dynamicFragment;
            }
            // Any position other than 0 or 1 yields null.
            return null;
        }
    }
}
