/*
 * Lists the user's module works one page at a time. onResume resets to page 1 and calls loadWorks,
 * which posts pageNum, pageSize and the user id, then clears the list on page 1 and appends the
 * returned page to worksList, the list the adapter shows. Pull-to-refresh and the adapter's
 * load-more callback start further loads. hasMore decides whether load-more fetches another page
 * and is set from the page's hasNextPage flag. With no logged-in user, loadWorks opens the login
 * screen instead. Tapping an item opens MoZuActivity with that works, and the right nav button
 * opens MZWorksCreateActivity.
 */
package com.quavolor.xjubenapp.mozu;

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
import com.quavolor.xjubenapp.api.MoZuApi;
import com.quavolor.xjubenapp.adapter.MoZuWorksAdapter;
import com.quavolor.xjubenapp.login.LoginActivity;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.MoZuWorks;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.quavolor.xjubenapp.tools.ClickUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoZuWorksActivity extends BaseActivity{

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
    @BindView(R.id.layout_list)
    LinearLayout layoutList;

    private MoZuWorksAdapter adapter;
    /**
     * Used as the prefix of the failure text stored in WenziPrefs.
     */
    private String tag = MoZuWorksActivity.class.getSimpleName();

    /**
     * The same list object is given to the adapter, so changes made here show up after
     * notifyDataSetChanged; it is changed only in onResponse.
     */
    private List<MoZuWorks> worksList = new ArrayList<>();
    /**
     * The page to request. Load-more raises it before the call, and a failed or empty load lowers
     * it again; for example, after page 2 load-more sets it to 3, and if that call fails it goes
     * back to 2.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    /**
     * Starts false, so load-more ends at once until a response reports a next page.
     */
    private boolean hasMore = false;

    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }

    //新建
    @OnClick(R.id.ll_right)
    public void clickAdd() {
        // No result is handled here; onResume reloads page 1 when this screen comes back.
        startActivity(new Intent(this, MZWorksCreateActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mo_zu_works2);
        ButterKnife.bind(this);
        initViews();
    }

    public void initViews() {
        tvTitle.setText("模组集");

        adapter = new MoZuWorksAdapter(R.layout.item_works1, worksList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 防止快速点击
                if (ClickUtils.isFastClick()) {
                    return;
                }
                //进入模组列表
                Intent intent = new Intent(MoZuWorksActivity.this, MoZuActivity.class);
                // The works is passed as a Serializable extra under the key "works".
                intent.putExtra("works", (Serializable) worksList.get(position));
                startActivity(intent);
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (hasMore) {
                    // Cleared before the request, so further load-more triggers while the call is
                    // in flight end loading instead of asking for the same page again; the
                    // callback sets it again.
                    hasMore = false;
                    pageNum++;
                    loadWorks();
                } else {
                    adapter.loadMoreEnd();
                }

            }
        }, recyclerView);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A reset to page 1 happens only when findFirstVisibleItemPosition() returns 0 or
                // less. Otherwise the spinner is stopped with no request.
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() <= 0) {
                    pageNum = 1;
                    refreshLayout.setRefreshing(true);
                    loadWorks();
                } else {
                    refreshLayout.setRefreshing(false);
                }

            }
        });
    }

    @Override
    public void onResume() {
        // onResume also runs on first start, so this is where the first page is loaded.
        super.onResume();
        // Reloads on every return to this screen, e.g. back from creating a works or from login,
        // starting again from page 1.
        pageNum = 1;
        loadWorks();
    }

    public void loadWorks() {
        // Without a user, no request is sent; the spinner is stopped and the login screen opens,
        // and returning from it calls onResume again.
        if (UserPrefs.getUser() == null) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            return;
        }
        JSONObject json = new JSONObject();
        // A failed put is only logged, and the request is still sent with whatever fields were
        // added.
        try {
            json.put("pageNum", pageNum);
            json.put("pageSize", pageSize);
            json.put("userid", UserPrefs.getUser().getUserid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody params = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        MoZuApi moZuApi = retrofit.create(MoZuApi.class);
        moZuApi.getMoZuWorksList(params).enqueue(new Callback<BaseResponse<PageInfo<MoZuWorks>>>() {
            @Override
            public void onFailure(Call<BaseResponse<PageInfo<MoZuWorks>>> call, Throwable t) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                // Set to true so a later load-more can retry; only a load-more failure (page above
                // 1) rolls the page back and marks the footer as failed.
                hasMore = true;
                if (pageNum > 1) {
                    pageNum--;
                    adapter.loadMoreFail();
                }
                // Stores the failure as "MoZuWorksActivity:<message>" under errorInfo, with the
                // isErrorSend flag set to false.
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", tag + ":" + t.getMessage());
            }

            @Override
            public void onResponse(Call<BaseResponse<PageInfo<MoZuWorks>>> call, Response<BaseResponse<PageInfo<MoZuWorks>>> response) {
                BaseResponse<PageInfo<MoZuWorks>> body = response.body();
                if (body != null) {
                    if (body.isOk()) {
                        // Page 1 replaces the list instead of adding to it, so a refresh or a
                        // return to the screen shows no duplicates.
                        if (pageNum == 1) {
                            worksList.clear();
                            adapter.notifyDataSetChanged();
                        }
                        List<MoZuWorks> resultList = body.getData().getList();
                        if (resultList.size() > 0) {
                            worksList.addAll(resultList);
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty page is not counted, so the next load-more asks for the
                            // same page number again.
                            pageNum--;
                        }

                        // The server's hasNextPage decides whether the footer stays ready for more
                        // or shows the end.
                        if (body.getData().isHasNextPage()) {
                            hasMore = true;
                            adapter.loadMoreComplete();
                        } else {
                            hasMore = false;
                            adapter.loadMoreEnd();
                        }
                    } else {
                        // A response that is not ok rolls the page back; the spinner is still
                        // stopped below in every case.
                        pageNum--;
                    }
                }
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

}
