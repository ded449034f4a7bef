/*
 * Shows a paged list of users in a RecyclerView, loaded from getFansList or getFollowList for the
 * user id passed in the intent, with the choice made by the fansType extra. onCreate binds the
 * views, configures the list, requests page 1 and posts a read report for the logged-in user.
 * Scrolling to the end calls loadFans() again with pageNum advanced. Each reply is merged into
 * fansList, which the adapter shares, and its next-page flag decides through hasMore whether
 * another page may be requested. pageNum and hasMore are shared by the scroll listener and the
 * network callbacks.
 */
package com.quavolor.xjubenapp.me;

import android.os.Bundle;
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
import com.quavolor.xjubenapp.adapter.FansAdapter;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.FansInfo;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.EndlessScrollListener;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FansActivity extends BaseActivity {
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

    /**
     * Built once in initView() around fansList, so changing fansList and calling
     * notifyDataSetChanged() is how new rows appear.
     */
    private FansAdapter adapter;
    /**
     * 1-based page index sent to the server; raised before each load-more and stepped back when a
     * page brings no rows, is refused or fails.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Gate for the scroll listener. It becomes true only after a reply reports a next page or a
     * request fails, and it is cleared as soon as a load-more starts.
     */
    private boolean hasMore = false;
    private List<FansInfo> fansList = new ArrayList<>();
    /**
     * Read from the intent with -1 when absent and handed to the adapter unchanged.
     */
    private int fansNumber = -1; // 粉丝数量
    /**
     * In loadFans(), 1 selects getFansList and any other value selects getFollowList.
     */
    private int fansType = -1;
    /**
     * Id of the user whose list is shown; sent as "userid" in every page request.
     */
    private String useridTo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans);
        ButterKnife.bind(this);
        // initView() must run first, because it reads fansType and useridTo, which loadFans() uses
        // to build the request.
        initView();
        loadFans();
        recordFansView();
    }

    /**
     * Reads the intent extras, sets the title from fansType, and attaches the adapter and the
     * endless-scroll listener.
     */
    private void initView() {
        fansNumber = getIntent().getIntExtra("fansNumber", -1);
        // A missing extra defaults to 1, which makes loadFans() call getFansList.
        fansType = getIntent().getIntExtra("fansType", 1);
        useridTo = getIntent().getStringExtra("useridTo");
        // Only the value 2 gets the first title; every other value, including 1, gets the second.
        if (fansType == 2) {
            tvHomeTitle.setText("我关注的");
        } else {
            tvHomeTitle.setText("我的粉丝");
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FansAdapter(FansActivity.this, fansList, fansNumber, fansType);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onLoadMore() {
                // Clearing hasMore before the request keeps further scroll events from starting a
                // second request for the same page while this one is in flight.
                if (hasMore) {
                    hasMore = false;
                    pageNum++;
                    loadFans();
                }
            }
        });
    }

    /**
     * Posts pageNum, pageSize and useridTo as JSON and merges the reply into fansList. Example: a
     * load-more moves pageNum from 2 to 3; if page 3 comes back empty, pageNum drops back to 2 and
     * hasMore is taken from the reply's next-page flag.
     */
    private void loadFans() {
        // The spinner is shown for every request, including load-more, and both callbacks hide it.
        refreshLayout.setRefreshing(true);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("userid", useridTo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Call<BaseResponse<PageInfo<FansInfo>>> call ;
        HomeApi api = retrofit.create(HomeApi.class);
        if (fansType == 1) {
            call = api.getFansList(requestBody);
        } else {
            call = api.getFollowList(requestBody);
        }
        call.enqueue(new Callback<BaseResponse<PageInfo<FansInfo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<FansInfo>>> call, Response<BaseResponse<PageInfo<FansInfo>>> response) {
                BaseResponse<PageInfo<FansInfo>> res = response.body();
                // A null body, as Retrofit returns for a non-2xx status, changes neither pageNum
                // nor hasMore; only the spinner is stopped.
                if (res != null) {
                    if (res.isOk()) {
                        // A page-1 reply replaces the list instead of appending to it.
                        if (pageNum == 1) {
                            fansList.clear();
                        }
                        List<FansInfo> list = res.getData().getList();
                        // An empty page keeps the existing rows and steps pageNum back, so the
                        // counter stays on the last page that had data.
                        if (list.size() > 0) {
                            fansList.addAll(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            pageNum--;
                        }
                        // hasMore follows the server's next-page flag whether or not this page had
                        // rows.
                        if (res.getData().isHasNextPage()) {
                            hasMore = true;
                        } else {
                            hasMore = false;
                        }
                    } else {
                        // A reply the server marks as not OK steps pageNum back but leaves hasMore
                        // as it was, which is false after a load-more.
                        pageNum--;
                    }
                }
                // The view binding's unbind() nulls refreshLayout, so the reply can arrive after
                // that; the check skips the spinner in that case.
                if (FansActivity.this.refreshLayout != null) {
                    FansActivity.this.refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<PageInfo<FansInfo>>> call, Throwable t) {
                // A failed request re-opens load-more so a later scroll requests the same page again.
                pageNum--;
                hasMore = true;
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Posts the logged-in user's id with type 4 to setMessageReadByType and returns early when no
     * user is stored. The reply is read but not used, and failures are ignored.
     */
    public void recordFansView() {
        if (UserPrefs.getUser() == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserPrefs.getUser().getUserid());
            jsonObject.put("type", 4);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        retrofit.create(HomeApi.class).setMessageReadByType(requestBody).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                BaseResponse<String> res = response.body();
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {

            }
        });
    }

    /**
     * Bound to the back area in the title bar; closes the screen.
     */
    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }
}
