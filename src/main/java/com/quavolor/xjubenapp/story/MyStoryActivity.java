/*
 * Shows the signed-in user's chapters in a paged, pull-to-refresh list and lets the user create a
 * new story. loadChapters posts pageNum, pageSize and userid as JSON and merges the returned page
 * into the shared chapters list that StoryAdapter displays: page 1 replaces the list and later
 * pages append. pageNum and canLoadMore are shared by the refresh listener, the load-more listener
 * and the response callbacks, and failed or empty loads step pageNum back so the next attempt asks
 * for the same page. Tapping a row or creating a story opens ChapterDetailActivity with the
 * chapter in the chapterInfo extra.
 */
package com.quavolor.xjubenapp.story;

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
import com.quavolor.xjubenapp.api.StoryApi;
import com.quavolor.xjubenapp.adapter.StoryAdapter;
import com.quavolor.xjubenapp.home.ChapterDetailActivity;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.ChapterInfo;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyStoryActivity extends BaseActivity {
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
    private StoryAdapter adapter;
    /**
     * Prefix for the errorInfo string saved on a network failure; a timeout message, for example,
     * is stored as "MyStoryActivity:" followed by that message.
     */
    private String tag = MyStoryActivity.class.getSimpleName();
    /**
     * Backing list handed to StoryAdapter in initViews; the callbacks change this same list and
     * then notify the adapter, so it must not be replaced with a new list object.
     */
    private List<ChapterInfo> chapters = new ArrayList<>();
    /**
     * 1-based page of the most recent request; load-more increments it before requesting, and
     * failed or empty responses step it back.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Gate for the load-more listener. It is true only after a page reports a next page or after a
     * failed load, and it is cleared before each load-more request so a second trigger while one
     * is in flight does not ask for another page.
     */
    private boolean canLoadMore = false;

    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }

    /**
     * Requires a signed-in user, then asks the server to create a story for that userid and opens
     * ChapterDetailActivity with the returned chapter as the chapterInfo extra. Rejections toast
     * the server message, and network failures only close the progress dialog.
     */
    @OnClick(R.id.ll_right)
    public void toCreate() {
        if(UserPrefs.getUser()==null){
            ToastUtils.showShortToast("请先登录");
            return;
        }

        // Shows the progress dialog only if it is not already up, so a repeat tap does not stack a
        // second show call.
        if(!appHelper.isShowing()){
            appHelper.setMessage("正在处理");
            appHelper.show();
        }

        // 访问接口
        Map<String,Object> params = new HashMap<>();
        params.put("userid",UserPrefs.getUser().getUserid());
        Gson jc = new Gson();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jc.toJson(params));
        StoryApi storyApi = retrofit.create(StoryApi.class);
        Call<BaseResponse<ChapterInfo>> call = storyApi.addStory(body);
        call.enqueue(new Callback<BaseResponse<ChapterInfo>>() {
            @Override
            public void onResponse(Call<BaseResponse<ChapterInfo>> call, Response<BaseResponse<ChapterInfo>> response) {
                if(appHelper!=null){
                    appHelper.dismiss();
                }

                BaseResponse<ChapterInfo> resp = response.body();
                // Retrofit gives a null body for non-2xx responses, which are dropped here without
                // a message.
                if(resp!=null){
                    if(resp.isOk()){
                        Intent intent = new Intent(MyStoryActivity.this, ChapterDetailActivity.class);
                        intent.putExtra("chapterInfo", resp.getData());
                        startActivity(intent);
                    }else{
                        ToastUtils.showShortToast(resp.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<ChapterInfo>> call, Throwable t) {
                if(appHelper!=null){
                    appHelper.dismiss();
                }
            }
        });
    }

    /**
     * Sets up the title bar, the list and its adapter, item taps, pull-to-refresh and load-more.
     * It must run after ButterKnife.bind, since every bound view field is used here.
     */
    public void initViews(){
        rlNavTitle.setBackgroundColor(getResources().getColor(R.color.white));
        tvTitle.setText("戏文");

        // The adapter reads from chapters directly, so appending to that list and then notifying
        // is how new rows appear.
        adapter = new StoryAdapter(R.layout.item_story, chapters);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(MyStoryActivity.this, ChapterDetailActivity.class);
                // The position indexes chapters directly, which matches because the adapter shows
                // exactly that list.
                intent.putExtra("chapterInfo", chapters.get(position));
                startActivity(intent);
            }
        });

        //下拉刷新
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // findFirstVisibleItemPosition returns 0 at the top and -1 when nothing is shown,
                // so both cases restart from page 1. A refresh gesture anywhere else just cancels
                // the spinner.
                LinearLayoutManager lm = (LinearLayoutManager)recyclerView.getLayoutManager();
                int firstItemPosition = lm.findFirstVisibleItemPosition();
                if(firstItemPosition<=0){
                    pageNum = 1;
                    refreshLayout.setRefreshing(true);
                    loadChapters();
                }else{
                    refreshLayout.setRefreshing(false);
                }
            }
        });

        //上拉加载
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: after page 1 reported a next page, canLoadMore is true, so this clears
                // it and requests page 2. A trigger while the flag is false ends load-more
                // instead.
                if(canLoadMore){
                    canLoadMore = false;
                    pageNum++;
                    loadChapters();
                }else{
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);
    }

    /**
     * Posts pageNum, pageSize and userid as JSON to getStoryList and merges the reply into
     * chapters, and the adapter's load-more state follows hasNextPage. Without a signed-in user it
     * only stops the refresh spinner and leaves pageNum as it is.
     */
    public void loadChapters(){

        if(UserPrefs.getUser()==null){
            if(refreshLayout!=null){
                refreshLayout.setRefreshing(false);
            }
            return;
        }

        JSONObject requestBodyJson = new JSONObject();
        // A JSONException is only logged, so the request still goes out with whatever fields were
        // set.
        try {
            requestBodyJson.put("pageNum", pageNum);
            requestBodyJson.put("pageSize", pageSize);
            requestBodyJson.put("userid", UserPrefs.getUser().getUserid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestBodyJson.toString());
        final StoryApi userApi = retrofit.create(StoryApi.class);
        Call<BaseResponse<PageInfo<ChapterInfo>>> call = userApi.getStoryList(body);
        call.enqueue(new Callback<BaseResponse<PageInfo<ChapterInfo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<ChapterInfo>>> call, Response<BaseResponse<PageInfo<ChapterInfo>>> response) {

                BaseResponse<PageInfo<ChapterInfo>> resp = response.body();
                if(resp!=null){
                    if(resp.isOk()){
                        // Page 1 comes from a refresh or a resume, so the old rows are cleared and
                        // the adapter notified before appending; otherwise a refresh would
                        // duplicate the list.
                        if(pageNum==1){
                            int size = chapters.size();
                            chapters.clear();
                            adapter.notifyDataSetChanged();
                        }
                        List<ChapterInfo> data = resp.getData().getList();
                        if(data.size()>0){
                            chapters.addAll(data);
                            adapter.notifyDataSetChanged();
                        }else{
                            // An empty page steps pageNum back so the next load asks for the same
                            // page again. On page 1 this takes pageNum to 0 until a refresh or
                            // onResume sets it to 1.
                            pageNum--;
                        }

                        // 是否有下一页
                        if(resp.getData().isHasNextPage()){
                            canLoadMore = true;
                            adapter.loadMoreComplete();
                        }else{
                            canLoadMore = false;
                            adapter.loadMoreEnd();
                        }
                    }else{
                        // A server rejection steps back past the page just requested, never below
                        // 1, and re-enables load-more so the next scroll retries that page.
                        if(pageNum>1){
                            pageNum--;
                        }
                        canLoadMore = true;
                        adapter.loadMoreFail();
                    }
                }else{
                    // A null body, for example from a non-2xx status, is handled the same way as a
                    // rejection.
                    if(pageNum>1){
                        pageNum--;
                    }
                    canLoadMore = true;
                    adapter.loadMoreFail();
                }
                // Runs after every branch so the refresh spinner never stays on once a reply
                // arrives.
                if(refreshLayout!=null){
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<PageInfo<ChapterInfo>>> call, Throwable t) {
                if(refreshLayout!=null){
                    refreshLayout.setRefreshing(false);
                }
                canLoadMore = true;
                if(pageNum>1){
                    pageNum--;
                    adapter.loadMoreFail();
                }
                ToastUtils.showShortToast("似乎出了点问题");
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", tag+":"+t.getMessage());
            }
        });
    }

    /**
     * Uses the adapter created in initViews, so it must run after that; the inflated story_empty
     * view is shown while chapters is empty.
     */
    public void initEmptyView(){
        View view = getLayoutInflater().inflate(R.layout.story_empty, null);
        adapter.setEmptyView(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_story);

        // Binding must happen before initViews, which reads the bound view fields.
        ButterKnife.bind(this);

        initViews();
        initEmptyView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the first one after onCreate, reloading from page 1.
        pageNum = 1;
        loadChapters();
    }
}
