/*
 * Shows a paged list of public roles fetched through RoleApi, optionally filtered by the trimmed
 * text in the search box, and hands the tapped role to event-bus listeners before closing.
 * onCreate binds the views, builds the adapter over the searchResults list and requests page 1.
 * doSearch resets to page 1 and clears the list, while the adapter's load-more callback advances
 * pageNum. Every request goes through loadRoles. Its callback appends results, rolls pageNum back
 * when a page is empty or fails, and sets canLoadMore from the server's hasNextPage flag, so the
 * next scroll either fetches a page or ends loading.
 */
package com.quavolor.xjubenapp.role;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.MyApplication;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.api.RoleApi;
import com.quavolor.xjubenapp.adapter.WorldRoleAdapter2;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.WorldRoleInfo;
import com.quavolor.xjubenapp.tools.ClickUtils;
import com.quavolor.xjubenapp.tools.EventBusUtils;
import com.quavolor.xjubenapp.tools.TaggedValue;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PublicRoleSearchActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.search)
    LinearLayout search;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private WorldRoleAdapter2 adapter;
    /**
     * Passed to the adapter in setupRecyclerView and only changed in place, each time followed by
     * notifyDataSetChanged.
     */
    private List<WorldRoleInfo> searchResults = new ArrayList<>();
    /**
     * One-based page index sent to the server. It is incremented before a load-more request and
     * decremented when that request fails or returns an empty page, so a retry asks for the same
     * page again.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Gate for load-more. It is set true only when the last response reported another page or
     * failed. It is cleared as soon as a load-more starts, so a scroll event during a request ends
     * loading instead of sending a duplicate request.
     */
    private boolean canLoadMore = false;
    private int selectedPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_role_search);
        ButterKnife.bind(this);
        setupRecyclerView();
        loadRoles();
    }
    /**
     * Closes the soft keyboard. When nothing holds focus, a fresh View is created so there is
     * still an object to take a window token from.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) MyApplication.getInstance()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (view == null) {
            view = new View(this);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(),
                0);
    }

    /**
     * Must run after ButterKnife.bind, which fills recyclerView, and before loadRoles, whose
     * callback uses adapter.
     */
    public void setupRecyclerView(){
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WorldRoleAdapter2(R.layout.item_role,searchResults);
        recyclerView.setAdapter(adapter);
        // 设置点击事件监听
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Drops taps that ClickUtils reports as too fast, so a double tap cannot select
                // twice and post two events.
                if (ClickUtils.isFastClick()) return;
                selectRole(position);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (canLoadMore){
                    canLoadMore = false;
                    pageNum++;
                    loadRoles();
                }else{
                    adapter.loadMoreEnd();
                }
            }
        },recyclerView);
    }
    public void loadRoles(){
        // The body holds pageNum, pageSize and, only for a non-blank box, search. For example, the
        // first page for "abc" sends pageNum 1, pageSize 10 and search "abc"; an all-space box
        // leaves the search key out.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
            if (!TextUtils.isEmpty(content.getText().toString().trim())) {
                jsonObject.put("search", content.getText().toString().trim());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        RoleApi api = retrofit.create(RoleApi.class);
        api.getPublicRole(requestBody).enqueue(new Callback<BaseResponse<PageInfo<WorldRoleInfo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<WorldRoleInfo>>> call, Response<BaseResponse<PageInfo<WorldRoleInfo>>> response) {
                BaseResponse<PageInfo<WorldRoleInfo>> result = response.body();
                if (result != null) {
                    if (result.isOk()) {
                        // Page 1 replaces rather than appends, so the list is emptied here. The
                        // first load from onCreate depends on this, and so does a search even
                        // though doSearch has already cleared the list.
                        if (pageNum == 1){
                            int oldSize = searchResults.size();
                            searchResults.clear();
                            adapter.notifyDataSetChanged();
                        }
                        List<WorldRoleInfo> roleList = result.getData().getList();
                        if (roleList.size() > 0){
                            searchResults.addAll(roleList);
                            adapter.notifyDataSetChanged();
                        }else{
                            // An empty page undoes the increment. For example, if page 3 comes
                            // back empty, pageNum returns to 2 and a later load asks for page 3
                            // again.
                            pageNum--;
                        }
                        if (result.getData().isHasNextPage()){
                            canLoadMore = true;
                            adapter.loadMoreComplete();
                        }else{
                            canLoadMore = false;
                            adapter.loadMoreEnd();
                        }
                    } else {
                        // A non-ok reply, or a missing body below, is handled like a failed page:
                        // pageNum is rolled back and loading is re-armed, so the adapter's retry
                        // asks for the same page.
                        pageNum--;
                        canLoadMore = true;
                        adapter.loadMoreFail();
                    }
                } else {
                    pageNum--;
                    canLoadMore = true;
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<PageInfo<WorldRoleInfo>>> call, Throwable t) {
                // Network failure takes the same rollback as a bad reply and also shows a short
                // toast.
                pageNum--;
                canLoadMore = true;
                adapter.loadMoreFail();
                ToastUtils.showShortToast("似乎出了点问题");
            }
        });
    }
    public void selectRole(int position){
        // position comes from the adapter and indexes searchResults directly, so the list and the
        // adapter must stay in step. The role is posted wrapped in a TaggedValue with tag 40.
        WorldRoleInfo roleInfo = searchResults.get(position);
        EventBusUtils.postWrapped(new TaggedValue<>(40, roleInfo));
        finish();
    }
    @OnClick(R.id.ll_back)
    public void back(){
        finish();
    }
    @OnClick(R.id.search)
    public void doSearch(){
        // A blank query is refused with a toast, so this button never reloads the unfiltered list.
        if (TextUtils.isEmpty(content.getText().toString().trim())) {
            ToastUtils.showShortToast("请先输入搜索内容");
            return;
        }
        pageNum = 1;
        hideKeyboard();
        searchResults.clear();
        adapter.notifyDataSetChanged();
        loadRoles();
    }
}
