/*
 * Shows a paged message list for one of two sources passed in the starting intent: a city talk
 * queried by tid, or a world-news role entry queried by nid with an optional role-id filter.
 * onCreate binds the views, initView reads the extras and wires pull-to-refresh and load-more, and
 * requestMessages then picks the loader. Both loaders share pageNum, hasMore and msgList. A
 * refresh resets pageNum to 1, load-more raises it before asking, and the callbacks clear the list
 * on page 1, append rows, and step pageNum back when nothing usable arrives. The right header
 * button opens the role-select screen, and a bus event with code 33 carries selected ids in, which
 * reloads from page 1 and turns the filter on; going back reposts those ids under the same code.
 */
package com.quavolor.xjubenapp.video;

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

import com.google.gson.Gson;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.api.ActionCosApi;
import com.quavolor.xjubenapp.api.JuBenApi;
import com.quavolor.xjubenapp.adapter.JMsgAdapter;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.CityCosTalk;
import com.quavolor.xjubenapp.model.MsgContentVo;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.WorldNewsRoleVo;
import com.quavolor.xjubenapp.role.RoleSelectActivity;
import com.quavolor.xjubenapp.tools.EventBusUtils;
import com.quavolor.xjubenapp.tools.TaggedValue;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.chad.library.adapter.base.BaseQuickAdapter;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoMsgActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right)
    TextView right;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.rl_nav_title)
    RelativeLayout rlNavTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;


    /**
     * This is the same list instance handed to the adapter in initView, so the loaders change it
     * in place and then call notifyDataSetChanged instead of replacing it.
     */
    private List<MsgContentVo> msgList = new ArrayList<>();
    private JMsgAdapter msgAdapter;
    private CityCosTalk cityCosTalk;

    /**
     * One-based page number sent with each request; load-more raises it first, and an empty or
     * rejected result lowers it again so it points back at the last page that was appended.
     */
    private int pageNum = 1;
    private int pageSize = 100;
    /**
     * Mirrors the server's hasNextPage flag; the load-more listener clears it before each request,
     * so a second trigger while one is in flight ends load-more instead of skipping a page.
     */
    private boolean hasMore = false;
    private int startPage = 1;

    private WorldNewsRoleVo worldNewsRoleVo;//角色信息
    /**
     * Turns true on the first code 33 event; from then on requestMessages sends selectedRoleIds on
     * refresh and load-more, and clickBack reposts them.
     */
    private boolean filterApplied = false;
    private List<String> selectedRoleIds = new ArrayList<>();

    /**
     * 按 tid 加载消息
     */
    private void loadCityMsgs() {

        // The body is built with org.json; a failing put only logs, and the request is still sent
        // with whatever fields were already added.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserPrefs.getUser().getUserid());
            jsonObject.put("tid", cityCosTalk.getTid());
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, jsonObject.toString());
        ActionCosApi userApi = retrofit.create(ActionCosApi.class);
        Call<BaseResponse<PageInfo<MsgContentVo>>> call = userApi.getMsgContent(requestBody);
        call.enqueue(new Callback<BaseResponse<PageInfo<MsgContentVo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<MsgContentVo>>> call, Response<BaseResponse<PageInfo<MsgContentVo>>> response) {

                BaseResponse<PageInfo<MsgContentVo>> bean = response.body();
                if (bean != null) {
                    if (bean.isOk()) {
                        // On page 1 the old rows are dropped before appending, so a refresh
                        // replaces the list rather than duplicating it.
                        if (pageNum == 1) {
                            msgList.clear();
                            msgAdapter.notifyDataSetChanged();
                        }
                        List<MsgContentVo> list = bean.getData().getList();
                        int size = list.size();
                        if (size > 0) {
                            msgList.addAll(list);
                            msgAdapter.notifyDataSetChanged();
                        } else {
                            // An empty page undoes the load-more increment: if page 3 returns no
                            // rows, pageNum falls back to 2 and the next load-more asks for page 3
                            // again.
                            pageNum--;
                        }
                        // The server flag decides whether the adapter keeps its load-more footer
                        // open (loadMoreComplete) or switches to the end state (loadMoreEnd).
                        if (bean.getData().isHasNextPage()) {
                            hasMore = true;
                            msgAdapter.loadMoreComplete();
                        } else {
                            hasMore = false;
                            msgAdapter.loadMoreEnd();
                        }
                    } else {
                        // A non-ok result also rolls the page back; hasMore is left as the
                        // load-more listener set it.
                        pageNum--;
                    }
                }
                // The binding class sets this field to null on unbind, so the callback checks it
                // before stopping the spinner.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<PageInfo<MsgContentVo>>> call, Throwable t) {

                // Steps pageNum back and re-enables load-more, so the next scroll to the end asks
                // for the failed page again.
                pageNum--;
                hasMore = true;
                msgAdapter.loadMoreFail();
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * 按 nid 加载消息，可按角色筛选
     */
    private void loadWorldNewsMsgs(List<String> ridList) {
        // Unlike loadCityMsgs, the body is a map serialized with Gson, which lets the role ids go
        // out as a JSON array.
        Map<String, Object> map = new HashMap<>();
        map.put("userid", UserPrefs.getUser().getUserid());
        map.put("nid", worldNewsRoleVo.getNid());
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        // A null list leaves ridList out of the body entirely. The first load and requests made
        // before any filter pass null, and once a filter is applied the chosen ids are passed.
        if (ridList != null) {
            map.put("ridList",ridList);
        }
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        Gson gson = new Gson();
        String json = gson.toJson(map);
        RequestBody requestBody = RequestBody.create(mediaType, json);
        JuBenApi userApi = retrofit.create(JuBenApi.class);
        Call<BaseResponse<PageInfo<MsgContentVo>>> call = userApi.getMsgContent(requestBody);
        call.enqueue(new Callback<BaseResponse<PageInfo<MsgContentVo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<MsgContentVo>>> call, Response<BaseResponse<PageInfo<MsgContentVo>>> response) {

                // Page handling matches the city loader: page 1 clears the list, an empty page or
                // non-ok result steps pageNum back, and hasNextPage sets hasMore and the adapter
                // footer.
                BaseResponse<PageInfo<MsgContentVo>> bean = response.body();
                if (bean != null) {
                    if (bean.isOk()) {
                        if (pageNum == 1) {
                            msgList.clear();
                            msgAdapter.notifyDataSetChanged();
                        }
                        List<MsgContentVo> list = bean.getData().getList();
                        int size = list.size();
                        if (size > 0) {
                            msgList.addAll(list);
                            msgAdapter.notifyDataSetChanged();
                        } else {
                            pageNum--;
                        }
                        if (bean.getData().isHasNextPage()) {
                            hasMore = true;
                            msgAdapter.loadMoreComplete();
                        } else {
                            hasMore = false;
                            msgAdapter.loadMoreEnd();
                        }
                    } else {
                        pageNum--;
                    }
                }
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<PageInfo<MsgContentVo>>> call, Throwable t) {

                pageNum--;
                hasMore = true;
                msgAdapter.loadMoreFail();
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    public void initView() {
        title.setText("消息序号");
        // Either extra may be absent; the world-news one decides which loader runs and whether the
        // filter button is shown.
        cityCosTalk = (CityCosTalk) getIntent().getSerializableExtra("cityCosTalk");
        worldNewsRoleVo = (WorldNewsRoleVo) getIntent().getSerializableExtra("worldNewsRoleInfo");
        if (worldNewsRoleVo != null) {
            right.setText("筛选");
        } else {
            llRight.setVisibility(View.GONE);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        msgAdapter = new JMsgAdapter(R.layout.item_msg_text, msgList);
        recyclerView.setAdapter(msgAdapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                boolean isScrolledToTop = true;
                // A refresh only runs when the first visible row is position 0; if, say, row 5 is
                // at the top, the spinner is stopped at once and nothing is requested.
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() > 0) {
                    isScrolledToTop = false;
                }
                if (isScrolledToTop) {
                    pageNum = 1;
                    refreshLayout.setRefreshing(true);
                    requestMessages();
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
        msgAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Only one load-more request runs at a time, because hasMore stays false until a
                // response sets it again.
                if (hasMore) {
                    hasMore = false;
                    pageNum++;
                    requestMessages();
                } else {
                    msgAdapter.loadMoreEnd();
                }
            }
        }, recyclerView);
    }

    public void requestMessages() {

        // With no logged-in user nothing is requested, and any refresh spinner is stopped.
        if (UserPrefs.getUser() == null) {
            refreshLayout.setRefreshing(false);
            return;
        }
        if (worldNewsRoleVo != null) {

            // Role ids are sent only once a filter event has arrived; before that null is passed,
            // so the body has no ridList.
            loadWorldNewsMsgs(filterApplied ? selectedRoleIds : null);

        } else {

            loadCityMsgs();
        }
    }

    @OnClick(R.id.ll_back)
    public void clickBack() {
        if(filterApplied){
            // Reposts the chosen role ids under the same code 33 before closing; nothing is posted
            // if no filter was applied.
            EventBusUtils.post(new TaggedValue<>(33, selectedRoleIds));
        }
        finish();
    }

    @OnClick(R.id.ll_right)
    public void clickRight() {
        Intent intent = new Intent(this, RoleSelectActivity.class);
        // The role-select screen gets the same world-news entry; the subscriber below handles code
        // 33 events carrying the selected ids.
        intent.putExtra("worldNewsRoleInfo", worldNewsRoleVo);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_msg);
        ButterKnife.bind(this);
        initView();
        // The first load starts before bus registration, so events posted before this line are not
        // delivered to this activity.
        requestMessages();
        EventBusUtils.register(this); // 事件注册
    }

    /**
     * Delivered on the main thread, so the list, adapter and refresh layout are only touched
     * there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCome(TaggedValue event) {
        if (event.getCode() == 33) {
            // The cast checks only that the data is a List; its elements are taken to be role id
            // strings.
            selectedRoleIds = (List<String>) event.getData();
            // Starting again at page 1 makes the callback clear the old rows, so only filtered
            // messages remain.
            pageNum = 1;
            loadWorldNewsMsgs(selectedRoleIds);
            filterApplied = true;
        }
    }
}
