/*
 * Shows a pull-to-refresh list of chapter entries fetched page by page from a Retrofit service,
 * and opens a detail screen for the tapped entry. onCreateView inflates the layout and binds the
 * views. onActivityCreated builds the HTTP client, adapter and listeners, and onResume starts the
 * first fetch through lazyLoad, so initView has already set retrofit and adapter by the time
 * loadChapters uses them. loadChapters posts pageNum, pageSize and the stored user id as JSON. Its
 * callback replaces or extends the chapters list that the adapter renders.
 */
package com.quavolor.xjubenapp.home;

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

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.api.StoryApi;
import com.quavolor.xjubenapp.adapter.StoryAdapter;
import com.quavolor.xjubenapp.layout.LoadingDialog;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.ChapterInfo;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.tools.TokenInterceptor;
import com.quavolor.xjubenapp.tools.ToastUtils;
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

public class StoryFragment extends Fragment {
    /**
     * Prefix for the error text saved in onFailure, so a stored message names the screen that
     * failed.
     */
    private String tag = StoryFragment.class.getSimpleName();
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    private Retrofit retrofit;
    private LoadingDialog helper;
    private View rootView;
    /**
     * The adapter is built over this list and notified after each change, so it is changed in
     * place with clear and addAll rather than reassigned.
     */
    private List<ChapterInfo> chapters = new ArrayList<>();
    private StoryAdapter adapter;
    /**
     * 1-based page to request next. Pull-to-refresh resets it to 1, and it is stepped back by one
     * when a page comes back empty or the response is not ok.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private boolean hasNextPage = false;
    /**
     * Set by lazyLoad and never reset here, so coming back to the fragment does not fetch again;
     * only pull-to-refresh reloads.
     */
    protected boolean dataLoaded = false;
    /**
     * Set by ButterKnife.bind in onCreateView; unbinding it nulls recyclerView and refreshLayout.
     */
    Unbinder binding;

    protected boolean initialized;


    /**
     * Every onResume call goes through lazyLoad, which lets only the first one fetch.
     */
    @Override
    public void onResume() {
        super.onResume();
        lazyLoad();
    }

    /**
     * Called from onActivityCreated, after onCreateView has bound recyclerView and refreshLayout,
     * which this method dereferences directly.
     */
    public void initView() {
        helper=new LoadingDialog(getActivity());
        // Every request passes through TokenInterceptor, and OkHttp retries on connection failure;
        // the Retrofit instance below uses this client and decodes JSON bodies with Gson.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor(getActivity()))
                .retryOnConnectionFailure(true)
                .build();
        retrofit = new Retrofit.Builder().baseUrl(BaseConstants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        adapter = new StoryAdapter(R.layout.item_story, chapters);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), ChapterDetailActivity.class);
                // The entry is passed as a Serializable extra, so ChapterInfo must implement
                // Serializable or this cast throws ClassCastException.
                intent.putExtra("chapterInfo", (Serializable) chapters.get(position));
                startActivity(intent);
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull only reloads when findFirstVisibleItemPosition() reports 0 or less.
                // Above that the spinner is stopped and the list is left as is.
                int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if (position > 0) {
                    refreshLayout.setRefreshing(false);
                } else {
                    // Starting again at page 1 makes the response callback clear the old entries
                    // before adding the fresh page.
                    pageNum = 1;
                    refreshLayout.setRefreshing(true);
                    loadChapters();
                }
            }
        });
    }

    /**
     * With no stored user it only stops the spinner and returns, leaving the list and pageNum
     * unchanged. Otherwise it sends one asynchronous request for page pageNum.
     */
    public void loadChapters() {
        if (UserPrefs.getUser() == null) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            return;
        }
        JSONObject jsonObject = new JSONObject();
        // If a put fails, the stack trace is printed and the request still goes out with whatever
        // fields were set.
        try {
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("userid", UserPrefs.getUser().getUserid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());
        // A new StoryApi proxy is created per call; enqueue runs the request in the background and
        // reports to onResponse or onFailure.
        retrofit.create(StoryApi.class).getStoryList(body)
                .enqueue(new Callback<BaseResponse<PageInfo<ChapterInfo>>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<PageInfo<ChapterInfo>>> call, Response<BaseResponse<PageInfo<ChapterInfo>>> response) {
                        // body() is null for a non-2xx HTTP status, in which case the list and
                        // pageNum stay as they are and only the spinner stops.
                        BaseResponse<PageInfo<ChapterInfo>> generalResponse = response.body();
                        if (generalResponse != null) {
                            if (generalResponse.isOk()) {
                                // Page 1 is a first load or a refresh, so the old entries are
                                // dropped before the new page is appended.
                                if (pageNum == 1) {
                                    int size = chapters.size();
                                    chapters.clear();
                                    adapter.notifyDataSetChanged();
                                }
                                List<ChapterInfo> recommendList = generalResponse.getData().getList();
                                // An empty page adds nothing and rolls pageNum back by one; for
                                // example, a request for page 3 that returns no items leaves
                                // pageNum at 2.
                                if (recommendList.size() > 0) {
                                    chapters.addAll(recommendList);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    pageNum--;
                                }
                                // The server's hasNextPage flag picks the adapter's footer state:
                                // loadMoreComplete while more pages exist, loadMoreEnd once they
                                // do not.
                                if (generalResponse.getData().isHasNextPage()) {
                                    hasNextPage = true;
                                    adapter.loadMoreComplete();
                                } else {
                                    hasNextPage = false;
                                    adapter.loadMoreEnd();
                                }
                            } else {
                                // A response whose isOk is false also rolls pageNum back by one
                                // and leaves the list untouched.
                                pageNum--;
                            }
                        }
                        // refreshLayout is null once onDestroyView has unbound the views, so a
                        // late response must check it.
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }

                    }

                    // On a network or decoding failure the list is kept, hasNextPage is set true,
                    // a short toast is shown, and the error text prefixed with tag is stored in
                    // WenziPrefs with isErrorSend set to false.
                    @Override
                    public void onFailure(Call<BaseResponse<PageInfo<ChapterInfo>>> call, Throwable t) {
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                        hasNextPage = true;
                        ToastUtils.showShortToast("似乎出了点问题");
                        WenziPrefs.putWenziBoolean("isErrorSend", false);
                        WenziPrefs.putWenziString("errorInfo", tag + ":" + t.getMessage());
                    }
                });
    }

    /**
     * dataLoaded is set as soon as the request is queued, not when it succeeds, so a later
     * onResume does not repeat a failed first load.
     */
    public void lazyLoad() {
        if (dataLoaded) {
            return;
        }
        loadChapters();
        dataLoaded = true;
    }

    /**
     * Inflates role_empty without a parent and hands it to the adapter, which shows it while
     * chapters is empty; it needs adapter, so it must follow initView.
     */
    public void setEmptyView() {
        View emptyView = getLayoutInflater().inflate(R.layout.role_empty, null);
        adapter.setEmptyView(emptyView);
    }

    /**
     * Runs after onCreateView, so the bound views exist here; initView has to come before
     * setEmptyView because setEmptyView uses adapter.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initialized = true;
        setEmptyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without being attached, and the fragment manager adds the returned
        // view to container itself.
        rootView = inflater.inflate(R.layout.fragment_world_role, container, false);
        binding = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A second unbind throws IllegalStateException from the binding class, so this may run
        // only once per onCreateView.
        binding.unbind();
    }
}
