/*
 * Shows one world post, passed in as a PostVo under the "newsInfo" intent extra, and lets a
 * logged-in user like it, comment on it, delete it when they wrote it, open its reply list or open
 * the poster's page. onCreate binds the views and then calls showNewsInfo, which fills newsInfo;
 * every click handler reads that field, so it must run first. Comments and likes go out under the
 * user's own name and avatar, or under a role picked through loadRoles and the role dialog, which
 * sets selectedRole. Each request goes through Retrofit's enqueue, and its callback updates the
 * views and newsInfo. Failed requests store a message under WenziPrefs keys.
 */
package com.quavolor.xjubenapp.world;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.MyApplication;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.util.KeyboardUtils;
import com.quavolor.xjubenapp.layout.CircleImageView;
import com.quavolor.xjubenapp.layout.WorldMemberDialog;
import com.quavolor.xjubenapp.lib.EmojiKeyBoard.wiget.FilterEmoJiEditText;
import com.quavolor.xjubenapp.lib.EmojiKeyBoard.wiget.PanelLayout;
import com.quavolor.xjubenapp.login.LoginActivity;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.PostVo;
import com.quavolor.xjubenapp.model.WorldNewsLikeInfo;
import com.quavolor.xjubenapp.model.WorldNewsReplyInfo;
import com.quavolor.xjubenapp.model.WorldRoleInfo;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.user.UserPageActvity;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的世界动态详情页
 * */
public class StoryActivity extends BaseActivity {

    /**
     * Each of these views is filled by ButterKnife.bind in onCreate, so none of them can be used
     * before that call has run.
     */
    @BindView(R.id.iv_home_right)
    ImageView ivHomeRight;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_home_title)
    TextView tvHomeTitle;
    @BindView(R.id.tv_home_title_right)
    TextView tvHomeTitleRight;
    @BindView(R.id.ll_title_right)
    LinearLayout llTitleRight;
    @BindView(R.id.rl_nav_title)
    RelativeLayout rlNavTitle;
    @BindView(R.id.iv_role_photo)
    CircleImageView ivRolePhoto;
    @BindView(R.id.tv_role_name)
    TextView tvRoleName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_news_like)
    ImageView ivNewsLike;
    @BindView(R.id.tv_news_like1)
    TextView tvNewsLike1;
    @BindView(R.id.iv_news_name)
    ImageView ivNewsName;
    @BindView(R.id.tv_news_comment1)
    TextView tvNewsComment1;
    @BindView(R.id.ll_news_like)
    LinearLayout llNewsLike;
    @BindView(R.id.ll_news_comment)
    LinearLayout llNewsComment;
    @BindView(R.id.ll_news_name)
    LinearLayout llNewsName;
    /**
     * Holds the comment text; addComment trims it both for the empty check and for the content it
     * sends.
     */
    @BindView(R.id.et_content_play)
    FilterEmoJiEditText etContentPlay;
    @BindView(R.id.btn_news_comment2)
    Button btnNewsComment2;
    @BindView(R.id.ll_say_edit_def)
    LinearLayout llSayEditDef;
    @BindView(R.id.ll_say_right)
    RelativeLayout llSayRight;
    @BindView(R.id.ll_news_detail_say)
    RelativeLayout llNewsDetailSay;
    @BindView(R.id.img_user_photo)
    CircleImageView imgUserPhoto;
    @BindView(R.id.ll_photo)
    LinearLayout llPhoto;
    @BindView(R.id.ll_comment)
    RelativeLayout llComment;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_select_role)
    LinearLayout llSelectRole;
    @BindView(R.id.rl_say_right2)
    RelativeLayout rlSayRight2;
    @BindView(R.id.panel_root)
    PanelLayout panelRoot;
    @BindView(R.id.viwepager_expression)
    ViewPager viwepagerExpression;
    @BindView(R.id.ll_dot_container)
    LinearLayout llDotContainer;
    @BindView(R.id.ll_expression_container)
    LinearLayout llExpressionContainer;
    @BindView(R.id.ll_play)
    LinearLayout llPlay;
    @BindView(R.id.ll_title_text_right)
    LinearLayout llTitleTextRight;
    @BindView(R.id.ll_select_role1)
    LinearLayout llSelectRole1;
    @BindView(R.id.img_user_photo1)
    CircleImageView imgUserPhoto1;

    /**
     * Put before every failure message saved under "errorInfo", so the stored text shows which
     * screen it came from.
     */
    private String TAG=StoryActivity.class.getSimpleName();
    /**
     * The post on screen, read from the intent by showNewsInfo; the like callback changes its like
     * flag and count in place.
     */
    private PostVo newsInfo;
    /**
     * Replaced as a whole by the latest non-empty role list from the server, and left unchanged
     * when the server returns no roles.
     */
    private List<WorldRoleInfo> roleList=new ArrayList<>();
    /**
     * Stays null until the user picks a role in the dialog; once set, comments and likes are sent
     * with this role's id, name and photo, but still with the user's own userid.
     */
    private WorldRoleInfo selectedRole;

    /**
     * Uses the window token of the focused view; when nothing has focus it builds a new View, so
     * the call never has a null view to work on.
     */
    private void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager) MyApplication.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusedView = getCurrentFocus();
        if (focusedView == null) {
            focusedView = new View(this);
        }
        imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
    }

    /**
     * Shows the dialog first and then changes its window to the full display width, anchored to
     * the bottom. Picking a role closes the dialog, stores the role and puts its name and photo
     * (BASE_URL plus the role's photo path) into the input bar's identity views.
     */
    private void showRoleDialog(List<WorldRoleInfo> roleList) {
        final WorldMemberDialog dialog = new WorldMemberDialog(this);
        dialog.show();
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = d.getWidth();
        dialog.getWindow().setAttributes(p);     //设置生效
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setRoles(roleList);
        dialog.setOnRoleSelectedListener(new WorldMemberDialog.OnRoleSelectedListener() {
            @Override
            public void onRoleSelected(WorldRoleInfo roleInfo) {
                dialog.dismiss();
                selectedRole=roleInfo;
                tvName.setText(selectedRole.getRoleName());
                Glide.with(StoryActivity.this)
                        .load(BaseConstants.BASE_URL + selectedRole.getRolePhoto())
                        .crossFade()
                        .placeholder(R.mipmap.default_header1)
                        .error(R.mipmap.default_header1)
                        .into(imgUserPhoto1);
            }
        });
    }

    /**
     * Does nothing when no user is logged in. It posts {"userid": ...} and opens the role dialog
     * when the response is OK and holds at least one role. An empty list shows a toast asking the
     * user to create a role first. A null body or a response that is not OK is dropped with no
     * message.
     */
    public void loadRoles(){
        if (UserPrefs.getUser()==null){
            return;
        }
        JSONObject object=new JSONObject();
        // If put throws, the trace is printed and the body is sent without the userid key.
        try {
            object.put("userid",UserPrefs.getUser().getUserid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestParams= RequestBody.create(MediaType.parse("application/json; charset=utf-8"),object.toString());
        Call<BaseResponse<List<WorldRoleInfo>>> call=retrofit.create(WorldApi.class).getAllRole(requestParams);
        call.enqueue(new Callback<BaseResponse<List<WorldRoleInfo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<WorldRoleInfo>>> call, Response<BaseResponse<List<WorldRoleInfo>>> response) {
                BaseResponse<List<WorldRoleInfo>> baseResponse=response.body();
                if (baseResponse==null||!baseResponse.isOk()){
                    return;
                }
                List<WorldRoleInfo> list=baseResponse.getData();
                if (list.size()>0){
                    roleList.clear();
                    roleList.addAll(list);
                    showRoleDialog(list);
                }else {
                    ToastUtils.showShortToast("请先创建角色");
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<WorldRoleInfo>>> call, Throwable t) {
                // Stores isErrorSend as false and the text "TAG:message", for example
                // "StoryActivity:timeout"; a null message becomes "StoryActivity:null".
                WenziPrefs.putWenziBoolean("isErrorSend",false);
                WenziPrefs.putWenziString("errorInfo",TAG+":"+t.getMessage());
            }
        });
    }

    /**
     * Reads the post from the intent and fills the header with the poster's photo, nickname,
     * content and the like and comment counts. When a user is logged in, it also shows the delete
     * action on posts whose userid matches the user's, and loads the user's avatar and nickname as
     * the default identity for the input bar.
     */
    public void showNewsInfo(){
        newsInfo=(PostVo) getIntent().getSerializableExtra("newsInfo");
        Glide.with(this)
                .load(BaseConstants.BASE_URL+newsInfo.getPhoto())
                .crossFade()
                .placeholder(R.mipmap.default_header1)
                .error(R.mipmap.default_header1)
                .into(ivRolePhoto);
        tvRoleName.setText(newsInfo.getNickname());
        tvContent.setText(newsInfo.getContent());
        // The empty-string concatenation makes the count a CharSequence; passing a bare int to
        // setText would be read as a string resource id.
        tvNewsLike1.setText(""+newsInfo.getLikeNumber());
        tvNewsComment1.setText(""+newsInfo.getCommentNumber());
        tvHomeTitle.setVisibility(View.GONE);
        if (UserPrefs.getUser()!=null){
            if (newsInfo.getUserid().equals(UserPrefs.getUser().getUserid())){
                llTitleTextRight.setVisibility(View.VISIBLE);
                tvHomeTitleRight.setText("删除");
            }
            Glide.with(this)
                    .load(BaseConstants.BASE_URL+ UserPrefs.getUser().getAvatarurl())
                    .crossFade()
                    .placeholder(R.mipmap.default_header1)
                    .error(R.mipmap.default_header1)
                    .into(imgUserPhoto);
            Glide.with(this)
                    .load(BaseConstants.BASE_URL+ UserPrefs.getUser().getAvatarurl())
                    .crossFade()
                    .placeholder(R.mipmap.default_header1)
                    .error(R.mipmap.default_header1)
                    .into(imgUserPhoto1);
            tvName.setText(UserPrefs.getUser().getNickname());
        }
    }

    /**
     * Checks run in order: not logged in opens LoginActivity, an empty nickname asks the user to
     * complete their profile, and blank trimmed text asks for content. Only after all three pass
     * is the progress dialog shown and the request sent.
     */
    @OnClick(R.id.btn_news_comment2)
    public void addComment(){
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
       // The progress dialog is shown only when it is not already visible, so repeated taps do not
       // show it again.
       if ( !appHelper.isShowing() ){
            appHelper.setMessage("正在处理");
            appHelper.show();
        }
        // Sender fields come from the logged-in user and the "To" fields from the post's author;
        // flag is always 1 for this kind of reply.
        WorldNewsReplyInfo replyInfo=new WorldNewsReplyInfo();
        replyInfo.setNid(newsInfo.getNid());
        replyInfo.setContent(etContentPlay.getText().toString().trim());
        replyInfo.setNickname(UserPrefs.getUser().getNickname());
        replyInfo.setPhoto(UserPrefs.getUser().getAvatarurl());
        replyInfo.setUserid(UserPrefs.getUser().getUserid());
        replyInfo.setNicknameTo(newsInfo.getNickname());
        replyInfo.setPhotoTo(newsInfo.getPhoto());
        replyInfo.setUseridTo(newsInfo.getUserid());
        replyInfo.setFlag(1);
        // A chosen role replaces only the displayed name and photo and adds roleid; the userid set
        // above stays the user's own.
        if (selectedRole!=null){
            replyInfo.setRoleid(selectedRole.getRid());
            replyInfo.setNickname(selectedRole.getRoleName());
            replyInfo.setPhoto(selectedRole.getRolePhoto());
        }
        RequestBody requestParams= RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(replyInfo));
        Call<BaseResponse<String>> call=retrofit.create(WorldApi.class).addReply(requestParams);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if ( appHelper!=null ) {
                    appHelper.dismiss();
                }
                // A null body returns with the keyboard still open and no toast; any other body
                // hides the keyboard and shows the server's message.
                BaseResponse<String> baseResponse=response.body();
                if (baseResponse==null){
                    return;
                }
                hideKeyboard();
                ToastUtils.showShortToast(baseResponse.getMsg());
                if (baseResponse.isOk()){
                    // On success, the input row collapses back to the placeholder bar and the text
                    // is cleared.
                    llPlay.setVisibility(View.GONE);
                    llNewsDetailSay.setVisibility(View.VISIBLE);
                    etContentPlay.setText("");
                    // The shown count is the post's stored count plus one, for example 4 becomes
                    // 5; newsInfo itself is not changed here.
                    int num=newsInfo.getCommentNumber()+1;
                    tvNewsComment1.setText(""+num);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if ( appHelper!=null ) {
                    appHelper.dismiss();
                }
                ToastUtils.showShortToast("似乎出了点问题");
                WenziPrefs.putWenziBoolean("isErrorSend",false);
                WenziPrefs.putWenziString("errorInfo",TAG+":"+t.getMessage());
            }
        });
    }

    @OnClick(R.id.ll_back)
    public void back(){
        finish();
    }

    /**
     * Opens the reply list with the same PostVo under the same "newsInfo" key this screen reads.
     */
    @OnClick(R.id.ll_news_comment)
    public void clickComment(){
        Intent intent = new Intent(this, StoryReplyActivity.class);
        intent.putExtra("newsInfo",newsInfo);
        startActivity(intent);
    }

    /**
     * Uses the same login and nickname checks as addComment but no text check. It sends a like
     * with actionType 0 and isLike 1 for the post's nid. The name and photo come from the selected
     * role, or from the user when no role is selected.
     */
    @OnClick(R.id.ll_news_like)
    public void clickLike(){
        if (UserPrefs.getUser()==null){
            ToastUtils.showShortToast("请先登录");
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        if (TextUtils.isEmpty(UserPrefs.getUser().getNickname())){
            ToastUtils.showShortToast("请先完善个人资料");
            return;
        }
        WorldNewsLikeInfo likeInfo=new WorldNewsLikeInfo();
        if (selectedRole!=null){
            likeInfo.setRoleid(selectedRole.getRid());
            likeInfo.setNickname(selectedRole.getRoleName());
            likeInfo.setPhoto(selectedRole.getRolePhoto());
        }else {
            likeInfo.setNickname(UserPrefs.getUser().getNickname());
            likeInfo.setPhoto(UserPrefs.getUser().getAvatarurl());
        }
        likeInfo.setActionid(newsInfo.getNid());
        likeInfo.setActionType(0);
        likeInfo.setIsLike(1);
        likeInfo.setUserid(UserPrefs.getUser().getUserid());
        likeInfo.setUseridTo(newsInfo.getUserid());
        // Maps the post's flag to the like's flag: 0 gives 1, 5 gives 3, and any other value gives
        // 2. For example, a post with flag 5 sends flag 3.
        if (newsInfo.getFlag()==0){
            likeInfo.setFlag(1);
        }else if (newsInfo.getFlag()==5){
            likeInfo.setFlag(3);
        }else {
            likeInfo.setFlag(2);
        }
        RequestBody requestParams=
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"),new Gson().toJson(likeInfo));
        Call<BaseResponse<String>> call=retrofit.create(WorldApi.class).saveLike(requestParams);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                BaseResponse<String> baseResponse=response.body();
                if (baseResponse==null){
                    return;
                }
                ToastUtils.showShortToast(baseResponse.getMsg());
                // On success the post object is updated before the views, so the count shown comes
                // from the incremented likeNumber, for example 7 becomes 8.
                if (baseResponse.isOk()){
                    newsInfo.setLikeFlag(true);
                    newsInfo.setLikeNumber(newsInfo.getLikeNumber()+1);
                    ivNewsLike.setBackgroundResource(R.mipmap.icon_like_click);
                    tvNewsLike1.setTextColor(getResources().getColor(R.color.color));
                    tvNewsLike1.setText(""+newsInfo.getLikeNumber());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                ToastUtils.showShortToast("似乎出了点问题");
                WenziPrefs.putWenziBoolean("isErrorSend",false);
                WenziPrefs.putWenziString("errorInfo",TAG+":"+t.getMessage());
            }
        });
    }

    /**
     * Opens the poster's page, passing the post author's userid as "useridTo".
     */
    @OnClick(R.id.iv_role_photo)
    public void clickPhoto(){
        Intent intent=new Intent(this, UserPageActvity.class);
        intent.putExtra("useridTo",newsInfo.getUserid());
        startActivity(intent);
    }

    /**
     * The role fetch runs asynchronously, so the keyboard is hidden at once and the dialog appears
     * only when the response arrives.
     */
    @OnClick(R.id.ll_select_role1)
    public void clickRole(){
        loadRoles();
        hideKeyboard();
    }

    /**
     * The layout must be set and bound before showNewsInfo, because that method writes into the
     * bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story);
        ButterKnife.bind(this);
        showNewsInfo();
    }

    /**
     * Swaps the placeholder bar for the input row, focuses the field, opens the keyboard and sets
     * a hint addressed to the poster's nickname.
     */
    @OnClick(R.id.ll_news_detail_say)
    public void showSay() {
        llNewsDetailSay.setVisibility(View.GONE);
        llPlay.setVisibility(View.VISIBLE);
        etContentPlay.requestFocus();
        KeyboardUtils.showKeyboard(etContentPlay);
        etContentPlay.setHint("回复 "+newsInfo.getNickname());
    }

    /**
     * showNewsInfo shows this action when the logged-in user wrote the post. It sends the userid
     * and nid as a Gson-built JSON map and closes the screen when the server answers OK.
     */
    @OnClick(R.id.ll_title_text_right)
    public void toDelNews(){
        if (!appHelper.isShowing()){
            appHelper.setMessage("正在加载");
            appHelper.show();
        }
        Map<String,Object> map=new HashMap<>();
        map.put("userid",UserPrefs.getUser().getUserid());
        map.put("nid",newsInfo.getNid());
        RequestBody requestParams=RequestBody.
                create(MediaType.parse("application/json; charset=utf-8"),new Gson().toJson(map));
        Call<BaseResponse<String>> call=retrofit.create(WorldApi.class).delNews(requestParams);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                // The progress dialog is closed before the body is checked, so it goes away even
                // when the body is null.
                if ( appHelper!=null ) {
                    appHelper.dismiss();
                }
                BaseResponse<String> baseResponse=response.body();
                if (baseResponse==null){
                    return;
                }
                ToastUtils.showShortToast(baseResponse.getMsg());
                if (baseResponse.isOk()){
                    finish();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                // A failed delete only closes the progress dialog: no toast is shown and no
                // WenziPrefs error is stored, unlike the other requests.
                if ( appHelper!=null ) {
                    appHelper.dismiss();
                }
            }
        });
    }
}
