/*
 * Shows the signed-in user's friends page by page, with load-more, and opens a friend's user page
 * on tap. loadFriends posts pageNum, pageSize and the user id as JSON. The callbacks replace or
 * append rows and set hasMore from the page's next-page flag. The load-more listener advances
 * pageNum only when hasMore is true, and it clears hasMore first, so a second trigger during a
 * request ends loading instead of requesting again. Without a stored user, LoginActivity opens
 * instead.
 */
package com.quavolor.xjubenapp.me;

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
import com.quavolor.xjubenapp.api.FriendApi;
import com.quavolor.xjubenapp.adapter.FriendAdapter;
import com.quavolor.xjubenapp.login.LoginActivity;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.FriendInfo;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.tools.ClickUtils;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.user.UserPageActvity;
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

public class FriendListActivity extends BaseActivity {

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
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * One-based page index sent to the server; a reply while it is 1 replaces the rows instead of
     * appending.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Starts false, so a load-more trigger before the first reply ends loading rather than
     * fetching page 2.
     */
    private boolean hasMore = false;
    private List<FriendInfo> friends = new ArrayList<>();
    private FriendAdapter adapter;

    private void initViews() {
        tvHomeTitle.setText("我的好友");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FriendAdapter(R.layout.item_friend, friends);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastClick()) return;
                // position indexes friends directly; this holds because the adapter was built over
                // this same list.
                FriendInfo friend = friends.get(position);
                Intent intent = new Intent(FriendListActivity.this, UserPageActvity.class);
                intent.putExtra("useridTo", friend.getUserid());
                startActivity(intent);
            }
        });
        adapter.setOnLoadMoreListener(() -> {
            if (hasMore) {
                // For example, with pageNum 1 and hasMore true, this requests page 2, and the
                // callbacks decide whether page 3 may follow.
                hasMore = false;
                pageNum++;
                loadFriends();
            } else {
                adapter.loadMoreEnd();
            }
        }, recyclerView);
    }

    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }

    private void loadFriends() {
        if (UserPrefs.getUser() == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            return;
        }
        // The spinner shows for every load, including load-more pages, and both callbacks hide it.
        refreshLayout.setRefreshing(true);
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("pageNum", pageNum);
            requestJson.put("pageSize", pageSize);
            requestJson.put("userid", UserPrefs.getUser().getUserid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody params = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestJson.toString());
        FriendApi api = retrofit.create(FriendApi.class);
        Call<BaseResponse<PageInfo<FriendInfo>>> call = api.getFriendList(params);
        call.enqueue(new Callback<BaseResponse<PageInfo<FriendInfo>>>() {
            @Override
            public void onFailure(Call<BaseResponse<PageInfo<FriendInfo>>> call, Throwable t) {
                // Re-arms load-more for a retry. With the step back below, a failed page 3 request
                // leaves pageNum at 2, so the next trigger asks for 3 again.
                hasMore = true;
                // A failed request steps pageNum back so the same page is requested again.
                pageNum--;
                adapter.loadMoreFail();
                // Guards against the field having been nulled by unbind before the reply arrived.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onResponse(Call<BaseResponse<PageInfo<FriendInfo>>> call, Response<BaseResponse<PageInfo<FriendInfo>>> response) {
                BaseResponse<PageInfo<FriendInfo>> body = response.body();
                if (body != null) {
                    if (body.isOk()) {
                        // Clears before the data is read, so a first page with an empty list ends
                        // with no rows.
                        if (pageNum == 1) {
                            friends.clear();
                        }
                        PageInfo<FriendInfo> data = body.getData();
                        List<FriendInfo> list = data.getList();
                        if (list.size() > 0) {
                            friends.addAll(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            // Undoes the increment for an empty page: page 4 empty leaves pageNum
                            // 3. On page 1 it drops to 0, so a later load-more asks for page 1
                            // again and clears the rows.
                            pageNum--;
                        }
                        // 判断是否有下一页要加载
                        if (data.isHasNextPage()) {
                            hasMore = true;
                            adapter.loadMoreComplete();
                        } else {
                            hasMore = false;
                            adapter.loadMoreEnd();
                        }
                    } else {
                        // A not-ok envelope also steps back, but calls neither load-more method. A
                        // null body changes nothing except hiding the spinner.
                        pageNum--;
                    }
                }
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_list);
        ButterKnife.bind(this);
        initViews();
        loadFriends();
    }
}
