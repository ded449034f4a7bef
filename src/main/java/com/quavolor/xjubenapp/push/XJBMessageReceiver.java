/*
 * Reacts to MiPush SDK callbacks. Arrival, pass-through and click callbacks copy the content into
 * fields, along with whichever of topic, alias or user account is non-empty first. A click on an
 * alias-targeted message also opens RoleNewsDetailActivity with the decoded extra. A successful
 * register result stores the id and calls toSetRegId. That method builds a fresh Retrofit client,
 * posts userid and mRegid to saveDevices, and on an ok reply stores the id under xiaomiAliasRegId.
 */
package com.quavolor.xjubenapp.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.quavolor.xjubenapp.juben.RoleNewsDetailActivity;
import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.WorldNewsRoleVo;
import com.quavolor.xjubenapp.net.ApiService;
import com.quavolor.xjubenapp.tools.TokenInterceptor;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Xiaomi push receiver. Message callbacks record topic, alias or user account into fields. Only a
 * register command with getResultCode() equal to 0 in onCommandResult uploads the reg id.
 */
public class XJBMessageReceiver extends PushMessageReceiver {
    /**
     * Assigned only in onReceivePassThroughMessage. toSetRegId passes it to TokenInterceptor, so
     * it is null there unless a pass-through message reached this instance first.
     */
    private Context mContext;
    /**
     * Written by both register callbacks. Only the one from onCommandResult goes on to upload it.
     */
    private String mRegId;
    private String mMessage;
    private String mTopic;
    private String mAlias;
    private String mUserAccount;
    private String mStartTime;
    private String mEndTime;
    private long mResultCode = -1;
    private String mReason;
    private String mCommand;
    private OkHttpClient client;
    public Retrofit retrofit;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        mMessage = message.getContent();
        // The branches exclude each other. A message with both a topic and an alias updates mTopic
        // only.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
        mContext = context;
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        mMessage = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            // Only this branch opens a screen. Dates inside the data extra are parsed with the
            // yyyy-MM-dd HH:mm:ss pattern set on the GsonBuilder below.
            mAlias = message.getAlias();
            // Only alias-targeted clicks open the detail screen. The WorldNewsRoleVo is built from
            // the "data" entry of message.getExtra().
            WorldNewsRoleVo worldNewsRoleVo = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create().fromJson(message.getExtra().get("data"), WorldNewsRoleVo.class);

            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a receiver
            // context rather than from an Activity.
            Intent intent = new Intent(context, RoleNewsDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("worldNewsRoleInfo", worldNewsRoleVo);
            context.startActivity(intent);

        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        // 保存各种消息的状态信息
        mMessage = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage commandMessage) {
        String command = commandMessage.getCommand();
        List<String> arguments = commandMessage.getCommandArguments();
        // Each argument falls back to null when the list is null or too short. A register result
        // with no arguments sets mRegId to null, and toSetRegId then returns at its empty check.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // Each branch updates its fields only when getResultCode() returns 0.
            if (commandMessage.getResultCode() == 0) {
                mRegId = cmdArg1;
                toSetRegId();
            }
        } else if ("set-alias".equals(command)) {
            if (commandMessage.getResultCode() == 0) {
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (commandMessage.getResultCode() == 0) {
                mAlias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (commandMessage.getResultCode() == 0) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (commandMessage.getResultCode() == 0) {
                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (commandMessage.getResultCode() == 0) {
                // accept-time is the only command that reads a second argument: cmdArg1 becomes
                // the start time and cmdArg2 the end time.
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }

    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage commandMessage) {
        String command = commandMessage.getCommand();
        List<String> arguments = commandMessage.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            if (commandMessage.getResultCode() == 0) {
                mRegId = cmdArg1;
            }
        }
    }
    /**
     * Returns early without a stored user or a non-empty reg id. Inside this class it is called
     * only from a successful register command, so an id that arrives before login is not uploaded
     * then.
     */
    public void toSetRegId(){
        if (UserPrefs.getUser()==null){
            return;
        }
        if (TextUtils.isEmpty(mRegId)){
            return;
        }
        // A new client and Retrofit instance replace the fields on every call.
        client = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor(mContext))
                .retryOnConnectionFailure(true).build();
        retrofit = new Retrofit.Builder()
                .baseUrl(BaseConstants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        Map<String, Object> map = new HashMap<>();
        map.put("userid", UserPrefs.getUser().getUserid());
        map.put("mRegid",mRegId);
        Gson converter = new Gson();
        String json = converter.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiService service = retrofit.create(ApiService.class);
        Call<BaseResponse<String>> call = service.saveDevices(body);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                BaseResponse<String> response1 = response.body();
                // A null body (non-2xx reply), an isOk() of false or onFailure leave
                // xiaomiAliasRegId unchanged. The stored value is read from mRegId when the reply
                // arrives.
                if (response1!=null&&response1.isOk()){
                    WenziPrefs.putWenziString("xiaomiAliasRegId",mRegId);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {

            }
        });

    }
}
