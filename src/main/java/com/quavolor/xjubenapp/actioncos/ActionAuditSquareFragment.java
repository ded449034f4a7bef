/*
 * Shows a paged list of CityCosInfo entries fetched through ActionCosApi.getActionList, with
 * pull-to-refresh and load-more. onCreateView binds the views, onActivityCreated runs initViews to
 * build the HTTP client and the list wiring, and onResume reloads page 1 whenever a user is logged
 * in. pageNum and hasNextPage are shared by the refresh, load-more and response callbacks: a
 * trigger sets pageNum before the request, and the callback either replaces or extends the list or
 * rolls pageNum back. Taps on an item's avatar or role area open the user page or the start
 * screen, and open the login screen when nobody is logged in.
 */
package com.quavolor.xjubenapp.actioncos;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.api.ActionCosApi;
import com.quavolor.xjubenapp.adapter.ActionAuditAdapter;
import com.quavolor.xjubenapp.layout.LoadingDialog;
import com.quavolor.xjubenapp.login.LoginActivity;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.CityCosInfo;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.tools.ClickUtils;
import com.quavolor.xjubenapp.tools.TokenInterceptor;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.user.UserPageActvity;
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

/**
 * 戏厅
 */
public class ActionAuditSquareFragment extends Fragment {
    /**
     * Set in onCreateView and used in onDestroyView to clear the bound views.
     */
    Unbinder unbinder;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Holds the single object that getInstance hands out.
     */
    private static ActionAuditSquareFragment instance;

    private String tag = ActionAuditSquareFragment.class.getSimpleName();

    /**
     * The adapter shares this list. It is cleared and appended in place, so the adapter always
     * reads the same list object.
     */
    private List<CityCosInfo> cosList = new ArrayList<>();
    private ActionAuditAdapter adapter;

    private LoadingDialog loadingLayout;
    private Retrofit retrofit;

    /**
     * pageNum is the 1-based page that is being requested or was last loaded, and pageSize stays
     * at 10.
     */
    private int pageNum = 1, pageSize = 10;
    /**
     * Responses and failures set this flag, and load-more requests a new page only while it is
     * true.
     */
    private boolean hasNextPage = false;

    /**
     * Creates the object on the first call and returns that same object on every later call.
     */
    public static ActionAuditSquareFragment getInstance() {
        if (instance == null) {
            instance = new ActionAuditSquareFragment();
        }
        return instance;
    }

    public ActionAuditSquareFragment() {
        super();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume while a user is logged in. retrofit is built in
        // initViews from onActivityCreated, which runs before onResume.
        if (UserPrefs.getUser() != null) {
            pageNum = 1;
            loadCosList();
        }
    }

    public void initViews() {
        loadingLayout = new LoadingDialog(this.getActivity());
        // Each request passes through TokenInterceptor, and the client retries when a connection
        // fails.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor(getActivity()))
                .retryOnConnectionFailure(true)
                .build();
        // Built once here. loadCosList creates the API proxy from it on every call, so loadCosList
        // depends on initViews having run first.
        retrofit = new Retrofit.Builder()
                .baseUrl(BaseConstants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ActionAuditAdapter(R.layout.item_action, cosList);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 only when the list is at the top, meaning the first
                // visible position is 0, or -1 for an empty list. Otherwise the spinner is stopped
                // at once.
                LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                if (layoutManager.findFirstVisibleItemPosition() <= 0) {
                    pageNum = 1;
                    refreshLayout.setRefreshing(true);
                    loadCosList();
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Repeated taps that ClickUtils reports as fast clicks are ignored.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (UserPrefs.getUser() == null) {
                    //去登录
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                // position indexes cosList directly because the adapter displays that same list.
                CityCosInfo cosInfo = cosList.get(position);
                switch (view.getId()) {
                    case R.id.img_user_photo:
                        //点击头像
                        Intent uintent = new Intent(getActivity(), UserPageActvity.class);
                        // The user page receives the tapped entry's user id under the key
                        // useridTo.
                        uintent.putExtra("useridTo", cosInfo.getUserid());
                        startActivity(uintent);
                        break;
                    case R.id.rl_role:
                        //开始抓人
                        Intent intent = new Intent(getActivity(), ActionCosStartActivity.class);
                        // The whole entry is passed under the key cityCosInfo.
                        intent.putExtra("cityCosInfo", cosInfo);
                        startActivity(intent);
                        break;
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The flag is cleared before the request. A second load-more trigger during the
                // call then reaches loadMoreEnd and does not request the same page again. For
                // example, on page 2 with more pages available, pageNum becomes 3 and the flag
                // stays false until the response arrives.
                if (hasNextPage) {
                    hasNextPage = false;
                    pageNum++;
                    loadCosList();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);
    }

    /**
     * Posts pageNum, pageSize and the logged-in user's id as JSON. getUser() is dereferenced here,
     * so callers check for a logged-in user first.
     */
    public void loadCosList() {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("pageNum", pageNum);
            jsonData.put("pageSize", pageSize);
            jsonData.put("userid", UserPrefs.getUser().getUserid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonData.toString());
        retrofit.create(ActionCosApi.class).getActionList(requestBody)
                .enqueue(new Callback<BaseResponse<PageInfo<CityCosInfo>>>() {
                    @Override
                    public void onFailure(Call<BaseResponse<PageInfo<CityCosInfo>>> call, Throwable t) {
                        // A failure sets hasNextPage so that load-more can try again. It also
                        // undoes a load-more increment: a failure on page 3 returns pageNum to 2
                        // and shows the failed state. A failed page-1 load leaves pageNum at 1.
                        hasNextPage = true;
                        if (pageNum > 1) {
                            pageNum--;
                            adapter.loadMoreFail();
                        }
                        // refreshLayout is null after onDestroyView, so this check keeps a late
                        // callback from touching unbound views.
                        if (refreshLayout != null) refreshLayout.setRefreshing(false);
                        ToastUtils.showShortToast("似乎出了点问题");
                    }

                    @Override
                    public void onResponse(Call<BaseResponse<PageInfo<CityCosInfo>>> call, Response<BaseResponse<PageInfo<CityCosInfo>>> response) {
                        // Retrofit gives a null body for a non-success status. In that case the
                        // list is left as it is and only the spinner is stopped.
                        BaseResponse<PageInfo<CityCosInfo>> baseResponse = response.body();
                        if (baseResponse != null) {
                            if (baseResponse.isOk()) {
                                // Page 1 replaces the list: the old items are removed and the
                                // removal is signalled before the new rows are added.
                                if (pageNum == 1) {
                                    int size = cosList.size();
                                    cosList.clear();
                                    adapter.notifyItemRangeRemoved(0, size);
                                }
                                List<CityCosInfo> listNew = baseResponse.getData().getList();
                                // An empty later page undoes its increment, so pageNum 3 with no
                                // rows goes back to 2.
                                if (listNew.size() > 0) {
                                    cosList.addAll(listNew);
                                    adapter.notifyDataSetChanged();
                                } else if (pageNum > 1) {
                                    pageNum--;
                                }
                                // The server's hasNextPage value decides whether load-more stays
                                // open or shows its end state.
                                if (baseResponse.getData().isHasNextPage()) {
                                    hasNextPage = true;
                                    adapter.loadMoreComplete();
                                } else {
                                    hasNextPage = false;
                                    adapter.loadMoreEnd();
                                }
                            } else {
                                // A response that is not ok also rolls pageNum back by one, but not below 1.
                                if (pageNum > 1) pageNum--;
                            }
                        }
                        if (refreshLayout != null) refreshLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews runs here, after onCreateView has bound recyclerView and refreshLayout and
        // before onResume makes the first load.
        initViews();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_action_cos_all, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views. Network callbacks that arrive later see a null refreshLayout.
        unbinder.unbind();
    }
}
