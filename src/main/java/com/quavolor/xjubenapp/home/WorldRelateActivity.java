/*
 * Shows the user's worlds in a paged list fetched from WorldApi.getWorld and hands the one the
 * user taps to whoever listens on the event bus. onCreate binds the views, initView installs the
 * adapter and its listeners, and loadWorlds requests the first page; each later page is requested
 * by the adapter's load-more callback. pageNum and hasNextPage are shared by that callback and the
 * network callbacks, which advance them, roll them back or set them as each reply arrives. Picking
 * a row posts it wrapped with tag 13, the right title button posts tag 12 with no value, and both
 * actions close the screen.
 */
package com.quavolor.xjubenapp.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.adapter.WorldRelateAdapter;
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.WorldInfo;
import com.quavolor.xjubenapp.tools.EventBusUtils;
import com.quavolor.xjubenapp.tools.TaggedValue;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.WenziPrefs;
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

public class WorldRelateActivity extends BaseActivity {
    
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_home_title)
    TextView tvHomeTitle;
    @BindView(R.id.tv_home_title_right)
    TextView tvHomeTitleRight;
    @BindView(R.id.iv_home_right)
    ImageView ivHomeRight;
    @BindView(R.id.ll_title_right)
    LinearLayout llTitleRight;
    @BindView(R.id.rl_nav_title)
    RelativeLayout rlNavTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_title_text_right)
    LinearLayout llTitleTextRight;
    
    /**
     * Prefixed to the failure message stored in WenziPrefs, so the stored error names this screen.
     */
    private String tag = WorldRelateActivity.class.getSimpleName();
    
    private WorldRelateAdapter adapter;// adapter
    private List<WorldInfo> worldInfoList = new ArrayList<>();
    
    //分页
    private int pageNum = 1;// pageIndex
    /**
     * Fixed page size sent with every request.
     */
    private int pageSize = 10;
    /**
     * Set from the server's hasNextPage on each good reply and to true on failure; the load-more
     * callback only fetches while it is true.
     */
    private boolean hasNextPage = false;

    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }

    public void initView() {
        tvHomeTitle.setText("选择异世界");
        // The right title text is made visible here because it is the button that calls
        // toUnRelate.
        llTitleTextRight.setVisibility(View.VISIBLE);
        tvHomeTitleRight.setText("取消关联");
        adapter = new WorldRelateAdapter(R.layout.item_world_relate, worldInfoList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener()
        {
            @Override
            public void onLoadMoreRequested()
            {
                if (hasNextPage)
                {
                    // Cleared before fetching, so a second load-more trigger during the request
                    // ends the list instead of fetching again; the reply sets it again.
                    hasNextPage = false;
                    pageNum++;
                    loadWorlds();
                }
                else
                {
                    adapter.loadMoreEnd();
                }

            }
        }, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes worldInfoList, the list passed to the adapter's constructor.
                EventBusUtils.postWrapped(new TaggedValue<>(13, worldInfoList.get(position)));
                finish();
            }
        });
    }

    @OnClick(R.id.ll_title_text_right)
    public void toUnRelate() {
        // Only the tag is posted, with no value attached, and then the screen closes.
        EventBusUtils.postWrapped(new TaggedValue<>(12));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_world_relate);
        //绑定到Activity
        ButterKnife.bind(this);
        initView();
        // Starts with pageNum 1, which the reply handler treats as a replace rather than an
        // append.
        loadWorlds();
    }

    /**
     * 获取异世界列表
     */
    public void loadWorlds() {
        // With no logged-in user no request is sent, so the list and the load-more state stay as
        // they are.
        if (UserPrefs.getUser() == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // On JSONException the stack trace is printed and the request still goes out with
            // whatever keys were put before the failure.
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("userid", UserPrefs.getUser().getUserid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        // retrofit is not declared here; it is inherited from BaseActivity.
        WorldApi worldApi = retrofit.create(WorldApi.class);
        Call<BaseResponse<PageInfo<WorldInfo>>> call = worldApi.getWorld(requestBody);
        call.enqueue(new Callback<BaseResponse<PageInfo<WorldInfo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<WorldInfo>>> call, Response<BaseResponse<PageInfo<WorldInfo>>> response) {
                // Retrofit's body() is null for a status that is not successful, and then nothing
                // here changes.
                BaseResponse<PageInfo<WorldInfo>> baseResponse = response.body();
                if (baseResponse != null) {
                    if (baseResponse.isOk()) {
                        // The first page replaces the list, so a reload from page one does not
                        // append to the old rows.
                        if (pageNum == 1)
                        {
                            int cc = worldInfoList.size();
                            worldInfoList.clear();
                            adapter.notifyDataSetChanged();
                        }
                        PageInfo<WorldInfo> pageInfo = baseResponse.getData();
                        List<WorldInfo> commentList = pageInfo.getList();
                        if (commentList.size() > 0) {
                            worldInfoList.addAll(commentList);
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty page rolls the number back, so the next trigger asks for
                            // the same page again; for example an empty page 3 leaves pageNum at
                            // 2, and the next load-more requests 3 once more.
                            pageNum--;
                        }
                        // loadMoreComplete lets the adapter trigger another load-more at the end
                        // of the list, and loadMoreEnd stops further triggers.
                        if (pageInfo.isHasNextPage()) {
                            hasNextPage = true;
                            adapter.loadMoreComplete();
                        } else {
                            hasNextPage = false;
                            adapter.loadMoreEnd();
                        }
                    }
                    else {
                        // A reply that is not ok also rolls the page number back, so the same page
                        // is requested next time.
                        pageNum--;
                    }
                }
            }
            @Override
            public void onFailure(Call<BaseResponse<PageInfo<WorldInfo>>> call, Throwable t) {
                // Set to true so the next load-more trigger retries after a network failure.
                hasNextPage = true;
                // Undoes the increment, so the next load-more asks for the same page number again.
                if (pageNum > 1) {
                    pageNum--;
                    adapter.loadMoreFail();
                }
                ToastUtils.showShortToast("似乎出了点问题");
                // The failure is kept in WenziPrefs, with isErrorSend set to false and errorInfo
                // holding this screen's tag and the exception message.
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", tag+":"+t.getMessage());
            }
        });
    }

}
