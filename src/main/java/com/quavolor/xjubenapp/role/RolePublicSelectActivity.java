/*
 * Lists public roles page by page from RoleApi and lets the user search them, inspect one or pick
 * one; the picked role goes out over the event bus and the screen closes. onCreate binds the
 * views, wires the list in initList and fetches the first page. Pull-to-refresh, load-more
 * scrolling and the search button each set pageNum and then call loadRoleList, whose callback
 * merges the results into roleList and updates hasNextPage. A later page that fails or comes back
 * empty rolls pageNum back, so the same page is requested again.
 */
package com.quavolor.xjubenapp.role;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.MyApplication;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.api.RoleApi;
import com.quavolor.xjubenapp.adapter.RolePublicAdapter;
import com.quavolor.xjubenapp.layout.RoleInfoDialog;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.WorldRoleInfo;
import com.quavolor.xjubenapp.tools.ClickUtils;
import com.quavolor.xjubenapp.tools.EventBusUtils;
import com.quavolor.xjubenapp.tools.TaggedValue;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.UserPrefs;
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

public class RolePublicSelectActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.ll_back)
    LinearLayout llBack;

    @BindView(R.id.rl_nav_title)
    RelativeLayout rlNavTitle;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.content)
    EditText content;

    @BindView(R.id.search)
    LinearLayout search;
    private RolePublicAdapter adapter;

    private String tag = RolePublicSelectActivity.class.getSimpleName();
    /**
     * One-based page index sent to the server; a successful load of page 1 replaces roleList.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Set to false as soon as a load-more starts, so a second scroll event cannot request the same
     * page twice; set back to true on failure to allow a retry.
     */
    private boolean hasNextPage = false;
    /**
     * This list is handed to the adapter and only ever changed in place, so every change is
     * followed by notifyDataSetChanged.
     */
    private List<WorldRoleInfo> roleList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role_public_select);
        ButterKnife.bind(this);
        initList();
        loadRoleList();
    }

    /**
     * Shows the dialog, then sets its window to the full display width and pins it to the bottom;
     * bindData fills it last.
     */
    private void showRoleDialog(int position){

        WorldRoleInfo info = roleList.get(position);
        RoleInfoDialog roleDialog = new RoleInfoDialog(this, info);
        roleDialog.show();
        getWindowManager();
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕·宽、高
        Point size = new Point();
        d.getSize(size);
        WindowManager.LayoutParams p = roleDialog.getWindow().getAttributes(); // 获取对话·框当前的参数值
        p.width = size.x;
        roleDialog.getWindow().setAttributes(p); //设置生效
        roleDialog.getWindow().setGravity(Gravity.BOTTOM);
        roleDialog.bindData();
    }

    /**
     * When nothing has focus, a new View is used so hideSoftInputFromWindow still gets a non-null
     * view to read a token from.
     */
    private void hideSoftInput(){
        InputMethodManager imm = (InputMethodManager) MyApplication.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        View view=getCurrentFocus();
        if(view==null){
            view=new View(this);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(),0);
    }

    public void initList(){
        //创建默认的线性LayoutManager
        adapter = new RolePublicAdapter(R.layout.item_public_role,roleList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Child clicks are split by id: ll_item opens the detail dialog and ll_select picks the
        // role. ClickUtils.isFastClick drops rapid repeats before either runs.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //处理快速点击事件
                if(ClickUtils.isFastClick()){
                    return;
                }
                switch (view.getId()){
                    case R.id.ll_item:
                        showRoleDialog(position);
                        break;
                    case R.id.ll_select:
                        selectRole(position);
                        break;
                }
            }
        });
        //设置刷新
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads only at the top of the list. findFirstVisibleItemPosition
                // returns 0 there and -1 for an empty list, and i<=0 accepts both; otherwise the
                // spinner is just stopped.
                int i = ((LinearLayoutManager)recyclerView .getLayoutManager()).findFirstVisibleItemPosition();
                if(i<=0){
                    refreshLayout.setRefreshing(true);
                    pageNum = 1;
                    loadRoleList();
                }else{
                    refreshLayout.setRefreshing(false);
                }
            }
        });
        //上滑加载更多数据
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: with pageNum 2 and hasNextPage true, a scroll clears the flag and
                // requests page 3; the response then restores the flag or ends load-more.
                if(hasNextPage){
                    hasNextPage = false;
                    pageNum++;
                    loadRoleList();
                }else{
                    adapter.loadMoreEnd();
                }

            }
        }, recyclerView);
    }

    public void loadRoleList(){
        // Without a logged-in user no request is made, and the spinner is stopped so it does not
        // keep spinning.
        if(UserPrefs.getUser() == null){
            if(refreshLayout != null) refreshLayout.setRefreshing(false);
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("userid",UserPrefs.getUser().getUserid());
            object.put("pageNum",pageNum);
            object.put("pageSize",pageSize);
            // The trimmed search box text is sent on every load when it is not empty, so refresh
            // and load-more stay within whatever query is in the box.
            if(!TextUtils.isEmpty(content.getText().toString().trim())){
                object.put("search" , content.getText().toString().trim());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        RoleApi api = retrofit.create(RoleApi.class);
        api.getPublicRole(requestBody).enqueue(new Callback<BaseResponse<PageInfo<WorldRoleInfo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<WorldRoleInfo>>> call, Response<BaseResponse<PageInfo<WorldRoleInfo>>> response) {
                BaseResponse<PageInfo<WorldRoleInfo>>  resp = response.body();
                if(resp != null){
                    if(resp.isOk()){
                        // Page 1 replaces the list: the old rows are cleared before the new ones
                        // are appended.
                        if(pageNum == 1){
                            int oldSize = roleList.size();
                            roleList.clear();
                            adapter.notifyDataSetChanged();
                        }
                        List<WorldRoleInfo> list = resp.getData().getList();
                        if(list.size()>0){
                            roleList.addAll(list);
                            adapter.notifyDataSetChanged();
                        }else if(pageNum > 1){
                            pageNum--;
                        }
                        if(resp.getData().isHasNextPage()){
                            hasNextPage = true;
                            adapter.loadMoreComplete();
                        }else{
                            hasNextPage = false;
                            adapter.loadMoreEnd();
                        }
                    }else if(pageNum > 1){
                        pageNum--;
                        hasNextPage = true;
                        adapter.loadMoreFail();
                    }
                }else if(pageNum > 1){
                    pageNum--;
                    hasNextPage = true;
                    adapter.loadMoreFail();
                }
                if(refreshLayout != null) refreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<BaseResponse<PageInfo<WorldRoleInfo>>> call, Throwable t) {
                // hasNextPage is reopened even on page 1. A failed page 3 leaves pageNum at 2, so
                // a retry asks for page 3 again.
                hasNextPage = true;
                if(pageNum > 1){
                    pageNum--;
                    adapter.loadMoreFail();
                }
                if(refreshLayout != null) refreshLayout.setRefreshing(false);
                ToastUtils.showShortToast("似乎出了点问题");
            }
        });
    }

    /**
     * Wraps the chosen role in a TaggedValue with tag 35, posts it through EventBusUtils and
     * closes the screen; pos must be a valid index into roleList.
     */
    public void selectRole(int pos){
        WorldRoleInfo info = roleList.get(pos);
        EventBusUtils.postWrapped(new TaggedValue<>(35, info));
        finish();
    }

    @OnClick ({R.id.ll_back})
    public void back(){
        finish();
    }
    @OnClick ({R.id.search})
    public void doSearch(){
        // An empty query is rejected with a toast before the fast-click check. A valid search
        // restarts from page 1 with a cleared list, so rows from the previous query never mix with
        // the new results.
        if(TextUtils.isEmpty(content.getText().toString().trim())){
            ToastUtils.showShortToast("请先输入搜索内容");
            return;
        }
        if(ClickUtils.isFastClick()){
            return;
        }
        pageNum = 1;
        hideSoftInput();
        roleList.clear();
        adapter.notifyDataSetChanged();
        loadRoleList();
    }
}
