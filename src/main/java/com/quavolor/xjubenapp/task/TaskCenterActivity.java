/*
 * Task-reward screen: it shows the signed-in user's coin balance (the magic value) and offers
 * three actions, which are redeeming another user's invite code, showing and copying the user's
 * own code, and claiming the world-join reward. onCreate starts three independent requests: one
 * for the balance, one for the user's own invite code and one for an invite-friend reward claim.
 * Every request posts a JSON body with the userid through the shared retrofit instance and reads a
 * BaseResponse whose isOk flag gates any use of getData. Each granted reward calls loadCoinInfo so
 * tvMagic shows the new balance.
 */
package com.quavolor.xjubenapp.task;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.api.CoinApi;
import com.quavolor.xjubenapp.api.TaskApi;
import com.quavolor.xjubenapp.layout.InviteCodeDialog;
import com.quavolor.xjubenapp.layout.InviteCodeInputDialog;
import com.quavolor.xjubenapp.login.LoginActivity;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.CoinInfoVo;
import com.quavolor.xjubenapp.tools.DateUtils;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.ToastUtils;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TaskCenterActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_home_title)
    TextView tvHomeTitle;
    @BindView(R.id.tv_home_title_right)
    TextView tvHomeTitleRight;
    @BindView(R.id.iv_home_right)
    ImageView ivHomeRight;
    @BindView(R.id.ll_title_right)
    LinearLayout llTitleRight;
    @BindView(R.id.ll_title_text_right)
    LinearLayout llTitleTextRight;
    @BindView(R.id.rl_nav_title)
    RelativeLayout rlNavTitle;
    @BindView(R.id.tv_magic)
    TextView tvMagic;
    @BindView(R.id.rl_code)
    RelativeLayout rlCode;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.rl_invite)
    RelativeLayout rlInvite;
    @BindView(R.id.iv_invite)
    ImageView ivInvite;
    @BindView(R.id.rl_world)
    RelativeLayout rlWorld;
    @BindView(R.id.iv_world)
    ImageView ivWorld;
    @BindView(R.id.rl_remain)
    RelativeLayout rlRemain;

    /**
     * Rebuilt on every invite tap; the field keeps only the latest dialog.
     */
    private InviteCodeDialog inviteDialog;
    /**
     * Empty until loadInviteCode succeeds. clickInvite ignores taps while it is empty, and
     * copyInviteCode copies this value.
     */
    private String inviteCode = "";

    public void initTitle(){
        tvHomeTitle.setText("任务中心");
    }

    /**
     * Posts the userid to getInfo and shows the returned magic value in tvMagic; it does nothing
     * without a signed-in user. It is also called after each granted reward to refresh the
     * balance.
     */
    private void loadCoinInfo(){
        if(UserPrefs.getUser()==null){
            return;
        }

        // The isShowing check keeps overlapping calls, such as the onCreate load and a reward
        // refresh, from showing the dialog twice.
        if(!appHelper.isShowing()){
            appHelper.setMessage("正在加载");
            appHelper.show();
        }

        Map<String,Object> params = new HashMap<>();
        params.put("userid",UserPrefs.getUser().getUserid());
        Gson jc = new Gson();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jc.toJson(params));
        CoinApi coinApi = retrofit.create(CoinApi.class);
        Call<BaseResponse<CoinInfoVo>> call = coinApi.getInfo(body);
        call.enqueue(new Callback<BaseResponse<CoinInfoVo>>() {
            @Override
            public void onResponse(Call<BaseResponse<CoinInfoVo>> call, Response<BaseResponse<CoinInfoVo>> response) {
                if(appHelper!=null){
                    appHelper.dismiss();
                }

                BaseResponse<CoinInfoVo> baseResp = response.body();
                // A null body, which Retrofit returns for a non-2xx status, leaves the old balance
                // on screen.
                if(baseResp==null){
                    return;
                }

                if(baseResp.isOk()){
                    // Concatenating with an empty string turns the value into text before it
                    // reaches setText.
                    tvMagic.setText(baseResp.getData().getMagic()+"");
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<CoinInfoVo>> call, Throwable t) {
                if(appHelper!=null){
                    appHelper.dismiss();
                }
            }
        });
    }

    /**
     * Sends signed-out users to LoginActivity. For accounts DateUtils accepts, it opens the
     * code-entry dialog at full width and passes the entered code to submitInviteCode.
     */
    @OnClick(R.id.rl_code)
    public void clickInputCode(){

        if(UserPrefs.getUser()==null){
            Intent intent = new Intent(TaskCenterActivity.this, LoginActivity.class);
            startActivity(intent);
            return;
        }

        // is within five days
        if(!DateUtils.isWithinFiveDays(UserPrefs.getUser().getUserid())){
            ToastUtils.showShortToast("注册5天内可领取");
            return;
        }

        // The dialog is shown first and then its window width is set to the full display width.
        InviteCodeInputDialog inputDialog = new InviteCodeInputDialog(this);
        inputDialog.show();
        Window dialogWindow = inputDialog.getWindow();
        Display d = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = d.getWidth();
        dialogWindow.setAttributes(p);

        inputDialog.setListener(new InviteCodeInputDialog.InputResultCallback() {
            @Override
            public void onResult(String result) {
                submitInviteCode(result);
            }
        });
    }

    /**
     * Precondition: a signed-in user, since getUser() is dereferenced without a check; the only
     * caller is the dialog callback set up after clickInputCode's check. It sends userid and
     * inviteCode to getInvitedPrize. A grant toasts the amount and refreshes the balance, a
     * rejection toasts the server message, and network failures are ignored.
     */
    private void submitInviteCode(String code){

        // 访问接口
        Map<String,Object> params = new HashMap<>();
        params.put("userid",UserPrefs.getUser().getUserid());
        params.put("inviteCode",code);
        Gson jc = new Gson();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jc.toJson(params));
        TaskApi taskApi = retrofit.create(TaskApi.class);
        Call<BaseResponse<Integer>> call = taskApi.getInvitedPrize(body);
        call.enqueue(new Callback<BaseResponse<Integer>>() {
            @Override
            public void onResponse(Call<BaseResponse<Integer>> call, Response<BaseResponse<Integer>> response) {
                BaseResponse<Integer> baseResp = response.body();
                if(baseResp!=null){
                    if(baseResp.isOk()){
                        ToastUtils.showLongToast("邀请成功，剧本币+"+baseResp.getData());
                        loadCoinInfo();
                    }else{
                        ToastUtils.showLongToast(baseResp.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<Integer>> call, Throwable t) {

            }
        });
    }

    /**
     * Opens a dialog showing the user's own invite code, whose action copies the code to the
     * clipboard. It returns quietly while inviteCode is empty, and since inviteCode is filled only
     * for a signed-in user, the login redirect below is reached only when a code was loaded
     * earlier on this screen.
     */
    @OnClick(R.id.rl_invite)
    public void clickInvite(){

        if(TextUtils.isEmpty(inviteCode)){
            return;
        }

        if(UserPrefs.getUser()==null){
            Intent intent = new Intent(TaskCenterActivity.this, LoginActivity.class);
            startActivity(intent);
            return;
        }

        inviteDialog = new InviteCodeDialog(this);
        inviteDialog.show();
        Window dialogWindow = inviteDialog.getWindow();
        Display d = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = d.getWidth();
        dialogWindow.setAttributes(p);

        inviteDialog.setCode(inviteCode);
        inviteDialog.setListener(new InviteCodeDialog.InviteCallback() {
            @Override
            public void onInvite() {
                copyInviteCode();
            }
        });
    }

    /**
     * Claims the world-join reward for the signed-in user. A grant toasts the amount and refreshes
     * the balance, a rejection toasts the server message, and network failures are ignored; unlike
     * loadCoinInfo, no progress dialog is shown.
     */
    @OnClick(R.id.rl_world)
    public void clickWorld(){

        if(UserPrefs.getUser()==null){
            Intent intent = new Intent(TaskCenterActivity.this, LoginActivity.class);
            startActivity(intent);
            return;
        }

        // 访问接口
        Map<String,Object> params = new HashMap<>();
        params.put("userid",UserPrefs.getUser().getUserid());
        Gson jc = new Gson();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jc.toJson(params));
        TaskApi taskApi = retrofit.create(TaskApi.class);
        Call<BaseResponse<Integer>> call = taskApi.getWorldPrize(body);
        call.enqueue(new Callback<BaseResponse<Integer>>() {
            @Override
            public void onResponse(Call<BaseResponse<Integer>> call, Response<BaseResponse<Integer>> response) {
                BaseResponse<Integer> baseResp = response.body();
                if(baseResp!=null){
                    if(baseResp.isOk()){
                        ToastUtils.showLongToast("加入异世界，奖励剧本币+"+baseResp.getData());
                        loadCoinInfo();
                    }else{
                        ToastUtils.showShortToast(baseResp.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<Integer>> call, Throwable t) {

            }
        });
    }

    /**
     * Fetches the user's own invite code into inviteCode. On any failure the field stays empty,
     * which keeps clickInvite inert.
     */
    private void loadInviteCode(){
        if(UserPrefs.getUser()==null){
            return;
        }

        // 访问接口
        Map<String,Object> params = new HashMap<>();
        params.put("userid",UserPrefs.getUser().getUserid());
        Gson jc = new Gson();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jc.toJson(params));
        TaskApi taskApi = retrofit.create(TaskApi.class);
        Call<BaseResponse<String>> call = taskApi.queryInviteCode(body);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                BaseResponse<String> baseResp = response.body();
                if(baseResp==null){
                    return;
                }

                if(baseResp.isOk()){
                    inviteCode = baseResp.getData();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {

            }
        });
    }

    /**
     * Puts inviteCode on the system clipboard as plain text and confirms with a toast. Any
     * exception, including one from a null ClipboardManager, shows the fallback toast instead.
     */
    private void copyInviteCode(){

        try{
            //获取剪贴板管理器
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("复制", inviteCode);
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);

            ToastUtils.showShortToast("邀请口令已复制");
        }catch(Exception ex){
            ToastUtils.showShortToast("未安装QQ");
        }
    }

    /**
     * Asks getInviteCoin to pay out any invite-friend reward for this user on each onCreate. Only
     * a granted reward is announced, with its amount, followed by a balance refresh; rejections
     * and failures stay silent.
     */
    private void rewardInviteFriend(){
        if(UserPrefs.getUser()==null){
            return;
        }

        // 访问接口
        Map<String,Object> params = new HashMap<>();
        params.put("userid",UserPrefs.getUser().getUserid());
        Gson jc = new Gson();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jc.toJson(params));
        TaskApi taskApi = retrofit.create(TaskApi.class);
        Call<BaseResponse<Integer>> call = taskApi.getInviteCoin(body);
        call.enqueue(new Callback<BaseResponse<Integer>>() {
            @Override
            public void onResponse(Call<BaseResponse<Integer>> call, Response<BaseResponse<Integer>> response) {
                BaseResponse<Integer> baseResp = response.body();
                if(baseResp==null){
                    return;
                }

                if(baseResp.isOk()){
                    ToastUtils.showLongToast("成功邀请好友，奖励剧本币+"+baseResp.getData());
                    loadCoinInfo();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<Integer>> call, Throwable t) {

            }
        });
    }

    @OnClick(R.id.ll_back)
    public void back(){
        finish();
    }

    /**
     * Binds the views before initTitle uses them, then starts three requests that run concurrently
     * and may finish in any order. A granted invite-friend reward triggers a second loadCoinInfo.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_center);

        ButterKnife.bind(this);

        initTitle();
        loadCoinInfo();
        loadInviteCode();
        rewardInviteFriend();
    }
}
