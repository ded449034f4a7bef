/*
 * Searches worlds and lists the results in a paged RecyclerView, either by the keyword in content
 * or by a numeric type code picked from the button panel llTp. doSearch and the btn_item handlers
 * set selectedType and start at page 1. The adapter's load-more callback then increments
 * currentPage and repeats whichever request selectedType names. Both requests handle replies the
 * same way: page 1 replaces results, later pages append, hasNextPage decides whether more may be
 * requested, and failures roll currentPage back. Tapping a row opens WorldDetailActivity with that
 * WorldInfo.
 */
package com.quavolor.xjubenapp.newworld;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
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
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.adapter.WorldAllAdapter1;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.WorldInfo;
import com.quavolor.xjubenapp.tools.ClickUtils;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WorldSearchActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.search)
    LinearLayout search;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.btn_item1)
    Button btnItem1;
    @BindView(R.id.btn_item10)
    Button btnItem10;
    @BindView(R.id.btn_item11)
    Button btnItem11;
    @BindView(R.id.btn_item12)
    Button btnItem12;
    @BindView(R.id.btn_item14)
    Button btnItem14;
    @BindView(R.id.btn_item16)
    Button btnItem16;
    @BindView(R.id.btn_item2)
    Button btnItem2;
    @BindView(R.id.btn_item5)
    Button btnItem5;
    @BindView(R.id.btn_item0)
    Button btnItem0;
    @BindView(R.id.ll_tp)
    LinearLayout llTp;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_world_tp)
    LinearLayout llWorldTp;

    /**
     * Built over results itself, so every change to results must be followed by a notify call on
     * this adapter.
     */
    private WorldAllAdapter1 adapter;
    private List<WorldInfo> results = new ArrayList<>();
    /**
     * 1-based page sent as pageNum; it is advanced before a load-more request and moved back when
     * that page fails or comes back empty.
     */
    private int currentPage = 1;

    private int pageSize = 10;

    /**
     * Gate for load-more: it is set false while a page request is in flight and restored by the
     * callback, so extra triggers meanwhile end in loadMoreEnd instead of requesting the same page
     * again.
     */
    private boolean hasNextPage = false;

    // -1 means keyword search, any other value is a type code
    private int selectedType = -1;


    private void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) MyApplication.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        // getCurrentFocus() is null when no view has focus, so a fresh View stands in to supply
        // getWindowToken().
        if (view == null) {
            view = new View(this);
        }
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    public void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WorldAllAdapter1(R.layout.item_world5, results, 1);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastClick()) return;
                Intent intent = new Intent(WorldSearchActivity.this, WorldDetailActivity.class);
                // position indexes results directly, which matches the rows because the adapter
                // displays that same list.
                intent.putExtra("worldInfo", (Serializable) results.get(position));
                startActivity(intent);
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: page 1 came back with hasNextPage true. The next trigger sets the flag
                // false and currentPage to 2, so further triggers reach loadMoreEnd until the
                // page-2 reply sets the flag again. If that request fails, currentPage returns to
                // 1 and the flag to true, so the next trigger asks for page 2 again.
                if (hasNextPage) {
                    hasNextPage = false;
                    currentPage++;
                    if (selectedType == -1) {
                        searchWorlds();
                    } else {
                        loadWorldsByType();
                    }
                } else {
                    adapter.loadMoreEnd();
                }

            }
        }, recyclerView);
    }


    /**
     * Reads content at call time, so a load-more after the user edits the field sends the new text
     * with the next page number. Blank text only shows a toast.
     */
    public void searchWorlds() {
        if (TextUtils.isEmpty(content.getText().toString().trim())) {
            ToastUtils.showShortToast("请先输入搜索内容");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("content", content.getText().toString().trim());
        params.put("pageNum", currentPage);
        params.put("pageSize", pageSize);


        RequestBody requestBody = RequestBody.create(MediaType.parse(
                "application/json; charset=utf-8"), new Gson().toJson(params));

        retrofit.create(WorldApi.class).searchWorld(requestBody)
                .enqueue(new Callback<BaseResponse<PageInfo<WorldInfo>>>() {
                    @Override
                    public void onFailure(Call<BaseResponse<PageInfo<WorldInfo>>> call, Throwable t) {
                        // On a network failure the page steps back, staying at 1 or above, and
                        // load-more reopens so the same page can be retried.
                        if (currentPage > 1) {
                            currentPage--;
                        }
                        hasNextPage = true;
                        adapter.loadMoreFail();
                        ToastUtils.showShortToast("似乎出了点问题");
                    }

                    @Override
                    public void onResponse(Call<BaseResponse<PageInfo<WorldInfo>>> call, Response<BaseResponse<PageInfo<WorldInfo>>> response) {
                        BaseResponse<PageInfo<WorldInfo>> baseResponse = response.body();
                        if (null != baseResponse) {
                            if (baseResponse.isOk()) {
                                // A first page replaces whatever is listed; this matters for type
                                // loads, because the type buttons do not clear results themselves.
                                if (currentPage == 1) {
                                    int size = results.size();
                                    results.clear();
                                    adapter.notifyItemRangeRemoved(0, size);
                                }
                                List<WorldInfo> list = baseResponse.getData().getList();
                                // An empty page adds nothing and steps currentPage back by one,
                                // e.g. an empty page 3 leaves it at 2.
                                if (list.size() > 0) {
                                    results.addAll(list);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    currentPage--;
                                }

                                // The server's hasNextPage flag, not the page size, chooses
                                // between loadMoreComplete and loadMoreEnd.
                                if (baseResponse.getData().isHasNextPage()) {
                                    hasNextPage = true;
                                    adapter.loadMoreComplete();
                                } else {
                                    hasNextPage = false;
                                    adapter.loadMoreEnd();
                                }
                            } else {
                                // A server rejection also steps the page back and lets load-more
                                // retry.
                                currentPage--;
                                hasNextPage = true;
                                adapter.loadMoreFail();
                            }
                        } else {
                            // A null body is handled like a network failure, without the toast.
                            if (currentPage > 1) {
                                currentPage--;
                            }
                            hasNextPage = true;
                            adapter.loadMoreFail();
                        }

                        // Checked after every reply, so a reply that leaves no rows shows the
                        // empty layout instead of a blank list.
                        if (results.size() == 0) {
                            View emptyView = getLayoutInflater().inflate(R.layout.empty, null);
                            adapter.setEmptyView(emptyView);
                        }
                    }
                });
    }


    public void loadWorldsByType() {
        // Hides the type panel, and no method of this class makes it visible again. Every request
        // hides it before currentPage can move, so a button tap only happens while currentPage is
        // still 1.
        llTp.setVisibility(View.GONE);
        Map<String, Object> params = new HashMap<>();
        // selectedType is sent as code. It is -1 only in keyword mode, which never routes here.
        params.put("code", selectedType);
        params.put("pageNum", currentPage);
        params.put("pageSize", pageSize);

        RequestBody requestBody = RequestBody.create(MediaType.parse(
                "application/json; charset=utf-8"), new Gson().toJson(params));
        retrofit.create(WorldApi.class).getType(requestBody)
                .enqueue(new Callback<BaseResponse<PageInfo<WorldInfo>>>() {
                    @Override
                    public void onFailure(Call<BaseResponse<PageInfo<WorldInfo>>> call, Throwable t) {
                        if (currentPage > 1) {
                            currentPage--;
                        }
                        hasNextPage = true;
                        adapter.loadMoreFail();
                        ToastUtils.showShortToast("似乎出了点问题");
                    }

                    @Override
                    public void onResponse(Call<BaseResponse<PageInfo<WorldInfo>>> call, Response<BaseResponse<PageInfo<WorldInfo>>> response) {
                        // Same reply handling as in searchWorlds; the two callbacks must change
                        // together to keep paging consistent.
                        BaseResponse<PageInfo<WorldInfo>> baseResponse = response.body();
                        if (null != baseResponse) {
                            if (baseResponse.isOk()) {

                                if (currentPage == 1) {
                                    int size = results.size();
                                    results.clear();
                                    adapter.notifyItemRangeRemoved(0, size);
                                }
                                List<WorldInfo> list = baseResponse.getData().getList();
                                if (list.size() > 0) {
                                    results.addAll(list);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    currentPage--;
                                }

                                if (baseResponse.getData().isHasNextPage()) {
                                    hasNextPage = true;
                                    adapter.loadMoreComplete();
                                } else {
                                    hasNextPage = false;
                                    adapter.loadMoreEnd();
                                }
                            }else {
                                currentPage--;
                                hasNextPage = true;
                                adapter.loadMoreFail();
                            }
                        } else {
                            if (currentPage > 1) {
                                currentPage--;
                            }
                            hasNextPage = true;
                            adapter.loadMoreFail();
                        }

                        if (results.size() == 0) {
                            View emptyView = getLayoutInflater().inflate(R.layout.empty, null);
                            adapter.setEmptyView(emptyView);
                        }
                    }
                });
    }

    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }

    /**
     * Resets paging and type, then empties the list at once so the old rows disappear while page 1
     * loads. The blank check repeats the one in searchWorlds so the list is not cleared for an
     * empty query.
     */
    @OnClick(R.id.search)
    public void doSearch() {
        if (TextUtils.isEmpty(content.getText().toString().trim())) {
            ToastUtils.showShortToast("请先输入搜索内容");
            return;
        }
        currentPage = 1;
        selectedType = -1;
        hideKeyboard();
        results.clear();
        adapter.notifyDataSetChanged();
        searchWorlds();
        llTp.setVisibility(View.GONE);
    }

    /**
     * Each type button stores its own code in selectedType and loads that type's first page; the
     * codes are sent exactly as written here.
     */
    @OnClick(R.id.btn_item1)
    public void btn_item1() {
        selectedType = 1;
        loadWorldsByType();
    }

    @OnClick(R.id.btn_item10)
    public void btn_item10() {
        selectedType = 10;
        loadWorldsByType();
    }

    @OnClick(R.id.btn_item11)
    public void btn_item11() {
        selectedType = 11;
        loadWorldsByType();
    }

    @OnClick(R.id.btn_item12)
    public void btn_item12() {
        selectedType = 12;
        loadWorldsByType();
    }

    @OnClick(R.id.btn_item14)
    public void btn_item14() {
        selectedType = 14;
        loadWorldsByType();
    }

    @OnClick(R.id.btn_item16)
    public void btn_item16() {
        selectedType = 16;
        loadWorldsByType();
    }

    @OnClick(R.id.btn_item2)
    public void btn_item2() {
        selectedType = 2;
        loadWorldsByType();
    }

    @OnClick(R.id.btn_item5)
    public void btn_item5() {
        selectedType = 5;
        loadWorldsByType();
    }

    @OnClick(R.id.btn_item0)
    public void btn_item0() {
        selectedType = 0;
        loadWorldsByType();
    }


    /**
     * Binding must run before initRecyclerView, which uses the bound recyclerView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_world_search);
        ButterKnife.bind(this);
        initRecyclerView();


    }
}
