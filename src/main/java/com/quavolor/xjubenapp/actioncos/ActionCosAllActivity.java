/*
 * Shows the user's own recruitment posts in a one-tab pager whose single page is the shared
 * ActionCosTalkMyFragment. The header adds two actions: creating a new post and refreshing all
 * posts to the top, which the dialog text says costs in-app coins. The refresh action asks for
 * confirmation, then posts the user id to refreshAllCos2Top while a loading dialog shows, and
 * finally displays the server's message. The start action checks login and profile completeness
 * before opening WorldRoleAddActivity. Network calls use the retrofit and appHelper fields
 * inherited from BaseActivity.
 */
package com.quavolor.xjubenapp.actioncos;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.api.ActionCosApi;
import com.quavolor.xjubenapp.login.LoginActivity;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.google.android.material.tabs.TabLayout;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActionCosAllActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.header_layout)
    LinearLayout headerLayout;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.ll_refresh)
    LinearLayout llRefresh;
    private ActionCosPagerAdapter pagerAdapter;
    private ActionCosTalkMyFragment talkFragment;
    /**
     * setupViewPager appends to this list once per call, and getPageTitle reads it by index.
     */
    private List<String> tabTitles = new ArrayList<>();

    @OnClick(R.id.ll_back)
    public void back() {
        this.finish();
    }

    /**
     * Login is checked before the dialog opens, so getUser() is non-null when refreshAllCos reads
     * the user id.
     */
    @OnClick(R.id.ll_refresh)
    public void clickRefresh() {
        if (UserPrefs.getUser() == null) {
            ToastUtils.showShortToast("请先登录");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("刷新招募提示");
        builder.setIcon(R.mipmap.app_icon);
        builder.setMessage("消耗剧本币，刷新置顶所有我发布的招募");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                // The request runs only on confirm. The negative button just closes the dialog.
                refreshAllCos();
                dialog.dismiss();
            }

        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void refreshAllCos() {
        // The loading dialog is shown only when it is not already showing, so a second confirm
        // reuses the dialog that is already visible.
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在处理");
            appHelper.show();
        }
        // The body is a JSON object with the single key userid, serialized with Gson.
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("userid", UserPrefs.getUser().getUserid());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(dataMap));
        retrofit.create(ActionCosApi.class).refreshAllCos2Top(requestBody)
                .enqueue(new Callback<BaseResponse<String>>() {
                    @Override
                    public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                        // Both callbacks dismiss the loading dialog before they report anything,
                        // and the null check guards the inherited field.
                        Dialog loadingDialog = appHelper;
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        ToastUtils.showShortToast("似乎出了点问题");
                    }

                    @Override
                    public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                        Dialog loadingDialog = appHelper;
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        BaseResponse<String> baseResponse = response.body();
                        // A null body, which comes from a non-success status, shows nothing.
                        // Otherwise the server's msg is shown whatever its result code is.
                        if (baseResponse != null) {
                            ToastUtils.showShortToast(baseResponse.getMsg());
                        }
                    }
                });
    }

    /**
     * There are three outcomes: with no user the login screen opens, an empty nickname or avatar
     * URL only shows a prompt, and a complete profile opens WorldRoleAddActivity.
     */
    @OnClick(R.id.tv_start)
    public void toAdd() {
        if (UserPrefs.getUser() == null) {
            ToastUtils.showShortToast("请先登录");
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else if (TextUtils.isEmpty(UserPrefs.getUser().getNickname())
                || TextUtils.isEmpty(UserPrefs.getUser().getAvatarurl())) {
            ToastUtils.showShortToast("请先完善个人资料");
        } else {
            Intent intent = new Intent(this, WorldRoleAddActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_cos_all);
        // Views are bound first because setupViewPager uses tabLayout and viewPager.
        ButterKnife.bind(this);
        setupViewPager();
    }

    /**
     * 初始化Viewpager
     */
    public void setupViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        // getInstance hands back a shared fragment, and that object is the pager's only page.
        talkFragment = ActionCosTalkMyFragment.getInstance();
        fragments.add(talkFragment);
        tabTitles.add("我的");
        pagerAdapter = new ActionCosPagerAdapter(getSupportFragmentManager(), fragments, this, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.addOnTabSelectedListener(new ActionCosTabListener());
        // This runs after setAdapter so the tabs are built from the adapter's count and titles.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.color));
        viewPager.setCurrentItem(0);
    }

    /**
     * 分页
     */
    public class ActionCosPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;
        private List<String> titles;
        private Context context;

        public ActionCosPagerAdapter(FragmentManager fm, List<Fragment> fragments, Context context, List<String> titles) {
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
         * Only page 0 is mapped, to talkFragment, and other positions return null. A new tab needs
         * a fragments entry, a title and a case here.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return talkFragment;
            }
            return null;
        }
    }

    /**
     * Every callback is empty, so page switching comes only from setupWithViewPager.
     */
    class ActionCosTabListener implements TabLayout.OnTabSelectedListener {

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
