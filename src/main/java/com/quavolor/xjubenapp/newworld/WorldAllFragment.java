/*
 * Shows a paged list of world entries fetched from a server, with pull-to-refresh, load-more
 * paging and a click-through to WorldDetailActivity. onCreateView inflates and binds the views,
 * onActivityCreated builds the Retrofit client and wires the list listeners, and onResume starts
 * the first fetch through lazyLoad. loadData posts the current page request and merges the result
 * into worldList. The fields pageNum and hasMore carry the paging state between the refresh,
 * load-more and response callbacks, and getInstance hands out one shared static instance.
 */
package com.quavolor.xjubenapp.newworld;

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
import com.quavolor.xjubenapp.adapter.WorldAllAdapter1;
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.layout.LoadingDialog;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.WorldInfo;
import com.quavolor.xjubenapp.tools.ClickUtils;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.TokenInterceptor;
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

public class WorldAllFragment extends Fragment {

    private String TAG = WorldAllFragment.class.getSimpleName();
    private static WorldAllFragment instance;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    /**
     * One-based number of the page last requested; the response and failure callbacks roll it back
     * when a page brings no data.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    private WorldAllAdapter1 adapter;
    /**
     * Passed to the adapter at construction; the response callback changes it and then calls
     * notifyDataSetChanged, and item clicks index into it by adapter position.
     */
    private List<WorldInfo> worldList = new ArrayList<>();
    private Retrofit retrofit;
    /**
     * Set to true when a page reports a next page, or after a failure so that a retry is possible;
     * each load-more request clears it before fetching.
     */
    private boolean hasMore = false;

    private LoadingDialog loadingView;
    Unbinder unbinder;

    public WorldAllFragment() {
    }

    public static WorldAllFragment getInstance() {
        if (instance == null) {
            instance = new WorldAllFragment();
        }
        return instance;
    }

    /**
     * viewCreated is set once initViews has run; dataRequested makes lazyLoad fetch only once per
     * instance.
     */
    protected boolean viewCreated = false; // 视图是否已初始化
    protected boolean dataRequested = false; // 是否已请求过数据

    @Override
    public void onResume() {
        super.onResume();
        // onResume comes after onActivityCreated, so retrofit and adapter already exist when
        // lazyLoad first calls loadData.
        lazyLoad();
    }


    public void initViews() {
        loadingView = new LoadingDialog(getActivity());

        // Every request goes through TokenInterceptor, and OkHttp retries a request after a
        // connection failure.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor(getActivity())).retryOnConnectionFailure(true).build();

        retrofit = new Retrofit.Builder()
                .baseUrl(BaseConstants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                .build();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new WorldAllAdapter1(R.layout.item_world5, worldList, 1);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // findFirstVisibleItemPosition returns -1 for an empty list, so the check passes
                // both at the top and when nothing is shown; with item 3 at the top, only the
                // spinner is cleared and no request is made.
                int firstItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition(); //返回屏幕上第一个子View的位置
                if (firstItemPosition <= 0) {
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
                // Returns early whenever ClickUtils.isFastClick reports true, so a quick second
                // tap does not open a second detail screen.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), WorldDetailActivity.class);
                // The cast needs WorldInfo to implement Serializable, or it throws
                // ClassCastException at run time.
                intent.putExtra("worldInfo", (Serializable) worldList.get(position));
                startActivity(intent);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Clearing hasMore before the request sends any further trigger that arrives
                // before the response to the loadMoreEnd branch, so the same page is not requested
                // twice; for example, pageNum goes from 2 to 3 and one request is sent.
                if (hasMore) {
                    hasMore = false;
                    pageNum++;
                    loadData();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);
    }

    public void loadData() {
        // For page 2 the body is {"pageNum":2,"pageSize":10,"flag":1}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("flag", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

        WorldApi api = retrofit.create(WorldApi.class);
        api.getWorldList(requestBody).enqueue(new Callback<BaseResponse<PageInfo<WorldInfo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<WorldInfo>>> call, Response<BaseResponse<PageInfo<WorldInfo>>> response) {
                // body() is null when the response could not be read as a success body, and in
                // that case only the refresh spinner is stopped.
                BaseResponse<PageInfo<WorldInfo>> res = response.body();
                if (res != null) {
                    if (res.isOk()) {
                        // A first-page load replaces the list instead of appending, which is how
                        // pull-to-refresh and refreshData discard the old rows.
                        if (pageNum == 1) {
                            if (worldList.size() > 0) {

                            }
                            worldList.clear();
                            adapter.notifyDataSetChanged();
                        }
                        // When isOk is true, res.getData() is expected to be non-null here.
                        List<WorldInfo> novelTags = res.getData().getList();
                        if (novelTags.size() > 0) {
                            worldList.addAll(novelTags);
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty page rolls the counter back, so a later load-more asks for
                            // the same page again; an empty page 3 leaves pageNum at 2.
                            pageNum--;
                        }
                        // The server's next-page flag drives the list footer: loadMoreComplete
                        // allows further load-more triggers, and loadMoreEnd shows the end of the
                        // list.
                        if (res.getData().isHasNextPage()) {
                            hasMore = true;
                            adapter.loadMoreComplete();
                        } else {
                            hasMore = false;
                            adapter.loadMoreEnd();
                        }
                    } else {
                        pageNum--;
                    }
                }
                // The response can arrive after onDestroyView has unbound the views.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<PageInfo<WorldInfo>>> call, Throwable t) {
                // A failure re-arms load-more so that the user can retry, and it rolls the page
                // back only above 1; a failed page 4 leaves pageNum at 3, so the retry asks for
                // page 4 again.
                hasMore = true;
                if (pageNum > 1) {
                    pageNum--;
                }
                adapter.loadMoreFail();
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                ToastUtils.showShortToast("似乎出了点问题");
                // Stores the failure as TAG plus ":" plus the throwable's message, for example
                // "WorldAllFragment:timeout", with isErrorSend set to false.
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", TAG +":"+ t.getMessage());
            }
        });
    }

    public void lazyLoad() { // 懒加载
        // Because the instance is static and dataRequested is never reset, a rebuilt view shown by
        // the same instance does not fetch again on resume.
        if (!dataRequested) {
            loadData();
            dataRequested = true;
        }
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        // Page 1 makes the response callback clear worldList before adding rows; the spinner is
        // set only while the view is still bound.
        pageNum = 1;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        loadData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the RecyclerView and SwipeRefreshLayout it configures are
        // already bound.
        initViews();
        viewCreated = true; // 标志位，View已经初始化完成。

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_world_my, container, false);
        // Kept so that onDestroyView can unbind; after that, recyclerView and refreshLayout are
        // null.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

}
