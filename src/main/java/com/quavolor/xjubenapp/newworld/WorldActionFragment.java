/*
 * Shows a paged, pull-to-refresh list of CityCosInfo entries for one world. onCreateView binds the
 * views, then onActivityCreated runs initView() to build the Retrofit client, adapter and
 * listeners, and loads page 1. Refresh at the top and load-more at the bottom both go through
 * loadPage(). loadPage() posts pageNum, pageSize and the world id from getWid2(), and its callback
 * replaces or extends cityCosList and sets canLoadMore from hasNextPage. pageNum and canLoadMore
 * are the shared state: each path changes them before the request, and the callback corrects them.
 */
package com.quavolor.xjubenapp.newworld;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quavolor.xjubenapp.MainActivity;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.actioncos.ActionCosStartActivity;
import com.quavolor.xjubenapp.adapter.ActionCosAdapter2;
import com.quavolor.xjubenapp.api.ActionCosApi;
import com.quavolor.xjubenapp.layout.LoadingDialog;
import com.quavolor.xjubenapp.login.LoginActivity;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.CityCosInfo;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.WorldInfo;
import com.quavolor.xjubenapp.tools.ClickUtils;
import com.quavolor.xjubenapp.tools.TokenInterceptor;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.quavolor.xjubenapp.user.UserPageActvity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class WorldActionFragment extends Fragment {

    private LoadingDialog loadingDialog;
    private Retrofit retrofit;
    Unbinder unbinder;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    private ActionCosAdapter2 cityAdapter;
    protected boolean loading = false;
    /**
     * The single shared fragment handed out by getInstance(); its fields, including pageNum and
     * cityCosList, outlive any one view.
     */
    private static WorldActionFragment instance;
    private String tag = WorldActionFragment.class.getSimpleName();
    private List<CityCosInfo> cityCosList = new ArrayList<>();
    /**
     * The 1-based page to request next; it is stepped back when a request yields nothing.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Set true after a reply reports another page or after a failure; load-more runs only while it
     * is true.
     */
    private boolean canLoadMore = false;

    /**
     * Lazily creates the one instance and returns it on every later call.
     */
    public static WorldActionFragment getInstance() {
        if (instance == null) {
            instance = new WorldActionFragment();
        }
        return instance;
    }
    /**
     * Resolves the world id. Inside MainActivity it comes from the JSON saved under "worldStr",
     * and inside WorldDetailActivity from its getWid(). Any other host, or no saved world, gives
     * "".
     */
    private String getWid2() {
        FragmentActivity activity = getActivity();
        if(activity instanceof MainActivity){
            String worldStr = WenziPrefs.getWenziString("worldStr");
            if(!TextUtils.isEmpty(worldStr)){
                WorldInfo worldInfo = JSON.parseObject(worldStr, WorldInfo.class);
                return worldInfo.getWid();
            }else {
                return "";
            }
        }else if(activity instanceof WorldDetailActivity){
            return  ((WorldDetailActivity)activity).getWid();
        }else {
            return  "";
        }

    }

    /**
     * Must run after ButterKnife binding, since it uses recyclerView and refreshLayout. The
     * Retrofit client's OkHttp client adds TokenInterceptor and retries failed connections.
     */
    public void initView() {
        loadingDialog = new LoadingDialog(getActivity());
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new TokenInterceptor(getActivity())).retryOnConnectionFailure(true).build();
        retrofit = new Retrofit.Builder()
                .baseUrl(BaseConstants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is backed by cityCosList itself, so loadPage changes that list and then
        // notifies the adapter.
        cityAdapter = new ActionCosAdapter2(R.layout.item_action, cityCosList);
        recyclerView.setAdapter(cityAdapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // findFirstVisibleItemPosition gives -1 on an empty list, so <= 0 covers both the
                // top and an empty list; anywhere else the pull is cancelled at once.
                int topPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if (topPosition <= 0) {
                    // Load-more is blocked while the page-1 request is in flight.
                    canLoadMore = false;
                    pageNum = 1;
                    refreshLayout.setRefreshing(true);
                    loadPage();
                } else {
                    refreshLayout.setRefreshing(false);
                }

            }
        });
        cityAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps that ClickUtils reports as too fast are ignored.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (UserPrefs.getUser() == null) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                // position indexes cityCosList directly because the adapter shows that same list.
                CityCosInfo cityCosInfo = cityCosList.get(position);

                switch (view.getId()) {
                    case R.id.img_user_photo: {
                        Intent intent = new Intent(getActivity(), UserPageActvity.class);
                        intent.putExtra("useridTo", cityCosInfo.getUserid());
                        startActivity(intent);
                        break;
                    }
                    case R.id.rl_role: {
                        Intent intent = new Intent(getActivity(), ActionCosStartActivity.class);
                        intent.putExtra("cityCosInfo", cityCosInfo);
                        startActivity(intent);
                        break;
                    }
                }

            }
        });
        cityAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (canLoadMore) {
                    // The flag is cleared before the request so repeated triggers do not advance
                    // pageNum twice; e.g. after page 2 reports a next page, one trigger requests
                    // page 3.
                    canLoadMore = false;
                    pageNum++;
                    loadPage();

                } else {
                    // With nothing more to load, the adapter shows its end state.
                    cityAdapter.loadMoreEnd();
                }
            }
        }, recyclerView);
    }

    public void loadPage() {
        // The body is {"pageNum":n,"pageSize":10,"wid":...}; wid is "" when no world is known.
        JSONObject data = new JSONObject();
        try {
            data.put("pageNum", pageNum);
            data.put("pageSize", pageSize);
            data.put("wid", getWid2());


        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data.toString());

        Call<BaseResponse<PageInfo<CityCosInfo>>> call = retrofit.create(ActionCosApi.class).getActionByWid(requestBody);

        call.enqueue(new Callback<BaseResponse<PageInfo<CityCosInfo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<CityCosInfo>>> call, Response<BaseResponse<PageInfo<CityCosInfo>>> response) {

                BaseResponse<PageInfo<CityCosInfo>> result = response.body();
                if (result != null) {
                    if (result.isOk()) {

                        // Page 1 replaces the list, which is how refresh and the first load drop
                        // old entries.
                        if (pageNum == 1) {
                            cityCosList.clear();
                            cityAdapter.notifyDataSetChanged();
                        }
                        List<CityCosInfo> list = result.getData().getList();
                        if (list.size() > 0) {
                            cityCosList.addAll(list);
                            cityAdapter.notifyDataSetChanged();
                        } else {
                            // An empty page steps pageNum back, so e.g. pageNum 3 with no rows
                            // becomes 2 and the next load-more asks for 3 again.
                            pageNum--;
                        }
                        // hasNextPage alone decides whether load-more stays enabled after a
                        // successful reply.
                        if (result.getData().isHasNextPage()) {
                            canLoadMore = true;
                            cityAdapter.loadMoreComplete();
                        } else {
                            canLoadMore = false;
                            cityAdapter.loadMoreEnd();
                        }
                    } else {
                        // A non-OK reply also steps pageNum back and leaves canLoadMore unchanged.
                        pageNum--;
                    }
                }
                // refreshLayout is nulled by unbind() in onDestroyView, and the reply can arrive
                // after that.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<PageInfo<CityCosInfo>>> call, Throwable t) {

                // A failure re-enables load-more, steps pageNum back for a later page and stops the
                // spinner. The list is left as it is.
                canLoadMore = true;
                if (pageNum > 1) {
                    pageNum--;
                }
                cityAdapter.loadMoreFail();
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        // Reset because the shared instance may keep a higher pageNum from an earlier view.
        pageNum = 1;
        loadPage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_action_cos_all, container, false);
        // unbinder is kept so onDestroyView() can release these views.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls recyclerView and refreshLayout; callbacks still in flight check refreshLayout for
        // this reason.
        unbinder.unbind();
    }
}
