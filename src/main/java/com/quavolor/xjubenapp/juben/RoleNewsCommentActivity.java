/*
 * Shows one role message as a list header above its paged comments, with an input bar whose emoji
 * panel takes turns with the soft keyboard. onCreate binds the views, then calls initData,
 * initKeyboard, loadComments and addHeader in that order. initData must come first because it
 * reads msgInfo from the intent and builds commentAdapter, and the later calls use both. The
 * load-more listener and the loadComments callbacks share pageNum and hasMore to step through
 * pages. Tapping a comment's reply control sets replyMode and replyTarget, and send reads them to
 * choose between posting a new comment and posting a reply.
 */
package com.quavolor.xjubenapp.juben;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.MyApplication;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.api.RoleApi;
import com.quavolor.xjubenapp.adapter.WorldRoleMsgCommentAdapter;
import com.quavolor.xjubenapp.util.KeyboardUtils;
import com.quavolor.xjubenapp.layout.KeyboardLayout;
import com.quavolor.xjubenapp.lib.EmojiKeyBoard.wiget.FilterEmoJiEditText;
import com.quavolor.xjubenapp.lib.EmojiKeyBoard.wiget.PanelLayout;
import com.quavolor.xjubenapp.login.LoginActivity;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.WorldInfo;
import com.quavolor.xjubenapp.model.WorldNewsMsgInfo;
import com.quavolor.xjubenapp.model.WorldNewsRoleVo;
import com.quavolor.xjubenapp.model.WorldRoleInfo;
import com.quavolor.xjubenapp.model.WorldRoleMsgCommentInfo;
import com.quavolor.xjubenapp.model.WorldRoleMsgLikeInfo;
import com.quavolor.xjubenapp.newworld.WorldMemDetailActivity;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.user.UserPageActvity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RoleNewsCommentActivity extends BaseActivity {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_home_title)
    TextView tvHomeTitle;
    @BindView(R.id.ll_title_right)
    LinearLayout llTitleRight;
    @BindView(R.id.iv_home_right)
    ImageView ivHomeRight;
    @BindView(R.id.ll_title_text_right)
    LinearLayout llTitleTextRight;
    @BindView(R.id.tv_home_title_right)
    TextView tvHomeTitleRight;
    @BindView(R.id.rl_nav_title)
    RelativeLayout rlNavTitle;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.ll_group_detail)
    LinearLayout llGroupDetail;
    @BindView(R.id.ll_comment)
    RelativeLayout llComment;
    @BindView(R.id.rl_say_right2)
    RelativeLayout rlSayRight2;

    @BindView(R.id.ll_expression_container)
    LinearLayout llExpressionContainer;
    @BindView(R.id.ll_dot_container)
    LinearLayout llDotContainer;
    @BindView(R.id.viwepager_expression)
    ViewPager viwepagerExpression;
    @BindView(R.id.et_content_play)
    FilterEmoJiEditText etContentPlay;
    @BindView(R.id.keyboard_layout)
    KeyboardLayout keyboardLayout;
    @BindView(R.id.iv_news_emoji2)
    ImageView ivNewsEmoji2;
    @BindView(R.id.ll_news_emoji2)
    LinearLayout llNewsEmoji2;
    @BindView(R.id.btn_news_comment2)
    Button btnNewsComment2;
    @BindView(R.id.input2)
    LinearLayout input2;
    @BindView(R.id.panel_root)
    PanelLayout panelRoot;

    /**
     * Used as the prefix of the error text saved to WenziPrefs when a like or comment request
     * fails.
     */
    private String tag = RoleNewsCommentActivity.class.getSimpleName();
    private InputMethodManager inputMethodManager;
    private com.quavolor.xjubenapp.emoji.EmojiPanel emojiPanel;
    private List<WorldRoleInfo> roleList = new ArrayList<>();
    /**
     * Starts at 700 and is replaced by the real soft keyboard height once the keyboard listener
     * reports it, so the emoji panel is given the same height as the keyboard it replaces.
     */
    private int panelHeight = 700;
    private View headerView;
    /**
     * hasMore is set only from the server's hasNextPage flag or by a failed request, and the
     * load-more listener uses it to decide whether to request pageNum + 1.
     */
    private boolean hasMore = false;
    private int pageNum = 1;
    private int pageSize = 10;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private WorldRoleMsgCommentAdapter commentAdapter;
    private WorldNewsMsgInfo msgInfo;
    private WorldNewsRoleVo newsRoleVo;
    private WorldInfo worldInfo;
    private int replyMode = 1; // 1-发表评论 2-回复评论
    /**
     * Read only when replyMode is 2; send copies its userid and content into the reply it posts.
     */
    private WorldRoleMsgCommentInfo replyTarget;
    /**
     * The adapter holds this same list, so loadComments changes it in place and then calls
     * notifyDataSetChanged instead of handing the adapter a new list.
     */
    private List<WorldRoleMsgCommentInfo> comments=new ArrayList<>();
    private com.quavolor.xjubenapp.emoji.EmojiManager emojiManager;

    @OnClick(R.id.ll_back)
    public void back() {
        // The keyboard is hidden before finish so it does not stay open over the screen that comes
        // back.
        hideSoftInput();
        finish();
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftInput() {
        // Uses the focused view's window token, and falls back to a new View when nothing has
        // focus so there is still a view to read a token from.
        InputMethodManager imm = (InputMethodManager) MyApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (view == null) {
            view = new View(this);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void updatePanelHeight() {
        // Called from the keyboard listener whenever a new keyboard height arrives, so the hidden
        // panel already has the right size before showPanel makes it visible.
        ViewGroup.LayoutParams params = panelRoot.getLayoutParams();
        params.height = panelHeight;
        panelRoot.setLayoutParams(params);
    }

    public void openRoleDetail(String rid) {
        // Flag 3 messages open the poster's user page instead of a role detail; addHeader also
        // shows a fixed label in place of the role name for these messages.
        if (msgInfo.getFlag() == 3) {
            Intent intent = new Intent(this, UserPageActvity.class);
            intent.putExtra("useridTo", msgInfo.getUserid());
            startActivity(intent);
        } else {
            // The loading dialog is shown only if it is not already up, so one dialog covers
            // overlapping requests.
            if (!appHelper.isShowing()) {
                appHelper.setMessage("正在加载");
                appHelper.show();
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("rid", rid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            RoleApi roleApi = retrofit.create(RoleApi.class);
            Call<BaseResponse<WorldRoleInfo>> call = roleApi.getRoleDetailInfo(requestBody);
            call.enqueue(new Callback<BaseResponse<WorldRoleInfo>>() {
                @Override
                public void onFailure(Call<BaseResponse<WorldRoleInfo>> call, Throwable t) {
                    if (appHelper != null) appHelper.dismiss();
                }

                @Override
                public void onResponse(Call<BaseResponse<WorldRoleInfo>> call, Response<BaseResponse<WorldRoleInfo>> response) {
                    // The dialog is dismissed before the body is checked, so a null or not-OK body
                    // just closes it and no screen opens.
                    if (appHelper != null) appHelper.dismiss();
                    BaseResponse<WorldRoleInfo> baseResponse = response.body();
                    if (baseResponse != null && baseResponse.isOk()) {
                        WorldRoleInfo worldRoleInfo = baseResponse.getData();
                        // Forwards the fetched role together with the world, message and news-role
                        // extras this screen received.
                        Intent intent = new Intent(RoleNewsCommentActivity.this, WorldMemDetailActivity.class);
                        intent.putExtra("worldRoleInfo", worldRoleInfo);
                        intent.putExtra("worldInfo", worldInfo);
                        intent.putExtra("msgInfo", msgInfo);
                        intent.putExtra("worldNewsRoleInfo", newsRoleVo);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * 隐藏表情面板
     */
    public void hidePanel() {
        // Restores ADJUST_RESIZE, undoing the ADJUST_NOTHING that showPanel sets, so the keyboard
        // resizes the window again once the panel is gone.
        if (panelRoot.getVisibility() != View.GONE) {
            panelRoot.setVisibility(View.GONE);
            KeyboardUtils.setSoftInputMode(this, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    public void initKeyboard() {
        inputMethodManager = (InputMethodManager) MyApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        emojiPanel = new com.quavolor.xjubenapp.emoji.EmojiPanel(this, etContentPlay, viwepagerExpression, llDotContainer);
        keyboardLayout.setKeyboardListener(new KeyboardLayout.KeyboardListener() {
            @Override
            public void onKeyboardChanged(boolean show, int height) {
                // Hide events and unchanged heights are ignored; for example, a keyboard reported
                // at 850 while panelHeight is 700 sets panelHeight to 850 and resizes the panel.
                if (!show || panelHeight == height) {
                    return;
                }
                panelHeight = height;
                updatePanelHeight();
            }
        });
        etContentPlay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On finger up the field takes focus and the keyboard opens, and a visible panel
                // is hidden 300 ms later so the keyboard has time to open before the panel goes.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    etContentPlay.requestFocus();
                    KeyboardUtils.showKeyboard(getCurrentFocus());
                    if (isPanelShowing()) {
                        panelRoot.postDelayed(hidePanelRunnable, 300);
                    }
                }
                // Returning false lets the edit text handle the touch itself as well, such as
                // moving the cursor.
                return false;
            }
        });
    }

    public void initData() {
        tvHomeTitle.setText("评论");
        // These extras come from the starting screen; msgInfo is used without a null check here,
        // in loadComments, addHeader and send, so the "roleMsg" extra has to be present.
        msgInfo = (WorldNewsMsgInfo) getIntent().getSerializableExtra("roleMsg");
        newsRoleVo = (WorldNewsRoleVo) getIntent().getSerializableExtra("worldNewsRoleInfo");
        roleList = (List<WorldRoleInfo>) getIntent().getSerializableExtra("roleList");
        worldInfo = (WorldInfo) getIntent().getSerializableExtra("worldInfo");
        emojiManager = com.quavolor.xjubenapp.emoji.EmojiManager.getInstance();

        // The edit-dialogue action is shown only to a logged-in user who posted the message or
        // whose userid matches the world's userid.
        if (UserPrefs.getUser() != null) {
            if (msgInfo.getUserid().equals(UserPrefs.getUser().getUserid()) || worldInfo.getUserid().equals(UserPrefs.getUser().getUserid())) {
                llTitleTextRight.setVisibility(View.VISIBLE);
                tvHomeTitleRight.setText("更新对白");
            }
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shows the shared comments list through the item_world_msg_comment layout.
        commentAdapter = new WorldRoleMsgCommentAdapter(R.layout.item_world_msg_comment, comments);
        recyclerView.setAdapter(commentAdapter);
        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // 用户头像 -> 跳转到用户页面
                    case R.id.ll_header:
                        // Opening a commenter's page needs a login; without a user the login
                        // screen opens instead.
                        if (UserPrefs.getUser() != null) {
                            Intent intent = new Intent(RoleNewsCommentActivity.this, UserPageActvity.class);
                            intent.putExtra("useridTo", comments.get(position).getUserid());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(RoleNewsCommentActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                        break;
                    // 回复评论
                    case R.id.ll_news_comment:
                        if (UserPrefs.getUser() == null) {
                            Intent intent = new Intent(RoleNewsCommentActivity.this, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            // Switches send into reply mode with this comment as the target; the
                            // mode stays until a send succeeds.
                            setReplyHint(comments.get(position));
                            replyTarget = comments.get(position);
                            replyMode = 2;
                        }
                        break;
                    // 点赞评论
                    case R.id.ll_news_like:
                        if (UserPrefs.getUser() == null) {
                            Intent intent = new Intent(RoleNewsCommentActivity.this, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            // The tapped child view is passed on so the like callback can update
                            // the count text in that row.
                            likeComment(comments.get(position), position, view);
                        }
                        break;
                }
            }
        });
        // for more results
        commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // hasMore is cleared before the request and set again only by the callbacks, so a
                // second trigger while a page is loading ends load-more instead of moving pageNum
                // forward again.
                if (hasMore) {
                    hasMore = false;
                    pageNum++;
                    loadComments();
                } else {
                    commentAdapter.loadMoreEnd();
                }
            }
        }, recyclerView);
    }

    public boolean isPanelShowing() {
        return panelRoot.getVisibility() == View.VISIBLE;
    }

    /**
     * Posts pageNum, pageSize and the message's mid and nid as JSON, then merges the returned page
     * into comments.
     */
    public void loadComments() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("mid", msgInfo.getMid());
            jsonObject.put("nid", msgInfo.getNid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        WorldApi worldApi = retrofit.create(WorldApi.class);
        Call<BaseResponse<PageInfo<WorldRoleMsgCommentInfo>>> call = worldApi.getMsgComment(requestBody);
        call.enqueue(new Callback<BaseResponse<PageInfo<WorldRoleMsgCommentInfo>>>() {
            @Override
            public void onFailure(Call<BaseResponse<PageInfo<WorldRoleMsgCommentInfo>>> call, Throwable t) {
                // A failed load-more puts pageNum back, for example from 3 to 2, and sets hasMore
                // so the next trigger asks for page 3 again; page 1 is never moved below 1 here.
                if (pageNum > 1) {
                    pageNum--;
                }
                hasMore = true;
                commentAdapter.loadMoreFail();
                ToastUtils.showShortToast("似乎出了点问题");
            }

            @Override
            public void onResponse(Call<BaseResponse<PageInfo<WorldRoleMsgCommentInfo>>> call, Response<BaseResponse<PageInfo<WorldRoleMsgCommentInfo>>> response) {
                BaseResponse<PageInfo<WorldRoleMsgCommentInfo>> baseResponse = response.body();
                if (baseResponse != null) {
                    if (baseResponse.isOk()) {
                        // Page 1 replaces everything shown so far, so the list is cleared before
                        // the new items are added.
                        if (pageNum == 1) {
                            comments.clear();
                            commentAdapter.notifyDataSetChanged();
                        }
                        List<WorldRoleMsgCommentInfo> items = baseResponse.getData().getList();
                        if (items.size() > 0) {
                            // 去掉已加载过的评论
                            Iterator<WorldRoleMsgCommentInfo> itemsIt = items.iterator();
                            while (itemsIt.hasNext()) {
                                WorldRoleMsgCommentInfo couple = itemsIt.next();
                                for (WorldRoleMsgCommentInfo comment : comments) {
                                    if (comment.getCid().equals(couple.getCid())) {
                                        itemsIt.remove();
                                        break;
                                    }
                                }
                            }
                            comments.addAll(items);
                            commentAdapter.notifyDataSetChanged();
                        } else {
                            // An empty page undoes the increment from the load-more listener, so
                            // the same page number is requested next time.
                            pageNum--;
                        }
                        // The server's hasNextPage decides whether the adapter stays ready for
                        // more or shows its end-of-list state.
                        if (baseResponse.getData().isHasNextPage()) {
                            hasMore = true;
                            commentAdapter.loadMoreComplete();
                        } else {
                            hasMore = false;
                            commentAdapter.loadMoreEnd();
                        }
                    } else {
                        // A body that is not OK also undoes a load-more increment, so the same
                        // page is asked for next time.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        hasMore = true;
                        commentAdapter.loadMoreFail();
                    }
                }
            }
        });
    }

    public void likeComment(final WorldRoleMsgCommentInfo comment, final int position, final View view) {
        // Liking requires a profile with both a nickname and an avatar; otherwise only a toast is
        // shown and nothing is sent.
        if (TextUtils.isEmpty(UserPrefs.getUser().getNickname()) || TextUtils.isEmpty(UserPrefs.getUser().getAvatarurl())) {
            ToastUtils.showShortToast("请先完善个人资料");
        } else {
            if (!appHelper.isShowing()) {
                appHelper.setMessage("正在加载");
                appHelper.show();
            }
            WorldRoleMsgLikeInfo likeInfo = new WorldRoleMsgLikeInfo();
            likeInfo.setActionid(comment.getCid());
            // Action type 1 with isLike 1 marks a like on a comment, identified by the comment's
            // cid and sent to the comment's author.
            likeInfo.setActionType(1);
            likeInfo.setIsLike(1);
            likeInfo.setNickname(UserPrefs.getUser().getNickname());
            likeInfo.setPhoto(UserPrefs.getUser().getAvatarurl());
            likeInfo.setUserid(UserPrefs.getUser().getUserid());
            likeInfo.setUseridTo(comment.getUserid());
            Gson jsonConverter = new Gson();
            String json = jsonConverter.toJson(likeInfo);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            WorldApi worldApi = retrofit.create(WorldApi.class);
            Call<BaseResponse<String>> call = worldApi.saveMsgCommentLike(requestBody);
            call.enqueue(new Callback<BaseResponse<String>>() {
                @Override
                public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                    if (appHelper != null) {
                        appHelper.dismiss();
                    }
                    ToastUtils.showShortToast("似乎出了点问题");
                    // The failure is recorded in WenziPrefs as errorInfo "tag:message", with
                    // isErrorSend set to false.
                    WenziPrefs.putWenziBoolean("isErrorSend", false);
                    WenziPrefs.putWenziString("errorInfo", tag + ":" + t.getMessage());
                }

                @Override
                public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                    if (appHelper != null) {
                        appHelper.dismiss();
                    }
                    BaseResponse<String> baseResponse = response.body();
                    if (baseResponse != null) {
                        // The server message is shown for any body; only an OK body updates the
                        // row.
                        ToastUtils.showShortToast(baseResponse.getMsg());
                        if (baseResponse.isOk()) {
                            TextView like = (TextView) view.findViewById(R.id.tv_news_like1);
                            // The row shows the stored likeNumber plus one, for example 4 becomes
                            // "5"; the comment object itself is not changed.
                            like.setText(comment.getLikeNumber() + 1 + "");
                            like.setTextColor(getResources().getColor(R.color.color));
                        }
                    }
                }
            });
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role_news_comment);
        ButterKnife.bind(this);
        // Starts paging from the first page; initData must run before loadComments and addHeader,
        // which read msgInfo and commentAdapter.
        pageNum = 1;
        initData();
        initKeyboard();
        loadComments();
        addHeader();
    }

    public void addHeader() {
        // The header is inflated with no parent, so its width and height are set here explicitly
        // as match parent by wrap content.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_world_msg_comment, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView textView = headerView.findViewById(R.id.tv_comment_comment);
        textView.setText(msgInfo.getContent());
        TextView names = headerView.findViewById(R.id.tv_news_nick_name);
        names.setText(msgInfo.getRoleNickname());
        ImageView imgUser = headerView.findViewById(R.id.img_user_photo);
        // The role photo path is appended to the base URL, and the default header image is used
        // both while loading and on error.
        Glide.with(this)
                .load(BaseConstants.BASE_URL + msgInfo.getRolePhoto())
                .crossFade()
                .placeholder(R.mipmap.default_header1)
                .error(R.mipmap.default_header1)
                .into(imgUser);
        if (msgInfo.getFlag() == 3) {
            names.setText("旁白");
        }
        // The creation time is shown as month and day only, for example the 7th of March as
        // "03-07".
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        String start = sdf.format(msgInfo.getCreateTime());
        TextView time = headerView.findViewById(R.id.tv_time);
        time.setText(start);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the header goes through openRoleDetail, which opens either the user
                // page or the role detail depending on the flag.
                openRoleDetail(msgInfo.getRid());
            }
        });
        // Added to the adapter as a header, so it sits above the comment rows and is separate from
        // the comments list.
        commentAdapter.addHeaderView(headerView);
    }

    /**
     * Kept as a single field so showPanel can cancel a pending delayed hide with removeCallbacks.
     */
    private Runnable hidePanelRunnable = new Runnable() {
        @Override
        public void run() {
            hidePanel();
        }
    };

    public void showPanel() {
        // Cancels any pending delayed hide so a quick toggle does not hide the panel just shown.
        // ADJUST_NOTHING is set before the keyboard is hidden so the window does not resize while
        // the panel takes the keyboard's place.
        panelRoot.removeCallbacks(hidePanelRunnable);
        KeyboardUtils.setSoftInputMode(RoleNewsCommentActivity.this, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        panelRoot.setVisibility(View.VISIBLE);
        KeyboardUtils.hideKeyboard(getCurrentFocus());
    }


    public void setReplyHint(WorldRoleMsgCommentInfo comment) {
        // The reply hint needs a nickname; without one the hint is left as it was and a toast asks
        // the user to complete the profile.
        if (TextUtils.isEmpty(UserPrefs.getUser().getNickname())) {
            ToastUtils.showShortToast("请先完善个人资料");
        } else {
            etContentPlay.setHint("回复 " + comment.getNickname());
        }
    }

    @OnClick(R.id.btn_news_comment2)
    public void send() {
        if (UserPrefs.getUser() == null) {
            ToastUtils.showShortToast("请先登录");
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else if (TextUtils.isEmpty(UserPrefs.getUser().getNickname()) || TextUtils.isEmpty(UserPrefs.getUser().getAvatarurl())) {
            ToastUtils.showShortToast("请先完善个人资料");
        } else {
            // The text is trimmed first, so input made only of spaces counts as empty and nothing
            // is sent.
            if (TextUtils.isEmpty(etContentPlay.getText().toString().trim()) || etContentPlay.getText().toString().trim().length() == 0) {
                ToastUtils.showShortToast("请先输入内容");
            } else {
                if (!appHelper.isShowing()) {
                    appHelper.setMessage("正在加载");
                    appHelper.show();
                }
                WorldRoleMsgCommentInfo commentInfo = new WorldRoleMsgCommentInfo();
                commentInfo.setContent(etContentPlay.getText().toString().trim());
                commentInfo.setMid(msgInfo.getMid());
                commentInfo.setNid(msgInfo.getNid());
                commentInfo.setUserid(UserPrefs.getUser().getUserid());
                // Flag 1 posts a new comment on the message; flag 2 posts a reply and also carries
                // the target comment's userid and content.
                if (replyMode == 1) {
                    commentInfo.setFlag(1);
                } else {
                    commentInfo.setFlag(2);
                    commentInfo.setUseridTo(replyTarget.getUserid());
                    commentInfo.setContentTo(replyTarget.getContent());
                }
                Gson jsonConverter = new Gson();
                String json = jsonConverter.toJson(commentInfo);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
                WorldApi worldApi = retrofit.create(WorldApi.class);
                Call<BaseResponse<String>> call = worldApi.addMsgComment(requestBody);
                call.enqueue(new Callback<BaseResponse<String>>() {
                    @Override
                    public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                        if (appHelper != null) {
                            appHelper.dismiss();
                        }
                        ToastUtils.showShortToast("似乎出了点问题");
                        // As with likes, a failed send stores "tag:message" under errorInfo with
                        // isErrorSend set to false.
                        WenziPrefs.putWenziBoolean("isErrorSend", false);
                        WenziPrefs.putWenziString("errorInfo", tag + ":" + t.getMessage());
                    }

                    @Override
                    public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                        if (appHelper != null) {
                            appHelper.dismiss();
                        }
                        BaseResponse<String> baseResponse = response.body();
                        if (baseResponse != null) {
                            // For any body the panel and keyboard are closed and the server
                            // message is shown; only an OK result resets reply mode, clears the
                            // input and closes the screen, so the list here is not reloaded.
                            if (isPanelShowing()) {
                                panelRoot.postDelayed(hidePanelRunnable, 300);
                            }
                            hideSoftInput();
                            ToastUtils.showShortToast(baseResponse.getMsg());
                            if (baseResponse.isOk()) {
                                replyMode = 1;
                                replyTarget = null;
                                etContentPlay.setText("");
                                finish();
                            }
                        }
                    }
                });
            }
        }
    }

    @OnClick({R.id.iv_news_emoji2, R.id.ll_news_emoji2})
    public void showEmotion() {
        // Toggles the input: with the panel open, the keyboard comes back and the panel is hidden
        // 300 ms later; otherwise showPanel replaces the keyboard with the panel.
        if (isPanelShowing()) {
            KeyboardUtils.showKeyboard(getCurrentFocus());
            panelRoot.postDelayed(hidePanelRunnable, 300);
        } else {
            showPanel();
        }
    }

    // 更新对白
    @OnClick(R.id.ll_title_text_right)
    public void toEdit() {
        // Opens the edit screen with this message and the role list, then closes this screen.
        Intent intent = new Intent(this, RoleNewsChangeActivity.class);
        intent.putExtra("msg", msgInfo);
        intent.putExtra("roleList", (Serializable) roleList);
        startActivity(intent);
        finish();
    }
}
