/*
 * Shows one role-play conversation thread, taken from the intent extra "cityCosTalk". It loads
 * paged history over Retrofit and exchanges live messages through the shared WebSocketClient. An
 * outgoing message is sent on the socket, inserted at index 0 of messages right away, and tracked
 * in pendingMessages until the server echoes it back with the same clientid. Echoes arrive as an
 * EventBus TaggedValue with code 31 and go through parseSocketMessage and handleIncomingMessage.
 * Messages still unconfirmed in onDestroy are stored under "COS_LOSS_<tid>" and merged into the
 * first page next time, where the user can resend them. onCreate must bind the views and run
 * initView before anything reads cityCosTalk or adapter.
 */
package com.quavolor.xjubenapp.actioncos;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.MyApplication;
import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.adapter.ActionCosAdapter;
import com.quavolor.xjubenapp.api.ActionCosApi;
import com.quavolor.xjubenapp.api.AiTalkApi;
import com.quavolor.xjubenapp.api.CoinApi;
import com.quavolor.xjubenapp.common.WebSocketClient;
import com.quavolor.xjubenapp.enums.NotifyType;
import com.quavolor.xjubenapp.enums.WebSocketState;
import com.quavolor.xjubenapp.layout.KeyboardLayout;
import com.quavolor.xjubenapp.layout.ThreeItemDialog;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.CityCosMsg;
import com.quavolor.xjubenapp.model.CityCosTalk;
import com.quavolor.xjubenapp.model.CoinInfoVo;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.RewardInfo;
import com.quavolor.xjubenapp.model.SocketMessage;
import com.quavolor.xjubenapp.tools.ClickUtils;
import com.quavolor.xjubenapp.tools.EventBusUtils;
import com.quavolor.xjubenapp.tools.TaggedValue;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.quavolor.xjubenapp.user.UserPageActvity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import com.jaeger.library.StatusBarUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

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

/**
 * Uses retrofit and appHelper, which are not declared here and so come from BaseActivity;
 * appHelper is the progress dialog that each request shows first and dismisses in both callbacks.
 */
public class ActionCosDetailActivity extends BaseActivity {
    /**
     * Set in onResume and lazily in sendSocketMessage; sendSocketType uses it without a null
     * check, so it depends on onResume having run first.
     */
    private WebSocketClient socket;
    @BindView(R.id.btn_real)
    LinearLayout btnReal;

    @BindView(R.id.btn_pangbai)
    LinearLayout btnPangbai;

    @BindView(R.id.btn_role)
    LinearLayout btnRole;

    @BindView(R.id.et_content_play)
    EditText etContentPlay;

    @BindView(R.id.title)
    TextView title;


    @BindView(R.id.btn_news_comment2)
    Button btnNewsComment2;


    @BindView(R.id.ll_group_detail)
    LinearLayout llGroupDetail;


    @BindView(R.id.ll_comment)
    RelativeLayout llComment;


    @BindView(R.id.kuohuo)
    RelativeLayout kuohuo;


    @BindView(R.id.iv_func)
    ImageView ivFunc;


    @BindView(R.id.rl_nav_title)
    RelativeLayout rlNavTitle;


    @BindView(R.id.ll_top)
    RelativeLayout llTop;

    @BindView(R.id.ll_back)
    LinearLayout llBack;


    @BindView(R.id.iv_left)
    ImageView ivLeft;


    @BindView(R.id.ll_title_right)
    LinearLayout llTitleRight;


    @BindView(R.id.rl_say_right2)
    RelativeLayout rlSayRight2;


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;


    @BindView(R.id.keyboard_layout)
    KeyboardLayout keyboardLayout;


    @BindView(R.id.cos_title)
    LinearLayout cosTitle;


    @BindView(R.id.ll_cos_tip)
    LinearLayout llCosTip;


    @BindView(R.id.tv_cos_tip)
    TextView tvCosTip;

    /**
     * Filled only in initView from the intent; its tid drives every request, the socket receiver
     * id and the loss-storage key.
     */
    private CityCosTalk cityCosTalk;
    /**
     * Backed directly by messages, so every change to that list must be followed by the matching
     * notify call on the adapter.
     */
    private ActionCosAdapter adapter;

    private String tag = ActionCosDetailActivity.class.getSimpleName();
    /**
     * Index 0 is the newest message because the layout manager is reversed; live and sent messages
     * go in with add(0, …) and older pages are appended at the end.
     */
    private List<CityCosMsg> messages = new ArrayList<>();

    /**
     * Replaced by the real height on each keyboard show; used only as the scroll distance in the
     * keyboard listener.
     */
    private int keyboardHeight = 700;

    /**
     * Gates onLoadMoreRequested: it is cleared before each page request, so repeated triggers
     * cannot fetch the same page twice while one is in flight.
     */
    private boolean canLoadMore = false;
    /**
     * Incremented before loadMessages for older pages and decremented again on failure, on an
     * empty page or on a non-ok response.
     */
    private int pageNum = 1;
    private final int pageSize = 20;
    /**
     * isRole and msgFlag are always set as a pair by toRole (1,1), toReal (0,1) and clickPangBai
     * (2,3), and addComment copies both into every outgoing message.
     */
    private int isRole = 1; // 发言身份：1角色，0真人，2旁白
    private int msgFlag = 1; // 消息flag，1普通消息，3旁白

    @OnClick
    public void addComment() {
        // Whitespace-only input fails the trim check and gets the prompt toast instead of being
        // sent.
        if (!TextUtils.isEmpty(etContentPlay.getText().toString()) && etContentPlay.getText().toString().trim().length() != 0) {
            CityCosMsg msg = new CityCosMsg();
            msg.setContent(etContentPlay.getText().toString().trim());
            msg.setFlag(msgFlag);
            msg.setNickname(UserPrefs.getUser().getNickname());
            msg.setPhoto(UserPrefs.getUser().getAvatarurl());
            msg.setRoleNickname(cityCosTalk.getRoleNickname());
            msg.setRolePhoto(cityCosTalk.getRolePhoto());
            msg.setTid(cityCosTalk.getTid());
            msg.setUserid(UserPrefs.getUser().getUserid());
            // The clientid is what handleIncomingMessage matches on to swap this local copy for
            // the server's echo.
            msg.setClientid(ClickUtils.generateClientId());
            msg.setIsRole(isRole);

            // The serialized msg travels as the data of a type-4 SocketMessage addressed to the
            // thread tid; sendSocketMessage also clears the input box.
            SocketMessage message = new SocketMessage();
            message.setSenderId(UserPrefs.getUser().getUserid());
            message.setReceiverId(cityCosTalk.getTid());
            message.setType(4);
            message.setData(new Gson().toJson(msg));
            sendSocketMessage(message);

            // Stays true until an echo with the same clientid arrives or markUnsentAsLoss flips it
            // to a loss in onDestroy.
            msg.setMsgSending(true);
            // With fewer than 10 rows the whole list is refreshed; otherwise only the inserted row
            // at position 0 is announced.
            if (messages.size() < 10) {
                messages.add(0, msg);
                adapter.notifyDataSetChanged();
            } else {
                messages.add(0, msg);
                adapter.notifyItemInserted(0);
            }
            // With the reversed layout, being unable to scroll in direction 1 means the newest
            // edge is on screen; only then does it jump to position 0, so a user reading older
            // history is not pulled away.
            if (!recyclerView.canScrollVertically(1)) {
                recyclerView.scrollToPosition(0);
            }
            // The same object is kept in both messages and pendingMessages, so flag changes made
            // through pendingMessages are the ones markUnsentAsLoss checks later.
            msg.setSendTime(System.currentTimeMillis());
            pendingMessages.add(msg);
        } else {
            ToastUtils.showShortToast("请先输入内容");
        }
    }

    @OnClick
    public void back() {
        hideKeyboard();
        finish();
    }

    @OnClick
    public void clickPangBai() {
        btnPangbai.setBackground(getDrawable(R.drawable.bg_yellow_4_1));
        btnReal.setBackgroundColor(getResources().getColor(R.color.gray5));
        btnRole.setBackground(getDrawable(R.drawable.bg_grey_right_1));
        // Narration uses isRole 2 with flag 3, unlike the other two identities, which both send
        // flag 1.
        isRole = 2;
        msgFlag = 3;
    }

    @OnClick
    public void clickTip() {
        // Fast repeated taps are dropped so that only one hint request is started.
        if(ClickUtils.isFastClick()){
            return;
        }
        if(!appHelper.isShowing()){
            appHelper.setMessage("正在处理");
            appHelper.show();
        }
        // The input shows a placeholder while the hint is requested; the success branch below only
        // reports errors, and the box changes again only when a flag-13 socket message reaches
        // handleIncomingMessage.
        fillInput("处理中……");
        Map<String, Object> param = new HashMap<>();
        param.put("tid", cityCosTalk.getTid());
        param.put("userid", UserPrefs.getUser().getUserid());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(param));
        retrofit.create(AiTalkApi.class).getCosTip(body).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable e1) {
                if(appHelper != null){
                    appHelper.dismiss();
                }
                ToastUtils.showShortToast("似乎出了点问题");
                // Failures save the exception message, prefixed with tag, under "errorInfo" and
                // set "isErrorSend" to false; reportUser, toDel and loadMessages follow the same
                // pattern.
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", tag + ":" + e1.getMessage());
            }

            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if(appHelper != null){
                    appHelper.dismiss();
                }
                BaseResponse<String> body = response.body();
                if (body == null) {
                    return;
                }
                if (!body.isOk()) {
                    ToastUtils.showShortToast(body.getMsg());
                    return;
                }
            }
        });
    }

    @OnClick
    public void toReal() {
        btnPangbai.setBackground(getDrawable(R.drawable.bg_grey_left4));
        btnReal.setBackgroundColor(getResources().getColor(R.color.color));
        btnRole.setBackground(getDrawable(R.drawable.bg_grey_right_1));
        isRole = 0;
        msgFlag = 1;
    }


    @OnClick
    public void toRole() {
        btnPangbai.setBackground(getDrawable(R.drawable.bg_grey_left4));
        btnReal.setBackgroundColor(getResources().getColor(R.color.gray5));
        btnRole.setBackground(getDrawable(R.drawable.bg_grey_right4));
        isRole = 1;
        msgFlag = 1;
    }

    @OnClick
    public void toShowDialog() {
        // The three items map in order to the callbacks below: leave the thread through toDel,
        // report after a confirmation dialog, and urge a reply through fetchCoinInfo followed by
        // the coin dialog.
        ThreeItemDialog dialog = new ThreeItemDialog();
        dialog.show(this, "退戏", "举报", "催回戏");
        dialog.setItemOneCallback(new ThreeItemDialog.ItemOneCallback() {
            @Override
            public void onClick() {
                toDel();
            }
        });
        dialog.setItemTwoCallback(new ThreeItemDialog.ItemTwoCallback() {
            @Override
            public void onClick() {
                AlertDialog.Builder builder = new AlertDialog.Builder(ActionCosDetailActivity.this);
                builder.setTitle("提示");
                builder.setIcon(R.mipmap.app_icon);
                builder.setMessage("确认举报该用户？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        reportUser();
                        dialogInterface.dismiss();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.create().show();
            }
        });
        dialog.setItemThreeCallback(new ThreeItemDialog.ItemThreeCallback() {
            @Override
            public void onClick() {
                fetchCoinInfo();
            }
        });
    }

    @OnClick
    public void toUserPage() {
        Intent intent = new Intent(this, UserPageActvity.class);
        // Opens the profile of the other participant, identified by the thread's useridTo.
        intent.putExtra("useridTo", cityCosTalk.getUseridTo());
        startActivity(intent);
    }

    @OnClick
    public void toKuohao() {
        // Inserts the bracket pair at the cursor and puts the cursor between the two brackets;
        // with the cursor at 5, the brackets land at 5 and 6 and the selection moves to 6.
        int i = etContentPlay.getSelectionStart();
        etContentPlay.getText().insert(i, "【】");
        etContentPlay.setSelection(i + 1);
    }

    // 打开角色创建的视频或图片详情
    private void openContentDetail(CityCosMsg msg) {
        // Passes both the tapped message and the whole thread, so the detail screen gets the role
        // information along with the item.
        Intent intent = new Intent(this, ContentDetailActivity.class);
        intent.putExtra("msgInfo", msg);
        intent.putExtra("cosTalk", cityCosTalk);
        startActivity(intent);
    }

    // 隐藏输入键盘
    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) MyApplication.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        // When nothing has focus, a new View is used so that the hide call still has a view to ask
        // for a window token.
        if (view == null) {
            view = new View(this);
        }
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // 处理ws消息显示
    private void handleIncomingMessage(BaseResponse response) {
        // parseSocketMessage deserializes with BaseResponse<CityCosMsg>, which makes this cast
        // hold; null data means the server sent only a message, which is shown as a toast.
        CityCosMsg serverMsg = (CityCosMsg) response.getData();
        if (serverMsg == null) {
            ToastUtils.showShortToast(response.getMsg());
            return;
        }
        // The socket is shared, so messages whose tid belongs to another thread are ignored here.
        if (serverMsg.getTid().equals(cityCosTalk.getTid())) {
            // 当前的群聊天信息
            if(serverMsg.getFlag() == 13) {
                // 处理建议提示
                fillInput(serverMsg.getContent());
                return;
            }
            boolean comeBack = false;
            // For an echo, the pending copy is marked delivered first so markUnsentAsLoss will not
            // save it; then the list entry is replaced by the server's version, and only that row
            // is refreshed.
            if (!TextUtils.isEmpty(serverMsg.getClientid())) {
                // 已发送的消息标记为送达
                for (CityCosMsg msg : pendingMessages) {
                    if (serverMsg.getClientid().equals(msg.getClientid())) {
                        msg.setMsgSending(false);
                        msg.setMsgLoss(false);
                    }
                }
                for (int i = 0; i < messages.size(); i++) {
                    CityCosMsg temp = messages.get(i);
                    if (serverMsg.getClientid().equals(temp.getClientid())) {
                        // 确认消息到达
                        serverMsg.setMsgSending(false);
                        serverMsg.setMsgLoss(false);
                        messages.set(i, serverMsg);
                        adapter.notifyItemChanged(i);
                        comeBack = true;
                        break;
                    }
                }
            }
            // Messages that match no local clientid, such as the other participant's messages, are
            // inserted at the top like a new send and follow the same rule for jumping to the
            // newest message.
            if (!comeBack) {
                messages.add(0, serverMsg);
                adapter.notifyItemInserted(0);
                if (!recyclerView.canScrollVertically(1)) {
                    recyclerView.scrollToPosition(0);
                }
            }
        }
    }

    private void postIncomingMessage(BaseResponse response) {
        // Adapter and view changes must happen on the main thread, and parseSocketMessage calls
        // this from a newly started thread.
        runOnUiThread(() -> {
            handleIncomingMessage(response);
        });

    }

    // 删除已发送成功的失败消息
    private void removeLossMessage(CityCosMsg msg) {
        // Reads the thread's stored loss list, drops every entry with the same clientid and writes
        // the rest back; it expects the key to hold a list whose entries have clientids.
        String key = "COS_LOSS_" + cityCosTalk.getTid();
        String cosLoss = WenziPrefs.getWenziString(key);
        List<CityCosMsg> lossList = JSON.parseArray(cosLoss, CityCosMsg.class);
        Iterator<CityCosMsg> iterator = lossList.iterator();
        while (iterator.hasNext()) {
            CityCosMsg temp = iterator.next();
            if (temp.getClientid().equals(msg.getClientid())) {
                iterator.remove();
            }
        }
        WenziPrefs.putWenziString(key, JSON.toJSONString(lossList));
    }

    // 已发送、等待确认的消息
    private List<CityCosMsg> pendingMessages = new ArrayList<>();
    /**
     * Called from onDestroy: each message still marked as sending becomes a loss and is persisted,
     * so a later visit shows it again with the resend tip.
     */
    private void markUnsentAsLoss() {
        for (CityCosMsg msg : pendingMessages) {
            if (msg.isMsgSending()) {
                msg.setMsgSending(false);
                msg.setMsgLoss(true);
                saveLossMessage(msg);
            }
        }
    }

    // 存储失败消息
    private void saveLossMessage(CityCosMsg msg) {
        // Appends to the JSON array stored under "COS_LOSS_<tid>" and creates the array when the
        // key is empty; if [A] is stored, saving B writes [A, B], so the list is oldest first.
        String key = "COS_LOSS_" + msg.getTid();
        String cosLoss = WenziPrefs.getWenziString(key);
        if (TextUtils.isEmpty(cosLoss)) {
            List<CityCosMsg> list = new ArrayList<>();
            list.add(msg);
            WenziPrefs.putWenziString(key, JSON.toJSONString(list));
        } else {
            List<CityCosMsg> lossList = JSON.parseArray(cosLoss, CityCosMsg.class);
            lossList.add(msg);
            WenziPrefs.putWenziString(key, JSON.toJSONString(lossList));
        }
    }

    // 重新发送消息
    private void resendMessage(final CityCosMsg msg) {
        // 重新生成clientId
        final String oldClientId = msg.getClientid();
        msg.setClientid(ClickUtils.generateClientId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(msg));
        retrofit.create(ActionCosApi.class).addLossMsg(body).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                BaseResponse<String> body = response.body();
                if (body == null || !body.isOk()) {
                    return;
                }
                String newClientId = msg.getClientid();
                msg.setClientid(oldClientId);
                removeLossMessage(msg);
                msg.setClientid(newClientId);
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                // On failure the old clientid comes back and the message is flagged as lost again,
                // so the stored entry and the on-screen copy still match.
                msg.setClientid(oldClientId);
                msg.setMsgLoss(true);
                msg.setMsgSending(false);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void sendSocketMessage(SocketMessage message) {
        if (socket == null) {
            this.socket = WebSocketClient.getInstance(BaseConstants.wsUrl());
        }
        // A reconnect is requested when the state is not Open, and the send follows at once in
        // either case.
        if (socket.getState() != WebSocketState.Open) {
            socket.reconnect();
        }
        socket.send(new Gson().toJson(message));
        // Clearing the input here means every send made through this method empties the box,
        // whether or not the socket was open.
        etContentPlay.setText("");
    }

    private void loadLossMessages() {
        // Stored losses are merged only into the first page, so they appear once, among the newest
        // rows.
        if (pageNum > 1) {
            return;
        }
        String key = "COS_LOSS_" + cityCosTalk.getTid();
        String cosLoss = WenziPrefs.getWenziString(key);
        if (TextUtils.isEmpty(cosLoss)) {
            return;
        }
        // The stored list is oldest first; reversing it and inserting at index 0 puts the latest
        // loss on top, so stored [A, B] becomes B, A, followed by the server messages.
        List<CityCosMsg> list = JSON.parseArray(cosLoss, CityCosMsg.class);
        Collections.reverse(list);
        messages.addAll(0, list);
    }

    private void sendSocketType(int type) {
        // Sends a SocketMessage of the given type with no data; onResume sends 8 and onDestroy
        // sends 9.
        if (UserPrefs.getUser() == null) return;
        SocketMessage message = new SocketMessage();
        message.setSenderId(UserPrefs.getUser().getUserid());
        message.setReceiverId(cityCosTalk.getTid());
        message.setType(type);
        socket.send(new Gson().toJson(message));
    }

    // 填充输入框内容
    private void fillInput(String content) {
        // Replaces the whole input text rather than inserting at the cursor, then moves focus to
        // the box.
        etContentPlay.setText(content);
        etContentPlay.requestFocus();
    }

    // 发送消息失败弹框提示
    private void showResendDialog(CityCosMsg msg, int po) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ActionCosDetailActivity.this);
        builder.setTitle("提示");
        builder.setIcon(R.mipmap.app_icon);
        builder.setMessage("重新发送消息？");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The resend runs asynchronously, so the row is shown as normal at once;
                // resendMessage's failure callback sets the loss flag again and refreshes the
                // whole list.
                resendMessage(msg);
                dialogInterface.dismiss();
                msg.setMsgLoss(false);
                msg.setMsgSending(false);
                adapter.notifyItemChanged(po);
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // Discarding deletes the message from storage and from the screen; it stays in
                // pendingMessages but is no longer marked as sending, so it is not saved again.
                removeLossMessage(msg);
                msg.setMsgLoss(false);
                msg.setMsgSending(false);
                messages.remove(po);
                adapter.notifyItemRemoved(po);
            }
        });
        builder.create().show();
    }

    // 举报
    public void reportUser() {
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在处理");
            appHelper.show();
        }
        Map<String, Object> param = new HashMap<>();
        // Only the thread tid is sent; the server's message is shown as a toast whether or not it
        // reports success.
        param.put("tid", cityCosTalk.getTid());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(param));
        retrofit.create(ActionCosApi.class).setJuBao(body).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable e1) {
                if(appHelper != null){
                    appHelper.dismiss();
                }
                ToastUtils.showShortToast("似乎出了点问题");
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", tag + ":" + e1.getMessage());
            }

            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if(appHelper != null){
                    appHelper.dismiss();
                }
                BaseResponse<String> body = response.body();
                if (body == null) {
                    return;
                }
                ToastUtils.showShortToast(body.getMsg());
            }
        });
    }

    // 打赏剧本币催回戏
    public void rewardCoin(int coin) {
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在加载");
            appHelper.show();
        }

        // The reward targets the other participant (useridTo), is tied to this thread through
        // actionId, and uses NotifyType.Item6's code as the action type; the sender's identity
        // comes from UserPrefs.
        RewardInfo rewardInfo = new RewardInfo();
        rewardInfo.setActionId(cityCosTalk.getTid());
        rewardInfo.setActionType(NotifyType.Item6.getCode());
        rewardInfo.setCoin(coin);
        rewardInfo.setNickname(UserPrefs.getUser().getNickname());
        rewardInfo.setPhoto(UserPrefs.getUser().getAvatarurl());
        rewardInfo.setUserid(UserPrefs.getUser().getUserid());
        rewardInfo.setUseridTo(cityCosTalk.getUseridTo());

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(rewardInfo));
        retrofit.create(CoinApi.class).addCoinReward(body).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                ToastUtils.showShortToast("似乎出了点问题");
                if(appHelper != null){
                    appHelper.dismiss();
                }
            }

            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if(appHelper != null){
                    appHelper.dismiss();
                }
                BaseResponse<String> base = response.body();
                if (base == null) {
                    return;
                }
                // The server message is shown as a toast for both success and rejection; nothing
                // on screen changes.
                ToastUtils.showShortToast(base.getMsg());
            }
        });
    }

    public void fetchCoinInfo() {
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在加载");
            appHelper.show();
        }

        // Requests the current user's coin information; the confirmation dialog opens only when
        // the response is ok, and otherwise the server message is shown.
        Map<String, Object> param = new HashMap<>();
        param.put("userid", UserPrefs.getUser().getUserid());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(param));
        retrofit.create(CoinApi.class).getInfo(body).enqueue(new Callback<BaseResponse<CoinInfoVo>>() {
            @Override
            public void onFailure(Call<BaseResponse<CoinInfoVo>> call, Throwable t) {
                if(appHelper != null){
                    appHelper.dismiss();
                }
            }

            @Override
            public void onResponse(Call<BaseResponse<CoinInfoVo>> call, Response<BaseResponse<CoinInfoVo>> response) {
                if(appHelper != null){
                    appHelper.dismiss();
                }
                BaseResponse<CoinInfoVo> body = response.body();
                if (body == null) {
                    return;
                }
                if (body.isOk()) {
                    CoinInfoVo coinInfo = body.getData();
                    showNotEnoughCoinDialog(coinInfo.getMagic());
                } else {
                    ToastUtils.showShortToast(body.getMsg());
                }
            }
        });
    }

    public void initView() {
        // The activity has to be started with this serializable extra, because every later step
        // dereferences cityCosTalk.
        cityCosTalk = (CityCosTalk) getIntent().getSerializableExtra("cityCosTalk");
        title.setText(cityCosTalk.getNicknameTo());
        rlNavTitle.setBackgroundColor(getResources().getColor(R.color.bg));
        StatusBarUtil.setColor(this, getResources().getColor(R.color.bg));

        etContentPlay.setHint("当前身份：" + cityCosTalk.getRoleNickname());

        // A reversed layout with stackFromEnd draws position 0 at the bottom, so the newest
        // message sits next to the input box and older pages extend upward.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, true);
        layoutManager.setStackFromEnd(true);

        recyclerView.setLayoutManager(layoutManager);
        adapter = new ActionCosAdapter(R.layout.item_action_cos, messages);
        recyclerView.setAdapter(adapter);
        // The adapter fires this when the oldest end is reached; the page advances only if the
        // last response said more pages exist, and otherwise the footer is set to its end state.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (canLoadMore) {
                    canLoadMore = false;
                    pageNum++;
                    loadMessages();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);

        // Only a keyboard appearing is handled: the list scrolls by the reported height so recent
        // rows stay visible above it.
        keyboardLayout.setKeyboardListener(new KeyboardLayout.KeyboardListener() {
            @Override
            public void onKeyboardChanged(boolean visible, int height) {
                // 在这里处理键盘状态变化事件
                if (visible) {
                    // 键盘弹起，可以在这里移动视图
                    keyboardHeight = height;
                    recyclerView.scrollBy(0, keyboardHeight);
                }
            }
        });

        // The only extra view is a footer, so the adapter position is also the index into
        // messages.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                CityCosMsg msg = messages.get(position);
                switch (view.getId()) {
                    case R.id.item:
                        openContentDetail(msg);
                        break;
                    case R.id.right_loss_tip:
                        showResendDialog(msg, position);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public void loadMessages() {
        // The body holds the current pageNum, a fixed pageSize of 20 and the thread tid.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("tid", cityCosTalk.getTid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        retrofit.create(ActionCosApi.class).getMsgList(body).enqueue(new Callback<BaseResponse<PageInfo<CityCosMsg>>>() {
            @Override
            public void onFailure(Call<BaseResponse<PageInfo<CityCosMsg>>> call, Throwable e1) {
                // Failure re-enables loading; for later pages the increment is undone and the
                // adapter shows a load-more failure, so the next attempt asks for the same page.
                canLoadMore = true;
                if (pageNum > 1) {
                    pageNum--;
                    adapter.loadMoreFail();
                }
                ToastUtils.showShortToast("似乎出了点问题");
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", tag + ":" + e1.getMessage());
            }

            @Override
            public void onResponse(Call<BaseResponse<PageInfo<CityCosMsg>>> call, Response<BaseResponse<PageInfo<CityCosMsg>>> response) {
                BaseResponse<PageInfo<CityCosMsg>> body = response.body();
                if (body == null) {
                    return;
                }
                if (body.isOk()) {
                    // Page 1 replaces the whole list, including any local or lost entries;
                    // loadLossMessages adds the stored losses back below.
                    if (pageNum == 1) {
                        messages.clear();
                        adapter.notifyDataSetChanged();
                    }
                    PageInfo<CityCosMsg> pageInfo = body.getData();
                    List<CityCosMsg> list = pageInfo.getList();
                    if (list.size() > 0) {
                        // Drops any incoming message whose mid is already shown; live inserts
                        // shift the server's pages, so with two live arrivals, page 2 begins with
                        // two rows already on screen, and those are removed.
                        Iterator<CityCosMsg> iterator = list.iterator();
                        while (iterator.hasNext()) {
                            CityCosMsg msgNew = iterator.next();
                            for (CityCosMsg msg : messages) {
                                if (msgNew.getMid().equals(msg.getMid())) {
                                    iterator.remove();
                                    break;
                                }
                            }
                        }
                        messages.size();
                        messages.addAll(list);
                        // 加载失败的信息
                        loadLossMessages();
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty page rolls pageNum back, so the next load asks for the same
                        // page number.
                        pageNum--;
                    }

                    // hasNextPage sets both canLoadMore and the adapter's load-more footer state.
                    if (pageInfo.isHasNextPage()) {
                        canLoadMore = true;
                        adapter.loadMoreComplete();
                    } else {
                        canLoadMore = false;
                        adapter.loadMoreEnd();
                    }
                } else {
                    pageNum--;
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views are bound before initView uses them, and initView sets
        // cityCosTalk and adapter before loadMessages and addHeaderView read them; EventBus
        // registration comes last.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_cos_detail);
        ButterKnife.bind(this);
        initView();

        loadMessages();
        addHeaderView();
        markRead();
        EventBusUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        // Sends type 9 to the server, persists unconfirmed sends as losses, and then stops
        // receiving socket events.
        super.onDestroy();
        sendSocketType(9);
        markUnsentAsLoss();
        EventBusUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCome(TaggedValue taggedValue) {
        // Only code 31 carries raw socket text; it is delivered on the main thread and passed on
        // for parsing.
        if (taggedValue.getCode() == 31) {
            String webSocketMsg = (String) taggedValue.getData();
            parseSocketMessage(webSocketMsg);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Takes the shared client again on every resume and announces the thread with type 8.
        socket = WebSocketClient.getInstance(BaseConstants.wsUrl());
        sendSocketType(8);
    }

    public void addHeaderView() {
        // The thread's topic content is added as a footer; with the reversed layout it appears at
        // the top, above the oldest message, and onCreate adds it only once.
        View view = LayoutInflater.from(this).inflate(R.layout.view_world_new_role_header, null);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        TextView tvFirst = view.findViewById(R.id.first);
        tvFirst.setText(cityCosTalk.getTopicContent());
        adapter.addFooterView(view);
    }

    public void toDel() {
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在处理");
            appHelper.show();
        }
        Map<String, Object> param = new HashMap<>();
        param.put("tid", cityCosTalk.getTid());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(param));
        retrofit.create(ActionCosApi.class).deltalk(body).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable e1) {
                if(appHelper != null){
                    appHelper.dismiss();
                }
                ToastUtils.showShortToast("似乎出了点问题");
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", tag + ":" + e1.getMessage());
            }

            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if(appHelper != null){
                    appHelper.dismiss();
                }
                BaseResponse<String> body = response.body();
                if (body == null) {
                    return;
                }
                ToastUtils.showShortToast(body.getMsg());
                // The screen closes only when the server accepts the removal; otherwise the toast
                // alone reports the result.
                if (body.isOk()) {
                    finish();
                }
            }
        });
    }

    public void parseSocketMessage(String webSocketMsg) {
        // 定义响应类型
        Type responseType = new TypeToken<BaseResponse<CityCosMsg>>() {
        }.getType();
        // 自定义解析器
        GsonBuilder builder = new GsonBuilder();
        // Date fields come as epoch-millisecond numbers, so a Date deserializer turns each
        // primitive into a Date; a new Gson is built for each message.
        Gson gson = builder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
            @Override
            public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                return new Date(json.getAsJsonPrimitive().getAsLong());
            }
        }).create();
        BaseResponse<CityCosMsg> cityResponse = gson.fromJson(webSocketMsg, responseType);
        // Responses that are not ok are dropped without feedback; ok ones go through a new thread
        // and runOnUiThread into handleIncomingMessage.
        if (cityResponse.isOk()) {
            new Thread(() -> {
                postIncomingMessage(cityResponse);
            }).start();
        }


    }

    public void markRead() {
        // Sends only the tid; neither the response nor a failure is acted on.
        JSONObject object = new JSONObject();
        try {
            object.put("tid", cityCosTalk.getTid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        retrofit.create(ActionCosApi.class).setRead(body).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                BaseResponse<String> body = response.body();
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {

            }
        });
    }

    public void showNotEnoughCoinDialog(Integer magic) {
        // Confirming always calls rewardCoin with the fixed amount of 10, which matches the amount
        // stated in the dialog text.
        new AlertDialog.Builder(this)
                .setMessage("消耗10个剧本币催这家伙快点回戏")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        rewardCoin(10);
                        dialogInterface.dismiss();
                    }
                })
                .create().show();
    }
}
