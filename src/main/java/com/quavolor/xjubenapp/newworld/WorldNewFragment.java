/*
 * Hosts a two-tab ViewPager of world lists plus a header whose right button leads to world
 * creation and whose search area opens WorldSearchActivity. onCreateView binds the views, builds
 * the Retrofit client and links the TabLayout in initData, then fills the pager through
 * setupViewPager and initFragments. initFragments keeps the child fragments in fragmentCache, so a
 * re-created view reuses them. The create button runs add(), which checks the stored user before
 * createWorld asks the server through HomeApi.checkLevel. createWorld and refreshCurrentPage use
 * state set up in onCreateView, so they must run after it.
 */
package com.quavolor.xjubenapp.newworld;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.api.HomeApi;
import com.quavolor.xjubenapp.adapter.FragmentPagerTabAdapter;
import com.quavolor.xjubenapp.home.WorldCreateActivity;
import com.quavolor.xjubenapp.layout.LoadingDialog;
import com.quavolor.xjubenapp.login.LoginActivity;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.newworld.all.WorldMyFragment;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.TokenInterceptor;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.google.android.material.tabs.TabLayout;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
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
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class WorldNewFragment extends Fragment {

    @BindView(R.id.tab_layout_news)
    TabLayout tabLayoutNews;
    @BindView(R.id.header_layout)
    LinearLayout headerLayout;
    @BindView(R.id.iv_home_right)
    ImageView ivHomeRight;
    @BindView(R.id.ll_title_right)
    LinearLayout llTitleRight;
    @BindView(R.id.view_pager_news)
    ViewPager viewPagerNews;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.iv_audit)
    ImageView ivAudit;
    @BindView(R.id.ll_audit)
    LinearLayout llAudit;
    /**
     * Created in initData; createWorld shows it and both request callbacks dismiss it.
     */
    private LoadingDialog loadingDialog;
    /**
     * Parallel lists filled in step by initFragments, so titles.get(i) labels fragments.get(i);
     * refreshCurrentPage casts the pages by these indexes.
     */
    private List<Fragment> fragments;
    private List<String> titles;
    private FragmentPagerTabAdapter adapter;
    private Retrofit retrofit;

    private static WorldNewFragment instance = null;
    /**
     * Lives as long as this fragment instance, across view re-creation; key "news" holds the tab 0
     * page and "my" the tab 1 page.
     */
    private Map<String, Fragment> fragmentCache = new HashMap<>();
    Unbinder unbinder;


    /**
     * Uses the child fragment manager so the pages are nested in this fragment, not added to the
     * activity.
     */
    private void setupViewPager() {
        initFragments();
        adapter = new FragmentPagerTabAdapter(getChildFragmentManager(), fragments, titles, getActivity());
        viewPagerNews.setAdapter(adapter);
    }


    /**
     * Rebuilds both lists on each call. Only indexes 0 and 1 match a case, so the pager gets two
     * pages. A cached page is reused as is; otherwise getInstance() supplies one and it is cached,
     * because f stays null on a cache hit and the put is skipped.
     */
    private void initFragments() {
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            Fragment f = null;
            switch (i) {
                case 0:
                    if (fragmentCache.containsKey("news")) {
                        fragments.add(fragmentCache.get("news"));
                    } else {
                        WorldAllFragment fragment = WorldAllFragment.getInstance();
                        fragments.add(fragment);
                        f = fragment;
                    }
                    if (f != null) {
                        fragmentCache.put("news", f);
                    }

                    titles.add("全部");
                    break;
                case 1:
                    if (fragmentCache.containsKey("my")) {
                        fragments.add(fragmentCache.get("my"));
                    } else {
                        WorldMyFragment fragment = WorldMyFragment.getInstance();
                        fragments.add(fragment);
                        f = fragment;
                    }
                    if (f != null) {
                        fragmentCache.put("my", f);
                    }
                    titles.add("我的");
                    break;
            }
        }
    }


    private void initData() {
        loadingDialog = new LoadingDialog(getActivity());

        // Every request of this client passes through TokenInterceptor, and
        // retryOnConnectionFailure lets OkHttp retry after a connection problem.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(new TokenInterceptor(getActivity())).retryOnConnectionFailure(true).build();
        //使用 Retrofit 框架请求数据
        retrofit = new Retrofit.Builder()
                .baseUrl(BaseConstants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();

        // setupWithViewPager also listens for adapter changes, so the tabs fill in when
        // setupViewPager sets the adapter right after this.
        tabLayoutNews.setupWithViewPager(viewPagerNews);
    }


    /**
     * Asks the server whether the user may create a world. WorldCreateActivity opens only on an ok
     * response, a rejection toasts the server message, and a null body, or a reply that comes after
     * the fragment has left its activity, only closes the dialog.
     */
    public void createWorld() {
        if (!loadingDialog.isShowing()) {
            loadingDialog.setMessage("正在处理");
            loadingDialog.show();
        }

        JSONObject jsonBody = new JSONObject();
        // Expects a logged-in user, since getUser() is dereferenced without a check; add()
        // performs that check before calling here. A JSONException is only printed, leaving userid
        // out of the body.
        try {
            jsonBody.put("userid", UserPrefs.getUser().getUserid());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse(
                "application/json; charset=utf-8"), jsonBody.toString());

        retrofit.create(HomeApi.class).checkLevel(requestBody).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (loadingDialog != null) loadingDialog.dismiss();
            }

            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                // Dismissed before the null and isAdded checks so the dialog closes on every
                // reply.
                if (loadingDialog != null) loadingDialog.dismiss();
                BaseResponse<String> baseResponse = response.body();
                // getActivity() and startActivity need the fragment attached, hence the isAdded()
                // test.
                if (null == baseResponse || !isAdded()) return;
                if (baseResponse.isOk()) {
                    Intent intent = new Intent(getActivity(), WorldCreateActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.showShortToast(baseResponse.getMsg());
                }
            }
        });
    }


    /**
     * 刷新当前页面的数据。
     * 该方法用于当页面内容需要更新时，以最新数据重新加载或显示。
     */
    public void refreshCurrentPage() {
        // 如果ViewPager当前选中的是第一个项（索引为0）
        if (viewPagerNews.getCurrentItem() == 0) {
            // 调用 WorldAllFragment 实例的 refreshData 方法刷新数据
            ((WorldAllFragment) fragments.get(0)).refreshData();
        } else if (viewPagerNews.getCurrentItem() == 1) { // 如果ViewPager当前选中的是第二个项（索引为1）
            // 调用 WorldMyFragment 实例的 refreshData 方法刷新数据
            ((WorldMyFragment) fragments.get(1)).refreshData();
        }
    }

    /**
     * The guards run in order: no stored user opens LoginActivity, an empty nickname only shows a
     * toast, and only a user with a nickname reaches createWorld.
     */
    @OnClick(R.id.ll_title_right)
    public void add() {
        if (UserPrefs.getUser() == null) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else if (TextUtils.isEmpty(UserPrefs.getUser().getNickname())) {
            ToastUtils.showShortToast("请先完善个人资料");
        } else {
            createWorld();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must come first because initData and setupViewPager both read the bound views.
        View view = inflater.inflate(R.layout.fragment_world_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        initData();
        setupViewPager();
        return view;
    }

    @Override
    public void onDestroy() {
        if (instance != null) {
            instance = null;
        }
        super.onDestroy();
        // unbinder is the WorldNewFragment_ViewBinding returned by ButterKnife.bind. It nulls the
        // view fields, removes both click listeners, and throws IllegalStateException on a second
        // call.
        unbinder.unbind();
    }

    @OnClick(R.id.ll_search)
    public void toSearch() {
        Intent intent = new Intent(getActivity(), WorldSearchActivity.class);
        startActivity(intent);
    }
}
