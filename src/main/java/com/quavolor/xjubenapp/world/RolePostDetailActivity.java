/*
 * Displays one role post passed in through the launching Intent, with its replies in a paged list
 * under a header view, and lets a signed-in user like, comment, reply to a reply, or delete.
 * onCreate runs initViews, which reads the Intent extras and builds both adapters, then addHeader,
 * which needs that adapter and the post, then starts loadReplies and loadRoles side by side. The
 * replies and roles lists are shared state: network callbacks fill them in place and notify their
 * adapters, and each comment or reply is sent under the role selected in the horizontal role list.
 * The fields page, hasMore, replyMode and replyTarget decide what the next scroll or send button
 * tap requests. Every request posts a JSON body, built from a map, a JSONObject or a Gson model,
 * through Retrofit and handles the result in its callback.
 */
package com.quavolor.xjubenapp.world;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.gson.Gson;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.MyApplication;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.api.RoleApi;
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.adapter.RolePostDetailAdapter;
import com.quavolor.xjubenapp.adapter.WorldRoleDetailAdapter;
import com.quavolor.xjubenapp.util.KeyboardUtils;
import com.quavolor.xjubenapp.layout.KeyboardLayout;
import com.quavolor.xjubenapp.layout.RoundedCornersTransform;
import com.quavolor.xjubenapp.login.LoginActivity;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.RolePostInfo;
import com.quavolor.xjubenapp.model.RolePostLikeInfo;
import com.quavolor.xjubenapp.model.RolePostReplyInfo;
import com.quavolor.xjubenapp.model.WorldInfo;
import com.quavolor.xjubenapp.model.WorldRoleInfo;
import com.quavolor.xjubenapp.newworld.WorldDetailActivity;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.user.UserPageActvity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RolePostDetailActivity extends BaseActivity {
    /**
     * Used as the prefix of the errorInfo text saved when a request fails: the class simple name,
     * a colon, then the exception message.
     */
    private String logTag = RolePostDetailActivity.class.getSimpleName();

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.world_pic)
    ImageView worldPic;
    @BindView(R.id.ll_group_detail)
    LinearLayout llGroupDetail;
    @BindView(R.id.title1)
    TextView title1;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.rl_nav_title)
    RelativeLayout rlNavTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.btn_news_comment2)
    Button btnNewsComment2;
    @BindView(R.id.rl_say_right2)
    RelativeLayout rlSayRight2;
    @BindView(R.id.ll_comment)
    RelativeLayout llComment;
    @BindView(R.id.keyboard_layout)
    KeyboardLayout keyboardLayout;
    @BindView(R.id.et_content_play)
    EditText etContentPlay;
    @BindView(R.id.kuohuo)
    RelativeLayout kuohuo;
    @BindView(R.id.recycler_view1)
    RecyclerView recyclerView1;
    @BindView(R.id.ll_role)
    RelativeLayout llRole;

    /**
     * The post being shown, read from the "rolePostInfo" extra in initViews; its pid keys reply
     * loading, commenting and deletion, and its role name, photo and counts fill the header. It is
     * dereferenced without a null check, so the extra must be present.
     */
    private RolePostInfo post;
    /**
     * Comment count label inside the header view, kept here so the comment and reply callbacks can
     * update it after addHeader has run.
     */
    private TextView commentCountView;
    /**
     * Backing list of the reply adapter: loadReplies clears it for page 1 and appends later pages,
     * and deleteReply removes from it, so a list index maps to adapter position index plus one
     * because of the header.
     */
    private List<RolePostReplyInfo> replies = new ArrayList<>();
    private RolePostDetailAdapter replyAdapter;
    private WorldInfo world;

    /**
     * Next page number to request, starting at 1; load-more increments it before the request and
     * the failure paths step it back so the same page is asked for again.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Set when the last page reported a next page, or after a failure so the user can retry;
     * load-more clears it before requesting, so a second trigger while that request is out only
     * ends loading.
     */
    private boolean hasMore = false;

    private int replyMode = 1; //1回复文章 2回复回复
    /**
     * The reply picked in startReply; submitReply reads its author, content and rid, so it must be
     * set whenever replyMode is 2.
     */
    private RolePostReplyInfo replyTarget;

    /**
     * Value of the "isJoin" extra, 0 when the extra is absent.
     */
    private int joinFlag = 0;

    /**
     * Roles owned by the signed-in user, filled by loadRoles; add refuses to send while it is
     * empty, and both send paths use the entry at the role adapter's selected position.
     */
    private List<WorldRoleInfo> roles = new ArrayList<>();
    private WorldRoleDetailAdapter roleAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role_post_detail);
        ButterKnife.bind(this);

        // initViews must come first: it reads post and creates replyAdapter, and addHeader
        // dereferences both.
        initViews();
        addHeader();
        // The spinner is turned on by hand because the first load is not started by a swipe; the
        // loadReplies callback turns it off.
        refreshLayout.setRefreshing(true);
        loadReplies();
        // The role request runs alongside the reply request; nothing waits for roles before
        // replies are shown.
        loadRoles();

    }

    /**
     * Tapping the say area switches back to commenting on the post itself, so a reply target
     * picked earlier stops applying, and the hint names the post's role nickname.
     */
    @OnClick(R.id.rl_say_right2)
    public void showSay() {
        etContentPlay.requestFocus();
        KeyboardUtils.showKeyboard(etContentPlay);
        replyMode = 1;
        etContentPlay.setHint("回复 " + post.getRoleNickname());
    }

    /**
     * Deletes the whole post by sending the current user id and the post pid; an OK status closes
     * the screen, any other body only shows the server message. UserPrefs.getUser() is read
     * without a check here, and initViews shows this button only for a signed-in world owner.
     */
    @OnClick(R.id.tv_right)
    public void toDelNews() {
        // The loading dialog is shown only when not already up, so overlapping requests share one
        // dialog; the callback dismisses it on both response and failure.
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在加载");
            appHelper.show();
        }
        Map<String, Object> paramMap = new HashMap<>();//建立请求参数集合
        paramMap.put("userid", UserPrefs.getUser().getUserid());
        paramMap.put("pid", post.getPid());
        String json = new Gson().toJson(paramMap);
        RequestBody params = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);//创建json请求参数
        RoleApi NewsDetailApi = retrofit.create(RoleApi.class);
        Call<BaseResponse<String>> call = NewsDetailApi.deleteRolePost(params);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<String> bodyResponse = response.body();
                if (bodyResponse != null) {
                    ToastUtils.showShortToast(bodyResponse.getMsg());
                    if (bodyResponse.isOk()) {
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
            }
        });
    }

    /**
     * Reads the three Intent extras, sets up the title and world image, decides delete rights, and
     * wires both RecyclerViews with their click, refresh and load-more listeners.
     */
    public void initViews() {
        post = (RolePostInfo) getIntent().getSerializableExtra("rolePostInfo");
        joinFlag = getIntent().getIntExtra("isJoin", 0);
        world = (WorldInfo) getIntent().getSerializableExtra("worldInfo");

        boolean showDel = false;
        // With a worldInfo extra, the title shows the post's world name with a fixed suffix and
        // the world photo loads from BASE_URL plus the post's relative path, center-cropped with
        // rounded corners and a placeholder on load or error.
        if (world != null) {
            title.setVisibility(View.VISIBLE);
            title1.setVisibility(View.GONE);

            worldPic.setVisibility(View.VISIBLE);

            title.setText(post.getWorldName() + "异世界");

            Glide.with(this).load(BaseConstants.BASE_URL + post.getWorldPhoto()).bitmapTransform(new CenterCrop(this), new RoundedCornersTransform(this))
                    .crossFade().placeholder(R.drawable.bg_f7).error(R.drawable.bg_f7).into(worldPic);
        }
        // Delete rights need a signed-in user whose id equals the world owner's id; for example
        // owner id "u1" viewing as "u1" gets the top-right delete button and adapter mode 1, while
        // any other user, a signed-out user or a missing world gets mode 0 and no button.
        if (UserPrefs.getUser() != null && world != null && world.getUserid().equals(UserPrefs.getUser().getUserid())) {
            showDel = true;

            tvRight.setVisibility(View.VISIBLE);
        } else {
            tvRight.setVisibility(View.GONE);
        }


        // Roles scroll sideways in a strip by the input box; the adapter wraps the shared roles
        // list and tracks which entry is selected.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView1.setLayoutManager(layoutManager);
        roleAdapter = new WorldRoleDetailAdapter(this, roles);
        recyclerView1.setAdapter(roleAdapter);


        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The third argument tells the reply adapter whether the viewer has delete rights: 1 for
        // the world owner, 0 otherwise.
        replyAdapter = new RolePostDetailAdapter(R.layout.view_book_item, replies, showDel ? 1 : 0);
        recyclerView.setAdapter(replyAdapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh is honored only when findFirstVisibleItemPosition() returns 0.
                // Otherwise the spinner is cleared straight away and the list is left alone.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (linearLayoutManager.findFirstVisibleItemPosition() == 0) {
                    page = 1;
                    refreshLayout.setRefreshing(true);
                    loadReplies();
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
        // Handles taps on controls inside a reply row; the code uses position directly as an index
        // into replies, without the header offset.
        replyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Like, comment and avatar taps send a signed-out user to the login screen
                    // instead of acting.
                    case R.id.ll_news_like:
                        if (UserPrefs.getUser() == null) {
                            Intent intent = new Intent(RolePostDetailActivity.this, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            likeReply(replies.get(position), position, view);
                        }
                        break;
                    case R.id.ll_news_comment:
                        if (UserPrefs.getUser() == null) {
                            Intent intent = new Intent(RolePostDetailActivity.this, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            startReply(replies.get(position));
                        }
                        break;
                    case R.id.del:
                        deleteReply(position);
                        break;
                    // Tapping a reply's header opens that reply author's user page by userid.
                    case R.id.ll_header:
                        if (UserPrefs.getUser() != null) {
                            Intent intent = new Intent(RolePostDetailActivity.this, UserPageActvity.class);
                            intent.putExtra("useridTo", replies.get(position).getUserid());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(RolePostDetailActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                        break;
                }
            }
        });
        // Infinite scroll on the reply list: when more pages exist hasMore is cleared first so a
        // repeated trigger before the response ends loading instead of asking for the same page
        // twice, then page advances, e.g. from 2 to 3, and loadReplies fetches it.
        replyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (hasMore) {
                    hasMore = false;
                    page++;
                    loadReplies();
                } else {
                    replyAdapter.loadMoreEnd();
                }
            }
        }, recyclerView);
    }

    /**
     * Requests one page of replies for the post using page and pageSize, merges the result into
     * replies and sets the load-more state; both callbacks clear the refresh spinner in every
     * branch.
     */
    public void loadReplies() {
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("pageNum", page);
            jobj.put("pageSize", pageSize);
            jobj.put("pid", post.getPid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody params = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jobj.toString());//创建json请求参数
        RoleApi UserApi = retrofit.create(RoleApi.class);
        Call<BaseResponse<PageInfo<RolePostReplyInfo>>> call = UserApi.getReplyList(params);
        call.enqueue(new Callback<BaseResponse<PageInfo<RolePostReplyInfo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<RolePostReplyInfo>>> call, Response<BaseResponse<PageInfo<RolePostReplyInfo>>> response) {
                BaseResponse<PageInfo<RolePostReplyInfo>> body = response.body();
                if (body != null) {
                    if (body.isOk()) {
                        // Page 1 means a first load or a pull-to-refresh, so the old rows are
                        // dropped before the new ones are added.
                        if (page == 1) {
                            replies.clear();
                            replyAdapter.notifyDataSetChanged();
                        }
                        List<RolePostReplyInfo> replies0 = body.getData().getList();
                        // Before appending, each incoming reply whose rid already appears in
                        // replies is removed from the incoming list, so reloading the current page
                        // after sending a comment does not repeat rows; e.g. with rids 1 to 10
                        // shown and 9 to 12 received, only 11 and 12 are added.
                        if (replies0.size() > 0) {
                            Iterator<RolePostReplyInfo> iterator = replies0.iterator();
                            while (iterator.hasNext()) {
                                RolePostReplyInfo item = iterator.next();
                                Iterator<RolePostReplyInfo> iterator1 = replies.iterator();
                                while (iterator1.hasNext()) {
                                    RolePostReplyInfo item1 = iterator1.next();
                                    if (item1.getRid().equals(item.getRid())) {
                                        iterator.remove();
                                    }
                                }
                            }
                            replies.addAll(replies0);
                            replyAdapter.notifyDataSetChanged();
                        } else {
                            // An empty page steps page back, so the next load-more asks for the
                            // same page again.
                            page--;
                        }
                        // The server's hasNextPage decides whether load-more stays open or shows
                        // its end state.
                        if (body.getData().isHasNextPage()) {
                            hasMore = true;
                            replyAdapter.loadMoreComplete();
                        } else {
                            hasMore = false;
                            replyAdapter.loadMoreEnd();
                        }
                    } else {
                        // A non-OK status rolls page back and leaves load-more in its failed state
                        // with hasMore set, so scrolling again retries.
                        page--;
                        hasMore = true;
                        replyAdapter.loadMoreFail();
                    }
                } else {
                    // With no body, page is stepped back only when above 1, e.g. 3 becomes 2 while
                    // 1 stays 1.
                    if (page > 1) {
                        page--;
                    }
                    hasMore = true;
                    replyAdapter.loadMoreFail();
                }
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<BaseResponse<PageInfo<RolePostReplyInfo>>> call, Throwable t) {
                // A network failure rolls page back the same way, shows a generic toast, and saves
                // the error text in WenziPrefs with isErrorSend set to false.
                refreshLayout.setRefreshing(false);
                if (page > 1) {
                    page--;
                }
                hasMore = true;
                replyAdapter.loadMoreFail();
                ToastUtils.showShortToast("似乎出了点问题");
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", logTag + ":" + t.getMessage());
            }
        });
    }

    /**
     * Sends a like on one reply as the signed-in user; it needs a non-empty nickname and, on
     * success, updates only the tapped row's label.
     */
    public void likeReply(RolePostReplyInfo reply, int position, View view) {
        if (UserPrefs.getUser() == null) {
            ToastUtils.showShortToast("请先登录");
            startActivity(new Intent(RolePostDetailActivity.this, LoginActivity.class));
            return;
        }

        if (TextUtils.isEmpty(UserPrefs.getUser().getNickname())) {
            ToastUtils.showShortToast("请先完善个人资料");
            return;
        }

        // actionType 1 and isLike 1, with actionid set to the reply's rid, mark this as a like on
        // a reply, addressed to the reply's author through useridTo.
        RolePostLikeInfo rolePostLikeInfo = new RolePostLikeInfo();
        rolePostLikeInfo.setActionid(reply.getRid());
        rolePostLikeInfo.setActionType(1);
        rolePostLikeInfo.setIsLike(1);
        rolePostLikeInfo.setNickname(UserPrefs.getUser().getNickname());
        rolePostLikeInfo.setPhoto(UserPrefs.getUser().getAvatarurl());
        rolePostLikeInfo.setUserid(UserPrefs.getUser().getUserid());
        rolePostLikeInfo.setUseridTo(reply.getUserid());

        String json = new Gson().toJson(rolePostLikeInfo);
        RequestBody params = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);//创建json请求参数
        RoleApi NewsApi = retrofit.create(RoleApi.class);
        Call<BaseResponse<String>> call = NewsApi.saveLike(params);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                BaseResponse<String> body = response.body();
                if (body != null) {
                    ToastUtils.showShortToast(body.getMsg());
                    if (body.isOk()) {
                        // The label is looked up inside the tapped child view; it shows the
                        // reply's like count plus one, e.g. 4 becomes 5, and changes colour, while
                        // the reply object and the list stay as they were.
                        TextView tvLikeCount = view.findViewById(R.id.tv_news_like1);
                        int likeCount = reply.getLikeCount() + 1;
                        tvLikeCount.setText(likeCount + "");
                        tvLikeCount.setTextColor(getResources().getColor(R.color.color));
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                ToastUtils.showShortToast("似乎出了点问题");
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", logTag + ":" + t.getMessage());
            }
        });
    }

    /**
     * Builds the post header from view_reply_header and adds it to the reply adapter as a header
     * view, so it occupies adapter position 0 above all replies.
     */
    public void addHeader() {
        View rootView = LayoutInflater.from(this).inflate(R.layout.view_reply_header, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootView.setLayoutParams(params);

        LinearLayout llHeader = rootView.findViewById(R.id.ll_header);
        // Tapping the header opens the post author's user page, or the login screen when signed
        // out.
        llHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserPrefs.getUser() != null) {
                    Intent intent = new Intent(RolePostDetailActivity.this, UserPageActvity.class);
                    intent.putExtra("useridTo", post.getUserid());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(RolePostDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        ImageView imgUserPhoto = rootView.findViewById(R.id.img_user_photo);
        Glide.with(this).load(BaseConstants.BASE_URL + post.getRolePhoto()).bitmapTransform(new CenterCrop(this), new RoundedCornersTransform(this))
                .crossFade().placeholder(R.mipmap.default_header1).error(R.mipmap.default_header1).into(imgUserPhoto);

        TextView tvUserNick = rootView.findViewById(R.id.tv_news_nick_name);
        tvUserNick.setText(post.getRoleNickname());

        TextView tvDetailContent = rootView.findViewById(R.id.tv_reply_detail_content);
        tvDetailContent.setText(post.getContent());

        // The time label shows the device's current date as two-digit month, a dash, and two-digit
        // day.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        String formatDate = sdf.format(new Date());

        TextView tvTime = rootView.findViewById(R.id.tv_time);
        tvTime.setText(formatDate);

        TextView tvLikeNum = rootView.findViewById(R.id.tv_news_like1);
        tvLikeNum.setText(post.getLikeNumber() + "");

        // Kept in a field so the comment and reply callbacks can show the updated count later.
        commentCountView = rootView.findViewById(R.id.tv_news_comment1);
        commentCountView.setText(post.getCommentNumber() + "");

        // Both image areas of the header are hidden, so the header shows only avatar, name, text
        // and counts.
        View llCommentDetailImg = rootView.findViewById(R.id.ll_comment_detail_img);
        llCommentDetailImg.setVisibility(View.GONE);
        View llNewsPic = rootView.findViewById(R.id.ll_news_pic_only_one);
        llNewsPic.setVisibility(View.GONE);

        replyAdapter.addHeaderView(rootView);
    }

    /**
     * Send button: with no roles the send stops before any other check, which also covers
     * signed-out users because loadRoles leaves roles empty for them; replyMode then picks a
     * comment on the post or a reply to replyTarget.
     */
    @OnClick(R.id.btn_news_comment2)
    public void add() {
        if (roles.size() == 0) {
            ToastUtils.showShortToast("请先创建角色");
            return;
        }
        if (replyMode == 1) {
            addComment();
        } else {
            submitReply();
        }
    }

    /**
     * Posts a top-level comment, flag 1, on the post and addressed to the post's author, under the
     * selected role; the checks run in the order login, nickname, non-blank trimmed text.
     */
    public void addComment() {
        if (UserPrefs.getUser() == null) {
            ToastUtils.showShortToast("请先登录");
            startActivity(new Intent(RolePostDetailActivity.this, LoginActivity.class));
            return;
        }

        if (TextUtils.isEmpty(UserPrefs.getUser().getNickname())) {
            ToastUtils.showShortToast("请先完善个人资料");
            return;
        }
        if (TextUtils.isEmpty(etContentPlay.getText().toString().trim())) {
            ToastUtils.showShortToast("请先输入内容");
            return;
        }
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在处理");
            appHelper.show();
        }

        // getSelectedPosition must be a valid index into roles; add has already made sure roles is
        // not empty.
        WorldRoleInfo role = roles.get(roleAdapter.getSelectedPosition());

        RolePostReplyInfo rolePostReplyInfo = new RolePostReplyInfo();
        rolePostReplyInfo.setPid(post.getPid());
        rolePostReplyInfo.setContent(etContentPlay.getText().toString().trim());
        rolePostReplyInfo.setNickname(UserPrefs.getUser().getNickname());
        rolePostReplyInfo.setPhoto(UserPrefs.getUser().getAvatarurl());
        rolePostReplyInfo.setUserid(UserPrefs.getUser().getUserid());
        rolePostReplyInfo.setNicknameTo(post.getNickname());
        rolePostReplyInfo.setPhotoTo(post.getPhoto());
        rolePostReplyInfo.setUseridTo(post.getUserid());
        rolePostReplyInfo.setFlag(1);

        // The role fields carry the chosen role's id, name and photo, so the comment appears under
        // that role rather than the user's own nickname.
        rolePostReplyInfo.setRoleId(role.getRid());
        rolePostReplyInfo.setRoleNickname(role.getRoleName());
        rolePostReplyInfo.setRolePhoto(role.getRolePhoto());

        String json = new Gson().toJson(rolePostReplyInfo);
        RequestBody params = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);//创建json请求参数
        RoleApi NewsApi = retrofit.create(RoleApi.class);
        Call<BaseResponse<String>> call = NewsApi.addReply(params);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<String> body = response.body();
                if (body != null) {
                    // With any body the keyboard closes and the server message shows; only an OK
                    // status clears the input, shows the post's comment count plus one and reloads
                    // the current page, where the rid check in loadReplies keeps rows from
                    // repeating.
                    hideKeyboard();
                    ToastUtils.showShortToast(body.getMsg());
                    if (body.isOk()) {
                        etContentPlay.setText("");
                        int num = post.getCommentNumber() + 1;
                        commentCountView.setText(num + "");
                        loadReplies();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                ToastUtils.showShortToast("似乎出了点问题");
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", logTag + ":" + t.getMessage());
            }
        });
    }

    /**
     * Switches the input to reply mode for one reply after the login and nickname checks, so the
     * next send goes through submitReply with this reply as its target.
     */
    public void startReply(RolePostReplyInfo reply) {
        if (UserPrefs.getUser() == null) {
            ToastUtils.showShortToast("请先登录");
            startActivity(new Intent(RolePostDetailActivity.this, LoginActivity.class));
            return;
        }

        if (TextUtils.isEmpty(UserPrefs.getUser().getNickname())) {
            ToastUtils.showShortToast("请先完善个人资料");
            return;
        }
        etContentPlay.requestFocus();
        KeyboardUtils.showKeyboard(etContentPlay);
        etContentPlay.setHint("回复 " + reply.getRoleNickname());
        replyMode = 2;
        replyTarget = reply;
    }

    /**
     * Follows the same checks and flow as addComment but sends flag 2 and addresses the author,
     * content, rid and role nickname of replyTarget, so the new reply is tied to the one it
     * answers.
     */
    public void submitReply() {
        if (UserPrefs.getUser() == null) {
            ToastUtils.showShortToast("请先登录");
            startActivity(new Intent(RolePostDetailActivity.this, LoginActivity.class));
            return;
        }

        if (TextUtils.isEmpty(UserPrefs.getUser().getNickname())) {
            ToastUtils.showShortToast("请先完善个人资料");
            return;
        }
        if (TextUtils.isEmpty(etContentPlay.getText().toString().trim())) {
            ToastUtils.showShortToast("请先输入内容");
            return;
        }
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在处理");
            appHelper.show();
        }

        WorldRoleInfo role = roles.get(roleAdapter.getSelectedPosition());

        RolePostReplyInfo rolePostReplyInfo = new RolePostReplyInfo();
        rolePostReplyInfo.setPid(post.getPid());
        rolePostReplyInfo.setContent(etContentPlay.getText().toString().trim());
        rolePostReplyInfo.setNickname(UserPrefs.getUser().getNickname());
        rolePostReplyInfo.setPhoto(UserPrefs.getUser().getAvatarurl());
        rolePostReplyInfo.setUserid(UserPrefs.getUser().getUserid());
        rolePostReplyInfo.setNicknameTo(replyTarget.getNickname());
        rolePostReplyInfo.setPhotoTo(replyTarget.getPhoto());
        rolePostReplyInfo.setUseridTo(replyTarget.getUserid());
        // Flag 2 together with replyidTo and contentTo marks this as an answer to a reply rather
        // than to the post.
        rolePostReplyInfo.setFlag(2);
        rolePostReplyInfo.setContentTo(replyTarget.getContent());
        rolePostReplyInfo.setReplyidTo(replyTarget.getRid());

        rolePostReplyInfo.setRoleId(role.getRid());
        rolePostReplyInfo.setRoleNickname(role.getRoleName());
        rolePostReplyInfo.setRolePhoto(role.getRolePhoto());

        rolePostReplyInfo.setRoleNicknameTo(replyTarget.getRoleNickname());

        String json = new Gson().toJson(rolePostReplyInfo);
        RequestBody params = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);//创建json请求参数
        RoleApi NewsApi = retrofit.create(RoleApi.class);
        Call<BaseResponse<String>> call = NewsApi.addReply(params);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<String> body = response.body();
                if (body != null) {
                    hideKeyboard();
                    ToastUtils.showShortToast(body.getMsg());
                    if (body.isOk()) {
                        etContentPlay.setText("");
                        int num = post.getCommentNumber() + 1;
                        commentCountView.setText(num + "");
                        loadReplies();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                ToastUtils.showShortToast("似乎出了点问题");
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", logTag + ":" + t.getMessage());
            }
        });
    }

    /**
     * Opens the world detail screen by first fetching the world for the post's wid; it runs only
     * when the screen was opened without a worldInfo extra, because of the early return.
     */
    @OnClick(R.id.world_pic)
    public void toDetail() {
        if (world != null) {
            return;
        }
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在加载");
            appHelper.show();
        }
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("wid", post.getWid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody params = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jobj.toString());//创建json请求参数
        WorldApi WorldApi = retrofit.create(WorldApi.class);
        Call<BaseResponse<WorldInfo>> call = WorldApi.getWorldDetail(params);
        call.enqueue(new Callback<BaseResponse<WorldInfo>>() {
            @Override
            public void onResponse(Call<BaseResponse<WorldInfo>> call, Response<BaseResponse<WorldInfo>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<WorldInfo> body = response.body();
                if (body != null) {
                    if (body.isOk()) {
                        // The fetched world is passed on as the "worldInfo" extra; a non-OK status
                        // only shows the server message, and a failure only closes the dialog.
                        WorldInfo world = body.getData();
                        Intent toDetail = new Intent(RolePostDetailActivity.this, WorldDetailActivity.class);
                        toDetail.putExtra("worldInfo", world);
                        startActivity(toDetail);

                    } else {
                        ToastUtils.showShortToast(body.getMsg());
                    }
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<WorldInfo>> call, Throwable t) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
            }
        });
    }

    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }

    /**
     * Closes the soft keyboard through the input method service, using the window token of the
     * focused view, or of a new View when nothing has focus.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) MyApplication.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (view == null) view = new View(this);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);//隐藏键盘
    }

    /**
     * Inserts a pair of 【】 brackets at the cursor and puts the cursor between them; e.g. with the
     * cursor at 5 the pair goes in at 5 and the cursor moves to 6.
     */
    @OnClick(R.id.kuohuo)
    public void toKuohao() {
        int index = etContentPlay.getSelectionStart();
        Editable editable = etContentPlay.getText();
        String top = "【】";
        editable.insert(index, top);
        etContentPlay.setSelection(index + 1);
    }

    /**
     * Deletes one reply by rid for the current user and removes it from the list on an OK status;
     * position is the list index captured when the row was tapped.
     */
    public void deleteReply(int position) {
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在加载");
            appHelper.show();
        }
        RolePostReplyInfo reply = replies.get(position);
        Map<String, Object> params = new HashMap<>();
        params.put("userid", UserPrefs.getUser().getUserid());
        params.put("rid", reply.getRid());

        String json = new Gson().toJson(params);
        RequestBody requestParams = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);//创建json请求参数
        RoleApi Api = retrofit.create(RoleApi.class);
        Call<BaseResponse<String>> call = Api.deleteReply(requestParams);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<String> body = response.body();
                if (body != null) {
                    ToastUtils.showShortToast(body.getMsg());
                    if (body.isOk()) {
                        replies.remove(position);
                        // When the last reply is gone the whole adapter is redrawn; otherwise only
                        // that one row is removed.
                        if (replies.size() == 0) {
                            replyAdapter.notifyDataSetChanged();
                        } else {
                            // +1 for the header view
                            replyAdapter.notifyItemRemoved(position + 1);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
            }
        });
    }

    /**
     * Loads the signed-in user's roles into the role strip; when signed out, or when the list
     * comes back empty, the strip is hidden, and a non-OK status or a failure leaves it and roles
     * as they were.
     */
    public void loadRoles() {
        if (UserPrefs.getUser() == null) {
            llRole.setVisibility(View.GONE);
            return;
        }
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("userid", UserPrefs.getUser().getUserid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody params = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jobj.toString());//创建json请求参数
        WorldApi WorldApi = retrofit.create(WorldApi.class);
        Call<BaseResponse<List<WorldRoleInfo>>> call = WorldApi.getAllRole(params);
        call.enqueue(new Callback<BaseResponse<List<WorldRoleInfo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<WorldRoleInfo>>> call, Response<BaseResponse<List<WorldRoleInfo>>> response) {
                BaseResponse<List<WorldRoleInfo>> body = response.body();
                if (body != null) {
                    if (body.isOk()) {
                        List<WorldRoleInfo> roles0 = body.getData();
                        if (roles0.size() == 0) {
                            llRole.setVisibility(View.GONE);
                        } else {
                            llRole.setVisibility(View.VISIBLE);
                            // The roles list is cleared and refilled in place rather than
                            // replaced, because roleAdapter holds a reference to this same list.
                            roles.clear();
                            roles.addAll(roles0);
                            roleAdapter.notifyDataSetChanged();
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<List<WorldRoleInfo>>> call, Throwable t) {
            }
        });
    }
}
