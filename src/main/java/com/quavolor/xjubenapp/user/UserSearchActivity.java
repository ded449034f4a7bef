/*
 * Lets the user search for other users by text and browse the matches as a paged list. onCreate
 * binds the views, sets up the list through initRecycler and sends a first request. doSearch
 * restarts from page 1 with the typed text, and the load-more listener walks through further
 * pages. loadUsers posts pageNum, pageSize and the trimmed search text through the inherited
 * retrofit client and merges the results into userList, which the adapter displays directly. The
 * listener and the response callback share pageNum and canLoadMore, and the callback rolls the
 * page back on any empty, refused or failed answer.
 */
package com.quavolor.xjubenapp.user;

import android.content.Context;
import android.content.Intent;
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
import com.quavolor.xjubenapp.api.UserApi;
import com.quavolor.xjubenapp.adapter.UserAdapter;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.UserVo1;
import com.quavolor.xjubenapp.tools.ClickUtils;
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

/**
 * 搜索列表界面
 */
public class UserSearchActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.search)
    LinearLayout search;

    // 用户列表
    private List<UserVo1> userList = new ArrayList<>();
    private UserAdapter adapter;
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Set true when the server reports another page or when a request fails, so the next scroll
     * asks for the next page or for the same page again.
     */
    private boolean canLoadMore = false;

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        // The service is taken from the application context, but the window token still comes from
        // a view in this activity.
        InputMethodManager imm = (InputMethodManager) MyApplication.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        // With nothing focused, a new View stands in so that getWindowToken is called on an
        // existing object.
        if (view == null) {
            view = new View(this);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void initRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new UserAdapter(R.layout.item_user, userList);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 快速点击校验
                if (ClickUtils.isFastClick()) return;

                // Opens the tapped user's profile under the useridTo key, the same key the
                // fragment uses when it opens a profile.
                UserVo1 user = userList.get(position);
                Intent intent = new Intent(UserSearchActivity.this, UserPageActvity.class);
                intent.putExtra("useridTo", user.getUserid());
                startActivity(intent);
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Clearing canLoadMore first means a trigger during a pending request ends loading
                // instead of requesting another page.
                if (canLoadMore) {
                    canLoadMore = false;
                    pageNum++;
                    loadUsers();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);
    }

    /**
     * 加载用户列表
     */
    public void loadUsers() {
        JSONObject json = new JSONObject();
        try {
            json.put("pageNum", pageNum);
            json.put("pageSize", pageSize);
            // The term is read when the request is sent, so load-more requests use whatever the
            // field holds at that moment.
            json.put("search", content.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), json.toString());
        UserApi api = retrofit.create(UserApi.class);
        api.searchUser(requestBody).enqueue(new Callback<BaseResponse<PageInfo<UserVo1>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<UserVo1>>> call, Response<BaseResponse<PageInfo<UserVo1>>> response) {
                BaseResponse<PageInfo<UserVo1>> body = response.body();
                if (null != body) {
                    // 查询成功
                    if (body.isOk()) {
                        // Page 1 replaces the results instead of appending to them.
                        if (pageNum == 1) {
                            userList.clear();
                            adapter.notifyDataSetChanged();
                        }

                        List<UserVo1> users = body.getData().getList();
                        if (users.size() > 0) {
                            userList.addAll(users);
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty page rolls back the increment: requesting page 4 and
                            // getting nothing leaves pageNum at 3.
                            pageNum--;
                        }

                        if (body.getData().isHasNextPage()) {
                            canLoadMore = true;
                            adapter.loadMoreComplete();
                        } else {
                            canLoadMore = false;
                            adapter.loadMoreEnd();
                        }
                    } else {
                        // Unlike an empty page, a refused query marks the load as failed and
                        // re-enables loading, so the same page is asked for again.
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
            public void onFailure(Call<BaseResponse<PageInfo<UserVo1>>> call, Throwable t) {
                // A failed request for page 2 leaves pageNum at 1 and canLoadMore true, so the
                // retry asks for page 2.
                pageNum--;
                canLoadMore = true;
                adapter.loadMoreFail();
            }
        });
    }

    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }

    @OnClick({R.id.search})
    public void doSearch() {
        // Input made only of whitespace counts as empty and only shows a prompt.
        if (TextUtils.isEmpty(content.getText().toString().trim())) {
            ToastUtils.showShortToast("请先输入搜索内容");
            return;
        }

        // The page is reset so that the callback's page-1 branch applies, and the list is cleared
        // here so the old results disappear at once.
        pageNum = 1;
        hideKeyboard();
        userList.clear();
        adapter.notifyDataSetChanged();
        loadUsers();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and initRecycler must run before
        // loadUsers because the callback uses the adapter.
        setContentView(R.layout.activity_user_search);
        ButterKnife.bind(UserSearchActivity.this);

        initRecycler();
        loadUsers();
    }
}
