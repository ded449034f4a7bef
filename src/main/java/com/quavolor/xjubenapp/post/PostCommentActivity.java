/*
 * Shows one post with a video header above a paged list of its replies. From this screen the user
 * can like the post, like or delete a reply, comment on the post or answer a reply, and optionally
 * act as a chosen role. onCreate must run initRecyclerView before initHeader and loadReplies,
 * because initRecyclerView reads the post from the intent and builds the adapter that both of them
 * use. pageNum and hasMorePages are shared by pull-to-refresh, load-more and loadReplies.
 * replyMode and replyTarget tie replyTo, showSay and the send button together, and selectedRole
 * changes the sender shown on every like, comment and reply. Every request is an asynchronous
 * Retrofit call with a Gson or org.json body, and most failures record the error message in
 * WenziPrefs.
 */
package com.quavolor.xjubenapp.post;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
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
import com.google.gson.Gson;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.MyApplication;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.adapter.WorldReplyAdapter;
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.emoji.EmojiManager;
import com.quavolor.xjubenapp.emoji.EmojiPanel;
import com.quavolor.xjubenapp.util.KeyboardUtils;
import com.quavolor.xjubenapp.layout.CircleImageView;
import com.quavolor.xjubenapp.layout.CustomJzvd;
import com.quavolor.xjubenapp.layout.KeyboardLayout;
import com.quavolor.xjubenapp.layout.WorldMemberDialog;
import com.quavolor.xjubenapp.lib.EmojiKeyBoard.wiget.FilterEmoJiEditText;
import com.quavolor.xjubenapp.lib.EmojiKeyBoard.wiget.PanelLayout;
import com.quavolor.xjubenapp.login.LoginActivity;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.PostReplyVo;
import com.quavolor.xjubenapp.model.PostVo;
import com.quavolor.xjubenapp.model.WorldNewsLikeInfo;
import com.quavolor.xjubenapp.model.WorldNewsReplyInfo;
import com.quavolor.xjubenapp.model.WorldRoleInfo;
import com.quavolor.xjubenapp.tools.EventBusUtils;
import com.quavolor.xjubenapp.tools.TaggedValue;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.quavolor.xjubenapp.user.UserPageActvity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;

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

public class PostCommentActivity extends BaseActivity {
    /**
     * Used as the prefix of the "errorInfo" string that failure callbacks store in WenziPrefs, for
     * example "PostCommentActivity:timeout".
     */
    private String className =PostCommentActivity.class.getSimpleName();



    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.et_content_play)
    FilterEmoJiEditText etContentPlay;


    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.ll_play)
    LinearLayout llPlay;
    @BindView(R.id.ll_comment)
    RelativeLayout llComment;
    @BindView(R.id.btn_news_comment)
    Button btnNewsComment;
    @BindView(R.id.ll_select_role)
    LinearLayout llSelectRole;
    @BindView(R.id.ll_select_role1)
    LinearLayout llSelectRole1;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.img_user_photo1)
    CircleImageView imgUserPhoto1;


    /**
     * The adapter also holds headerView, so adapter row n shows replies.get(n - 1); child-click
     * positions index replies directly.
     */
    private WorldReplyAdapter replyAdapter;
    /**
     * Owned by this activity and shared with replyAdapter, so every change to it must be followed
     * by a notify call on the adapter.
     */
    private List<PostReplyVo> replies=new ArrayList<>();


    /**
     * Inflated in initHeader; updateLikeUi and commentCountView read the post's like and comment
     * counters from it.
     */
    private View headerView;
    private CustomJzvd videoPlayer;

    /**
     * 1-based page index sent to the server; loadReplies steps it back when a page comes back
     * empty or rejected.
     */
    private int pageNum=1;
    private int pageSize=10;
    /**
     * Copied from the server's hasNextPage in loadReplies; load-more clears it before requesting
     * the next page and calls loadMoreEnd while it is false.
     */
    private  boolean hasMorePages=false;

    /**
     * Read from the "newsInfo" intent extra in initRecyclerView; everything after that
     * dereferences it without a null check.
     */
    private PostVo post;
    /**
     * Starting height of the emoji panel in pixels; the keyboard listener in initExpression
     * replaces it with the real keyboard height once the keyboard has been shown.
     */
    private int panelHeight = 700;
    /**
     * Apart from the reset after a successful sendReply, nothing sets this back to 1, so after
     * backing out of a reply the next showSay still hints at replyTarget and add() still sends to
     * it.
     */
    private int replyMode=1;  //回复模式  1  评论   2 回复
    /**
     * Must be non-null whenever replyMode is 2, because sendReply and showSay both dereference it.
     */
    private PostReplyVo replyTarget;
    /**
     * The comment counter in the header; it is raised locally by one after each accepted comment
     * or reply, without a re-fetch.
     */
    private TextView commentCountView;

    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.img_user_photo)
    CircleImageView imgUserPhoto;
    @BindView(R.id.ll_say_right)
    LinearLayout llSayRight;
    @BindView(R.id.rl_say_right2)
    RelativeLayout rlSayRight2;
    @BindView(R.id.btn_news_comment2)
    Button btnNewsComment2;

    @BindView(R.id.iv_news_name)
    ImageView ivNewsName;
    @BindView(R.id.ll_news_name)
    LinearLayout llNewsName;
    @BindView(R.id.ll_news_emoji)
    LinearLayout llNewsEmoji;
    @BindView(R.id.ll_news_emoji2)
    LinearLayout llNewsEmoji2;
    @BindView(R.id.ll_group_detail)
    LinearLayout llGroupDetail;
    @BindView(R.id.ll_news_detail_say)
    RelativeLayout llNewsDetailSay;
    @BindView(R.id.ll_say_edit_def)
    LinearLayout llSayEditDef;
    @BindView(R.id.ll_expression_container)
    LinearLayout llExpressionContainer;
    @BindView(R.id.viwepager_expression)
    ViewPager viwepagerExpression;
    @BindView(R.id.ll_dot_container)
    LinearLayout llDotContainer;
    @BindView(R.id.panel_root)
    PanelLayout panelRoot;
    @BindView(R.id.keyboard_layout)
    KeyboardLayout keyboardLayout;
    @BindView(R.id.iv_news_emoji2)
    ImageView ivNewsEmoji2;
    @BindView(R.id.iv_news_emoji)
    ImageView ivNewsEmoji;
    private EmojiPanel expressionPanel;
    private EmojiManager expressionManager;
    private InputMethodManager inputMethodManager;
    /**
     * When null, likes, comments and replies go out under the user's own nickname and avatar; when
     * set, the role's id, name and photo are sent instead.
     */
    private WorldRoleInfo selectedRole;
    private boolean rolesLoaded = false;
    /**
     * Replaced on each successful, non-empty role fetch in loadRoles.
     */
    private List<WorldRoleInfo> roles=new ArrayList<>();

    private boolean panelShown=false;

    /**
     * Posted on panelRoot with a 300 ms delay from several places; showPanel removes any pending
     * run so that a panel just opened is not hidden by an earlier request.
     */
    private Runnable hidePanelTask = new Runnable() {
        @Override
        public void run() {
            hidePanel();
        }
    };

    /**
     * Likes the post itself: actionType 0 with the post's nid as the action id and isLike 1.
     * Without a logged-in user it opens LoginActivity, and with an empty nickname it stops after a
     * toast. A successful response only updates the header locally through updateLikeUi.
     */
    private void sendNewsLike() {
        if (UserPrefs.getUser()==null){
            ToastUtils.showShortToast("请先登录");
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        if (TextUtils.isEmpty(UserPrefs.getUser().getNickname())){
            ToastUtils.showShortToast("请先完善个人资料");
            return;
        }

        WorldNewsLikeInfo worldNewsLikeInfo=new WorldNewsLikeInfo();
        // The role's identity replaces the user's own; the user id is sent in both cases.
        if (selectedRole!=null){
            worldNewsLikeInfo.setRoleid(selectedRole.getRid());
            worldNewsLikeInfo.setNickname(selectedRole.getRoleName());
            worldNewsLikeInfo.setPhoto(selectedRole.getRolePhoto());
        }else {
            worldNewsLikeInfo.setNickname(UserPrefs.getUser().getNickname());
            worldNewsLikeInfo.setPhoto(UserPrefs.getUser().getAvatarurl());
        }
        worldNewsLikeInfo.setActionid(post.getNid());
        worldNewsLikeInfo.setActionType(0);
        worldNewsLikeInfo.setIsLike(1);
        worldNewsLikeInfo.setUserid(UserPrefs.getUser().getUserid());
        worldNewsLikeInfo.setUseridTo(post.getUserid());
        // Maps the post's flag onto the like's flag: 0 sends 1, 5 sends 3, and any other value
        // (for example 2 or 7) sends 2.
        if (post.getFlag()==0){
            worldNewsLikeInfo.setFlag(1);
        }else if (post.getFlag()==5){
            worldNewsLikeInfo.setFlag(3);
        }else {
            worldNewsLikeInfo.setFlag(2);
        }

        RequestBody body= RequestBody.create(MediaType.parse("application/json; charset=utf-8"),new Gson().toJson(worldNewsLikeInfo));
        Call<BaseResponse<String>> call=retrofit.create(WorldApi.class).saveLike(body);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                BaseResponse<String> result=response.body();
                // A null body, as Retrofit gives for a non-2xx HTTP response, produces no toast
                // and no UI change.
                if (result!=null){
                    ToastUtils.showShortToast(result.getMsg());
                    if (result.isOk()){
                        updateLikeUi();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                ToastUtils.showShortToast("似乎出了点问题");
                // Failure path: a toast, plus an error flag set to false and "className:message"
                // saved through WenziPrefs.
                WenziPrefs.putWenziBoolean("isErrorSend",false);
                WenziPrefs.putWenziString("errorInfo",className+":"+t.getMessage());
            }


        });
    }

    /**
     * Hides the soft keyboard using the focused view's window token; when nothing has focus, a new
     * View is used so the call never gets a null reference.
     */
    private void hideKeyboard() {
        InputMethodManager immHide = (InputMethodManager) MyApplication.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        View localView = getCurrentFocus();
        if (localView == null) {
            localView = new View(this);
        }
        immHide.hideSoftInputFromWindow(localView.getWindowToken(), 0);
    }


    /**
     * Sizes the emoji panel to panelHeight, which the keyboard listener keeps equal to the last
     * reported keyboard height.
     */
    private void resizePanel() {
        ViewGroup.LayoutParams params = panelRoot.getLayoutParams();
        params.height = panelHeight;
        panelRoot.setLayoutParams(params);
    }

    /**
     * Click handler for the like area in the header, set in initHeader.
     */
    private void onLikeClick(View view) {
        sendNewsLike();
    }

    /**
     * Updates the header locally only: marks the post liked, raises the count by one (12 becomes
     * 13), swaps the icon and recolours the number.
     */
    private void updateLikeUi() {
        post.setLikeFlag(true);
        post.setLikeNumber(post.getLikeNumber()+1);

        View byView=headerView.findViewById(R.id.iv_news_like);
        byView.setBackgroundResource(R.mipmap.icon_like_click);
        TextView textView=headerView.findViewById(R.id.tv_news_like1);
        textView.setTextColor(getResources().getColor(R.color.color));
        textView.setText(post.getLikeNumber()+"");

    }


    /**
     * Opens the role picker docked at the bottom and stretched to the display width. Choosing a
     * role dismisses the dialog, stores it in selectedRole and shows the role's name and avatar in
     * the input bar. The avatar is loaded from BASE_URL plus the role's photo path, with the
     * default header image used as placeholder and on error.
     */
    private  void showRoleSelector(List<WorldRoleInfo> roles){
        final WorldMemberDialog dialog=new WorldMemberDialog(this);
        dialog.show();

        //设置dialog的宽度为屏幕宽度
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = d.getWidth();
        dialog.getWindow().setAttributes(p);

        dialog.getWindow().setGravity(Gravity.BOTTOM);
        //设置界面
        dialog.setRoles(roles);
        dialog.setOnRoleSelectedListener(new WorldMemberDialog.OnRoleSelectedListener() {
            @Override
            public void onRoleSelected(WorldRoleInfo role) {
                dialog.dismiss();
                selectedRole=role;
                tvName.setText(selectedRole.getRoleName());
                Glide.with(PostCommentActivity.this).load(BaseConstants.BASE_URL+selectedRole.getRolePhoto()).crossFade().placeholder(R.mipmap.default_header1).error(R.mipmap.default_header1).into(imgUserPhoto1);
            }
        });
    }


    // 回复
    public void sendReply() {
        // Sends an answer to replyTarget, which is reached through add() while replyMode is 2. It
        // has the same login, nickname and non-empty-text checks as addComment. The payload
        // carries flag 2 and copies the target's nickname, photo, user id, content and rid into
        // the "To" fields.
        if (UserPrefs.getUser()==null){
            ToastUtils.showShortToast("请先登录");
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        if (TextUtils.isEmpty(UserPrefs.getUser().getNickname())){
            ToastUtils.showShortToast("请先完善个人资料");
            return;
        }
        if (TextUtils.isEmpty(etContentPlay.getText().toString().trim())){
            ToastUtils.showShortToast("请先输入内容");
            return;
        }

        // appHelper comes from the base class and is shown only when it is not already showing, so
        // repeated taps do not stack it.
        if (!appHelper.isShowing()){
            appHelper.setMessage("正在处理");
            appHelper.show();
        }
        WorldNewsReplyInfo worldNewsReplyInfo=new WorldNewsReplyInfo();
        worldNewsReplyInfo.setNid(post.getNid());
        worldNewsReplyInfo.setContent(etContentPlay.getText().toString().trim());
        worldNewsReplyInfo.setNickname(UserPrefs.getUser().getNickname());
        worldNewsReplyInfo.setPhoto(UserPrefs.getUser().getAvatarurl());
        worldNewsReplyInfo.setUserid(UserPrefs.getUser().getUserid());
        worldNewsReplyInfo.setNicknameTo(replyTarget.getNickname());
        worldNewsReplyInfo.setPhotoTo(replyTarget.getPhoto());
        worldNewsReplyInfo.setUseridTo(replyTarget.getUserid());
        worldNewsReplyInfo.setFlag(2);
        worldNewsReplyInfo.setContentTo(replyTarget.getContent());
        worldNewsReplyInfo.setReplyidTo(replyTarget.getRid());
        // Only the sender side is replaced by the role; the target fields keep the replied-to
        // user's identity.
        if (selectedRole!=null){
            worldNewsReplyInfo.setRoleid(selectedRole.getRid());
            worldNewsReplyInfo.setNickname(selectedRole.getRoleName());
            worldNewsReplyInfo.setPhoto(selectedRole.getRolePhoto());
        }
        RequestBody body= RequestBody.create(MediaType.parse("application/json; charset=utf-8"),new Gson().toJson(worldNewsReplyInfo));
        Call<BaseResponse<String>> call=retrofit.create(WorldApi.class).addReply(body);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper!=null){
                    appHelper.dismiss();
                }
                BaseResponse<String> result=response.body();
                if (result!=null){
                    // For any non-null response, accepted or not, the emoji panel is scheduled to
                    // close and the keyboard is hidden.
                    if (isPanelShowing()){
                        panelRoot.postDelayed(hidePanelTask,300);
                    }
                    hideKeyboard();
                    ToastUtils.showShortToast(result.getMsg());
                    // On success the input bar collapses, its text is cleared, the comment counter
                    // goes up by one (5 becomes 6), replyMode returns to 1 and the current pageNum
                    // page is fetched again. The list is rebuilt from scratch only when pageNum is
                    // 1.
                    if (result.isOk()){
                        llPlay.setVisibility(View.GONE);
                        llNewsDetailSay.setVisibility(View.VISIBLE);
                        etContentPlay.setText("");
                        int nextCount=post.getCommentNumber()+1;
                        commentCountView.setText(""+nextCount);
                        post.setCommentNumber(nextCount);
                        replyMode=1;
                        loadReplies();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (appHelper!=null){
                    appHelper.dismiss();
                }
                ToastUtils.showShortToast("似乎出了点问题");
                WenziPrefs.putWenziBoolean("isErrorSend",false);
                WenziPrefs.putWenziString("errorInfo",className+":"+t.getMessage());
            }


        });
    }

    /**
     * Deletes the reply at index position of replies, identified to the server by its rid and the
     * user's id. On success the item is removed by that captured index, so this relies on replies
     * keeping the same order until the response arrives.
     */
    public void deleteReply(final int position) {
        if (!appHelper.isShowing()){
            appHelper.setMessage("正在加载");
            appHelper.show();
        }
        PostReplyVo reply=replies.get(position);
        Map<String,Object> delMap= new HashMap<String,Object>();
        delMap.put("userid", UserPrefs.getUser().getUserid());
        delMap.put("rid",reply.getRid());
        RequestBody body= RequestBody.create(MediaType.parse("application/json; charset=utf-8"),new Gson().toJson(delMap));
        Call<BaseResponse<String>> call = retrofit.create(WorldApi.class).delNewsReply(body);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<String> result = response.body();
                if (result != null) {
                    ToastUtils.showShortToast(result.getMsg());
                    if (result.isOk()) {
                        replies.remove(position);
                        // An emptied list triggers a full refresh; otherwise only the removed row
                        // is animated, shifted by one for the header, so data index 0 is adapter
                        // row 1.
                        if (replies.size() == 0) {
                            replyAdapter.notifyDataSetChanged();
                        } else {
                            // 列表第一项是头部视图
                            replyAdapter.notifyItemRemoved(position + 1);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (appHelper!=null){
                    appHelper.dismiss();
                }
            }


        });
    }

    /**
     * The send button: mode 1 comments on the post, and any other value answers replyTarget.
     */
    @OnClick(R.id.btn_news_comment)
    public void add(){
        if (replyMode==1){
            addComment();
        }else {
            sendReply();
        }
    }

    // 评论
    public void addComment() {
        // Comments on the post itself with flag 1, addressed to the post's author through the "To"
        // fields. The checks, the progress display and the success handling mirror sendReply.
        if (UserPrefs.getUser()==null){
            ToastUtils.showShortToast("请先登录");
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        if (TextUtils.isEmpty(UserPrefs.getUser().getNickname())){
            ToastUtils.showShortToast("请先完善个人资料");
            return;
        }
        if (TextUtils.isEmpty(etContentPlay.getText().toString().trim())){
            ToastUtils.showShortToast("请先输入内容");
            return;
        }

        if (!appHelper.isShowing()){
            appHelper.setMessage("正在处理");
            appHelper.show();
        }
        WorldNewsReplyInfo worldNewsReplyInfo=new WorldNewsReplyInfo();
        worldNewsReplyInfo.setNid(post.getNid());
        worldNewsReplyInfo.setContent(etContentPlay.getText().toString().trim());
        worldNewsReplyInfo.setNickname(UserPrefs.getUser().getNickname());
        worldNewsReplyInfo.setPhoto(UserPrefs.getUser().getAvatarurl());
        worldNewsReplyInfo.setUserid(UserPrefs.getUser().getUserid());
        worldNewsReplyInfo.setNicknameTo(post.getNickname());
        worldNewsReplyInfo.setPhotoTo(post.getPhoto());
        worldNewsReplyInfo.setUseridTo(post.getUserid());
        worldNewsReplyInfo.setFlag(1);
        if (selectedRole!=null){
            worldNewsReplyInfo.setRoleid(selectedRole.getRid());
            worldNewsReplyInfo.setNickname(selectedRole.getRoleName());
            worldNewsReplyInfo.setPhoto(selectedRole.getRolePhoto());
        }


        RequestBody body= RequestBody.create(MediaType.parse("application/json; charset=utf-8"),new Gson().toJson(worldNewsReplyInfo));
        Call<BaseResponse<String>> call=retrofit.create(WorldApi.class).addReply(body);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper!=null){
                    appHelper.dismiss();
                }
                BaseResponse<String> result=response.body();
                if (result!=null){
                    if (isPanelShowing()){
                        panelRoot.postDelayed(hidePanelTask,300);
                    }
                    hideKeyboard();
                    ToastUtils.showShortToast(result.getMsg());
                    // replyMode is not touched here, because add() reaches this method only while
                    // it is already 1.
                    if (result.isOk()){
                        llPlay.setVisibility(View.GONE);
                        llNewsDetailSay.setVisibility(View.VISIBLE);
                        etContentPlay.setText("");
                        int nextCount=post.getCommentNumber()+1;
                        commentCountView.setText(""+nextCount);
                        post.setCommentNumber(nextCount);
                        loadReplies();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (appHelper!=null){
                    appHelper.dismiss();
                }
                ToastUtils.showShortToast("似乎出了点问题");
                WenziPrefs.putWenziBoolean("isErrorSend",false);
                WenziPrefs.putWenziString("errorInfo",className+":"+t.getMessage());
            }


        });
    }



    /**
     * Fetches the roles again on every tap and hides the keyboard; the picker appears only after a
     * non-empty response arrives.
     */
    @OnClick(R.id.ll_select_role)
    public void clickRole(){
        loadRoles();
        hideKeyboard();
    }
    /**
     * Without a logged-in user this returns silently. The request body is {"userid": ...}. An
     * accepted, non-empty list replaces roles and opens the picker, an empty list shows a toast
     * asking the user to create a role, and a rejected or bodiless response does nothing.
     */
    public void loadRoles(){
        if (UserPrefs.getUser()==null){
            return ;
        }
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("userid",UserPrefs.getUser().getUserid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body= RequestBody.create(MediaType.parse("application/json; charset=utf-8"),jsonObject.toString());
        Call<BaseResponse<List<WorldRoleInfo>>>call=retrofit.create(WorldApi.class).getAllRole(body);
        call.enqueue(new Callback<BaseResponse<List<WorldRoleInfo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<WorldRoleInfo>>> call, Response<BaseResponse<List<WorldRoleInfo>>> response) {
                BaseResponse<List<WorldRoleInfo>> result=response.body();
                if (result!=null){
                    if (result.isOk()){
                        List<WorldRoleInfo> lists=result.getData();
                        if (lists.size()>0){
                            roles.clear();
                            roles.addAll(lists);
                            rolesLoaded=true;
                            showRoleSelector(lists);
                        }else {
                            ToastUtils.showShortToast("请先创建角色");
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<List<WorldRoleInfo>>> call, Throwable t) {
                WenziPrefs.putWenziBoolean("isErrorSend",false);
                WenziPrefs.putWenziString("errorInfo",className+":"+t.getMessage());
            }


        });
    }

    /**
     * Acts only while the panel is not already GONE, and restores ADJUST_RESIZE so the window
     * resizes for the keyboard again, undoing the ADJUST_NOTHING set in showPanel.
     */
    public void hidePanel() {
        if (panelRoot.getVisibility() != View.GONE) {
            panelRoot.setVisibility(View.GONE);
            KeyboardUtils.setSoftInputMode(this,WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }


    /**
     * Builds the emoji panel over the input field, the pager and the dot row. It also tracks the
     * keyboard height for the panel and makes a tap on the input field switch from the panel back
     * to the keyboard.
     */
    public void initExpression() {
        inputMethodManager = (InputMethodManager) MyApplication.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        expressionPanel = new EmojiPanel(this,etContentPlay, viwepagerExpression, llDotContainer);

        keyboardLayout.setKeyboardListener(new KeyboardLayout.KeyboardListener() {
            @Override
            public void onKeyboardChanged(boolean showing, int keyboardHeight) {
                // Only a shown keyboard with a new height changes anything. For example, a report
                // of 820 against the stored 700 makes panelHeight 820 and resizes the panel. Hide
                // events are ignored, so the last real height is kept.
                if (showing && panelHeight != keyboardHeight) {
                    panelHeight = keyboardHeight;
                    resizePanel();
                }
            }
        });

        etContentPlay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On finger-up the field takes focus, the keyboard opens and any visible panel is
                // scheduled to close; returning false leaves the touch to the EditText's own
                // handling, such as cursor placement.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    etContentPlay.requestFocus();
                    KeyboardUtils.showKeyboard(getCurrentFocus());

                    if (isPanelShowing()){
                        panelRoot.postDelayed(hidePanelTask,300);
                    }

                }
                return false;
            }
        });
    }

    /**
     * Handled in tiers. A visible emoji panel, or an open input bar, is collapsed first, clearing
     * the text and hint. Only after that can the video player or the activity take the back press.
     * Every path, including the collapsing ones, ends in Jzvd.releaseAllVideos, so any back press
     * stops the header video.
     */
    @Override
    public void onBackPressed() {
        if (isPanelShowing()){
            panelRoot.postDelayed(hidePanelTask,300);

            llPlay.setVisibility(View.GONE);
            llNewsDetailSay.setVisibility(View.VISIBLE);
            etContentPlay.setText("");
            etContentPlay.setHint("");
        }else if (llPlay.getVisibility()==View.VISIBLE){
            llPlay.setVisibility(View.GONE);
            llNewsDetailSay.setVisibility(View.VISIBLE);
            etContentPlay.setText("");
            etContentPlay.setHint("");
        }
        else {
            // When Jzvd reports that it consumed the back press, the activity stays open.
            if (Jzvd.backPress()) {
                Jzvd.releaseAllVideos();
                return;
            }
            super.onBackPressed();
        }

        Jzvd.releaseAllVideos();
    }


    /**
     * The order matters: initRecyclerView sets post and replyAdapter, which initHeader needs for
     * the header values and addHeaderView, and which loadReplies needs for the post's nid.
     * EventBus is registered last and unregistered in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_comment);
        ButterKnife.bind(this);

        initRecyclerView();
        initHeader();
        initExpression();
        loadReplies();
        EventBusUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    /**
     * Delivered on the main thread. Code 39 stops video and closes the screen, code 38 deletes the
     * post through toDelNews, and any other code is ignored.
     */
    @Subscribe( threadMode = ThreadMode.MAIN)
    public void onEventCome(TaggedValue msg) {
        switch (msg.getCode()) {
            case 39:
                Jzvd.releaseAllVideos();
                finish();
                break;
            case 38:
                toDelNews();
                break;
        }
    }

    /**
     * Besides the list, this sets a black status bar and, on API 23 and above, writes
     * SYSTEM_UI_FLAG_VISIBLE, which clears every other system UI flag on the decor view. It also
     * loads the post and passes the adapter 1 when the logged-in user wrote the post and 0
     * otherwise.
     */
    public void initRecyclerView() {
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(com.quavolor.xjubenapp.R.color.black));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }

        expressionManager=EmojiManager.getInstance();
        pageNum=1;

        post=(PostVo)getIntent().getSerializableExtra("newsInfo");
        boolean isSelf=false;
        // Requires the extra to hold a post with a non-null user id.
        if (UserPrefs.getUser()!=null&&post.getUserid().equals(UserPrefs.getUser().getUserid())){
            isSelf=true;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        replyAdapter=new WorldReplyAdapter(R.layout.view_book_item, replies,isSelf?1:0);
        recyclerView.setAdapter(replyAdapter);
        // A pull is honoured only while the header (row 0) is the first visible row; in that case
        // it restarts from page 1, and otherwise the spinner is stopped at once.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener (){

            @Override
            public void onRefresh() {
                LinearLayoutManager manager=(LinearLayoutManager)recyclerView.getLayoutManager();
                int firstItemPosition=manager.findFirstVisibleItemPosition();
                if (firstItemPosition == 0) {
                    pageNum = 1;
                    refreshLayout.setRefreshing(true);
                    loadReplies();
                }else {
                    refreshLayout.setRefreshing(false);
                }
            }

        });

        // position here indexes replies directly. Like and reply send a logged-out user to
        // LoginActivity, and the avatar opens the author's user page when someone is logged in.
        replyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.ll_news_like:
                        if (UserPrefs.getUser()==null){
                            Intent intent2=new Intent(PostCommentActivity.this, LoginActivity.class);
                            startActivity(intent2);
                            return;
                        }
                        likeReply(replies.get(position),position,view);
                        break;
                    case R.id.ll_news_comment:
                        if (UserPrefs.getUser()==null){
                            Intent intent2=new Intent(PostCommentActivity.this, LoginActivity.class);
                            startActivity(intent2);
                            return;
                        }
                        replyTo(replies.get(position));
                        break;
                    case R.id.del:
                        deleteReply(position);
                        break;
                    case R.id.ll_header:
                        if (UserPrefs.getUser()!=null){
                            Intent intent=new Intent(PostCommentActivity.this, UserPageActvity.class);
                            intent.putExtra("useridTo",replies.get(position).getUserid());
                            startActivity(intent);
                        }else {
                            Intent intent2=new Intent(PostCommentActivity.this, LoginActivity.class);
                            startActivity(intent2);
                        }


                        break;
                }
            }
        });

        // With more pages pending, the flag is cleared and pageNum is advanced before fetching, so
        // after page 1 reports hasNextPage the next trigger requests page 2.
        replyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                if (hasMorePages){
                    hasMorePages=false;
                    pageNum++;
                    loadReplies();
                }else {
                    replyAdapter.loadMoreEnd();
                }

            }
        },recyclerView);
    }

    /**
     * The panel counts as open only when it is VISIBLE; INVISIBLE counts as closed.
     */
    public boolean isPanelShowing() {
        return panelRoot.getVisibility() == View.VISIBLE;
    }


    /**
     * When the input bar is shown, this toggles between the panel and the keyboard: an open panel
     * is swapped for the keyboard with a delayed hide, and a closed one is opened. When the bar is
     * hidden, the tap only opens it through showSay.
     */
    @OnClick(R.id.ll_news_emoji2)
    public void showEmotion(){
        if (llPlay.isShown()){

            if (isPanelShowing()){
                KeyboardUtils.showKeyboard(getCurrentFocus());
                panelRoot.postDelayed(hidePanelTask,300);
            }else {
                showPanel();
            }

        }else {

            showSay();
        }

    }

    /**
     * Swaps the collapsed bar for the input row, focuses the field and opens the keyboard. The
     * hint names the post's author in mode 1 and replyTarget's author otherwise.
     */
    @OnClick(R.id.ll_news_detail_say)
    public void showSay(){
        llNewsDetailSay.setVisibility(View.GONE);
        llPlay.setVisibility(View.VISIBLE);
        etContentPlay.requestFocus();
        KeyboardUtils.showKeyboard(etContentPlay);
        if (replyMode==1){
            etContentPlay.setHint("回复 "+post.getNickname());
        }else {
            etContentPlay.setHint("回复 "+replyTarget.getNickname());
        }


    }
    /**
     * Fetches page pageNum (size 10) of the post's replies. Page 1 replaces the list, and later
     * pages are appended without rids already held. An empty page or a rejected response steps
     * pageNum back, and a transport failure keeps pageNum at 1 or above and marks load-more as
     * failed so it can be retried.
     */
    public void loadReplies(){

        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("pageNum",pageNum);
            jsonObject.put("pageSize",pageSize);
            jsonObject.put("nid",post.getNid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),jsonObject.toString());

        Call<BaseResponse<PageInfo<PostReplyVo>>> call=retrofit.create(WorldApi.class).getReplyList(body);
        call.enqueue(new Callback<BaseResponse<PageInfo<PostReplyVo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<PostReplyVo>>> call, Response<BaseResponse<PageInfo<PostReplyVo>>> response) {
                BaseResponse<PageInfo<PostReplyVo>> result=response.body();
                if (result!=null) {
                    if (result.isOk()) {

                        // Clearing before the add makes a refresh replace the list instead of
                        // appending to it.
                        if (pageNum == 1) {
                            replies.clear();
                            replyAdapter.notifyDataSetChanged();

                        }
                        List<PostReplyVo> lists = result.getData().getList();
                        if (lists.size() > 0) {
                            // 去掉列表中已有的回复
                            Iterator<PostReplyVo> it=lists.iterator();
                            while (it.hasNext()){
                                PostReplyVo category=it.next();
                                for(PostReplyVo c:replies){
                                    if(c.getRid().equals(category.getRid())){
                                        it.remove();
                                        break;
                                    }
                                }
                            }



                            replies.addAll(lists);
                            replyAdapter.notifyDataSetChanged();
                        }else {
                            // An empty page moves pageNum back, so the next request asks for the
                            // same page number again.
                            pageNum--;
                        }



                        // The server's hasNextPage decides whether load-more stays armed
                        // (loadMoreComplete) or shows its end state (loadMoreEnd).
                        if (result.getData().isHasNextPage()){
                            hasMorePages=true;
                            replyAdapter.loadMoreComplete();
                        }else {
                            hasMorePages=false;
                            replyAdapter.loadMoreEnd();
                        }
                    }else {
                        pageNum--;
                    }
                } refreshLayout.setRefreshing(false);

            }

            @Override
            public void onFailure(Call<BaseResponse<PageInfo<PostReplyVo>>> call, Throwable t) {
                refreshLayout.setRefreshing(false);
                // The flag is set back to true so that a later load-more retries; pageNum is
                // stepped back only above 1, so it never drops below 1 on this path.
                hasMorePages=true;
                if (pageNum>1){
                    pageNum--;
                }
                replyAdapter.loadMoreFail();
                ToastUtils.showShortToast("似乎出了点问题");
                WenziPrefs.putWenziBoolean("isErrorSend",false);
                WenziPrefs.putWenziString("errorInfo",className+":"+t.getMessage());
            }


        });
    }

    /**
     * Deletes the whole post by its nid for the logged-in user and closes the screen when the
     * server accepts; it is reached from event code 38.
     */
    public void toDelNews() {
        if (!appHelper.isShowing()){
            appHelper.setMessage("正在加载");
            appHelper.show();
        }
        Map<String,Object> delMap= new HashMap<String,Object>();
        delMap.put("userid", UserPrefs.getUser().getUserid());
        delMap.put("nid", post.getNid());
        RequestBody body= RequestBody.create(MediaType.parse("application/json; charset=utf-8"),new Gson().toJson(delMap));
        Call<BaseResponse<String>> call = retrofit.create(WorldApi.class).delNews(body);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<String> result = response.body();
                if (result != null) {
                    ToastUtils.showShortToast(result.getMsg());
                    if (result.isOk()) {
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (appHelper!=null){
                    appHelper.dismiss();
                }
            }


        });
    }

    /**
     * Likes one reply: actionType 1 with the reply's rid as the action id. The flag mapping
     * differs from sendNewsLike: post flag 0 sends 1 and every other value sends 2, including 5.
     * On success only the row's text changes to likeCount + 1. The reply object is not updated, so
     * a rebound row shows the model's count again.
     */
    public void likeReply(final PostReplyVo postReplyVo, final int position, final View likeView) {
        if (UserPrefs.getUser()==null){

            ToastUtils.showShortToast("请先登录");
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        if (TextUtils.isEmpty(UserPrefs.getUser().getNickname())){
            ToastUtils.showShortToast("请先完善个人资料");
            return;
        }

        WorldNewsLikeInfo worldNewsLikeInfo=new WorldNewsLikeInfo();
        worldNewsLikeInfo.setActionid(postReplyVo.getRid());
        worldNewsLikeInfo.setActionType(1);
        worldNewsLikeInfo.setIsLike(1);
        worldNewsLikeInfo.setNickname(UserPrefs.getUser().getNickname());
        worldNewsLikeInfo.setPhoto(UserPrefs.getUser().getAvatarurl());
        worldNewsLikeInfo.setUserid(UserPrefs.getUser().getUserid());
        worldNewsLikeInfo.setUseridTo(postReplyVo.getUserid());

        if (post.getFlag()==0){
            worldNewsLikeInfo.setFlag(1);
        }else {
            worldNewsLikeInfo.setFlag(2);
        }
        if (selectedRole!=null){
            worldNewsLikeInfo.setRoleid(selectedRole.getRid());
            worldNewsLikeInfo.setNickname(selectedRole.getRoleName());
            worldNewsLikeInfo.setPhoto(selectedRole.getRolePhoto());
        }

        RequestBody body= RequestBody.create(MediaType.parse("application/json; charset=utf-8"),new Gson().toJson(worldNewsLikeInfo));
        Call<BaseResponse<String>> call=retrofit.create(WorldApi.class).saveLike(body);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                BaseResponse<String> result=response.body();
                if (result!=null){
                    ToastUtils.showShortToast(result.getMsg());
                    if (result.isOk()){
                        // likeView is the clicked ll_news_like child, so this lookup finds the
                        // counter inside that same row.
                        TextView textView=likeView.findViewById(R.id.tv_news_like1);
                        textView.setText((postReplyVo.getLikeCount()+1)+"");
                        textView.setTextColor(getResources().getColor(R.color.color));

                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                ToastUtils.showShortToast("似乎出了点问题");
                WenziPrefs.putWenziBoolean("isErrorSend",false);
                WenziPrefs.putWenziString("errorInfo",className+":"+t.getMessage());
            }


        });
    }


    /**
     * The header is inflated without a parent, so match-parent width is set explicitly. It shows
     * the post's like and comment counts and prepares the video player with the post's video path,
     * an empty title and a poster loaded from BASE_URL plus videoBg (grey on error). The player's
     * delete view is enabled only when the logged-in user wrote the post. Adding the header moves
     * every data row down by one in the adapter.
     */
    public void initHeader(){
        headerView= LayoutInflater.from(this).inflate(R.layout.view_reply_header1,null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView textView=headerView.findViewById(R.id.tv_news_like1);
        textView.setText(post.getLikeNumber()+"");
        commentCountView=headerView.findViewById(R.id.tv_news_comment1);
        commentCountView.setText(post.getCommentNumber()+"");
        LinearLayout linearLayout    =headerView.findViewById(R.id.ll_news_like);
        linearLayout.setOnClickListener(view -> {
            onLikeClick(view);
        });

        videoPlayer=headerView.findViewById(R.id.video_player);
        videoPlayer.setUp(post.getVideoPath(),"");
        Glide.with( this).load(BaseConstants.BASE_URL+post.getVideoBg()).crossFade().error(R.color.gray).into(videoPlayer.posterImageView);
        if (UserPrefs.getUser()!=null&&UserPrefs.getUser().getUserid().equals(post.getUserid())){
            videoPlayer.setDelView(true);
        }else {
            videoPlayer.setDelView(false);
        }



        replyAdapter.addHeaderView(headerView);
    }

    /**
     * Cancels pending hides and sets ADJUST_NOTHING before the panel appears and the keyboard is
     * dismissed; hidePanel restores ADJUST_RESIZE.
     */
    public void showPanel() {
        panelRoot.removeCallbacks(hidePanelTask);
        KeyboardUtils.setSoftInputMode(this,WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        panelRoot.setVisibility(View.VISIBLE);
        KeyboardUtils.hideKeyboard(getCurrentFocus());
    }

    /**
     * Has the same login and nickname checks as the send methods. showSay runs first and sets a
     * hint based on the old mode, and the next line overwrites that hint with the target's
     * nickname.
     */
    public void replyTo(PostReplyVo postReplyVo){
        if (UserPrefs.getUser()==null){
            ToastUtils.showShortToast("请先登录");
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        if (TextUtils.isEmpty(UserPrefs.getUser().getNickname())){
            ToastUtils.showShortToast("请先完善个人资料");
            return;
        }
        showSay();
        etContentPlay.setHint("回复 "+postReplyVo.getNickname());
        // Mode 2 routes the send button to sendReply, which reads replyTarget; both are set
        // together here and a successful sendReply sets the mode back to 1.
        replyMode=2;
        replyTarget=postReplyVo;
    }


}
