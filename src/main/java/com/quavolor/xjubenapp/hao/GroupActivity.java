/*
 * Shows a paged, pull-to-refresh list of posts from the server, and opens a post's detail screen
 * on tap or a creation screen from the right title button. Every load goes through loadPosts,
 * which sends pageNum and pageSize as JSON; its callback either replaces the list (page 1) or
 * appends to it (later pages). pageNum and canLoadMore hold the paging state. Refresh and onResume
 * reset pageNum to 1, load-more raises it, and the callback lowers it again when a later page
 * yields nothing.
 */
package com.quavolor.xjubenapp.hao;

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
import com.quavolor.xjubenapp.api.HaoApi;
import com.quavolor.xjubenapp.adapter.HaoAdapter;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.HaoPost;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.tools.ClickUtils;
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

public class GroupActivity extends BaseActivity {
    private String TAG=GroupActivity.class.getSimpleName();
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

    private HaoAdapter  adapter;
    /**
     * Handed to the adapter, then cleared and refilled in place before each notifyDataSetChanged;
     * item clicks read from it by position.
     */
    private List<HaoPost> posts = new ArrayList<>();
    /**
     * 1-based page number sent to the server. It is incremented before a load-more request and
     * decremented when a later page comes back empty, not ok or fails.
     */
    private int pageNum=1;
    /**
     * Rows requested per page, sent with every request alongside pageNum.
     */
    private int pageSize=10;
    /**
     * Gate for load-more. It stays false until a response reports a next page or a request fails,
     * and it is cleared before each load-more request so a second scroll trigger cannot ask for
     * the same page.
     */
    private boolean canLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group);
        ButterKnife.bind(this);
        initViews();
    }

    public void initViews(){
        tvTitle.setText("扩列宣群");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HaoAdapter(R.layout.item_hao,posts);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LinearLayoutManager linearManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // findFirstVisibleItemPosition gives 0 at the top and -1 for an empty list, so a
                // pull reloads page 1 only in those cases; further down, the spinner is just
                // dismissed.
                if (linearManager.findFirstVisibleItemPosition()<= 0) {
                    pageNum = 1;
                    refreshLayout.setRefreshing(true);
                    loadPosts();
                } else {

                    refreshLayout.setRefreshing(false);

                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastClick()){
                    return;
                }
                HaoPost haoPost = posts.get(position);
                Intent intent = new Intent(GroupActivity.this,PostDetailActivity.class);
                intent.putExtra("haoPost",haoPost);
                startActivity(intent);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (canLoadMore){
                    // Cleared before the page is raised so the listener ignores further triggers
                    // until the callback sets it again; from pageNum 1 this requests page 2.
                    canLoadMore = false;
                    pageNum++;
                    loadPosts();
                }else{
                    // No further page is known, so the footer shows its end state instead of
                    // loading.
                    adapter.loadMoreEnd();

                }

            }
        },recyclerView);


    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads from page 1 on every resume, including on return from the create
        // or detail screens.
        pageNum = 1;
        loadPosts();
    }

    public void loadPosts(){

        // The body sent is {"pageNum":n,"pageSize":10} as JSON.
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("pageNum",pageNum);
            jsonObject.put("pageSize",pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),jsonObject.toString());
        HaoApi api=retrofit.create(HaoApi.class);
        Call<BaseResponse<PageInfo<HaoPost>>> call=api.getHaoList(requestBody);
        call.enqueue(new Callback<BaseResponse<PageInfo<HaoPost>>>() {
            @Override
            public void onFailure(Call<BaseResponse<PageInfo<HaoPost>>> call, Throwable t) {
                refreshLayout.setRefreshing(false);
                // Example: a load-more for page 3 fails, so pageNum drops back to 2 and
                // canLoadMore becomes true, letting the next scroll ask for page 3 again. A failed
                // page-1 load only stops the spinner.
                canLoadMore=true;
                if (pageNum > 1) {
                    pageNum--;
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onResponse(Call<BaseResponse<PageInfo<HaoPost>>> call, Response<BaseResponse<PageInfo<HaoPost>>> response) {
                BaseResponse<PageInfo<HaoPost>> baseResponse=response.body();
                if (baseResponse != null) {
                    if (baseResponse.isOk()) {
                        // Page 1 means a first load or refresh, so old rows are dropped and the
                        // new page replaces them rather than being appended.
                        if (pageNum == 1) {
                            posts.clear();
                            adapter.notifyDataSetChanged();
                        }

                        List<HaoPost> newPosts = baseResponse.getData().getList();
                        if (newPosts.size() > 0) {
                            posts.addAll(newPosts);
                            adapter.notifyDataSetChanged();
                        } else if (pageNum > 1) {
                            pageNum--;
                        }
                        // The server's hasNextPage decides whether later load-more triggers are
                        // honoured and which footer state the adapter shows.
                        if (baseResponse.getData().isHasNextPage()) {
                            canLoadMore = true;
                            adapter.loadMoreComplete();
                        } else {
                            canLoadMore = false;
                            adapter.loadMoreEnd();
                        }
                    }else if (pageNum > 1){
                        pageNum--;
                    }


                }
                    // Runs for every response, including a null body; the check covers a call that
                    // finishes after unbind has set refreshLayout to null.
                    if (refreshLayout != null){
                        refreshLayout.setRefreshing(false);
                    }

            }
        });
    }




        @OnClick(R.id.ll_back)
    public void back(){
        finish();
    }

    @OnClick(R.id.ll_right)
    public void clickRight(){
        // After the user returns from the creation screen, onResume fetches page 1 again.
        Intent intent=new Intent(this,CreateKuoLieActivity.class);
        startActivity(intent);
    }
}
