/*
 * Shows a paged, pull-to-refresh list of WorldNewsRoleVo news items for the world saved under
 * "worldStr", requested through WorldApi.getRoleNewsList with the stored user's id if there is
 * one. initView sets things up once, and onResume rereads the world and reloads page 1 each time
 * the fragment resumes; pull-to-refresh and load-more also end in loadPageData. pageNum and
 * hasNextPage are shared by the listeners and the asynchronous callback, which steps pageNum back
 * on empty or rejected pages and on failures past page 1. Tapping an item opens its detail screen,
 * and a failed request shows a toast and saves the error text to WenziPrefs.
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
import com.quavolor.xjubenapp.adapter.JuBenWaterAdapter;
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.juben.RoleNewsDetailActivity;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.WorldInfo;
import com.quavolor.xjubenapp.model.WorldNewsRoleVo;
import com.quavolor.xjubenapp.tools.ClickUtils;
import com.quavolor.xjubenapp.tools.TokenInterceptor;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.WenziPrefs;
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
 * 世界下的资讯列表
 */
public class WorldDefaultJuBenFragment extends Fragment {
    /**
     * Bound in onCreateView and set to null by unbind in onDestroyView, which is why the callbacks
     * check refreshLayout for null.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private Retrofit retrofit;
    private JuBenWaterAdapter adapter;
    /**
     * Replaced by loadWorldInfo on every onResume; gives the wid sent with each request.
     */
    private WorldInfo worldInfo;
    /**
     * Passed to the adapter and changed in place by loadPageData; item taps read it by adapter
     * position.
     */
    private List<WorldNewsRoleVo> newsList = new ArrayList<>();
    /**
     * Page to request, starting at 1; raised before a load-more request and lowered when that page
     * brings nothing or fails.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Cleared when a next page is requested, so repeated load-more events are ignored until the
     * response sets it again.
     */
    private boolean hasNextPage = false;
    Unbinder unbinder;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_world_detail_juben, container, false);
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
        // Only setup happens here. Data loading is left to onResume.
        initView();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every onResume call restarts at page 1 and rereads the stored world, so a world saved in
        // the meantime is picked up.
        pageNum = 1;
        loadWorldInfo();
        loadPageData();

    }

    /**
     * Falls back to a WorldInfo with an empty wid when nothing is saved, so loadPageData can
     * always call getWid().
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
     * Runs from onActivityCreated, which comes before onResume, so retrofit and adapter exist
     * before the first loadPageData call.
     */
    public void initView() {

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
        adapter = new JuBenWaterAdapter(R.layout.view_juben_item3, newsList);
        recyclerView.setAdapter(adapter);

        //下拉刷新
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloading happens only when findFirstVisibleItemPosition() is 0, or -1 for an empty list. Otherwise the
                // spinner is dismissed without a request.
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() <= 0) {
                    // hasNextPage is left unchanged here, so a load-more event while page 1 is
                    // loading can still raise pageNum and send a request.
                    pageNum = 1;
                    refreshLayout.setRefreshing(true);
                    loadPageData();
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastClick()) return;
                WorldNewsRoleVo worldNewsRoleVo = newsList.get(position);
                Intent intent = new Intent(getActivity(), RoleNewsDetailActivity.class);
                // The item goes into the intent as an extra, so WorldNewsRoleVo has to be
                // Serializable or Parcelable.
                intent.putExtra("worldNewsRoleInfo", worldNewsRoleVo);
                startActivity(intent);
            }
        });

        //上拉加载
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: with a next page reported after page 1, a scroll sets pageNum to 2 and
                // clears the flag until that response arrives.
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
     * Posts {pageNum, pageSize, wid, userid} as a JSON body; userid is an empty string when no
     * user is stored. A successful page 1 replaces newsList and any later page appends to it.
     */
    public void loadPageData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("wid", worldInfo.getWid());
            jsonObject.put("userid", UserPrefs.getUser() == null ? "" : UserPrefs.getUser().getUserid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, jsonObject.toString());
        Call<BaseResponse<PageInfo<WorldNewsRoleVo>>> call = retrofit
                .create(WorldApi.class)
                .getRoleNewsList(requestBody);
        call.enqueue(new Callback<BaseResponse<PageInfo<WorldNewsRoleVo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<WorldNewsRoleVo>>> call, Response<BaseResponse<PageInfo<WorldNewsRoleVo>>> response) {
                // Null for non-2xx responses; then only the refresh spinner is stopped.
                BaseResponse<PageInfo<WorldNewsRoleVo>> baseResponse = response.body();
                if (baseResponse != null) {
                    if (baseResponse.isOk()) {
                        // Cleared only on a successful page 1, so a failed refresh keeps the old
                        // items.
                        if (pageNum == 1) {
                            //先清空资讯的数据
                            newsList.clear();
                            adapter.notifyDataSetChanged();
                        }
                        List<WorldNewsRoleVo> roleList = baseResponse.getData().getList();
                        // An empty page steps pageNum back, e.g. page 3 with no items returns
                        // pageNum to 2, so the next load-more asks for page 3 again.
                        if (roleList.size() > 0) {
                            newsList.addAll(roleList);
                            adapter.notifyDataSetChanged();
                        } else {
                            pageNum = pageNum - 1;
                        }

                        // The server's flag chooses between keeping the load-more footer
                        // (loadMoreComplete) and showing the end state (loadMoreEnd).
                        if (baseResponse.getData().isHasNextPage()) {
                            hasNextPage = true;
                            adapter.loadMoreComplete();
                        } else {
                            hasNextPage = false;
                            adapter.loadMoreEnd();
                        }
                    } else {
                        // A response with isOk() false only steps pageNum back; hasNextPage and
                        // the footer stay as they were.
                        pageNum = pageNum - 1;
                    }
                }
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<PageInfo<WorldNewsRoleVo>>> call, Throwable t) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                // Set so a later scroll can retry. pageNum is stepped back only above page 1, so a
                // failed page 1 load keeps pageNum at 1 and leaves the footer untouched.
                hasNextPage = true;
                if (pageNum > 1) {
                    pageNum = pageNum - 1;
                    adapter.loadMoreFail();
                }
                ToastUtils.showShortToast("似乎出了点问题");
                // Saves the failure message under "errorInfo" and sets "isErrorSend" to false in
                // WenziPrefs.
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", "WorldDefaultJuBenFragment:" + t.getMessage());
            }
        });
    }
}
