/*
 * Shows a paged, pull-to-refresh list of WorldInfo entries for the genre flag GenreType.Item2,
 * loaded over Retrofit, and opens a detail screen for a tapped entry. onCreateView binds the
 * views, onActivityCreated runs initViews to set up the client, adapter and listeners, and
 * onResume calls lazyLoad, which loads only once per instance. loadData depends on retrofit and
 * adapter, so initViews must come first. The listeners and response callbacks share pageNum,
 * hasMore and worldList: the listeners advance or reset pageNum, and the callbacks restore it or
 * set hasMore from the server's reply.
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
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.quavolor.xjubenapp.tools.TokenInterceptor;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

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

public class GuYuanFragment extends Fragment {


    private String TAG = GuYuanFragment.class.getSimpleName();

    private Retrofit retrofit;
    private LoadingDialog loadingDialog;
    /**
     * 1-based page sent to the server. Refresh sets it to 1, load-more adds one, and a failed
     * beyond-first-page, empty or non-OK result subtracts one.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    /**
     * getInstance always hands back this object once created, so dataLoaded and worldList outlive
     * repeated onResume calls.
     */
    private static GuYuanFragment instance;
    Unbinder unbinder;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    /**
     * The adapter reads this list; page 1 replaces its contents and later pages are appended.
     */
    private List<WorldInfo> worldList = new ArrayList<>();
    private WorldAllAdapter adapter;

    /**
     * Armed by a next-page reply or by any failure, and consumed by each load-more trigger.
     */
    private boolean hasMore = false;


    public static GuYuanFragment getInstance() {
        if (instance == null) {
            instance = new GuYuanFragment();
        }
        return instance;
    }


    @Override
    public void onResume() {
        super.onResume();
        lazyLoad();
    }


    protected boolean viewCreated = false;
    protected boolean dataLoaded = false;


    public void initViews() {
        loadingDialog = new LoadingDialog(getActivity());

        // Requests go through TokenInterceptor, built with the host activity, and OkHttp may retry
        // a dropped connection before reporting failure.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor(getActivity())).retryOnConnectionFailure(true).build();

        retrofit = new Retrofit.Builder().baseUrl(BaseConstants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create()).client(client).build();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new WorldAllAdapter(R.layout.item_world4, worldList, 1);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                LinearLayoutManager layoutManager = (LinearLayoutManager)
                        recyclerView.getLayoutManager();
                // Pull-to-refresh restarts at page 1 only when firstPositions is 0, or -1 for an
                // empty list. Otherwise the spinner is stopped and nothing is sent.
                int firstPositions = layoutManager.findFirstVisibleItemPosition();
                if (firstPositions <= 0) {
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

                if (ClickUtils.isFastClick()) return;


                Intent intent = new Intent(getActivity(), WorldDetailActivity.class);
                // position indexes worldList directly because the adapter was built on it and only
                // it is changed before notifying; WorldInfo must be Serializable at runtime for
                // this cast.
                intent.putExtra("worldInfo", (Serializable) worldList.get(position));
                GuYuanFragment.this.startActivity(intent);


            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Clearing hasMore first stops a repeat trigger from advancing pageNum while a
                // fetch is pending. Example: at pageNum 4 a trigger requests page 5; on failure
                // pageNum is back to 4 and hasMore is true, so page 5 is requested again.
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


        // Sent as JSON, e.g. pageNum 1, pageSize 10 and flag set to GenreType.Item2's code.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("flag", GenreType.Item2.getCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());


        WorldApi worldApi = retrofit.create(WorldApi.class);

        worldApi.getWorldByType(requestBody).enqueue(new Callback<BaseResponse<PageInfo<WorldInfo>>>() {
            @Override
            public void onFailure( Call<BaseResponse<PageInfo<WorldInfo>>> call, Throwable t) {
                // pageNum is only lowered when above 1, so a failed first load still asks for page
                // 1 next; loadMoreFail is called for every failure, including a failed first load.
                hasMore = true;
                if (pageNum > 1) {
                    pageNum--;
                }
                adapter.loadMoreFail();

                // unbind in onDestroyView nulls refreshLayout, and the reply can come after that,
                // so it is checked first.
                SwipeRefreshLayout sd = refreshLayout;
                if (sd != null) {
                    sd.setRefreshing(false);
                }

                ToastUtils.showShortToast("似乎出了点问题");
                // Records the failure for later sending: isErrorSend is set to false and errorInfo
                // to TAG plus the message, e.g. GuYuanFragment:timeout.
                WenziPrefs.putWenziBoolean("isErrorSend", false);

                WenziPrefs.putWenziString("errorInfo", TAG + ":" + t.getMessage());

            }

            @Override
            public void onResponse( Call<BaseResponse<PageInfo<WorldInfo>>> call,  Response<BaseResponse<PageInfo<WorldInfo>>> response) {
                BaseResponse<PageInfo<WorldInfo>> body = response.body();
                // A null body, which Retrofit returns for a non-2xx reply, changes neither pageNum
                // nor hasMore; only the spinner is stopped.
                if (body != null) {
                    if (body.isOk()) {
                        // pageNum is 1 after a refresh or on the first load, so the old entries
                        // are dropped before the new page goes in.
                        if (pageNum == 1) {
                            int size = worldList.size();
                            worldList.clear();
                            adapter.notifyDataSetChanged();
                        }
                        List<WorldInfo> infoList = body.getData().getList();
                        if (infoList.size() > 0) {
                            worldList.addAll(infoList);
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty page steps pageNum back by one, keeping it at the last page
                            // that added entries.
                            pageNum--;
                        }
                        // hasMore and the adapter's state follow the server's next-page flag:
                        // complete keeps load-more open, end closes it.
                        if (body.getData().isHasNextPage()) {
                            hasMore = true;
                            adapter.loadMoreComplete();
                        } else {
                            hasMore = false;
                            adapter.loadMoreEnd();
                        }
                    } else {
                        // A non-OK reply only undoes the page step; hasMore keeps its value, which
                        // is false after a load-more trigger.
                        pageNum--;
                    }
                }

                SwipeRefreshLayout sd = refreshLayout;
                if (sd != null) {
                    sd.setRefreshing(false);
                }
            }
        });


    }


    /**
     * dataLoaded stays true for the life of this instance, so later resumes rely on refresh and
     * load-more.
     */
    public void lazyLoad() {
        if (!dataLoaded) {
            loadData();
            dataLoaded = true;
        }


    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateView has already bound recyclerView and refreshLayout by now, and initViews uses
        // both.
        initViews();
        viewCreated = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_world_my, container, false);

        // The unbinder is held for onDestroyView, which releases the bindings.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears recyclerView and refreshLayout; unbinding again would throw.
        unbinder.unbind();
    }
}
