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

import b.b.a.g_2;
import b.c.a.f_2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.MyApplication;
import com.quavolor.xjubenapp.R;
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

import e.b0;
import e.v;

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

    @BindView
    ImageView ivHomeRight;
    @BindView
    ImageView ivLeft;
    @BindView
    TextView tvHomeTitle;
    @BindView
    TextView tvHomeTitleRight;
    @BindView
    LinearLayout llTitleRight;
    @BindView
    RelativeLayout rlNavTitle;
    @BindView
    CircleImageView ivRolePhoto;
    @BindView
    TextView tvRoleName;
    @BindView
    TextView tvContent;
    @BindView
    ImageView ivNewsLike;
    @BindView
    TextView tvNewsLike1;
    @BindView
    ImageView ivNewsName;
    @BindView
    TextView tvNewsComment1;
    @BindView
    LinearLayout llNewsLike;
    @BindView
    LinearLayout llNewsComment;
    @BindView
    LinearLayout llNewsName;
    @BindView
    FilterEmoJiEditText etContentPlay;
    @BindView
    Button btnNewsComment2;
    @BindView
    LinearLayout llSayEditDef;
    @BindView
    RelativeLayout llSayRight;
    @BindView
    RelativeLayout llNewsDetailSay;
    @BindView
    CircleImageView imgUserPhoto;
    @BindView
    LinearLayout llPhoto;
    @BindView
    RelativeLayout llComment;
    @BindView
    TextView tvName;
    @BindView
    LinearLayout llSelectRole;
    @BindView
    RelativeLayout rlSayRight2;
    @BindView
    PanelLayout panelRoot;
    @BindView
    ViewPager viwepagerExpression;
    @BindView
    LinearLayout llDotContainer;
    @BindView
    LinearLayout llExpressionContainer;
    @BindView
    LinearLayout llPlay;
    @BindView
    LinearLayout llTitleTextRight;
    @BindView
    LinearLayout llSelectRole1;
    @BindView
    CircleImageView imgUserPhoto1;

    private String TAG=StoryActivity.class.getSimpleName();
    private PostVo newsInfo;
    private List<WorldRoleInfo> roleList=new ArrayList<>();
    private WorldRoleInfo selectedRole;

    private void hideKeyboard(){
        InputMethodManager imm3 = (InputMethodManager) MyApplication.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View view3 = getCurrentFocus();
        // getCurrentFocus() returns null when nothing has focus. The placeholder View keeps the
        // call below from dereferencing null.
        if (view3 == null) {
            view3 = new View(this);
        }
        imm3.hideSoftInputFromWindow(view3.getWindowToken(), 0);
    }

    private void showRoleDialog(List<WorldRoleInfo> roleList) {
        final WorldMemberDialog dialog = new WorldMemberDialog(this);
        dialog.show();
        // The dialog is stretched to the full display width and anchored at the bottom. Both
        // settings are applied after show().
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = d.getWidth();
        dialog.getWindow().setAttributes(p);     //设置生效
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setRoles(roleList);
        dialog.setOnRoleSelectedListener(new WorldMemberDialog.OnRoleSelectedListener() {
            @Override
            public void onRoleSelected(WorldRoleInfo roleInfo) {
                // Once picked, a role is used for every later comment and like. selectedRole is
                // never set back to null in this class.
                dialog.dismiss();
                selectedRole=roleInfo;
                tvName.setText(selectedRole.getRoleName());
                g_2.u(StoryActivity.this)
                        .w("https://www.app-host.example/" + selectedRole.getRolePhoto())
                        .C()
                        .H(R.mipmap.default_header1)
                        .D(R.mipmap.default_header1)
                        .m(imgUserPhoto1);
            }
        });
    }

    /**
     * This does nothing when logged out. roleList is replaced and the dialog shown only for a
     * non-empty list; an empty list only shows a toast.
     */
    public void loadRoles(){
        if (UserPrefs.getUser()==null){
            return;
        }
        JSONObject object=new JSONObject();
        try {
            object.put("userid",UserPrefs.getUser().getUserid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        b0 requestParams= b0.create(v.c("application/json; charset=utf-8"),object.toString());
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
                // This records the failure as "TAG:message" under errorInfo and sets isErrorSend
                // to false. Unlike the other requests, no toast is shown here.
                WenziPrefs.putWenziBoolean("isErrorSend",false);
                WenziPrefs.putWenziString("errorInfo",TAG+":"+t.getMessage());
            }
        });
    }

    /**
     * The caller must put a PostVo under the "newsInfo" extra. Every click handler below
     * dereferences newsInfo without checking it.
     */
    public void showNewsInfo(){
        newsInfo=(PostVo) getIntent().getSerializableExtra("newsInfo");
        g_2.u(this)
                .w("https://www.app-host.example/"+newsInfo.getPhoto())
                .C()
                .H(R.mipmap.default_header1)
                .D(R.mipmap.default_header1)
                .m(ivRolePhoto);
        tvRoleName.setText(newsInfo.getNickname());
        tvContent.setText(newsInfo.getContent());
        tvNewsLike1.setText(""+newsInfo.getLikeNumber());
        tvNewsComment1.setText(""+newsInfo.getCommentNumber());
        tvHomeTitle.setVisibility(View.GONE);
        if (UserPrefs.getUser()!=null){
            // The delete entry is shown only when the logged-in user is the post's author.
            if (newsInfo.getUserid().equals(UserPrefs.getUser().getUserid())){
                llTitleTextRight.setVisibility(View.VISIBLE);
                tvHomeTitleRight.setText("删除");
            }
            g_2.u(this)
                    .w("https://www.app-host.example/"+ UserPrefs.getUser().getAvatarurl())
                    .C()
                    .H(R.mipmap.default_header1)
                    .D(R.mipmap.default_header1)
                    .m(imgUserPhoto);
            // Both avatar views start with the account avatar. imgUserPhoto1 is replaced later if
            // a role is picked in showRoleDialog().
            g_2.u(this)
                    .w("https://www.app-host.example/"+ UserPrefs.getUser().getAvatarurl())
                    .C()
                    .H(R.mipmap.default_header1)
                    .D(R.mipmap.default_header1)
                    .m(imgUserPhoto1);
            tvName.setText(UserPrefs.getUser().getNickname());
        }
    }

    @OnClick
    public void addComment(){
        // The checks run in order (logged in, then nickname, then content) before any request is
        // made.
        if (UserPrefs.getUser()==null){
            ToastUtils.showShortToast("请先登录");
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        if (TextUtils.isEmpty(UserPrefs.getUser().getNickname())){
            ToastUtils.showShortToast("请先完善个人资料");
            return;
        }
        // The trimmed text is both checked here and sent below, so input made only of whitespace
        // is rejected.
        if (TextUtils.isEmpty(etContentPlay.getText().toString().trim())){
            ToastUtils.showShortToast("请先输入内容");
            return;
        }
       // The isShowing() guard avoids re-showing the progress dialog if it is already visible.
       if ( !appHelper.isShowing() ){
            appHelper.setMessage("正在处理");
            appHelper.show();
        }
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
        // This block must stay after the account fields above so the role's name and photo
        // overwrite them. userid stays the account's either way.
        if (selectedRole!=null){
            replyInfo.setRoleid(selectedRole.getRid());
            replyInfo.setNickname(selectedRole.getRoleName());
            replyInfo.setPhoto(selectedRole.getRolePhoto());
        }
        b0 requestParams= b0.create(v.c("application/json; charset=utf-8"),
                new f_2().r(replyInfo));
        Call<BaseResponse<String>> call=retrofit.create(WorldApi.class).addReply(requestParams);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if ( appHelper!=null ) {
                    appHelper.dismiss();
                }
                BaseResponse<String> baseResponse=response.body();
                // A null body returns after the progress dialog is dismissed but before the
                // keyboard is hidden, so the editor stays open.
                if (baseResponse==null){
                    return;
                }
                hideKeyboard();
                ToastUtils.showShortToast(baseResponse.getMsg());
                // On success the editor collapses back to the say bar and the text is cleared. On
                // a non-ok response the typed text is kept.
                if (baseResponse.isOk()){
                    llPlay.setVisibility(View.GONE);
                    llNewsDetailSay.setVisibility(View.VISIBLE);
                    etContentPlay.setText("");
                    // The label shows the count from the intent plus one, and newsInfo itself is
                    // not changed. For example, a post opened with 4 comments shows 5.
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

    @OnClick
    public void back(){
        finish();
    }

    @OnClick
    public void clickComment(){
        // The same PostVo is handed on under the same "newsInfo" key.
        Intent intent = new Intent(this, StoryReplyActivity.class);
        intent.putExtra("newsInfo",newsInfo);
        startActivity(intent);
    }

    @OnClick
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
        // The like is sent under the selected role's name and photo if one is set, otherwise under
        // the account's. The userid below is always the account's.
        if (selectedRole!=null){
            likeInfo.setRoleid(selectedRole.getRid());
            likeInfo.setNickname(selectedRole.getRoleName());
            likeInfo.setPhoto(selectedRole.getRolePhoto());
        }else {
            likeInfo.setNickname(UserPrefs.getUser().getNickname());
            likeInfo.setPhoto(UserPrefs.getUser().getAvatarurl());
        }
        likeInfo.setActionid(newsInfo.getNid());
        // actionType 0 and isLike 1 are fixed here, so this screen only ever sends a like and
        // never an unlike.
        likeInfo.setActionType(0);
        likeInfo.setIsLike(1);
        likeInfo.setUserid(UserPrefs.getUser().getUserid());
        likeInfo.setUseridTo(newsInfo.getUserid());
        // This maps the post flag to the like flag: 0 gives 1, 5 gives 3, and any other value
        // gives 2. For example, a post with flag 5 sends a like with flag 3.
        if (newsInfo.getFlag()==0){
            likeInfo.setFlag(1);
        }else if (newsInfo.getFlag()==5){
            likeInfo.setFlag(3);
        }else {
            likeInfo.setFlag(2);
        }
        b0 requestParams=
                b0.create(v.c("application/json; charset=utf-8"),new f_2().r(likeInfo));
        Call<BaseResponse<String>> call=retrofit.create(WorldApi.class).saveLike(requestParams);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                BaseResponse<String> baseResponse=response.body();
                if (baseResponse==null){
                    return;
                }
                ToastUtils.showShortToast(baseResponse.getMsg());
                if (baseResponse.isOk()){
                    newsInfo.setLikeFlag(true);
                    // The count is written back into newsInfo before the label is refreshed, so
                    // both stay in step. For example, 7 becomes 8.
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

    @OnClick
    public void clickPhoto(){
        // This opens the post author's page, identified by the post's userid.
        Intent intent=new Intent(this, UserPageActvity.class);
        intent.putExtra("useridTo",newsInfo.getUserid());
        startActivity(intent);
    }

    @OnClick
    public void clickRole(){
        // The role request is asynchronous, so the keyboard is hidden before the dialog can
        // appear.
        loadRoles();
        hideKeyboard();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story);
        ButterKnife.bind(this);
        showNewsInfo();
    }

    @OnClick
    public void showSay() {
        llNewsDetailSay.setVisibility(View.GONE);
        llPlay.setVisibility(View.VISIBLE);
        // Focus is requested before the keyboard is opened so that the keyboard attaches to the
        // editor. The hint names the post's author.
        etContentPlay.requestFocus();
        KeyboardUtils.showKeyboard(etContentPlay);
        etContentPlay.setHint("回复 "+newsInfo.getNickname());
    }

    @OnClick
    public void toDelNews(){
        // The activity finishes only on an ok response. On failure the progress dialog is
        // dismissed with no toast.
        if (!appHelper.isShowing()){
            appHelper.setMessage("正在加载");
            appHelper.show();
        }
        Map<String,Object> map=new HashMap<>();
        map.put("userid",UserPrefs.getUser().getUserid());
        map.put("nid",newsInfo.getNid());
        b0 requestParams=b0.
                create(v.c("application/json; charset=utf-8"),new f_2().r(map));
        Call<BaseResponse<String>> call=retrofit.create(WorldApi.class).delNews(requestParams);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if ( appHelper!=null ) {
                    appHelper.dismiss();
                }
                BaseResponse<String> baseResponse=response.body();
                if (baseResponse==null){
                    return;
                }
                // Binding has to come before showNewsInfo(), because showNewsInfo() writes into
                // the @BindView fields, which are null until bind() runs.
                ToastUtils.showShortToast(baseResponse.getMsg());
                if (baseResponse.isOk()){
                    finish();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if ( appHelper!=null ) {
                    appHelper.dismiss();
                }
            }
        });
    }
}
