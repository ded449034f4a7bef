/*
 * Shows one feed post above a paged list of its replies, and lets the signed-in user comment on
 * the post, reply to a comment, like either one, delete replies or the post, pick a role to speak
 * as, and share the post to QQ. onCreate reads the post from the intent, builds the reply adapter,
 * adds a header view that renders the post, wires the input row and emoji panel, then requests the
 * first page. The fields pageNum and hasMore are shared by pull-to-refresh, load-more and the
 * reload after a send, while replyMode and replyTarget decide what the send button posts. A role
 * chosen in the bottom dialog replaces the user's nickname and avatar on every later like, comment
 * and reply, and most requests run under the inherited appHelper progress dialog.
 */
package com.quavolor.xjubenapp.world;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.gson.Gson;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.hubert.guide.util.ScreenUtils;
import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.MyApplication;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.api.ActionCosApi;
import com.quavolor.xjubenapp.api.PostApi;
import com.quavolor.xjubenapp.api.RoleApi;
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.actioncos.ActionCosStartActivity;
import com.quavolor.xjubenapp.adapter.WorldReplyAdapter;
import com.quavolor.xjubenapp.common.PicListActivity;
import com.quavolor.xjubenapp.emoji.EmojiManager;
import com.quavolor.xjubenapp.emoji.EmojiPanel;
import com.quavolor.xjubenapp.util.KeyboardUtils;
import com.quavolor.xjubenapp.enums.FeedType;
import com.quavolor.xjubenapp.juben.RoleNewsDetailActivity;
import com.quavolor.xjubenapp.layout.CircleImageView;
import com.quavolor.xjubenapp.layout.RoundedCornersTransform;
import com.quavolor.xjubenapp.layout.KeyboardLayout;
import com.quavolor.xjubenapp.layout.WorldMemberDialog;
import com.quavolor.xjubenapp.lib.EmojiKeyBoard.wiget.FilterEmoJiEditText;
import com.quavolor.xjubenapp.lib.EmojiKeyBoard.wiget.PanelLayout;
import com.quavolor.xjubenapp.login.LoginActivity;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.CityCosInfo;
import com.quavolor.xjubenapp.model.LevelVo;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.PostReplyVo;
import com.quavolor.xjubenapp.model.PostVo;
import com.quavolor.xjubenapp.model.WorldInfo;
import com.quavolor.xjubenapp.model.WorldNewsLikeInfo;
import com.quavolor.xjubenapp.model.WorldNewsReplyInfo;
import com.quavolor.xjubenapp.model.WorldNewsRoleVo;
import com.quavolor.xjubenapp.model.WorldRoleInfo;
import com.quavolor.xjubenapp.newworld.WorldDetailActivity;
import com.quavolor.xjubenapp.role.GuSheApplyActivity;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.quavolor.xjubenapp.tools.DisplayUtils;
import com.quavolor.xjubenapp.tools.EmptyTencentListener;
import com.quavolor.xjubenapp.tools.GameConstants;
import com.quavolor.xjubenapp.tools.TimeAgoFormatter;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.user.UserPageActvity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.tauth.Tencent;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 世界新闻评论界面
 */
public class WorldNewsReplyActivity extends BaseActivity {
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.iv_edit)
    ImageView ivEdit;
    @BindView(R.id.rl_world)
    RelativeLayout rlWorld;
    @BindView(R.id.world_pic)
    ImageView worldPic;
    @BindView(R.id.ll_right1)
    LinearLayout llRight1;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_nav_title)
    RelativeLayout rlNavTitle;
    @BindView(R.id.rl_say_right2)
    RelativeLayout rlSayRight2;
    @BindView(R.id.iv_func)
    ImageView ivFunc;
    @BindView(R.id.ll_group_detail)
    LinearLayout llGroupDetail;
    @BindView(R.id.title1)
    TextView title1;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_comment)
    RelativeLayout llComment;
    @BindView(R.id.ll_play)
    LinearLayout llPlay;
    @BindView(R.id.ll_news_emoji)
    LinearLayout llNewsEmoji;
    @BindView(R.id.iv_news_emoji)
    ImageView ivNewsEmoji;
    @BindView(R.id.ll_news_detail_say)
    RelativeLayout llNewsDetailSay;
    @BindView(R.id.ll_news_name)
    LinearLayout llNewsName;
    @BindView(R.id.iv_news_name)
    ImageView ivNewsName;
    @BindView(R.id.ll_news_emoji2)
    LinearLayout llNewsEmoji2;
    @BindView(R.id.iv_news_emoji2)
    ImageView ivNewsEmoji2;
    @BindView(R.id.btn_news_comment)
    Button btnNewsComment;
    @BindView(R.id.ll_say_right)
    LinearLayout llSayRight;
    @BindView(R.id.ll_say_edit_def)
    LinearLayout llSayEditDef;
    @BindView(R.id.btn_news_comment2)
    Button btnNewsComment2;
    @BindView(R.id.keyboard_layout)
    KeyboardLayout keyboardLayout;
    @BindView(R.id.panel_root)
    PanelLayout panelRoot;
    @BindView(R.id.et_content_play)
    FilterEmoJiEditText etContentPlay;
    @BindView(R.id.ll_expression_container)
    LinearLayout llExpressionContainer;
    @BindView(R.id.viwepager_expression)
    ViewPager viwepagerExpression;
    @BindView(R.id.ll_dot_container)
    LinearLayout llDotContainer;
    /**
     * Shows the logged-in user's avatar in the input area; initData loads it only when a user is
     * present.
     */
    @BindView(R.id.img_user_photo)
    CircleImageView imgUserPhoto;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_select_role)
    LinearLayout llSelectRole;
    /**
     * Starts with the user's avatar like imgUserPhoto, but showRoleSelector replaces its image
     * with the chosen role's photo, so it always shows the identity that will be used to post.
     */
    @BindView(R.id.img_user_photo1)
    CircleImageView imgUserPhoto1;
    @BindView(R.id.ll_select_role1)
    LinearLayout llSelectRole1;

    /**
     * Prefix for the errorInfo text that every network failure handler stores in WenziPrefs, so a
     * stored message shows which screen produced it.
     */
    private String tag = WorldNewsReplyActivity.class.getSimpleName();
    /**
     * Set in initData and used by buildHeader to turn the post text into emoji-rendered text,
     * which is one reason initData has to run first.
     */
    private EmojiManager textParser;
    private InputMethodManager inputMethodManager;
    /**
     * The post being shown, read from the "newsInfo" extra; nearly every method reads it, so it
     * must not be null after initData.
     */
    private PostVo postVo;
    /**
     * The comment being answered; only meaningful while replyMode is 2, and sendReply and showSay
     * read it without a null check.
     */
    private PostReplyVo replyTarget;
    private WorldInfo worldInfo;
    private WorldReplyAdapter adapter;
    private EmojiPanel emojiHelper;
    private TextView commentCountView;
    /**
     * The same list instance is handed to the adapter, so every change here must be followed by a
     * notify call on the adapter for the screen to update.
     */
    private List<PostReplyVo> replyList = new ArrayList<>();
    private View headerView;
    /**
     * Current page for loadReplies; it is reset to 1 by refresh, raised by load-more, and lowered
     * again when a page comes back empty or fails.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * True only when the last page reported a next page; load-more clears it before fetching, so a
     * second trigger while a request is in flight ends loading rather than asking for the same
     * page twice.
     */
    private boolean hasMore = false;
    /**
     * Height in pixels for the emoji panel until the keyboard listener reports the real keyboard
     * height and resizePanel applies it.
     */
    private int panelHeight = 700;
    /**
     * replyTo switches this to 2; a successful reply and the back button set it back to 1, and
     * add() uses it to choose between addComment and sendReply.
     */
    private int replyMode = 1;//1=评论动态，2=回复评论
    /**
     * Null means the account itself is used; once set, likes, comments and replies carry this
     * role's id, name and photo.
     */
    private WorldRoleInfo selectedRole;
    /**
     * Both are filled by loadMyRoles when the server returns at least one role, replacing any
     * earlier contents.
     */
    private boolean rolesLoaded = false;
    private List<WorldRoleInfo> roleList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_world_news_reply);
        ButterKnife.bind(this);
        // initData has to run before buildHeader: it creates the adapter that buildHeader attaches
        // the header to and the emoji parser buildHeader uses for the post text.
        initData();
        buildHeader();
        initViews();
        // SwipeRefreshLayout does not call its refresh listener when setRefreshing(true) is set in
        // code, so the spinner is shown by hand and the first page is requested directly.
        refreshLayout.setRefreshing(true);
        loadReplies();
    }

    /**
     * Reads the intent extras, sets up the title bar and the owner-only delete button, fills the
     * input area with the user's avatar and name, and builds the reply adapter with its refresh,
     * item-click and load-more listeners.
     */
    public void initData() {
        textParser = EmojiManager.getInstance();
        pageNum = 1;
        // Both extras are Serializable objects from the launching screen; newsInfo is required,
        // while worldInfo may be null and that null decides how the title bar looks.
        postVo = (PostVo) getIntent().getSerializableExtra("newsInfo");
        worldInfo = (WorldInfo) getIntent().getSerializableExtra("worldInfo");
        // Posts with flag 0 or 5 that were opened without a world context get a tappable world
        // banner with the world name and picture; tapping it fetches the world through toDetail.
        // When a world was passed in, or for any other flag, the plain title1 is shown.
        if (postVo.getFlag() == 0 || postVo.getFlag() == 5) {
            if (worldInfo == null) {
                rlWorld.setVisibility(View.VISIBLE);
                title1.setVisibility(View.GONE);
                title.setText(postVo.getWorldName() + "异世界");
                Glide.with(this)
                        .load(BaseConstants.BASE_URL + postVo.getWorldPhoto())
                        .bitmapTransform(new CenterCrop(this), new RoundedCornersTransform(this))
                        .crossFade()
                        .placeholder(R.drawable.bg_f7)
                        .error(R.drawable.bg_f7)
                        .into(worldPic);
                rlWorld.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toDetail();
                    }
                });
            } else {
                rlWorld.setVisibility(View.GONE);
                title1.setVisibility(View.VISIBLE);
            }
        } else {
            rlWorld.setVisibility(View.GONE);
            title1.setVisibility(View.VISIBLE);
        }

        // The delete button in the title bar appears when the logged-in user wrote the post, or
        // owns the passed world; it stays hidden for guests, which is what lets toDelNews read the
        // user without checking.
        if (UserPrefs.getUser() != null) {
            if (postVo.getUserid().equals(UserPrefs.getUser().getUserid())) {
                tvRight.setVisibility(View.VISIBLE);
            }
            if (worldInfo != null) {
                if (worldInfo.getUserid().equals(UserPrefs.getUser().getUserid())) {
                    tvRight.setVisibility(View.VISIBLE);
                }
            }
            Glide.with(this)
                    .load(BaseConstants.BASE_URL + UserPrefs.getUser().getAvatarurl())
                    .crossFade()
                    .placeholder(R.mipmap.default_header1)
                    .error(R.mipmap.default_header1)
                    .into(imgUserPhoto);
            Glide.with(this)
                    .load(BaseConstants.BASE_URL + UserPrefs.getUser().getAvatarurl())
                    .crossFade()
                    .placeholder(R.mipmap.default_header1)
                    .error(R.mipmap.default_header1)
                    .into(imgUserPhoto1);
            tvName.setText(UserPrefs.getUser().getNickname());
        } else {
            tvRight.setVisibility(View.GONE);
        }

        // isOwner is false for guests and otherwise compares the post author with the user; it
        // reaches the adapter as 1 or 0.
        boolean isOwner;
        if(UserPrefs.getUser()==null){
            isOwner=false;
        }else{
            isOwner=postVo.getUserid().equals(UserPrefs.getUser().getUserid());
        }

        // The adapter wraps replyList directly; buildHeader later adds the post header in front of
        // the replies.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WorldReplyAdapter(R.layout.view_book_item, replyList, isOwner == true ? 1 : 0);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull only refreshes when findFirstVisibleItemPosition() on the layout manager
                // is 0; otherwise the spinner is cleared at once and nothing is loaded.
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0) {
                    // With pageNum back at 1 the response handler clears replyList before adding,
                    // so a refresh replaces the list instead of appending.
                    pageNum = 1;
                    refreshLayout.setRefreshing(true);
                    loadReplies();
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
        });


        // position is an index into replyList, as each branch uses it; the header is not counted,
        // which is why deleteReply shifts by one when notifying.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.del:
                        // No login check here: deleteReply reads the logged-in user directly.
                        deleteReply(position);
                        break;
                    // Guests are sent to the login screen; likeReply repeats the check and also
                    // requires a nickname.
                    case R.id.ll_news_like:
                        if (UserPrefs.getUser() == null) {
                            Intent i = new Intent(WorldNewsReplyActivity.this, LoginActivity.class);
                            startActivity(i);
                        } else {
                            likeReply(replyList.get(position), position, view);
                        }
                        break;
                    case R.id.ll_news_comment:
                        if (UserPrefs.getUser() == null) {
                            Intent i = new Intent(WorldNewsReplyActivity.this, LoginActivity.class);
                            startActivity(i);
                        } else {
                            replyTo(replyList.get(position));
                        }
                        break;
                    // Tapping a reply's avatar opens that replier's user page, or the login screen
                    // for guests.
                    case R.id.ll_header:
                        if (UserPrefs.getUser() != null) {
                            Intent i = new Intent(WorldNewsReplyActivity.this, UserPageActvity.class);
                            i.putExtra("useridTo", replyList.get(position).getUserid());
                            startActivity(i);
                        } else {
                            Intent i = new Intent(WorldNewsReplyActivity.this, LoginActivity.class);
                            startActivity(i);
                        }
                        break;
                }
            }
        });
        // Called when the list scrolls to its end. Example: page 2 reported a next page, so
        // hasMore is true; this clears it, asks for page 3, and the response sets hasMore again
        // only if the server reports a page 4.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (hasMore) {
                    hasMore = false;
                    pageNum++;
                    loadReplies();
                } else {
                    // Without more pages the footer switches to its end state and no request is
                    // made.
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);
    }

    /**
     * Sets up the input method manager, the emoji panel bound to the input field and its pager,
     * the keyboard height listener and the input field's touch handling.
     */
    public void initViews() {
        inputMethodManager = (InputMethodManager) MyApplication.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // 初始化表情管理类
        emojiHelper = new EmojiPanel(this, etContentPlay, viwepagerExpression, llDotContainer);
        // 监听键盘的变化
        keyboardLayout.setKeyboardListener(new KeyboardLayout.KeyboardListener() {
            @Override
            public void onKeyboardChanged(boolean showing, int keyboardHeight) {
                // Only keyboard-shown events carry a height worth using; the panel is resized only
                // when that height changes, so the emoji panel matches the keyboard's height and
                // the input row stays in place when switching between them.
                if (showing) {
                    if (panelHeight != keyboardHeight) {
                        panelHeight = keyboardHeight;
                        resizePanel();
                    }
                }
            }
        });
        etContentPlay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On finger up the field takes focus and the keyboard opens; an open emoji panel
                // is hidden 300 ms later through hidePanelRunnable rather than at once.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    etContentPlay.requestFocus();
                    KeyboardUtils.showKeyboard(getCurrentFocus());
                    if (isPanelShown()) {
                        panelRoot.postDelayed(hidePanelRunnable, 300);
                    }
                }
                // Returning false leaves the event to the EditText, so it still places the cursor
                // and handles the touch as usual.
                return false;
            }
        });
    }

    /**
     * Requests the page given by pageNum and merges it into replyList; both loaders share the same
     * paging, merge and failure rules.
     */
    public void loadReplies() {
        // Posts of the Friend_Post feed type take their replies from PostApi instead, in
        // loadRoleReplies, which also sends the user id.
        if (postVo.getFlag().equals(FeedType.Friend_Post.getCode())) {
            loadRoleReplies();
            return;
        }
        // The request body is JSON with pageNum, pageSize and the post's nid; a JSONException here
        // is only printed, and the request is still sent.
        JSONObject json = new JSONObject();
        try {
            json.put("pageNum", pageNum);
            json.put("pageSize", pageSize);
            json.put("nid", postVo.getNid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        WorldApi worldApi = retrofit.create(WorldApi.class);
        worldApi.getReplyList(body).enqueue(new Callback<BaseResponse<PageInfo<PostReplyVo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<PostReplyVo>>> call, Response<BaseResponse<PageInfo<PostReplyVo>>> response) {
                BaseResponse<PageInfo<PostReplyVo>> res = response.body();
                if (res != null) {
                    if (res.isOk()) {
                        // Page 1 means a refresh or the first load, so the old list is dropped
                        // before the new page is merged.
                        if (pageNum == 1) {
                            replyList.clear();
                            adapter.notifyDataSetChanged();
                        }
                        List<PostReplyVo> list = res.getData().getList();
                        // Drops from the incoming page every reply whose rid is already in
                        // replyList, then appends the rest. Example: replyList holds rids 7 and 8
                        // and the page returns 8, 9 and 10; 8 is removed from the page and
                        // replyList becomes 7, 8, 9, 10.
                        if (list.size() > 0) {
                            Iterator<PostReplyVo> iterator = list.iterator();
                            while (iterator.hasNext()) {
                                PostReplyVo v = iterator.next();
                                for (Iterator<PostReplyVo> iterator2 = replyList.iterator(); iterator2.hasNext(); ) {
                                    PostReplyVo v2 = iterator2.next();
                                    if (v2.getRid().equals(v.getRid())) {
                                        iterator.remove();
                                        break;
                                    }
                                }
                            }
                            replyList.addAll(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty page moves pageNum back, so the next load-more asks for the
                            // same page number again. Example: page 3 comes back empty, pageNum
                            // returns to 2, and the next request is again for 3.
                            pageNum--;
                        }
                        // The server's hasNextPage decides both hasMore and whether the footer
                        // shows the end state or stays ready for another load.
                        if (res.getData().isHasNextPage()) {
                            hasMore = true;
                            adapter.loadMoreComplete();
                        } else {
                            hasMore = false;
                            adapter.loadMoreEnd();
                        }
                    } else {
                        // A non-OK response also undoes the load-more increment, and so does a
                        // null body.
                        pageNum--;
                        hasMore = true;
                        adapter.loadMoreFail();
                    }
                } else {
                    // With no response body the page number is only stepped back past 1, so a
                    // failed refresh stays at page 1 while a failed load-more retries the same
                    // page.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    hasMore = true;
                    adapter.loadMoreFail();
                }
                // The spinner is cleared on every response path, whether the page was merged or
                // not.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<BaseResponse<PageInfo<PostReplyVo>>> call, Throwable t) {
                // On a network failure paging is rolled back the same way, the footer shows a
                // retry state, and the message is stored under errorInfo with isErrorSend reset to
                // false.
                refreshLayout.setRefreshing(false);
                hasMore = true;
                if (pageNum > 1) {
                    pageNum--;
                }
                adapter.loadMoreFail();
                ToastUtils.showShortToast("似乎出了点问题");
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", tag + ":" + t.getMessage());
            }
        });
    }

    /**
     * Same paging and merge rules as loadReplies, but through PostApi.getFriendReplyList with the
     * user id added; without a logged-in user it returns before sending anything.
     */
    private void loadRoleReplies() {
        if (UserPrefs.getUser() == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("pageNum", pageNum);
            json.put("pageSize", pageSize);
            json.put("nid", postVo.getNid());
            json.put("userid", UserPrefs.getUser().getUserid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        PostApi worldApi = retrofit.create(PostApi.class);
        worldApi.getFriendReplyList(body).enqueue(new Callback<BaseResponse<PageInfo<PostReplyVo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<PostReplyVo>>> call, Response<BaseResponse<PageInfo<PostReplyVo>>> response) {
                BaseResponse<PageInfo<PostReplyVo>> res = response.body();
                if (res != null) {
                    if (res.isOk()) {
                        if (pageNum == 1) {
                            replyList.clear();
                            adapter.notifyDataSetChanged();
                        }
                        List<PostReplyVo> list = res.getData().getList();
                        if (list.size() > 0) {
                            Iterator<PostReplyVo> iterator = list.iterator();
                            while (iterator.hasNext()) {
                                PostReplyVo v = iterator.next();
                                for (Iterator<PostReplyVo> iterator2 = replyList.iterator(); iterator2.hasNext(); ) {
                                    PostReplyVo v2 = iterator2.next();
                                    if (v2.getRid().equals(v.getRid())) {
                                        iterator.remove();
                                        break;
                                    }
                                }
                            }
                            replyList.addAll(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            pageNum--;
                        }
                        if (res.getData().isHasNextPage()) {
                            hasMore = true;
                            adapter.loadMoreComplete();
                        } else {
                            hasMore = false;
                            adapter.loadMoreEnd();
                        }
                    } else {
                        pageNum--;
                        hasMore = true;
                        adapter.loadMoreFail();
                    }
                } else {
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    hasMore = true;
                    adapter.loadMoreFail();
                }
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<BaseResponse<PageInfo<PostReplyVo>>> call, Throwable t) {
                refreshLayout.setRefreshing(false);
                hasMore = true;
                if (pageNum > 1) {
                    pageNum--;
                }
                adapter.loadMoreFail();
                ToastUtils.showShortToast("似乎出了点问题");
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", tag + ":" + t.getMessage());
            }
        });
    }

    /**
     * Likes one reply for the current user, or for the selected role, and on success updates only
     * the tapped row's count and color; guests go to login and users without a nickname are
     * stopped with a toast.
     */
    public void likeReply(final PostReplyVo reply, final int position, final View itemView) {
        if (UserPrefs.getUser() == null) {
            ToastUtils.showShortToast("请先登录");
            Intent i = new Intent(this, LoginActivity.class);
            startActivity(i);
            return;
        } else if (TextUtils.isEmpty(UserPrefs.getUser().getNickname())) {
            ToastUtils.showShortToast("请先完善个人资料");
            return;
        }
        WorldNewsLikeInfo info = new WorldNewsLikeInfo();
        // actionid is the reply's rid and actionType 1, while likeNews sends the post's nid with
        // actionType 0.
        info.setActionid(reply.getRid());
        info.setActionType(1);
        info.setIsLike(1);
        info.setNickname(UserPrefs.getUser().getNickname());
        info.setPhoto(UserPrefs.getUser().getAvatarurl());
        info.setUserid(UserPrefs.getUser().getUserid());
        info.setUseridTo(reply.getUserid());
        // flag 1 is sent for posts with flag 0 and flag 2 for every other post; likeNews also maps
        // flag 5 to 3, which this method does not.
        if (postVo.getFlag() == 0) {
            info.setFlag(1);
        } else {
            info.setFlag(2);
        }
        // A selected role replaces the nickname and photo set above and adds its role id; the
        // account's userid is still sent.
        if (selectedRole != null) {
            info.setRoleid(selectedRole.getRid());
            info.setNickname(selectedRole.getRoleName());
            info.setPhoto(selectedRole.getRolePhoto());
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(info));
        WorldApi worldApi = retrofit.create(WorldApi.class);
        worldApi.saveLike(body).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                BaseResponse<String> res = response.body();
                if (res != null) {
                    ToastUtils.showShortToast(res.getMsg());
                    if (res.isOk()) {
                        // The count is computed from the reply's own likeCount plus one and
                        // written into the row view passed in, without reloading the list.
                        TextView likeTv = (TextView) itemView.findViewById(R.id.tv_news_like1);
                        likeTv.setText("" + (reply.getLikeCount() + 1));
                        likeTv.setTextColor(getResources().getColor(R.color.color));
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                ToastUtils.showShortToast("似乎出了点问题");
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", tag + ":" + t.getMessage());
            }
        });
    }

    /**
     * Inflates the post header, fills author, level badge, content, counts, pictures, tag label,
     * time and sign, wires its clicks, and adds it to the adapter in front of the replies.
     */
    public void buildHeader() {
        // The view is inflated without a parent, so it gets no layout params from the layout
        // file's root; full width and wrap-content height are set explicitly.
        headerView = LayoutInflater.from(this).inflate(R.layout.view_reply_header, null);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(lp);
        LinearLayout header = (LinearLayout) headerView.findViewById(R.id.ll_header);
        // Tapping the author row opens the post author's user page for signed-in users and the
        // login screen otherwise.
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserPrefs.getUser() != null) {
                    Intent i = new Intent(WorldNewsReplyActivity.this, UserPageActvity.class);
                    i.putExtra("useridTo", postVo.getUserid());
                    startActivity(i);
                } else {
                    Intent i = new Intent(WorldNewsReplyActivity.this, LoginActivity.class);
                    startActivity(i);
                }
            }
        });
        final ImageView imgUserPhoto = (ImageView) headerView.findViewById(R.id.img_user_photo);
        Glide.with(this)
                .load(BaseConstants.BASE_URL + postVo.getPhoto())
                .bitmapTransform(new CenterCrop(this), new RoundedCornersTransform(this))
                .crossFade()
                .placeholder(R.mipmap.default_header1)
                .error(R.mipmap.default_header1)
                .into(imgUserPhoto);
        RelativeLayout rl_role = headerView.findViewById(R.id.rl_role);
        ImageView iv_role = headerView.findViewById(R.id.iv_role);
        ImageView iv_story_pic = headerView.findViewById(R.id.iv_story_pic);
        // Flag 3 shows the story picture only when one is set; flag 4 shows the role block with
        // the story picture and an archive time line; any other flag hides both.
        if (postVo.getFlag() == 3) {
            rl_role.setVisibility(View.GONE);
            if (TextUtils.isEmpty(postVo.getStoryPic())) {
                iv_story_pic.setVisibility(View.GONE);
            } else {
                iv_story_pic.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(BaseConstants.BASE_URL + postVo.getStoryPic())
                        .crossFade()
                        .placeholder(R.drawable.bg_f7)
                        .error(R.drawable.bg_f7)
                        .into(iv_story_pic);
            }
        } else if (postVo.getFlag() == 4) {
            rl_role.setVisibility(View.VISIBLE);
            iv_story_pic.setVisibility(View.GONE);
            Glide.with(this)
                    .load(BaseConstants.BASE_URL + postVo.getStoryPic())
                    .crossFade()
                    .placeholder(R.drawable.bg_f7)
                    .error(R.drawable.bg_f7)
                    .into(iv_role);
            headerView.findViewById(R.id.ll_role_time).setVisibility(View.VISIBLE);
            TextView tv_role_time = headerView.findViewById(R.id.tv_role_time);
            // The archive time is formatted as year-month-day hours:minutes from the post's
            // createTime.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            tv_role_time.setText("档案 " + formatter.format(postVo.getCreateTime()));
        } else {
            rl_role.setVisibility(View.GONE);
            iv_story_pic.setVisibility(View.GONE);
        }

        RelativeLayout rlLevel = headerView.findViewById(R.id.rl_level);
        TextView tvLevel = headerView.findViewById(R.id.tv_level);
        ImageView ivLevel = headerView.findViewById(R.id.iv_level);
        // A non-empty title wins and gets the highlighted style; otherwise title1Value is matched
        // against GameConstants.LEVELS, and a null value gets the level-one style with a fixed
        // beginner label.
        if (!TextUtils.isEmpty(postVo.getTitle())) {
            tvLevel.setText(postVo.getTitle());
            rlLevel.setBackgroundResource(R.drawable.line_yellow_2);
            ivLevel.setImageResource(R.drawable.icon_fire);
        } else {
            if (postVo.getTitle1Value() != null) {
                // Ranges are inclusive at both ends and the first match wins. Example: a value of
                // 120 inside a range from 100 to 199 takes that level's title1; it gets the
                // level-one style only if that range is the list's first, and any later range gets
                // the level-two style. With no match the label and style keep their layout
                // defaults.
                for (int i = 0; i < GameConstants.LEVELS.size(); i++) {
                    LevelVo vo = GameConstants.LEVELS.get(i);
                    if (postVo.getTitle1Value() >= vo.getDown() && postVo.getTitle1Value() <= vo.getUp()) {
                        tvLevel.setText(vo.getTitle1());
                        if (i == 0) {
                            rlLevel.setBackgroundResource(R.drawable.bg_level1);
                            ivLevel.setImageResource(R.drawable.level1);
                        } else {
                            rlLevel.setBackgroundResource(R.drawable.bg_level2);
                            ivLevel.setImageResource(R.drawable.level2);
                        }
                        break;
                    }
                }
            } else {
                rlLevel.setBackgroundResource(R.drawable.bg_level1);
                ivLevel.setImageResource(R.drawable.level1);
                tvLevel.setText("萌新玩家");
            }
        }
        TextView tvName = (TextView) headerView.findViewById(R.id.name);
        tvName.setText(postVo.getNickname());
        TextView tvContent = (TextView) headerView.findViewById(R.id.tv_reply_detail_content);
        tvContent.setText(textParser.replaceWithEmoji(postVo.getContent()));
        TextView tvLikeNum = (TextView) headerView.findViewById(R.id.tv_news_like1);
        tvLikeNum.setText("" + postVo.getLikeNumber());
        // Kept in a field because addComment and sendReply update this count after a successful
        // post.
        commentCountView = (TextView) headerView.findViewById(R.id.tv_news_comment1);
        commentCountView.setText("" + postVo.getCommentNumber());

        if (TextUtils.isEmpty(postVo.getPic1())) {
            LinearLayout llPics = (LinearLayout) headerView.findViewById(R.id.ll_comment_detail_img);
            llPics.setVisibility(View.GONE);
        } else {
            LinearLayout llPics = (LinearLayout) headerView.findViewById(R.id.ll_comment_detail_img);
            llPics.setVisibility(View.VISIBLE);
            bindPics(postVo, headerView);
            LinearLayout pic2Container = (LinearLayout) headerView.findViewById(R.id.ll_pic2);
            LinearLayout pic3Container = (LinearLayout) headerView.findViewById(R.id.ll_pic3);
            pic2Container.setVisibility(View.GONE);
            pic3Container.setVisibility(View.GONE);

        }
        // Final picture layout: no pic1 hides both picture areas; pic1 without pic2 shows one
        // large image; pic1 and pic2 show the grid filled by bindPics with the ll_pic2 and ll_pic3
        // containers hidden. The block above sets part of this and is overridden here where the
        // two differ.
        if (TextUtils.isEmpty(postVo.getPic1())) {
            headerView.findViewById(R.id.ll_comment_detail_img).setVisibility(View.GONE);
            headerView.findViewById(R.id.ll_news_pic_only_one).setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(postVo.getPic2())) {
                headerView.findViewById(R.id.ll_news_pic_only_one).setVisibility(View.VISIBLE);
                headerView.findViewById(R.id.ll_comment_detail_img).setVisibility(View.GONE);
                final ImageView imageView = (ImageView) headerView.findViewById(R.id.iv_news_pic);

                // The first picture is loaded once as a bitmap only to read its size, then loaded
                // again into the view with the size chosen from that ratio.
                Glide.with(this)
                        .load(BaseConstants.BASE_URL + postVo.getPic1())
                        .asBitmap()
                        .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
                                int width = resource.getWidth();
                                int height = resource.getHeight();
                                imageView.getLayoutParams();
                                // 长图按固定尺寸显示，其余按原始尺寸
                                if ((height / width) > 3) {
                                    int imageHeight = ScreenUtils.dp2px(WorldNewsReplyActivity.this, 180);
                                    int imgWidth = ScreenUtils.dp2px(WorldNewsReplyActivity.this, 100);
                                    Glide.with(WorldNewsReplyActivity.this)
                                            .load(BaseConstants.BASE_URL + postVo.getPic1())
                                            .bitmapTransform(new CenterCrop(WorldNewsReplyActivity.this), new RoundedCornersTransform(WorldNewsReplyActivity.this))
                                            .crossFade()
                                            .placeholder(R.mipmap.img_bg)
                                            .error(R.mipmap.img_bg)
                                            .override(imgWidth, imageHeight)
                                            .into(imageView);
                                } else {
                                    // Integer.MIN_VALUE is Glide's original-size value, so normal
                                    // pictures are loaded at their own dimensions.
                                    Glide.with(WorldNewsReplyActivity.this)
                                            .load(BaseConstants.BASE_URL + postVo.getPic1())
                                            .bitmapTransform(new CenterCrop(WorldNewsReplyActivity.this), new RoundedCornersTransform(WorldNewsReplyActivity.this))
                                            .crossFade()
                                            .placeholder(R.mipmap.img_bg)
                                            .error(R.mipmap.img_bg)
                                            .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                                            .into(imageView);
                                }
                            }
                        });
                // The single large image opens the picture viewer at index 0.
                imageView.setOnClickListener(v -> onPicClick(v));
            } else {
                LinearLayout llPics = (LinearLayout) headerView.findViewById(R.id.ll_comment_detail_img);
                llPics.setVisibility(View.VISIBLE);
                headerView.findViewById(R.id.ll_news_pic_only_one).setVisibility(View.GONE);
                bindPics(postVo, headerView);
                LinearLayout pic2Container = (LinearLayout) headerView.findViewById(R.id.ll_pic2);
                LinearLayout pic3Container = (LinearLayout) headerView.findViewById(R.id.ll_pic3);
                pic2Container.setVisibility(View.GONE);
                pic3Container.setVisibility(View.GONE);
            }
        }
        LinearLayout ll_news_like = (LinearLayout) headerView.findViewById(R.id.ll_news_like);
        // The header's like button likes the post itself through likeNews, not a reply.
        ll_news_like.setOnClickListener(v -> onLikeClick(v));
        TextView tv_flag = (TextView) headerView.findViewById(R.id.tv_news_flag);
        // Flags 6, 7 and 10 show a tag line; flag 8 sets its text but keeps it hidden, and other
        // flags hide it. The click handler below is attached in every case, and openFlagTarget
        // ignores flags it has no target for.
        if (postVo.getFlag() == 6) {
            tv_flag.setVisibility(View.VISIBLE);
            tv_flag.setText("# 我发布了一条剧本招募，快来玩");
        } else if (postVo.getFlag() == 7) {
            tv_flag.setVisibility(View.VISIBLE);
            tv_flag.setText("# 我发布了一条对戏招募，快来玩");
        } else if (postVo.getFlag() == 8) {
            tv_flag.setVisibility(View.GONE);
            tv_flag.setText("# 进行一个晒戏");
        } else if (postVo.getFlag() == 10) {
            tv_flag.setText("# 招募一个固定角色");
            tv_flag.setVisibility(View.VISIBLE);
        } else {
            tv_flag.setVisibility(View.GONE);
        }
        tv_flag.setOnClickListener(v -> onFlagClick(v));
        TextView tvTime = (TextView) headerView.findViewById(R.id.tv_role_time);
        // The post time is shown in relative form from createTime.
        tvTime.setText(TimeAgoFormatter.formatTimeAgo(postVo.getCreateTime()));
        LinearLayout ll_name = (LinearLayout) headerView.findViewById(R.id.ll_name);
        TextView tv_sign = (TextView) headerView.findViewById(R.id.tv_sign);
        // Without a role sign the name row is vertically centered next to the avatar and the sign
        // is hidden; with a sign the name row is aligned to the top and the sign is shown beneath
        // it. In both cases the row keeps 8 dp start margin.
        if (TextUtils.isEmpty(postVo.getRoleSign())) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ll_name.getLayoutParams());
            params.addRule(RelativeLayout.CENTER_VERTICAL, R.id.header);
            params.addRule(RelativeLayout.RIGHT_OF, R.id.img_user_photo);
            params.setMarginStart(DisplayUtils.dipToPx(8));
            ll_name.setLayoutParams(params);
            tv_sign.setVisibility(View.GONE);
        } else {
            tv_sign.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ll_name.getLayoutParams());
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.header);
            params.addRule(RelativeLayout.RIGHT_OF, R.id.img_user_photo);
            params.setMarginStart(DisplayUtils.dipToPx(8));
            ll_name.setLayoutParams(params);
            tv_sign.setText(postVo.getRoleSign());
        }

        // Adding the header shifts every reply down one adapter position, which deleteReply
        // accounts for.
        adapter.addHeaderView(headerView);
    }

    /**
     * Shows or hides each of the three picture slots according to whether pic1, pic2 and pic3 are
     * set, loading the set ones with center crop and rounded corners and wiring each to open the
     * viewer at its own index.
     */
    public void bindPics(PostVo news, View parentLayout) {
        if (!TextUtils.isEmpty(news.getPic1())) {
            ImageView pic1view = (ImageView) parentLayout.findViewById(R.id.pic1);
            pic1view.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(BaseConstants.BASE_URL + news.getPic1())
                    .bitmapTransform(new CenterCrop(this), new RoundedCornersTransform(this))
                    .crossFade()
                    .placeholder(R.mipmap.img_bg)
                    .error(R.mipmap.img_bg)
                    .into(pic1view);
            pic1view.setOnClickListener(v -> onPic1Click(v));
        } else {
            ImageView pic1view = (ImageView) parentLayout.findViewById(R.id.pic1);
            pic1view.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(news.getPic2())) {
            ImageView pic1view = (ImageView) parentLayout.findViewById(R.id.pic2);
            pic1view.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(BaseConstants.BASE_URL + news.getPic2())
                    .bitmapTransform(new CenterCrop(this), new RoundedCornersTransform(this))
                    .crossFade()
                    .placeholder(R.mipmap.img_bg)
                    .error(R.mipmap.img_bg)
                    .into(pic1view);
            pic1view.setOnClickListener(v -> onPic2Click(v));
        } else {
            ImageView pic1view = (ImageView) parentLayout.findViewById(R.id.pic2);
            pic1view.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(news.getPic3())) {
            ImageView pic1view = (ImageView) parentLayout.findViewById(R.id.pic3);
            pic1view.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(BaseConstants.BASE_URL + news.getPic3())
                    .bitmapTransform(new CenterCrop(this), new RoundedCornersTransform(this))
                    .crossFade()
                    .placeholder(R.mipmap.img_bg)
                    .error(R.mipmap.img_bg)
                    .into(pic1view);
            pic1view.setOnClickListener(v -> onPic3Click(v));
        } else {
            ImageView pic1view = (ImageView) parentLayout.findViewById(R.id.pic3);
            pic1view.setVisibility(View.GONE);
        }
    }

    private void onFlagClick(View v) {
        openFlagTarget();
    }

    private void onLikeClick(View v) {
        likeNews();
    }

    /**
     * Slot clicks map to fixed viewer indexes 0, 1 and 2; openPicList builds its list from the
     * non-empty pictures in the same order.
     */
    private void onPic1Click(View v) {
        openPicList(0);
    }

    private void onPic2Click(View v) {
        openPicList(1);
    }

    private void onPic3Click(View v) {
        openPicList(2);
    }

    private void onPicClick(View v) {
        openPicList(0);
    }


    /**
     * Opens the emoji panel in place of the keyboard. A pending delayed hide is cancelled first so
     * it cannot close the panel just opened, and the window stops resizing for the keyboard so
     * hiding it does not shift the layout while the panel is visible.
     */
    public void showEmotionPanel() {
        panelRoot.removeCallbacks(hidePanelRunnable);
        KeyboardUtils.setSoftInputMode(this, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        panelRoot.setVisibility(View.VISIBLE);
        KeyboardUtils.hideKeyboard(getCurrentFocus());
    }

    /**
     * Posted with a 300 ms delay wherever the panel gives way to the keyboard or the input closes,
     * so the panel is hidden after the keyboard has had time to appear.
     */
    private Runnable hidePanelRunnable = new Runnable() {
        @Override
        public void run() {
            hidePanel();
        }
    };

    /**
     * Switches the input into reply-to-comment mode for the given reply; guests go to login and
     * users without a nickname are stopped.
     */
    public void replyTo(PostReplyVo reply) {
        if (UserPrefs.getUser() == null) {
            ToastUtils.showShortToast("请先登录");
            Intent i = new Intent(this, LoginActivity.class);
            startActivity(i);
            return;
        } else if (TextUtils.isEmpty(UserPrefs.getUser().getNickname())) {
            ToastUtils.showShortToast("请先完善个人资料");
            return;
        }
        // showSay sets a hint from the current mode first, so the hint for this reply is set
        // afterwards and replyMode and replyTarget are stored after that; a later showSay then
        // keeps the same target.
        showSay();
        etContentPlay.setHint("回复 " + reply.getNickname());
        replyMode = 2;
        replyTarget = reply;
    }

    /**
     * Posts the text as a reply to replyTarget, with flag 2 and the target's nickname, photo, user
     * id, content and rid, and reloads the list on success. Requires a logged-in user with a
     * nickname and non-blank text.
     */
    public void sendReply() {
        if (UserPrefs.getUser() == null) {
            ToastUtils.showShortToast("请先登录");
            Intent i = new Intent(this, LoginActivity.class);
            startActivity(i);
            return;
        } else if (TextUtils.isEmpty(UserPrefs.getUser().getNickname())) {
            ToastUtils.showShortToast("请先完善个人资料");
            return;
        } else if (TextUtils.isEmpty(etContentPlay.getText().toString().trim())) {
            ToastUtils.showShortToast("请先输入内容");
            return;
        }
        // The progress dialog is shown only if it is not already up, and both response paths
        // dismiss it.
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在处理");
            appHelper.show();
        }
        WorldNewsReplyInfo info = new WorldNewsReplyInfo();
        info.setNid(postVo.getNid());
        info.setContent(etContentPlay.getText().toString().trim());
        info.setNickname(UserPrefs.getUser().getNickname());
        info.setPhoto(UserPrefs.getUser().getAvatarurl());
        info.setUserid(UserPrefs.getUser().getUserid());
        info.setNicknameTo(replyTarget.getNickname());
        info.setPhotoTo(replyTarget.getPhoto());
        info.setUseridTo(replyTarget.getUserid());
        info.setFlag(2);
        info.setContentTo(replyTarget.getContent());
        info.setReplyidTo(replyTarget.getRid());
        if (selectedRole != null) {
            info.setRoleid(selectedRole.getRid());
            info.setNickname(selectedRole.getRoleName());
            info.setPhoto(selectedRole.getRolePhoto());
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(info));
        WorldApi worldApi = retrofit.create(WorldApi.class);
        worldApi.addReply(body).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<String> res = response.body();
                if (res != null) {
                    // With any response body the panel and keyboard are closed and the server
                    // message is shown, even when the post failed.
                    if (isPanelShown()) {
                        panelRoot.postDelayed(hidePanelRunnable, 300);
                    }
                    hideKeyboard();
                    ToastUtils.showShortToast(res.getMsg());
                    if (res.isOk()) {
                        llPlay.setVisibility(View.GONE);
                        llNewsDetailSay.setVisibility(View.VISIBLE);
                        etContentPlay.setText("");
                        // The shown count is the post's original commentNumber plus one; postVo
                        // itself is not updated.
                        int commentCount = postVo.getCommentNumber() + 1;
                        commentCountView.setText("" + commentCount);
                        // Back to commenting on the post before the reload, so the next send goes
                        // through addComment.
                        replyMode = 1;
                        // The reload uses the current pageNum; at page 1 it replaces the list, and
                        // on later pages the rid check keeps replies already shown from being
                        // added twice.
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
                WenziPrefs.putWenziString("errorInfo", tag + ":" + t.getMessage());
            }
        });
    }

    /**
     * Closes the soft keyboard using the focused view's window token; when nothing has focus a new
     * View that is not attached to any window is used instead.
     */
    private void hideKeyboard() {
        InputMethodManager imm =
                (InputMethodManager) MyApplication.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        View v = getCurrentFocus();
        if (v == null) {
            v = new View(this);
        }
        imm.hideSoftInputFromWindow(v
                .getWindowToken(), 0);
    }

    /**
     * Applies panelHeight to the panel's existing layout params so it matches the last reported
     * keyboard height.
     */
    private void resizePanel() {
        ViewGroup.LayoutParams params = panelRoot.getLayoutParams();
        params.height = panelHeight;
        panelRoot.setLayoutParams(params);
    }

    /**
     * Deletes the reply at position in replyList for the logged-in user, then removes it from the
     * list; it reads the user without a null check.
     */
    public void deleteReply(final int position) {
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在加载");
            appHelper.show();
        }
        PostReplyVo reply = replyList.get(position);
        Map<String, Object> params = new HashMap<>();
        params.put("userid", UserPrefs.getUser().getUserid());
        params.put("rid", reply.getRid());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        WorldApi worldApi = retrofit.create(WorldApi.class);
        worldApi.delNewsReply(body).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<String> res = response.body();
                if (res != null) {
                    ToastUtils.showShortToast(res.getMsg());
                    if (res.isOk()) {
                        // The adapter position is position + 1 because the post header sits at
                        // adapter position 0. Example: deleting the first reply, index 0, notifies
                        // removal at position 1. Once the list is empty a full refresh is used
                        // instead.
                        replyList.remove(position);
                        if (replyList.size() == 0) {
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.notifyItemRemoved(position + 1);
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
     * Collects the non-empty pictures in pic1, pic2, pic3 order and opens the viewer at the given
     * index of that list.
     */
    public void openPicList(int position) {
        ArrayList<String> imgList = new ArrayList<>();
        if (!TextUtils.isEmpty(postVo.getPic1())) {
            imgList.add(postVo.getPic1());
        }
        if (!TextUtils.isEmpty(postVo.getPic2())) {
            imgList.add(postVo.getPic2());
        }
        if (!TextUtils.isEmpty(postVo.getPic3())) {
            imgList.add(postVo.getPic3());
        }
        Intent intent = new Intent(this, PicListActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("imgList", imgList);
        startActivity(intent);
    }

    /**
     * The send button routes by replyMode: 1 comments on the post, any other value replies to
     * replyTarget.
     */
    @OnClick(R.id.btn_news_comment2)
    public void add() {
        if (replyMode == 1) {
            addComment();
        } else {
            sendReply();
        }
    }

    /**
     * Posts the text as a comment on the post, addressed to its author with flag 1, then closes
     * input and reloads; the same login, nickname and blank-text checks as sendReply apply.
     */
    public void addComment() {
        if (UserPrefs.getUser() == null) {
            ToastUtils.showShortToast("请先登录");
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            return;
        } else if (TextUtils.isEmpty(UserPrefs.getUser().getNickname())) {
            ToastUtils.showShortToast("请先完善个人资料");
            return;
        } else if (TextUtils.isEmpty(etContentPlay.getText().toString().trim())) {
            ToastUtils.showShortToast("请先输入内容");
            return;
        }
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在处理");
            appHelper.show();
        }
        WorldNewsReplyInfo info = new WorldNewsReplyInfo();
        info.setNid(postVo.getNid());
        info.setContent(etContentPlay.getText().toString().trim());
        info.setNickname(UserPrefs.getUser().getNickname());
        info.setPhoto(UserPrefs.getUser().getAvatarurl());
        info.setUserid(UserPrefs.getUser().getUserid());
        // The target fields come from the post author, where sendReply takes them from the reply
        // being answered.
        info.setNicknameTo(postVo.getNickname());
        info.setPhotoTo(postVo.getPhoto());
        info.setUseridTo(postVo.getUserid());
        info.setFlag(1);
        if (selectedRole != null) {
            info.setRoleid(selectedRole.getRid());
            info.setNickname(selectedRole.getRoleName());
            info.setPhoto(selectedRole.getRolePhoto());
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(info));
        WorldApi worldApi = retrofit.create(WorldApi.class);
        worldApi.addReply(body).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<String> res = response.body();
                if (res != null) {
                    if (isPanelShown()) {
                        panelRoot.postDelayed(hidePanelRunnable, 300);
                    }
                    hideKeyboard();
                    ToastUtils.showShortToast(res.getMsg());
                    if (res.isOk()) {
                        llPlay.setVisibility(View.GONE);
                        llNewsDetailSay.setVisibility(View.VISIBLE);
                        etContentPlay.setText("");
                        // Like sendReply, the shown count is commentNumber plus one and postVo is
                        // not changed.
                        int commentCount = postVo.getCommentNumber() + 1;
                        commentCountView.setText("" + commentCount);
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
                WenziPrefs.putWenziString("errorInfo", tag + ":" + t.getMessage());
            }
        });
    }

    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }

    /**
     * Opens the role picker (loadMyRoles shows it only for certain feed types) and closes the
     * keyboard.
     */
    @OnClick(R.id.ll_select_role1)
    public void clickRole() {
        loadMyRoles();
        hideKeyboard();
    }

    /**
     * Likes the post itself, as the selected role when one is set or as the account otherwise, and
     * updates the header on success.
     */
    private void likeNews() {
        if (UserPrefs.getUser() == null) {
            ToastUtils.showShortToast("请先登录");
            Intent i = new Intent(this, LoginActivity.class);
            startActivity(i);
            return;
        } else if (TextUtils.isEmpty(UserPrefs.getUser().getNickname())) {
            ToastUtils.showShortToast("请先完善个人资料");
            return;
        }

        WorldNewsLikeInfo info = new WorldNewsLikeInfo();
        if (selectedRole != null) {
            info.setRoleid(selectedRole.getRid());
            info.setNickname(selectedRole.getRoleName());
            info.setPhoto(selectedRole.getRolePhoto());
        } else {
            info.setNickname(UserPrefs.getUser().getNickname());
            info.setPhoto(UserPrefs.getUser().getAvatarurl());
        }

        // actionid is the post's nid and actionType 0, unlike likeReply, which sends a reply rid
        // with actionType 1.
        info.setActionid(postVo.getNid());
        info.setActionType(0);
        info.setIsLike(1);
        info.setUserid(UserPrefs.getUser().getUserid());
        info.setUseridTo(postVo.getUserid());
        // Post flag 0 sends flag 1, flag 5 sends 3, and any other flag sends 2.
        if (postVo.getFlag() == 0) {
            info.setFlag(1);
        } else if (postVo.getFlag() == 5) {
            info.setFlag(3);
        } else {
            info.setFlag(2);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(info));
        WorldApi worldApi = retrofit.create(WorldApi.class);
        worldApi.saveLike(body).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                BaseResponse<String> res = response.body();
                if (res != null) {
                    ToastUtils.showShortToast(res.getMsg());
                    if (res.isOk()) {
                        addLikeLocally();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                ToastUtils.showShortToast("似乎出了点问题");
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", tag + ":" + t.getMessage());
            }
        });
    }

    /**
     * Marks the post liked, increments likeNumber on postVo, and sets the header's like icon,
     * color and count from that number, without a reload.
     */
    private void addLikeLocally() {
        TextView tvNewsLike = (TextView) headerView.findViewById(R.id.tv_news_like1);
        postVo.setLikeFlag(true);
        postVo.setLikeNumber(postVo.getLikeNumber() + 1);
        ImageView ivNewsLike = (ImageView) headerView.findViewById(R.id.iv_news_like);
        ivNewsLike.setImageResource(R.mipmap.icon_like_click);
        tvNewsLike.setTextColor(getResources().getColor(R.color.color));
        tvNewsLike.setText("" + postVo.getLikeNumber());
    }

    /**
     * Opens the target behind the post's tag line: flags 6 and 8 open the role news detail, 7 the
     * action cos page and 10 the apply page; other flags do nothing.
     */
    private void openFlagTarget() {
        final PostVo wrIn = postVo;
        if (wrIn.getFlag() == 8 || wrIn.getFlag() == 6) {
            openRoleNewsDetail(wrIn);
        } else if (wrIn.getFlag() == 7) {
            openActionCos(wrIn);
        } else if (wrIn.getFlag() == 10) {
            openGuSheApply(wrIn);
        }
    }

    /**
     * Fetches the action cos entry by the post's actionId under the key aid and opens its start
     * screen with the result; a non-OK response shows the server message.
     */
    private void openActionCos(final PostVo wrIn) {
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在加载");
            appHelper.show();
        }
        JSONObject json = new JSONObject();
        try {
            json.put("aid", wrIn.getActionId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        ActionCosApi actionCosApi = retrofit.create(ActionCosApi.class);
        actionCosApi.getCosInfo(body).enqueue(new Callback<BaseResponse<CityCosInfo>>() {
            @Override
            public void onResponse(Call<BaseResponse<CityCosInfo>> call, Response<BaseResponse<CityCosInfo>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<CityCosInfo> res = response.body();
                if (res != null) {
                    if (res.isOk()) {
                        CityCosInfo cosInfo = res.getData();
                        Intent intent = new Intent(WorldNewsReplyActivity.this, ActionCosStartActivity.class);
                        intent.putExtra("cityCosInfo", cosInfo);
                        startActivity(intent);
                    } else {
                        ToastUtils.showShortToast(res.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<CityCosInfo>> call, Throwable t) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
            }
        });
    }

    /**
     * Fetches the role detail by the post's actionId under the key rid and opens the apply screen;
     * a non-OK response closes the dialog without a message.
     */
    private void openGuSheApply(final PostVo wrIn) {
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在加载");
            appHelper.show();
        }
        JSONObject json = new JSONObject();
        try {
            json.put("rid", wrIn.getActionId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        RoleApi roleApi = retrofit.create(RoleApi.class);
        roleApi.getRoleDetailInfo(body).enqueue(new Callback<BaseResponse<WorldRoleInfo>>() {
            @Override
            public void onResponse(Call<BaseResponse<WorldRoleInfo>> call, Response<BaseResponse<WorldRoleInfo>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<WorldRoleInfo> res = response.body();
                if (res != null) {
                    if (res.isOk()) {
                        WorldRoleInfo roleInfo = res.getData();
                        Intent intent = new Intent(WorldNewsReplyActivity.this, GuSheApplyActivity.class);
                        intent.putExtra("worldRoleInfo", roleInfo);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<WorldRoleInfo>> call, Throwable t) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
            }
        });
    }

    /**
     * Fetches the role news detail by the post's actionId under the key rid and opens its detail
     * screen, or shows the server message when the response is not OK.
     */
    private void openRoleNewsDetail(final PostVo wrIn) {
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在加载");
            appHelper.show();
        }
        JSONObject json = new JSONObject();
        try {
            json.put("rid", wrIn.getActionId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        WorldApi worldApi = retrofit.create(WorldApi.class);
        worldApi.getRoleNewsDetail(body).enqueue(new Callback<BaseResponse<WorldNewsRoleVo>>() {
            @Override
            public void onResponse(Call<BaseResponse<WorldNewsRoleVo>> call, Response<BaseResponse<WorldNewsRoleVo>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<WorldNewsRoleVo> res = response.body();
                if (res != null) {
                    if (res.isOk()) {
                        WorldNewsRoleVo roleVo = res.getData();
                        Intent intent = new Intent(WorldNewsReplyActivity.this, RoleNewsDetailActivity.class);
                        intent.putExtra("worldNewsRoleInfo", roleVo);
                        startActivity(intent);
                    } else {
                        ToastUtils.showShortToast(res.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<WorldNewsRoleVo>> call, Throwable t) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
            }
        });
    }

    /**
     * Back first closes input before leaving: with the emoji panel open it schedules the panel
     * hide and collapses the input row; with only the input row open it collapses that row. Both
     * reset replyMode to 1 and clear the text and hint, and only a third case leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (isPanelShown()) {
            panelRoot.postDelayed(hidePanelRunnable, 300);
            llPlay.setVisibility(View.GONE);
            replyMode = 1;
            llNewsDetailSay.setVisibility(View.VISIBLE);
            etContentPlay.setText("");
            etContentPlay.setHint("");
        } else if (llPlay.getVisibility() == View.VISIBLE) {
            llPlay.setVisibility(View.GONE);
            replyMode = 1;
            llNewsDetailSay.setVisibility(View.VISIBLE);
            etContentPlay.setText("");
            etContentPlay.setHint("");
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Loads the user's roles and opens the picker; it does nothing for guests or for posts whose
     * flag is neither the Role_Post_AI nor the World_PS code.
     */
    public void loadMyRoles() {
        if (UserPrefs.getUser() == null) {
            return;
        }
        if (postVo.getFlag() != FeedType.Role_Post_AI.getCode() && postVo.getFlag() != FeedType.World_PS.getCode()) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("userid", UserPrefs.getUser().getUserid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        WorldApi worldApi = retrofit.create(WorldApi.class);
        worldApi.getAllRole(body).enqueue(new Callback<BaseResponse<List<WorldRoleInfo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<WorldRoleInfo>>> call, Response<BaseResponse<List<WorldRoleInfo>>> response) {
                BaseResponse<List<WorldRoleInfo>> res = response.body();
                if (res != null) {
                    if (res.isOk()) {
                        List<WorldRoleInfo> list = res.getData();
                        // An empty role list only shows a toast and leaves roleList and
                        // rolesLoaded as they were.
                        if (list.size() > 0) {
                            roleList.clear();
                            roleList.addAll(list);
                            rolesLoaded = true;
                            showRoleSelector(list);
                        } else {
                            ToastUtils.showShortToast("请先创建角色");
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<WorldRoleInfo>>> call, Throwable t) {
                // Failures are only recorded under errorInfo; no toast is shown.
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", tag + ":" + t.getMessage());
            }
        });
    }

    /**
     * Shows the role dialog as a full-width sheet at the bottom of the screen and stores the
     * chosen role.
     */
    private void showRoleSelector(List<WorldRoleInfo> list) {
        WorldMemberDialog dialog = new WorldMemberDialog(this);
        // The dialog is shown before its window attributes are changed, and the width is set to
        // the display's full width.
        dialog.show();
        Display display = getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setRoles(list);
        dialog.setOnRoleSelectedListener(new WorldMemberDialog.OnRoleSelectedListener() {
            @Override
            public void onRoleSelected(WorldRoleInfo info) {
                dialog.dismiss();
                // From here on, selectedRole is used by every like, comment and reply, and the
                // input area shows the role's name and photo.
                selectedRole = info;
                tvName.setText(selectedRole.getRoleName());
                Glide.with(WorldNewsReplyActivity.this)
                        .load(BaseConstants.BASE_URL + selectedRole.getRolePhoto())
                        .crossFade()
                        .placeholder(R.mipmap.default_header1)
                        .error(R.mipmap.default_header1)
                        .into(imgUserPhoto1);
            }
        });
    }

    /**
     * Hides the panel only if it is not already gone, and restores resize mode so the layout again
     * makes room for the keyboard.
     */
    public void hidePanel() {
        if (panelRoot.getVisibility() != View.GONE) {
            panelRoot.setVisibility(View.GONE);
            KeyboardUtils.setSoftInputMode(this, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both return false.
     */
    public boolean isPanelShown() {
        return panelRoot.getVisibility() == View.VISIBLE;
    }

    /**
     * With the input row open, an open panel gives way to the keyboard (the panel hides 300 ms
     * later) and a closed panel opens in place of the keyboard; with the input row closed it is
     * opened first.
     */
    @OnClick(R.id.ll_news_emoji2)
    public void showEmotion() {
        if (llPlay.isShown()) {
            if (isPanelShown()) {
                KeyboardUtils.showKeyboard(getCurrentFocus());
                panelRoot.postDelayed(hidePanelRunnable, 300);
            } else {
                showEmotionPanel();
            }
        } else {
            showSay();
        }
    }

    /**
     * Collapses the entry bar, opens the input row with focus and keyboard, and sets the hint from
     * replyMode: the post author's name in mode 1, otherwise replyTarget's name.
     */
    @OnClick(R.id.ll_news_detail_say)
    public void showSay() {
        llNewsDetailSay.setVisibility(View.GONE);
        llPlay.setVisibility(View.VISIBLE);
        etContentPlay.requestFocus();
        KeyboardUtils.showKeyboard(etContentPlay);
        if (replyMode == 1) {
            etContentPlay.setHint("回复 " + postVo.getNickname());
        } else {
            etContentPlay.setHint("回复 " + replyTarget.getNickname());
        }
    }

    /**
     * Deletes the whole post for the logged-in user and closes the screen on success; the button
     * is only made visible for signed-in owners.
     */
    @OnClick(R.id.tv_right)
    public void toDelNews() {
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在加载");
            appHelper.show();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userid", UserPrefs.getUser().getUserid());
        params.put("nid", postVo.getNid());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        WorldApi worldApi = retrofit.create(WorldApi.class);
        worldApi.delNews(body).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<String> res = response.body();
                if (res != null) {
                    ToastUtils.showShortToast(res.getMsg());
                    if (res.isOk()) {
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
     * Fetches the world by the post's wid and opens its detail screen, or shows the server message
     * when the response is not OK.
     */
    public void toDetail() {
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在加载");
            appHelper.show();
        }
        JSONObject json = new JSONObject();
        try {
            json.put("wid", postVo.getWid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        WorldApi worldApi = retrofit.create(WorldApi.class);
        worldApi.getWorldDetail(body).enqueue(new Callback<BaseResponse<WorldInfo>>() {
            @Override
            public void onResponse(Call<BaseResponse<WorldInfo>> call, Response<BaseResponse<WorldInfo>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<WorldInfo> res = response.body();
                if (res != null) {
                    if (res.isOk()) {
                        WorldInfo info = res.getData();
                        Intent intent = new Intent(WorldNewsReplyActivity.this, WorldDetailActivity.class);
                        intent.putExtra("worldInfo", info);
                        startActivity(intent);
                    } else {
                        ToastUtils.showShortToast(res.getMsg());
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

    /**
     * Shares the post to QQ with a title chosen by flag (6, 7 and 8 have their own titles, others
     * a generic one) and the post content as summary.
     */
    @OnClick(R.id.ll_right1)
    public void toShareQQ1() {
        final String title;
        if (postVo.getFlag() == 6) {
            title = "我发布了一条剧本招募，快来玩";
        } else if (postVo.getFlag() == 7) {
            title = "我发布了一条对戏招募，快来玩";
        } else if (postVo.getFlag() == 8) {
            title = "进行一个晒戏，快来玩";
        } else {
            title = "# 快来玩";
        }
        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        Bundle params = new Bundle();
        // req_type 1 together with targetUrl and imageUrl sends a link share that points at the
        // mindex.html page and the app image under BASE_URL.
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", postVo.getContent());
        params.putString("targetUrl", BaseConstants.BASE_URL + "mindex.html");
        params.putString("imageUrl", BaseConstants.BASE_URL + "img/app.png");
        params.putString("appName", "演绎社区");
        tencent.shareToQQ(this, params, new EmptyTencentListener());
    }
}
