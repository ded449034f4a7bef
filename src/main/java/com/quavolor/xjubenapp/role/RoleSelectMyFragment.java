/*
 * Shows a paged, pull-to-refresh list of the user's own roles from RoleApi.getMyRoleList, and
 * posts the tapped role on the event bus before closing the host activity. onCreateView binds the
 * views, onActivityCreated calls initView to build the Retrofit client, adapter and listeners, and
 * onResume calls lazyLoad for the first request. loadRoleList serves the first load, refresh and
 * load-more, sharing pageNum, hasMore and roleList with the listeners. Because onDestroyView
 * resets that state, a recreated view on the shared instance starts again from page 1.
 */
package com.quavolor.xjubenapp.role;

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
import com.quavolor.xjubenapp.api.RoleApi;
import com.quavolor.xjubenapp.adapter.WorldRoleSelectAdapter;
import com.quavolor.xjubenapp.layout.LoadingDialog;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.WorldRoleInfo;
import com.quavolor.xjubenapp.tools.ClickUtils;
import com.quavolor.xjubenapp.tools.EventBusUtils;
import com.quavolor.xjubenapp.tools.TaggedValue;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.TokenInterceptor;
import com.quavolor.xjubenapp.tools.UserPrefs;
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

public class RoleSelectMyFragment extends Fragment {

    Unbinder unbinder;
    /**
     * This single shared instance is returned by getInstance. The list and paging state are reset
     * when its view is destroyed.
     */
    private static RoleSelectMyFragment sInstance;
    private String tag = RoleSelectMyFragment.class.getSimpleName();
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    private WorldRoleSelectAdapter adapter;
    private Retrofit retrofit;
    private LoadingDialog loadingDialog;
    /**
     * Handed to the adapter in initView; rows are changed in this list and then notified, so it
     * must stay the same object the adapter holds.
     */
    private List<WorldRoleInfo> roleList = new ArrayList<>();
    /**
     * One-based page to request. Load-more raises it before sending, and the callbacks step it
     * back on a failed or empty later page; after page 3 returns no rows, it reads 2 again.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Set only while the server reports a next page and no load-more request is pending. It is
     * cleared before each load-more request, so repeated end-of-list triggers during the request
     * get loadMoreEnd instead of another request.
     */
    private boolean hasMore = false;
    private int loadCount = 0;

    /**
     * Guards lazyLoad so the first request happens once per view.
     */
    protected boolean dataLoaded = false;

    public static RoleSelectMyFragment getInstance() {
        if (sInstance == null) {
            sInstance = new RoleSelectMyFragment();
        }
        return sInstance;
    }

    // Triggers the one-time first load
    @Override
    public void onResume() {
        super.onResume();
        lazyLoad();
    }

    /**
     * Needs the bound views, and must run before loadRoleList, which uses retrofit and adapter. A
     * new adapter is built over the existing roleList on each call.
     */
    public void initView() {
        loadingDialog = new LoadingDialog(getActivity());
        OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(new TokenInterceptor(getActivity())).retryOnConnectionFailure(true).build();

        retrofit = new Retrofit.Builder()
                .baseUrl(BaseConstants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create()) // 设置 Json 转换器
                .client(okHttpClient)
                .build();
        adapter = new WorldRoleSelectAdapter(R.layout.item_world_role_select, roleList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstPos = layoutManager.findFirstVisibleItemPosition();
                // Refresh only when the list is at its top (first visible position 0) or empty
                // (-1). Resetting pageNum to 1 makes the response replace the rows; otherwise the
                // spinner is cancelled.
                if (firstPos <= 0) {
                    pageNum = 1;
                    refreshLayout.setRefreshing(true);
                    loadRoleList();
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Posts the role at the tapped position with tag 36 (the other fragment uses 37),
                // then closes the activity holding this fragment.
                EventBusUtils.postWrapped(new TaggedValue<>(36, roleList.get(position)));
                RoleSelectMyFragment.this.getActivity().finish();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Worked case: page 1 reported a next page, so hasMore is true; the end-of-list
                // trigger sets it false and pageNum to 2, and the reply sets hasMore again from
                // isHasNextPage.
                if (hasMore) {
                    hasMore = false;
                    pageNum++;
                    loadRoleList();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);
    }

    public void loadRoleList() {
        // With no logged-in user, no request is sent and only the spinner is stopped.
        if (UserPrefs.getUser() == null) {
            refreshLayout.setRefreshing(false);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("userid", UserPrefs.getUser().getUserid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        RoleApi roleApi = retrofit.create(RoleApi.class);
        roleApi.getMyRoleList(body).enqueue(new Callback<BaseResponse<PageInfo<WorldRoleInfo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<WorldRoleInfo>>> call, Response<BaseResponse<PageInfo<WorldRoleInfo>>> response) {
                BaseResponse<PageInfo<WorldRoleInfo>> baseResponse = response.body();
                if (baseResponse != null) {
                    if (baseResponse.isOk()) {
                        // Page 1 comes from the first load or a refresh, so earlier rows are
                        // cleared before this page is added.
                        if (pageNum == 1) {
                            int count = roleList.size();
                            roleList.clear();
                            adapter.notifyDataSetChanged();
                        }
                        List<WorldRoleInfo> listData = baseResponse.getData().getList();
                        if (listData.size() > 0) {
                            roleList.addAll(listData);
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty page undoes the load-more increment, so the next request
                            // repeats the same page number.
                            pageNum--;
                        }
                        // 还有下一页数据
                        if (baseResponse.getData().isHasNextPage()) {
                            hasMore = true;
                            adapter.loadMoreComplete();
                        } else { // 没有更多数据了
                            hasMore = false;
                            adapter.loadMoreEnd();
                        }
                    } else {
                        // On a non-OK reply the page is stepped back and hasMore is set, so the
                        // failure footer allows a retry.
                        pageNum--;
                        hasMore = true;
                        adapter.loadMoreFail();
                    }
                } else {
                    // A missing body keeps page 1 unchanged and steps later pages back one.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    hasMore = true;
                    adapter.loadMoreFail();
                }
                // refreshLayout becomes null when onDestroyView unbinds, so the spinner is only
                // touched while the view exists.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
            @Override
            public void onFailure(Call<BaseResponse<PageInfo<WorldRoleInfo>>> call, Throwable t) {
                hasMore = true;
                if (pageNum > 1) {
                    pageNum--;
                }
                adapter.loadMoreFail();
                ToastUtils.showShortToast("似乎出了点问题");
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Runs on each resume, but sends a request only while dataLoaded is false.
     */
    public void lazyLoad() {
        if (!dataLoaded) {
            loadRoleList();
            dataLoaded = true;
        }
    }

    // Sets up the list once the views are bound
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.layout_list1, container, false);
        // Fills recyclerView and refreshLayout from the inflated view. The unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    // Releases the view bindings and resets the list state
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        dataLoaded = false;
        pageNum = 1;
        hasMore = false;
        roleList.clear();
    }
}
