/*
 * Shows a paged, pull-to-refresh list of world entries for the genre code GenreType.Item12,
 * fetched through WorldApi.getWorldByType. onCreateView binds the views, and onActivityCreated
 * runs initViews, which creates the Retrofit client, adapter and listeners. onResume then triggers
 * the first loadPage once through loadDataOnce. Refresh, load-more and the response callbacks all
 * read and write pageNum, hasMore and worldList. Refresh restarts at page 1, load-more moves one
 * page on, and errors or empty pages move back. A tapped row opens WorldDetailActivity.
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TongRenFragment extends Fragment {

    /**
     * Kept by getInstance and handed out on every call, so the fields below persist while views
     * come and go.
     */
    private static TongRenFragment instance;
    private String tag = TongRenFragment.class.getSimpleName();
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * The adapter built in initViews wraps this list. Every change here is followed by
     * notifyDataSetChanged, and row positions index into it.
     */
    private List<WorldInfo> worldList = new ArrayList<>();
    private Retrofit retrofit;
    // 内容显示适配器
    private WorldAllAdapter adapter;
    /**
     * Set true when the server reports another page or a request fails; while false, load-more
     * sends no request.
     */
    private boolean hasMore = false;
    // 是否已经加载布局
    protected boolean viewCreated = false;
    /**
     * Set once loadDataOnce has sent its first request, and never cleared in this class, so later
     * onResume calls do not reload.
     */
    protected boolean dataLoaded = false;
    private LoadingDialog loadingLayout;

    /**
     * 生成当前类的实例
     */
    public static TongRenFragment getInstance() {
        if (instance == null) {
            instance = new TongRenFragment();
        }
        return instance;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadDataOnce();
    }

    /**
     * Dereferences the bound views and builds the Retrofit client that loadPage uses, so it must
     * run after onCreateView and before the first loadPage. Each call makes a new adapter around
     * the same worldList.
     */
    public void initViews() {
        loadingLayout = new LoadingDialog(getActivity());
        // 增加拦截器
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor(getActivity()))
                .retryOnConnectionFailure(true)
                .build();

        // 配置网络
        retrofit = new Retrofit.Builder()
                .baseUrl(BaseConstants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
        // 创建线性管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // 创建适配器
        adapter = new WorldAllAdapter(R.layout.item_world4, worldList, 1);
        // 为RecyclerView添加适配器
        recyclerView.setAdapter(adapter);

        // 设置刷新控件的属性
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 判断是否滑动到顶部
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Only when findFirstVisibleItemPosition() returns 0, or -1 for an empty list, is the list reset to page 1.
                // Otherwise the spinner stops at once.
                if (layoutManager.findFirstVisibleItemPosition() <= 0) {
                    pageNum = 1;
                    refreshLayout.setRefreshing(true);
                    loadPage();
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastClick()){
                    return;
                }
                Intent intent = new Intent(getActivity(), WorldDetailActivity.class);
                // The cast throws ClassCastException unless WorldInfo implements Serializable; the
                // entry is passed under the key "worldInfo".
                intent.putExtra("worldInfo", (Serializable) worldList.get(position));
                startActivity(intent);

            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (hasMore) {
                    // Clearing the flag first keeps a repeated trigger from sending a second
                    // request while this one is pending. Example: pageNum goes from 1 to 2. If
                    // that call then returns a non-OK answer, pageNum returns to 1 and hasMore to
                    // true, and the next scroll retries page 2.
                    hasMore = false;
                    pageNum++;
                    loadPage();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);



    }


    /**
     * The callbacks use pageNum to decide whether to replace or append rows, so it must already
     * name the wanted page.
     */
    public void loadPage() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("flag", GenreType.Item12.getCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // For the second page the body is {"pageNum":2,"pageSize":10,"flag":…}, with the Item12
        // code as flag.
        RequestBody needBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        WorldApi worldApi = retrofit.create(WorldApi.class);
        Call<BaseResponse<PageInfo<WorldInfo>>> call = worldApi.getWorldByType(needBody);
        // Retrofit on Android runs these callbacks on the main thread, so they update the adapter
        // and spinner directly.
        call.enqueue(new Callback<BaseResponse<PageInfo<WorldInfo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<WorldInfo>>> call, Response<BaseResponse<PageInfo<WorldInfo>>> response) {
                BaseResponse<PageInfo<WorldInfo>> body = response.body();
                // A null body leaves the list as it is, rolls a later pageNum back and marks the load
                // as failed.
                if (null != body) {
                    if (body.isOk()) {
                        // Page 1 means a first load or a refresh. Old rows are removed only after
                        // an OK answer, so a failed refresh keeps them.
                        if (pageNum == 1) {
                            int rs = worldList.size();
                            worldList.clear();
                            adapter.notifyDataSetChanged();
                        }
                        List<WorldInfo> serverList = body.getData().getList();
                        // An empty page undoes the advance; for example, page 4 returning no items
                        // leaves pageNum at 3.
                        if (serverList.size()> 0) {
                            worldList.addAll(serverList);
                            adapter.notifyDataSetChanged();
                        } else {
                            pageNum--;
                        }
                        // loadMoreComplete lets the footer request another page later, while
                        // loadMoreEnd shows that the list has ended.
                        if (body.getData().isHasNextPage()) {
                            hasMore = true;
                            adapter.loadMoreComplete();
                        } else {
                            hasMore = false;
                            adapter.loadMoreEnd();
                        }
                    } else {
                        // A non-OK answer undoes the advance and re-enables load-more for the same
                        // page.
                        pageNum--;
                        hasMore = true;
                        adapter.loadMoreFail();
                    }
                } else {
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    hasMore = true;
                    adapter.loadMoreFail();
                }
                // refreshLayout is null after onDestroyView unbinds the views, so a late callback
                // must check it.
                if (null != refreshLayout) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<PageInfo<WorldInfo>>> call, Throwable t) {
                // Reached on network or conversion errors. The guard keeps pageNum at 1 when a
                // first load or refresh fails.
                hasMore = true;
                if (pageNum > 1) {
                    pageNum--;
                }
                adapter.loadMoreFail();
                if (null != refreshLayout) {
                    refreshLayout.setRefreshing(false);
                }
                ToastUtils.showShortToast("似乎出了点问题");
                // Records the failure in WenziPrefs: isErrorSend is set to false, and errorInfo
                // holds "TongRenFragment:" followed by the Throwable message.
                WenziPrefs.putWenziBoolean("isErrorSend",false);
                WenziPrefs.putWenziString("errorInfo",tag+":"+t.getMessage());
            }
        });
    }

    // 懒加载
    public void loadDataOnce() {
        if (dataLoaded != true) {
            // 在这里网络请求或加载数据
            loadPage();
            dataLoaded = true;
        }
    }

    Unbinder unbinder;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView has bound the views, which initViews needs.
        super.onActivityCreated(savedInstanceState);

        // 在这里初始化视图的
        initViews();

        viewCreated = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_world_my, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets recyclerView and refreshLayout to null; unbinding the same binding twice throws
        // IllegalStateException.
        unbinder.unbind();

    }
}
