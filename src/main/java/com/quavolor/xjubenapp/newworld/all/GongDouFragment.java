/*
 * Shows a paged, pull-to-refresh list of WorldInfo entries for one genre flag, loaded over
 * Retrofit, and opens a detail screen for a tapped entry. onCreateView inflates and binds the two
 * views, onActivityCreated runs initViews to build the HTTP client, adapter and listeners, and
 * onResume calls lazyLoad, which fetches only the first time. That order matters because loadData
 * needs retrofit and adapter from initViews. pageNum, hasMore and worldList are shared: the
 * refresh and load-more listeners move pageNum and clear hasMore, and the response callbacks roll
 * pageNum back or set hasMore from the server's next-page flag.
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

public class GongDouFragment extends Fragment {


    private String TAG = GongDouFragment.class.getSimpleName();

    private Retrofit retrofit;
    private LoadingDialog loadingDialog;
    /**
     * 1-based page sent to the server. Refresh sets it to 1, load-more adds one, and it is
     * decremented when a request fails beyond page 1 or a page comes back empty or not OK.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    /**
     * A single object is returned by getInstance, so its fields, including dataLoaded and
     * worldList, persist across later onResume calls.
     */
    private static GongDouFragment instance;
    Unbinder unbinder;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Backing list handed to the adapter; a page-1 response replaces its contents and later pages
     * append to it.
     */
    private List<WorldInfo> worldList = new ArrayList<>();
    private WorldAllAdapter adapter;

    /**
     * Set true when a response reports a next page or when a request fails, so the page can be
     * retried; each load-more trigger consumes it.
     */
    private boolean hasMore = false;


    public static GongDouFragment getInstance() {
        if (instance == null) {
            instance = new GongDouFragment();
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

        // Every request passes through TokenInterceptor, built with the host activity, and OkHttp
        // may retry a failed connection before onFailure is reached.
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
                // Reloads from page 1 when firstPositions is 0 or the list shows no items. Any
                // other value just stops the spinner without a request.
                int firstPositions = layoutManager.findFirstVisibleItemPosition();
                if (firstPositions == 0 || firstPositions == RecyclerView.NO_POSITION) {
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
                // The adapter was built on worldList, and only worldList is changed before
                // notifying, so position indexes it directly; the cast requires WorldInfo to be
                // Serializable at runtime.
                intent.putExtra("worldInfo", (Serializable) worldList.get(position));
                GongDouFragment.this.startActivity(intent);


            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // hasMore is cleared before the fetch so a repeat trigger while it is pending does
                // not advance pageNum again. Example: at pageNum 2 a trigger asks for page 3; if
                // that fails, pageNum returns to 2 and hasMore is true, so the next trigger asks
                // for page 3 again.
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


        // The body becomes JSON such as pageNum 1, pageSize 10 and flag set to GenreType.Item10's
        // code.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("flag", GenreType.Item10.getCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());


        WorldApi worldApi = retrofit.create(WorldApi.class);

        worldApi.getWorldByType(requestBody).enqueue(new Callback<BaseResponse<PageInfo<WorldInfo>>>() {
            @Override
            public void onFailure( Call<BaseResponse<PageInfo<WorldInfo>>> call, Throwable t) {
                // Beyond page 1 the counter steps back and the adapter shows its load-more
                // failure; on page 1 the counter stays at 1 and the adapter's load-more state is
                // left alone.
                hasMore = true;
                if (pageNum > 1) {
                    pageNum--;
                    adapter.loadMoreFail();
                }

                // refreshLayout is nulled by unbind in onDestroyView, and this callback can arrive
                // after that, hence the null check.
                SwipeRefreshLayout sd = refreshLayout;
                if (sd != null) {
                    sd.setRefreshing(false);
                }

                ToastUtils.showShortToast("似乎出了点问题");
                // Stores the failure for later sending: isErrorSend is set to false and errorInfo
                // to TAG plus the message, e.g. GongDouFragment:timeout.
                WenziPrefs.putWenziBoolean("isErrorSend", false);

                WenziPrefs.putWenziString("errorInfo", TAG + ":" + t.getMessage());

            }

            @Override
            public void onResponse( Call<BaseResponse<PageInfo<WorldInfo>>> call,  Response<BaseResponse<PageInfo<WorldInfo>>> response) {
                BaseResponse<PageInfo<WorldInfo>> body = response.body();
                // Retrofit gives a null body for a non-2xx reply; that case leaves pageNum and
                // hasMore unchanged and only stops the spinner.
                if (body != null) {
                    if (body.isOk()) {
                        // Refresh resets pageNum to 1, so clearing here makes the first page
                        // replace the list instead of appending to it.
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
                            // An empty page rolls pageNum back by one, so the counter tracks the
                            // last page that added entries.
                            pageNum--;
                        }
                        // The server's next-page flag decides whether load-more stays open or the
                        // adapter shows its end state.
                        if (body.getData().isHasNextPage()) {
                            hasMore = true;
                            adapter.loadMoreComplete();
                        } else {
                            hasMore = false;
                            adapter.loadMoreEnd();
                        }
                    } else {
                        // A non-OK reply undoes the page step and sets hasMore again so the same
                        // page can be retried.
                        pageNum--;
                        hasMore = true;
                        adapter.loadMoreFail();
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
     * dataLoaded is never reset, so only the first onResume of this instance fetches; later loads
     * come from refresh or load-more.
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
        // Runs after onCreateView has bound recyclerView and refreshLayout, which initViews uses.
        initViews();
        viewCreated = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_world_my, container, false);

        // Kept so onDestroyView can clear the bindings.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls recyclerView and refreshLayout; the binding throws if unbound twice.
        unbinder.unbind();
    }
}
