/*
 * Shows one private conversation as a message list anchored to the bottom, loading history page by
 * page over HTTP and sending new messages over a shared WebSocket. Each outgoing message is shown
 * at once with a sending flag and a client-generated id, kept in pendingMessages, and settled when
 * the server echo with the same id arrives through the event bus (code 32). Messages still marked
 * sending when the screen is destroyed are written to preferences under Letter_Loss_ plus the
 * conversation id. They are merged back into the first page on a later visit, where they can be
 * resent over HTTP or discarded. Side actions cover image upload, coin gifts, leaving the
 * conversation and opening linked user, role, world or picture pages.
 */
package com.quavolor.xjubenapp.letter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.MyApplication;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.api.CoinApi;
import com.quavolor.xjubenapp.api.HomeApi;
import com.quavolor.xjubenapp.api.LetterApi;
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.adapter.LetterDetailAdapter;
import com.quavolor.xjubenapp.common.PicListActivity;
import com.quavolor.xjubenapp.common.WebSocketClient;
import com.quavolor.xjubenapp.enums.NotifyType;
import com.quavolor.xjubenapp.enums.WebSocketState;
import com.quavolor.xjubenapp.layout.KeyboardLayout;
import com.quavolor.xjubenapp.layout.TwoItemDialog;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.LetterInfo;
import com.quavolor.xjubenapp.model.LetterMsgInfo;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.RewardInfo;
import com.quavolor.xjubenapp.model.SocketMessage;
import com.quavolor.xjubenapp.model.WorldInfo;
import com.quavolor.xjubenapp.newworld.WorldDetailActivity;
import com.quavolor.xjubenapp.role.RolePageActivity;
import com.quavolor.xjubenapp.tools.ClickUtils;
import com.quavolor.xjubenapp.tools.EventBusUtils;
import com.quavolor.xjubenapp.tools.FilePathUtils;
import com.quavolor.xjubenapp.tools.PermissionHelper;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.quavolor.xjubenapp.tools.TaggedValue;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.user.UserPageActvity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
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

public class LetterDetailActivity extends BaseActivity {

    /**
     * Used as the prefix of the errorInfo string stored in preferences when a request fails, so
     * the stored error shows which screen it came from.
     */
    private String tag = LetterDetailActivity.class.getSimpleName();

    @BindView(R.id.ll_back)
    LinearLayout llBack;

    @BindView(R.id.iv_left)
    ImageView ivLeft;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.ll_title_right)
    LinearLayout llTitleRight;

    @BindView(R.id.iv_func)
    ImageView ivFunc;

    @BindView(R.id.rl_nav_title)
    RelativeLayout rlNavTitle;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.btn_news_reply)
    Button btnNewsReply;

    /**
     * The adapter is built over the messages list itself, so every change to messages must be
     * followed by a matching notify call or the list and the screen fall out of step.
     */
    private LetterDetailAdapter adapter;

    /**
     * Read from the "letterInfo" intent extra in initView; almost every method reads its lid, so
     * nothing that touches it may run before initView.
     */
    private LetterInfo letterInfo; // 对话

    /**
     * Kept newest first: index 0 is the newest message and, because the layout manager is
     * reversed, it is drawn at the bottom; older pages are appended at the end.
     */
    private List<LetterMsgInfo> messages = new ArrayList<>(); // 消息列表

    @BindView(R.id.rl_say_reply)
    RelativeLayout rlSayReply;

    @BindView(R.id.et_say_reply)
    EditText etSayReply;

    @BindView(R.id.ll_pic)
    LinearLayout llPic;

    /**
     * Set to false while a page request is in flight so a second load-more cannot start, then
     * restored from the response (true on any failure so the user can retry).
     */
    private boolean hasMore = false; // 是否还有数据

    /**
     * 1-based page index sent to the server; it is advanced before a request and rolled back when
     * a page fails or comes back empty.
     */
    private int pageNum = 1; // 当前页

    private final int pageSize = 20; // 每页条数

    private WebSocketClient webSocket; // wbsocket通信

    @BindView(R.id.keyboard_layout)
    KeyboardLayout keyboardLayout; // 键盘上推layout

    @BindView(R.id.ll_group_detail)
    LinearLayout llGroupDetail;

    @BindView(R.id.ll_out_title)
    LinearLayout llOutTitle;

    @BindView(R.id.ll_top)
    RelativeLayout llTop;

    @BindView(R.id.ll_reply_edit)
    LinearLayout llReplyEdit;

    /**
     * Only used to scroll the list up when the keyboard opens; the 700 pixels apply until the
     * first keyboard report replaces them.
     */
    private int keyboardHeight = 700; // 默认键盘高度，键盘弹出时更新

    /**
     * Every message sent in this session, in send order; used to clear flags when an echo arrives
     * and, on destroy, to find messages that never got one.
     */
    private List<LetterMsgInfo> pendingMessages = new ArrayList<>();

    /**
     * Callers must read the input text before calling this, because it clears the field after
     * sending.
     */
    private void sendSocketMessage(SocketMessage message) {
        if (webSocket == null) {
            webSocket = WebSocketClient.getInstance(BaseConstants.wsUrl());
        }
        // 如果当前链接不为open的，则要进行重连
        if(webSocket.getState()!= WebSocketState.Open) {
            webSocket.reconnect();
        }
        webSocket.send(new Gson().toJson(message));
        etSayReply.setText("");
    }

    // 加载已经丢失的消息
    private void loadCachedLossMessages() {

        // Cached lost messages belong after the newest server messages, so they are merged only
        // into the first page and never into older pages.
        if(pageNum>1){
            return;
        }

        String msgLoss = WenziPrefs.getWenziString("Letter_Loss_"+letterInfo.getLid());
        if(TextUtils.isEmpty(msgLoss)){
            return;
        }
        // The cache holds messages in the order they were saved, oldest first; reversing them
        // before inserting at index 0 keeps the list newest first. Example: cached [A, B] with B
        // saved later becomes [B, A], giving messages = [B, A, newest server message, ...].
        List<LetterMsgInfo> msgInfos = com.alibaba.fastjson.JSON.parseArray(msgLoss, LetterMsgInfo.class);
        Collections.reverse(msgInfos);
        messages.addAll(0,msgInfos);
    }

    /**
     * Sends a bare status message (type only, no data) from the current user to this conversation;
     * 11 is sent on resume and 12 on destroy.
     */
    private void sendStateMessage(int type){ // 更新对话状态
        if(UserPrefs.getUser() == null){
            return;
        }
        SocketMessage socketMessage = new SocketMessage();
        socketMessage.setSenderId(UserPrefs.getUser().getUserid());
        socketMessage.setReceiverId(letterInfo.getLid());
        socketMessage.setType(type);
        // Unlike sendSocketMessage this uses the field as is, with no reconnect; it relies on
        // onResume having already set webSocket, which holds for both callers because onResume
        // always runs before onDestroy.
        webSocket.send(new Gson().toJson(socketMessage));
    }

    // 添加空白底部视图
    public void addEmptyFooter() {
        // 加载布局文件
        View footerView = LayoutInflater.from(this).inflate(R.layout.view_letter_empty, null);
        // 设置布局参数为MATCH_PARENT
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Inflating with a null parent drops the root layout params from the XML, so full width is
        // set here by hand.
        footerView.setLayoutParams(params);
        // 添加为 footer
        adapter.addFooterView(footerView);
    }

    /**
     * Tells the server this conversation has been read by posting userid, type 5 and lid as JSON;
     * it is called once from onCreate.
     */
    public void markRead() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserPrefs.getUser().getUserid());
            jsonObject.put("type", 5);
            jsonObject.put("lid", letterInfo.getLid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestParams = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString()
        );
        // Retrofit 请求处理
        LetterApi letterApi = retrofit.create(LetterApi.class);
        Call<BaseResponse<String>> call = letterApi.setMessageRead(requestParams);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                BaseResponse<String> baseResponse = response.body();
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {

            }
        });
    }

    /**
     * Applies one server-side message to the list: messages from other conversations are dropped,
     * an echo of the user's own message replaces the local copy found by clientid, and anything
     * else is inserted as the newest item.
     */
    private void sendMessageFront(BaseResponse baseResponse) {
        LetterMsgInfo data = (LetterMsgInfo) baseResponse.getData();
        // A successful response without data shows the server message as a toast and changes
        // nothing.
        if (data == null) {
            ToastUtils.showShortToast(baseResponse.getMsg());
            return;
        }
        // The event bus carries messages for every conversation, so only those whose lid matches
        // the one open here are kept.
        if (!data.getLid().equals(letterInfo.getLid())) {
            return;
        }
        // 是自己发的消息，直接修改当前的消息,把发送失败等去掉
        if (!TextUtils.isEmpty(data.getClientid())) {
            // Clearing the flags on the pending copy stops saveSendingAsLoss from treating this
            // message as lost when the screen closes.
            for (LetterMsgInfo oneMsg : pendingMessages
            ) {
                if (data.getClientid().equals(oneMsg.getClientid())) {
                    oneMsg.setMsgSending(false);
                    oneMsg.setMsgLoss(false);
                }
            }

            // The echo replaces the local object instead of only updating it, so fields filled in
            // by the server (such as mid, needed to delete the message later) appear in the list.
            // Example: local message with clientid c1 at index 2; an echo with clientid c1
            // overwrites index 2 and only that row is redrawn.
            for (int i = 0; i < messages.size(); i++) {
                if (data.getClientid().equals(messages.get(i).getClientid())) {
                    data.setMsgSending(false);
                    data.setMsgLoss(false);
                    messages.set(i, data);
                    adapter.notifyItemChanged(i);
                    return;
                }
            }
        }

        // Reached for messages from the other side, or for an own echo whose local copy is no
        // longer in the list.
        messages.add(0, data);
        adapter.notifyItemInserted(0);
        // With the reversed layout, being unable to scroll down means the newest message is
        // already in view; only then is the list pinned to the new message, so reading older
        // history is not interrupted.
        if (!recyclerView.canScrollVertically(1)) {
            recyclerView.scrollToPosition(0);
        }

    }

    /**
     * Parses the JSON carried by an event-bus message into a response holding one LetterMsgInfo;
     * responses that are not ok are ignored.
     */
    public void onNewMessageReceived(String jsonDelay) {
        Type type = new com.google.gson.reflect.TypeToken<BaseResponse<LetterMsgInfo>>(){}.getType();
        // Date fields arrive as epoch milliseconds, so a Date is built from the raw long instead
        // of using Gson's default date parsing.
        Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
            @Override
            public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                return new Date(json.getAsJsonPrimitive().getAsLong());
            }
        }).create();
        BaseResponse<LetterMsgInfo> baseResponse = gson.fromJson(jsonDelay, type);
        if (baseResponse.isOk()) {
            // The new thread only posts back to the UI thread, so sendMessageFront always runs on
            // the main thread, after the current event handler has returned.
            new Thread(() -> {
                dispatchNewMessage(baseResponse);
            }).start();
        }
    }

    private void dispatchNewMessage(BaseResponse baseResponse) {
        runOnUiThread(() -> {
            sendMessageFront(baseResponse);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the shared client from getInstance each time the screen comes to the front, so
        // sendStateMessage below always has a socket to use.
        webSocket = WebSocketClient.getInstance(BaseConstants.wsUrl());
        // Status 11 marks entering the conversation; it is matched by status 12 in onDestroy.
        sendStateMessage(11);
    }

    /**
     * Order matters: views must be bound before initView, initView sets letterInfo and the adapter
     * before loadMessages, markRead and addEmptyFooter use them, and the event bus is registered
     * last, when the list can accept incoming messages.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letter_detail);
        ButterKnife.bind(this);
        initView();
        loadMessages();
        markRead();
        addEmptyFooter();

        EventBusUtils.register(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Status 12 tells the server this user has left the conversation screen.
        sendStateMessage(12); // 离开聊天界面
        // Any message without an echo at this point is saved to the loss cache, so it shows up on
        // the next visit with a resend option.
        saveSendingAsLoss();
        EventBusUtils.unregister(this);
    }

    /**
     * Delivered on the main thread; code 32 carries a new-message JSON string and code 41 the mid
     * of a message to delete, both cast to String.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCome(TaggedValue tagValue) {
        switch (tagValue.getCode()) {
            case 32:// 处理新消息
                onNewMessageReceived((String) tagValue.getData());
                break;
            case 41:// 删除消息
                deleteMessage((String) tagValue.getData());
                break;
        }
    }

    @OnClick(R.id.title)
    public void toUserPage() {

    }

    @OnClick(R.id.ll_title_right)
    public void toShowDialog() {
        // Item one leaves the conversation, item two offers the coin gift.
        TwoItemDialog dialog = new TwoItemDialog();
        dialog.show(LetterDetailActivity.this, "退出对话", "赠送剧本币");
        dialog.setItemOneCallback(() -> {
            onExitConfirmed();
        });
        dialog.setItemTwoCallback(() -> {
            onRewardRequested();
        });
    }

    // 退出对话
    private void onExitConfirmed() {
        exitLetter();
    }

    // 赠送剧本币
    private void onRewardRequested() {
        showRewardDialog();
    }

    // 从缓存中移除丢失的消息
    private void removeLossMessage(LetterMsgInfo letterMsgInfo) {
        // Rewrites the whole cached list under the same key the other cache methods use, with
        // every entry whose clientid matches the given message removed.
        String messageKey = "Letter_Loss_" + letterInfo.getLid();
        // 获取所有未发送的消息
        List<LetterMsgInfo> unsentMessages = com.alibaba.fastjson.JSON.parseArray(
                WenziPrefs.getWenziString(messageKey),
                LetterMsgInfo.class
        );

        // 遍历并移除该消息
        Iterator<LetterMsgInfo> iterator = unsentMessages.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getClientid().equals(letterMsgInfo.getClientid())) {
                iterator.remove();
            }
        }

        // 保存
        WenziPrefs.putWenziString(
                messageKey,
                com.alibaba.fastjson.JSON.toJSONString(unsentMessages)
        );
    }

    // 把仍在发送中的消息标记为丢失并缓存
    private void saveSendingAsLoss() {

        // Only messages still flagged sending are moved to the loss cache; those already cleared
        // by an echo are skipped.
        for (LetterMsgInfo letterMsgInfo : pendingMessages
        ) {
            if (letterMsgInfo.isMsgSending()) {
                letterMsgInfo.setMsgSending(false);
                letterMsgInfo.setMsgLoss(true);
                cacheLossMessage(letterMsgInfo);
            }
        }
    }

    /**
     * Appends one message to the JSON list stored under Letter_Loss_ plus its lid, creating the
     * list when nothing is stored yet. Example: stored [A], called with B, stores [A, B].
     */
    private void cacheLossMessage(LetterMsgInfo lossMessage) {
        String msgLoss = WenziPrefs.getWenziString("Letter_Loss_" + lossMessage.getLid());
        if (TextUtils.isEmpty(msgLoss)) {
            List<LetterMsgInfo> lossMessages = new ArrayList<>();
            lossMessages.add(lossMessage);
            WenziPrefs.putWenziString("Letter_Loss_" + lossMessage.getLid(), com.alibaba.fastjson.JSON.toJSONString(lossMessages));
        } else {
            List<LetterMsgInfo> msgInfos = com.alibaba.fastjson.JSON.parseArray(msgLoss, LetterMsgInfo.class);
            msgInfos.add(lossMessage);
            WenziPrefs.putWenziString("Letter_Loss_" + lossMessage.getLid(), com.alibaba.fastjson.JSON.toJSONString(msgInfos));
        }
    }

    /**
     * Resends a lost message as JSON over HTTP instead of over the socket; the cache entry is
     * removed only when the server answers ok, so a failed resend keeps it for another visit.
     */
    private void resendToServer(LetterMsgInfo message) {
        // 请求参数
        RequestBody requestParams = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(message)
        );

        retrofit.create(LetterApi.class).addLetterLossMsg(requestParams).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                BaseResponse<String> body = response.body();
                if (body != null) {
                    if (body.isOk()) {
                        removeLossMessage(message);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {

            }
        });
    }


    /**
     * The gift amount is fixed at 100 coins; sendReward runs only on the positive button.
     */
    public void showRewardDialog() {

        new AlertDialog.Builder(LetterDetailActivity.this)
                .setMessage("赠送100剧本币")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendReward(100);
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Image messages reuse the text path, with the uploaded URL set as pic and any typed text kept
     * as content.
     */
    public void sendImageMessage(String url) {
        sendMessage(url);
    }

    /**
     * Uploads the file as the multipart field "file" and, on success, sends the returned URL as an
     * image message; a server error is shown as a toast.
     */
    public void uploadImage(File file) {
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在处理");
            appHelper.show();
        }
        if (file == null) {
            return;
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        retrofit.create(HomeApi.class).uploadImage(part).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<String> body = response.body();
                if (body != null) {
                    if (body.isOk()) {
                        String url = body.getData();
                        sendImageMessage(url);
                    } else {
                        ToastUtils.showShortToast(body.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                t.printStackTrace();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is used by both picker paths (clickPic, and pickImageFromGallery through
        // showPermissionDialog).
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            Uri selectedImageUri = data.getData();
            // The content URI is turned into a file path so the upload can read the file directly;
            // the file is uploaded only if it exists at that path.
            String selectedImagePath = FilePathUtils.getPath(this, selectedImageUri);

            File imageFile = new File(selectedImagePath);
            if (imageFile.exists()) {
                uploadImage(imageFile.getAbsoluteFile());
            }
        }
    }

    /**
     * Asks the server to delete this conversation by lid and closes the screen only when the
     * server answers ok; the server message is shown either way.
     */
    private void exitLetter() {
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在处理");
            appHelper.show();
        }
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("lid", letterInfo.getLid());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(requestParams));
        retrofit.create(LetterApi.class).deleteLetter(requestBody).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {

                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<String> body = response.body();
                if (body != null) {
                    ToastUtils.showShortToast(body.getMsg());
                    if (body.isOk()) {
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                ToastUtils.showShortToast("似乎出了点问题");
                // Stores the failure under the error keys in preferences, with isErrorSend set to
                // false and errorInfo combining the tag and the exception message.
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", tag + ":" + t.getMessage());
            }
        });
    }

    /**
     * Deletes one message on the server by mid and removes it from the list only after an ok
     * response, so a failure leaves the list untouched.
     */
    private void deleteMessage(String mid) {
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在加载");
            appHelper.show();
        }
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("mid", mid);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(requestParams));
        retrofit.create(LetterApi.class).deleteMsg(requestBody).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<String> body = response.body();
                if (body != null) {
                    ToastUtils.showShortToast(body.getMsg());
                    if (body.isOk()) {
                        // 从列表中移除并更新UI
                        int position = -1;
                        // The scan does not stop at the first match, so if several entries share
                        // the mid the last one is removed.
                        for (int i = 0; i < messages.size(); i++
                        ) {
                            // Messages still waiting for their echo may have no mid yet, so the
                            // comparison is called on the stored value rather than on the
                            // argument.
                            if (messages.get(i).getMid().equals(mid)) {
                                position = i;
                            }

                        }
                        if (position >= 0) {
                            messages.remove(position);
                            adapter.notifyItemRemoved(position);
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
            }
        });
    }

    @OnClick(R.id.ll_back)
    public void back() {
        // The keyboard is hidden first so it does not stay open over the previous screen.
        hideKeyboard();
        finish();
    }

    @OnClick(R.id.ll_pic)
    public void clickPic() {
        PermissionHelper permissionHelper = PermissionHelper.from(LetterDetailActivity.this);
        // On grant the gallery opens at once with request code 1; on denial an explanation dialog
        // offers a second request.
        permissionHelper.requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", new PermissionHelper.PermissionResultCallback() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 1);
            }

            @Override
            public void onDenied(List<String> permissions) {
                showPermissionDialog(permissionHelper,1);
            }
        });
    }

    @OnClick(R.id.btn_news_reply)
    public void clickSend() {
        sendMessage(null);
    }

    /**
     * Shared by text and image sending; a null or empty url means a text message, which then needs
     * non-blank input.
     */
    public void sendMessage(String url) {
        if (ClickUtils.isFastClick()) {
            return;
        }

        // 没有图片时，文字内容不能为空
        if (TextUtils.isEmpty(url)) {
            if (TextUtils.isEmpty(etSayReply.getText().toString().trim()) || etSayReply.getText().toString().trim().length() == 0) {
                ToastUtils.showShortToast("请先输入内容");
                return;
            }
        }

        // Sending requires a nickname and an avatar on the stored user; without either nothing is
        // sent and the input is kept.
        if (TextUtils.isEmpty(UserPrefs.getUser().getNickname())
                || TextUtils.isEmpty(UserPrefs.getUser().getAvatarurl())) {
            ToastUtils.showShortToast("请先完善个人信息");
            return;
        }

        LetterMsgInfo letterMsgInfo = new LetterMsgInfo();
        letterMsgInfo.setUserid(UserPrefs.getUser().getUserid());
        letterMsgInfo.setLid(letterInfo.getLid());
        // Content is read here, before sendSocketMessage clears the field.
        letterMsgInfo.setContent(etSayReply.getText().toString().trim());
        letterMsgInfo.setPic(url);
        // Flag 1 marks an ordinary message; openMessage uses the same flag to open the message
        // content page, and flag 2 to open a world.
        letterMsgInfo.setFlag(1);

        // 如果是用户对话，则设置用户信息，否则设置角色信息
        if (letterInfo.getSayTp().equals("1")) {
            // sayTp "1" is a user-to-user conversation, so the sender is described by nickname and
            // photo; any other value describes the sender as a role.
            letterMsgInfo.setNickname(letterInfo.getNickname());
            letterMsgInfo.setPhoto(letterInfo.getPhoto());
        } else {
            letterMsgInfo.setRid(letterInfo.getRid());
            letterMsgInfo.setRoleName(letterInfo.getRoleName());
            letterMsgInfo.setRolePhoto(letterInfo.getRolePhoto());
        }
        // The clientid is what ties the local copy to the server echo in sendMessageFront and to
        // cache entries in removeLossMessage.
        letterMsgInfo.setClientid(ClickUtils.generateId()); // clientid 用于生成客户端消息id，便于后续操作处理
        SocketMessage socketMessage = new SocketMessage(); // 用于wbsocket的消息格式
        socketMessage.setSenderId(UserPrefs.getUser().getUserid());
        socketMessage.setReceiverId(letterInfo.getLid());
        // Type 10 carries a full message in data, unlike the bare status types 11 and 12.
        socketMessage.setType(10);
        socketMessage.setData(new Gson().toJson(letterMsgInfo));
        sendSocketMessage(socketMessage);
        // The sending flag and the send time below are set after the message was serialized, so
        // they affect only the local copy and are not in the socket payload.
        letterMsgInfo.setMsgSending(true);

        // Below ten messages the whole list is refreshed; from ten on only the inserted row is
        // announced.
        if (messages.size() < 10) {
            messages.add(0, letterMsgInfo);
            adapter.notifyDataSetChanged();
        } else {
            messages.add(0, letterMsgInfo);
            adapter.notifyItemInserted(0);
        }

        if (!recyclerView.canScrollVertically(1)) {
            recyclerView.scrollToPosition(0);
        }

        // 记录当前发送的时间
        letterMsgInfo.setSendTime(System.currentTimeMillis());
        // Added last so saveSendingAsLoss can find it if no echo arrives before the screen is
        // destroyed.
        pendingMessages.add(letterMsgInfo);
    }

    // 赠送剧本币
    public void sendReward(int coins) {
        // Builds a gift request that points at this conversation (actionId = lid, type
        // NotifyType.Item9) and names the current user as sender and the conversation partner as
        // receiver.
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在加载");
            appHelper.show();
        }
        RewardInfo request = new RewardInfo();
        request.setActionId(letterInfo.getLid());
        request.setActionType(NotifyType.Item9.getCode());
        request.setCoin(coins);
        request.setNickname(UserPrefs.getUser().getNickname());
        request.setPhoto(UserPrefs.getUser().getAvatarurl());
        request.setUserid(UserPrefs.getUser().getUserid());
        request.setUseridTo(letterInfo.getUseridTo());

        RequestBody requestParams = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(request)
        );
        retrofit.create(CoinApi.class).addCoinGift(requestParams).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<String> baseResponse = response.body();
                if (baseResponse != null) {
                    ToastUtils.showShortToast(baseResponse.getMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                ToastUtils.showShortToast("似乎出了点问题");
                if (appHelper != null) {
                    appHelper.dismiss();
                }
            }
        });
    }


    public void initView() {
        rlNavTitle.setBackgroundColor(getResources().getColor(R.color.bg));
        com.jaeger.library.StatusBarUtil.setColor(LetterDetailActivity.this, getResources().getColor(R.color.bg));

        // The title shows the other user's nickname for sayTp "1" and the other side's role name
        // otherwise.
        letterInfo = (LetterInfo) getIntent().getSerializableExtra("letterInfo");
        if (letterInfo.getSayTp().equals("1")) {
            title.setText(letterInfo.getNicknameTo());
        } else {
            title.setText(letterInfo.getRolenameTo());
        }
        // A reversed layout with stack-from-end puts index 0 at the bottom and keeps a short list
        // against the bottom, so the list reads like a chat.
        LinearLayoutManager lm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        lm.setStackFromEnd(true);
        recyclerView.setLayoutManager(lm);
        adapter = new LetterDetailAdapter(R.layout.item_letter_msg, messages);
        recyclerView.setAdapter(adapter);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // hasMore is cleared before pageNum is advanced so a second scroll cannot start
                // another request; loadMessages restores it when the response arrives.
                if (hasMore) {
                    hasMore = false;
                    pageNum++;
                    loadMessages();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Repeated taps are ignored, so a double tap cannot open the same page twice.
                if (ClickUtils.isFastClick()) {
                    return;
                }

                switch (view.getId()) {
                    case R.id.img_user_photo1:
                        openUserPage(position);
                        break;
                    case R.id.img_user_photo2:
                        openUserPage(position);
                        break;
                    case R.id.right_layout:
                        openMessage(position);
                        break;
                    case R.id.left_layout1:
                        openMessage(position);
                        break;
                    case R.id.image1:
                        openPic(position);
                        break;
                    case R.id.image2:
                        openPic(position);
                        break;
                    // The loss tip appears on messages restored from the cache; it lets the user
                    // resend or drop the message.
                    case R.id.right_loss_tip: { // 重新发送
                        LetterMsgInfo letterMsgInfo = messages.get(position);
                        showResendDialog(letterMsgInfo,position);
                        break;
                    }
                }
            }
        });
        keyboardLayout.setKeyboardListener(new KeyboardLayout.KeyboardListener() {
            @Override
            public void onKeyboardChanged(boolean visible, int keyboardHeight) {
                // 处理键盘状态变化
                if (visible) {
                    // 键盘弹出，记录高度并滚动列表
                    LetterDetailActivity.this.keyboardHeight = keyboardHeight;
                    // When the keyboard opens the list is scrolled by its height so the newest
                    // messages stay above it.
                    recyclerView.scrollBy(0, LetterDetailActivity.this.keyboardHeight);
                }
            }
        });
    }

    /**
     * Flag 2 fetches the world given by actionId and replaces this screen with the world page;
     * flag 1 opens the full message; any other flag does nothing.
     */
    private void openMessage(int position) {
        LetterMsgInfo letterMsgInfo = messages.get(position);

        if (letterMsgInfo.getFlag() == 2) {
            if (!appHelper.isShowing()) {
                appHelper.setMessage("正在处理");
                appHelper.show();
            }
            Map<String, Object> request = new HashMap<>();
            request.put("wid", letterMsgInfo.getActionId());
            RequestBody requestParams = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    new Gson().toJson(request)
            );

            retrofit.create(WorldApi.class).getWorldDetailByLetter(requestParams).enqueue(new Callback<BaseResponse<WorldInfo>>() {
                @Override
                public void onResponse(Call<BaseResponse<WorldInfo>> call, Response<BaseResponse<WorldInfo>> response) {
                    if (appHelper != null) {
                        appHelper.dismiss();
                    }
                    BaseResponse<WorldInfo> baseResponse = response.body();
                    if (baseResponse != null && baseResponse.isOk()) {
                        WorldInfo info = baseResponse.getData();
                        Intent intent = new Intent(LetterDetailActivity.this, WorldDetailActivity.class);
                        intent.putExtra("worldInfo", info);
                        // 启动页面
                        startActivity(intent);
                        // 结束当前页面
                        finish();
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse<WorldInfo>> call, Throwable t) {
                    if (appHelper != null) {
                        appHelper.dismiss();
                    }
                }
            });
        } else if (letterMsgInfo.getFlag() == 1) {
            // Both the message and the conversation are passed, since the content page may need
            // either.
            Intent in = new Intent(LetterDetailActivity.this, LetterContentActivity.class);
            in.putExtra("msgInfo", letterMsgInfo);
            in.putExtra("letterInfo", letterInfo);
            startActivity(in);
        }
    }

    /**
     * Opens the profile behind a tapped avatar, chosen by the conversation type: a user page for
     * sayTp "1", otherwise the role page of that message.
     */
    public void openUserPage(int position) {
        // 如果是私信，则默认跳转到用户
        if (letterInfo.getSayTp().equals("1")) {
            Intent in = new Intent(LetterDetailActivity.this, UserPageActvity.class);
            in.putExtra("useridTo", messages.get(position).getUserid());
            startActivity(in);
        } else {
            // 如果不是私信，则跳转到角色
            LetterMsgInfo letterMsgInfo = messages.get(position);
            Intent in = new Intent(this, RolePageActivity.class);
            in.putExtra("roleidTo", letterMsgInfo.getRid());
            in.putExtra("useridTo", letterMsgInfo.getUserid());
            // showOwner false is passed so the role page is opened without its owner view.
            in.putExtra("showOwner", false);
            startActivity(in);
        }
    }

    /**
     * Opens the single image of a message in the picture viewer, as a one-item list at position 0;
     * messages without pic are ignored.
     */
    public void openPic(int position) {
        LetterMsgInfo letterMsgInfo = messages.get(position);
        if (!TextUtils.isEmpty(letterMsgInfo.getPic())) {
            ArrayList<String> imgList = new ArrayList<>();
            imgList.add(letterMsgInfo.getPic());
            Intent intent = new Intent(LetterDetailActivity.this, PicListActivity.class);
            intent.putExtra("position", 0);
            intent.putExtra("imgList", imgList);
            intent.putExtra("ownerUserid", letterMsgInfo.getUserid());
            intent.putExtra("picId", letterMsgInfo.getMid());
            intent.putExtra("picTp", "1");
            startActivity(intent);
        }
    }

    /**
     * Requests page pageNum (size 20) of this conversation. Page 1 replaces the list; later pages
     * are appended as older history after removing entries whose mid is already shown.
     */
    public void loadMessages() {
        JSONObject requestObj = new JSONObject();
        try {
            requestObj.put("pageNum", pageNum);
            requestObj.put("pageSize", pageSize);
            requestObj.put("lid", letterInfo.getLid());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestParams = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                requestObj.toString()
        );

        // Retrofit 请求处理
        LetterApi letterApi = retrofit.create(LetterApi.class);
        Call<BaseResponse<PageInfo<LetterMsgInfo>>> call = letterApi.getMsgList(requestParams);
        call.enqueue(new Callback<BaseResponse<PageInfo<LetterMsgInfo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<LetterMsgInfo>>> call, Response<BaseResponse<PageInfo<LetterMsgInfo>>> response) {
                BaseResponse<PageInfo<LetterMsgInfo>> baseResponse = response.body();
                if (baseResponse != null) {
                    if (baseResponse.isOk()) {
                        if (pageNum == 1) {
                            messages.clear();
                            adapter.notifyDataSetChanged();
                        }
                        List<LetterMsgInfo> list = baseResponse.getData().getList();
                        if (list.size() > 0) {
                            // Messages that arrived over the socket shift the server paging, so a
                            // later page can repeat messages already in the list. Example: with 20
                            // shown and 1 new message received, page 2 starts with the oldest of
                            // those 20, and it is dropped here.
                            for (Iterator<LetterMsgInfo> iterator = list.iterator(); iterator.hasNext(); ) {
                                LetterMsgInfo letterMsgInfo = iterator.next();
                                for (LetterMsgInfo oneMsg : messages
                                ) {
                                    if (oneMsg.getMid() != null && oneMsg.getMid().equals(letterMsgInfo.getMid())) {
                                        iterator.remove();
                                        break;
                                    }
                                }
                            }
                            int index = messages.size();
                            messages.addAll(list);
                            // 加入本地缓存的发送失败消息，然后刷新列表
                            loadCachedLossMessages();
                            // This one refresh covers both the appended page and any cached lost
                            // messages merged in at the top.
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty page rolls the index back, so the next load-more asks for
                            // the same page again.
                            pageNum--;
                        }
                        // hasNextPage decides whether the adapter keeps offering load-more or
                        // shows its end state.
                        if (baseResponse.getData().isHasNextPage()) {
                            hasMore = true;
                            adapter.loadMoreComplete();
                        } else {
                            hasMore = false;
                            adapter.loadMoreEnd();
                        }
                    } else {
                        // A response that is not ok rolls the page back and leaves hasMore true,
                        // so load-more can retry. Example: page 3 fails, pageNum returns to 2, and
                        // the next scroll asks for page 3 again.
                        pageNum--;
                        hasMore = true;
                        adapter.loadMoreFail();
                    }
                } else {
                    // With no body at all the index is rolled back only above page 1, so it never
                    // drops below 1 on this path.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    hasMore = true;
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<PageInfo<LetterMsgInfo>>> call, Throwable t) {
                hasMore = true;
                if (pageNum > 1) {
                    pageNum--;
                }
                adapter.loadMoreFail();
                ToastUtils.showShortToast("似乎出了点问题");
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", tag + ":" + t.getMessage());
            }
        });
    }

    /**
     * Hides the soft keyboard using the focused view's window token, falling back to a new view
     * when nothing has focus.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) MyApplication.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getCurrentFocus();
        if (null == v) {
            v = new View(this);
        }
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Both choices clear the loss flags at once. Yes resends and redraws the row without waiting
     * for the server; No drops the message from the cache and from the list.
     */
    private void showResendDialog(LetterMsgInfo letterMsgInfo,int position) {

        AlertDialog.Builder builder = new AlertDialog.Builder(LetterDetailActivity.this);
        builder.setTitle("提示");
        builder.setIcon(R.mipmap.app_icon);
        builder.setMessage("重新发送消息？");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                resendToServer(letterMsgInfo);
                dialog.dismiss();
                // The flags are cleared before the server answers, so the row no longer shows the
                // loss tip even if the resend fails; the cache entry stays until the server
                // answers ok.
                letterMsgInfo.setMsgLoss(false);
                letterMsgInfo.setMsgSending(false);
                adapter.notifyItemChanged(position);
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                removeLossMessage(letterMsgInfo);
                letterMsgInfo.setMsgLoss(false);
                letterMsgInfo.setMsgSending(false);
                // The position comes from the tap that opened the dialog, so it is only right if
                // the list has not changed while the dialog was open.
                messages.remove(position);
                adapter.notifyItemRemoved(position);
            }
        });
        builder.create().show();
    }

    /**
     * Explains why gallery access is needed and, on confirm, asks again through the rationale flow
     * with the same request code.
     */
    private void showPermissionDialog(PermissionHelper permissionHelper,int requestCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(LetterDetailActivity.this);
        builder.setTitle("相册权限提示");
        builder.setIcon(R.mipmap.app_icon);
        builder.setMessage("您正在使用相册权限，该功能是用于图片上传，请同意权限申请。");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pickImageFromGallery(permissionHelper,requestCode);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Asks for storage permission with a rationale; on grant the gallery opens with the given
     * request code, so onActivityResult handles it like a normal pick, and on denial only a toast
     * is shown.
     */
    private void pickImageFromGallery(PermissionHelper permissionHelper,int requestCode) {
        permissionHelper.requestPermissionWithRationale("android.permission.WRITE_EXTERNAL_STORAGE", new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, requestCode);
            }

            @Override
            public void onDenied() {
                // 处理权限被拒绝的情况
                ToastUtils.showShortToast("没有权限操作");
            }

            @Override
            public void onShowRationale(List<String> permissions,List<String> permanentlyDeniedList) {

            }
        });
    }

}
