/*
 * Lists the chapters of one work, passed in as the "worksInfo" extra, by fetching them page by
 * page from the server, and lets the user open, delete or create a chapter. initView sets up the
 * title bar, an adapter built on the chapters list, and the adapter's load-more and child-click
 * listeners. onResume then resets to page one and calls loadChapters, so the list is fetched again
 * whenever the screen returns to the foreground. pageNum and hasMore are shared between the
 * load-more listener and the request callbacks, and both are rolled back when a page fails or
 * comes back empty. Deleting goes through a confirmation dialog, and the add button calls
 * toCreate.
 */
package com.quavolor.xjubenapp.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.adapter.ChapterAdapter;
import com.quavolor.xjubenapp.api.WorksApi;
import com.quavolor.xjubenapp.layout.OneItemDialog;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.ChapterInfo;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.WorksInfo;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.chad.library.adapter.base.BaseQuickAdapter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChapterActivity extends BaseActivity {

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

    private ChapterAdapter chapterAdapter;
    /**
     * Prefixes the message saved under "errorInfo" when a chapter request fails, for example
     * "ChapterActivity:timeout".
     */
    private String tag = ChapterActivity.class.getSimpleName();

    /**
     * Read from the intent in initView. loadChapters and toCreate send its wid, so the screen
     * depends on this extra.
     */
    private WorksInfo worksInfo;

    /**
     * Passed to the adapter in initView. loadChapters and deleteChapter change this list and then
     * call the adapter's notify methods.
     */
    private List<ChapterInfo> chapters = new ArrayList<>();
    /**
     * The 1-based page to fetch next. The load-more listener raises it, and it is lowered again
     * when that page fails or comes back empty.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    // 用于加载更多控制
    private boolean hasMore = false;

    public void initView(){
        tvHomeTitle.setText("戏文章节");
        llTitleRight.setVisibility(View.VISIBLE);
        ivHomeRight.setImageResource(R.mipmap.icon_add1);
        // This extra is read here, before onResume triggers the first request, so worksInfo is
        // already set when loadChapters needs its wid.
        worksInfo = (WorksInfo)getIntent().getSerializableExtra("worksInfo");
        chapterAdapter = new ChapterAdapter(R.layout.item_chapter, chapters);
        recyclerView.setLayoutManager(new LinearLayoutManager(ChapterActivity.this));
        recyclerView.setAdapter(chapterAdapter);
        // 监听分页加载
        chapterAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // hasMore is cleared before the request. A second trigger while this page is
                // pending then ends the load-more instead of asking for the same page twice. The
                // response or a failure sets hasMore again.
                if(hasMore){
                    hasMore = false;
                    pageNum++;
                    loadChapters();
                }else {
                    chapterAdapter.loadMoreEnd();
                }
            }
        }, recyclerView);

        // 绑定子控件事件
        chapterAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes into chapters, so it is only valid while that list matches
                // what the adapter shows.
                switch (view.getId()){
                    case R.id.ll_func:
                        confirmDelete(position);
                        break;
                    case R.id.ll_chapter_item:
                        Intent intent = new Intent(ChapterActivity.this, ChapterDetailActivity.class);
                        intent.putExtra("chapterInfo", chapters.get(position));
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    public void loadChapters(){
        // With no stored user, nothing is requested and the list keeps its current content.
        if (UserPrefs.getUser() == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("wid", worksInfo.getWid());
        }catch (JSONException e){
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());

        WorksApi worksApi = retrofit.create(WorksApi.class);
        worksApi.getChapterList(requestBody)
                .enqueue(new Callback<BaseResponse<PageInfo<ChapterInfo>>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<PageInfo<ChapterInfo>>> call, Response<BaseResponse<PageInfo<ChapterInfo>>> response) {
                        BaseResponse<PageInfo<ChapterInfo>> baseResponse = response.body();
                        if(baseResponse != null){
                            if(baseResponse.isOk()) {
                                // A response for page one replaces the list, so a reload after
                                // onResume does not append copies of chapters already shown.
                                if (pageNum == 1) {
                                    int oldChapterSize = chapters.size();
                                    chapters.clear();
                                    chapterAdapter.notifyDataSetChanged();
                                }
                                List<ChapterInfo> chapterInfos = baseResponse.getData().getList();
                                // An empty page undoes the increment. For example, if page 3
                                // returns nothing, pageNum goes back to 2 and the next load-more
                                // asks for page 3 again.
                                if(chapterInfos.size() > 0){
                                    chapters.addAll(chapterInfos);
                                    chapterAdapter.notifyDataSetChanged();
                                }else {
                                    pageNum --;
                                }
                                // The server's hasNextPage decides whether scrolling may fetch
                                // more. For example, a first page of 10 with more to come sets
                                // hasMore, and the next scroll requests page 2.
                                if(baseResponse.getData().isHasNextPage()){
                                    hasMore = true;
                                    chapterAdapter.loadMoreComplete();
                                }else {
                                    hasMore = false;
                                    chapterAdapter.loadMoreEnd();
                                }
                            }else {
                                // A reply that is not OK also takes back the page increment.
                                pageNum--;
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<PageInfo<ChapterInfo>>> call, Throwable t) {
                        // After a network failure, hasMore is set so that load-more can be tried
                        // again. For later pages the page number is rolled back and the adapter
                        // shows its load-failed state, while a failed first page only shows the
                        // toast.
                        hasMore = true;
                        if (pageNum > 1) {
                            pageNum--;
                            chapterAdapter.loadMoreFail();
                        }
                        ToastUtils.showShortToast("似乎出了点问题");
                        // The error flag and the tag-prefixed message are stored through
                        // WenziPrefs.
                        WenziPrefs.putWenziBoolean("isErrorSend", false);
                        WenziPrefs.putWenziString("errorInfo", tag+":"+t.getMessage());

                    }
                });


    }

    public void deleteChapter(int position){
        // The progress dialog from BaseActivity is shown once here and dismissed in both
        // callbacks.
        if(!appHelper.isShowing()){
            appHelper.setMessage("正在加载");
            appHelper.show();
        }
        ChapterInfo chapterInfo = chapters.get(position);
        Map<String,Object> map = new HashMap<>();
        // The body is a JSON object with userid and cid, built with Gson from this map.
        map.put("userid", UserPrefs.getUser().getUserid());
        map.put("cid", chapterInfo.getCid());
        Gson gson = new Gson();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , gson.toJson(map));

        WorksApi worksApi = retrofit.create(WorksApi.class);
        worksApi.delChapter(requestBody).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if(appHelper != null){
                    appHelper.dismiss();
                }
                BaseResponse<String> baseResponse = response.body();
                if(baseResponse != null){
                    // The server's message is shown whether or not the deletion succeeded.
                    ToastUtils.showShortToast(baseResponse.getMsg());
                    if(baseResponse.isOk()) {
                        chapters.remove(position);
                        // Removing the last chapter triggers a full refresh. Otherwise only the
                        // removed row is notified, so it is animated out.
                        if(chapters.size() == 0){
                            chapterAdapter.notifyDataSetChanged();
                        }else {
                            chapterAdapter.notifyItemRemoved(position);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if(appHelper != null){
                    appHelper.dismiss();
                }
            }
        });

    }

    private void confirmDelete(int position){
        ChapterInfo chapterInfo = chapters.get(position);

        OneItemDialog oneItemDialog = new OneItemDialog();
        // The dialog offers the single action "删除戏文". Nothing is deleted until that item is
        // tapped, which calls deleteChapter with the same position.
        oneItemDialog.show(this, "删除戏文");

        // 设置回调监听
        oneItemDialog.setItemOneListener(new OneItemDialog.ItemOneListener() {
            @Override
            public void onClick() {
                deleteChapter(position);
            }
        });

    }

    @OnClick(R.id.ll_back)
    public void back(){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter2);
        ButterKnife.bind(ChapterActivity.this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting to page one makes loadChapters replace the list rather than append to it, so
        // the list matches the server when the user comes back from ChapterDetailActivity.
        pageNum = 1;
        loadChapters();
    }

    @OnClick(R.id.ll_title_right)
    public void toCreate(){
        // First asks the server to create a chapter for this work, sending userid and wid, and
        // only then opens ChapterDetailActivity on the chapter it returns. A rejected request
        // shows the server's message, and a network failure only closes the progress dialog.
        if(!appHelper.isShowing()){
            appHelper.setMessage("正在处理");
            appHelper.show();
        }
        Map<String,Object> map = new HashMap<>();
        map.put("userid", UserPrefs.getUser().getUserid());
        map.put("wid", worksInfo.getWid());
        Gson gson = new Gson();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , gson.toJson(map));
        WorksApi worksApi = retrofit.create(WorksApi.class);
        worksApi.addChapter(requestBody).enqueue(new Callback<BaseResponse<ChapterInfo>>() {
            @Override
            public void onResponse(Call<BaseResponse<ChapterInfo>> call, Response<BaseResponse<ChapterInfo>> response) {
                if(appHelper != null){
                    appHelper.dismiss();
                }
                BaseResponse<ChapterInfo> baseResponse = response.body();
                if(baseResponse != null){
                    if(baseResponse.isOk()) {
                        ChapterInfo chapterInfo = baseResponse.getData();
                        Intent intent = new Intent(ChapterActivity.this, ChapterDetailActivity.class);
                        intent.putExtra("chapterInfo", chapterInfo);
                        startActivity(intent);
                    }else{
                        ToastUtils.showShortToast(baseResponse.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<ChapterInfo>> call, Throwable t) {
                if(appHelper != null){
                    appHelper.dismiss();
                }
            }
        });

    }
}
