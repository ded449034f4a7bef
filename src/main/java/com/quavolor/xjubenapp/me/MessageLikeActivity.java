/*
 * Lists the signed-in user's like notifications page by page and, on a tap, loads the liked post
 * or reply and opens it. onCreate binds the views, wires the adapter and scroll listener, then
 * fires the first page request and a mark-as-read request, both with type 2 and in parallel. The
 * scroll listener and the load callback share pageNum and hasMore, so scrolling never starts a
 * page request while another one is pending. openMessage takes both the target id and the detail
 * request from two fields of the tapped entry.
 */
package com.quavolor.xjubenapp.me;

import android.content.Intent;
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
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.api.HomeApi;
import com.quavolor.xjubenapp.api.RoleApi;
import com.quavolor.xjubenapp.adapter.MessageLikeAdapter;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.MessageLikeVo;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.PostVo;
import com.quavolor.xjubenapp.model.RolePostInfo;
import com.quavolor.xjubenapp.tools.EndlessScrollListener;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.world.RolePostDetailActivity;
import com.quavolor.xjubenapp.world.WorldNewsReplyActivity;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageLikeActivity extends BaseActivity {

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

    private MessageLikeAdapter adapter;
    /**
     * The adapter holds this same list instance, so loads add to it in place and then call
     * notifyDataSetChanged.
     */
    private List<MessageLikeVo> messages = new ArrayList<>();
    /**
     * The 1-based page to request next; empty, rejected or failed loads step it back so a later
     * load-more repeats that page.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Stays false until a response reports hasNextPage or a request fails, so scrolling cannot
     * request page 2 before page 1 has answered.
     */
    private boolean hasMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_like);
        ButterKnife.bind(this);
        initViews();
        // The spinner stays visible until the first loadMessages callback, which clears it on
        // every path.
        refreshLayout.setRefreshing(true);
        loadMessages();
        markMessagesRead();
    }

    private void initViews() {
        tvHomeTitle.setText("新的点赞");
        recyclerView.setLayoutManager(new LinearLayoutManager(MessageLikeActivity.this));
        adapter = new MessageLikeAdapter(MessageLikeActivity.this, messages);
        recyclerView.setAdapter(adapter);
        adapter.setOnMessageClickListener(vo -> onMessageClick(vo));
        recyclerView.addOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onLoadMore() {
                // Resetting hasMore first lets only one scroll callback trigger each page.
                // Example: after page 1 with hasNextPage true, the first scroll moves pageNum to 2
                // and sends the request, and further scrolls are ignored until its reply.
                if (hasMore){
                    hasMore = false;
                    pageNum++;
                    loadMessages();
                }
            }
        });
        // The pull gesture is turned off; the layout only serves as a progress spinner.
        refreshLayout.setEnabled(false);
    }

    private void onMessageClick(MessageLikeVo vo) {
        openMessage(vo);
    }

    /**
     * Sends page, page size, type 2 and the user id; markMessagesRead here also sends type 2,
     * while the comment screen uses 1.
     */
    private void loadMessages() {
        JSONObject params = new JSONObject();
        try {
            params.put("pageNum", pageNum);
            params.put("pageSize", pageSize);
            params.put("type", 2);
            params.put("userid", UserPrefs.getUser().getUserid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
        retrofit.create(HomeApi.class).getLikeMessages(body).enqueue(new Callback<BaseResponse<PageInfo<MessageLikeVo>>>() {
            @Override
            public void onFailure(Call<BaseResponse<PageInfo<MessageLikeVo>>> call, Throwable t) {
                // Re-opens load-more so a later scroll sends another request for the same page.
                pageNum--;
                hasMore = true;
                if (refreshLayout != null)refreshLayout.setRefreshing(false);
            }
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<MessageLikeVo>>> call, Response<BaseResponse<PageInfo<MessageLikeVo>>> response) {
                // If the body is null, the list, pageNum and hasMore are left as they are, and
                // only the spinner is stopped.
                BaseResponse<PageInfo<MessageLikeVo>> baseResponse = response.body();
                if (baseResponse != null) {
                    if (baseResponse.isOk()) {
                        // The first page replaces any earlier rows; every later page appends to
                        // them.
                        if (pageNum == 1)messages.clear();
                        List<MessageLikeVo> list = baseResponse.getData().getList();
                        // No rows means the page did not exist, so pageNum goes back. For example,
                        // 4 becomes 3, while hasMore still takes the server's hasNextPage.
                        if (list.size() > 0){
                            messages.addAll(list);
                            adapter.notifyDataSetChanged();
                        }else {
                            pageNum--;
                        }
                        if (baseResponse.getData().isHasNextPage()){
                            hasMore = true;
                        }else {
                            hasMore = false;
                        }
                    }else {
                        // A not-ok reply steps pageNum back but leaves hasMore false, as the
                        // load-more trigger set it.
                        pageNum--;
                    }
                }
                // Checked for null because the bound views can be cleared by unbind before this
                // callback runs.
                if (refreshLayout != null)refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Two fields decide where a tap goes. News type 1 opens a role post, and any other value opens
     * the news reply screen. Reply type 0 uses postNid, and any other reply type uses replyNid.
     * For example, news type 2 with reply type 1 calls openNewsReply with replyNid.
     */
    private void openMessage(MessageLikeVo vo) {
        //点赞相关操作
        if (vo.getNewsType() == 1){
            if (vo.getReplyType() == 0){//直接点赞
                openRolePost(vo.getPostNid());
            }else {//点赞回复
                openRolePost(vo.getReplyNid());
            }
        }else {
            if (vo.getReplyType() == 0){//直接点赞
                openNewsReply(vo.getPostNid());
            }else {//点赞回复
                openNewsReply(vo.getReplyNid());
            }
        }
    }

    /**
     * Sends the user id with type 2 so the server marks like notifications as read. It is called
     * once from onCreate, and the screen does not react to the result.
     */
    public void markMessagesRead(){
        JSONObject params = new JSONObject();
        try {
            params.put("userid", UserPrefs.getUser().getUserid());
            params.put("type", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
        retrofit.create(HomeApi.class).setMessageReadByType(body).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                BaseResponse<String> baseResponse = response.body();
            }
            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
            }
        });
    }

    @OnClick({R.id.ll_back})
    public void back(){
        this.finish();
    }

    /**
     * Raises the loading indicator only when it is not already showing, then fetches the role post
     * by pid. On an ok reply it starts RolePostDetailActivity with the RolePostInfo under
     * "rolePostInfo". A not-ok reply shows the server's message as a toast.
     */
    public void openRolePost(String pid){
        if (!appHelper.isShowing()){
            appHelper.setMessage("正在加载");
            appHelper.show();
        }

        JSONObject params = new JSONObject();
        try {
            params.put("pid", pid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
        retrofit.create(RoleApi.class).getRoleDetail(body).enqueue(new Callback<BaseResponse<RolePostInfo>>() {
            @Override
            public void onResponse(Call<BaseResponse<RolePostInfo>> call, Response<BaseResponse<RolePostInfo>> response) {
                // Hidden first on every response, so a null or rejected body still closes the
                // indicator.
                if (appHelper != null)appHelper.dismiss();
                BaseResponse<RolePostInfo> baseResponse = response.body();
                if (baseResponse != null) {
                    if (baseResponse.isOk()) {
                        RolePostInfo rolePostInfo = baseResponse.getData();
                        Intent intent = new Intent(MessageLikeActivity.this, RolePostDetailActivity.class);
                        intent.putExtra("rolePostInfo", rolePostInfo);
                        MessageLikeActivity.this.startActivity(intent);
                    }else {
                        ToastUtils.showShortToast(baseResponse.getMsg());
                    }
                }
            }
            @Override
            public void onFailure(Call<BaseResponse<RolePostInfo>> call, Throwable t) {
                if (appHelper != null)appHelper.dismiss();
            }
        });
    }

    /**
     * Mirrors openRolePost, but posts nid to the world detail request and passes the PostVo to
     * WorldNewsReplyActivity under "newsInfo".
     */
    public void openNewsReply(String nid){
        if (!appHelper.isShowing()){
            appHelper.setMessage("正在加载");
            appHelper.show();
        }
        JSONObject params = new JSONObject();
        try {
            params.put("nid", nid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
        retrofit.create(WorldApi.class).getDetail(body).enqueue(new Callback<BaseResponse<PostVo>>() {
            @Override
            public void onResponse(Call<BaseResponse<PostVo>> call, Response<BaseResponse<PostVo>> response) {
                if (appHelper != null)appHelper.dismiss();
                BaseResponse<PostVo> baseResponse = response.body();
                if (baseResponse != null) {
                    if (baseResponse.isOk()) {
                        PostVo postVo = baseResponse.getData();
                        Intent intent = new Intent(MessageLikeActivity.this, WorldNewsReplyActivity.class);
                        intent.putExtra("newsInfo", postVo);
                        MessageLikeActivity.this.startActivity(intent);
                    }else {
                        ToastUtils.showShortToast(baseResponse.getMsg());
                    }
                }
            }
            @Override
            public void onFailure(Call<BaseResponse<PostVo>> call, Throwable t) {
                // A network failure only closes the indicator; the user gets no toast and stays on
                // the list.
                if (appHelper != null)appHelper.dismiss();
            }
        });
    }
}
