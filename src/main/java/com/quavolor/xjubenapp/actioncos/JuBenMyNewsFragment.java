/*
 * Loads the current user's role news from a Retrofit service into a JuBenWaterAdapter list and
 * opens RoleNewsDetailActivity when a row is tapped. The lifecycle sets things up in order:
 * onCreateView inflates and binds, onActivityCreated builds the Retrofit client and wires the
 * listeners, and onResume then calls lazyLoad, which needs that client. pageNum and canLoadMore
 * are shared by the refresh listener, the load-more listener and the response callbacks. A request
 * moves pageNum first, and the callbacks roll it back when no data arrives.
 */
package com.quavolor.xjubenapp.actioncos;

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

/**
 * Paged list of the current user's role news, 10 per page, with pull-to-refresh and load-more.
 * Data is requested each time onResume runs, and only when isVisible() is true.
 */
public class JuBenMyNewsFragment extends Fragment {

    Unbinder unbinder;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    private View rootView;

    /**
     * Prefix for the error text that onFailure stores.
     */
    private String logTag = JuBenMyNewsFragment.class.getSimpleName();
    private JuBenWaterAdapter adapter;
    /**
     * Shared by reference with the adapter, so changes here appear after a notify call.
     */
    private List<WorldNewsRoleVo> roleNewsList = new ArrayList<>();
    /**
     * Page to request next. It is set to 1 on refresh and resume, raised before each load-more,
     * and lowered again when a page brings nothing.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Set true only by a response that has a next page or by a failure. It is cleared as a
     * load-more starts, so repeated triggers do not skip pages.
     */
    private boolean canLoadMore = false;
    protected boolean hasLoaded = false;
    protected boolean viewCreated;
    private LoadingDialog progressHelper;
    private Retrofit retrofit;

    public static JuBenMyNewsFragment newInstance() {
        JuBenMyNewsFragment juBenMyNewsFragment = new JuBenMyNewsFragment();
        return juBenMyNewsFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        lazyLoad();
    }

    public void initView() {
        progressHelper = new LoadingDialog(getActivity());

        // Every request from this fragment passes through TokenInterceptor, and OkHttp may retry
        // on connection failure.
        OkHttpClient okHttpClient1 = new OkHttpClient
                .Builder()
                .addInterceptor(new TokenInterceptor(getActivity()))
                .retryOnConnectionFailure(true)
                .build();
        retrofit = new Retrofit
                .Builder()
                .baseUrl(BaseConstants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient1)
                .build();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new JuBenWaterAdapter(R.layout.view_juben_item2, roleNewsList);
        recyclerView.setAdapter(adapter);
        // 下拉刷新
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //判断当前的第一个child position 位置。
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // firstItemPosition is -1 (NO_POSITION) when the list is empty, so the <= 0 test
                // allows a refresh at the top and with no rows. When scrolled down, the spinner is
                // cancelled and no request is sent.
                int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                if (firstItemPosition <= 0) {
                    pageNum = 1;
                    refreshLayout.setRefreshing(true);
                    loadNews();
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastClick())
                    return;
                WorldNewsRoleVo roleNewsVo = roleNewsList.get(position);
                // msgNum is cleared on the list item itself, and the row is redrawn below.
                roleNewsVo.setMsgNum(0);
                Intent intent = new Intent(getActivity(), RoleNewsDetailActivity.class);
                intent.putExtra("worldNewsRoleInfo", roleNewsVo);
                startActivity(intent);

                // Adapter positions count header views, while position indexes roleNewsList, so
                // the header count is added.
                JuBenMyNewsFragment.this.adapter.notifyItemChanged(position + JuBenMyNewsFragment.this.adapter.getHeaderLayoutCount());
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // On page 2 with canLoadMore true, this clears the flag and requests page 3. Until
                // that response arrives, further triggers end the footer instead of asking again.
                if (canLoadMore) {
                    canLoadMore = false;
                    pageNum++;
                    loadNews();
                } else {
                    adapter.loadMoreEnd();
                }

            }
        }, recyclerView);
    }

    public void loadNews() {
        // With no signed-in user, userid is sent as an empty string.
        String userId = UserPrefs.getUser() != null ? UserPrefs.getUser().getUserid() : "";

        WorldApi service = retrofit.create(WorldApi.class);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("userid", userId);
            jsonObject.put("flag", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Call<BaseResponse<PageInfo<WorldNewsRoleVo>>> call = service.getMyRoleNewsList(body);
        call.enqueue(new Callback<BaseResponse<PageInfo<WorldNewsRoleVo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<WorldNewsRoleVo>>> call,
                                   Response<BaseResponse<PageInfo<WorldNewsRoleVo>>> response) {
                BaseResponse<PageInfo<WorldNewsRoleVo>> resultBean = response.body();
                if (resultBean != null) {
                    if (resultBean.isOk()) {
                        // Page 1 replaces the list, so a refresh or resume starts from an empty
                        // list before the new rows are added.
                        if (pageNum == 1) {
                            roleNewsList.clear();
                            adapter.notifyDataSetChanged();
                        }
                        List<WorldNewsRoleVo> list = resultBean.getData().getList();
                        // An empty page rolls pageNum back. A load-more for page 3 that returns
                        // nothing leaves pageNum at 2, so the next load-more asks for page 3
                        // again.
                        if (list.size() > 0) {
                            roleNewsList.addAll(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            pageNum--;
                        }

                        // hasNextPage decides whether load-more may fire again. loadMoreComplete
                        // keeps the footer ready, and loadMoreEnd shows the end state.
                        if (resultBean.getData().isHasNextPage()) {
                            canLoadMore = true;
                            adapter.loadMoreComplete();
                        } else {
                            canLoadMore = false;
                            adapter.loadMoreEnd();
                        }
                    } else {
                        // A result that is not ok rolls back the page just as an empty page does.
                        pageNum--;
                    }

                }
                // unbind nulls refreshLayout in onDestroyView, and this response can arrive after
                // that.
                if (refreshLayout != null)
                    refreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<BaseResponse<PageInfo<WorldNewsRoleVo>>> call, Throwable t) {
                if (refreshLayout != null)
                    refreshLayout.setRefreshing(false);
                // Load-more is re-armed and the page rolled back, so the next scroll retries the
                // same page; loadMoreFail shows the failure footer.
                canLoadMore = true;
                pageNum--;
                adapter.loadMoreFail();
                // The error text is stored in WenziPrefs as logTag plus the exception message,
                // with isErrorSend set false.
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", logTag + ":" + t.getMessage());
            }
        });
    }

    /**
     * onResume is the only caller in this class, and by then initView has built retrofit.
     * Resetting to page 1 makes every visible resume reload the list from the start.
     */
    public void lazyLoad() {
        if (!isVisible()) {
            return;
        } else {
            //进行懒加载数据
            pageNum = 1;
            loadNews();
        }
    }

    /**
     * initView uses recyclerView and refreshLayout, so the binding done in onCreateView must
     * already exist.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        viewCreated = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container; unbinder is kept for onDestroyView.
        rootView = inflater.inflate(R.layout.fragment_world_news, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, while callbacks of pending requests may still run and null-check
        // refreshLayout.
        unbinder.unbind();
    }
}
