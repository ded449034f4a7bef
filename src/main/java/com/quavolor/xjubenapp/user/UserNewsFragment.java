/*
 * Shows one user's posts as a paged, lazily loaded list and opens a post's reply screen when an
 * item is tapped. onCreate reads the user id from the arguments. onActivityCreated builds the list
 * and the Retrofit client in initView, then calls lazyLoad, and setUserVisibleHint calls lazyLoad
 * again when the page becomes visible. lazyLoad fetches the first page only once; later pages come
 * from the adapter's load-more callback, which advances pageNum and calls loadData. loadData posts
 * pageNum, pageSize and userid as JSON, and its callback merges the result into newsList, rolling
 * pageNum back whenever a page fails or comes back empty.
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
import com.quavolor.xjubenapp.adapter.WorldNews2Adapter;
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.PostVo;
import com.quavolor.xjubenapp.tools.ClickUtils;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.quavolor.xjubenapp.tools.TokenInterceptor;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.world.WorldNewsReplyActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class UserNewsFragment extends Fragment {

    private View rootView;
    private WorldNews2Adapter newsAdapter;
    RecyclerView recyclerView;
    /**
     * 1-based number of the page last requested; every failed or empty response decrements it so
     * the next load-more asks for the same page again.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Gate for the load-more callback: it is cleared before each page request and set again only
     * by a response, so a load-more trigger that arrives while a request is in flight calls
     * loadMoreEnd instead of sending a second request.
     */
    private boolean hasNextPage = false;
    /**
     * The adapter holds this same list, so every change to it must be followed by
     * notifyDataSetChanged to appear on screen.
     */
    private List<PostVo> newsList = new ArrayList<>();
    private Retrofit retrofit;
    private String userId;

    protected boolean isVisibleToUser;
    protected boolean isViewCreated;     //视图加载完成
    protected boolean isDataLoaded;      //数据加载完成

    /**
     * The id is stored under "useridTo", the key onCreate reads back, so the two keys must stay
     * identical.
     */
    public static UserNewsFragment newInstance(String useridTo) {
        Bundle args = new Bundle();
        args.putString("useridTo", useridTo);
        UserNewsFragment fragment = new UserNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_news_lead, container, false);

        return rootView;
    }

    // 初始化视图并尝试懒加载
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initView();
        // Resets paging so the first load after the view is created starts from page 1, which
        // loadData treats as a full replace.
        pageNum = 1;
        isViewCreated = true;  //把视图加载完标志位置ture
        lazyLoad();  //这一句是在，判断上面的懒加载是否已经执行
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can arrive before the view exists. lazyLoad then returns early, and the call in
        // onActivityCreated does the first load instead.
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) { //这一步是判断fragment是否可见
            lazyLoad(); // 这里会调用一遍上面的懒加载
        }
    }


    public void initView() {
        pageNum = 1;
        recyclerView = rootView.findViewById(R.id.recycler_view);
        // loadData uses the retrofit built here, so it must not run before initView; the
        // isViewCreated check in lazyLoad enforces that for the first load.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(new TokenInterceptor(getActivity())).retryOnConnectionFailure(true).build();
        retrofit = new Retrofit.Builder()
                .baseUrl(BaseConstants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        newsAdapter = new WorldNews2Adapter(R.layout.view_world_news_item, newsList);
        recyclerView.setAdapter(newsAdapter);
        newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), WorldNewsReplyActivity.class);
                // position indexes newsList directly, which matches the adapter because both share
                // the list; the post is passed as a Serializable extra under newsInfo.
                intent.putExtra("newsInfo", (Serializable) newsList.get(position));
                startActivity(intent);
            }
        });
        newsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: after page 1 reports more pages, the first scroll to the end sets
                // pageNum to 2 and requests it; if page 2 fails, the callback restores pageNum to
                // 1 and hasNextPage to true, so the next scroll requests page 2 again.
                if (hasNextPage) {
                    hasNextPage = false;
                    pageNum++;
                    loadData();
                } else {
                    newsAdapter.loadMoreEnd();
                    return;
                }
            }
        }, recyclerView);
    }

    public void loadData() {
        JSONObject paramJsonP = new JSONObject();
        try {
            paramJsonP.put("pageNum", pageNum);
            paramJsonP.put("pageSize", pageSize);
            paramJsonP.put("userid", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramJsonP.toString());
        // A new WorldApi proxy is created on every call from the retrofit built in initView.
        WorldApi worldApi = retrofit.create(WorldApi.class);

        Call<BaseResponse<PageInfo<PostVo>>> worldNewsList = worldApi.getWorldNewsList(body);
        worldNewsList.enqueue(new Callback<BaseResponse<PageInfo<PostVo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<PostVo>>> call, Response<BaseResponse<PageInfo<PostVo>>> response) {
                BaseResponse<PageInfo<PostVo>> body = response.body();
                // With no parsed body, the page advance is undone and load-more is marked failed
                // so the user can retry.
                if (body == null) {
                    pageNum--;
                    hasNextPage = true;
                    newsAdapter.loadMoreFail();
                    return;
                }
                if (body.isOk()) {
                    // Page 1 is a fresh load, so the existing items are dropped before the new
                    // ones are added.
                    if (pageNum == 1) {
                        newsList.clear();
                        newsAdapter.notifyDataSetChanged();
                    }
                    List<PostVo> postVoList = body.getData().getList();
                    if (postVoList.size() > 0) {
                        // 去掉已在列表中的重复动态
                        Iterator<PostVo> iterator = postVoList.iterator();
                        while (iterator.hasNext()) {
                            PostVo next = iterator.next();
                            for (PostVo postVo : newsList) {
                                if (postVo.getNid().equals(next.getNid())) {
                                    iterator.remove();
                                    break;
                                }
                            }
                        }
                        newsList.addAll(postVoList);
                        newsAdapter.notifyDataSetChanged();
                    } else {
                        // An empty page counts as not loaded, so pageNum goes back and the next
                        // load-more requests it again.
                        pageNum--;
                    }

                    // Only the server's flag decides whether more pages exist, not the size of the
                    // returned page.
                    if (body.getData().isHasNextPage()) {
                        hasNextPage = true;
                        newsAdapter.loadMoreComplete();
                    } else {
                        hasNextPage = false;
                        newsAdapter.loadMoreEnd();
                    }
                } else {
                    // A server-reported error gets the same rollback as a missing body.
                    pageNum--;
                    hasNextPage = true;
                    newsAdapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<PageInfo<PostVo>>> call, Throwable t) {
                // A network failure rolls back for retry; on page 1 this leaves pageNum at 0, so
                // the next load-more requests page 1. The message is also saved to WenziPrefs
                // under errorInfo, with isErrorSend set to false.
                hasNextPage = true;
                pageNum--;
                newsAdapter.loadMoreFail();
                ToastUtils.showShortToast("似乎出了点问题");
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", "UserJuBenFragment:" + t.getMessage());
            }
        });
    }

    // 读取传入的用户id
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (null != arguments) {
            // Bundle.get returns null for a missing key, so toString would throw here; the
            // fragment must be created with a useridTo argument, as newInstance does.
            userId = arguments.get("useridTo").toString();
        }
    }

    public void lazyLoad() {
        if (!isViewCreated || !isVisibleToUser || isDataLoaded) {  //视图已创建、可见且未加载过时才加载数据
            return;
        }
        loadData();  //加载后把是否已经加载标志位置为true，再次切换到这个页面时就不会重新加载数据
        // This flag is set once the request is queued, not on success, so lazyLoad never fetches a
        // failed first page again; only load-more can retry it.
        isDataLoaded = true;
    }
}
