/*
 * Shows one user's WorldInfo list in a RecyclerView and opens a tapped item in
 * WorldDetailActivity. onCreateView binds the views, onActivityCreated then builds the Retrofit
 * client, adapter, listeners and empty view, and the first onResume fires the one-time load.
 * Pull-to-refresh, load-more and refreshData all go through loadData, which posts a JSON page
 * request; its callback adds results to worldList. pageNum and hasMore are the paging state shared
 * by the listeners and the callback. Each failure path steps pageNum back so the same page can be
 * asked for again.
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
import com.quavolor.xjubenapp.adapter.WorldAllAdapter1;
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.layout.LoadingDialog;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.WorldInfo;
import com.quavolor.xjubenapp.newworld.WorldDetailActivity;
import com.quavolor.xjubenapp.tools.ClickUtils;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.TokenInterceptor;
import com.quavolor.xjubenapp.tools.UserPrefs;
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
 * Pages WorldInfo items requested with the signed-in user's id, with pull-to-refresh and
 * load-more. The first request is made lazily from onResume.
 */
public class WorldMyFragment extends Fragment {

    private String tag = WorldMyFragment.class.getSimpleName();
    /**
     * Static, so getInstance hands out the same fragment object for as long as the class stays
     * loaded.
     */
    private static WorldMyFragment instance;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Set in onCreateView and used in onDestroyView to null the bound views.
     */
    Unbinder unbinder;
    private LoadingDialog loadingHelper;
    private Retrofit retrofit;
    private WorldAllAdapter1 adapter;
    /**
     * 1-based page to request: set to 1 by refresh, raised by load-more, and lowered again when a
     * page comes back empty or fails.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * The adapter holds this same list object, so changes made here followed by
     * notifyDataSetChanged are what it shows; the list is never replaced.
     */
    private List<WorldInfo> worldList = new ArrayList<>();
    /**
     * Only true after a response reported a next page or a request failed; load-more clears it
     * before requesting, so triggers while that request runs end load-more instead of asking for
     * yet another page.
     */
    private boolean hasMore = false;
    protected boolean created = false;
    /**
     * Set after the first loadData through loadDataIfNeeded and never reset, so later resumes do
     * not reload.
     */
    protected boolean dataRequested = false;

    /**
     * Creates the fragment on the first call and returns that same object on every later call.
     */
    public static WorldMyFragment getInstance() {
        if (instance == null) {
            instance = new WorldMyFragment();
        }

        return instance;
    }


    /**
     * Needs the bound views, so it runs after onCreateView; loadData uses retrofit and adapter, so
     * no load may start before this.
     */
    public void initViews() {

        loadingHelper = new LoadingDialog(this.getActivity());
        // Every request from this fragment passes through TokenInterceptor, and the client retries
        // on connection failure.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor(this.getActivity()))
                .retryOnConnectionFailure(true).build();
        retrofit = new Retrofit.Builder()
                .baseUrl(BaseConstants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));


        // The adapter gets worldList itself, not a copy.
        adapter = new WorldAllAdapter1(R.layout.item_world5, worldList, 2);
        recyclerView.setAdapter(adapter);


        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // only refresh when the list is scrolled to the top
                if(((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0){
                    // With pageNum at 1 the response callback clears the list before adding the
                    // new items.
                    pageNum = 1;
                    refreshLayout.setRefreshing(true);
                    loadData();
                }else {
                    // The swipe gesture starts the spinner by itself, so it has to be stopped here
                    // when no reload is made.
                    refreshLayout.setRefreshing(false);
                }

            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(ClickUtils.isFastClick()){
                    return;
                }
                Intent mIntent = new Intent(WorldMyFragment.this.getActivity(), WorldDetailActivity.class);//第一个参数是上下文，第二个既要跳转的地方的class名
                // position indexes worldList directly because the adapter shows that same list;
                // the cast throws unless WorldInfo implements Serializable.
                mIntent.putExtra("worldInfo", (Serializable) worldList.get(position));
                startActivity(mIntent);
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                // Example: after page 2 loaded with a next page, hasMore is true, so pageNum
                // becomes 3 and page 3 is requested.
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
        // Without a signed-in user nothing is sent; only the spinner is stopped, and pageNum is
        // left as it is.
        if (UserPrefs.getUser() == null) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            return;
        }

        JSONObject params = new JSONObject();
        // If a put throws, the error is only printed and the body is still sent with the fields
        // already added.
        try {
            params.put("pageNum", this.pageNum);
            params.put("pageSize", this.pageSize);
            params.put("flag", 0);
            params.put("userid", UserPrefs.getUser().getUserid());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The params object is sent as a JSON string body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());

        Call<BaseResponse<PageInfo<WorldInfo>>> call = retrofit.create(WorldApi.class)
                .getWorldList(body);

        // enqueue runs the call off the main thread; Retrofit on Android hands the callback back
        // on the main thread, so it can update the adapter and views.
        call.enqueue(new Callback<BaseResponse<PageInfo<WorldInfo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<WorldInfo>>> call, Response<BaseResponse<PageInfo<WorldInfo>>> response) {
                BaseResponse<PageInfo<WorldInfo>> result = response.body();
                if (result != null) {
                    if (result.isOk()) {

                        // A first-page response replaces the list instead of adding to it.
                        if (pageNum == 1) {
                            int oldCount = worldList.size();
                            worldList.clear();
                            adapter.notifyDataSetChanged();
                        }

                        // A result that is ok is expected to carry data and a list.
                        List<WorldInfo> tempList = result.getData().getList();

                        if (tempList.size() > 0) {
                            worldList.addAll(tempList);
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty page gives the step back: if page 3 comes back empty,
                            // pageNum returns to 2 and the next load-more asks for 3 again.
                            pageNum--;
                        }

                        // hasNextPage alone decides whether load-more stays open
                        // (loadMoreComplete) or shows its end (loadMoreEnd).
                        if (result.getData().isHasNextPage()) {
                            hasMore = true;
                            adapter.loadMoreComplete();
                        } else {
                            hasMore = false;
                            adapter.loadMoreEnd();
                        }

                    } else {
                        // A not-ok result keeps the list and steps the page back; hasMore keeps
                        // the value it had.
                        pageNum--;
                    }
                }

                // unbind sets refreshLayout to null, so a response arriving after onDestroyView
                // has to skip it.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<PageInfo<WorldInfo>>> call, Throwable t) {

                // Reopening hasMore and calling loadMoreFail lets the next load-more try again;
                // pageNum never drops below 1, so a failed page 3 puts it back to 2.
                hasMore = true;
                if (pageNum > 1) {
                    pageNum--;
                }
                adapter.loadMoreFail();

                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                ToastUtils.showShortToast("似乎出了点问题");
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                // The message is stored with the class name in front, for example
                // "WorldMyFragment:" followed by the failure text, and isErrorSend is set to
                // false.
                WenziPrefs.putWenziString("errorInfo", tag + ":" + t.getMessage());
            }
        });
    }


    /**
     * Called from every onResume; only the first call sends a request.
     */
    public void loadDataIfNeeded() {
        if (!this.dataRequested) {
            loadData();
            this.dataRequested = true;
        }
    }

    /**
     * Starts a first-page reload from outside; the null check covers a call after the view was
     * destroyed.
     */
    public void refreshData() {
        this.pageNum = 1;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        loadData();
    }


    /**
     * The adapter shows empty_world while worldList has no items; it needs adapter, so it must
     * come after initViews.
     */
    public void setEmptyView(){
        View emptyView = getLayoutInflater().inflate(R.layout.empty_world, null);
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Builds adapter and listeners first, then marks the fragment created, then attaches the
        // empty view, which needs the adapter.
        initViews();
        this.created = true;
        setEmptyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_world_my, container, false);
        // Kept so that onDestroyView can release the binding; unbinding the same binding twice
        // throws.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this recyclerView and refreshLayout are null, which the response callbacks check
        // before touching the spinner.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, but dataRequested stops repeat loads.
        loadDataIfNeeded();
    }
}
