/*
 * Lists the user's works in a paged, pull-to-refresh list that fetches further pages as the user
 * scrolls to the end. A tapped card opens ChapterActivity and a tapped name row opens
 * WorksCreateActivity. initView, run from onActivityCreated, builds the Retrofit client, the
 * adapter with its empty view, and the listeners, and onResume starts the first fetch through
 * lazyLoad. Pull-to-refresh, load-more and lazyLoad all call loadWorks, which posts pageNum,
 * pageSize and the user id and merges the result into the works list. pageNum and hasNextPage are
 * the paging state shared by the load-more listener and the callbacks.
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
import com.quavolor.xjubenapp.api.WorksApi;
import com.quavolor.xjubenapp.adapter.WorksAdapter;
import com.quavolor.xjubenapp.layout.LoadingDialog;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.WorksInfo;
import com.quavolor.xjubenapp.tools.TokenInterceptor;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.quavolor.xjubenapp.works.WorksCreateActivity;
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

public class WorksFragment extends Fragment {
    /**
     * Prefix for the error text stored in onFailure.
     */
    private String tag = WorksFragment.class.getSimpleName();
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    private Retrofit retrofit;
    private LoadingDialog helper;
    private View rootView;
    /**
     * The adapter renders this list directly, so it is only cleared and appended in place, each
     * time followed by notifyDataSetChanged.
     */
    private List<WorksInfo> works = new ArrayList<>();
    private WorksAdapter adapter;
    /**
     * 1-based page to request next: raised by load-more, reset to 1 by refresh, and rolled back by
     * one after an empty page, a not-ok response or a failed load-more.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Gate for load-more. It starts false, so a load-more before the first response just shows the
     * end footer. Each response or failure sets it again, and the listener clears it before
     * fetching, so a second trigger while a page is in flight does not request again.
     */
    private boolean hasNextPage = false;
    /**
     * Set once by lazyLoad and never reset here.
     */
    protected boolean dataLoaded = false;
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
     * Depends on onCreateView having bound recyclerView and refreshLayout; it runs from
     * onActivityCreated, which comes later in the fragment lifecycle.
     */
    public void initView() {
        helper=new LoadingDialog(getActivity());
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor(getActivity()))
                .retryOnConnectionFailure(true)
                .build();
        retrofit = new Retrofit.Builder().baseUrl(BaseConstants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        adapter = new WorksAdapter(R.layout.item_works, works);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // The works_empty view is inflated without a parent; the adapter shows it while works is
        // empty.
        View emptyView=getLayoutInflater().inflate(R.layout.works_empty,null);
        adapter.setEmptyView(emptyView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only card and name clicks act, and other child ids are ignored. Both pass the
                // tapped item as "worksInfo", so WorksInfo must be Serializable.
                switch (view.getId()){
                    case R.id.card:
                        Intent intent = new Intent(getActivity(), ChapterActivity.class);
                        intent.putExtra("worksInfo", (Serializable) works.get(position));
                        startActivity(intent);
                        break;
                    case R.id.ll_name:
                        intent = new Intent(getActivity(), WorksCreateActivity.class);
                        intent.putExtra("worksInfo", (Serializable) works.get(position));
                        startActivity(intent);
                        break;
                }

            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // For example, after page 1 reports more data, reaching the end moves pageNum to 2
                // and fetches page 2; without a next page the footer switches to its end state.
                if (hasNextPage) {
                    hasNextPage = false;
                    pageNum++;
                    loadWorks();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull only reloads when findFirstVisibleItemPosition() reports 0 or less.
                // Above that the spinner is stopped and nothing is fetched.
                int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if (position > 0) {
                    refreshLayout.setRefreshing(false);
                } else {
                    // Restarting at page 1 makes the callback clear works before adding the fresh
                    // results; hasNextPage is set again from that response.
                    pageNum = 1;
                    refreshLayout.setRefreshing(true);
                    loadWorks();
                }
            }
        });
    }

    /**
     * With no stored user it only stops the spinner and returns, so pageNum keeps any value
     * load-more has already raised.
     */
    public void loadWorks() {
        if (UserPrefs.getUser() == null) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            return;
        }
        JSONObject jsonObject = new JSONObject();
        // If a put fails, the stack trace is printed and the request is still sent with the fields
        // that were set.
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
        retrofit.create(WorksApi.class).getWorksList(body)
                .enqueue(new Callback<BaseResponse<PageInfo<WorksInfo>>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<PageInfo<WorksInfo>>> call, Response<BaseResponse<PageInfo<WorksInfo>>> response) {
                        // body() is null for a non-2xx status; then only the spinner stops and
                        // pageNum is not rolled back.
                        BaseResponse<PageInfo<WorksInfo>> generalResponse = response.body();
                        if (generalResponse != null) {
                            if (generalResponse.isOk()) {
                                // Page 1 means first load or refresh, so earlier entries are
                                // dropped before the new ones are appended.
                                if (pageNum == 1) {
                                    int size = works.size();
                                    works.clear();
                                    adapter.notifyDataSetChanged();
                                }
                                List<WorksInfo> recommendList = generalResponse.getData().getList();
                                // An empty page rolls pageNum back; for example, load-more moves
                                // pageNum from 2 to 3, page 3 is empty, and pageNum returns to 2,
                                // so the next load-more asks for page 3 again.
                                if (recommendList.size() > 0) {
                                    works.addAll(recommendList);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    pageNum--;
                                }
                                // hasNextPage follows the server's flag, which re-enables the
                                // load-more listener or puts the footer into its end state.
                                if (generalResponse.getData().isHasNextPage()) {
                                    hasNextPage = true;
                                    adapter.loadMoreComplete();
                                } else {
                                    hasNextPage = false;
                                    adapter.loadMoreEnd();
                                }
                            } else {
                                // A not-ok result rolls pageNum back by one and keeps the current
                                // list.
                                pageNum--;
                            }
                        }
                        // refreshLayout is null once onDestroyView has unbound the views, so a
                        // late response must check it.
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }

                    }

                    // hasNextPage is set true so that load-more can fire again. Only a page above
                    // 1 rolls pageNum back and shows the adapter's failed footer; for example, a
                    // failed page 3 leaves pageNum at 2, so the retry asks for 3 again. A failed
                    // page 1 only stops the spinner and records the error.
                    @Override
                    public void onFailure(Call<BaseResponse<PageInfo<WorksInfo>>> call, Throwable t) {
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                        hasNextPage = true;
                        if (pageNum > 1) {
                            pageNum--;
                            adapter.loadMoreFail();
                        }
                        // The error text, prefixed with tag, is stored in WenziPrefs with
                        // isErrorSend set to false; no toast is shown here.
                        WenziPrefs.putWenziBoolean("isErrorSend", false);
                        WenziPrefs.putWenziString("errorInfo", tag + ":" + t.getMessage());
                    }
                });
    }

    /**
     * dataLoaded is set once the request is queued, whatever its outcome, so later onResume calls
     * never fetch.
     */
    public void lazyLoad() {
        if (dataLoaded) {
            return;
        }
        loadWorks();
        dataLoaded = true;
    }

    /**
     * Runs after onCreateView, so initView can use the bound views.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initialized = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned view to container.
        rootView = inflater.inflate(R.layout.fragment_new_world, container, false);
        binding = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the two bound views, which is why both callbacks check refreshLayout for
        // null; calling it twice throws IllegalStateException.
        binding.unbind();
    }
}
