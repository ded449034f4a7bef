/*
 * Receives WeChat SDK callbacks: onCreate hands the launching intent to the SDK, which then calls
 * onResp with the result of a share or sign-in request. A sign-in result is accepted only when its
 * state matches authState, which is then cleared, and its code goes to handleWxAuthCode. That
 * method shows the loading dialog, builds a Retrofit client with the token interceptor, and picks
 * a path by whether a user is stored: with none it signs in with the code and saves the returned
 * user and tokens, otherwise it binds the code to the stored user id. Both network paths hide the
 * dialog when they finish, and close the activity on an OK reply.
 */
package com.quavolor.xjubenapp.wxapi;

import android.os.Bundle;
import android.widget.Toast;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.api.LoginApi;
import com.quavolor.xjubenapp.layout.LoadingDialog;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.User;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.TokenInterceptor;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler{
    /**
     * The random state sent with the last sign-in request. An auth response is taken only when it
     * carries this value back, and only once.
     */
    public static String authState;
    private IWXAPI wxApi;
    /**
     * Created in onCreate; handleWxAuthCode calls isShowing on it without a null check, so it must
     * exist before any auth code arrives.
     */
    private LoadingDialog loadingDialog;
    /**
     * Rebuilt by handleWxAuthCode on each call; loginWithWxCode and bindWxAccount use it, so they
     * depend on that method having run first.
     */
    private Retrofit retrofit2;
    /**
     * Posts {"wxCode": code} to the login endpoint. The server message is shown for any non-null
     * body. On an OK reply the user is stored, tokens are saved from the reply's extra map, and
     * the activity closes. A non-OK reply leaves the activity open, and a null body does nothing
     * beyond hiding the dialog.
     */
    public void loginWithWxCode(String wxCode){
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("wxCode",wxCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody= RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"),jsonObject.toString());
        LoginApi loginApi=retrofit2.create(LoginApi.class);
        loginApi.wxLoginCode(requestBody).enqueue(new Callback<BaseResponse<User>>() {
            @Override
            public void onFailure(Call<BaseResponse<User>> call, Throwable t) {
                // On failure the dialog is hidden, but no message is shown and the activity stays
                // open.
                if (loadingDialog!=null){
                    loadingDialog.dismiss();
                }
            }
            @Override
            public void onResponse(Call<BaseResponse<User>> call, Response<BaseResponse<User>> response) {
                if (loadingDialog!=null){
                    loadingDialog.dismiss();
                }
                BaseResponse<User> baseResponse= response.body();
                if (baseResponse!=null){
                    ToastUtils.showShortToast(baseResponse.getMsg());
                    if (baseResponse.isOk()){
                        UserPrefs.saveUser(baseResponse.getData());
                        Map<String,Object> hashMap= baseResponse.getOtherMap();
                        // Both "token" and "refreshtoken" must be present in the extra map,
                        // because toString is called on each value directly.
                        UserPrefs.saveTokens(hashMap.get("token").toString(),hashMap.get("refreshtoken").toString());
                        finish();
                    }
                }
            }
        });
    }
    /**
     * Links the code to the signed-in account by sending wxCode together with the stored user's
     * userid. On success the stored user is replaced with the returned one, a bound message is
     * shown and the activity closes. A non-OK reply shows the server message and keeps the
     * activity open.
     */
    public void bindWxAccount(String wxCode){
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("wxCode",wxCode);
            // Reached only when handleWxAuthCode found a stored user, so getUser is non-null here.
            jsonObject.put("userid", UserPrefs.getUser().getUserid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody=RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"),jsonObject.toString());
        LoginApi loginApi=retrofit2.create(LoginApi.class);
        loginApi.wxLoginCodeMobile(requestBody).enqueue(new Callback<BaseResponse<User>>() {
            @Override
            public void onFailure(Call<BaseResponse<User>> call, Throwable t) {
                if (loadingDialog!=null){
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onResponse(Call<BaseResponse<User>> call, Response<BaseResponse<User>> response) {
                if (loadingDialog!=null){
                    loadingDialog.dismiss();
                }
                BaseResponse<User> baseResponse=response.body();
                if (baseResponse!=null){
                    if (baseResponse.isOk()){
                        UserPrefs.saveUser(baseResponse.getData());
                        Toast.makeText(WXEntryActivity.this,"绑定成功",Toast.LENGTH_SHORT).show();
                        finish();
                    }else{
                        Toast.makeText(WXEntryActivity.this,baseResponse.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
    public void handleWxAuthCode(String wxCode){
        // Checking isShowing first avoids calling show on a dialog that is already up.
        if (!loadingDialog.isShowing()){
            loadingDialog.setMessage("登录中……");
            loadingDialog.show();
        }

        // A fresh client and Retrofit instance are built for each code, and the interceptor is
        // given this activity.
        OkHttpClient httpClient=new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor(this))//在调用.build()方法之前调用拦截器设置方法
                .retryOnConnectionFailure(true)
                .build();
        retrofit2=new Retrofit.Builder().baseUrl(BaseConstants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())//增加gson转换器
                .client( httpClient)
                .build();
        // The stored user decides the path: with no user the code signs in, and with a user it is
        // bound to that account.
        if (UserPrefs.getUser()==null){
            loginWithWxCode(wxCode);
        }else{
            bindWxAccount(wxCode);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is created before handleIntent so that it is already set when onResp reaches
        // handleWxAuthCode.
        loadingDialog=new LoadingDialog(this);
        wxApi= WXAPIFactory.createWXAPI(this,"YOUR_WX_APP_ID");
        wxApi.handleIntent(getIntent(),this);
    }

    /**
     * Requests that start from WeChat are ignored.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only success, user cancel and auth denied are handled; any other error code leaves the
        // switch with no toast, and the activity stays open.
        switch (baseResp.errCode){
            case BaseResp.ErrCode.ERR_OK:
                // Type 2 gets the share-success toast. Type 1 is cast to SendAuth.Resp as a
                // sign-in result. Any other type on success does nothing.
                if (2==baseResp.getType()){
                    ToastUtils.showShortToast("微信分享成功");
                    finish();
                }else if(1==baseResp.getType()){
                    SendAuth.Resp resp=(SendAuth.Resp)baseResp;
                    // A missing or mismatched state rejects the reply. For example, authState
                    // "abc" with resp.state "xyz" shows a failure toast and closes without using
                    // the code.
                    if (authState==null||!authState.equals(resp.state)){
                        ToastUtils.showShortToast("登录失败");
                        finish();
                        break;
                    }
                    // The state is cleared before the code is used, so a second delivery that
                    // carries the same state is rejected.
                    authState=null;
                    String wxCode=resp.code;
                    handleWxAuthCode(wxCode);
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                // On cancel or denial, type 2 counts as a failed share and every other type as a
                // failed sign-in; both close the activity.
                if (2==baseResp.getType()){
                    ToastUtils.showShortToast("分享失败");
                    finish();
                }else{
                    ToastUtils.showShortToast("登录失败");
                    finish();
                }
        }
    }
}
