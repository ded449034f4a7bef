/*
 * Signs a user in by one of three routes: mobile number and password, QQ, or WeChat. onCreate
 * binds the views and then calls initSdk, which creates the loading dialog and the WeChat and QQ
 * SDK handles that the login methods use. The password and QQ paths each post a JSON body through
 * the inherited retrofit instance and handle an ok reply the same way: they pass the User to
 * UserPrefs.saveUser, save the token pair from the response's other map, and finish. The QQ path
 * runs in stages: login, then onActivityResult forwarding to QqLoginListener, then a user-info
 * fetch, then loginWithQqInfo. The WeChat path only sends an authorization request and closes this
 * screen.
 */
package com.quavolor.xjubenapp.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.api.LoginApi;
import com.quavolor.xjubenapp.api.UserApi;
import com.quavolor.xjubenapp.layout.LoadingDialog;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.User;
import com.quavolor.xjubenapp.tools.ActivityUtils;
import com.quavolor.xjubenapp.tools.ClickUtils;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.security.PublicKey;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @description: 登录
 */
public class LoginActivity extends BaseActivity {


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
    @BindView(R.id.ed_login_name)
    EditText edLoginName;
    @BindView(R.id.ed_login_pwd)
    EditText edLoginPwd;
    @BindView(R.id.tv_login_forget)
    TextView tvLoginForget;
    @BindView(R.id.tv_login_register)
    TextView tvLoginRegister;
    @BindView(R.id.button)
    Button button;
    private PublicKey publicKey = null;
    private IWXAPI wxApi;
    private Tencent tencent;
    private String tag = LoginActivity.class.getSimpleName();
    /**
     * Built in QqLoginListener.onComplete from the token just set on tencent, and kept as a field
     * while its user-info request is in flight.
     */
    private UserInfo qqUserInfo;
    /**
     * Created in qqLogin and given both to tencent.login and, in onActivityResult, to
     * Tencent.onActivityResultData, so the QQ result reaches this same listener instance.
     */
    private QqLoginListener qqListener;


    /**
     * Shared by both server logins and created in initSdk, so login must not run before onCreate
     * has finished.
     */
    private LoadingDialog loadingDialog;

    /**
     * Must run after ButterKnife.bind because it writes to tvHomeTitle; it creates wxApi and
     * tencent, which qqLogin, wxLogin, onActivityResult and loginWithQqInfo use directly.
     */
    public void initSdk() {
        tvHomeTitle.setText("");
        loadingDialog = new LoadingDialog(this);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        // 将该app注册到微信
        wxApi.registerApp("YOUR_WX_APP_ID");
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
    }


    /**
     * Receives the QQ authorization result and copies its openid, access_token and expires_in onto
     * tencent. It then requests the profile and passes the profile object on to loginWithQqInfo;
     * errors, cancels and warnings are ignored at both stages.
     */
    class QqLoginListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            JSONObject jsonResponse = (JSONObject) response;
            String openId = null;
            String accessToken = null;
            String expire = null;
            try {
                openId = jsonResponse.getString("openid");
                accessToken = jsonResponse.getString("access_token");
                expire = jsonResponse.getString("expires_in");
                // The openid and token must be set before getQQToken, since the UserInfo request
                // is built from the token tencent holds at that moment.
                tencent.setOpenId(openId);
                tencent.setAccessToken(accessToken, expire);
                QQToken qqToken = tencent.getQQToken();
                qqUserInfo = new UserInfo(getApplicationContext(), qqToken);
                qqUserInfo.getUserInfo(new IUiListener() {
                    @Override
                    public void onComplete(Object response) {
                        loginWithQqInfo(response);
                    }

                    @Override
                    public void onError(UiError uiError) {

                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onWarning(int i) {

                    }
                });
            } catch (JSONException e) {
                // If any of the three keys is missing, getString throws, the profile request is
                // never made and the QQ login stops here without a message.
                e.printStackTrace();
            }

        }

        @Override
        public void onError(UiError uiError) {

        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onWarning(int i) {

        }
    }


    /**
     * Sends the QQ openid and profile fields to the qqLogin endpoint and, on an ok reply, stores
     * the user and tokens exactly as the password login does.
     */
    public void loginWithQqInfo(Object o) {
        JSONObject jsonObject = (JSONObject) o;
        // Showing only when not already visible avoids calling show again on a dialog left open by
        // an earlier attempt.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.setMessage("登录中……");
            loadingDialog.show();
        }

        Map jsonMap = new HashMap();
        // The openid comes from tencent, set in QqLoginListener, not from the profile object.
        jsonMap.put("qqopenid", tencent.getOpenId());
        try {
            // The fields are put one after another, so a missing key such as gender leaves the
            // earlier ones in the map, and the request is still sent without the rest.
            jsonMap.put("nickname", jsonObject.getString("nickname"));
            jsonMap.put("photo", jsonObject.getString("figureurl_qq_2"));
            jsonMap.put("sex", jsonObject.getString("gender"));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        LoginApi randomCodeService = retrofit.create(LoginApi.class);
        okhttp3.MediaType JSON = okhttp3.MediaType.parse("application/json; charset=utf-8");
        // Gson turns the map into a flat JSON object keyed qqopenid, nickname, photo and sex.
        String json = new Gson().toJson(jsonMap);
        okhttp3.RequestBody body = RequestBody.create(JSON, json);
        Call<BaseResponse<User>> postUserLoginBean = randomCodeService.qqLogin(body);

        postUserLoginBean.enqueue(new Callback<BaseResponse<User>>() {
            @Override
            public void onFailure(Call<BaseResponse<User>> call, Throwable t) {
                // The dialog is dismissed only when ActivityUtils.isActivityVisible reports the
                // activity as visible; the failure itself is not shown to the user.
                if (ActivityUtils.isActivityVisible(LoginActivity.this) && loadingDialog != null)
                    loadingDialog.dismiss();

            }

            @Override
            public void onResponse(Call<BaseResponse<User>> call, Response<BaseResponse<User>> response) {
                if (ActivityUtils.isActivityVisible(LoginActivity.this) && loadingDialog != null)
                    loadingDialog.dismiss();
                // Retrofit gives a null body for non-2xx replies, so those end with the dialog
                // dismissed and no message.
                BaseResponse<User> result = response.body();
                if (result != null) {
                    if (result.isOk()) {
                        User user = result.getData();
                        ToastUtils.showShortToast("登录成功");
                        UserPrefs.saveUser(user);
                        Map other = result.getOtherMap();
                        // The token and refresh token come from the response's other map under the
                        // keys token and refreshtoken, not from the User object.
                        UserPrefs.saveTokens(other.get("token").toString(), other.get("refreshtoken").toString());
                        // Finishing returns to whichever screen opened the login; no result is
                        // set.
                        LoginActivity.this.finish();
                    } else {
                        ToastUtils.showShortToast(result.getMsg());
                    }
                }

            }
        });

    }


    @OnClick
    public void back() {
        this.finish();
    }

    @OnClick
    public void forgetPass() {
        Intent intent = new Intent(this, ForgetPasswordActivity.class);
        startActivity(intent);
    }

    @OnClick
    public void login() {
        String nameStr = edLoginName.getText().toString();
        String pwdStr = edLoginPwd.getText().toString();
        // Both fields are checked as typed, with no trimming, so a single space counts as filled.
        if (TextUtils.isEmpty(nameStr) || TextUtils.isEmpty(pwdStr)) {
            ToastUtils.showShortToast("请先填写登录账号和密码");
            return;
        }

        if (!loadingDialog.isShowing()) {
            loadingDialog.setMessage("登录中……");
            loadingDialog.show();
        }

        // The account field is sent as mobile and the password field as upassword, the key names
        // the userLogin endpoint receives.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", nameStr);
            jsonObject.put("upassword", pwdStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        okhttp3.RequestBody body = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

        UserApi randomCodeService = retrofit.create(UserApi.class);
        Call<BaseResponse<User>> postUserLoginBean = randomCodeService.userLogin(body);

        postUserLoginBean.enqueue(new Callback<BaseResponse<User>>() {
            @Override
            public void onFailure(Call<BaseResponse<User>> call, Throwable t) {
                // Unlike the QQ path, dismissal here does not check whether the activity is still
                // visible.
                if (loadingDialog != null)
                    loadingDialog.dismiss();
            }

            @Override
            public void onResponse(Call<BaseResponse<User>> call, Response<BaseResponse<User>> response) {
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                BaseResponse<User> result = response.body();
                if (result != null) {
                    User user;
                    if (result.isOk()) {
                        user = result.getData();
                        ToastUtils.showShortToast("登录成功");
                        UserPrefs.saveUser(user);
                        Map other = result.getOtherMap();
                        UserPrefs.saveTokens(other.get("token").toString(), other.get("refreshtoken").toString());
                        LoginActivity.this.finish();
                    } else {
                        ToastUtils.showShortToast(result.getMsg());
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must come before initSdk, which uses the bound title view.
        ButterKnife.bind(this);
        initSdk();

    }

    @OnClick
    public void qqLogin() {
        // ClickUtils.isFastClick lets a quick repeated tap return early, before a second
        // authorization starts.
        if (ClickUtils.isFastClick())
            return;
        // When tencent already holds a valid session, the tap does nothing: no listener is created
        // and no server login is made.
        if (!tencent.isSessionValid()) {
            qqListener = new QqLoginListener();
            //申请openid和token
            tencent.login(this, "all", qqListener);
        }
    }

    @OnClick
    public void register() {
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivity(intent);
        // Finishing here means that leaving registration does not come back to this screen.
        this.finish();
    }

    @OnClick
    public void wxLogin() {
        if (ClickUtils.isFastClick())
            return;
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The random state is written to WXEntryActivity.authState in the same statement, so that
        // static field holds the value sent with this request.
        req.state = WXEntryActivity.authState = UUID.randomUUID().toString();
        wxApi.sendReq(req);//发送对象
        // This screen closes right after the request is sent and never receives the WeChat reply
        // itself.
        this.finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 11101: QQ login request code
        if (requestCode == 11101) {
            // The result is forwarded to the qqListener stored by qqLogin; the super call still
            // runs for every request code.
            Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
