/*
 * Shows one script chat session inside a world. It pages the message history from the server into
 * a reversed list, lets the user write as a chosen role or as the narrator, and sends each message
 * over the shared WebSocket client. Outgoing messages appear at once with a sending flag and are
 * kept in sendingList. Socket frames arriving through EventBus code 30 are matched by clientId and
 * replace those local copies. Messages still sending when the screen is destroyed are marked lost
 * and stored in WenziPrefs under a per-session key; the next first-page load merges them back in
 * and offers a resend. onCreate must call initViews first, because it resolves chatSessionInfo and
 * builds the adapters that every later step reads.
 */
package com.quavolor.xjubenapp.juben;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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

import io.reactivex.functions.Function;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.adapter.WorldRoleDetailAdapter;
import com.quavolor.xjubenapp.adapter.WorldRoleMsgAdapter;
import com.quavolor.xjubenapp.api.HomeApi;
import com.quavolor.xjubenapp.api.JuBenApi;
import com.quavolor.xjubenapp.api.RoleApi;
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.common.PicJuBenActivity;
import com.quavolor.xjubenapp.common.WebSocketClient;
import com.quavolor.xjubenapp.layout.EightItemDialog;
import com.quavolor.xjubenapp.layout.RoundedCornersTransform;
import com.quavolor.xjubenapp.layout.KeyboardLayout;
import com.quavolor.xjubenapp.layout.WorldMemberDialog;
import com.quavolor.xjubenapp.login.LoginActivity;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.ChatSession;
import com.quavolor.xjubenapp.model.ChatSessionDetailVo;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.SocketMessage;
import com.quavolor.xjubenapp.model.WorldInfo;
import com.quavolor.xjubenapp.model.WorldNewsMsgInfo;
import com.quavolor.xjubenapp.model.WorldNewsRoleVo;
import com.quavolor.xjubenapp.model.WorldRoleInfo;
import com.quavolor.xjubenapp.model.WorldVo;
import com.quavolor.xjubenapp.newworld.WorldDetailActivity;
import com.quavolor.xjubenapp.newworld.WorldJoinActivity;
import com.quavolor.xjubenapp.newworld.WorldMemDetailActivity;
import com.quavolor.xjubenapp.tools.ClickUtils;
import com.quavolor.xjubenapp.tools.EventBusUtils;
import com.quavolor.xjubenapp.tools.FilePathUtils;
import com.quavolor.xjubenapp.tools.PermissionHelper;
import com.quavolor.xjubenapp.tools.TaggedValue;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.chad.library.adapter.base.BaseQuickAdapter;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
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

public class RoleNewsDetailActivity extends BaseActivity {
    private final String TAG = RoleNewsDetailActivity.class.getSimpleName();
    /**
     * Session being shown. Its sid is the nid of every message request and the receiver of every
     * socket message, and its refId is the world id. initViews sets it, either from the intent or
     * built from a WorldNewsRoleVo.
     */
    private ChatSessionDetailVo chatSessionInfo;
    /**
     * Filled only by the loadWorldInfo response, so it stays null until that request returns.
     * fetchRoleList, the role picker, openPicViewer and the delete permission check all handle the
     * null case.
     */
    private WorldInfo worldInfo;

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.ll_topic)
    LinearLayout llTopic;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.cos_title)
    LinearLayout cosTitle;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.ll_msg)
    LinearLayout llMsg;
    @BindView(R.id.ll_pic)
    LinearLayout llPic;
    @BindView(R.id.ll_at)
    LinearLayout llAt;
    @BindView(R.id.ll_join)
    LinearLayout llJoin;
    @BindView(R.id.ll_right1)
    LinearLayout llRight1;
    @BindView(R.id.world_pic)
    ImageView worldPic;
    @BindView(R.id.ll_group_detail)
    LinearLayout llGroupDetail;
    @BindView(R.id.ll_top)
    RelativeLayout llTop;
    @BindView(R.id.et_content_play)
    EditText etContentPlay;
    @BindView(R.id.btn_news_comment2)
    Button btnNewsComment2;
    @BindView(R.id.ll_comment)
    RelativeLayout llComment;
    @BindView(R.id.tv_content_to)
    TextView tvContentTo;
    @BindView(R.id.rl_content_to)
    RelativeLayout rlContentTo;
    @BindView(R.id.rl_say_right2)
    RelativeLayout rlSayRight2;
    @BindView(R.id.keyboard_layout)
    KeyboardLayout keyboardLayout;
    @BindView(R.id.kuohuo)
    RelativeLayout kuohuo;
    @BindView(R.id.ll_role)
    RelativeLayout llRole;
    @BindView(R.id.rl_nav_title)
    RelativeLayout rlNavTitle;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.iv_func)
    ImageView ivFunc;
    @BindView(R.id.recycler_view1)
    RecyclerView recyclerView1;

    /**
     * msgAdapter draws msgList. roleDetailAdapter draws roleList and holds the selected role
     * position that addComment and saveRolePic read.
     */
    private WorldRoleMsgAdapter msgAdapter;
    private WorldRoleDetailAdapter roleDetailAdapter;

    /**
     * Newest first: index 0 is the latest message and, with the reversed layout, is drawn at the
     * bottom. Sends and socket frames insert at 0, and older pages are appended at the end.
     */
    private List<WorldNewsMsgInfo> msgList = new ArrayList<>();
    /**
     * Set from the page's hasNextPage and cleared while the next page is requested. Repeated
     * load-more callbacks during one request therefore only end the load-more view instead of
     * skipping pages.
     */
    private boolean hasMore = false;
    /**
     * One-based page index sent to getRoleMsg. It is incremented before a load-more request and
     * decremented again when the page comes back empty or not ok, so the same page is retried.
     */
    private int pageNum = 1;
    private final int pageSize = 20;

    /**
     * Join state from getWorldState: 1 hides the join button, and any other value shows it.
     */
    private int joinStatus = 0;

    private View headerView;
    /**
     * Roles the user can speak as. Index 0 is a local narrator entry and the server roles follow
     * it. While the list is empty, the send, mention, topic and picture actions refuse to run.
     */
    private final List<WorldRoleInfo> roleList = new ArrayList<>();

    /**
     * Starts at 700 and is replaced by the height the keyboard listener reports each time the
     * keyboard opens.
     */
    private int keyboardHeight = 700;

    /**
     * Message being replied to. While set, the send carries its mid and content, and a coin vote
     * needs it as the recipient. A send or toCloseReply clears it.
     */
    private WorldNewsMsgInfo replyTarget;
    /**
     * Server path returned by uploadImage and posted by saveRolePic for the selected role.
     */
    private String picUrl = "";
    private String tempText = "";
    private ArrayList<String> picPaths = new ArrayList<>();
    private boolean picReady = false;

    /**
     * Records whether the last gallery pick with request code 1 returned RESULT_OK.
     */
    private boolean picResultOk = false;

    /**
     * Every message sent from this screen, kept after confirmation. markSendingAsLost only acts on
     * entries whose sending flag handleSendResult never cleared.
     */
    private List<WorldNewsMsgInfo> sendingList = new ArrayList<>();
    private WebSocketClient socketClient;

    /**
     * showDetail comes from the isShow extra and decides whether onStartCheck runs
     * checkChatContent. topicMode is flipped by the topic button and reset after each send.
     */
    private boolean showDetail = false;
    private boolean topicMode = false;
    /**
     * rid of the role picked in the mention dialog. It is sent as ridTo only when the text still
     * starts with @, and it is cleared after every send.
     */
    private String atRid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: initViews resolves chatSessionInfo and creates msgAdapter, and
        // addHeaderView, loadWorldInfo and loadRoles all read them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role_news_detail);
        ButterKnife.bind(this);

        initViews();
        addHeaderView();
        loadWorldInfo();
        // The role bar starts visible. loadRoles hides it when no user is logged in or the server
        // returns no roles.
        llRole.setVisibility(View.VISIBLE);
        loadRoles();

        // Registration lets onEventCome receive socket frames posted on the bus. It is undone in
        // onDestroy.
        EventBusUtils.register(this);
        onStartCheck();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Status 7 goes out over the socket, which onResume obtained. Sends still waiting for a
        // server echo are then stored as lost so the next visit to this session shows them with a
        // resend option.
        sendStatus(7);
        markSendingAsLost();
        EventBusUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCome(TaggedValue event) {
        int code = event.getCode();
        // code 30 carries a raw socket message for this chat
        if (code == 30) {
            parseSocketMessage((String) event.getData());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched again on every resume. sendStatus and sendSocketMessage use this field, so both
        // rely on onResume having run at least once.
        socketClient = WebSocketClient.getInstance(BaseConstants.wsUrl());
        sendStatus(6);
        // Loads the current pageNum. After the user has paged back, this refetches that page
        // rather than page 1, and the mid check in loadMessages drops rows already shown.
        loadMessages();
    }

    /**
     * Fetches the logged-in user's roles in this world by userid and wid, then rebuilds roleList
     * with a narrator entry at index 0. An empty result hides the role bar. A failed request or a
     * non-ok body leaves the previous list and bar state unchanged.
     */
    public void loadRoles() {
        if (UserPrefs.getUser() == null) {
            llRole.setVisibility(View.GONE);
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("userid", UserPrefs.getUser().getUserid());
            object.put("wid", chatSessionInfo.getChatSession().getRefId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        retrofit.create(WorldApi.class).getRoleList(requestBody)
                .enqueue(new Callback<BaseResponse<List<WorldRoleInfo>>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<List<WorldRoleInfo>>> call, Response<BaseResponse<List<WorldRoleInfo>>> response) {
                        BaseResponse<List<WorldRoleInfo>> body = response.body();
                        if (body != null) {
                            if (body.isOk()) {
                                List<WorldRoleInfo> data = body.getData();
                                if (data.size() == 0) {
                                    llRole.setVisibility(View.GONE);
                                } else {
                                    llRole.setVisibility(View.VISIBLE);
                                    roleList.clear();
                                    // position 0 is the narrator entry
                                    WorldRoleInfo roleInfo = new WorldRoleInfo();
                                    roleInfo.setRoleName("旁白");
                                    roleList.add(roleInfo);
                                    roleList.addAll(data);
                                    // Index 1 is selected so the first real role is active by
                                    // default. Example: the server returns roles A and B, roleList
                                    // becomes [旁白, A, B], and A is selected.
                                    roleDetailAdapter.setSelectedPosition(1);
                                    roleDetailAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<List<WorldRoleInfo>>> call, Throwable t) {
                    }
                });
    }

    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.btn_news_comment2)
    public void addComment() {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (UserPrefs.getUser() == null) {
            ToastUtils.showShortToast("请先登录");
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }

        if (roleList.size() == 0) {
            ToastUtils.showShortToast("请先选择角色加入异世界");
            return;
        }
        // The selected position indexes roleList directly, so position 0 is the narrator entry
        // built in loadRoles.
        WorldRoleInfo roleInfo = roleList.get(roleDetailAdapter.getSelectedPosition());
        // When the selected role has isAi 10 and the box is empty, the button asks the server
        // through toNpcSay to make that role speak instead of sending text. isFastRequest
        // throttles repeated taps.
        if (roleInfo.getIsAi() != null && roleInfo.getIsAi() == 10 && TextUtils.isEmpty(etContentPlay.getText().toString().trim())) {
            if (ClickUtils.isFastRequest()) {
                ToastUtils.showLongToast("处理中，请稍候");
                return;
            }
            sendAiRequest(roleInfo);
            ToastUtils.showShortToast("发送中");
            return;
        }

        if (!TextUtils.isEmpty(etContentPlay.getText().toString().trim())) {
            if (etContentPlay.getText().toString().trim().length() != 0) {
                if (!validateVote()) {
                    return;
                }

                WorldNewsMsgInfo msgInfo = new WorldNewsMsgInfo();
                msgInfo.setContent(etContentPlay.getText().toString().trim());

                msgInfo.setNid(chatSessionInfo.getChatSession().getSid());
                msgInfo.setUserid(UserPrefs.getUser().getUserid());
                msgInfo.setClientId(ClickUtils.generateClientId());
                // The narrator at position 0 is sent as flag 3 with no role data. Any other
                // position sends flag 1 with that role's rid, name and photo, and a role without a
                // photo blocks the send.
                if (roleDetailAdapter.getSelectedPosition() == 0) {
                    msgInfo.setFlag(3);
                } else {
                    msgInfo.setFlag(1);
                    msgInfo.setRid(roleInfo.getRid());
                    msgInfo.setRoleNickname(roleInfo.getRoleName());
                    msgInfo.setRolePhoto(roleInfo.getRolePhoto());
                    if (TextUtils.isEmpty(roleInfo.getRolePhoto())) {
                        ToastUtils.showShortToast("请先设置角色头像");
                        return;
                    }
                }

                // A reply stores the target's mid and content, and the sent text is prefixed with
                // @ and the target role's nickname.
                if (replyTarget != null) {
                    msgInfo.setMidTo(replyTarget.getMid());
                    msgInfo.setContentTo(replyTarget.getContent());
                    msgInfo.setContent("@" + replyTarget.getRoleNickname() + " " + etContentPlay.getText().toString().trim());
                }

                // Topic mode re-reads the box and may split the first line off as the topic. A
                // rejected topic returns here with the text still in the box.
                if (topicMode) {
                    if (!parseTopicContent(msgInfo)) {
                        return;
                    }
                }

                if (!TextUtils.isEmpty(atRid)) {
                    applyAtTarget(msgInfo);
                }

                // Wrapped as socket message type 2 addressed to the session sid, with the message
                // JSON as data. sendSocketMessage also empties the input box.
                SocketMessage msg = new SocketMessage();
                msg.setSenderId(UserPrefs.getUser().getUserid());
                msg.setReceiverId(chatSessionInfo.getChatSession().getSid());
                msg.setType(2);
                msg.setData(new Gson().toJson(msgInfo));

                sendSocketMessage(msg);
                replyTarget = null;
                rlContentTo.setVisibility(View.GONE);

                // The local copy is shown at once with the sending flag. handleSendResult clears
                // that flag when a socket frame carries the same clientId.
                msgInfo.setMsgSending(true);

                // Below 10 rows the whole list is redrawn; otherwise only the inserted row at 0 is
                // announced.
                if (msgList.size() < 10) {
                    msgList.add(0, msgInfo);
                    msgAdapter.notifyDataSetChanged();
                } else {
                    msgList.add(0, msgInfo);
                    msgAdapter.notifyItemInserted(0);
                }

                // canScrollVertically(1) is false when the view already sits at the newest end of
                // the reversed list. Only then does the view jump to the new message, so a user
                // reading older history stays where they are.
                if (!recyclerView.canScrollVertically(1)) {
                    recyclerView.scrollToPosition(0);
                }
                // The send time and the sendingList entry let markSendingAsLost find this message
                // if no echo arrives before the screen closes.
                msgInfo.setSendTime(System.currentTimeMillis());
                this.sendingList.add(msgInfo);
                // Topic and mention state apply to one send only.
                topicMode = false;
                atRid = "";
            } else {
                ToastUtils.showShortToast("请先输入内容");
            }
        } else {
            ToastUtils.showShortToast("请先输入内容");
        }
    }

    /**
     * Uploads one image file as the multipart field "file". On success, the returned path goes
     * into picUrl and saveRolePic posts it to the session; otherwise the server message is
     * toasted. The progress dialog is shown before the call and dismissed in both callbacks.
     */
    public void uploadPic(File imgFile) {
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在处理");
            appHelper.show();
        }
        if (imgFile == null) {
            return;
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), imgFile);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", imgFile.getName(), requestBody);
        retrofit.create(HomeApi.class).uploadImage(filePart)
                .enqueue(new Callback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                        if (appHelper != null) {
                            appHelper.dismiss();
                        }

                        BaseResponse<String> body = response.body();
                        if (body != null) {
                            if (body.isOk()) {
                                RoleNewsDetailActivity.this.picUrl = body.getData();
                                saveRolePic();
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

    /**
     * Posts picUrl as a picture for the selected role in this session, sending nid, roleid and
     * pic. It runs only after uploadPic succeeds, so picUrl always holds the latest upload.
     */
    public void saveRolePic() {
        WorldRoleInfo roleInfo = roleList.get(roleDetailAdapter.getSelectedPosition());
        JSONObject object = new JSONObject();
        try {
            object.put("nid", chatSessionInfo.getChatSession().getSid());
            object.put("roleid", roleInfo.getRid());
            object.put("pic", picUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        retrofit.create(JuBenApi.class).sendImage(requestBody)
                .enqueue(new Callback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                        BaseResponse<String> body = response.body();
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<String>> call, Throwable t) {

                    }
                });
    }

    @OnClick(R.id.ll_at)
    public void clickAt() {
        if (roleList.size() == 0) {
            ToastUtils.showShortToast("请先加入异世界");
            return;
        }
        fetchRoleList();
    }

    @OnClick(R.id.ll_join)
    public void clickJoin() {
        if (UserPrefs.getUser() == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        Intent intent = new Intent(this, WorldJoinActivity.class);
        intent.putExtra("worldInfo", worldInfo);
        startActivity(intent);
    }

    @OnClick(R.id.ll_pic)
    public void clickPic() {
        if (roleList.size() == 0) {
            ToastUtils.showShortToast("请先加入异世界");
            return;
        }
        pickImage();
    }

    /**
     * Asks for storage permission, then opens the gallery with request code 1, which
     * onActivityResult handles. A denial shows an explanation dialog whose confirm button retries
     * through requestPickImage.
     */
    public void pickImage() {
        PermissionHelper pHelper = PermissionHelper.from(this);
        pHelper.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionHelper.PermissionResultCallback() {
            @Override
            public void onDenied(List<String> deniedPermsList) {
                showPermissionDialog(pHelper, 1);
            }

            @Override
            public void onGranted() {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * Second permission attempt, made from the explanation dialog. rt becomes the request code, so
     * it must stay 1 for onActivityResult to pick the image up. A second denial only shows a
     * toast.
     */
    private void requestPickImage(PermissionHelper pHelper, int rt) {
        pHelper.requestPermissionWithRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionHelper.PermissionCallback() {
            @Override
            public void onDenied() {
                ToastUtils.showShortToast("没有权限操作");
            }

            @Override
            public void onGranted() {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, rt);
            }

            @Override
            public void onShowRationale(List<String> allowedList, List<String> deniedList) {

            }
        });
    }

    /**
     * Explains why gallery access is needed before asking again. Cancel dismisses the dialog and
     * nothing else happens.
     */
    private void showPermissionDialog(PermissionHelper pHelper, int rt) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("相册权限提示");
        builder.setIcon(R.mipmap.app_icon);
        builder.setMessage("您正在使用相册权限，该功能是用于图片上传，请同意权限申请。");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                requestPickImage(pHelper, rt);
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    @OnClick(R.id.ll_topic)
    public void clickTopic() {
        if (roleList.size() == 0) {
            ToastUtils.showShortToast("请先加入异世界");
            return;
        }
        topicMode = !topicMode;
        int index = etContentPlay.getSelectionStart();
        etContentPlay.getText().insert(index, "#");
        etContentPlay.setSelection(index + 1);
    }

    /**
     * Called from the avatar taps in the message list. It shows the quoted content above the input
     * until a send or toCloseReply clears it.
     */
    public void setReplyTarget(WorldNewsMsgInfo msgInfo) {
        this.replyTarget = msgInfo;
        rlContentTo.setVisibility(View.VISIBLE);
        tvContentTo.setText(msgInfo.getContent());
    }

    /**
     * Asks the server to produce a line for an AI role in this session, sending its rid and the
     * session nid. Only a non-ok answer is reported. The message itself is not added here; it can
     * only reach the list through the socket or a later reload.
     */
    public void sendAiRequest(WorldRoleInfo roleInfo) {
        Map<String, String> param = new HashMap<>();
        param.put("rid", roleInfo.getRid());
        param.put("nid", chatSessionInfo.getChatSession().getSid());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(param));
        retrofit.create(JuBenApi.class).toNpcSay(requestBody)
                .enqueue(new Callback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                        BaseResponse<String> body = response.body();
                        if (body != null) {
                            if (!body.isOk()) {
                                ToastUtils.showLongToast(body.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<String>> call, Throwable t) {

                    }
                });
    }

    @OnClick(R.id.ll_group_detail)
    public void toDetail() {
        if (UserPrefs.getUser() == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }

        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在加载");
            appHelper.show();
        }
        JSONObject object = new JSONObject();
        try {
            object.put("wid", chatSessionInfo.getChatSession().getRefId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        retrofit.create(WorldApi.class).getWorldDetail(requestBody)
                .enqueue(new Callback<BaseResponse<WorldInfo>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<WorldInfo>> call, Response<BaseResponse<WorldInfo>> response) {
                        if (appHelper != null) {
                            appHelper.dismiss();
                        }
                        BaseResponse<WorldInfo> body = response.body();
                        if (body != null) {
                            if (body.isOk()) {
                                WorldInfo worldInfo = body.getData();
                                Intent intent = new Intent(RoleNewsDetailActivity.this, WorldDetailActivity.class);
                                intent.putExtra("worldInfo", worldInfo);
                                startActivity(intent);
                            } else {
                                ToastUtils.showShortToast(body.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<WorldInfo>> call, Throwable t) {
                        if (appHelper != null) {
                            appHelper.dismiss();
                        }
                    }
                });
    }

    @OnClick(R.id.kuohuo)
    public void toKuohao() {
        int index = etContentPlay.getSelectionStart();
        etContentPlay.getText().insert(index, "【】");
        etContentPlay.setSelection(index + 1);
    }

    @OnClick(R.id.iv_func)
    public void toFunc() {
        if (UserPrefs.getUser() == null) {
            ToastUtils.showShortToast("请先登录");
            return;
        }

        EightItemDialog dialog = new EightItemDialog();
        dialog.show(this);
        dialog.setItem8Listener(new EightItemDialog.Item8Listener() {
            @Override
            public void onClick() {
                // worldInfo can still be null before loadWorldInfo returns. In that case only the
                // session creator check below can allow deletion.
                if (worldInfo != null && worldInfo.getUserid().equals(UserPrefs.getUser().getUserid())) {
                    showDeleteDialog();
                    return;
                }
                if (chatSessionInfo.getChatSession().getUserid().equals(UserPrefs.getUser().getUserid())) {
                    showDeleteDialog();
                    return;
                }
                ToastUtils.showShortToast("仅支持异主、剧本创建者操作");
            }
        });
        dialog.setItem10Listener(this::quitWorldAction);
        dialog.setItem11Listener(new EightItemDialog.Item11Listener() {
            @Override
            public void onClick() {
                if (roleList.size() == 0) {
                    ToastUtils.showShortToast("请先加入异世界");
                    return;
                }
                pickImage();
            }
        });
        dialog.setItem13Listener(this::onFetchRoles);
        dialog.setItem14Listener(this::onCheckContent);
    }

    private void quitWorldAction() {
        quitWorld();
    }

    private void onFetchRoles() {
        fetchRoleList();
    }

    private void onCheckContent() {
        checkChatContent();
    }

    /**
     * Cancels the user's follow of this session by nid and userid, always toasts the server
     * message, and closes the screen on success.
     */
    public void quitWorld() {
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在加载");
            appHelper.show();
        }
        Map<String, String> param = new HashMap<>();
        param.put("nid", chatSessionInfo.getChatSession().getSid());
        param.put("userid", UserPrefs.getUser().getUserid());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(param));
        retrofit.create(JuBenApi.class).toFollowCancel(requestBody)
                .enqueue(new Callback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                        if (appHelper != null) {
                            appHelper.dismiss();
                        }
                        BaseResponse<String> body = response.body();
                        if (body != null) {
                            ToastUtils.showShortToast(body.getMsg());
                            if (body.isOk()) finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                        if (appHelper != null) {
                            appHelper.dismiss();
                        }
                        ToastUtils.showShortToast("似乎出了点问题");
                    }
                });
    }

    /**
     * Loads every role in the world, not only the user's own, and shows them in the bottom picker.
     * It needs worldInfo for the wid, so it refuses until loadWorldInfo has returned.
     */
    public void fetchRoleList() {
        if (worldInfo == null) {
            ToastUtils.showShortToast("正在处理，请稍后重试");
            return;
        }
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在处理");
            appHelper.show();
        }

        JSONObject object = new JSONObject();
        try {
            object.put("wid", worldInfo.getWid());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        retrofit.create(RoleApi.class).getAllRoleInWorld(requestBody)
                .enqueue(new Callback<BaseResponse<List<WorldRoleInfo>>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<List<WorldRoleInfo>>> call, Response<BaseResponse<List<WorldRoleInfo>>> response) {
                        if (appHelper != null) {
                            appHelper.dismiss();
                        }
                        BaseResponse<List<WorldRoleInfo>> body = response.body();
                        if (body != null) {
                            if (body.isOk()) {
                                List<WorldRoleInfo> data = body.getData();
                                showRolePicker(data);
                            } else {
                                ToastUtils.showShortToast(body.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<List<WorldRoleInfo>>> call, Throwable t) {
                        if (appHelper != null) {
                            appHelper.dismiss();
                        }
                    }
                });
    }

    /**
     * Parses one socket frame as a BaseResponse wrapping a single WorldNewsMsgInfo, using a custom
     * Date deserializer. Only ok frames go on: a short thread hands the result back to the UI
     * thread through runOnUiThread, where msgList may be touched.
     */
    public void parseSocketMessage(String text) {
        Type type = new com.google.gson.reflect.TypeToken<BaseResponse<WorldNewsMsgInfo>>() {
        }.getType();
        // dates arrive as epoch milliseconds
        BaseResponse<WorldNewsMsgInfo> body = new GsonBuilder()
                .registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
                    @Override
                    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                        return new Date(json.getAsJsonPrimitive().getAsLong());
                    }
                })
                .create()
                .fromJson(text, type);
        if (body.isOk()) {
            new Thread(() -> postSendResult(body)).start();
        }
    }

    private void postSendResult(BaseResponse<WorldNewsMsgInfo> body) {
        runOnUiThread(() -> handleSendResult(body));
    }

    /**
     * Ignores frames for other sessions. A frame with a clientId matching a local send clears the
     * flags on the sendingList copy and swaps the server version into that row, keeping its
     * position. Every other frame is a new message inserted at index 0.
     */
    private void handleSendResult(BaseResponse<WorldNewsMsgInfo> body) {
        WorldNewsMsgInfo msgInfo = body.getData();
        if (msgInfo.getNid().equals(chatSessionInfo.getChatSession().getSid())) {
            if (!TextUtils.isEmpty(msgInfo.getClientId())) {
                // Updating sendingList too keeps markSendingAsLost from storing a message the
                // server already has.
                for (WorldNewsMsgInfo info : sendingList) {
                    if (msgInfo.getClientId().equals(info.getClientId())) {
                        info.setMsgSending(false);
                        info.setMsgLoss(false);
                    }
                }
                for (int i = 0; i < msgList.size(); i++) {
                    if (msgInfo.getClientId().equals(msgList.get(i).getClientId())) {
                        msgInfo.setMsgSending(false);
                        msgInfo.setMsgLoss(false);
                        // The row is replaced by the server object, so the server's fields, such
                        // as mid, are shown from now on, and the mid check in loadMessages can
                        // match it.
                        msgList.set(i, msgInfo);
                        msgAdapter.notifyItemChanged(i);
                        return;
                    }
                }
            }

            // Example: a message from another member has no matching clientId. It is inserted at
            // 0, and the view follows it only if the user is already at the newest end.
            msgList.add(0, msgInfo);
            msgAdapter.notifyItemInserted(0);
            if (!recyclerView.canScrollVertically(1)) {
                recyclerView.scrollToPosition(0);
            }
        }
    }

    /**
     * Only text starting with 【投币】 is checked. The remainder must be an integer from 2 to 100, a
     * reply target must be set, and the target's user must not be the sender. Example: 【投币】5
     * replying to another user passes, while 【投币】1 fails the lower bound. All other text passes.
     */
    private boolean validateVote() {
        String text = etContentPlay.getText().toString().trim();
        if (text.startsWith("【投币】")) {
            text = text.replace("【投币】", "");
            if (!ClickUtils.isInteger(text)) {
                ToastUtils.showShortToast("请输入整数");
                return false;
            }
            if (replyTarget == null) {
                ToastUtils.showShortToast("请@对方进行投币");
                return false;
            }

            // Safe to convert here because isInteger has already accepted the text.
            int coin = Integer.valueOf(text);
            if (coin > 100) {
                ToastUtils.showShortToast("投币数不能超过100");
                return false;
            }

            if (coin < 2) {
                ToastUtils.showShortToast("投币数不能小于2个");
                return false;
            }

            if (replyTarget.getUserid().equals(UserPrefs.getUser().getUserid())) {
                ToastUtils.showShortToast("不能给自己投币");
                return false;
            }
        }
        return true;
    }

    private void showRolePicker(List<WorldRoleInfo> roleList) {
        WorldMemberDialog dialog = new WorldMemberDialog(this);
        dialog.show();
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = defaultDisplay.getWidth();
        dialog.getWindow().setAttributes(p);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setRoles(roleList);
        dialog.setOnRoleSelectedListener(new WorldMemberDialog.OnRoleSelectedListener() {
            @Override
            public void onRoleSelected(WorldRoleInfo roleInfo) {
                if (worldInfo == null) {
                    ToastUtils.showShortToast("正在加载，请稍候");
                    return;
                }
                dialog.dismiss();
                atRid = roleInfo.getRid();
                // Example: cursor at 3 and role name Ann inserts "@Ann " and moves the cursor to
                // 8.
                int startPos = etContentPlay.getSelectionStart();
                Editable editable = etContentPlay.getText();
                String mention = "@" + roleInfo.getRoleName() + " ";
                editable.insert(startPos, mention);
                etContentPlay.setSelection(startPos + mention.length());
            }
        });
    }

    /**
     * Resolves chatSessionInfo, reads the isShow flag and wires both lists. It must run before the
     * other setup in onCreate, because those steps read the session and the adapters.
     */
    public void initViews() {
        chatSessionInfo = (ChatSessionDetailVo) getIntent().getSerializableExtra("chatSessionInfo");
        if (chatSessionInfo == null) {
            // The script lists hand on the script ("worldNewsRoleInfo"); its session shares its nid.
            WorldNewsRoleVo roleVo = (WorldNewsRoleVo) getIntent().getSerializableExtra("worldNewsRoleInfo");
            ChatSession session = new ChatSession();
            session.setSid(roleVo.getNid());
            session.setRefId(roleVo.getWid());
            session.setUserid(roleVo.getUserid());
            session.setChatTitle(roleVo.getTitle());
            session.setContent(roleVo.getJubenIntro());
            chatSessionInfo = new ChatSessionDetailVo();
            chatSessionInfo.setChatSession(session);
        }
        // Read here and acted on in onStartCheck at the end of onCreate.
        showDetail = getIntent().getBooleanExtra("isShow", false);

        rlNavTitle.setBackgroundColor(getResources().getColor(R.color.bg));
        com.jaeger.library.StatusBarUtil.setColor(this, getResources().getColor(R.color.bg));

        // A reversed layout with stackFromEnd keeps index 0 at the bottom. The newest-first
        // msgList therefore reads like a chat, and older pages load as the user scrolls up.
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this, RecyclerView.VERTICAL, true);
        layoutManager1.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager1);
        msgAdapter = new WorldRoleMsgAdapter(R.layout.item_world_role_msg, msgList);
        recyclerView.setAdapter(msgAdapter);

        keyboardLayout.setKeyboardListener(new KeyboardLayout.KeyboardListener() {
            @Override
            public void onKeyboardChanged(boolean isShowing, int keyboardHeight) {
                if (isShowing) {
                    RoleNewsDetailActivity.this.keyboardHeight = keyboardHeight;
                    recyclerView.scrollBy(0, RoleNewsDetailActivity.this.keyboardHeight);
                }
            }
        });

        msgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastClick()) return;
                if (UserPrefs.getUser() == null) {
                    ToastUtils.showShortToast("请先登录");
                    Intent intent = new Intent(RoleNewsDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                // Rows with flag 4, 5 or 6 ignore all child taps. The switch below routes the
                // other rows by which child view was tapped.
                WorldNewsMsgInfo msgInfo = msgList.get(position);
                if (msgInfo.getFlag() == 5 ||
                        msgInfo.getFlag() == 6 ||
                        msgInfo.getFlag() == 4) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.left_layout1:
                    case R.id.ll_other:
                        openMemberDetail(msgInfo);
                        break;
                    case R.id.image2:
                    case R.id.image1:
                        openPicViewer(msgInfo);
                        break;
                    case R.id.img_user_photo1:
                    case R.id.img_user_photo2:
                        setReplyTarget(msgInfo);
                        break;
                    case R.id.right_layout:
                        openMemberDetail(msgInfo);
                        break;
                    case R.id.pangbai_loss_tip:
                    case R.id.right_loss_tip:
                        // The loss tips appear only on messages flagged as lost. position is
                        // passed on so the dialog can update or remove that row.
                        showResendDialog(msgInfo, position);
                        break;
                }
            }
        });

        msgAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (hasMore) {
                    hasMore = false;
                    pageNum++;
                    loadMessages();
                } else {
                    msgAdapter.loadMoreEnd();
                }
            }
        }, recyclerView);


        // Horizontal role bar. Its adapter holds the selected position that decides which role, or
        // the narrator, sends.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView1.setLayoutManager(manager);
        roleDetailAdapter = new WorldRoleDetailAdapter(this, roleList);
        recyclerView1.setAdapter(roleDetailAdapter);
    }

    /**
     * Yes resends the lost message over HTTP and clears its flags at once. No deletes it from
     * storage and from the list. position was captured when the tip was tapped, so the list must
     * not have shifted since then.
     */
    private void showResendDialog(WorldNewsMsgInfo msgInfo, int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(RoleNewsDetailActivity.this);
        builder.setTitle("提示");
        builder.setIcon(R.mipmap.app_icon);
        builder.setMessage("重新发送消息？");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                resendMsg(msgInfo);
                dialogInterface.dismiss();
                msgInfo.setMsgLoss(false);
                msgInfo.setMsgSending(false);
                msgAdapter.notifyItemChanged(position);
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                removeLossMsg(msgInfo);
                msgInfo.setMsgLoss(false);
                msgInfo.setMsgSending(false);
                msgList.remove(position);
                msgAdapter.notifyItemRemoved(position);
            }
        });
        builder.create().show();
    }

    /**
     * Runs from onDestroy. It marks each send that is still flagged as sending as lost and appends
     * it to storage, so the first page of the next visit shows it with a resend tip.
     */
    private void markSendingAsLost() {
        for (WorldNewsMsgInfo info : this.sendingList) {
            if (info.isMsgSending()) {
                info.setMsgSending(false);
                info.setMsgLoss(true);
                saveLossMsg(info);
            }
        }
    }

    /**
     * Appends to a JSON array stored under JUBEN_LOSS_ plus the message nid, creating the array
     * when nothing is stored yet. Example: for nid 12 the key is JUBEN_LOSS_12, and a second lost
     * message makes the array two entries long.
     */
    private void saveLossMsg(WorldNewsMsgInfo msgInfo) {
        String key = "JUBEN_LOSS_" + msgInfo.getNid();
        String value = WenziPrefs.getWenziString(key);
        if (TextUtils.isEmpty(value)) {
            List<WorldNewsMsgInfo> lossList = new ArrayList<>();
            lossList.add(msgInfo);
            WenziPrefs.putWenziString(key, com.alibaba.fastjson.JSON.toJSONString(lossList));
        } else {
            List<WorldNewsMsgInfo> lossList1 = com.alibaba.fastjson.JSON.parseArray(value, WorldNewsMsgInfo.class);
            lossList1.add(msgInfo);
            WenziPrefs.putWenziString(key, com.alibaba.fastjson.JSON.toJSONString(lossList1));
        }
    }

    private void checkChatContent() {
        if (TextUtils.isEmpty(chatSessionInfo.getChatSession().getContent())) {
        }
    }

    /**
     * Rewrites the stored array without any entry that has the same clientId. The key uses the
     * session sid, which is the nid that saveLossMsg used for messages sent from this screen.
     */
    private void removeLossMsg(WorldNewsMsgInfo msgInfo) {
        String key = "JUBEN_LOSS_" + chatSessionInfo.getChatSession().getSid();

        List<WorldNewsMsgInfo> lossMsgs = com.alibaba.fastjson.JSON.parseArray(WenziPrefs.getWenziString(key), WorldNewsMsgInfo.class);
        Iterator<WorldNewsMsgInfo> iterator = lossMsgs.iterator();
        while (iterator.hasNext()) {
            WorldNewsMsgInfo info = iterator.next();
            if (info.getClientId().equals(msgInfo.getClientId())) {
                iterator.remove();
            }
        }
        WenziPrefs.putWenziString(key, com.alibaba.fastjson.JSON.toJSONString(lossMsgs));
    }

    /**
     * Sends the whole message JSON to addLossMsg over HTTP instead of the socket. The stored copy
     * is removed only on an ok answer, so a failed resend leaves it to reappear on the next
     * first-page load.
     */
    private void resendMsg(WorldNewsMsgInfo msgInfo) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(msgInfo));
        retrofit.create(JuBenApi.class).addLossMsg(requestBody)
                .enqueue(new Callback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                        BaseResponse<String> body = response.body();
                        if (body != null) {
                            if (body.isOk()) {
                                removeLossMsg(msgInfo);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<String>> call, Throwable t) {

                    }
                });
    }

    /**
     * Merges stored lost messages into the first page only. Storage holds them oldest first, so
     * they are reversed and placed at the front, which puts the most recent lost message at index
     * 0. They stay in storage until a resend succeeds or the user declines.
     */
    private void loadLossMsgs() {
        if (pageNum > 1) {
            return;
        }
        String key = "JUBEN_LOSS_" + chatSessionInfo.getChatSession().getSid();
        String value = WenziPrefs.getWenziString(key);
        if (TextUtils.isEmpty(value)) {
            return;
        }
        List<WorldNewsMsgInfo> lossMsgs = com.alibaba.fastjson.JSON.parseArray(value, WorldNewsMsgInfo.class);
        Collections.reverse(lossMsgs);
        msgList.addAll(0, lossMsgs);
    }

    /**
     * Reconnects when the socket is not open, then sends straight away. The input box is emptied
     * whatever the outcome of the send.
     */
    private void sendSocketMessage(SocketMessage msg) {
        if (socketClient.getState() != com.quavolor.xjubenapp.enums.WebSocketState.Open) {
            socketClient.reconnect();
        }
        socketClient.send(new Gson().toJson(msg));
        etContentPlay.setText("");
    }

    /**
     * Requests page pageNum of pageSize messages for the session. Page 1 clears the list first.
     * Returned messages whose mid is already shown are dropped, and the rest are appended at the
     * older end. Stored lost messages are merged in for page 1. An empty page or a non-ok body
     * rolls pageNum back so the next load-more retries the same page.
     */
    public void loadMessages() {
        JSONObject object = new JSONObject();
        try {
            object.put("pageNum", pageNum);
            object.put("pageSize", pageSize);
            object.put("nid", chatSessionInfo.getChatSession().getSid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        retrofit.create(WorldApi.class).getRoleMsg(requestBody)
                .enqueue(new Callback<BaseResponse<PageInfo<WorldNewsMsgInfo>>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<PageInfo<WorldNewsMsgInfo>>> call, Response<BaseResponse<PageInfo<WorldNewsMsgInfo>>> response) {
                        BaseResponse<PageInfo<WorldNewsMsgInfo>> body = response.body();
                        if (body != null) {
                            if (body.isOk()) {
                                if (pageNum == 1) {
                                    msgList.clear();
                                    msgAdapter.notifyDataSetChanged();
                                }
                                List<WorldNewsMsgInfo> list = body.getData().getList();
                                if (list.size() > 0) {
                                    // drop messages already shown
                                    Iterator<WorldNewsMsgInfo> it = list.iterator();
                                    while (it.hasNext()) {
                                        WorldNewsMsgInfo info = it.next();
                                        for (WorldNewsMsgInfo localInfo : msgList) {
                                            if (info.getMid().equals(localInfo.getMid())) {
                                                it.remove();
                                                break;
                                            }
                                        }
                                    }

                                    int start = msgList.size();
                                    msgList.addAll(list);
                                    loadLossMsgs();
                                    msgAdapter.notifyDataSetChanged();
                                } else {
                                    pageNum--;
                                }
                                // hasNextPage decides whether load-more stays active or shows its
                                // end state.
                                if (body.getData().isHasNextPage()) {
                                    hasMore = true;
                                    msgAdapter.loadMoreComplete();
                                } else {
                                    hasMore = false;
                                    msgAdapter.loadMoreEnd();
                                }
                            } else {
                                pageNum--;
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<PageInfo<WorldNewsMsgInfo>>> call, Throwable t) {
                        // A network failure re-enables load-more without changing pageNum.
                        hasMore = true;
                        ToastUtils.showShortToast("似乎出了点问题");
                    }
                });
    }

    /**
     * Fills the intro view with the session content. It must run after initViews, because it needs
     * chatSessionInfo and msgAdapter.
     */
    public void addHeaderView() {
        headerView = LayoutInflater.from(this).inflate(R.layout.view_world_new_role_header, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView textView = (TextView) headerView.findViewById(R.id.first);
        textView.setText(chatSessionInfo.getChatSession().getContent());
        // the list is reversed, so the footer shows at the top
        msgAdapter.addFooterView(headerView);
    }

    /**
     * Opens the single picture of a message. masterUserId is the world owner's id, or "0" while
     * worldInfo is not loaded.
     */
    public void openPicViewer(WorldNewsMsgInfo msgInfo) {
        List<String> imgList = new ArrayList<>();
        imgList.add(msgInfo.getPic());
        Intent intent = new Intent(this, PicJuBenActivity.class);
        intent.putExtra("masterUserId", worldInfo == null ? "0" : worldInfo.getUserid());
        intent.putExtra("msgInfo", msgInfo);
        intent.putExtra("imgList", (ArrayList<String>) imgList);
        startActivity(intent);
    }

    /**
     * Narrator messages (flag 3) open the member page at once without role data. Other messages
     * need a rid: the role's details are fetched first, and the page opens only on an ok answer.
     */
    public void openMemberDetail(WorldNewsMsgInfo msgInfo) {
        if (msgInfo.getFlag() == 3) {
            Intent intent = new Intent(this, WorldMemDetailActivity.class);
            intent.putExtra("worldInfo", worldInfo);
            intent.putExtra("msgInfo", msgInfo);
            intent.putExtra("chatSessionInfo", chatSessionInfo);
            startActivity(intent);
            return;
        }
        if (TextUtils.isEmpty(msgInfo.getRid())) {
            return;
        }
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在加载");
            appHelper.show();
        }
        JSONObject object = new JSONObject();
        try {
            object.put("rid", msgInfo.getRid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        retrofit.create(RoleApi.class).getRoleDetailInfo(requestBody)
                .enqueue(new Callback<BaseResponse<WorldRoleInfo>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<WorldRoleInfo>> call, Response<BaseResponse<WorldRoleInfo>> response) {
                        if (appHelper != null) {
                            appHelper.dismiss();
                        }
                        BaseResponse<WorldRoleInfo> body = response.body();
                        if (body != null) {
                            if (body.isOk()) {
                                WorldRoleInfo roleInfo = body.getData();
                                Intent intent = new Intent(RoleNewsDetailActivity.this, WorldMemDetailActivity.class);
                                intent.putExtra("worldRoleInfo", roleInfo);
                                intent.putExtra("worldInfo", worldInfo);
                                intent.putExtra("msgInfo", msgInfo);
                                intent.putExtra("chatSessionInfo", chatSessionInfo);
                                startActivity(intent);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<WorldRoleInfo>> call, Throwable t) {
                        if (appHelper != null) {
                            appHelper.dismiss();
                        }
                    }
                });
    }

    /**
     * Deletes this script by nid and userid, always toasts the server message, and closes the
     * screen on success. It is reached only through showDeleteDialog after the owner or creator
     * check.
     */
    public void toDel() {
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在加载");
            appHelper.show();
        }

        Map<String, String> param = new HashMap<>();
        param.put("nid", chatSessionInfo.getChatSession().getSid());
        param.put("userid", UserPrefs.getUser().getUserid());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(param));
        retrofit.create(JuBenApi.class).deleteJuBen(requestBody)
                .enqueue(new Callback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                        if (appHelper != null) {
                            appHelper.dismiss();
                        }
                        BaseResponse<String> body = response.body();
                        if (body != null) {
                            ToastUtils.showShortToast(body.getMsg());
                            if (body.isOk()) finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                        if (appHelper != null) {
                            appHelper.dismiss();
                        }
                        ToastUtils.showShortToast("似乎出了点问题");
                    }
                });
    }

    /**
     * Confirmation step before toDel. Cancel only closes the dialog.
     */
    public void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setIcon(R.mipmap.app_icon);
        builder.setMessage("是否删除剧本");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                toDel();
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Uri uri = data.getData();
                    String path = FilePathUtils.getPath(this, uri);
                    File file = new File(path);
                    if (file.exists()) {
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                List<File> list = new ArrayList<>();
                                list.add(file);
                                compressImages(list);
                            }
                        }.start();
                    }
                }
                // Records whether the picker returned RESULT_OK, even when no data or no file came
                // back.
                picResultOk = true;
            } else {
                picResultOk = false;
            }
        }
    }

    /**
     * Compresses each file with Luban on the io scheduler and collects the results. On the main
     * thread, picPaths is replaced with their paths and the first one is uploaded. Errors only
     * show a toast.
     */
    private void compressImages(List<File> imgList) {
        io.reactivex.Flowable.fromIterable(imgList)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new Function<File, File>() {
                    @Override
                    public File apply(File file) throws Exception {
                        return top.zibin.luban.Luban.with(RoleNewsDetailActivity.this)
                                .load(file).get();
                    }
                })
                .toList()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<List<File>>() {
                    @Override
                    public void accept(List<File> list) throws Exception {
                        if (picPaths != null && picPaths.size() > 0) {
                            picPaths.clear();
                        }
                        for (File file : list) {
                            picPaths.add(file.getAbsolutePath());
                        }

                        picReady = true;
                        uploadPic(new File(picPaths.get(0)));
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        ToastUtils.showShortToast("似乎出了点问题");
                    }
                });
    }

    @OnClick(R.id.rl_content_to)
    public void toCloseReply() {
        replyTarget = null;
        rlContentTo.setVisibility(View.GONE);
    }

    /**
     * Runs once at the end of onCreate and only when the isShow extra was true.
     */
    private void onStartCheck() {
        if (showDetail) {
            checkChatContent();
        }
    }

    /**
     * Attaches the mention only if the trimmed text still starts with @. If the user deleted the
     * inserted mention, atRid is dropped instead.
     */
    private void applyAtTarget(WorldNewsMsgInfo msgInfo) {
        String txt = etContentPlay.getText().toString().trim();
        if (txt.startsWith("@")) msgInfo.setRidTo(atRid);
        else atRid = "";
    }

    /**
     * Text starting with # is split on the system line separator. The first line, # included,
     * becomes the topic and may be at most 10 characters; the remaining lines become the content,
     * which replaces any earlier content. Example: "#rain\nit pours" gives the topic "#rain" and
     * the content "it pours". A single line is rejected. Text without # turns topic mode off and
     * is sent unchanged.
     */
    private boolean parseTopicContent(WorldNewsMsgInfo msgInfo) {
        String content = etContentPlay.getText().toString().trim();
        if (content.startsWith("#")) {
            List<String> temp = new ArrayList<>(Arrays.asList(content.split(System.lineSeparator())));
            if (temp.size() == 1) {
                ToastUtils.showShortToast("#第一行是标签，请输入第二行内容");
                return false;
            }

            String topic = temp.get(0);
            if (topic.length() > 10) {
                ToastUtils.showShortToast("#标签（第一行），字数不能大于10个字");
                return false;
            }
            msgInfo.setTopic(topic);
            temp.remove(0);
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < temp.size(); i++) {
                if (i == temp.size() - 1) {
                    builder.append(temp.get(i));
                } else {
                    builder.append(temp.get(i));
                    builder.append(System.lineSeparator());
                }
            }
            msgInfo.setContent(builder.toString());
            return true;
        } else {
            topicMode = false;
            return true;
        }
    }

    /**
     * Sends a bare socket message whose type is the given status, addressed to this session. It is
     * skipped when no user is logged in. onResume sends 6 and onDestroy sends 7. Unlike
     * sendSocketMessage, it does not reconnect first.
     */
    private void sendStatus(int flag) {
        if (UserPrefs.getUser() == null) return;

        SocketMessage msg = new SocketMessage();
        msg.setSenderId(UserPrefs.getUser().getUserid());
        msg.setReceiverId(chatSessionInfo.getChatSession().getSid());
        msg.setType(flag);
        socketClient.send(new Gson().toJson(msg));
    }

    /**
     * Loads the world state. The response sets worldInfo and the join status, fills the title with
     * the script count and loads the world picture. Several actions wait on worldInfo, so this
     * response is what enables them; a failure leaves worldInfo null.
     */
    public void loadWorldInfo() {
        JSONObject object = new JSONObject();
        try {
            object.put("wid", chatSessionInfo.getChatSession().getRefId());
            if (UserPrefs.getUser() != null) {
                object.put("userid", UserPrefs.getUser().getUserid());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        retrofit.create(WorldApi.class).getWorldState(requestBody)
                .enqueue(new Callback<BaseResponse<WorldVo>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<WorldVo>> call, Response<BaseResponse<WorldVo>> response) {
                        BaseResponse<WorldVo> body = response.body();
                        if (body != null) {
                            if (body.isOk()) {
                                WorldVo worldVo = body.getData();
                                worldInfo = worldVo.getInfo();
                                joinStatus = worldVo.getIsJoin();
                                // Example: a chat title of Tea and 3 scripts gives the title
                                // "Tea异世界(3)".
                                title.setText(chatSessionInfo.getChatSession().getChatTitle() + "异世界" + "(" + worldVo.getJuBenNum() + ")");
                                // The isDestroyed check stops Glide from being started against an
                                // activity that finished before the response arrived.
                                if (!isDestroyed()) {
                                    com.bumptech.glide.Glide.with(RoleNewsDetailActivity.this).load(BaseConstants.BASE_URL + worldInfo.getWorldPic()).bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(RoleNewsDetailActivity.this), new RoundedCornersTransform(RoleNewsDetailActivity.this)).crossFade().placeholder(R.drawable.bg_white_4).error(R.drawable.bg_white_4).into(worldPic);
                                }

                                if (joinStatus == 1) {
                                    llJoin.setVisibility(View.GONE);
                                } else {
                                    llJoin.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<WorldVo>> call, Throwable t) {

                    }
                });
    }
}
