/*
 * Lists worlds page by page from getWorldList and lets the user pass or reject each one through a
 * yes/no dialog. onCreate binds the views, initView wires the adapter, load-more and
 * pull-to-refresh listeners, and loadWorldList fetches page pageNum of pageSize items. pageNum,
 * hasMorePages and worldList form shared state: the listeners change them before a request, and
 * the Retrofit callbacks, which run on the main thread, confirm or roll them back. A dialog choice
 * goes to auditWorld, which posts the decision and keeps a progress dialog up until the reply
 * arrives.
 */
package com.quavolor.xjubenapp.newworld;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.adapter.WorldAllAdapter2;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.WorldInfo;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.WenziPrefs;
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

public class WorldAuditActivity extends BaseActivity {

    @BindView(R.id.iv_left) ImageView ivLeft;
    @BindView(R.id.ll_back) LinearLayout llBack;
    @BindView(R.id.tv_home_title) TextView tvHomeTitle;
    @BindView(R.id.tv_home_title_right) TextView tvHomeTitleRight;
    @BindView(R.id.ll_title_text_right) LinearLayout llTitleTextRight;
    @BindView(R.id.iv_home_right) ImageView ivHomeRight;
    @BindView(R.id.ll_title_right) LinearLayout llTitleRight;
    @BindView(R.id.rl_nav_title) RelativeLayout rlNavTitle;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.refresh_layout) SwipeRefreshLayout refreshLayout;

    /**
     * Built over the same worldList instance, so clearing or appending to worldList and then
     * calling notifyDataSetChanged is how rows change on screen.
     */
    private WorldAllAdapter2 worldAdapter;
    private String tag= WorldAuditActivity.class.getSimpleName();
    /**
     * pageNum is the 1-based page asked for next: load-more adds one, refresh resets it to 1, and
     * each failed or empty reply subtracts one.
     */
    private int pageNum=1,pageSize=10;
    private List<WorldInfo> worldList=new ArrayList<>();
    /**
     * Acts as a one-shot permit for load-more: it is cleared when a page is requested and set
     * again only when a reply reports a next page or when a request fails.
     */
    private boolean hasMorePages=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_list);
        ButterKnife.bind(this);
        // initView must run before loadWorldList because the response callback uses worldAdapter.
        initView();
        loadWorldList();
    }

    public void initView(){
        tvHomeTitle.setText("异世界审核");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        worldAdapter=new WorldAllAdapter2(R.layout.item_world6,worldList);
        recyclerView.setAdapter(worldAdapter);
        worldAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes worldList directly, which matches the adapter because both
                // share the same list.
                WorldInfo info= worldList.get(position);
                switch (view.getId()){
                    case R.id.ll_audit:
                        showAuditDialog(info);
                        break;
                }
            }
        });
        worldAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (hasMorePages){
                    // Clearing the flag before the request means a second load-more event while
                    // this one is in flight falls to loadMoreEnd instead of advancing pageNum
                    // again.
                    hasMorePages=false;
                    pageNum++;
                    loadWorldList();
                }else{
                    worldAdapter.loadMoreEnd();
                }
            }
        },recyclerView);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LinearLayoutManager manager= (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
                // Refresh runs only when the list is at its top; findFirstVisibleItemPosition
                // gives 0 there, or -1 when the list is empty. Anywhere else the spinner is
                // stopped at once.
                if (firstVisibleItemPosition<=0){
                    // Going back to page 1 makes the response handler clear worldList before it
                    // adds the new rows.
                    pageNum=1;
                    refreshLayout.setRefreshing(true);
                    loadWorldList();
                }else{
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    public void loadWorldList(){
        // The request body is JSON such as {"pageNum":2,"pageSize":10}.
        JSONObject params=new JSONObject();
        try {
            params.put("pageNum",pageNum);
            params.put("pageSize",pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestParams = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),params.toString());
        retrofit.create(WorldApi.class).getWorldList(requestParams)
                .enqueue(new Callback<BaseResponse<PageInfo<WorldInfo>>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<PageInfo<WorldInfo>>> call, Response<BaseResponse<PageInfo<WorldInfo>>> response) {
                        BaseResponse<PageInfo<WorldInfo>> result=response.body();
                        // A null body is handled like a non-ok result: pageNum is rolled back and
                        // load-more is re-armed.
                        if (result!=null){
                            if (result.isOk()){
                                // Page 1 means a first load or a refresh, so the old rows are
                                // dropped before the new page is appended.
                                if (pageNum==1){
                                    int size=worldList.size();
                                    worldList.clear();
                                    worldAdapter.notifyDataSetChanged();
                                }
                                List<WorldInfo> list=result.getData().getList();
                                if (list.size()>0) {
                                    worldList.addAll(list);
                                    worldAdapter.notifyDataSetChanged();
                                }else{
                                    // An empty page undoes the increment, so the next load-more
                                    // asks for the same page again; for example, an empty page 3
                                    // leaves pageNum at 2.
                                    pageNum--;
                                }
                                // The server's next-page flag decides the footer: true re-arms
                                // load-more, and false ends it, so further scrolling makes no
                                // request.
                                if (result.getData().isHasNextPage()){
                                    hasMorePages=true;
                                    worldAdapter.loadMoreComplete();
                                }else{
                                    hasMorePages=false;
                                    worldAdapter.loadMoreEnd();
                                }
                            }else{
                                // A non-ok result also rolls pageNum back and re-arms load-more.
                                pageNum--;
                                hasMorePages=true;
                                worldAdapter.loadMoreFail();
                            }
                        }else{
                            pageNum--;
                            hasMorePages=true;
                            worldAdapter.loadMoreFail();
                        }
                        if (refreshLayout!=null){
                            refreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<PageInfo<WorldInfo>>> call, Throwable t) {
                        // Rolls pageNum back and re-arms load-more so that scrolling again
                        // requests the same page.
                        pageNum--;
                        hasMorePages=true;
                        if (refreshLayout!=null){
                            refreshLayout.setRefreshing(false);
                        }
                        worldAdapter.loadMoreFail();
                        ToastUtils.showShortToast("似乎出了点问题");
                        // Stores the failure text, prefixed with this class's simple name and a
                        // colon, together with a false isErrorSend flag, in WenziPrefs.
                        WenziPrefs.putWenziBoolean("isErrorSend",false);
                        WenziPrefs.putWenziString("errorInfo",tag+":"+t.getMessage());
                    }
                });
    }

    /**
     * Posts userid, wid and isOk as a Gson-built JSON map. The dialog passes 1 for its positive
     * button and 3 for its negative one. The list is not reloaded afterwards, so the row stays
     * until a refresh.
     */
    public void auditWorld(int isOK,WorldInfo info){
        // The progress dialog is shown only when it is not already up, so overlapping calls share
        // one dialog.
        if (!appHelper.isShowing()){
            appHelper.setMessage("正在处理");
            appHelper.show();
        }
        Map<String,Object> params=new HashMap<>();
        params.put("userid", UserPrefs.getUser().getUserid());
        params.put("wid",info.getWid());
        params.put("isOk",isOK);

        RequestBody requestParams = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(params));
        retrofit.create(WorldApi.class).auditResult(requestParams)
                .enqueue(new Callback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                        // The dialog is dismissed on both success and failure. Only a non-null
                        // body produces a toast with the server message; onFailure shows nothing.
                        if (appHelper!=null){
                            appHelper.dismiss();
                        }
                        BaseResponse<String> result=response.body();
                        if (result!=null){
                            ToastUtils.showShortToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                        if (appHelper!=null){
                            appHelper.dismiss();
                        }
                    }
                });
    }

    public void showAuditDialog(WorldInfo info){
        // The dialog is cancelable, so closing it without pressing a button sends no audit
        // request.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setIcon(R.mipmap.app_icon)
                .setTitle("审查")
                .setMessage("审查通过")
                .setCancelable(true)
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        auditWorld(1,info);
                    }
                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        auditWorld(3,info);
                    }
                }).create();
        dialog.show();
    }

    @OnClick(R.id.ll_back)
    public void back(){
        finish();
    }
}
