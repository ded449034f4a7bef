/*
 * Shows a paged list of MoZu entries belonging to one MoZuWorks, passed in the "works" extra. From
 * it the user can open, create or delete entries, or delete or edit the whole works. onResume
 * resets to page 1 and calls loadMoZuList(), which posts pageNum, pageSize and the works id as
 * JSON and merges the returned page into moZuList, the list the adapter renders. pageNum and
 * hasMore are shared by that callback, the adapter's load-more listener and the pull-to-refresh
 * listener. Deletions go through confirmation dialogs and their own requests, which show and
 * dismiss the shared progress dialog.
 */
package com.quavolor.xjubenapp.mozu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.api.MoZuApi;
import com.quavolor.xjubenapp.adapter.MoZuAdapter;
import com.quavolor.xjubenapp.layout.OneItemDialog;
import com.quavolor.xjubenapp.layout.TwoItemDialog;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.MoZu;
import com.quavolor.xjubenapp.model.MoZuWorks;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 模组列表
 */
public class MoZuActivity extends BaseActivity {
    /**
     * Prefix for the error text stored when a list request fails.
     */
    private String tag = MoZuActivity.class.getSimpleName();

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_func)
    ImageView ivFunc;
    @BindView(R.id.ll_func)
    LinearLayout llFunc;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.rl_nav_title)
    RelativeLayout rlNavTitle;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.layout_list)
    LinearLayout layoutList;

    private MoZuAdapter adapter;
    /**
     * Read from the "works" intent extra in initViews(). Its id scopes every list request and the
     * works delete, and it is forwarded to the create and edit screens. loadMoZuList() calls
     * getId() on it, so the extra must be present.
     */
    private MoZuWorks moZuWorks;
    /**
     * The same instance is handed to MoZuAdapter, so changing it here and then notifying the
     * adapter updates the screen. It is never replaced, only cleared, appended to or shrunk.
     */
    private List<MoZu> moZuList = new ArrayList<>();
    /**
     * 1-based page asked for by the next loadMoZuList(). It is reset to 1 for a full reload and
     * incremented by load-more.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Mirrors the server's hasNextPage flag. Load-more sets it to false before requesting, so a
     * second load-more trigger during that request ends loading instead of asking for another
     * page.
     */
    private boolean hasMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mo_zu);
        // Binding must come before initViews(), which dereferences the bound views.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list reloads from page 1 every time the screen returns to the foreground, so edits
        // made on the screens started from here appear. The page-1 branch of the response clears
        // the old entries first.
        pageNum = 1;
        loadMoZuList();
    }

    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }

    private void toWorksCreate() {
        Intent intent = new Intent(this, MZWorksCreateActivity.class);
        intent.putExtra("moZuWorks", moZuWorks);
        startActivity(intent);
    }

    public void initViews() {
        tvTitle.setText("模组列表");

        moZuWorks = (MoZuWorks) getIntent().getSerializableExtra("works");

        adapter = new MoZuAdapter(R.layout.item_chapter, moZuList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Dispatches by the id of the clicked child view inside a row. The row body opens
                // the entry editor with that entry and the works; the function view asks to delete
                // the entry.
                switch (view.getId()) {
                    case R.id.ll_chapter_item:
                        Intent intent = new Intent(MoZuActivity.this, MoZuCreateActivity.class);
                        // position is used directly as an index into moZuList, the list the
                        // adapter displays.
                        intent.putExtra("mozu", (Serializable) moZuList.get(position));
                        intent.putExtra("moZuWorks", moZuWorks);
                        startActivity(intent);
                        break;
                    case R.id.ll_func:
                        confirmDelete(position);
                        break;
                }
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: page 1 came back with hasNextPage, so hasMore is true. Scrolling to the
                // end flips it to false and requests page 2, and that response sets it again from
                // the server.
                if (hasMore) {
                    hasMore = false;
                    pageNum++;
                    loadMoZuList();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only reload when the list is scrolled to the top
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() > 0) {
                    refreshLayout.setRefreshing(false);
                    return;
                }
                // Page 1 makes the response clear the list before adding, so the contents are
                // replaced rather than appended.
                pageNum = 1;
                refreshLayout.setRefreshing(true);
                loadMoZuList();
            }
        });
    }

    /**
     * Sends one page request and applies the result asynchronously, so callers must set pageNum
     * first. On success, page 1 replaces the list and later pages append. An empty page or a
     * server error steps pageNum back by one; for example, an empty page 3 leaves pageNum at 2.
     */
    public void loadMoZuList() {
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("pageNum", pageNum);
            requestBody.put("pageSize", pageSize);
            requestBody.put("wid", moZuWorks.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody params = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), requestBody.toString());
        MoZuApi wenziApi = retrofit.create(MoZuApi.class);
        Call<BaseResponse<PageInfo<MoZu>>> call = wenziApi.getMoZuList(params);
        call.enqueue(new Callback<BaseResponse<PageInfo<MoZu>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<MoZu>>> call, Response<BaseResponse<PageInfo<MoZu>>> response) {
                BaseResponse<PageInfo<MoZu>> body = response.body();
                if (body != null) {
                    if (body.isOk()) {
                        // Clearing on page 1 keeps a refresh or onResume reload from appending
                        // duplicates of entries already shown.
                        if (pageNum == 1) {
                            moZuList.clear();
                            adapter.notifyDataSetChanged();
                        }
                        List<MoZu> list = body.getData().getList();
                        if (list.size() > 0) {
                            moZuList.addAll(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            pageNum -= 1;
                        }
                        // hasMore and the adapter's load-more footer both follow hasNextPage.
                        // loadMoreComplete() keeps load-more armed, and loadMoreEnd() marks the
                        // list as finished.
                        if (body.getData().isHasNextPage()) {
                            hasMore = true;
                            adapter.loadMoreComplete();
                        } else {
                            hasMore = false;
                            adapter.loadMoreEnd();
                        }
                    } else {
                        pageNum -= 1;
                    }
                }
                // The refresh spinner stops whether or not the body was usable.
                if (null != refreshLayout) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<PageInfo<MoZu>>> call, Throwable t) {
                if (null != refreshLayout) {
                    refreshLayout.setRefreshing(false);
                }
                hasMore = true;
                if (pageNum > 1) {
                    pageNum -= 1;
                    adapter.loadMoreFail();
                }
                // Stores the failure in WenziPrefs as the tag plus the throwable's message, with
                // "isErrorSend" set to false.
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", tag + ":" + t.getMessage());
            }
        });
    }

    @OnClick(R.id.ll_func)
    public void clickFunc() {
        // The first dialog item deletes the whole works; the second opens its edit screen via
        // toWorksCreate().
        TwoItemDialog dialog = new TwoItemDialog();
        dialog.show(this, "删除模组集", "编辑模组集");
        dialog.setItemOneCallback(new TwoItemDialog.ItemOneCallback() {
            @Override
            public void onClick() {
                deleteMoZuWorks();
            }
        });
        dialog.setItemTwoCallback(new TwoItemDialog.ItemTwoCallback() {
            @Override
            public void onClick() {
                toWorksCreate();
            }
        });
    }

    @OnClick(R.id.ll_right)
    public void toCreate() {
        // Opens the entry editor with only the works. The row click also passes the chosen entry
        // under "mozu".
        Intent intent = new Intent(this, MoZuCreateActivity.class);
        intent.putExtra("moZuWorks", moZuWorks);
        startActivity(intent);
    }

    /**
     * position is captured now but used only once the user confirms the single dialog item.
     */
    private void confirmDelete(int position) {
        OneItemDialog dialog = new OneItemDialog();
        dialog.show(this, "删除本模组");
        dialog.setItemOneListener(new OneItemDialog.ItemOneListener() {
            @Override
            public void onClick() {
                deleteMoZu(position);
            }
        });
    }

    private void deleteMoZuWorks() {
        // The progress dialog is shown only if it is not already visible, so a request started
        // while another is running does not reopen it.
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在加载");
            appHelper.show();
        }
        Map<String, Object> map = new HashMap<>();
        // The request pairs the current user's id with the works id.
        map.put("userid", UserPrefs.getUser().getUserid());
        map.put("id", moZuWorks.getId());

        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                new Gson()
                        .toJson(map));
        MoZuApi api = retrofit.create(MoZuApi.class);
        Call<BaseResponse<String>> call = api.deleteMoZuWorks(body);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                // The progress dialog is dismissed on both outcomes; a network failure shows no
                // message.
                if (appHelper != null) {
                    appHelper.dismiss();
                }
            }

            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<String> body = response.body();
                if (body != null) {
                    ToastUtils.showShortToast(body.getMsg());
                    // Once the works is deleted this list has nothing left to show, so the screen
                    // closes. A refusal only shows the server's message.
                    if (body.isOk()) {
                        finish();
                    }
                }
            }
        });
    }

    public void deleteMoZu(int position) {
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在加载");
            appHelper.show();
        }
        // Reads the entry at the position captured when the delete was confirmed.
        MoZu moZu = moZuList.get(position);

        Map<String, Object> map = new HashMap<>();
        map.put("userid", UserPrefs.getUser().getUserid());
        map.put("id", moZu.getId());

        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                new Gson()
                        .toJson(map));
        MoZuApi api = retrofit.create(MoZuApi.class);
        Call<BaseResponse<String>> call = api.deleteMoZu(body);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
            }

            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<String> body = response.body();
                if (body != null) {
                    ToastUtils.showShortToast(body.getMsg());
                    if (body.isOk()) {
                        // Example: removing index 2 of 5 entries animates that row out. Removing
                        // the last remaining entry falls back to a full refresh of the now empty
                        // list.
                        moZuList.remove(position);
                        if (moZuList.size() == 0) {
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.notifyItemRemoved(position);
                        }
                    }
                }
            }
        });
    }
}
