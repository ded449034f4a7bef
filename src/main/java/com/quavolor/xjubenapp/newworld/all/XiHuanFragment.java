/*
 * Shows the world list for one genre code in a RecyclerView and opens a tapped item in
 * WorldDetailActivity. onCreateView binds the views, onActivityCreated builds the Retrofit client,
 * adapter and listeners, and the first onResume fires the one-time load. Pull-to-refresh and
 * load-more both go through loadData, which posts a page request filtered by GenreType.Item5's
 * code. Its callback merges each page into worldList, the list the adapter shows. pageNum and
 * hasMore are shared paging state: every failed or empty response steps the page back so it can be
 * requested again.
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

/**
 * 喜欢
 */
public class XiHuanFragment extends Fragment {

    private String tag = XiHuanFragment.class.getSimpleName();
    /**
     * Static, so getInstance always returns the same fragment while the class stays loaded.
     */
    private static XiHuanFragment instance;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    Unbinder unbinder;
    private LoadingDialog loadingHelper;
    private Retrofit retrofit;
    /**
     * Built in initViews over worldList, so onResume must not reach loadData before that.
     */
    private WorldAllAdapter adapter;
    /**
     * 1-based page number; refresh resets it, load-more raises it, and an empty or failed page
     * lowers it again.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private List<WorldInfo> worldList = new ArrayList<>();
    /**
     * Cleared at the start of each load-more request and set again by its response, so triggers
     * while a request runs end load-more rather than stack requests.
     */
    private boolean hasMore = false;
    protected boolean created = false;
    /**
     * Set once the first load has been requested and never reset.
     */
    protected boolean dataRequested = false;

    /**
     * Creates the fragment the first time and hands back that same object on every later call.
     */
    public static XiHuanFragment getInstance() {
        if (instance == null) {
            instance = new XiHuanFragment();
        }

        return instance;
    }


    /**
     * Needs recyclerView and refreshLayout bound, so it runs from onActivityCreated, after
     * onCreateView.
     */
    public void initViews() {

        loadingHelper = new LoadingDialog(this.getActivity());
        // Requests go through TokenInterceptor, and connection failures are retried by the client.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor(this.getActivity()))
                .retryOnConnectionFailure(true).build();
        retrofit = new Retrofit.Builder()
                .baseUrl(BaseConstants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));


        // Receives worldList by reference, so list changes plus notifyDataSetChanged update the
        // screen.
        adapter = new WorldAllAdapter(R.layout.item_world4, worldList, 1);
        recyclerView.setAdapter(adapter);


        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // only refresh when the list is scrolled to the top
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() <= 0) {
                    // The check above accepts -1, what findFirstVisibleItemPosition returns when
                    // no item is laid out, so an empty list can still be pulled to refresh;
                    // pageNum 1 makes the callback clear the list first.
                    pageNum = 1;
                    refreshLayout.setRefreshing(true);
                    loadData();
                } else {
                    // The gesture already started the spinner, so it is stopped when the list is
                    // not at the top.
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
                Intent mIntent = new Intent(XiHuanFragment.this.getActivity(), WorldDetailActivity.class);
                // worldList.get(position) works because the adapter shows this same list; the cast
                // throws unless WorldInfo is Serializable.
                mIntent.putExtra("worldInfo", (Serializable) worldList.get(position));
                startActivity(mIntent);
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                // Example: with page 1 loaded and a next page reported, pageNum becomes 2 and page
                // 2 is requested.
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


    /**
     * Needs no signed-in user: the request carries only paging and the genre code.
     */
    public void loadData() {


        JSONObject params = new JSONObject();
        try {
            params.put("pageNum", this.pageNum);
            params.put("pageSize", this.pageSize);
            // The filter value comes from GenreType.Item5.getCode().
            params.put("flag", GenreType.Item5.getCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());

        Call<BaseResponse<PageInfo<WorldInfo>>> call = retrofit.create(WorldApi.class)
                .getWorldByType(body);

        // The call runs in the background; Retrofit on Android delivers the callback on the main
        // thread, where adapter calls are allowed.
        call.enqueue(new Callback<BaseResponse<PageInfo<WorldInfo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<WorldInfo>>> call, Response<BaseResponse<PageInfo<WorldInfo>>> response) {
                BaseResponse<PageInfo<WorldInfo>> result = response.body();
                if (result != null) {
                    if (result.isOk()) {

                        // A first-page response replaces the list rather than adding to it.
                        if (pageNum == 1) {
                            int oldCount = worldList.size();
                            worldList.clear();
                            adapter.notifyDataSetChanged();
                        }

                        // When isOk is true, data and its list are expected to be present.
                        List<WorldInfo> tempList = result.getData().getList();

                        if (tempList.size() > 0) {
                            worldList.addAll(tempList);
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty page steps back: an empty page 4 puts pageNum back to 3, so
                            // the next load-more asks for 4 again.
                            pageNum--;
                        }

                        // hasNextPage decides whether load-more stays open or shows its end.
                        if (result.getData().isHasNextPage()) {
                            hasMore = true;
                            adapter.loadMoreComplete();
                        } else {
                            hasMore = false;
                            adapter.loadMoreEnd();
                        }

                    } else {
                        // A not-ok result gets the same rollback and lets load-more ask again.
                        pageNum--;
                        hasMore = true;
                        adapter.loadMoreFail();
                    }
                } else {
                    // A null body leaves the list as it was, undoes the load-more step and lets
                    // load-more try again.
                    if (pageNum > 1) pageNum--;
                    hasMore = true;
                    adapter.loadMoreFail();
                }

                // unbind in onDestroyView nulls this field, so late callbacks must check it.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<PageInfo<WorldInfo>>> call, Throwable t) {

                // Lets the next load-more trigger ask for the same page again.
                if (pageNum > 1) pageNum--;
                hasMore = true;
                adapter.loadMoreFail();

                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                ToastUtils.showShortToast("似乎出了点问题");
                // Records the failure as the class name, a colon and the message under errorInfo,
                // and sets isErrorSend to false.
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", tag + ":" + t.getMessage());
            }
        });
    }


    /**
     * Runs from every onResume, but only the first call sends a request.
     */
    public void loadDataIfNeeded() {
        if (!this.dataRequested) {
            loadData();
            this.dataRequested = true;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Unlike the user list, no empty view is set here, so an empty result shows a blank list.
        initViews();
        this.created = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Uses the same layout as the user list, which supplies both bound ids.
        View view = inflater.inflate(R.layout.fragment_world_my, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls recyclerView and refreshLayout; callbacks that arrive later check refreshLayout
        // before using it.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // dataRequested keeps later resumes from reloading.
        loadDataIfNeeded();

    }
}
