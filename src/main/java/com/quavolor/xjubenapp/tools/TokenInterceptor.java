/*
 * OkHttp interceptor that adds the stored token and user id as headers, reads the full response
 * body and checks its JSON code. On 401 it blocks on a token refresh through a separate client
 * and, if a new token comes back, retries the request with it. On 410, or when the refresh itself
 * returns 410, it records error info in WenziPrefs, clears the stored session and opens
 * LoginActivity, guarded by MyApplication's running flag. Because the body stream can be read
 * once, returned responses are rebuilt around the saved string.
 */
package com.quavolor.xjubenapp.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.MyApplication;
import com.quavolor.xjubenapp.api.HomeApi;
import com.quavolor.xjubenapp.login.LoginActivity;
import com.quavolor.xjubenapp.model.BaseResponse;

import okhttp3.ResponseBody;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * token失效拦截器
 */
public class TokenInterceptor implements okhttp3.Interceptor {
    /**
     * Prefix for the error strings written to WenziPrefs.
     */
    private String tag = TokenInterceptor.class.getSimpleName();
    /**
     * When not null this must be an Activity, since it is cast to Activity to post toasts on the
     * UI thread.
     */
    private Context context;

    public TokenInterceptor(Context context) {
        this.context = context;
    }

    /**
     * Returns the new access token, or "" when the call fails, the token has expired (410), or the
     * reply lacks either token.
     */
    private String refreshToken()
    {
        // A separate client without this interceptor, so the refresh call is not itself given
        // headers, checked for 401 or retried recursively.
        okhttp3.OkHttpClient http = new okhttp3.OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BaseConstants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                //设置 OKHttp
                .client(http)
                .build();
        // The refresh body sends the stored user id as "mobile" along with the stored refresh
        // token.
        JSONObject bodyParam=new JSONObject();
        try {
            bodyParam.put("mobile",UserPrefs.getUserId());
            bodyParam.put("refreshtoken",UserPrefs.getRefreshToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        okhttp3.RequestBody requestParams=okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), bodyParam.toString());
        Call<BaseResponse<String>> loginCall=retrofit.create(HomeApi.class).refreshToken(requestParams);
        String newToken="";
        BaseResponse<String> response=null;
        try {
            // execute() blocks the calling thread, which is OkHttp's request thread here; body()
            // is null for non-2xx replies, which lands in the final else branch.
            response=loginCall.execute().body();
        } catch (IOException e) {
            e.printStackTrace();
            WenziPrefs.putWenziBoolean("isErrorSend",false);
            WenziPrefs.putWenziString("errorInfo",tag+":"+e.getMessage());
        }
        if(response!=null)
        {
            if(410==response.getCode())
            {
                StringBuffer logBuffer=new StringBuffer();
                logBuffer.append(tag).append(":").append("getNewToken time out:");
                if(UserPrefs.getUser()!=null)
                {
                    logBuffer.append(UserPrefs.getUser().getUserid());
                }
                logBuffer.append("-").
                        append(response.getCode());
                WenziPrefs.putWenziBoolean("isErrorSend",false);
                WenziPrefs.putWenziString("errorInfo",logBuffer.toString());
                UserPrefs.setLoginStatus("No");
                UserPrefs.setMobile("");
                UserPrefs.clearUser();
                UserPrefs.clearTokens();
                // The running flag makes only the first expiry while it is set launch
                // LoginActivity; NEW_TASK is needed to start an Activity from the application
                // context.
                if(MyApplication.getInstance().isRunning()){
                    Intent intent = new Intent(MyApplication.getInstance().getApplicationContext(), LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MyApplication.getInstance().getApplicationContext().startActivity(intent);
                    MyApplication.getInstance().setRunning(false);
                }
                // Posted to the UI thread because the interceptor runs on a background thread and
                // a toast needs a Looper.
                if(context!=null) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShortToast("登录已过期，请重新登录");
                        }
                    });
                }
            }else if(response.getOtherMap()!=null && response.getOtherMap().get("token")!=null
                    && response.getOtherMap().get("refreshtoken")!=null) {
                // A non-410 response is used only when it carries both "token" and "refreshtoken" in otherMap.
                UserPrefs.saveTokens(response.getOtherMap().get("token").toString(),response.getOtherMap().get("refreshtoken").toString());
                newToken=response.getOtherMap().get("token").toString();
            }
        }else{
            WenziPrefs.putWenziBoolean("isErrorSend",false);
            WenziPrefs.putWenziString("errorInfo",tag+":newToken is null");
        }
        // Callers treat the empty string as "refresh failed".
        return newToken;
    }


    /**
     * 判断body里是否code=410
     */
    private boolean isTokenExpiredResponse(String body){
        // HTML error pages are not parsed. A body Gson cannot parse is logged to WenziPrefs and
        // counts as not expired.
        if(body.contains("<!DOCTYPE html>")){
            return false;
        }
        BaseResponse baseResponse=null;
        try {
            baseResponse=new com.google.gson.Gson().fromJson(body,BaseResponse.class);
            if(baseResponse!=null){
                return 410==baseResponse.getCode();
            }
        }catch (Exception e){
            WenziPrefs.putWenziBoolean("isErrorSend",false);
            WenziPrefs.putWenziString("errorInfo",tag+":"+body);
        }
        return false;
    }
    /**
     * 判断body里是否code=401
     */
    private boolean isUnauthorizedResponse(String body){
        // Same parsing rules as the 410 check, but matching code 401.
        if(body.contains("<!DOCTYPE html>")){
            return false;
        }
        BaseResponse baseResponse=null;
        try {
            baseResponse=new com.google.gson.Gson().fromJson(body,BaseResponse.class);
            if(baseResponse!=null){
                return 401==baseResponse.getCode();
            }
        }catch (Exception e){
            WenziPrefs.putWenziBoolean("isErrorSend",false);
            WenziPrefs.putWenziString("errorInfo",tag+":"+body);
        }
        return false;
    }

    @Override
    public okhttp3.Response intercept(okhttp3.Interceptor.Chain chain) throws IOException {
        if(context!=null){
            // The network check only warns; the request still proceeds and fails in chain.proceed
            // if there is no connection.
            if(!ClickUtils.isNetworkConnected(context)){
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast("当前无网络!");
                    }
                });
            }
        }
        okhttp3.Request.Builder requestBuilder=chain.request().newBuilder();

        // addHeader appends to the copied request; the retry below starts again from the original
        // request and uses header(), which sets a single value.
        requestBuilder.addHeader("Authorization", UserPrefs.getAccessToken());
        requestBuilder.addHeader("mobile", UserPrefs.getUserId());
        okhttp3.Response originalResponse = chain.proceed(requestBuilder.build());
        okhttp3.MediaType contentType=originalResponse.body().contentType();
        // string() consumes the body stream, so the content type is saved first to rebuild an
        // equivalent body for every path that returns this response.
        String body=originalResponse.body().string();
        // The 401 check runs first; a body with code 401 never reaches the 410 check.
        if(isUnauthorizedResponse(body)){
            String newToken = refreshToken();
            if(!TextUtils.isEmpty(newToken)) {
                //使用新的token，创建新的请求
                okhttp3.Request.Builder newRequestBuilder = chain.request().newBuilder().header("Authorization", newToken).
                        header("mobile", UserPrefs.getUserId());
                okhttp3.Request newRequest = newRequestBuilder.build();
                // The retried response is returned as is, without its body being checked for 401
                // or 410.
                return chain.proceed(newRequest);
            }
            // When refresh yields no token, the original 401 response is handed back with its body
            // restored.
            return  originalResponse.newBuilder()
                    .body(ResponseBody.create(contentType,body))
                    .build();
        }
        if(isTokenExpiredResponse(body)){
            //把错误信息保存下来
            SimpleDateFormat format=new SimpleDateFormat("yyyyMMdd HH:mm:ss");
            Map<String,String> logsMap=new HashMap<>();
            logsMap.put("content","410刷新token过期，需要重新登录");
            logsMap.put("time", format.format(new Date()));
            if(TextUtils.isEmpty(UserPrefs.getAccessToken())){
                logsMap.put("token","token为空，未登录状态");
            }else{
                //不把token本身写进错误日志
                logsMap.put("token","token不为空，已隐藏");
            }

            if(UserPrefs.getUser()!=null){
                logsMap.put("userid",UserPrefs.getUser().getUserid());
            }
            String message=new com.google.gson.Gson().toJson(logsMap);
            WenziPrefs.putWenziBoolean("isErrorSend",false);
            WenziPrefs.putWenziString("errorInfo",message);
            UserPrefs.setLoginStatus("No");
            UserPrefs.setMobile("");
            UserPrefs.clearUser();
            UserPrefs.clearTokens();
            if(MyApplication.getInstance().isRunning()){
                Intent intent = new Intent(MyApplication.getInstance().getApplicationContext(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApplication.getInstance().getApplicationContext().startActivity(intent);
                MyApplication.getInstance().setRunning(false);
            }
        }
        // Every response that is not a successful retry is returned here with the saved body
        // string reattached.
        return  originalResponse.newBuilder()
                .body(ResponseBody.create(contentType,body))
                .build();

    }


}
