/*
 * Shows a paged list of random events fetched from the server, and lets the user edit one or pick
 * one to send back. initView sets up the adapter, pull-to-refresh and load-more. loadData posts
 * pageNum, pageSize and the user id as JSON, then merges the response into dataList. pageNum and
 * hasMore are the shared paging state: refresh and onResume reset pageNum to 1 so the next
 * response replaces the list, load-more moves it forward, and failed or empty responses step it
 * back. Picking a row posts the event on the event bus with code 14 and closes the screen.
 */
package com.quavolor.xjubenapp.random;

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
import com.quavolor.xjubenapp.api.RandomEventApi;
import com.quavolor.xjubenapp.adapter.RandomAdapter;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.RandomEventInfo;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.quavolor.xjubenapp.tools.TaggedValue;
import com.quavolor.xjubenapp.tools.EventBusUtils;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RandomTableListActivity extends BaseActivity {
    private RandomAdapter adapter;
    @BindView(R.id.iv_home_right)
    ImageView ivHomeRight;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.ll_title_right)
    LinearLayout llTitleRight;
    @BindView(R.id.ll_title_text_right)
    LinearLayout llTitleTextRight;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.rl_nav_title)
    RelativeLayout rlNavTitle;
    @BindView(R.id.tv_home_title)
    TextView tvHomeTitle;
    @BindView(R.id.tv_home_title_right)
    TextView tvHomeTitleRight;
    private String tag = RandomTableListActivity.class.getSimpleName();
    /**
     * Given to the adapter and indexed by adapter position in the child-click handler. loadData
     * changes this list and then calls notifyDataSetChanged.
     */
    private List<RandomEventInfo> dataList = new ArrayList<>();
    /**
     * 1-based page number sent to the server. Set to 1 for a full reload.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Set from the server's next-page flag. Load-more fetches only while it is true, and clears it
     * before each fetch.
     */
    private boolean hasMore = false;

    public void initView() {
        this.tvHomeTitle.setText("事件列表");
        this.adapter = new RandomAdapter(R.layout.item_random, this.dataList);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.setAdapter(this.adapter);
        this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only refresh when the list is scrolled to the top
                if (((LinearLayoutManager) RandomTableListActivity.this.recyclerView.getLayoutManager()).findFirstVisibleItemPosition() <= 0) {
                    // Page 1 makes the response clear the list before adding results.
                    RandomTableListActivity.this.pageNum = 1;
                    RandomTableListActivity.this.refreshLayout.setRefreshing(true);
                    RandomTableListActivity.this.loadData();
                    return;
                }
                // When the list is scrolled down, the spinner is dismissed and nothing is loaded.
                RandomTableListActivity.this.refreshLayout.setRefreshing(false);
            }
        });
        this.adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // i is the adapter position and is used directly as the index into dataList.
                RandomEventInfo randomEventInfo = (RandomEventInfo) RandomTableListActivity.this.dataList.get(i);
                int id = view.getId();
                if (id == R.id.edit) {
                    Intent intent = new Intent(RandomTableListActivity.this, RandomDetailActivity.class);
                    intent.putExtra("eventInfo", randomEventInfo);
                    RandomTableListActivity.this.startActivity(intent);
                } else if (id != R.id.item) {
                } else {
                    // Tapping the row itself hands the chosen event to subscribers of code 14 and
                    // closes the list. Other child views do nothing.
                    EventBusUtils.postWrapped(new TaggedValue<>(14, randomEventInfo));
                    RandomTableListActivity.this.finish();
                }
            }
        });
        this.adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (RandomTableListActivity.this.hasMore) {
                    // Cleared first so repeated load-more callbacks during one request don't
                    // advance pageNum twice.
                    RandomTableListActivity.this.hasMore = false;
                    RandomTableListActivity.this.pageNum++;
                    RandomTableListActivity.this.loadData();
                    return;
                }
                // With no next page known, the end-of-list footer is shown instead of loading.
                RandomTableListActivity.this.adapter.loadMoreEnd();
            }
        }, this.recyclerView);
    }

    public void loadData() {
        JSONObject json = new JSONObject();
        try {
            json.put("pageNum", this.pageNum);
            json.put("pageSize", this.pageSize);
            // Expects UserPrefs.getUser() to return a user. JSON errors are only printed, and the
            // request still goes out with whatever fields were set.
            json.put("userid", UserPrefs.getUser().getUserid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        retrofit.create(RandomEventApi.class).getRandomEventList(requestBody).enqueue(new Callback<BaseResponse<PageInfo<RandomEventInfo>>>() {
            @Override
            public void onFailure(Call<BaseResponse<PageInfo<RandomEventInfo>>> call, Throwable throwable) {
                RandomTableListActivity.this.refreshLayout.setRefreshing(false);
                // Setting hasMore lets the next load-more retry, and pageNum is stepped back so
                // the retry asks for the same page. For example, a failed page 3 leaves pageNum at
                // 2, and the retry increments it to 3 again.
                RandomTableListActivity.this.hasMore = true;
                if (RandomTableListActivity.this.pageNum > 1) {
                    RandomTableListActivity.this.pageNum--;
                }
                RandomTableListActivity.this.adapter.loadMoreFail();
                ToastUtils.showShortToast("似乎出了点问题");
                // Records the failure in WenziPrefs as an unsent error, tagged with the class name
                // and the exception message.
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", RandomTableListActivity.this.tag + ":" + throwable.getMessage());
            }

            @Override
            public void onResponse(Call<BaseResponse<PageInfo<RandomEventInfo>>> call, Response<BaseResponse<PageInfo<RandomEventInfo>>> response) {
                BaseResponse<PageInfo<RandomEventInfo>> body = response.body();
                if (body != null) {
                    if (body.isOk()) {
                        // Only a first-page response replaces the list; later pages append.
                        if (RandomTableListActivity.this.pageNum == 1) {
                            RandomTableListActivity.this.dataList.clear();
                            RandomTableListActivity.this.adapter.notifyDataSetChanged();
                        }
                        List<RandomEventInfo> list = body.getData().getList();
                        if (list.size() > 0) {
                            RandomTableListActivity.this.dataList.addAll(list);
                            RandomTableListActivity.this.adapter.notifyDataSetChanged();
                        } else {
                            // An empty page is undone so the next load-more asks for the same
                            // number again. On page 1 this drops pageNum to 0, and the next
                            // load-more brings it back to 1.
                            RandomTableListActivity.this.pageNum--;
                        }
                        if (body.getData().isHasNextPage()) {
                            RandomTableListActivity.this.hasMore = true;
                            RandomTableListActivity.this.adapter.loadMoreComplete();
                        } else {
                            RandomTableListActivity.this.hasMore = false;
                            RandomTableListActivity.this.adapter.loadMoreEnd();
                        }
                    } else {
                        // When the server reports not-ok, the page is rolled back and the footer
                        // shows a failed load. Unlike onFailure, this branch leaves hasMore
                        // unchanged.
                        RandomTableListActivity.this.pageNum--;
                        RandomTableListActivity.this.adapter.loadMoreFail();
                    }
                } else {
                    // A missing body, as Retrofit gives for a non-2xx response, leaves pageNum and
                    // hasMore unchanged.
                    RandomTableListActivity.this.adapter.loadMoreFail();
                }
                // The spinner is stopped on every response path.
                RandomTableListActivity.this.refreshLayout.setRefreshing(false);
            }
        });
    }

    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_random_table_list);
        // Binding must come before initView, which uses the bound views.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 each time the screen comes to the foreground. This also performs the
        // first load after onCreate, and picks up changes made while the detail screen was open.
        this.pageNum = 1;
        this.refreshLayout.setRefreshing(true);
        loadData();
    }
}
