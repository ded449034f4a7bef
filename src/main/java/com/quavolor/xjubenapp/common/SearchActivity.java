/*
 * Searches worlds by typed text and lists the results page by page, opening a detail screen when a
 * result is tapped. The query from the launching intent is placed in the box and searched
 * immediately. Both request methods share pageNum, hasNextPage and worldList. Load-more advances
 * the page only when the last response reported more data, and a failure or an empty page rolls
 * the number back. Since code stays -1 here, paging goes through the text search, and the code
 * search is reached only if code is changed.
 */
package com.quavolor.xjubenapp.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.MyApplication;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.adapter.WorldAllAdapter1;
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.WorldInfo;
import com.quavolor.xjubenapp.newworld.WorldDetailActivity;
import com.quavolor.xjubenapp.tools.ClickUtils;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.search)
    LinearLayout search;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private String keyword;
    private WorldAllAdapter1 worldAdapter;
    private List<WorldInfo> worldList = new ArrayList<>();
    /**
     * Pages are 1-based: page 1 replaces the list and later pages append to it.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private boolean hasNextPage = false;//是否可以加载更多
    /**
     * -1 selects the text search when loading more; any other value selects the code search.
     */
    private int code = -1;

    //隐藏键盘
    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) MyApplication.getContext().getSystemService(MyApplication.getContext().INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (view == null) {
            // A throwaway view stands in when nothing has focus, so the call gets its null window
            // token instead of failing on a null view.
            view = new View(this);
        }
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void initView() {
        keyword = getIntent().getStringExtra("content");
        content.setText(keyword);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds this same worldList instance, so the changes made below appear after a
        // notify call.
        worldAdapter = new WorldAllAdapter1(R.layout.item_world5,worldList,1);
        recyclerView.setAdapter(worldAdapter);
        worldAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(ClickUtils.isFastClick()){
                    return;
                }else{
                    Intent intent = new Intent(SearchActivity.this,WorldDetailActivity.class);
                    // The position indexes worldList directly, because the adapter displays that
                    // list.
                    intent.putExtra("worldInfo",(Serializable) worldList.get(position));
                    startActivity(intent);
                }
            }
        });
        worldAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (hasNextPage) {
                    // Clearing the flag before sending blocks a second load while this one is in
                    // flight. Example: at page 2 with more data, page 3 is requested, and further
                    // triggers reach loadMoreEnd until the response sets the flag again.
                    hasNextPage = false;
                    pageNum++;
                    if (code == -1) {
                        searchByContent();
                    } else {
                        searchByCode();
                    }
                } else {
                    worldAdapter.loadMoreEnd();
                }
            }
        }, recyclerView);
    }

    public void searchByContent() {
        if (TextUtils.isEmpty(content.getText().toString().trim())) {
            ToastUtils.showShortToast("请先输入搜索内容");
        } else {
            Map map = new HashMap();
            map.put("content", content.getText().toString().trim());
            // Example body: content x on page 2 is sent as JSON with content x, pageNum 2 and
            // pageSize 10.
            map.put("pageNum", pageNum);
            map.put("pageSize", pageSize);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(map));
            retrofit.create(WorldApi.class).searchWorld(requestBody)
                .enqueue(new Callback<BaseResponse<PageInfo<WorldInfo>>>() {
                    @Override
                    public void onFailure(Call<BaseResponse<PageInfo<WorldInfo>>> call, Throwable t) {
                        // A failure turns paging back on. On a later page it also steps the number
                        // back and marks load-more as failed, so the same page is requested next
                        // time; a failure on page 1 only shows a toast.
                        hasNextPage = true;
                        if (pageNum > 1) {
                            pageNum--;
                            worldAdapter.loadMoreFail();
                        }
                        ToastUtils.showShortToast("似乎出了点问题");
                    }

                    @Override
                    public void onResponse(Call<BaseResponse<PageInfo<WorldInfo>>> call, Response<BaseResponse<PageInfo<WorldInfo>>> response) {
                        BaseResponse<PageInfo<WorldInfo>> responseData = response.body();
                        if (responseData != null) {
                            if (responseData.isOk()) {
                                if (pageNum == 1) {
                                    //页码为1说明第一次请求，或者在刷新,就将列表清空
                                    int change = worldList.size();
                                    worldList.clear();
                                    // The removal count is captured before clearing, because
                                    // worldList.size() is zero afterwards.
                                    worldAdapter.notifyItemRangeRemoved(0, change);
                                }
                                List<WorldInfo> list = responseData.getData().getList();
                                if (list.size() > 0) {
                                    worldList.addAll(list);
                                    worldAdapter.notifyDataSetChanged();
                                } else {
                                    // An empty page rolls pageNum back, so it points at the last
                                    // page that returned rows.
                                    pageNum--;
                                }
                                // The server's flag decides whether the next scroll may load again
                                // or the list shows its end footer.
                                if (responseData.getData().isHasNextPage()) {
                                    hasNextPage = true;
                                    worldAdapter.loadMoreComplete();
                                } else {
                                    hasNextPage = false;
                                    worldAdapter.loadMoreEnd();
                                }
                            } else {
                                // A non-OK response rolls the page back and leaves hasNextPage
                                // false, so paging stays off until a later successful response
                                // sets it.
                                pageNum--;
                            }
                        }
                        // This check runs after every response, including one with a null body, so
                        // a search with no rows shows the empty layout.
                        if(worldList.size()==0){
                            View emptyView = getLayoutInflater().inflate(R.layout.empty,null);
                            worldAdapter.setEmptyView(emptyView);
                        }
                    }
                });
        }
    }

    /**
     * Uses the same paging and list handling as searchByContent, but posts code to getType and
     * skips the empty-text check.
     */
    public void searchByCode() {
        Map map = new HashMap();
        map.put("code", code);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
            new Gson().toJson(map));
        retrofit.create(WorldApi.class).getType(requestBody)
            .enqueue(new Callback<BaseResponse<PageInfo<WorldInfo>>>() {
                @Override
                public void onFailure(Call<BaseResponse<PageInfo<WorldInfo>>> call, Throwable t) {
                    hasNextPage = true;
                    if (pageNum > 1) {
                        pageNum--;
                        worldAdapter.loadMoreFail();
                    }
                    ToastUtils.showShortToast("似乎出了点问题");
                }

                @Override
                public void onResponse(Call<BaseResponse<PageInfo<WorldInfo>>> call, Response<BaseResponse<PageInfo<WorldInfo>>> response) {
                    BaseResponse<PageInfo<WorldInfo>> responseData = response.body();
                    if (responseData != null) {
                        if (responseData.isOk()) {
                            if (pageNum == 1) {
                                //页码为1说明第一次请求，或者在刷新,就将列表清空
                                int change = worldList.size();
                                worldList.clear();
                                worldAdapter.notifyItemRangeRemoved(0, change);
                            }
                            List<WorldInfo> list = responseData.getData().getList();
                            if (list.size() > 0) {
                                worldList.addAll(list);
                                worldAdapter.notifyDataSetChanged();
                            } else {
                                pageNum--;
                            }
                            if (responseData.getData().isHasNextPage()) {
                                hasNextPage = true;
                                worldAdapter.loadMoreComplete();
                            } else {
                                hasNextPage = false;
                                worldAdapter.loadMoreEnd();
                            }
                        } else {
                            pageNum--;
                        }
                    }
                    if(worldList.size()==0){
                        View emptyView = getLayoutInflater().inflate(R.layout.empty,null);
                        worldAdapter.setEmptyView(emptyView);
                    }
                }
            });
    }

    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.search)
    public void doSearch() {
        if (TextUtils.isEmpty(content.getText().toString().trim())) {
            //搜索框数据不合法
            ToastUtils.showShortToast("请先输入搜索内容");
        } else {
            // Resetting to page 1 makes the response replace the list instead of appending. The
            // list is also cleared and redrawn now, so old results disappear before the request
            // returns.
            pageNum = 1;
            hideKeyboard();
            worldList.clear();
            worldAdapter.notifyDataSetChanged();
            searchByContent();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        initView();
        // Runs the first search with the intent's text; if that text is empty, the user only sees
        // the prompt toast.
        doSearch();
    }
}
