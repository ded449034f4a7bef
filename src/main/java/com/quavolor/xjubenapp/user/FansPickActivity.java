/*
 * Shows the signed-in user's fans as a paged list and lets the user pick one; the pick is posted
 * on the event bus with tag 25 and the screen closes. onCreate binds the views, initView wires the
 * list, pull-to-refresh, load-more and item clicks, and loadFans fetches the first page. The
 * handlers and the request callback share pageNum, canLoadMore and fans: handlers reset or advance
 * pageNum and then call loadFans, while the callback fills the list, rolls pageNum back on empty
 * or failed pages and sets canLoadMore from the server's has-next flag.
 */
package com.quavolor.xjubenapp.user;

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
import com.quavolor.xjubenapp.api.HomeApi;
import com.quavolor.xjubenapp.adapter.FansPickAdapter;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.FansInfo;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.ClickUtils;
import com.quavolor.xjubenapp.tools.TaggedValue;
import com.quavolor.xjubenapp.tools.EventBusUtils;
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

public class FansPickActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_pick);
        // Binding has to come before initView and loadFans, since both read the bound view fields.
        ButterKnife.bind(this);

        initView();
        loadFans();
    }

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_home_title)
    TextView tvHomeTitle;
    @BindView(R.id.tv_home_title_right)
    TextView tvHomeTitleRight;
    @BindView(R.id.ll_title_text_right)
    LinearLayout llTitleTextRight;
    @BindView(R.id.iv_home_right)
    ImageView ivHomeRight;
    @BindView(R.id.ll_title_right)
    LinearLayout llTitleRight;
    @BindView(R.id.rl_nav_title)
    RelativeLayout rlNavTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    private FansPickAdapter adapter;
    /**
     * pageNum is 1-based and is read by loadFans at send time, so it must be set before each call;
     * pageSize is the number of items asked for per request.
     */
    private int pageNum = 1, pageSize = 10;
    /**
     * Acts as a gate for load-more: it is cleared when a load-more request starts, so a second
     * scroll to the end cannot send a duplicate, and only the response callback sets it again.
     */
    private boolean canLoadMore = false;
    /**
     * The same list instance is handed to the adapter, so changing it and calling
     * notifyDataSetChanged updates the screen; replacing it with a new list would detach it from
     * the adapter.
     */
    private List<FansInfo> fans = new ArrayList<>();
    private int selectedIndex = -1;

    private int pageType = -1;

    private String userId = "";
    private void initView(){

        // The stored user's id is sent as "userid" in every page request.
        userId = UserPrefs.getUser().getUserid();
        pageType = 1;
        tvHomeTitle.setText("我的粉丝");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new FansPickAdapter(R.layout.item_role_select, fans);

        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // This returns -1 when no item is shown, so an empty list also counts as being at
                // the top and triggers a reload.
                int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
                // only reload from the first page when the list is at its top
                if (firstVisibleItemPosition <= 0) {
                    refreshLayout.setRefreshing(true);
                    pageNum = 1;
                    loadFans();
                } else {
                    // Mid-list pulls only stop the spinner and send no request.
                    refreshLayout.setRefreshing(false);
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (canLoadMore) {
                    canLoadMore = false;
                    pageNum++;
                    loadFans();
                } else {
                    // Without a pending next page, the footer is switched to its end state.
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(ClickUtils.isFastClick()) return;
                // The position indexes fans directly because the adapter is backed by that same
                // list.
                FansInfo info = fans.get(position);
                // hand the picked fan back through the event bus
                EventBusUtils.post(new TaggedValue<FansInfo>(25,info));
                finish();
            }
        });
    }
    private void loadFans(){
        refreshLayout.setRefreshing(true);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNum",pageNum);
            jsonObject.put("pageSize",pageSize);
            jsonObject.put("userid",userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType body = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(body, jsonObject.toString());
        retrofit.create(HomeApi.class).getFansList(requestBody).enqueue(new Callback<BaseResponse<PageInfo<FansInfo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<FansInfo>>> call, Response<BaseResponse<PageInfo<FansInfo>>> response) {
                BaseResponse<PageInfo<FansInfo>> r = response.body();
                if (r != null) {
                    if (r.isOk()) {
                        // Page 1 replaces the list, which covers both the first load and
                        // pull-to-refresh.
                        if(pageNum == 1){
                            fans.clear();
                            adapter.notifyDataSetChanged();
                        }
                        List<FansInfo> list = r.getData().getList();
                        if(list.size() > 0){
                            fans.addAll(list);
                            adapter.notifyDataSetChanged();
                        }else{
                            // An empty page rolls pageNum back so the next load-more asks for the
                            // same page again; for example, an empty page 3 leaves pageNum at 2,
                            // and the next load-more increments it back to 3.
                            pageNum--;
                        }
                        if(r.getData().isHasNextPage()){
                            canLoadMore = true;
                            adapter.loadMoreComplete();
                        }else{
                            canLoadMore = false;
                            adapter.loadMoreEnd();
                        }
                    } else {
                        // A non-ok reply and a missing body are handled like a failure: the page
                        // is rolled back, and load-more is re-enabled and marked failed so the
                        // user can retry.
                        pageNum--;
                        canLoadMore = true;
                        adapter.loadMoreFail();
                    }
                } else {
                    pageNum--;
                    canLoadMore = true;
                    adapter.loadMoreFail();
                }
                // The spinner is stopped on every outcome; refreshLayout is null-checked because
                // the binding's unbind sets it to null.
                if (refreshLayout != null) refreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<BaseResponse<PageInfo<FansInfo>>> call, Throwable t) {

                // Re-enables load-more so the user can trigger another request. pageNum is rolled
                // back so the same page is requested again.
                pageNum--;
                canLoadMore = true;
                adapter.loadMoreFail();
                if (refreshLayout != null) refreshLayout.setRefreshing(false);
            }
        });
    }
    /**
     * Leaving through the back control closes the screen without posting any pick.
     */
    @OnClick(R.id.ll_back)
    public void back(){
        finish();
    }
}
