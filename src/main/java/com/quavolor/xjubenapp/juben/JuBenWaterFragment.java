/*
 * Shows a paged, scrolling list of role news items loaded by a JSON POST through
 * JuBenApi.getWaterList, with pull-to-refresh, load-more paging and a tap that opens
 * RoleNewsDetailActivity for the chosen item. The lifecycle sets the order: onCreateView inflates
 * and binds the views, onActivityCreated builds the Retrofit client and wires the listeners, and
 * onResume asks for the first page once. The listeners and the async callback share pageNum,
 * canLoadMore and roleList. Load-more raises pageNum before a request, and the callback lowers it
 * again when a page comes back empty or fails.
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
import com.quavolor.xjubenapp.api.JuBenApi;
import com.quavolor.xjubenapp.adapter.WorldRoleNewsAdapter;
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

public class JuBenWaterFragment extends Fragment {

    /**
     * Used as the prefix of the error text saved to preferences on a network failure.
     */
    private String TAG = JuBenWaterFragment.class.getSimpleName();
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private WorldRoleNewsAdapter adapter;
    /**
     * The adapter is built over this same list, so changing it and calling notifyDataSetChanged is
     * what updates the screen.
     */
    private List<WorldNewsRoleVo> roleList = new ArrayList<>();
    private Retrofit retrofit;
    /**
     * One-based page sent in each request; a refresh resets it to 1.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Opens only when a response reports a next page or a request fails, and is cleared before
     * each load-more request so repeated triggers don't send the same page twice.
     */
    private boolean canLoadMore = false;
    private View rootView;
    protected boolean viewCreated = false;
    protected boolean dataRequested = false;
    private LoadingDialog loadingDialog;
    Unbinder unbinder;

    public static JuBenWaterFragment newInstance() {
        JuBenWaterFragment fragment = new JuBenWaterFragment();
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadDataOnce();
    }

    /**
     * Needs the bound views, so it must run after onCreateView, and it must finish before
     * loadRoles, which uses retrofit and adapter.
     */
    public void initViews() {
        loadingDialog = new LoadingDialog(getActivity());
        // Every request passes through TokenInterceptor and is retried on connection failure.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor(getActivity()))
                .retryOnConnectionFailure(true)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(BaseConstants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new WorldRoleNewsAdapter(R.layout.view_role_news_item, roleList);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only reload from the first page when the list is scrolled to the top
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // findFirstVisibleItemPosition returns -1 when no item is shown, so an empty list
                // also counts as being at the top.
                if (layoutManager.findFirstVisibleItemPosition() <= 0) {
                    pageNum = 1;
                    refreshLayout.setRefreshing(true);
                    loadRoles();
                } else {
                    // A swipe made away from the top only hides the spinner and sends no request.
                    refreshLayout.setRefreshing(false);
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rapid repeated taps are ignored so the detail screen is not opened twice.
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                WorldNewsRoleVo workspaceVo = roleList.get(position);
                Intent intent = new Intent(getActivity(), RoleNewsDetailActivity.class);
                intent.putExtra("isShow", true);
                intent.putExtra("worldNewsRoleInfo", workspaceVo);
                startActivity(intent);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: after page 2 arrives with a next page, reaching the end sets pageNum to
                // 3, closes the gate and sends the request; with the gate closed the adapter shows
                // the end of the list instead.
                if (canLoadMore) {
                    canLoadMore = false;
                    pageNum++;
                    loadRoles();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);
    }

    /**
     * The body is built from pageNum at call time, while the callback reads pageNum when the
     * response arrives.
     */
    public void loadRoles() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());

        JuBenApi juBenApi = retrofit.create(JuBenApi.class);
        Call<BaseResponse<PageInfo<WorldNewsRoleVo>>> call = juBenApi.getWaterList(body);
        call.enqueue(new Callback<BaseResponse<PageInfo<WorldNewsRoleVo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<WorldNewsRoleVo>>> call, Response<BaseResponse<PageInfo<WorldNewsRoleVo>>> response) {
                BaseResponse<PageInfo<WorldNewsRoleVo>> resultInfo = response.body();
                // A null body, which Retrofit gives for a non-2xx status, leaves the list and
                // paging state as they are and only stops the spinner.
                if (resultInfo != null) {
                    if (resultInfo.isOk()) {
                        // The first page replaces the list instead of adding to it.
                        if (pageNum == 1) {
                            roleList.clear();
                            adapter.notifyDataSetChanged();
                        }

                        List<WorldNewsRoleVo> items = resultInfo.getData().getList();
                        if (items.size() > 0) {
                            roleList.addAll(items);
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty page rolls back the load-more increment, e.g. a page 3
                            // request with no items leaves pageNum at 2.
                            pageNum--;
                        }

                        // The server's hasNextPage flag alone decides whether load-more stays
                        // open.
                        if (resultInfo.getData().isHasNextPage()) {
                            canLoadMore = true;
                            adapter.loadMoreComplete();
                        } else {
                            canLoadMore = false;
                            adapter.loadMoreEnd();
                        }
                    } else {
                        // A not-ok response undoes the increment too and opens load-more again.
                        pageNum--;
                        canLoadMore = true;
                        adapter.loadMoreFail();
                    }
                }

                // The views are null after onDestroyView unbinds them, and the response can arrive
                // later than that.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<PageInfo<WorldNewsRoleVo>>> call, Throwable t) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }

                // A failure undoes a load-more increment and opens load-more again.
                if (pageNum > 1) {
                    pageNum--;
                }
                canLoadMore = true;
                adapter.loadMoreFail();
                // Records the failure in preferences, e.g. errorInfo becomes "JuBenWaterFragment:"
                // followed by the exception message, with isErrorSend set to false.
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", TAG + ":" + t.getMessage());
            }
        });
    }

    // Requests the first page only once
    public void loadDataOnce() {
        // onResume runs on every return to the fragment, so this flag is what keeps it from
        // fetching the first page again.
        if (!dataRequested) {
            loadRoles();
            dataRequested = true;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.initViews();
        viewCreated = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container.
        rootView = inflater.inflate(R.layout.fragment_juben, container, false);
        // The Unbinder is kept so onDestroyView can null the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls recyclerView and refreshLayout, which is why the network callbacks check
        // refreshLayout for null.
        unbinder.unbind();
    }
}
