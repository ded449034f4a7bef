/*
 * Shows one user's worlds as a paged, lazily loaded list and opens a world's detail screen when an
 * item is tapped. onCreate reads the user id. onActivityCreated calls initView to build the
 * Retrofit client and adapter, then calls lazyLoad, and setUserVisibleHint calls lazyLoad again
 * when the page becomes visible. The adapter's load-more callback advances pageNum and calls
 * loadData, which posts pageNum, pageSize and userid to WorldApi.getWorldList and appends each
 * page to worldList. A failed later page rolls pageNum back for retry, while a network failure on
 * page 1 clears isDataLoaded so the next lazyLoad tries again.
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
import com.quavolor.xjubenapp.adapter.WorldAdapter2;
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.WorldInfo;
import com.quavolor.xjubenapp.newworld.WorldDetailActivity;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.quavolor.xjubenapp.tools.TokenInterceptor;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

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

public class UserWorldFragment extends Fragment {

    private View rootView;
    RecyclerView recyclerView;
    private WorldAdapter2 worldAdapter;
    /**
     * Shared with the adapter, so changes need notifyDataSetChanged to show.
     */
    private List<WorldInfo> worldList = new ArrayList<>();
    private Retrofit retrofit;
    /**
     * 1-based number of the page last requested; failed or empty later pages decrement it so
     * load-more asks for the same page again.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * While false, the load-more callback ends paging instead of requesting; it is cleared before
     * each request and set again by the response.
     */
    private boolean hasNextPage = false;
    private String userId;

    protected boolean isVisibleToUser;
    protected boolean isViewCreated;     //视图加载完成
    protected boolean isDataLoaded;      //数据加载完成

    /**
     * The id is stored under "useridTo", the key onCreate reads back, so the two keys must stay
     * identical.
     */
    public static UserWorldFragment newInstance(String useridTo) {
        Bundle args = new Bundle();
        args.putString("useridTo", useridTo);
        UserWorldFragment fragment = new UserWorldFragment();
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
        // Starts paging from page 1, which loadData treats as a full replace of worldList.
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
        // Every loadData call uses the retrofit built here, so initView has to run first; lazyLoad
        // waits for isViewCreated to guarantee that for the first load.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(new TokenInterceptor(getActivity())).retryOnConnectionFailure(true).build();
        retrofit = new Retrofit.Builder()
                .baseUrl(BaseConstants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
        worldAdapter = new WorldAdapter2(R.layout.item_world2, worldList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(worldAdapter);
        worldAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), WorldDetailActivity.class);
                // position indexes worldList directly because the adapter renders that same list;
                // the item goes to the detail screen as a Serializable extra under worldInfo.
                intent.putExtra("worldInfo", (Serializable) worldList.get(position));
                startActivity(intent);
            }
        });
        worldAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: with hasNextPage true and pageNum 1, this requests page 2 and closes
                // the gate until the response opens it again.
                if (hasNextPage) {
                    hasNextPage = false;
                    pageNum++;
                    loadData();
                } else {
                    worldAdapter.loadMoreEnd();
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
        WorldApi worldApi = retrofit.create(WorldApi.class);

        Call<BaseResponse<PageInfo<WorldInfo>>> worldListCall = worldApi.getWorldList(body);
        worldListCall.enqueue(new Callback<BaseResponse<PageInfo<WorldInfo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<WorldInfo>>> call, Response<BaseResponse<PageInfo<WorldInfo>>> response) {
                BaseResponse<PageInfo<WorldInfo>> body = response.body();
                if (body == null) {
                    // Only later pages are rolled back; with no body on page 1, pageNum stays 1
                    // and isDataLoaded stays true.
                    if (pageNum > 1) {
                        pageNum--;
                        hasNextPage = true;
                        worldAdapter.loadMoreFail();
                    }
                    return;
                }
                if (body.isOk()) {
                    // Page 1 replaces the list rather than extending it.
                    if (pageNum == 1) {
                        int size = worldList.size();
                        worldList.clear();
                        worldAdapter.notifyDataSetChanged();
                    }
                    List<WorldInfo> newList = body.getData().getList();
                    if (newList.size() > 0) {
                        worldList.addAll(newList);
                        worldAdapter.notifyDataSetChanged();
                    } else {
                        // An empty page is treated as not loaded, so the next load-more requests
                        // the same page number again.
                        pageNum--;
                    }
                    // Only the server's flag decides whether load-more stays enabled.
                    if (body.getData().isHasNextPage()) {
                        hasNextPage = true;
                        worldAdapter.loadMoreComplete();
                    } else {
                        hasNextPage = false;
                        worldAdapter.loadMoreEnd();
                    }
                } else {
                    // On a server error the page advance is undone and load-more is marked failed
                    // so it can be retried; on page 1 this leaves pageNum at 0, and the next
                    // load-more requests page 1.
                    pageNum--;
                    hasNextPage = true;
                    worldAdapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<PageInfo<WorldInfo>>> call, Throwable t) {
                // A failed later page is rolled back for retry, while a failed first page clears
                // isDataLoaded instead. Example: page 1 fails, pageNum stays 1, and a later
                // setUserVisibleHint(true) passes the lazyLoad check and requests page 1 again.
                if (pageNum > 1) {
                    pageNum--;
                    worldAdapter.loadMoreFail();
                } else {
                    isDataLoaded = false;
                }
                hasNextPage = true;
                ToastUtils.showShortToast("似乎出了点问题");
                // The failure message is stored in WenziPrefs under errorInfo, with isErrorSend
                // set to false.
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", "UserNewWorldFragment:" + t.getMessage());
            }
        });
    }

    // 读取传入的用户id
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (null != arguments) {
            // Bundle.get returns null for a missing key, so toString would throw; the fragment
            // must be created with a useridTo argument, as newInstance does.
            userId = arguments.get("useridTo").toString();
        }
    }

    public void lazyLoad() {
        if (!isViewCreated || !isVisibleToUser || isDataLoaded) {  //视图已创建、可见且未加载过时才加载数据
            return;
        }
        loadData();  //加载后把是否已经加载标志位置为true，再次切换到这个页面时就不会重新加载数据
        // This is set as soon as the request is queued; a network failure on the first page clears it again.
        isDataLoaded = true;
    }
}
