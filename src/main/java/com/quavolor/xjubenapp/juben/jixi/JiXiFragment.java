/*
 * Shows a paged list of role news items in a RecyclerView, with pull-to-refresh and load-more.
 * ButterKnife binds the views in onCreateView, onActivityCreated builds the Retrofit client and
 * wires the listeners, and onResume calls lazyLoad, which sends the first request only once per
 * fragment instance. requestData posts the paging parameters as JSON, and its callback either
 * replaces or extends roleList, which is the list instance the adapter displays. pageNum and
 * canLoadMore are the shared paging state: load-more advances pageNum before it requests, and
 * failures step pageNum back so the same page is asked for again.
 */
package com.quavolor.xjubenapp.juben.jixi;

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
import com.quavolor.xjubenapp.adapter.JuBenWaterAdapter;
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.juben.RoleNewsDetailActivity;
import com.quavolor.xjubenapp.layout.LoadingDialog;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.WorldNewsRoleVo;
import com.quavolor.xjubenapp.tools.ClickUtils;
import com.quavolor.xjubenapp.tools.TokenInterceptor;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.chad.library.adapter.base.BaseQuickAdapter;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class JiXiFragment extends Fragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Prefix for the error text stored in WenziPrefs when a request fails.
     */
    private String tag = JiXiFragment.class.getSimpleName();

    private View rootView;
    Unbinder unbinder;

    private JuBenWaterAdapter adapter;
    /**
     * The adapter is built with this same instance, so the list is only changed in place with
     * clear and addAll; assigning a new list here would leave the adapter showing the old one.
     */
    private List<WorldNewsRoleVo> roleList = new ArrayList<>();


    //分页查询
    private int pageNum = 1;
    /**
     * pageNum 1 is the first page: refresh resets to it, and a successful page-1 response clears
     * the list before adding, so refresh replaces rows instead of duplicating them.
     */
    private int pageSize = 10;

    /**
     * Becomes true only after a response reports a next page, or after a failure. The load-more
     * listener sets it to false before requesting, so a second trigger during that request calls
     * loadMoreEnd instead of sending another request.
     */
    private boolean canLoadMore = false;
    private LoadingDialog loadingDialog;
    private Retrofit retrofit;


    protected boolean viewCreated;
    /**
     * Guards lazyLoad so that repeated onResume calls send the initial request only once.
     */
    protected boolean dataLoaded = false;

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, but only the first call reaches requestData; later returns to this
        // fragment do not reload the list.
        lazyLoad();
    }

    public void initViews() {
        loadingDialog = new LoadingDialog(getActivity());
        // Each request passes through TokenInterceptor, and OkHttp retries when the connection
        // fails.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor(getActivity()))
                .retryOnConnectionFailure(true)
                .build();
        // requestData uses this instance, so it must not run before initViews; onActivityCreated
        // comes before onResume, and onResume is where the first request starts.
        retrofit = new Retrofit.Builder()
                .baseUrl(BaseConstants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Rows use view_jixi_item and are backed directly by roleList.
        adapter = new JuBenWaterAdapter(R.layout.view_jixi_item, roleList);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //当第一个子项完全显示，下拉刷新
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Refresh restarts from page 1 only when this check returns 0 or no position (empty
                // list). Otherwise the spinner is stopped so it does not stay showing with no request running.
                if (layoutManager.findFirstVisibleItemPosition() <= 0) {
                    pageNum = 1;
                    refreshLayout.setRefreshing(true);
                    requestData();
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Repeated taps within ClickUtils' fast-click window are dropped, so the detail
                // screen is not opened twice.
                if (ClickUtils.isFastClick()) return;
                WorldNewsRoleVo worldNewsRoleVo = roleList.get(position);
                // The message count is zeroed on the list's own item, and that item is passed to
                // the detail screen. notifyItemChanged then rebinds this row so it shows the new
                // count.
                worldNewsRoleVo.setMsgNum(0);
                Intent intent = new Intent(getActivity(), RoleNewsDetailActivity.class);
                intent.putExtra("worldNewsRoleInfo", worldNewsRoleVo);
                startActivity(intent);
                JiXiFragment.this.adapter.notifyItemChanged(position);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: with page 2 shown and hasNextPage true, canLoadMore is true, so pageNum
                // becomes 3 and page 3 is requested; otherwise the footer is marked as ended.
                if (canLoadMore) {
                    canLoadMore = false;
                    pageNum += 1;
                    requestData();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);
    }

    /**
     * 数据请求
     */
    public void requestData() {
        // When UserPrefs has no stored user, the request is sent with an empty userid.
        String userid = "";
        if (UserPrefs.getUser() != null) {
            userid = UserPrefs.getUser().getUserid();
        }

        JSONObject params = new JSONObject();
        try {
            params.put("pageNum", pageNum);
            params.put("pageSize", pageSize);
            params.put("userid", userid);
            params.put("flag", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The parameters are sent as a UTF-8 JSON body rather than as form or query fields.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                params.toString());

        // The call is asynchronous; Retrofit on Android delivers these callbacks on the main
        // thread, which is why they touch the adapter and views directly.
        retrofit.create(WorldApi.class).getRoleNewsList(body).enqueue(new Callback<BaseResponse<PageInfo<WorldNewsRoleVo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<WorldNewsRoleVo>>> call, Response<BaseResponse<PageInfo<WorldNewsRoleVo>>> response) {
                // Retrofit returns a null body for non-2xx HTTP responses, and that case is
                // handled in the final else branch.
                BaseResponse<PageInfo<WorldNewsRoleVo>> result = response.body();
                if (result != null) {
                    if (result.isOk()) {
                        if (pageNum == 1) {
                            roleList.clear();
                            adapter.notifyDataSetChanged();
                        }
                        // An empty page moves pageNum back so the next load-more asks for the same
                        // page again. Example: page 3 comes back empty, so pageNum returns to 2,
                        // and the next trigger requests 3 again.
                        List<WorldNewsRoleVo> list = result.getData().getList();
                        if (list.size() > 0) {
                            roleList.addAll(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            pageNum -= 1;
                        }

                        //是否可以加载更多
                        if (result.getData().isHasNextPage()) {
                            canLoadMore = true;
                            adapter.loadMoreComplete();
                        } else {
                            canLoadMore = false;
                            adapter.loadMoreEnd();
                        }
                    } else {
                        // When the server reports not ok, the page is stepped back and canLoadMore
                        // is re-armed, so the next load-more retries the same page, and the footer
                        // shows a failure.
                        pageNum -= 1;
                        canLoadMore = true;
                        adapter.loadMoreFail();
                    }
                } else {
                    // With no body, pageNum is only lowered above 1, so a failed first page keeps
                    // pageNum at 1.
                    if (pageNum > 1) pageNum -= 1;
                    canLoadMore = true;
                    adapter.loadMoreFail();
                }

                // onDestroyView's unbind sets refreshLayout to null, so a response that arrives
                // after the view is gone must not touch it.
                if (refreshLayout != null) refreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<BaseResponse<PageInfo<WorldNewsRoleVo>>> call, Throwable t) {
                if (refreshLayout != null) refreshLayout.setRefreshing(false);
                // Steps pageNum back and lets the next load-more trigger send a request again
                // after a failure.
                if (pageNum > 1) pageNum -= 1;
                canLoadMore = true;
                adapter.loadMoreFail();
                // Records the failure for later use: isErrorSend is reset to false and errorInfo
                // holds "JiXiFragment:" followed by the exception message.
                WenziPrefs.putWenziBoolean("isErrorSend",false);
                WenziPrefs.putWenziString("errorInfo",tag+":"+t.getMessage());
            }
        });

    }


    public void lazyLoad() {
        if (!dataLoaded) {
            // requestData only enqueues the call, so dataLoaded is set at once, whether or not the
            // request later succeeds.
            requestData();
            dataLoaded = true;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews uses recyclerView and refreshLayout, so the ButterKnife binding in
        // onCreateView must already have run.
        initViews();
        viewCreated = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates fragment_world_news, which must contain the recycler_view and refresh_layout
        // ids bound below.
        rootView = inflater.inflate(R.layout.fragment_world_news, container, false);
        // The Unbinder is kept so the bindings can be released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets recyclerView and refreshLayout to null; a second unbind on the same
        // binder throws IllegalStateException.
        unbinder.unbind();
    }

}
