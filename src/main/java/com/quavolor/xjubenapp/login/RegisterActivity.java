/*
 * Registers an account from a phone number, a password and a verification code. getVerifyCode
 * validates the form, starts RegisterCodeTimerService and posts a signed code request through
 * UserApi. userRegister validates again, posts mobile, password and code, and on success stores
 * the returned user and token pair and closes the screen. A Handler registered with the service in
 * initComponents rewrites the resend text and sets canRequestCode, which getVerifyCode reads to
 * refuse requests during the countdown. onCreate calls initComponents after ButterKnife.bind, and
 * it must run before any click or onDestroy, since those use the dialog, intent and handler it
 * prepares.
 */
package com.quavolor.xjubenapp.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.api.UserApi;
import com.quavolor.xjubenapp.layout.LoadingDialog;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.User;
import com.quavolor.xjubenapp.services.RegisterCodeTimerService;
import com.quavolor.xjubenapp.tools.CountdownResendTimer;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.UserPrefs;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.security.PublicKey;
import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity extends BaseActivity {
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
    @BindView(R.id.ed_register_name)
    EditText edRegisterName;
    @BindView(R.id.ed_register_pwd)
    EditText edRegisterPwd;
    @BindView(R.id.ed_register_verify_code)
    EditText edRegisterVerifyCode;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.activity_register)
    LinearLayout activityRegister;
    /**
     * Progress dialog that userRegister shows while its request is in flight; every callback of
     * both requests dismisses it.
     */
    private LoadingDialog loadingDialog;
    private PublicKey publicKey = null;
    private String pendingName = "";
    private String pendingPassword = "";
    private Date lastCodeTime = null;
    /**
     * Created while the activity is constructed, so it is tied to the main thread's Looper and may
     * update views. Each message carries display text in obj: what 1001 locks the resend view, and
     * resendWhat unlocks it.
     */
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Countdown running: the resend button is locked and shows the remaining time
            if (msg.what == 1001) {
                verifyCodeText.setClickable(false);
                verifyCodeText.setText(msg.obj.toString());
                canRequestCode = false;
            } else if (msg.what == CountdownResendTimer.resendWhat) {
                verifyCodeText.setClickable(true);
                verifyCodeText.setText(msg.obj.toString());
                canRequestCode = true;
            }
        }
    };
    /**
     * Gate read first by getVerifyCode. It starts true, so the first request needs no prior timer
     * message.
     */
    private boolean canRequestCode = true;
    /**
     * Static and assigned in initComponents; the handler dereferences it, so initComponents must
     * have run before any timer message is handled.
     */
    static TextView verifyCodeText;

    /**
     * The same Intent both starts and stops the service, so onDestroy stops the service that
     * getVerifyCode started.
     */
    private Intent timerIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        initComponents();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stopService on a service that was never started simply returns false, so leaving without
        // requesting a code needs no extra check.
        stopService(timerIntent);
    }

    public void initComponents() {
        loadingDialog = new LoadingDialog(RegisterActivity.this);
        verifyCodeText = (TextView) findViewById(R.id.tv_register_get_verify_code);
        // The handler is registered before the intent exists and before getVerifyCode can start
        // the service.
        RegisterCodeTimerService.setHandler(timerHandler);
        timerIntent = new Intent(RegisterActivity.this, RegisterCodeTimerService.class);
    }

    @OnClick(R.id.ll_back)
    public void back() {
        this.finish();
    }

    @OnClick(R.id.tv_register_get_verify_code)
    public void getVerifyCode() {
        // Order matters: the countdown lock is checked first, then the form, and only after both
        // pass is the timer started.
        if (!canRequestCode) return;
        if (!checkInput()) return;
        // The timer starts before the request is sent and whatever its outcome, so a failed
        // request still locks resending until the countdown ends.
        startService(timerIntent);
        String phone = edRegisterName.getText().toString();
        String password = edRegisterPwd.getText().toString();
        // The millisecond timestamp goes both into the signature and into the body, so the
        // receiver can rebuild the same source string.
        Long timestamp = System.currentTimeMillis();
        // Request signature over the app key, the timestamp and the app secret
        String signSource = "YOUR_APP_KEY" + timestamp + "YOUR_APP_SECRET";
        // The signature is the MD5 digest of app key, timestamp and app secret concatenated,
        // hex-encoded into 32 lowercase characters.
        String sign = org.apache.commons.codec.binary.Hex.encodeHexString(org.apache.commons.codec.digest.DigestUtils.md5(signSource));
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", phone);
            jsonObject.put("upassword", password);
            jsonObject.put("app_key", "YOUR_APP_KEY");
            jsonObject.put("timestamp", timestamp);
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON object is sent as its text form under a UTF-8 JSON content type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        UserApi userApi = retrofit.create(UserApi.class);
        Call<BaseResponse<String>> call = userApi.getCode(body);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (loadingDialog != null) loadingDialog.dismiss();
                // Retrofit's body() is null for a non-2xx reply, so errors show no toast;
                // otherwise the server's msg is shown whether or not a code was sent.
                BaseResponse<String> responseBody = response.body();
                if (responseBody != null) {
                    ToastUtils.showShortToast(responseBody.getMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (loadingDialog != null) loadingDialog.dismiss();
            }
        });
    }

    /**
     * Shows a toast for the first rule that fails and returns false. The phone must be non-empty
     * and shorter than 16 characters. The password must be 6 to 17 characters long: a 5-character
     * password fails the short check, 18 fails the long check, and 17 passes.
     */
    public boolean checkInput() {
        if (TextUtils.isEmpty(edRegisterName.getText().toString())) {
            ToastUtils.showShortToast("手机号不能为空");
            return false;
        }
        if (edRegisterName.getText().toString().length() >= 16) {
            ToastUtils.showShortToast("不正确的手机号");
            return false;
        }
        if (TextUtils.isEmpty(edRegisterPwd.getText().toString())) {
            ToastUtils.showShortToast("密码不能为空");
            return false;
        }
        if (edRegisterPwd.getText().toString().length() >= 18) {
            ToastUtils.showShortToast("密码长度过长");
            return false;
        }
        if (edRegisterPwd.getText().toString().length() < 6) {
            ToastUtils.showShortToast("密码长度过短");
            return false;
        }
        return true;
    }

    @OnClick(R.id.btn_register)
    public void userRegister() {
        if (!checkInput())
            return;
        // The code field is required only here; getVerifyCode does not read it.
        if (TextUtils.isEmpty(edRegisterVerifyCode.getText().toString())) {
            ToastUtils.showShortToast("请填写验证码");
            return;
        }
        // The dialog is shown only when not already visible, so a repeated tap does not stack
        // dialogs.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        String phone = edRegisterName.getText().toString();
        String password = edRegisterPwd.getText().toString();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", phone);
            jsonObject.put("upassword", password);
            jsonObject.put("code", edRegisterVerifyCode.getText());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        UserApi userApi = retrofit.create(UserApi.class);
        Call<BaseResponse<User>> call = userApi.userRegister(body);
        call.enqueue(new Callback<BaseResponse<User>>() {
            @Override
            public void onResponse(Call<BaseResponse<User>> call, Response<BaseResponse<User>> response) {
                if (loadingDialog != null) loadingDialog.dismiss();
                BaseResponse<User> responseBody = response.body();
                if (responseBody != null) {
                    // On success the user and both tokens are saved before finish(), and otherMap
                    // must contain the keys token and refreshtoken. The toast below runs in both
                    // branches, so the server message also appears when the screen closes.
                    if (responseBody.isOk()) {
                        UserPrefs.saveUser(responseBody.getData());
                        Map tokenMap = responseBody.getOtherMap();
                        UserPrefs.saveTokens(tokenMap.get("token").toString(), tokenMap.get("refreshtoken").toString());
                        finish();
                    }
                    ToastUtils.showShortToast(responseBody.getMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<User>> call, Throwable t) {
                // A network failure only hides the dialog; no message is shown and the form stays
                // filled.
                if (loadingDialog != null) loadingDialog.dismiss();
            }
        });
    }
}
