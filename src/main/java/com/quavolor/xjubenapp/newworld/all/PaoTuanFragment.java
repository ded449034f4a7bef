/*
 * Shows a pull-to-refresh, paged list of WorldInfo items from WorldApi.getWorldByType with flag
 * GenreType.Item15. Views are bound in onCreateView, initView sets up the client, adapter and
 * listeners, and the first onResume triggers one initial request. Refresh, load-more and the
 * asynchronous callbacks all read and change pageNum, canLoadMore and worldList, and failures move
 * pageNum back so the page can be asked for again. A tap on a row opens WorldDetailActivity with
 * that item.
 */
package com.quavolor.xjubenapp.newworld.all;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.adapter.WorldAllAdapter;
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.enums.GenreType;
import com.quavolor.xjubenapp.layout.LoadingDialog;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.WorldInfo;
import com.quavolor.xjubenapp.newworld.WorldDetailActivity;
import com.quavolor.xjubenapp.tools.ClickUtils;
import com.quavolor.xjubenapp.tools.TokenInterceptor;
import com.quavolor.xjubenapp.tools.ToastUtils;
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

public class PaoTuanFragment extends Fragment{

    private static PaoTuanFragment instance;

    /**
     * Creates the fragment on the first call and returns that same object afterwards, so its list,
     * page counter and dataLoaded flag survive each reuse.
     */
    public static PaoTuanFragment getInstance() {
        if (instance == null) {
            instance = new PaoTuanFragment();
        }
        return instance;
    }

    /**
     * Set by ButterKnife.bind and released in onDestroyView; after that the bound views are null,
     * which the refreshLayout checks in the callbacks guard against.
     */
    Unbinder unbinder;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private Retrofit retrofit;
    private WorldAllAdapter adapter;
    private LoadingDialog loadingView;

    private String tag = PaoTuanFragment.class.getSimpleName();
    /**
     * One-based page sent with each request; load-more advances it before sending, and failed or
     * empty responses take it back.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    private List<WorldInfo> worldList = new ArrayList<>();

    /**
     * Cleared before each load-more request and set again only by a callback, so scroll triggers
     * during a request send nothing.
     */
    private boolean canLoadMore = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_world_my, container, false);
        unbinder = ButterKnife.bind(this, contentView);

        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initView uses the views bound in onCreateView, so it has to come after that call.
        initView();

        viewCreated = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        lazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void initView() {
        loadingView = new LoadingDialog(getActivity());

        // Requests pass through TokenInterceptor, and OkHttp retries some connection failures
        // before onFailure is called.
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
        // worldList is shared with the adapter, so edits to it appear only after
        // notifyDataSetChanged.
        adapter = new WorldAllAdapter(R.layout.item_world4, worldList, 1);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Only when findFirstVisibleItemPosition() returns 0, or -1 for an empty list, does a pull reset to page 1;
                // otherwise the spinner stops at once and nothing is sent.
                if (manager.findFirstVisibleItemPosition() <= 0) {
                    pageNum = 1;

                    refreshLayout.setRefreshing(true);

                    loadData();
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastClick()) {
                    return;
                }

                Intent intent = new Intent(getActivity(), WorldDetailActivity.class);
                // position indexes worldList directly, which lines up because the adapter displays
                // that same list.
                intent.putExtra("worldInfo", worldList.get(position));
                startActivity(intent);
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                //最后一页的数据不会调用请求
                if (canLoadMore) {
                    // Example: after page 2, pageNum becomes 3 and a single request for page 3 is
                    // sent; triggers before its callback fall to loadMoreEnd.
                    canLoadMore = false;

                    pageNum++;
                    loadData();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);
    }

    public void loadData() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Body example: {"pageNum":1,"pageSize":10,"flag":...}; a JSONException is only
            // printed, and the request still goes out with the fields already added.
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("flag", GenreType.Item15.getCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString()
        );

        // Each call creates a fresh WorldApi proxy; the call is asynchronous and Retrofit runs the
        // callbacks on the Android main thread.
        retrofit.create(WorldApi.class)
                .getWorldByType(requestBody)
                .enqueue(new Callback<BaseResponse<PageInfo<WorldInfo>>>() {
                    @Override
                    public void onFailure(Call<BaseResponse<PageInfo<WorldInfo>>> call, Throwable t) {
                        canLoadMore = true;
                        // Only a failed load-more (page above 1) is rolled back and marks the
                        // footer as failed: a failed page 3 leaves pageNum at 2, so the next
                        // load-more sends 3 again. A failed page 1 leaves the footer state
                        // unchanged.
                        if (pageNum > 1) {
                            pageNum = pageNum - 1;
                            adapter.loadMoreFail();
                        }

                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }

                        ToastUtils.showShortToast("似乎出了点问题");

                        // Stores the error text, prefixed with this class's simple name, in
                        // WenziPrefs and sets isErrorSend to false.
                        WenziPrefs.putWenziBoolean("isErrorSend", false);
                        WenziPrefs.putWenziString("errorInfo", tag + ":" + t.getMessage());
                    }

                    @Override
                    public void onResponse(Call<BaseResponse<PageInfo<WorldInfo>>> call, Response<BaseResponse<PageInfo<WorldInfo>>> response) {
                        BaseResponse<PageInfo<WorldInfo>> body = response.body();
                        if (body != null) {
                            if (body.isOk()) {
                                // Page 1 means a first load or a refresh, so the old rows are
                                // cleared and the new page replaces them.
                                if (pageNum == 1) {
                                    int size = worldList.size();
                                    worldList.clear();
                                    adapter.notifyDataSetChanged();
                                }

                                List<WorldInfo> list = body.getData().getList();
                                // An empty page leaves the list unchanged and moves pageNum back
                                // by one.
                                if (list.size() > 0) {
                                    worldList.addAll(list);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    pageNum = pageNum - 1;
                                }

                                // hasNextPage alone decides whether load-more stays open: true
                                // reopens it and ends the footer spinner, and false shows the end
                                // state.
                                if (body.getData().isHasNextPage()) {
                                    canLoadMore = true;
                                    adapter.loadMoreComplete();
                                } else {
                                    canLoadMore = false;
                                    adapter.loadMoreEnd();
                                }
                            } else {
                                // A not-OK response moves pageNum back by one whatever its value,
                                // and it reopens load-more.
                                pageNum = pageNum - 1;
                                canLoadMore = true;
                                adapter.loadMoreFail();
                            }
                        } else {
                            // A null body, as Retrofit gives for a non-2xx status, reopens
                            // load-more; only above page 1 does it roll back the page and mark the
                            // footer failed.
                            canLoadMore = true;
                            if (pageNum > 1) {
                                pageNum = pageNum - 1;
                                adapter.loadMoreFail();
                            }
                        }

                        // Every branch reaches this, so each response stops the refresh spinner.
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                });

    }


    // =============================== 懒加载 =====================================
    /**
     * 视图是否已经初始化
     */
    protected boolean viewCreated = false;
    /**
     * 数据是否已经加载
     */
    protected boolean dataLoaded = false;

    /**
     * 懒加载
     */
    public void lazyLoad() {
        // dataLoaded turns true once the first request is queued, whatever its outcome, so later
        // resumes never reload; refresh and load-more are the only ways to ask again.
        if (!dataLoaded) {
            loadData();

            dataLoaded = true;
        }
    }

}
