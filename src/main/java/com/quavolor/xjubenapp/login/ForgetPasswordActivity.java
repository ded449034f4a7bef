/*
 * Password-reset screen. The user enters a phone number, a new password and a verification code.
 * getVerifyCode validates the input, starts RegisterCodeTimerService and posts the phone number to
 * the verify-code API. The service reports back through timerHandler, which locks or unlocks the
 * shared verifyCodeButton. register validates again, requires a code, shows the loading dialog and
 * calls resetPassword, which posts the three values as JSON; on success the activity finishes.
 * onCreate must bind the views before initData, and onDestroy stops the timer service that
 * initData's intent refers to.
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

import com.google.gson.Gson;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.api.UserApi;
import com.quavolor.xjubenapp.api.VerifyCodeApi;
import com.quavolor.xjubenapp.layout.LoadingDialog;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.services.RegisterCodeTimerService;
import com.quavolor.xjubenapp.tools.CountdownResendTimer;
import com.quavolor.xjubenapp.tools.RsaUtil;
import com.quavolor.xjubenapp.tools.ToastUtils;

import java.security.PublicKey;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class ForgetPasswordActivity extends BaseActivity {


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
    /**
     * Parsed from the embedded key in initData; it stays null if parsing throws, because the
     * exception is only printed.
     */
    private PublicKey publicKey = null;
    private LoadingDialog loadingDialog;
    private String tag = ForgetPasswordActivity.class.getSimpleName();

    /**
     * Gate checked first in getVerifyCode; only timerHandler changes it, so further code requests
     * are ignored while a countdown runs.
     */
    private boolean verifyCodeEnabled = true;
    private Intent timerServiceIntent;

    /**
     * Created during instance initialisation and handed to the timer service in initData. A what
     * of 1001 disables the button and shows msg.obj as its text. CountdownResendTimer.resendWhat
     * re-enables it with the text from msg.obj.
     */
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1001) {
                verifyCodeButton.setClickable(false);
                verifyCodeButton.setText(msg.obj.toString());
                verifyCodeEnabled = false;
            } else if (msg.what == CountdownResendTimer.resendWhat) {
                verifyCodeButton.setClickable(true);
                verifyCodeButton.setText(msg.obj.toString());
                verifyCodeEnabled = true;
            }
        }

        ;
    };

    /**
     * Static, so it is shared by every instance; each initData call overwrites it, and the handler
     * updates whichever button was looked up last.
     */
    static TextView verifyCodeButton;

    @OnClick(R.id.ll_back)
    public void back() {
        this.finish();
    }


    /**
     * Checks run in order and stop at the first failure with a toast. The phone number must be
     * non-empty and shorter than 16 characters (15 passes, 16 fails). The password must be 6 to 29
     * characters, so "abc12" is rejected as too short and a 30-character password as too long.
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
        if (edRegisterPwd.getText().toString().length() >= 30) {
            ToastUtils.showShortToast("密码长度过长");
            return false;

        }
        if (edRegisterPwd.getText().toString().length() < 6) {
            ToastUtils.showShortToast("密码长度过短");
            return false;

        }
        return true;
    }

    /**
     * Uses findViewById, so it must run after setContentView. The handler is registered with the
     * service before the intent is built, so the service has somewhere to post its messages once
     * getVerifyCode starts it.
     */
    public void initData() {
        verifyCodeButton = findViewById(R.id.tv_register_get_verify_code);
        loadingDialog = new LoadingDialog(this);
        RegisterCodeTimerService.setHandler(timerHandler);
        timerServiceIntent = new Intent(this, RegisterCodeTimerService.class);
        try {
            // 获取Key对象
            publicKey = RsaUtil.parsePublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC5BdL6jrZiC/NYjqETdoOo03N9\r1vmY9nv0oDjEAOv9SqzbS506qEul4O2tw4S9R6Km6UExV7Hmw08NKNHDqo1Wcju6\rpvOctE4sOhn0lY4O2BXvatcmmAtNbCMSjyep1YqP6wBlx2sGNfFvx8HCONjGDTBa\raNTIEFRY0qPqoMlOVwIDAQAB\r");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the JSON body {mobile, password, verifyCode} from the raw field text with Gson. Both
     * callbacks dismiss the dialog that register showed. A null body, which Retrofit gives for
     * non-2xx responses, ends the request silently. A non-OK result shows the server message, and
     * an OK result finishes the screen.
     */
    public void resetPassword() {
        String upwdStr = edRegisterPwd.getText().toString();
        Map jsonMap = new HashMap();
        jsonMap.put("mobile", edRegisterName.getText().toString());
        jsonMap.put("password", upwdStr);
        jsonMap.put("verifyCode", edRegisterVerifyCode.getText().toString());

        UserApi randomCodeService = retrofit.create(UserApi.class);
        okhttp3.MediaType JSON = okhttp3.MediaType.parse("application/json; charset=utf-8");
        String json = new Gson().toJson(jsonMap);
        okhttp3.RequestBody body = RequestBody.create(JSON, json);
        Call<BaseResponse<String>> postUserLoginBean = randomCodeService.resetPassword(body);

        postUserLoginBean.enqueue(new retrofit2.Callback<BaseResponse<String>>() {
            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                BaseResponse<String> result = response.body();
                if (result != null) {
                    if (result.isOk()) {
                        ToastUtils.showShortToast("重置成功，请登录");
                        ForgetPasswordActivity.this.finish();
                    } else {
                        ToastUtils.showShortToast(result.getMsg());
                    }


                }
            }
        });
    }

    /**
     * Runs the same checks as the code request plus a non-empty code, and shows the dialog only if
     * it is not already showing before sending.
     */
    @OnClick(R.id.btn_register)
    public void register() {
        if (!checkInput()) return;
        if (TextUtils.isEmpty(edRegisterVerifyCode.getText().toString())) {
            ToastUtils.showShortToast("请先输入验证码");
            return;
        }
        if (!loadingDialog.isShowing()) loadingDialog.show();

        resetPassword();
    }

    /**
     * checkInput also validates the password, so a valid password is required even to request a
     * code. The timer service starts before the request is sent, so the countdown runs even if the
     * request later fails.
     */
    @OnClick(R.id.tv_register_get_verify_code)
    public void getVerifyCode() {
        if (!verifyCodeEnabled) return;
        if (!checkInput()) return;
        startService(timerServiceIntent);
        Map<String, String> params = new HashMap<>();
        params.put("mobile", edRegisterName.getText().toString());
        VerifyCodeApi randomCodeService = retrofit.create(VerifyCodeApi.class);
        okhttp3.MediaType JSON = okhttp3.MediaType.parse("application/json; charset=utf-8");
        String json = new Gson().toJson(params);
        okhttp3.RequestBody body = RequestBody.create(JSON, json);
        Call<BaseResponse<String>> postUserLoginBean = randomCodeService.getVerifyCode(body);
        postUserLoginBean.enqueue(new retrofit2.Callback<BaseResponse<String>>() {
            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                t.printStackTrace();
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onResponse(Call<BaseResponse<String>> call,
                                   Response<BaseResponse<String>> response) {
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                BaseResponse<String> result = response.body();
                if (result == null) {
                    return;
                }
                if (result.isOk()) {
                    ToastUtils.showShortToast("请查收验证码");
                } else {
                    ToastUtils.showShortToast(result.getMsg());
                }
            }
        });

    }

    /**
     * Order matters: bind the views before initData reads and configures them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        initData();


    }

    /**
     * Stops the countdown service using the intent created in initData.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopService(timerServiceIntent);
    }
}
