/*
 * Shows one user's posts as a paged list and fetches the pages lazily from the server. onCreate
 * reads the user id from the arguments. onActivityCreated builds the list, adapter and Retrofit
 * client through initView, and lazyLoad sends the first request only once the view exists and the
 * fragment is visible. loadCityCos posts pageNum, pageSize and userid as JSON and merges each
 * answer into cityCosList, which the adapter shows directly. The load-more listener and the
 * response callback share pageNum and hasMore: the listener advances the page, and the callback
 * rolls it back when a page brings nothing or does not arrive.
 */
package com.quavolor.xjubenapp.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.actioncos.ActionCosStartActivity;
import com.quavolor.xjubenapp.adapter.ActionCosAdapter1;
import com.quavolor.xjubenapp.api.ActionCosApi;
import com.quavolor.xjubenapp.login.LoginActivity;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.CityCosInfo;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.tools.ClickUtils;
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

/**
 * 同城约Coser界面
 */
public class UserCosFragment extends Fragment {
    /**
     * Found in initView inside rootView, so it can only be used after onCreateView has run.
     */
    RecyclerView recyclerView;
    // 数据加载相关逻辑
    protected boolean isVisibleToUser;
    protected boolean isViewCreated;
    /**
     * Set once the first request is sent, not when it succeeds, so lazyLoad never sends a second
     * initial request for this instance.
     */
    protected boolean isDataLoaded;
    private View rootView;
    /**
     * Built in initView and used by loadCityCos, so loadCityCos must not run before initView.
     */
    private Retrofit retrofit;
    private ActionCosAdapter1 adapter;
    // 帖子列表
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * True only after a response reports another page, or after a failure, so that the next scroll
     * asks for the next page or for the same page again.
     */
    private boolean hasMore = false;
    /**
     * The adapter is built on this list, so every change to it needs a notify call before the
     * screen matches.
     */
    private List<CityCosInfo> cityCosList = new ArrayList<>();
    /**
     * The user whose posts are listed; sent as userid in every request.
     */
    private String userId;

    /**
     * Stores the id under useridTo, the key that onCreate reads back.
     */
    public static UserCosFragment newInstance(String useridTo) {
        Bundle args = new Bundle();
        args.putString("useridTo", useridTo);

        UserCosFragment fragment = new UserCosFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * 初始化控件
     */
    public void initView() {
        pageNum = 1;

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);

        // 请求框架以及 Http 拦截器
        OkHttpClient httpClient = new OkHttpClient.Builder().addInterceptor(new TokenInterceptor(getActivity()))
                .retryOnConnectionFailure(true).build();
        // Each fragment builds its own client, with a TokenInterceptor bound to its activity;
        // OkHttp retries connection failures itself before onFailure is reached.
        retrofit = new Retrofit.Builder().baseUrl(BaseConstants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                .build();

        // 加载帖子信息
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ActionCosAdapter1(R.layout.item_action, cityCosList);
        recyclerView.setAdapter(adapter);

        // 点击事件
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // 快速点击校验
                if (ClickUtils.isFastClick()) return;

                // 检查登录信息
                if (UserPrefs.getUser() == null) {
                    Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(loginIntent);
                    return;
                }

                // 拿到要操作的帖子
                CityCosInfo cityCosInfo = cityCosList.get(position);

                // Only the avatar and the sign-up area react; any other child click falls through
                // without effect.
                switch (view.getId()) {
                    case R.id.img_user_photo:
                        // 头像
                        Intent userIntent = new Intent(getActivity(), UserPageActvity.class);
                        // Opens the profile of the post's author, which is not necessarily userId.
                        userIntent.putExtra("useridTo", cityCosInfo.getUserid());
                        startActivity(userIntent);
                        break;
                    case R.id.rl_role:
                        // 报名参加
                        Intent intent = new Intent(getActivity(), ActionCosStartActivity.class);
                        // Passes the whole post as an extra, so CityCosInfo has to be Serializable
                        // or Parcelable for this putExtra call to compile.
                        intent.putExtra("cityCosInfo", cityCosInfo);
                        startActivity(intent);
                        break;
                }
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // hasMore is cleared before the request, so another trigger while it is pending
                // ends loading instead of asking for a further page. For example, pageNum 1 with
                // hasMore true becomes pageNum 2, and page 2 is requested.
                if (hasMore) {
                    hasMore = false;
                    pageNum++;
                    // 加载更多
                    loadCityCos();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);
    }

    /**
     * 查询同城约Coser列表
     */
    public void loadCityCos() {
        // If no arguments were given, userId is null, and JSONObject.put with a null value leaves
        // the userid key out.
        JSONObject json = new JSONObject();
        try {
            json.put("pageNum", pageNum);
            json.put("pageSize", pageSize);
            json.put("userid", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), json.toString());
        ActionCosApi api = retrofit.create(ActionCosApi.class);
        api.getAllSquareActionList(requestBody).enqueue(new Callback<BaseResponse<PageInfo<CityCosInfo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<CityCosInfo>>> call, Response<BaseResponse<PageInfo<CityCosInfo>>> response) {
                BaseResponse<PageInfo<CityCosInfo>> body = response.body();
                if (null != body) {
                    // 查询成功
                    if (body.isOk()) {
                        // Page 1 replaces the list, so a reload starts from scratch instead of
                        // appending duplicates.
                        if (pageNum == 1) {
                            cityCosList.clear();
                            adapter.notifyDataSetChanged();
                        }

                        List<CityCosInfo> cityCosInfos = body.getData().getList();
                        // An empty page undoes the increment: asking for page 3 and getting
                        // nothing leaves pageNum at 2.
                        if (cityCosInfos.size() > 0) {
                            cityCosList.addAll(cityCosInfos);
                            // 通知界面更新
                            adapter.notifyDataSetChanged();
                        } else {
                            pageNum--;
                        }

                        // loadMoreComplete lets the adapter ask for more again, while loadMoreEnd
                        // shows the list as finished.
                        if (body.getData().isHasNextPage()) {
                            hasMore = true;
                            adapter.loadMoreComplete();
                        } else {
                            hasMore = false;
                            adapter.loadMoreEnd();
                        }
                    } else {
                        // A response that is not ok rolls the page number back, so the next
                        // request asks for the same page again.
                        pageNum--;
                    }
                } else {
                    // With no body, the page is rolled back and hasMore is set, so the next scroll
                    // retries the same page; loadMoreFail shows the failed state.
                    pageNum--;
                    hasMore = true;
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<PageInfo<CityCosInfo>>> call, Throwable t) {
                // A network failure is handled like a missing body: a failed page 2 leaves pageNum
                // at 1 and hasMore true, so the next scroll asks for page 2 again.
                pageNum--;
                hasMore = true;
                adapter.loadMoreFail();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 初始化
        initView();
        pageNum = 1;
        isViewCreated = true;
        lazyLoad();
    }

    public void lazyLoad() {
        // Loads only when all three hold: the fragment is visible, its view is built and nothing
        // has been requested yet.
        if (!isVisibleToUser || !isViewCreated || isDataLoaded) {
            return;
        }

        // 懒加载
        loadCityCos();

        isDataLoaded = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.get("useridTo").toString();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept so that initView can find the list inside the fragment_news_lead
        // layout.
        rootView = inflater.inflate(R.layout.fragment_news_lead, container, false);
        return rootView;
    }
}
