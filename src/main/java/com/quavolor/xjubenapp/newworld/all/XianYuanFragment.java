/*
 * Shows a paged, pull-to-refresh list of WorldInfo entries fetched from WorldApi.getWorldByType,
 * with the GenreType.Item1 code as the flag, and opens WorldDetailActivity for a tapped entry. The
 * lifecycle sets the order: onCreateView binds the views, onActivityCreated builds the Retrofit
 * client, the adapter and the listeners, and onResume then starts the first load. That order
 * matters because loadData uses the Retrofit instance and the adapter that initView creates.
 * Pull-to-refresh resets pageNum to 1 and load-more raises it. loadData's callback then replaces
 * or extends worldList, which the adapter shares, and steps pageNum back when a page is empty or
 * fails. canLoadMore decides whether a load-more request may start.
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

public class XianYuanFragment extends Fragment {

    /**
     * Created on the first getInstance call and reused after that, so every caller gets the same
     * object with the same list and paging state.
     */
    private static XianYuanFragment instance;
    Unbinder unbinder;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    private String tag = XianYuanFragment.class.getSimpleName();
    private Retrofit retrofit;
    private WorldAllAdapter adapter;
    /**
     * The page to request next, counted from 1. Load-more raises it before the call, and empty
     * pages or failures lower it again.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * The same list is handed to the adapter in initView. The load callback changes this list in
     * place and then notifies the adapter.
     */
    private List<WorldInfo> worldList = new ArrayList<>();
    /**
     * Becomes true after a reply reports a next page, or after a failure. Load-more clears it
     * while its request is in flight.
     */
    private boolean canLoadMore = false;
    private LoadingDialog loadingDialog;

    protected boolean viewCreated = false;
    /**
     * Set once the first load has been started, not when it succeeds, so onResume does not retry a
     * failed first load.
     */
    protected boolean dataLoaded = false;

    public static XianYuanFragment getInstance() {
        if (instance == null) {
            instance = new XianYuanFragment();
        }
        return instance;
    }

    @Override
    public void onResume() {
        super.onResume();
        lazyLoad();
    }

    /**
     * Must run after the views are bound and before loadData, which uses the retrofit field built
     * here. The OkHttp client puts TokenInterceptor on each request and retries on connection
     * failure.
     */
    public void initView() {
        loadingDialog = new LoadingDialog(getActivity());
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor(getActivity()))
                .retryOnConnectionFailure(true).build();
        retrofit = new Retrofit.Builder()
                .baseUrl(BaseConstants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new WorldAllAdapter(R.layout.item_world4, worldList, 1);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reload from the first page only when the list is at its top
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() <= 0) {
                    // Reset so that the callback treats the reply as page 1 and replaces the list.
                    pageNum = 1;
                    refreshLayout.setRefreshing(true);
                    loadData();

                } else {
                    // A pull made while the list is scrolled down only hides the spinner and sends
                    // no request.
                    refreshLayout.setRefreshing(false);
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Returns early when ClickUtils.isFastClick reports true, so that tap starts no
                // activity.
                if(ClickUtils.isFastClick()) return;
                Intent intent = new Intent(getActivity(), WorldDetailActivity.class);
                // position indexes worldList, the list the adapter shows. The cast requires
                // WorldInfo to be Serializable.
                intent.putExtra("worldInfo", (Serializable) worldList.get(position));
                startActivity(intent);
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (canLoadMore) {
                    // Cleared before the request so that a load-more callback during it ends
                    // loading instead of asking for another page. The reply sets it again.
                    canLoadMore = false;
                    // Example: with pages 1 and 2 shown, pageNum goes from 2 to 3 and loadData
                    // asks for page 3.
                    pageNum++;
                    loadData();
                } else {
                    adapter.loadMoreEnd();
                }

            }
        }, recyclerView);
    }

    /**
     * Sends pageNum, pageSize and the GenreType.Item1 code as a JSON body, and handles the reply
     * in Retrofit's asynchronous callback.
     */
    public void loadData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("flag", GenreType.Item1.getCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , jsonObject.toString());
        WorldApi worldApi = retrofit.create(WorldApi.class);
        Call<BaseResponse<PageInfo<WorldInfo>>> call = worldApi.getWorldByType(body);
        call.enqueue(new Callback<BaseResponse<PageInfo<WorldInfo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<WorldInfo>>> call, Response<BaseResponse<PageInfo<WorldInfo>>> response) {
                BaseResponse<PageInfo<WorldInfo>> body = response.body();
                // A null body, which Retrofit gives for non-2xx replies, leaves the list as it was,
                // steps a load-more page back and marks the load-more as failed.
                if (body != null) {
                    if (body.isOk()) {
                        // A page-1 reply replaces the list. With 15 items shown and 10 returned,
                        // the list ends with those 10.
                        if (pageNum == 1) {
                            int oldSize = worldList.size();
                            worldList.clear();
                            adapter.notifyDataSetChanged();
                        }
                        List<WorldInfo> list = body.getData().getList();
                        if (list.size() > 0) {
                            worldList.addAll(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty page undoes the load-more increment, so an empty page 3
                            // leaves pageNum at 2.
                            pageNum--;
                        }
                        // hasNextPage decides whether the adapter keeps offering load-more or
                        // shows its end state.
                        if (body.getData().isHasNextPage()) {
                            canLoadMore = true;
                            adapter.loadMoreComplete();
                        } else {
                            canLoadMore = false;
                            adapter.loadMoreEnd();
                        }
                    } else {
                        // A reply that is not ok steps the page back one and leaves load-more
                        // enabled but marked failed, so a later scroll asks for that page again.
                        pageNum--;
                        canLoadMore = true;
                        adapter.loadMoreFail();
                    }
                } else {
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    canLoadMore = true;
                    adapter.loadMoreFail();
                }
                // refreshLayout is null once onDestroyView has unbound the views, so a reply that
                // arrives later skips the spinner.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<PageInfo<WorldInfo>>> call, Throwable t) {
                // pageNum is not lowered below 1 here. A failed page 3 returns pageNum to 2.
                if (pageNum > 1) {
                    pageNum--;
                }
                canLoadMore = true;
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                adapter.loadMoreFail();
                ToastUtils.showShortToast("似乎出了点问题");
                // Records the failure under errorInfo as the class name plus the throwable's
                // message, with isErrorSend set to false.
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", tag + ":" + t.getMessage());
            }
        });

    }

    // Loads the first page only once
    public void lazyLoad() {
        if (!dataLoaded) {
            loadData();
            dataLoaded = true;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs here, after onCreateView has bound the views, because it reads
        // recyclerView and refreshLayout.
        initView();
        viewCreated = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_world_my, container, false);
        // Keep the Unbinder because onDestroyView uses it to release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. This depends on onCreateView having set unbinder.
        unbinder.unbind();
    }
}
