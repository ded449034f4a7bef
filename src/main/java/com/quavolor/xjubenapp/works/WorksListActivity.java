/*
 * Shows the signed-in user's works as a paged list, with pull-to-refresh and scroll-to-end
 * loading. onResume resets pageNum to 1 and calls loadWorks, which posts pageNum, pageSize and
 * userid as JSON through WorksApi. The async callback replaces worksList on page 1 or appends to
 * it on later pages, then sets canLoadMore from the server's hasNextPage flag. The load-more
 * listener reads that flag before advancing pageNum, and failures roll pageNum back. Item taps
 * open a chapter or edit screen with the tapped WorksInfo, and the nav-bar right button opens an
 * empty create screen.
 */
package com.quavolor.xjubenapp.works;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.adapter.WorksAdapter;
import com.quavolor.xjubenapp.api.WorksApi;
import com.quavolor.xjubenapp.home.ChapterActivity;
import com.quavolor.xjubenapp.login.LoginActivity;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.WorksInfo;
import com.quavolor.xjubenapp.tools.ClickUtils;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.chad.library.adapter.base.BaseQuickAdapter;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WorksListActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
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
    /**
     * Used as the prefix of the error message saved to WenziPrefs when a request fails.
     */
    private String tag = WorksListActivity.class.getSimpleName();
    private WorksAdapter worksAdapter;
    /**
     * The adapter holds this same list object, so changing it and calling notifyDataSetChanged
     * updates the screen; reassigning the field would detach it from the adapter.
     */
    private List<WorksInfo> worksList = new ArrayList<>();
    /**
     * One-based page to request; load-more raises it before the request is sent, and an empty,
     * rejected or failed later page lowers it again.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Set only from a response or a failure, and cleared as soon as a load-more starts, so a
     * second scroll-to-end during a request ends loading instead of skipping a page.
     */
    private boolean canLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_works_list);
        // Must run before initViews, which dereferences the bound fields.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first start, and reloads from the first page.
        pageNum = 1;
        loadWorks();
    }

    public void initViews() {
        tvTitle.setText("戏文集");
        worksAdapter = new WorksAdapter(R.layout.item_works1, worksList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(worksAdapter);
        worksAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps for which ClickUtils.isFastClick() returns true are dropped before any
                // screen starts.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                int id = view.getId();
                // position indexes worksList directly, which is valid because the adapter shows
                // this same list; the cast needs WorksInfo to be Serializable or it throws at
                // runtime.
                if (id == R.id.card) {
                    Intent intent = new Intent(WorksListActivity.this, ChapterActivity.class);
                    intent.putExtra("worksInfo", (Serializable) worksList.get(position));
                    startActivity(intent);
                } else if (id == R.id.ll_name) {
                    Intent intent = new Intent(WorksListActivity.this, WorksCreateActivity.class);
                    intent.putExtra("worksInfo", (Serializable) worksList.get(position));
                    startActivity(intent);
                }
            }
        });


        worksAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: page 1 reports a next page, so canLoadMore is true; reaching the end
                // clears it, sets pageNum to 2 and requests that page.
                if (canLoadMore) {
                    canLoadMore = false;
                    pageNum++;
                    loadWorks();
                } else {
                    worksAdapter.loadMoreEnd();
                }
            }
        }, recyclerView);


        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only reload from the first page when the list is at its top
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                // A position above 0 means the list is scrolled down, so the spinner is stopped
                // without reloading.
                if (lm.findFirstVisibleItemPosition() > 0) {
                    refreshLayout.setRefreshing(false);
                } else {
                    pageNum = 1;
                    refreshLayout.setRefreshing(true);
                    loadWorks();
                }
            }
        });

    }

    public void loadWorks() {
        // With no user, the spinner is stopped and login opens; pageNum is left as it is, and the
        // next onResume retries from page 1.
        if (UserPrefs.getUser() == null) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            startActivity(new Intent(WorksListActivity.this, LoginActivity.class));
            return;
        }
        JSONObject jsonObject = new JSONObject();
        // put only throws for invalid values; if it did, the request would still go out without
        // the missing fields.
        try {
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("userid", UserPrefs.getUser().getUserid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Call<BaseResponse<PageInfo<WorksInfo>>> call = retrofit.create(WorksApi.class).getWorksList(body);
        call.enqueue(new Callback<BaseResponse<PageInfo<WorksInfo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<WorksInfo>>> call, Response<BaseResponse<PageInfo<WorksInfo>>> response) {
                BaseResponse<PageInfo<WorksInfo>> baseResponse = response.body();
                if (null != baseResponse) {
                    if (baseResponse.isOk()) {
                        // Clearing before appending lets a refresh replace the list instead of
                        // duplicating its entries.
                        if (pageNum == 1) {
                            worksList.clear();
                            worksAdapter.notifyDataSetChanged();
                        }
                        List<WorksInfo> note = baseResponse.getData().getList();
                        // An empty later page undoes the increment, e.g. pageNum 3 with no items
                        // goes back to 2.
                        if (note.size() > 0) {
                            worksList.addAll(note);
                            worksAdapter.notifyDataSetChanged();
                        } else if (pageNum > 1) {
                            pageNum--;
                        }
                        // loadMoreComplete lets the adapter request further pages; loadMoreEnd
                        // shows the list as finished.
                        if (baseResponse.getData().isHasNextPage()) {
                            canLoadMore = true;
                            worksAdapter.loadMoreComplete();
                        } else {
                            canLoadMore = false;
                            worksAdapter.loadMoreEnd();
                        }
                    } else if (pageNum > 1) {
                        pageNum--;
                    }
                }
                // The spinner is stopped whether the body was null, rejected or accepted.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<PageInfo<WorksInfo>>> call, Throwable t) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                // Re-arms load-more so a later scroll can try again the same page.
                canLoadMore = true;
                // A page-1 failure keeps pageNum at 1 and does not mark the adapter's load-more as
                // failed.
                if (pageNum > 1) {
                    pageNum--;
                    worksAdapter.loadMoreFail();
                }
                // Saves the failure as a false isErrorSend flag plus a tag-prefixed message.
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", tag + ":" + t.getMessage());
            }
        });
    }

    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.ll_right)
    public void clickAdd() {
        // No worksInfo extra is sent, unlike the ll_name tap that opens the same screen for an
        // existing item.
        startActivity(new Intent(WorksListActivity.this, WorksCreateActivity.class));
    }

}
