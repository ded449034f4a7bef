/*
 * Shows a paged list of role news in a RecyclerView with pull-to-refresh and load-more, fetching
 * each page by posting a JSON pageNum/pageSize body through Retrofit. The lifecycle sets the
 * order: onCreateView inflates and binds the views, onActivityCreated builds the client and wires
 * the listeners in initViews, and onResume calls lazyLoad, which fetches the first page once. The
 * refresh listener, the load-more listener and the network callback all share pageNum, hasMore and
 * roleNews. Load-more advances pageNum, a failed or empty response rolls it back, and page 1
 * replaces the list. Failures are recorded in WenziPrefs.
 */
package com.quavolor.xjubenapp.juben;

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
import com.quavolor.xjubenapp.adapter.WorldRoleNewsAdapter;
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.layout.LoadingDialog;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.WorldNewsRoleVo;
import com.quavolor.xjubenapp.tools.ClickUtils;
import com.quavolor.xjubenapp.tools.TokenInterceptor;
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

public class JuBenNewsFragment extends Fragment {

    /**
     * Prefixes the failure message stored in WenziPrefs, so the saved error shows which screen
     * produced it.
     */
    private String tag = JuBenNewsFragment.class.getSimpleName();
    private View rootView;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private Retrofit retrofit;
    private LoadingDialog loadingDialog;

    private WorldRoleNewsAdapter newsAdapter;
    /**
     * Backing list handed to the adapter; the callback clears or appends to it and then notifies,
     * and item clicks read from it by adapter position.
     */
    private List<WorldNewsRoleVo> roleNews = new ArrayList<>();

    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Gate for load-more; it is cleared before a page request and set again only by the callback,
     * so repeated load-more triggers cannot start a second request for the next page meanwhile.
     */
    private boolean hasMore = false;

    Unbinder unbinder;
    protected boolean viewCreated = false;// 视图已经创建完成
    /**
     * Keeps lazyLoad from fetching again on later resumes.
     */
    protected boolean dataLoaded = false;// 数据已经加载

    public static JuBenNewsFragment newInstance() {
        return new JuBenNewsFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onActivityCreated runs before onResume, so retrofit and the adapter exist by the time
        // lazyLoad may call loadNews.
        lazyLoad();
    }

    /**
     * Needs the bound views, so it must run after onCreateView has bound recyclerView and
     * refreshLayout.
     */
    public void initViews() {
        loadingDialog = new LoadingDialog(getActivity());

        // Every request from this client passes through TokenInterceptor and is retried on a
        // connection failure.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(new TokenInterceptor(getActivity()))
                .retryOnConnectionFailure(true)
                .build();

        retrofit = new Retrofit.Builder()
                .baseUrl(BaseConstants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter keeps the roleNews reference, so clear/addAll on that list shows up after
        // notifyDataSetChanged.
        newsAdapter = new WorldRoleNewsAdapter(R.layout.view_juben_item1, roleNews);

        recyclerView.setAdapter(newsAdapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only reload from the first page when the list is scrolled to the top
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                // Example: if the first visible row is 3, the spinner is just hidden and pageNum
                // stays unchanged.
                if (firstVisibleItemPosition == 0) {
                    pageNum = 1;
                    refreshLayout.setRefreshing(true);
                    loadNews();
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
        });

        newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }

                // A fast second tap is dropped above; the tapped row is then taken from roleNews
                // and passed to the detail screen.
                WorldNewsRoleVo worldNewsRoleInfo = roleNews.get(position);
                Intent intent = new Intent(JuBenNewsFragment.this.getActivity(), RoleNewsDetailActivity.class);
                intent.putExtra("isShow", true);
                intent.putExtra("worldNewsRoleInfo", worldNewsRoleInfo);
                JuBenNewsFragment.this.startActivity(intent);
            }
        });

        newsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (hasMore) {
                    // Example: at page 2 with more data, the flag is cleared and page 3 is
                    // requested; if there is no more, the adapter shows the end.
                    hasMore = false;
                    pageNum++;
                    loadNews();
                } else {
                    newsAdapter.loadMoreEnd();
                }
            }
        }, recyclerView);
    }

    public void loadNews() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("pageNum", pageNum);
            jsonObj.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Example body: {"pageNum":2,"pageSize":10}.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObj.toString());

        retrofit.create(WorldApi.class).getRoleNewsList(body).enqueue(new Callback<BaseResponse<PageInfo<WorldNewsRoleVo>>>() {
            @Override
            public void onFailure(Call<BaseResponse<PageInfo<WorldNewsRoleVo>>> call, Throwable t) {
                // The views are nulled by unbind in onDestroyView, so a late callback must check
                // before touching them.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                // Rolls back so the next load-more retries the same page: page 3 fails, pageNum
                // becomes 2, and the next load-more asks for 3 again.
                hasMore = true;
                if (pageNum > 1) {
                    pageNum--;
                }
                newsAdapter.loadMoreFail();

                // Saves an error flag and the tagged message in preferences.
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", tag+":"+t.getMessage());
            }

            @Override
            public void onResponse(Call<BaseResponse<PageInfo<WorldNewsRoleVo>>> call, Response<BaseResponse<PageInfo<WorldNewsRoleVo>>> response) {
                BaseResponse<PageInfo<WorldNewsRoleVo>> baseResponse = response.body();
                if (baseResponse != null) {
                    if (baseResponse.isOk()) {
                        // On page 1 the old rows are dropped so a refresh replaces the list
                        // instead of appending to it.
                        if (pageNum == 1) {
                            roleNews.clear();
                            newsAdapter.notifyDataSetChanged();
                        }
                        List<WorldNewsRoleVo> tempRoleNews = baseResponse.getData().getList();
                        if (tempRoleNews.size() > 0) {
                            roleNews.addAll(tempRoleNews);
                            newsAdapter.notifyDataSetChanged();
                        } else {
                            // An empty page undoes the increment made by load-more, so the page is
                            // asked for again next time.
                            pageNum--;
                        }

                        // The server's hasNextPage decides whether load-more stays open or the
                        // list shows its end.
                        if (baseResponse.getData().isHasNextPage()) {
                            hasMore = true;
                            newsAdapter.loadMoreComplete();
                        } else {
                            hasMore = false;
                            newsAdapter.loadMoreEnd();
                        }
                    } else {
                        // A response that is not ok is handled like a network failure: roll back
                        // the page and allow a retry.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        hasMore = true;
                        newsAdapter.loadMoreFail();
                    }
                }
                // Runs whether or not a body came back, so the refresh spinner always stops.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * 懒加载
     */
    public void lazyLoad() {
        // The flag is set after loadNews is called, whatever the request's outcome, so a failed
        // first load is not retried on resume.
        if (!dataLoaded) {
            loadNews();
            dataLoaded = true;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        viewCreated = true;// 视图已经创建完成
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_juben, container, false);
        // The unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls recyclerView and refreshLayout, which is why the network callback checks
        // refreshLayout for null.
        unbinder.unbind();
    }

}
