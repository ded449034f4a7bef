/*
 * Shows one post as a list header above its paged replies, and lets the signed-in user like,
 * comment on, reply to, delete and share it while acting as a role. onCreate binds the views and
 * then calls initRecyclerView, which reads the PostVo and creates replyAdapter. buildHeader runs
 * next because it reads post and adds its view to replyAdapter. After that the first page of
 * replies and the default role are requested. Paging state is pageNum plus hasMorePages, shared by
 * the swipe refresh, the adapter's load-more callback and loadReplies. The role in roleInfo comes
 * from loadRoleInfo or an EventBus event and supplies the identity for likes and replies. The send
 * button picks a top-level comment or a reply to replyTarget by replyMode.
 */
package com.quavolor.xjubenapp.role;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.MyApplication;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.api.RoleApi;
import com.quavolor.xjubenapp.api.TopicApi;
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.adapter.RoleReplyAdapter;
import com.quavolor.xjubenapp.util.KeyboardUtils;
import com.quavolor.xjubenapp.common.PicListActivity;
import com.quavolor.xjubenapp.enums.FeedType;
import com.quavolor.xjubenapp.layout.CircleImageView;
import com.quavolor.xjubenapp.layout.KeyboardLayout;
import com.quavolor.xjubenapp.layout.RoundedCornersTransform;
import com.quavolor.xjubenapp.lib.EmojiKeyBoard.wiget.FilterEmoJiEditText;
import com.quavolor.xjubenapp.lib.EmojiKeyBoard.wiget.PanelLayout;
import com.quavolor.xjubenapp.login.LoginActivity;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.PostReplyVo;
import com.quavolor.xjubenapp.model.PostVo;
import com.quavolor.xjubenapp.model.TopicInfo;
import com.quavolor.xjubenapp.model.WorldNewsLikeInfo;
import com.quavolor.xjubenapp.model.WorldNewsReplyInfo;
import com.quavolor.xjubenapp.model.WorldRoleInfo;
import com.quavolor.xjubenapp.post.PostTopicActivity;
import com.quavolor.xjubenapp.tools.EmptyTencentListener;
import com.quavolor.xjubenapp.tools.EventBusUtils;
import com.quavolor.xjubenapp.tools.TaggedValue;
import com.quavolor.xjubenapp.tools.TimeAgoFormatter;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.quavolor.xjubenapp.user.UserPageActvity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RolePostReplyActivity extends BaseActivity {
    /**
     * Bound by ButterKnife.bind in onCreate from activity_role_post_reply. Views inside the list
     * header are looked up separately from headerView, even where a field here has the same name.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.rl_world)
    RelativeLayout rlWorld;
    @BindView(R.id.ll_role_select)
    LinearLayout llSelectRole;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.ll_play)
    LinearLayout llPlay;
    @BindView(R.id.viwepager_expression)
    ViewPager viwepagerExpression;
    @BindView(R.id.et_content_play)
    FilterEmoJiEditText etContentPlay;
    @BindView(R.id.btn_news_comment2)
    Button btnNewsComment2;
    @BindView(R.id.ll_dot_container)
    LinearLayout llDotContainer;
    @BindView(R.id.ll_expression_container)
    LinearLayout llExpressionContainer;
    @BindView(R.id.keyboardLayout)
    KeyboardLayout keyboardLayout;
    @BindView(R.id.panelRoot)
    PanelLayout panelRoot;
    @BindView(R.id.ll_news_detail_say)
    RelativeLayout llNewsDetailSay;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.imgUserPhoto1)
    CircleImageView imgUserPhoto1;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvTipName)
    TextView tvTipName;
    @BindView(R.id.img_user_photo)
    CircleImageView imgUserPhoto;
    @BindView(R.id.iv_news_like)
    ImageView ivNewsLike;
    @BindView(R.id.tv_news_like1)
    TextView tvNewsLike1;
    @BindView(R.id.iv_news_name)
    ImageView ivNewsName;
    @BindView(R.id.tv_news_comment1)
    TextView tvNewsComment1;
    @BindView(R.id.ll_like)
    LinearLayout llNewsLike;
    @BindView(R.id.ll_news_name)
    LinearLayout llNewsName;
    @BindView(R.id.ll_news_comment)
    LinearLayout llNewsComment;
    @BindView(R.id.worldPic)
    ImageView worldPic;
    @BindView(R.id.iv_func)
    ImageView ivFunc;
    @BindView(R.id.ll_select_role1)
    LinearLayout llSelectRole1;
    @BindView(R.id.ll_say_edit_def)
    LinearLayout llSayEditDef;
    @BindView(R.id.ll_say_right1)
    RelativeLayout llSayRight;
    @BindView(R.id.rl_group_detail)
    LinearLayout llGroupDetail;
    @BindView(R.id.ll_right1)
    LinearLayout llRight1;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.rl_say_right2)
    RelativeLayout rlSayRight2;
    @BindView(R.id.iv_edit)
    ImageView ivEdit;
    @BindView(R.id.title1)
    TextView title1;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.rl_nav_title)
    RelativeLayout rlNavTitle;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.ll_comment)
    RelativeLayout llComment;
    /**
     * The header's comment-count label, taken from headerView in buildHeader. A successful comment
     * or reply increments it, so buildHeader must have run before either response arrives.
     */
    private TextView commentCountView;


    /**
     * Prefix of the "errorInfo" string that each network failure handler writes to WenziPrefs, for
     * example "RolePostReplyActivity:timeout".
     */
    private String tag = RolePostReplyActivity.class.getSimpleName();

    /**
     * The same list instance is handed to RoleReplyAdapter, so every change made here must be
     * followed by a notify call on replyAdapter.
     */
    private List<PostReplyVo> replyList = new ArrayList<>();
    /**
     * One-based page that loadReplies asks for. A refresh sets it to 1, load-more adds 1, and
     * loadReplies steps it back when a page fails or comes back empty so that page is asked for
     * again.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Mirrors the server's hasNextPage. The load-more callback clears it before requesting, so a
     * second trigger while that request is in flight ends load-more instead of skipping a page.
     */
    private boolean hasMorePages = false;

    private RoleReplyAdapter replyAdapter;

    /**
     * Set to 2 by startReply and back to 1 only after sendReply succeeds. add() and showSay branch
     * on it.
     */
    private int replyMode = 1;//1为评论，2为回复
    /**
     * The reply being answered. It is set by startReply, and sendReply and showSay read it
     * whenever replyMode is 2.
     */
    private PostReplyVo replyTarget;
    private boolean pendingLoad = false;

    private List<WorldRoleInfo> roleList = new ArrayList<>();

    /**
     * Role whose id, name and photo go into likes, comments and replies. It is null until
     * loadRoleInfo succeeds or onEventCome delivers one, and likePost, addComment, likeReply and
     * sendReply stop with a toast while it is null.
     */
    private WorldRoleInfo roleInfo;
    /**
     * Inflated once by buildHeader and added to the adapter as its header. markPostLiked finds the
     * like icon and count inside it.
     */
    private View headerView;
    /**
     * The post read from the "newsInfo" extra in initRecyclerView. Nearly every request and header
     * field reads it, so it must be non-null once onCreate has run.
     */
    private PostVo post;

    /**
     * Likes the post itself as the current role. The checks run in order: login, then a nickname,
     * then a role. Each one stops with a toast, and a missing login also opens LoginActivity. A
     * success from the server goes on to markPostLiked.
     */
    private void likePost() {
        if (UserPrefs.getUser() == null) {
            ToastUtils.showShortToast("请先登录");
            Intent intent = new Intent(RolePostReplyActivity.this, LoginActivity.class);
            startActivity(intent);
            return;
        }
        if (TextUtils.isEmpty(UserPrefs.getUser().getNickname())) {
            ToastUtils.showShortToast("请先完善个人资料");
            return;
        }

        if (roleInfo == null) {
            ToastUtils.showShortToast("正在处理中，请稍后再试");
            return;
        }

        WorldNewsLikeInfo likeInfo = new WorldNewsLikeInfo();

        // The role's id, name and photo are the identity sent with the like. The account user id
        // is also sent below.
        likeInfo.setRoleid(roleInfo.getRid());
        likeInfo.setNickname(roleInfo.getRoleName());
        likeInfo.setPhoto(roleInfo.getRolePhoto());

        // The post's nid is the liked target here with actionType 0. likeReply instead sends a
        // reply's rid with actionType 1.
        likeInfo.setActionid(post.getNid());
        likeInfo.setActionType(0);
        likeInfo.setIsLike(1);
        likeInfo.setUserid(UserPrefs.getUser().getUserid());
        likeInfo.setUseridTo(post.getUserid());
        likeInfo.setFlag(2);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(likeInfo));
        retrofit.create(WorldApi.class).saveLike(body).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                // A response with no body returns silently, with no toast and no change to the UI.
                BaseResponse<String> info = response.body();
                if (info == null) {
                    return;
                }
                // The server's message is shown whether or not isOk is true, and only an ok result
                // changes the header.
                ToastUtils.showShortToast(info.getMsg());
                if (info.isOk()) {
                    markPostLiked();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                ToastUtils.showShortToast("似乎出了点问题");


                // Failure bookkeeping shared by the handlers in this class: "isErrorSend" is set
                // to false and "errorInfo" holds the tag, a colon and the throwable's message.
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", RolePostReplyActivity.this.tag + ":" + t.getMessage());
            }
        });

    }

    /**
     * Looks up the post's topic by its text and opens PostTopicActivity with the returned
     * TopicInfo. Unlike the like and comment paths, a missing login opens LoginActivity without a
     * toast.
     */
    private void clickTopic() {
        if (UserPrefs.getUser() == null) {
            Intent intent = new Intent(RolePostReplyActivity.this, LoginActivity.class);
            startActivity(intent);
            return;
        }
        if (TextUtils.isEmpty(UserPrefs.getUser().getNickname())) {
            ToastUtils.showShortToast("请先完善个人资料");
            return;
        }

        // The progress dialog is shown only if it is not already up. Both callbacks below dismiss
        // it.
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在处理");
            appHelper.show();
        }

        Map<String, Object> map = new HashMap<>();

        // The topic is looked up by the post's topicContent string, not by an id.
        map.put("topicContent", post.getTopicContent());

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        retrofit.create(TopicApi.class).getTopic(body).enqueue(new Callback<BaseResponse<TopicInfo>>() {
            @Override
            public void onResponse(Call<BaseResponse<TopicInfo>> call, Response<BaseResponse<TopicInfo>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }

                BaseResponse<TopicInfo> info = response.body();
                if (info == null) {
                    return;
                }
                // When the body is present but not ok, the dialog is dismissed and nothing else
                // happens, not even a toast.
                if (info.isOk()) {
                    TopicInfo data = info.getData();
                    Intent intent = new Intent(RolePostReplyActivity.this, PostTopicActivity.class);
                    intent.putExtra("topicInfo", data);
                    startActivity(intent);
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<TopicInfo>> call, Throwable t) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                ToastUtils.showShortToast("似乎出了点问题");


                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", RolePostReplyActivity.this.tag + ":" + t.getMessage());
            }
        });

    }

    /**
     * Hides the soft keyboard for the focused view's window. It falls back to a new View when
     * nothing has focus, so the call still has a view to take a token from. It is called before
     * leaving for role selection and after a comment or reply response.
     */
    private void hideKeyboard() {
        //强制隐藏键盘
        InputMethodManager imm = (InputMethodManager) MyApplication.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        View v = getCurrentFocus();

        //如果没有焦点View 则创建一个View对象
        if (v == null)
            v = new View(RolePostReplyActivity.this);

        // 隐藏软键盘
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Opens the gallery at index 0 from the single large header image.
     */
    private void onSinglePicClick(View v) {
        showPicList(0);
    }

    private void onLikeClick(View v) {
        likePost();
    }

    private void onTopicClick(View v) {
        clickTopic();
    }

    /**
     * The indexes 0, 1 and 2 used by these handlers are positions in the list that showPicList
     * builds from the non-empty pictures, in the order pic1, pic2, pic3.
     */
    private void onPic1Click(View v) {
        showPicList(0);
    }

    private void onPic2Click(View v) {
        showPicList(1);
    }

    private void onPic3Click(View v) {
        showPicList(2);
    }

    /**
     * Called only after likePost succeeds. It updates the model and the header without reloading,
     * for example a likeNumber of 4 becomes 5 and the icon switches to icon_like_click.
     */
    private void markPostLiked() {
        post.setLikeFlag(true);
        post.setLikeNumber(post.getLikeNumber() + 1);
        ImageView ivNews = headerView.findViewById(R.id.iv_news_like);
        ivNews.setImageResource(R.mipmap.icon_like_click);

        TextView likeCountView = headerView.findViewById(R.id.tv_news_like1);
        likeCountView.setTextColor(getResources().getColor(R.color.color));
        likeCountView.setText(post.getLikeNumber() + "");
    }

    /**
     * Collects the post's non-empty picture paths as stored, without the BASE_URL prefix, and
     * opens PicListActivity at the given index. With pic1 and pic2 set and pic3 empty the list has
     * two entries, and index 1 shows pic2.
     */
    public void showPicList(int index) {
        ArrayList<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(post.getPic1())) {
            list.add(post.getPic1());
        }
        if (!TextUtils.isEmpty(post.getPic2())) {
            list.add(post.getPic2());
        }
        if (!TextUtils.isEmpty(post.getPic3())) {
            list.add(post.getPic3());
        }

        Intent intent = new Intent(RolePostReplyActivity.this, PicListActivity.class);
        intent.putExtra("position", index);
        intent.putExtra("imgList", list);
        startActivity(intent);
    }


    /**
     * The single send button serves both modes, so replyMode decides what is posted: a top-level
     * comment on the post (1) or a reply to replyTarget (2).
     */
    @OnClick({R.id.btn_news_comment2})
    public void add() {
        if (replyMode == 1) {
            addComment();
        } else {
            sendReply();
        }
    }

    /**
     * Posts a top-level comment on the post. It checks, in order, login, nickname, non-blank
     * trimmed text and a role, and stops with a toast at the first that fails. The request goes
     * out only after all of them pass.
     */
    public void addComment() {
        if (UserPrefs.getUser() == null) {
            ToastUtils.showShortToast("请先登录");
            Intent intent = new Intent(RolePostReplyActivity.this, LoginActivity.class);
            startActivity(intent);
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


        if (roleInfo == null) {
            ToastUtils.showShortToast("正在处理中，请稍后再试");
            return;
        }

        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在处理");
            appHelper.show();
        }
        // The user's nickname, avatar and id are filled first. The role block below then replaces
        // the nickname and photo, while userid stays the account's.
        WorldNewsReplyInfo replyInfo = new WorldNewsReplyInfo();
        replyInfo.setNid(post.getNid());
        replyInfo.setContent(etContentPlay.getText().toString().trim());
        replyInfo.setNickname(UserPrefs.getUser().getNickname());
        replyInfo.setPhoto(UserPrefs.getUser().getAvatarurl());
        replyInfo.setUserid(UserPrefs.getUser().getUserid());

        replyInfo.setNicknameTo(post.getNickname());
        replyInfo.setPhotoTo(post.getPhoto());
        replyInfo.setUseridTo(post.getUserid());
        // Flag 1 marks a comment addressed to the post's author. sendReply uses 2 and adds the
        // target reply's content and rid.
        replyInfo.setFlag(1);
        // roleInfo was checked above, so this block runs and the role's name and photo are what
        // the server receives.
        if (roleInfo != null) {
            replyInfo.setRoleid(roleInfo.getRid());
            replyInfo.setNickname(roleInfo.getRoleName());
            replyInfo.setPhoto(roleInfo.getRolePhoto());
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(replyInfo));
        retrofit.create(WorldApi.class).addReply(body).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<String> info = response.body();
                // With no body the method returns before hiding the keyboard, so the input stays
                // open with its text.
                if (info == null) {
                    return;
                }
                hideKeyboard();
                if (info.isOk()) {
                    llPlay.setVisibility(View.GONE);
                    llNewsDetailSay.setVisibility(View.VISIBLE);
                    etContentPlay.setText("");
                    // The header shows the stored count plus one, for example 5 becomes 6, and
                    // the post keeps it.
                    int commentCount = post.getCommentNumber() + 1;
                    commentCountView.setText(commentCount + "");
                    post.setCommentNumber(commentCount);
                    // pageNum is not reset here. From page 1 the list is cleared and replaced.
                    // From a later page the same page is fetched again, and only replies whose rid
                    // is not already listed are appended.
                    loadReplies();
                }
                ToastUtils.showShortToast(info.getMsg());
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                ToastUtils.showShortToast("似乎出了点问题");


                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", RolePostReplyActivity.this.tag + ":" + t.getMessage());
            }
        });

    }

    @OnClick({R.id.llBack})
    public void back() {
        // Closes the screen with no result set.
        RolePostReplyActivity.this.finish();
    }

    /**
     * The chosen role comes back through onEventCome with code 36, 37 or 40, not through an activity
     * result.
     */
    @OnClick({R.id.ll_role_select})
    public void clickRole() {
        // The keyboard is hidden before leaving for the role picker.
        hideKeyboard();
        Intent intent = new Intent(RolePostReplyActivity.this, RoleSelectActivity1.class);
        startActivity(intent);
    }

    /**
     * Fetches the user's default role for the post's world (userid and wid) into roleInfo. It then
     * shows the role's photo in both avatar views and its name in both name labels. Without a
     * login it returns at once and roleInfo stays null.
     */
    public void loadRoleInfo() {
        if (UserPrefs.getUser() == null) {
            return;
        }

        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在处理");
            appHelper.show();
        }

        Map<String, Object> map = new HashMap<>();
        map.put("userid", UserPrefs.getUser().getUserid());
        map.put("wid", post.getWid());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        retrofit.create(RoleApi.class).getDefaultRoleByWorld(body).enqueue(new Callback<BaseResponse<WorldRoleInfo>>() {
            @Override
            public void onResponse(Call<BaseResponse<WorldRoleInfo>> call, Response<BaseResponse<WorldRoleInfo>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<WorldRoleInfo> info = response.body();
                if (info == null) {
                    return;
                }
                if (info.isOk()) {
                    // From here the role-dependent actions are allowed. onEventCome can replace
                    // this value later.
                    roleInfo = info.getData();

                    Glide.with(RolePostReplyActivity.this)
                            .load(BaseConstants.BASE_URL + roleInfo.getRolePhoto())
                            .crossFade()
                            .placeholder(R.mipmap.default_header1)
                            .error(R.mipmap.default_header1)
                            .into(imgUserPhoto);

                    Glide.with(RolePostReplyActivity.this)
                            .load(BaseConstants.BASE_URL + roleInfo.getRolePhoto())
                            .crossFade()
                            .placeholder(R.mipmap.default_header1)
                            .error(R.mipmap.default_header1)
                            .into(imgUserPhoto1);

                    tvName.setText(roleInfo.getRoleName());
                    tvTipName.setText(roleInfo.getRoleName());
                }

            }

            // A failure only dismisses the dialog. There is no toast, and roleInfo keeps its
            // previous value, which on first load is null.
            @Override
            public void onFailure(Call<BaseResponse<WorldRoleInfo>> call, Throwable t) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
            }
        });

    }

    /**
     * Reads the post from the intent and then builds the reply list: adapter, pull-to-refresh, row
     * child clicks and load-more. It must run before buildHeader, which needs both post and
     * replyAdapter.
     */
    public void initRecyclerView() {
        Intent intent = getIntent();
        post = (PostVo) intent.getSerializableExtra("newsInfo");

        rlWorld.setVisibility(View.GONE);
        title1.setVisibility(View.VISIBLE);
        // The delete-post label is made visible for the author. For a signed-in non-author it
        // keeps the visibility from the layout.
        if (UserPrefs.getUser() != null) {
            if (post.getUserid().equals(UserPrefs.getUser().getUserid())) {
                tvRight.setVisibility(View.VISIBLE);
            }
        } else {
            tvRight.setVisibility(View.GONE);
        }
        // Passed to RoleReplyAdapter as 1 when the viewer wrote the post and 0 otherwise.
        int showDel = 0;

        if (UserPrefs.getUser() != null && post.getUserid().equals(UserPrefs.getUser().getUserid())) {
            showDel = 1;
        }


        //加载评论列表
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        replyAdapter = new RoleReplyAdapter(R.layout.view_book_item2, replyList, showDel);
        recyclerView.setAdapter(replyAdapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Position 0 is the header added by buildHeader. A pull that starts when the
                // header is not the first visible item just stops the spinner.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager.findFirstVisibleItemPosition() != 0) {
                    refreshLayout.setRefreshing(false);
                    return;
                }

                pageNum = 1;
                refreshLayout.setRefreshing(true);
                loadReplies();
            }
        });

        replyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes replyList, the adapter data without the header. deleteReply
                // shifts it by one when notifying.
                PostReplyVo replyInfo = replyList.get(position);
                switch (view.getId()) {
                    case R.id.ll_news_comment: //回复
                        if (UserPrefs.getUser() == null) {
                            Intent intent = new Intent(RolePostReplyActivity.this, LoginActivity.class);
                            startActivity(intent);
                            return;
                        }
                        startReply(replyList.get(position));
                        break;
                    case R.id.del://删除
                        deleteReply(position);
                        break;
                    case R.id.ll_header:
                        if (UserPrefs.getUser() != null) {
                            // roleRandomFlag 0 opens a profile and 1 shows the anonymous toast.
                            // Any other value does nothing.
                            if (post.getRoleRandomFlag() == 0) {
                                if (post.getFlag() == FeedType.Cp_Post.getCode() || post.getFlag() == FeedType.Role_Post.getCode()) {
                                    // For role and CP posts, a reply that carries a roleid opens
                                    // that role's page. Any other case on a non-anonymous post
                                    // falls through to the replier's user page.
                                    if (!TextUtils.isEmpty(replyInfo.getRoleid())) {
                                        Intent intent = new Intent(RolePostReplyActivity.this, RolePageActivity.class);
                                        intent.putExtra("roleidTo", replyInfo.getRoleid());
                                        intent.putExtra("useridTo", replyInfo.getUserid());
                                        intent.putExtra("showOwner", true);
                                        startActivity(intent);
                                        return;
                                    }
                                }
                                Intent intent = new Intent(RolePostReplyActivity.this, UserPageActvity.class);
                                intent.putExtra("useridTo", replyInfo.getUserid());
                                startActivity(intent);
                            } else if (post.getRoleRandomFlag() == 1) {
                                ToastUtils.showShortToast("此条动态是匿名的哦");
                            }


                            break;

                        } else {
                            Intent intent = new Intent(RolePostReplyActivity.this, LoginActivity.class);

                            startActivity(intent);
                        }
                        break;
                    case R.id.ll_news_like: //点赞
                        if (UserPrefs.getUser() == null) {
                            Intent intent = new Intent(RolePostReplyActivity.this, LoginActivity.class);
                            startActivity(intent);
                            return;
                        }
                        // The clicked child view is passed on so that likeReply can update the
                        // count shown inside that row.
                        likeReply(replyList.get(position), position, view);
                        break;
                }
            }
        });

        replyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With more pages known, the flag is cleared and the next page is requested.
                // Otherwise the footer is told there is nothing more to load.
                if (hasMorePages) {
                    hasMorePages = false;
                    pageNum += 1;
                    loadReplies();
                } else {
                    replyAdapter.loadMoreEnd();
                }
            }
        }, recyclerView);

    }

    /**
     * The order matters: bind the views, read the post and create the adapter, build the header,
     * then start both requests. EventBus is registered last, so role events are delivered only
     * from then on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role_post_reply);
        ButterKnife.bind(this);


        initRecyclerView();
        buildHeader();
        refreshLayout.setRefreshing(true);
        loadReplies();
        loadRoleInfo();
        EventBusUtils.register(this);

    }


    /**
     * Codes 36, 37 and 40 (a public role) carry the newly selected WorldRoleInfo. Any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCome(TaggedValue taggedValue) {
        switch (taggedValue.getCode()) {
            case 36:
            case 37:
            case 40:
                // taggedValue's data must be a WorldRoleInfo for these codes. From here on it
                // replaces the role set by loadRoleInfo.
                roleInfo = (WorldRoleInfo) taggedValue.getData();

                Glide.with(this)
                        .load(BaseConstants.BASE_URL + roleInfo.getRolePhoto())
                        .crossFade()
                        .placeholder(R.mipmap.default_header1)
                        .error(R.mipmap.default_header1)
                        .into(imgUserPhoto);

                Glide.with(this)
                        .load(BaseConstants.BASE_URL + roleInfo.getRolePhoto())
                        .crossFade()
                        .placeholder(R.mipmap.default_header1)
                        .error(R.mipmap.default_header1)
                        .into(imgUserPhoto1);

                // Only tvName is updated here. tvTipName keeps the name set by loadRoleInfo.
                tvName.setText(roleInfo.getRoleName());
                break;
        }
    }

    /**
     * Requests page pageNum of the post's replies (pageSize 10, nid) and merges the result into
     * replyList. It also moves pageNum, hasMorePages and the load-more footer to match the
     * outcome. If a JSONException occurs it is printed, and the object built so far is still sent.
     */
    public void loadReplies() {
        JSONObject object = new JSONObject();
        try {
            object.put("pageNum", pageNum);
            object.put("pageSize", pageSize);
            object.put("nid", post.getNid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        retrofit.create(WorldApi.class).getReplyList(body).enqueue(new Callback<BaseResponse<PageInfo<PostReplyVo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<PostReplyVo>>> call, Response<BaseResponse<PageInfo<PostReplyVo>>> response) {
                BaseResponse<PageInfo<PostReplyVo>> body = response.body();
                // An empty response body stops the spinner and, like a failure, rolls a load-more
                // pageNum back so a later load-more can try again.
                if (body == null) {
                    refreshLayout.setRefreshing(false);
                    hasMorePages = true;
                    if (pageNum > 1) {
                        pageNum -= 1;
                    }
                    replyAdapter.loadMoreFail();
                    return;
                }
                if (body.isOk()) {
                    // A first-page result, whether from refresh, onCreate or a comment reload,
                    // replaces the whole list.
                    if (pageNum == 1) {
                        replyList.clear();
                        replyAdapter.notifyDataSetChanged();
                    }

                    List<PostReplyVo> list = body.getData().getList();
                    if (list.size() > 0) {
                        // Drops incoming replies whose rid is already listed. For example, if the
                        // list holds A and B and the page returns B and C, only C is appended.
                        // This relies on getRid() being non-null for listed replies.
                        Iterator<PostReplyVo> iterator = list.iterator();
                        while (iterator.hasNext()) {
                            PostReplyVo reply = iterator.next();
                            for (PostReplyVo reply1 : replyList) {
                                if (reply1.getRid().equals(reply.getRid())) {
                                    iterator.remove();
                                    break;
                                }
                            }
                        }
                        replyList.addAll(list);
                        replyAdapter.notifyDataSetChanged();
                    } else {
                        // An empty page moves pageNum back, for example from 3 to 2, so the next
                        // load-more asks for page 3 again.
                        pageNum -= 1;
                    }


                    // The server's hasNextPage decides whether the footer allows another load or
                    // shows the end.
                    if (body.getData().isHasNextPage()) {
                        hasMorePages = true;
                        replyAdapter.loadMoreComplete();
                    } else {
                        hasMorePages = false;
                        replyAdapter.loadMoreEnd();
                    }
                } else {
                    // A body that is not ok undoes the page step and marks the load as failed, so
                    // the user can retry from the footer.
                    pageNum -= 1;
                    hasMorePages = true;
                    replyAdapter.loadMoreFail();
                }
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<BaseResponse<PageInfo<PostReplyVo>>> call, Throwable t) {
                // The same rollback as for an empty body: the spinner stops, a retry is allowed,
                // and pageNum drops back unless it is already 1.
                refreshLayout.setRefreshing(false);
                hasMorePages = true;
                if (pageNum > 1) {
                    pageNum -= 1;
                }
                replyAdapter.loadMoreFail();
                ToastUtils.showShortToast("似乎出了点问题");

                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", RolePostReplyActivity.this.tag + ":" + t.getMessage());
            }
        });
    }

    /**
     * Swaps the "say" bar for the edit bar, focuses the input and opens the keyboard. The hint
     * names the post's author in mode 1 or replyTarget's author in mode 2, so replyTarget must be
     * set whenever replyMode is 2.
     */
    @OnClick({R.id.ll_news_detail_say})
    public void showSay() {
        llNewsDetailSay.setVisibility(View.GONE);
        llPlay.setVisibility(View.VISIBLE);
        etContentPlay.requestFocus();

        KeyboardUtils.showKeyboard(etContentPlay);

        if (replyMode == 1) {
            etContentPlay.setHint("回复 " + post.getNickname());
        } else {
            etContentPlay.setHint("回复 " + replyTarget.getNickname());
        }
    }

    /**
     * Likes one reply as the current role, after the same login, nickname and role checks as
     * likePost. Only the row's count label is updated. replyInfo itself is unchanged, so a rebind
     * of that row, for example after loadReplies, shows the stored count again.
     */
    public void likeReply(PostReplyVo replyInfo, int itemPostion, View view) {
        if (UserPrefs.getUser() == null) {
            ToastUtils.showShortToast("请先登录");
            Intent intent = new Intent(RolePostReplyActivity.this, LoginActivity.class);
            startActivity(intent);
            return;
        }
        if (TextUtils.isEmpty(UserPrefs.getUser().getNickname())) {
            ToastUtils.showShortToast("请先完善个人资料");
            return;
        }

        if (roleInfo == null) {
            ToastUtils.showShortToast("正在处理中，请稍后再试");
            return;
        }

        WorldNewsLikeInfo likeInfo = new WorldNewsLikeInfo();
        // The target is the reply's rid with actionType 1, where likePost sends the post's nid
        // with actionType 0.
        likeInfo.setActionid(replyInfo.getRid());
        likeInfo.setActionType(1);
        likeInfo.setIsLike(1);
        likeInfo.setNickname(UserPrefs.getUser().getNickname());
        likeInfo.setPhoto(UserPrefs.getUser().getAvatarurl());
        likeInfo.setUserid(UserPrefs.getUser().getUserid());
        likeInfo.setUseridTo(replyInfo.getUserid());
        // The like's flag follows the post: 1 for a post whose flag is 0 and 2 for any other post.
        if (post.getFlag() == 0) {
            likeInfo.setFlag(1);
        } else {
            likeInfo.setFlag(2);
        }


        // These role values replace the nickname and photo set from the account above.
        likeInfo.setRoleid(roleInfo.getRid());
        likeInfo.setNickname(roleInfo.getRoleName());
        likeInfo.setPhoto(roleInfo.getRolePhoto());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(likeInfo));
        retrofit.create(WorldApi.class).saveLike(body).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                BaseResponse<String> info = response.body();
                if (info == null) {
                    return;
                }
                ToastUtils.showShortToast(info.getMsg());
                if (info.isOk()) {
                    // view is the clicked child, so tv_news_like1 must sit inside it. A stored
                    // count of 6 is shown as 7.
                    TextView likeCountView = view.findViewById(R.id.tv_news_like1);
                    int likeCount = replyInfo.getLikeCount() + 1;
                    likeCountView.setText(likeCount + "");
                    likeCountView.setTextColor(getResources().getColor(R.color.color));
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                ToastUtils.showShortToast("似乎出了点问题");

                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", RolePostReplyActivity.this.tag + ":" + t.getMessage());
            }
        });

    }

    /**
     * Deletes the whole post as the current user and closes the screen when the server reports
     * success. UserPrefs.getUser() is dereferenced without a check, so this depends on tvRight
     * being reachable only for the signed-in author.
     */
    @OnClick({R.id.tvRight})
    public void toDelNews() {
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在加载");
            appHelper.show();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userid", UserPrefs.getUser().getUserid());
        map.put("nid", post.getNid());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        retrofit.create(WorldApi.class).delNews(body).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<String> body = response.body();
                if (body == null) {
                    return;
                }
                if (body.isOk()) {
                    ToastUtils.showShortToast(body.getMsg());
                    RolePostReplyActivity.this.finish();
                } else {
                    ToastUtils.showShortToast(body.getMsg());
                }

            }

            // A failure only dismisses the dialog, and the screen stays open.
            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
            }
        });


    }

    /**
     * Bound to ll_like in the activity layout and shares the post through the Tencent QQ SDK. The
     * header's ll_news_like, by contrast, likes the post. The title depends on the post's flag: 6,
     * 7 and 8 get their own wording, and every other value keeps the default.
     */
    @OnClick({R.id.ll_like})
    public void toShareQQ1() {
        String title = "# 快来玩";
        if (post.getFlag() == 6) {
            title = "我发布了一条剧本招募，快来玩";
        } else if (post.getFlag() == 7) {
            title = "我发布了一条对戏招募，快来玩";
        } else if (post.getFlag() == 8) {
            title = "进行一个晒戏，快来玩";
        }

        com.tencent.tauth.Tencent tencent = com.tencent.tauth.Tencent.createInstance("YOUR_QQ_APP_ID", RolePostReplyActivity.this);
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        // The summary is the post's text. The link and image point to fixed pages under BASE_URL,
        // not to this post.
        params.putString("summary", post.getContent());
        params.putString("targetUrl", BaseConstants.BASE_URL + "mindex.html");
        params.putString("imageUrl", BaseConstants.BASE_URL + "img/app.png");
        params.putString("appName", "示例应用");
        tencent.shareToQQ(RolePostReplyActivity.this, params, new EmptyTencentListener());
    }

    /**
     * Inflates the header view and fills it from post: author, text, counts, time, topic and
     * pictures. It wires the author, like, topic and picture clicks and adds the view to
     * replyAdapter as its header. This makes the header adapter position 0, which the refresh
     * check and deleteReply depend on.
     */
    public void buildHeader() {
        headerView = LayoutInflater.from(this).inflate(R.layout.view_reply_header2, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout llHeader = headerView.findViewById(R.id.ll_header);
        llHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserPrefs.getUser() != null) {
                    // The same routing as a reply's ll_header click, except that role and CP posts
                    // open the post's role page without checking that roleid is non-empty.
                    if (post.getRoleRandomFlag() == 0) {
                        if (post.getFlag() == FeedType.Cp_Post.getCode() || post.getFlag() == FeedType.Role_Post.getCode()) {
                            Intent intent = new Intent(RolePostReplyActivity.this, RolePageActivity.class);
                            intent.putExtra("roleidTo", post.getRoleid());
                            intent.putExtra("useridTo", post.getUserid());
                            intent.putExtra("showOwner", true);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(RolePostReplyActivity.this, UserPageActvity.class);
                            intent.putExtra("useridTo", post.getUserid());
                            startActivity(intent);
                        }


                    } else if (post.getRoleRandomFlag() == 1) {
                        ToastUtils.showShortToast("此条动态是匿名的哦");
                    }


                } else {
                    Intent intent = new Intent(RolePostReplyActivity.this, LoginActivity.class);

                    startActivity(intent);
                }
            }
        });

        // This local shadows the bound field of the same name and refers to the header's avatar.
        ImageView imgUserPhoto = headerView.findViewById(R.id.img_user_photo);
        Glide.with(this)
                .load(BaseConstants.BASE_URL + post.getPhoto())
                .bitmapTransform(new CenterCrop(this), new RoundedCornersTransform(this))
                .crossFade()
                .placeholder(R.mipmap.default_header1)
                .error(R.mipmap.default_header1)
                .into(imgUserPhoto);

        TextView textView = headerView.findViewById(R.id.name);
        textView.setText(post.getNickname());

        TextView tvDetailContent = headerView.findViewById(R.id.tv_reply_detail_content);
        tvDetailContent.setText(post.getContent());

        TextView tvNewsLike1 = headerView.findViewById(R.id.tv_news_like1);
        tvNewsLike1.setText(post.getLikeNumber() + "");

        commentCountView = headerView.findViewById(R.id.tv_news_comment1);
        commentCountView.setText(post.getCommentNumber() + "");

        // This first pass hides the picture grid when there is no pic1, and otherwise fills it
        // through loadPics. The block below then settles the final layout.
        if (TextUtils.isEmpty(post.getPic1())) {
            LinearLayout llImg = headerView.findViewById(R.id.ll_comment_detail_img);
            llImg.setVisibility(View.GONE);
        } else {
            LinearLayout llImg = headerView.findViewById(R.id.ll_comment_detail_img);
            llImg.setVisibility(View.VISIBLE);
            loadPics(post, headerView);

            LinearLayout ll2 = headerView.findViewById(R.id.ll_pic2);
            LinearLayout ll3 = headerView.findViewById(R.id.ll_pic3);
            ll2.setVisibility(View.GONE);
            ll3.setVisibility(View.GONE);

        }

        // Final picture layout. No pic1 hides both the grid and the single large image. Only pic1
        // shows the single large image. Two or more pictures show the grid filled by loadPics.
        if (TextUtils.isEmpty(post.getPic1())) {
            headerView.findViewById(R.id.ll_comment_detail_img).setVisibility(View.GONE);
            headerView.findViewById(R.id.ll_news_pic_only_one).setVisibility(View.GONE);
        } else {

            if (TextUtils.isEmpty(post.getPic2())) {
                headerView.findViewById(R.id.ll_news_pic_only_one).setVisibility(View.VISIBLE);
                headerView.findViewById(R.id.ll_comment_detail_img).setVisibility(View.GONE);
                final ImageView bigPic = headerView.findViewById(R.id.iv_news_pic);

                // The first picture is fetched as a Bitmap only to measure it, and is then loaded
                // a second time into bigPic with a size chosen from those measurements.
                Glide.with(RolePostReplyActivity.this).load(BaseConstants.BASE_URL + post.getPic1()).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {

                        int width = bitmap.getWidth();        //获取位图的宽
                        int height = bitmap.getHeight();      //获取位图的高
                        bigPic.getLayoutParams();
                        // 很长的图片按固定尺寸显示，其余按原始尺寸显示
                        if (height / width > 3) {
                            // dp2px turns 180 dp and 100 dp into pixels, and override takes them
                            // as width 100 dp and height 180 dp.
                            int targetHeightDp = com.app.hubert.guide.util.ScreenUtils.dp2px(RolePostReplyActivity.this, 180);
                            int targetWidthDp = com.app.hubert.guide.util.ScreenUtils.dp2px(RolePostReplyActivity.this, 100);
                            Glide.with(RolePostReplyActivity.this).load(BaseConstants.BASE_URL + post.getPic1())
                                    .bitmapTransform(new CenterCrop(RolePostReplyActivity.this), new RoundedCornersTransform(RolePostReplyActivity.this))
                                    .crossFade()
                                    .placeholder(R.mipmap.img_bg)
                                    .error(R.mipmap.img_bg)
                                    .override(targetWidthDp, targetHeightDp)
                                    .into(bigPic);
                        } else {
                            // Integer.MIN_VALUE is Glide's value for the original size, so
                            // override keeps the image's own dimensions.
                            Glide.with(RolePostReplyActivity.this).load(BaseConstants.BASE_URL + post.getPic1())
                                    .bitmapTransform(new CenterCrop(RolePostReplyActivity.this), new RoundedCornersTransform(RolePostReplyActivity.this))
                                    .crossFade()
                                    .placeholder(R.mipmap.img_bg)
                                    .error(R.mipmap.img_bg)
                                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                                    .into(bigPic);
                        }


                    }
                });

                bigPic.setOnClickListener(v -> onSinglePicClick(v));


            } else {
                LinearLayout llImg = headerView.findViewById(R.id.ll_comment_detail_img);
                llImg.setVisibility(View.VISIBLE);
                headerView.findViewById(R.id.ll_news_pic_only_one).setVisibility(View.GONE);
                loadPics(post, headerView);

                LinearLayout ll2 = headerView.findViewById(R.id.ll_pic2);
                LinearLayout ll3 = headerView.findViewById(R.id.ll_pic3);
                ll2.setVisibility(View.GONE);
                ll3.setVisibility(View.GONE);
            }
        }

        // This is the header's like control, which calls likePost. The activity's ll_like control
        // shares instead.
        LinearLayout llNewsLike = headerView.findViewById(R.id.ll_news_like);
        llNewsLike.setOnClickListener(v -> onLikeClick(v));

        TextView tvTime = headerView.findViewById(R.id.tv_role_time);
        tvTime.setText(TimeAgoFormatter.formatTimeAgo(post.getCreateTime()));

        // The topic row is revealed only when the post has topic text. The click listener below is
        // attached either way.
        if (!TextUtils.isEmpty(post.getTopicContent())) {
            LinearLayout llTopic = headerView.findViewById(R.id.ll_topic);
            llTopic.setVisibility(View.VISIBLE);
            TextView tvTopic = headerView.findViewById(R.id.tv_topic);
            tvTopic.setText(post.getTopicContent());
        }
        LinearLayout llTopic = headerView.findViewById(R.id.ll_topic);
        llTopic.setOnClickListener(v -> onTopicClick(v));

        // The header must be added after replyAdapter exists, which is why initRecyclerView runs
        // first.
        replyAdapter.addHeaderView(headerView);
    }

    /**
     * Shows each of pic1 to pic3 that is non-empty in its own ImageView with a center crop and
     * rounded corners, and hides the views for empty ones. Each shown picture opens the gallery at
     * its fixed index 0, 1 or 2.
     */
    public void loadPics(PostVo item, View itemView) {
        if (!TextUtils.isEmpty(item.getPic1())) {
            ImageView imageView = itemView.findViewById(R.id.pic1);
            imageView.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(BaseConstants.BASE_URL + item.getPic1())
                    .bitmapTransform(new CenterCrop(this), new RoundedCornersTransform(this))
                    .crossFade()
                    .placeholder(R.mipmap.img_bg)
                    .error(R.mipmap.img_bg)
                    .into(imageView);
            imageView.setOnClickListener(v -> onPic1Click(v));

        } else {
            ImageView imageView = itemView.findViewById(R.id.pic1);
            imageView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getPic2())) {
            ImageView imageView = itemView.findViewById(R.id.pic2);
            imageView.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(BaseConstants.BASE_URL + item.getPic2())
                    .bitmapTransform(new CenterCrop(this), new RoundedCornersTransform(this))
                    .crossFade()
                    .placeholder(R.mipmap.img_bg)
                    .error(R.mipmap.img_bg)
                    .into(imageView);
            imageView.setOnClickListener(v -> onPic2Click(v));

        } else {
            ImageView imageView = itemView.findViewById(R.id.pic2);
            imageView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getPic3())) {
            ImageView imageView = itemView.findViewById(R.id.pic3);
            imageView.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(BaseConstants.BASE_URL + item.getPic3())
                    .bitmapTransform(new CenterCrop(this), new RoundedCornersTransform(this))
                    .crossFade()
                    .placeholder(R.mipmap.img_bg)
                    .error(R.mipmap.img_bg)
                    .into(imageView);
            imageView.setOnClickListener(v -> onPic3Click(v));

        } else {
            ImageView imageView = itemView.findViewById(R.id.pic3);
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Prepares a reply to one listed reply after the login and nickname checks. showSay runs first
     * and sets its hint from the previous mode. The hint is then set again here before replyMode
     * becomes 2 and replyTarget is stored, which is what the next send uses.
     */
    public void startReply(PostReplyVo replyInfo) {
        if (UserPrefs.getUser() == null) {
            ToastUtils.showShortToast("请先登录");
            Intent intent = new Intent(RolePostReplyActivity.this, LoginActivity.class);
            startActivity(intent);
            return;
        }
        if (TextUtils.isEmpty(UserPrefs.getUser().getNickname())) {
            ToastUtils.showShortToast("请先完善个人资料");
            return;
        }

        showSay();

        etContentPlay.setHint("回复 " + replyInfo.getNickname());
        replyMode = 2;
        replyTarget = replyInfo;
    }

    /**
     * Posts a reply to replyTarget with the same checks and role substitution as addComment.
     * replyMode and replyTarget must have been set by startReply. replyMode returns to 1 only on
     * success, so after a failure the next send still answers the same reply.
     */
    public void sendReply() {
        if (UserPrefs.getUser() == null) {
            ToastUtils.showShortToast("请先登录");
            Intent intent = new Intent(RolePostReplyActivity.this, LoginActivity.class);
            startActivity(intent);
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


        if (roleInfo == null) {
            ToastUtils.showShortToast("正在处理中，请稍后再试");
            return;
        }

        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在处理");
            appHelper.show();
        }
        WorldNewsReplyInfo replyInfo = new WorldNewsReplyInfo();
        replyInfo.setNid(post.getNid());
        replyInfo.setContent(etContentPlay.getText().toString().trim());
        replyInfo.setNickname(UserPrefs.getUser().getNickname());
        replyInfo.setPhoto(UserPrefs.getUser().getAvatarurl());
        replyInfo.setUserid(UserPrefs.getUser().getUserid());

        replyInfo.setNicknameTo(replyTarget.getNickname());
        replyInfo.setPhotoTo(replyTarget.getPhoto());
        replyInfo.setUseridTo(replyTarget.getUserid());
        // Flag 2 marks a reply. The target's content and rid are sent together with its author's
        // name, photo and id.
        replyInfo.setFlag(2);
        replyInfo.setContentTo(replyTarget.getContent());
        replyInfo.setReplyidTo(replyTarget.getRid());
        if (roleInfo != null) {
            replyInfo.setRoleid(roleInfo.getRid());
            replyInfo.setNickname(roleInfo.getRoleName());
            replyInfo.setPhoto(roleInfo.getRolePhoto());
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(replyInfo));
        retrofit.create(WorldApi.class).addReply(body).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<String> info = response.body();
                if (info == null) {
                    return;
                }
                hideKeyboard();
                if (info.isOk()) {
                    replyMode = 1;
                    llPlay.setVisibility(View.GONE);
                    llNewsDetailSay.setVisibility(View.VISIBLE);
                    etContentPlay.setText("");
                    // The post's comment count counts replies too. A count of 5 becomes 6 in the
                    // header and in post.
                    int commentCount = post.getCommentNumber() + 1;
                    commentCountView.setText(commentCount + "");
                    post.setCommentNumber(commentCount);
                    // The same reload as after a comment: the current page is fetched again and
                    // merged by rid.
                    loadReplies();
                }
                ToastUtils.showShortToast(info.getMsg());
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                ToastUtils.showShortToast("似乎出了点问题");


                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", RolePostReplyActivity.this.tag + ":" + t.getMessage());
            }
        });
    }

    /**
     * Deletes the reply at that replyList index on the server and, once that succeeds, removes it
     * locally. UserPrefs.getUser() is dereferenced without a check. The index is read again in the
     * response, so it must still point at the same reply when the answer arrives.
     */
    public void deleteReply(int positon) {
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在加载");
            appHelper.show();
        }
        PostReplyVo replyInfo = replyList.get(positon);
        Map<String, Object> map = new HashMap<>();
        map.put("userid", UserPrefs.getUser().getUserid());
        map.put("rid", replyInfo.getRid());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        retrofit.create(WorldApi.class).delNewsReply(body).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<String> info = response.body();
                if (info == null) {
                    return;
                }
                if (info.isOk()) {
                    ToastUtils.showShortToast(info.getMsg());
                    // Removing data index 2, for example, notifies adapter position 3. When the
                    // last reply goes, a full refresh is used instead.
                    replyList.remove(positon);
                    // 列表头部占一个位置
                    if (replyList.size() == 0) {
                        replyAdapter.notifyDataSetChanged();
                    } else {
                        replyAdapter.notifyItemRemoved(positon + 1);
                    }
                } else {
                    ToastUtils.showShortToast(info.getMsg());
                }

            }

            // A failure only dismisses the dialog, and the list is left as it was.
            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
            }
        });
    }
}
