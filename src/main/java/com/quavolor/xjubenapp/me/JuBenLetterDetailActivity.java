/*
 * Shows the messages of one letter passed in through the intent extra "letter" and tells the
 * server that the letter was read. Messages are fetched page by page over Retrofit into a list
 * that backs a reversed RecyclerView. onCreate runs initView, which reads the letter and builds
 * the adapter, before the two requests that depend on both. loadMessages, its callback and the
 * load-more listener share the paging state: pageNum goes up before a request and back down when a
 * page brings nothing, and hasMore gates whether load-more may start another request.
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
import com.quavolor.xjubenapp.api.JuBenApi;
import com.quavolor.xjubenapp.adapter.JuBenLetterMsgAdapter;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.JuBenLetterInfo;
import com.quavolor.xjubenapp.model.JuBenLetterMsgInfo;
import com.quavolor.xjubenapp.model.PageInfo;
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

public class JuBenLetterDetailActivity extends BaseActivity {

    /**
     * Passed to the adapter when it is built; the callback changes it and then notifies the
     * adapter.
     */
    private List<JuBenLetterMsgInfo> msgList = new ArrayList<>();
    private JuBenLetterMsgAdapter adapter;
    private JuBenLetterInfo letterInfo;
    /**
     * 1-based page to request next; page 1 replaces the list, and higher pages append to it.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Starts false, so load-more just ends until a response reports a next page.
     */
    private boolean hasMore = false;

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

    @OnClick({R.id.ll_back})
    public void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ju_ben_letter_detail);
        ButterKnife.bind(this);
        // Must come before loadMessages and markRead, because both read letterInfo, and the
        // callback also uses adapter, which initView sets.
        initView();
        loadMessages();
        markRead();
    }

    /**
     * Posts lid, pageNum and pageSize as a JSON body and merges the returned page into msgList.
     */
    private void loadMessages() {
        JSONObject object = new JSONObject();
        try {
            object.put("lid", letterInfo.getLid());
            object.put("pageNum", pageNum);
            object.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), object.toString());
        retrofit.create(JuBenApi.class).getJuBenLetterMsg(body)
                .enqueue(new Callback<BaseResponse<PageInfo<JuBenLetterMsgInfo>>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<PageInfo<JuBenLetterMsgInfo>>> call,
                                           Response<BaseResponse<PageInfo<JuBenLetterMsgInfo>>> response) {
                        BaseResponse<PageInfo<JuBenLetterMsgInfo>> resp = response.body();
                        if (resp != null) {
                            if (resp.isOk()) {
                                // A first-page response replaces any earlier items instead of
                                // adding to them.
                                if (pageNum == 1) {
                                    msgList.clear();
                                    adapter.notifyDataSetChanged();
                                }
                                List<JuBenLetterMsgInfo> tmps = resp.getData().getList();
                                if (tmps.size() > 0) {
                                    msgList.addAll(tmps);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // An empty page undoes the increment made by the load-more
                                    // listener: a request for page 3 that returns nothing leaves
                                    // pageNum at 2, so the next attempt asks for page 3 again.
                                    pageNum--;
                                }
                                // The server's next-page flag decides whether load-more stays open
                                // or shows its end state.
                                if (resp.getData().isHasNextPage()) {
                                    hasMore = true;
                                    adapter.loadMoreComplete();
                                } else {
                                    hasMore = false;
                                    adapter.loadMoreEnd();
                                }
                            } else {
                                // A non-ok response also rolls the page back; a null body changes
                                // neither pageNum nor hasMore.
                                pageNum--;
                            }
                        }

                        // Null-checked because the callback runs later and the bound field may
                        // have been cleared by then.
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<PageInfo<JuBenLetterMsgInfo>>> call,
                                          Throwable t) {
                        // Re-arms load-more so that a later scroll tries the same page again.
                        pageNum--;
                        hasMore = true;
                        adapter.loadMoreFail();
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                });
    }

    public void initView() {
        rlNavTitle.setBackgroundColor(getResources().getColor(R.color.bg));
        com.jaeger.library.StatusBarUtil.setColor(this, getResources().getColor(R.color.bg));
        tvHomeTitle.setText("剧本消息");
        // The extra must be present, since loadMessages and markRead call getLid on it.
        letterInfo = (JuBenLetterInfo) getIntent().getSerializableExtra("letter");

        // Reverse layout puts adapter position 0 at the bottom. The first items fetched therefore
        // sit lowest, and later pages are added above them, where the list's end and its load-more
        // trigger appear.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL,
                true);
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new JuBenLetterMsgAdapter(R.layout.item_juben_letter_msg, msgList);
        recyclerView.setAdapter(adapter);

        // 加载更多
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Clearing hasMore before the request means a second trigger while it is in flight
                // ends load-more instead of starting another page.
                if (hasMore) {
                    hasMore = false;
                    pageNum++;
                    loadMessages();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);

        // Pull-to-refresh is switched off; the layout is only told to stop refreshing after each
        // response.
        refreshLayout.setEnabled(false);
    }

    /**
     * Sends only the letter's lid; neither the reply nor a failure changes anything on screen.
     */
    public void markRead() {
        JSONObject object = new JSONObject();
        try {
            object.put("lid", letterInfo.getLid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                object.toString());
        retrofit.create(JuBenApi.class).setJuBenLetterRead(body).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call,
                                   Response<BaseResponse<String>> response) {
                BaseResponse<String> resp = response.body();
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {

            }
        });
    }
}
