/*
 * Shows a paged list of worlds for the user id held in UserPrefs. loadWorlds posts pageNum,
 * pageSize and that id as JSON, then clears or appends worldList, which WorldAdapter displays
 * directly. initViews sets up item taps, load-more and pull-to-refresh; each of the last two
 * adjusts pageNum and hasMore before calling loadWorlds. onResume restarts from page 1 on every
 * showing. The network callbacks stop the spinner and reset load-more state so the next scroll or
 * pull can go ahead.
 */
package com.quavolor.xjubenapp.newworld;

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
import com.quavolor.xjubenapp.adapter.WorldAdapter;
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.home.WorldCreateActivity;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.WorldInfo;
import com.quavolor.xjubenapp.tools.ToastUtils;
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

/******
 * 我的异世界列表
 */
public class MyWorldListActivity extends BaseActivity {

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

    private String tag = MyWorldListActivity.class.getSimpleName();

    private WorldAdapter worldAdapter;

    /**
     * The adapter is built on this same list object and this class only changes it in place, so
     * every change followed by notifyDataSetChanged is what the screen shows.
     */
    private List<WorldInfo> worldList = new ArrayList<>();
    /**
     * Page numbers start at 1; onResume and pull-to-refresh set it back to 1, and load-more raises
     * it by one.
     */
    private int pageNum = 1;  //当前页
    private int pageSize = 10;   //每页数量
    /**
     * Becomes true only when the server reports a next page, when a non-ok reply comes for a later
     * page, or when a request fails; load-more sends a request only while it is true.
     */
    private boolean hasMore = false;

    public void initViews() {
        tvTitle.setText("创建异世界");

        worldAdapter = new WorldAdapter(R.layout.item_world, worldList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(worldAdapter);

        worldAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes worldList directly because the adapter was built on that list.
                WorldInfo worldInfo = worldList.get(position);
                // Both branches pass the same WorldInfo under the key "worldInfo"; clicks on other
                // child ids do nothing.
                switch (view.getId()) {
                    case R.id.card:  //卡片-World详情
                        Intent intent = new Intent(MyWorldListActivity.this, WorldDetailActivity.class);
                        intent.putExtra("worldInfo", worldInfo);
                        startActivity(intent);
                        break;
                    case R.id.ll_name:
                        Intent intent0 = new Intent(MyWorldListActivity.this, WorldCreateActivity.class);
                        intent0.putExtra("worldInfo", (Serializable) worldList.get(position));
                        startActivity(intent0);
                        break;
                }
            }
        });

        worldAdapter.setOnLoadMoreListener(new com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (hasMore) {
                    // Cleared before the request so a second load-more event during the same
                    // request cannot raise pageNum again. For example, after page 2 reports a next
                    // page, one scroll asks for page 3 and further scrolls do nothing until the
                    // reply sets hasMore again.
                    hasMore = false;
                    pageNum++;
                    loadWorlds();
                } else {
                    // With no further pages the adapter is told the list has ended instead of
                    // sending a request.
                    worldAdapter.loadMoreEnd();
                }
            }
        }, recyclerView);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The cast relies on the LinearLayoutManager installed earlier in initViews.
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Restarts from page 1 only when manager.findFirstVisibleItemPosition() returns 0 or less. Otherwise the
                // spinner is stopped and no request is sent.
                int firstItemVisibility = manager.findFirstVisibleItemPosition();
                if (firstItemVisibility <= 0) {
                    pageNum = 1;
                    refreshLayout.setRefreshing(true);
                    loadWorlds();
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    public void loadWorlds() {
        // Builds a body such as {"pageNum":1,"pageSize":10,"userid":...}; a JSONException is only
        // printed, and the request still goes out with the fields put so far.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("pageNum", pageNum);
            jsonObj.put("pageSize", pageSize);
            jsonObj.put("userid", UserPrefs.getUser().getUserid());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody params = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObj.toString());
        retrofit.create(WorldApi.class).getMyWorld(params).enqueue(new Callback<BaseResponse<PageInfo<WorldInfo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<WorldInfo>>> call, Response<BaseResponse<PageInfo<WorldInfo>>> response) {
                // The null check covers a reply that arrives after unbinding has set the bound
                // views to null.
                if (refreshLayout != null) refreshLayout.setRefreshing(false);
                BaseResponse<PageInfo<WorldInfo>> body = response.body();
                // A null body returns after stopping the spinner only, leaving pageNum and hasMore
                // as they were set before the call.
                if (body == null) return;
                if (body.isOk()) {
                    // Page 1 replaces the list, so a refresh or a return to the screen does not
                    // append to old items.
                    if (pageNum == 1) {
                        worldList.size();
                        worldList.clear();
                        worldAdapter.notifyDataSetChanged();
                    }
                    PageInfo<WorldInfo> pageInfo = body.getData();
                    List<WorldInfo> list = pageInfo.getList();
                    if (list.size() > 0) {
                        worldList.addAll(list);
                        worldAdapter.notifyDataSetChanged();
                    } else {
                        // An empty later page rolls pageNum back so the next load-more asks for the same
                        // page again. For example, an empty page 3 leaves pageNum at 2, and the
                        // next try requests 3 again.
                        if (pageNum > 1) pageNum--;
                    }

                    // hasNextPage decides the adapter state: loadMoreComplete lets it raise
                    // another load-more event, and loadMoreEnd shows the end of the list.
                    if (pageInfo.isHasNextPage()) {
                        hasMore = true;
                        worldAdapter.loadMoreComplete();
                    } else {
                        hasMore = false;
                        worldAdapter.loadMoreEnd();
                    }
                } else {
                    // A non-ok reply on a later page also rolls pageNum back and lets the next
                    // load-more scroll try again.
                    if (pageNum > 1) {
                        pageNum--;
                        hasMore = true;
                    }
                    worldAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<PageInfo<WorldInfo>>> call, Throwable t) {
                if (refreshLayout != null) refreshLayout.setRefreshing(false);
                // Lets the next load-more scroll try the same page again.
                hasMore = true;
                if (pageNum > 1) pageNum--;
                worldAdapter.loadMoreComplete();
                ToastUtils.showShortToast("似乎出了点问题");
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", tag + ":" + t.getMessage());
            }
        });
    }

    /**
     * Reached through the debounced listener that the binding class puts on ll_right.
     */
    @OnClick(R.id.ll_right)
    public void clickAdd() {
        startActivity(new Intent(this, WorldCreateActivity.class));
    }

    @OnClick(R.id.ll_back)
    public void clickBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and binding must come before initViews,
        // which uses tvTitle, recyclerView and refreshLayout.
        setContentView(R.layout.activity_my_world_list);
        ButterKnife.bind(this);

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list loads here rather than in onCreate, so it runs on first show and again each
        // time the screen returns, for example from WorldCreateActivity, starting from page 1.
        pageNum = 1;
        loadWorlds();
    }
}
