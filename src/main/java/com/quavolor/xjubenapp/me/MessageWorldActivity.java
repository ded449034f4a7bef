/*
 * Shows a two-tab screen of world messages. On creation it binds views, builds a pager whose tabs
 * hold the joined and pending fragments, and then posts a request that marks messages of type 3 as
 * read for the current user. initViews fills titles and sets the adapter before the tab layout is
 * linked to the pager, because setupWithViewPager reads page titles from the adapter to create the
 * tabs. The inner adapter serves pages from the activity's two fragment fields but counts from the
 * list it was given, so the two must stay in step.
 */
package com.quavolor.xjubenapp.me;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.api.HomeApi;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.google.android.material.tabs.TabLayout;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageWorldActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.ll_back)
    LinearLayout llBack;

    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }

    @BindView(R.id.tv_home_title)
    TextView tvHomeTitle;
    @BindView(R.id.tv_home_title_right)
    TextView tvHomeTitleRight;
    @BindView(R.id.ll_title_text_right)
    LinearLayout llTitleTextRight;
    @BindView(R.id.iv_home_right)
    ImageView ivHomeRight;
    @BindView(R.id.ll_title_right)
    LinearLayout llTitleRight;
    @BindView(R.id.rl_nav_title)
    RelativeLayout rlNavTitle;
    @BindView(R.id.tab_layout_news)
    TabLayout tabLayoutNews;
    @BindView(R.id.header_layout)
    LinearLayout headerLayout;
    @BindView(R.id.view_pager_news)
    ViewPager viewPagerNews;

    private MessagePagerAdapter pagerAdapter;
    /**
     * Shared with the pager adapter, which reads tab labels from it by position. initViews appends
     * to it, so a second call would add the two labels again and give four titles for two pages.
     */
    private List<String> titles = new ArrayList<>();

    private MsgJoinWorldFragment joinWorldFragment;
    private MsgApplyWorldFragment applyWorldFragment;

    public void initViews() {
        tvHomeTitle.setText("异世界消息");

        List<Fragment> fragments = new ArrayList<>();
        joinWorldFragment = MsgJoinWorldFragment.getInstance();
        // getInstance keeps one instance in a static field, so reopening this screen reuses the
        // same pending-list fragment along with its state.
        applyWorldFragment = MsgApplyWorldFragment.getInstance();

        fragments.add(joinWorldFragment);
        fragments.add(applyWorldFragment);

        titles.add("已加入");
        titles.add("待处理");

        // The fragment list only sets the page count. getItem returns the two fields directly.
        pagerAdapter = new MessagePagerAdapter(getSupportFragmentManager(), fragments, this, titles);
        viewPagerNews.setAdapter(pagerAdapter);
        tabLayoutNews.addOnTabSelectedListener(new EmptyTabListener());
        // setupWithViewPager creates one tab per page through getPageTitle, so the tabs read "已加入"
        // and then "待处理", in the order the labels were added.
        tabLayoutNews.setupWithViewPager(viewPagerNews);
        tabLayoutNews.setSelectedTabIndicatorColor(getResources().getColor(R.color.color));
        viewPagerNews.setCurrentItem(0);
    }

    /**
     * Sends userid and type 3 as a JSON body to setMessageReadByType. Screen setup does not depend
     * on the reply.
     */
    public void loadMessageState() {
        JSONObject postBody = new JSONObject();
        try {
            postBody.put("userid", UserPrefs.getUser().getUserid());
            postBody.put("type", 3);
        } catch (JSONException e) {
            // If adding a field fails, the request still goes out with whatever fields were
            // already put.
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                postBody.toString());
        // retrofit is inherited from BaseActivity; this class does not build its own client.
        HomeApi homeApi = retrofit.create(HomeApi.class);
        Call<BaseResponse<String>> call = homeApi.setMessageReadByType(requestBody);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                BaseResponse<String> resp = response.body();
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_world);
        // Binding has to come before initViews, which uses the bound title view, pager and tab
        // layout.
        ButterKnife.bind(this);
        initViews();
        loadMessageState();
    }

    /**
     * Declared as an inner, non-static class so that getItem can read the activity's fragment
     * fields.
     */
    public class MessagePagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments = null;
        private List<String> titles = null;
        private Context context = null;

        public MessagePagerAdapter(FragmentManager fm, List<Fragment> fragments,
                                   Context context, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
            this.context = context;
        }

        @Override
        public Fragment getItem(int position) {
            // Pages come from the activity's own fragment fields, not from the list
            switch (position) {
                case 0:
                    return joinWorldFragment;
                case 1:
                    return applyWorldFragment;
            }
            // Any position past 1 yields null. getCount keeps positions to 0 and 1 for as long as
            // the list holds two fragments.
            return null;
        }

        @Override
        public int getCount() {
            // With the two fragments added in initViews this is 2, which matches the two cases in
            // getItem.
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 gives the first label added and 1 gives the second. A position beyond the
            // size of titles throws.
            return titles.get(position);
        }
    }

    /**
     * Attached to the tab layout but takes no action on any tab event. Page switching comes from
     * setupWithViewPager.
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
}
