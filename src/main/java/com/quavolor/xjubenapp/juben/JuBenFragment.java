/*
 * Shows two tabbed pages, "我的" and "最新", in a ViewPager, and lets a logged-in user with a nickname
 * pick one of their worlds before opening RoleNewsAddActivity. onCreateView first runs initViews,
 * which wires the tabs, the header and the Retrofit client. It then fills the pager through
 * setupPager and only after that binds the annotated fields. A tap on the title's right area runs
 * add, which opens login, shows a toast, or calls requestWorldList. A successful response opens
 * showWorldSelector, and the chosen world starts the next activity.
 */
package com.quavolor.xjubenapp.juben;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.actioncos.JuBenMyNewsFragment;
import com.quavolor.xjubenapp.adapter.FragmentPagerTabAdapter;
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.layout.LoadingDialog;
import com.quavolor.xjubenapp.layout.WorldSelectDialog2;
import com.quavolor.xjubenapp.login.LoginActivity;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.WorldInfo;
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

public class JuBenFragment extends Fragment{

    @BindView(R.id.tab_layout_news)
    TabLayout tabLayoutNews;
    @BindView(R.id.view_pager_news)
    ViewPager viewPagerNews;
    @BindView(R.id.header_layout)
    LinearLayout headerLayout;
    /**
     * headerView and viewPager are found with findViewById in initViews, before ButterKnife binds
     * anything. The setup code therefore uses these fields rather than the annotated fields for
     * the same ids.
     */
    private LinearLayout headerView;
    private ViewPager viewPager;
    private FragmentPagerTabAdapter pagerAdapter;
    Unbinder unbinder;
    private List<Fragment> fragments;
    private List<String> titles;
    /**
     * Holds the page fragments under the keys "my" and "water". Entries live as long as this
     * fragment object, so a rebuilt view reuses the existing page instances instead of creating
     * new ones.
     */
    private Map<String, Fragment> fragmentCache = new HashMap<>();

    private static JuBenFragment instance;

    private LoadingDialog loadingDialog;

    private Retrofit retrofit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_juben_main, container, false);
        // Order matters: setupPager uses viewPager, which is assigned only inside initViews.
        initViews(view);
        setupPager();
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    private void setupPager() {
        initFragments();
        pagerAdapter = new FragmentPagerTabAdapter(getChildFragmentManager(),
                fragments, titles, getActivity());
        viewPager.setAdapter(pagerAdapter);


        // Keeps one page on each side of the current one alive. With exactly two pages, both stay
        // attached.
        viewPager.setOffscreenPageLimit(1);

        viewPager.setCurrentItem(0);
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        // 已创建的页面从缓存中复用
        for (int i = 0; i < 2; i++) {
            Fragment frag = null;
            switch (i) {
                case 0:
                    if (fragmentCache.containsKey("my")) {
                        fragments.add(fragmentCache.get("my"));
                    } else {
                        frag = JuBenMyNewsFragment.newInstance();
                        fragments.add(frag);
                    }
                    if (frag != null) {
                        fragmentCache.put("my", frag);
                    }
                    titles.add("我的");
                    break;
                case 1:
                    if (fragmentCache.containsKey("water")) {
                        fragments.add(fragmentCache.get("water"));
                    } else {
                        frag = JuBenWaterFragment.newInstance();
                        fragments.add(frag);
                    }
                    if (frag != null) {
                        fragmentCache.put("water", frag);
                    }
                    titles.add("最新");
                    break;
            }
        }
    }

    private void initViews(View view) {
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tab_layout_news);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager_news);

        // Linking happens before the pager has an adapter. TabLayout rebuilds its tabs from the
        // adapter's page titles once setupPager calls setAdapter.
        tabLayout.setupWithViewPager(viewPager);

        headerView = (LinearLayout) view.findViewById(R.id.header_layout);

        headerView.setBackgroundColor(getResources().getColor(R.color.white));

        loadingDialog = new LoadingDialog(getActivity());

        // Every request from this client passes through TokenInterceptor. retryOnConnectionFailure
        // lets OkHttp repeat a request after a connection problem.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor(getActivity()))
                .retryOnConnectionFailure(true)//失败重试
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(BaseConstants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
    }

    public void requestWorldList() {
        // The dialog is shown only if it is not already up, so a second call while a request is
        // pending does not show it again.
        if (!loadingDialog.isShowing()) {
            loadingDialog.setMessage("正在处理");
            loadingDialog.show();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // Precondition: a logged-in user must exist. add checks UserPrefs.getUser() before
            // calling this method, but this line does not.
            jsonObject.put("userid", UserPrefs.getUser().getUserid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body =
                RequestBody.create(MediaType
                        .parse("application/json; charset=utf-8"), jsonObject.toString());
        Call<BaseResponse<List<WorldInfo>>> call = retrofit.create(WorldApi.class).getAllMyWorld(body);
        call.enqueue(new Callback<BaseResponse<List<WorldInfo>>>() {
            @Override
            public void onFailure(Call<BaseResponse<List<WorldInfo>>> call, Throwable t) {
                // On a network failure the spinner closes and nothing else happens, so the user
                // gets no message.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onResponse(Call<BaseResponse<List<WorldInfo>>> call, Response<BaseResponse<List<WorldInfo>>> response) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                BaseResponse<List<WorldInfo>> baseResponse = response.body();
                // Retrofit gives a null body for non-2xx responses. In that case, or once the
                // fragment has left its activity, nothing opens and no message is shown. A non-ok
                // result shows the server message instead of the selector.
                if (baseResponse != null && isAdded()) {
                    if (baseResponse.isOk()) {
                        List<WorldInfo> worlds = baseResponse.getData();

                        showWorldSelector(worlds);

                    } else {
                        ToastUtils.showShortToast(baseResponse.getMsg());
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reapplies the white header background each time the fragment resumes, matching what
        // initViews sets.
        headerView.setBackgroundColor(getResources().getColor(R.color.white));
    }

    public void showWorldSelector(List<WorldInfo> worlds) {
        final WorldSelectDialog2 dialog = new WorldSelectDialog2(getActivity());
        // The dialog is shown before its window is resized. The screen width in pixels is copied
        // into the window's layout width so the sheet spans the display, and gravity docks it to
        // the bottom.
        dialog.show();
        Display d = getActivity().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取
        p.width = d.getWidth();
        dialog.getWindow().setAttributes(p); // 设置生效
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        dialog.setWorlds(worlds);
        dialog.setOnWorldSelectedListener(new WorldSelectDialog2.OnWorldSelectedListener() {
            @Override
            public void onWorldSelected(WorldInfo world) {
                // The chosen WorldInfo is passed to RoleNewsAddActivity under the key "worldInfo".
                dialog.dismiss();
                Intent intent = new Intent(getActivity(), RoleNewsAddActivity.class);
                intent.putExtra("worldInfo", world);
                startActivity(intent);
            }


        });
    }

    @OnClick({R.id.ll_title_right})
    public void add() {
        // There are three outcomes. With no stored user, login opens. With a user but an empty or
        // null nickname, a toast asks for profile details. Otherwise the world list is requested.
        if (UserPrefs.getUser() == null) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else {
            String nickname = UserPrefs.getUser().getNickname();
            if (TextUtils.isEmpty(nickname)) {
                ToastUtils.showShortToast("请先完善个人资料");
            } else {
                requestWorldList();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (instance != null) {
            instance = null;
        }
        super.onDestroy();
        // Clears the bound fields and the click listener. A second call would throw
        // IllegalStateException from the binding.
        unbinder.unbind();
    }


}
