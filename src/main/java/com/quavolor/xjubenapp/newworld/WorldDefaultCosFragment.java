/*
 * Shows a paged, pull-to-refresh list of CityCosInfo entries for the world whose JSON is saved
 * under "worldStr" in WenziPrefs, fetched through ActionCosApi.getActionByWid. onActivityCreated
 * runs initView to build the Retrofit client, adapter and listeners, then reads the world and
 * requests page 1. Pull-to-refresh resets to page 1 and load-more advances pageNum, and both end
 * in loadPageData. pageNum and hasNextPage are shared by these listeners and the asynchronous
 * callback: a request moves pageNum ahead, and the callback steps it back when the page is empty,
 * rejected or fails. Item taps need a stored user and open either the cos start screen or the
 * poster's user page.
 */
package com.quavolor.xjubenapp.newworld;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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

/**
 * 世界下的COS列表
 */
public class WorldDefaultCosFragment extends Fragment {

    /**
     * Filled by ButterKnife.bind in onCreateView and set to null by unbind in onDestroyView, so
     * callbacks that arrive after that see null.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    protected boolean isLoading = false;
    private String tag = WorldDefaultCosFragment.class.getSimpleName();

    private Retrofit retrofit;
    private ActionCosAdapter2 adapter;
    private LoadingDialog loading;
    /**
     * Set by loadWorldInfo before the first loadPageData call; its wid chooses the world in every
     * request.
     */
    private WorldInfo worldInfo;
    /**
     * Passed to the adapter and changed in place by loadPageData, which then calls
     * notifyDataSetChanged; item clicks read it by adapter position.
     */
    private List<CityCosInfo> cityCosList = new ArrayList<>();
    /**
     * Page to request, starting at 1. It is raised before a load-more request and lowered by the
     * callback when that page brings nothing, e.g. page 3 returns no items and pageNum goes back
     * to 2.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Gate for load-more. It is cleared as soon as a next page is requested, so repeated scroll
     * events send no duplicate request until the response sets it again.
     */
    private boolean hasNextPage = false;

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_action_cos_all, container, false);
        // Kept so the bound fields can be cleared when onDestroyView runs.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first because loadPageData uses retrofit and adapter, and
        // loadWorldInfo must come before loadPageData because the request body calls
        // worldInfo.getWid().
        initView();
        pageNum = 1;
        loadWorldInfo();
        loadPageData();
    }


    /**
     * Parses the saved world JSON with fastjson; when nothing is saved it falls back to a
     * WorldInfo with an empty wid, so worldInfo is not null when the request body is built.
     */
    private WorldInfo loadWorldInfo() {
        String worldInfoStr = WenziPrefs.getWenziString("worldStr");
        if (!TextUtils.isEmpty(worldInfoStr)) {
            worldInfo = JSON.parseObject(worldInfoStr, WorldInfo.class);
        } else {
            worldInfo = new WorldInfo();
            worldInfo.setWid("");
        }
        return worldInfo;
    }

    /**
     * Needs the bound views, since it dereferences recyclerView and refreshLayout. It builds
     * Retrofit on an OkHttp client that adds TokenInterceptor and retries on connection failure,
     * then wires the list, refresh, child-click and load-more listeners.
     */
    public void initView() {
        loading = new LoadingDialog(getActivity());
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor(getActivity()))
                .retryOnConnectionFailure(true)
                .build();

        retrofit = new Retrofit.Builder()
                .baseUrl(BaseConstants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ActionCosAdapter2(R.layout.item_action, cityCosList);
        recyclerView.setAdapter(adapter);

        //下拉刷新的监听
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloading happens only when findFirstVisibleItemPosition() is at most 0.
                // Otherwise the spinner is dismissed at once without a request.
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() <= 0) {
                    // Cleared so a load-more event while page 1 is loading does nothing until the
                    // response decides again.
                    hasNextPage = false;
                    pageNum = 1;
                    refreshLayout.setRefreshing(true);
                    loadPageData();
                } else {
                    refreshLayout.setRefreshing(false);
                }

            }
        });


        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Drops taps that ClickUtils judges too close together.
                if (ClickUtils.isFastClick()) return;
                // With no stored user, any child tap opens login instead of acting on the item.
                if (UserPrefs.getUser() == null) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                CityCosInfo cityCosInfo = cityCosList.get(position);
                // Only the role area and the avatar react; other child ids match no case and do
                // nothing.
                switch (view.getId()) {
                    case R.id.rl_role:
                        Intent actionCosIntent = new Intent(getActivity(), ActionCosStartActivity.class);
                        // The whole entry goes into the intent as an extra, so CityCosInfo has to
                        // be Serializable or Parcelable.
                        actionCosIntent.putExtra("cityCosInfo", cityCosInfo);
                        startActivity(actionCosIntent);
                        break;
                    case R.id.img_user_photo:
                        Intent intent3 = new Intent(getActivity(), UserPageActvity.class);
                        intent3.putExtra("useridTo", cityCosInfo.getUserid());
                        startActivity(intent3);
                        break;
                }
            }
        });

        //上拉加载
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: after page 2 reported a next page, the next scroll sets pageNum to 3
                // and clears the flag until the page 3 response arrives.
                if (hasNextPage) {
                    hasNextPage = false;
                    pageNum = pageNum + 1;
                    loadPageData();
                } else {
                    adapter.loadMoreEnd();
                }

            }
        }, recyclerView);

    }


    /**
     * Posts {pageNum, pageSize, wid} as a JSON body and applies the result asynchronously: a
     * successful page 1 replaces the list and any later page appends to it.
     */
    public void loadPageData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("wid", worldInfo.getWid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, jsonObject.toString());
        Call<BaseResponse<PageInfo<CityCosInfo>>> call = retrofit
                .create(ActionCosApi.class)
                .getActionByWid(requestBody);
        call.enqueue(new Callback<BaseResponse<PageInfo<CityCosInfo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<CityCosInfo>>> call, Response<BaseResponse<PageInfo<CityCosInfo>>> response) {
                // Retrofit gives a null body for non-2xx responses; then only the refresh spinner
                // is stopped.
                BaseResponse<PageInfo<CityCosInfo>> baseResponse = response.body();
                if (baseResponse != null) {
                    if (baseResponse.isOk()) {
                        // The list is cleared only when the page 1 response succeeds, so a failed
                        // refresh leaves the old items on screen.
                        if (pageNum == 1) {
                            //先清空列表的数据
                            cityCosList.clear();
                            adapter.notifyDataSetChanged();
                        }
                        List<CityCosInfo> list = baseResponse.getData().getList();
                        if (list.size() > 0) {
                            cityCosList.addAll(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            pageNum = pageNum - 1;
                        }

                        // The server's hasNextPage decides between keeping the load-more footer
                        // (loadMoreComplete) and showing the end state (loadMoreEnd).
                        if (baseResponse.getData().isHasNextPage()) {
                            hasNextPage = true;
                            adapter.loadMoreComplete();
                        } else {
                            hasNextPage = false;
                            adapter.loadMoreEnd();
                        }
                    } else {
                        // A response with isOk() false steps pageNum back and sets hasNextPage
                        // again, so the next scroll asks for the same page.
                        pageNum = pageNum - 1;
                        hasNextPage = true;
                        adapter.loadMoreComplete();
                    }
                }
                // Null after onDestroyView has unbound the views, which a late callback can hit.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<PageInfo<CityCosInfo>>> call, Throwable t) {
                // On a network or conversion failure the callback steps back one page, allows
                // load-more again and marks the footer as failed.
                pageNum = pageNum - 1;
                hasNextPage = true;
                adapter.loadMoreFail();
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }

            }
        });
    }

}
