/*
 * Shows one private-letter conversation and lets the user send text or picture messages in it.
 * onCreate binds the views, then initView reads the LetterInfo extra and sets up a reversed
 * RecyclerView over msgList. After that, loadMessages fetches pages of history and markLetterRead
 * reports the conversation as read. Picture sending runs clickPic, then the storage permission,
 * the gallery result in onActivityResult, uploadImage and finally sendMessage with the uploaded
 * URL. msgList is shared by every path and keeps the newest message at index 0, while pageNum and
 * canLoadMore together decide whether another page may be requested.
 */
package com.quavolor.xjubenapp.me;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.api.HomeApi;
import com.quavolor.xjubenapp.api.LetterApi;
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.adapter.LetterDetailAdapter;
import com.quavolor.xjubenapp.layout.KeyboardLayout;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.LetterInfo;
import com.quavolor.xjubenapp.model.LetterMsgInfo;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.WorldInfo;
import com.quavolor.xjubenapp.newworld.WorldDetailActivity;
import com.quavolor.xjubenapp.tools.ClickUtils;
import com.quavolor.xjubenapp.tools.FilePathUtils;
import com.quavolor.xjubenapp.tools.PermissionHelper;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.quavolor.xjubenapp.user.UserPageActvity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 信件消息
 */
public class LetterActivity extends BaseActivity {

    /**
     * Used as a prefix for the error text saved when loading messages fails.
     */
    private String simpleName = LetterActivity.class.getSimpleName();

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
    @BindView(R.id.title)
    LinearLayout title;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_group_detail)
    LinearLayout llGroupDetail;
    @BindView(R.id.keyboard_layout)
    KeyboardLayout keyboardLayout;
    @BindView(R.id.et_say_reply)
    EditText etSayReply;
    @BindView(R.id.ll_reply_edit) //回复评论输入框布局
            LinearLayout llReplyEdit;
    @BindView(R.id.btn_news_reply) //回复按钮
            Button btnNewsReply;
    @BindView(R.id.rl_say_reply)
    RelativeLayout rlSayReply;
    @BindView(R.id.ll_top)
    RelativeLayout llTop;
    @BindView(R.id.ll_pic)
    LinearLayout llPic;

    /**
     * Set from the "letterInfo" Intent extra in initView; every request reads lid from it, so the
     * Intent that starts this screen must carry it.
     */
    private LetterInfo letterInfo;
    private LetterDetailAdapter letterAdapter;

    /**
     * Backing list shared with letterAdapter; index 0 is the newest message and, because of the
     * reversed layout, sits at the bottom of the screen.
     */
    private List<LetterMsgInfo> msgList = new ArrayList<>();
    /**
     * Starting value only; it is replaced by the real height the first time the keyboard shows.
     */
    private int keyboardHeight = 700;
    //是否能加载更多
    private boolean canLoadMore = false;
    /**
     * One-based page requested by loadMessages; it is bumped before a load-more request and
     * stepped back when a request fails or returns nothing.
     */
    private int pageNum = 1;
    private final int pageSize = 20;
    /**
     * Mid of the newest message at the time of the last send; it keeps its old value if the list
     * is empty when sending.
     */
    private String lastMid;

    /**
     * initView must run before loadMessages and markLetterRead because it sets letterInfo and the
     * adapter that their callbacks use.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letter);
        ButterKnife.bind(this);
        initView();
        loadMessages();
        markLetterRead();
    }

    public void initView() {
        rlNavTitle.setBackgroundColor(getResources().getColor(R.color.bg));
        com.jaeger.library.StatusBarUtil.setColor(this, getResources().getColor(R.color.bg));
        tvHomeTitle.setText("私信");
        letterInfo = (LetterInfo) getIntent().getSerializableExtra("letterInfo");
        // reverseLayout is true, so position 0 is drawn at the bottom and later positions stack
        // upward; older pages appended to msgList therefore appear above.
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        mLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(mLayoutManager);
        letterAdapter = new LetterDetailAdapter(R.layout.item_letter_msg, msgList);
        recyclerView.setAdapter(letterAdapter);
        letterAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The flag is cleared before fetching, so a second scroll to the end during the
                // request only ends load-more instead of asking for the same page twice; the
                // response or failure sets it again.
                if (canLoadMore) {
                    canLoadMore = false;
                    pageNum++;
                    loadMessages();
                } else {
                    letterAdapter.loadMoreEnd();
                }
            }
        }, recyclerView);
        keyboardLayout.setKeyboardListener(new KeyboardLayout.KeyboardListener() {
            @Override
            public void onKeyboardChanged(boolean showing, int keyboardHeight) {
                // Only the opening of the keyboard is handled: the height is stored and the list
                // is scrolled by that many pixels so it moves with the keyboard; closing changes
                // nothing.
                if (showing) {
                    LetterActivity.this.keyboardHeight = keyboardHeight;
                    recyclerView.scrollBy(0, LetterActivity.this.keyboardHeight);
                }
            }
        });

        letterAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Drops taps that ClickUtils treats as too close together, so one tap cannot open
                // two screens.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                switch (view.getId()) {
                    // Both message bubble layouts lead to the linked world, and both avatars lead
                    // to that sender's page; the position indexes msgList directly.
                    case R.id.left_layout1:
                    case R.id.right_layout:
                        openWorldDetail(position);
                        break;
                    case R.id.img_user_photo1:
                    case R.id.img_user_photo2:
                        openUserPage(position);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Requests page pageNum of this letter's messages, pageSize at a time, and merges the result
     * into msgList.
     */
    public void loadMessages() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("lid", letterInfo.getLid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(
                okhttp3.MediaType.parse("application/json; charset=utf-8"),
                (jsonObject.toString()));
        LetterApi letterApi = retrofit.create(LetterApi.class);
        letterApi.getMsgList(body).enqueue(new Callback<BaseResponse<PageInfo<LetterMsgInfo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<LetterMsgInfo>>> call, Response<BaseResponse<PageInfo<LetterMsgInfo>>> response) {
                BaseResponse<PageInfo<LetterMsgInfo>> responseBody = response.body();
                if (responseBody == null) return;
                if (responseBody.isOk()) {
                    // Page 1 is a fresh load, so the old list is cleared and the view jumps back
                    // to the newest message at the bottom.
                    if (pageNum == 1) {
                        msgList.clear();
                        letterAdapter.notifyDataSetChanged();
                        recyclerView.scrollToPosition(0);
                    }
                    List<LetterMsgInfo> list = responseBody.getData().getList();
                    // Each incoming message whose mid already exists in msgList is removed before
                    // appending; for example, with A and B in the list and a page of B and C, only
                    // C is added.
                    if (list.size() > 0) {
                        // 去掉已经在列表里的消息
                        Iterator<LetterMsgInfo> iterator = list.iterator();
                        while (iterator.hasNext()) {
                            LetterMsgInfo originListMsg = iterator.next();
                            Iterator<LetterMsgInfo> resultMsgIt = msgList.iterator();
                            while (resultMsgIt.hasNext()) {
                                LetterMsgInfo endListMsg = resultMsgIt.next();
                                if (endListMsg.getMid().equals(originListMsg.getMid())) {
                                    iterator.remove();
                                }
                            }
                        }
                        if (msgList.size() > 0) {
                        }
                        msgList.addAll(list);
                        letterAdapter.notifyDataSetChanged();
                    } else {
                        // An empty page leaves pageNum where it was before this request, so the
                        // next load-more asks for the same page again.
                        pageNum--;
                    }
                    // The server's hasNextPage flag alone decides whether the adapter keeps
                    // offering load-more or shows its end state.
                    if (responseBody.getData().isHasNextPage()) {
                        //可以上拉加载更多
                        canLoadMore = true;
                        letterAdapter.loadMoreComplete();
                    } else {
                        canLoadMore = false;
                        letterAdapter.loadMoreEnd();
                    }
                } else {
                    // A response that is not ok undoes the page bump but leaves canLoadMore false.
                    pageNum--;
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<PageInfo<LetterMsgInfo>>> call, Throwable t) {
                // Network failure undoes the page bump and re-enables loading, so the adapter's
                // retry asks for the same page; the error is also stored in WenziPrefs under
                // "errorInfo", with "isErrorSend" set to false.
                pageNum--;
                canLoadMore = true;
                letterAdapter.loadMoreFail();
                ToastUtils.showShortToast("似乎出了点问题");
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", simpleName + ":" + t.getMessage());
            }
        });
    }

    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }

    public void openUserPage(int position) {
        Intent intent = new Intent(this, UserPageActvity.class);
        intent.putExtra("useridTo", msgList.get(position).getUserid());
        startActivity(intent);
    }

    /**
     * Only messages with flag 2 react to a tap; they post the message's actionId as "wid", then
     * open WorldDetailActivity with the returned world and close this screen.
     */
    private void openWorldDetail(int position) {
        LetterMsgInfo letterMsgInfo = msgList.get(position);
        if (letterMsgInfo.getFlag() == 2) {
            if (!appHelper.isShowing()) {
                appHelper.setMessage("正在处理");
                appHelper.show();
            }
            Map<Object, Object> hashMap = new HashMap<>();
            hashMap.put("wid", letterMsgInfo.getActionId());
            RequestBody body = RequestBody.create(
                    okhttp3.MediaType.parse("application/json; charset=utf-8"),
                    ((new Gson()).toJson(hashMap)));
            WorldApi worldApi = retrofit.create(WorldApi.class);
            worldApi.getWorldDetailByLetter(body).enqueue(new Callback<BaseResponse<WorldInfo>>() {
                @Override
                public void onResponse(Call<BaseResponse<WorldInfo>> call, Response<BaseResponse<WorldInfo>> response) {
                    // The progress dialog is dismissed before the body is checked, so a null body
                    // still clears it.
                    if (appHelper != null) {
                        appHelper.dismiss();
                    }
                    BaseResponse<WorldInfo> responseBody = response.body();
                    if (responseBody == null) return;
                    if (responseBody.isOk()) {
                        WorldInfo world = responseBody.getData();
                        Intent intent = new Intent(LetterActivity.this, WorldDetailActivity.class);
                        intent.putExtra("worldInfo", world);
                        startActivity(intent);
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
        }
    }

    @OnClick(R.id.btn_news_reply)
    public void clickSend() {
        sendMessage(null);
    }

    /**
     * pic is null for a typed message and holds an uploaded image URL for a picture message.
     */
    public void sendMessage(String pic) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        // Text is required only when there is no picture, so a picture can be sent with empty
        // text; whitespace-only text counts as empty.
        if (TextUtils.isEmpty(pic) && (TextUtils.isEmpty(etSayReply.getText().toString().trim()) || etSayReply.getText().toString().trim().length() == 0)) {
            ToastUtils.showShortToast("请先输入内容");
            return;
        }
        // Sending is blocked until the stored user has a nickname.
        if (TextUtils.isEmpty(UserPrefs.getUser().getNickname())) {
            ToastUtils.showShortToast("请先完善个人信息");
            return;
        }

        // The newest message's mid is sent as lastMid alongside the new message.
        if (msgList.size() > 0) {
            lastMid = msgList.get(0).getMid();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserPrefs.getUser().getUserid());
            jsonObject.put("lid", letterInfo.getLid());
            jsonObject.put("lidOther", letterInfo.getLidOther());
            jsonObject.put("content", etSayReply.getText().toString().trim());
            // Android's JSONObject.put drops the key when the value is null, so a null lastMid or
            // a null pic leaves that field out of the request.
            jsonObject.put("lastMid", lastMid);
            jsonObject.put("pic", pic);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(
                okhttp3.MediaType.parse("application/json; charset=utf-8"),
                (jsonObject.toString()));
        LetterApi letterApi = retrofit.create(LetterApi.class);
        letterApi.saveMsg(body).enqueue(new Callback<BaseResponse<List<LetterMsgInfo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<LetterMsgInfo>>> call, Response<BaseResponse<List<LetterMsgInfo>>> response) {
                // sendMessage never shows appHelper itself; the dismiss covers a dialog shown
                // earlier, such as the one from uploadImage on the picture path.
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<List<LetterMsgInfo>> responseBody = response.body();
                if (responseBody == null) return;
                if (responseBody.isOk()) {
                    etSayReply.setText("");
                    List<LetterMsgInfo> list = responseBody.getData();
                    if (list.size() > 0) {
                        // Returned messages go to the front of msgList, the newest end, and only
                        // that range is announced to the adapter.
                        msgList.addAll(0, list);
                        letterAdapter.notifyItemRangeInserted(0, list.size());
                        // canScrollVertically(1) is false only when the list cannot move further
                        // down, that is, the bottom with the newest message is already showing;
                        // only then does it jump to position 0, so a reader scrolled up into older
                        // messages is left where they are.
                        if (!recyclerView.canScrollVertically(1)) {
                            recyclerView.scrollToPosition(0);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<LetterMsgInfo>>> call, Throwable t) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
            }
        });
    }

    /**
     * Marks this letter read for the current user with type 5; the reply is ignored and failures
     * are silent.
     */
    public void markLetterRead() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserPrefs.getUser().getUserid());
            jsonObject.put("type", 5);
            jsonObject.put("lid", letterInfo.getLid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(
                okhttp3.MediaType.parse("application/json; charset=utf-8"),
                (jsonObject.toString()));
        LetterApi letterApi = retrofit.create(LetterApi.class);
        letterApi.setMessageRead(body).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                BaseResponse<String> responseBody = response.body();
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
            }
        });
    }

    /**
     * Request code 1 is the only one onActivityResult accepts, so the gallery pick on both the
     * direct and the rationale path must use it.
     */
    @OnClick(R.id.ll_pic)
    public void clickPic() {
        final PermissionHelper helper = PermissionHelper.from(LetterActivity.this);
        helper.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionHelper.PermissionResultCallback() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");//相片类型
                startActivityForResult(intent, 1);
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                // A first refusal shows an explanation dialog, and only its confirm button asks
                // again.
                showPermissionRationale(helper, 1);
            }
        });
    }

    private void showPermissionRationale(final PermissionHelper helper, final int requestCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("相册权限提示");
        builder.setIcon(R.mipmap.app_icon);
        builder.setMessage("您正在使用相册权限，该功能是用于图片上传，请同意权限申请。");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestPermissionAndPick(helper, requestCode);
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
     * Second permission attempt; a grant opens the gallery with the given request code, and a
     * refusal ends with a toast.
     */
    private void requestPermissionAndPick(PermissionHelper helper, final int requestCode) {
        helper.requestPermissionWithRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionHelper.PermissionCallback() {
            @Override
            public void onShowRationale(List<String> grantedPermissions, List<String> deniedPermissions) {

            }

            @Override
            public void onGranted() {
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");//相片类型
                startActivityForResult(intent, requestCode);
            }

            @Override
            public void onDenied() {
                ToastUtils.showShortToast("没有权限操作");
            }
        });
    }

    public void sendPicMessage(String pic) {
        sendMessage(pic);
    }

    /**
     * Uploads the picked file as multipart field "file", then sends the returned URL as a picture
     * message through sendPicMessage; a not-ok response shows the server's message.
     */
    public void uploadImage(File file) {
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在处理");
            appHelper.show();
        }
        if (file == null) {
            return;
        }
        RequestBody requestFile = RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        HomeApi homeApi = retrofit.create(HomeApi.class);
        homeApi.uploadImage(filePart).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                // The dialog is closed before sendPicMessage runs, so no dialog stays up while the
                // message itself is being sent.
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<String> responseBody = response.body();
                if (responseBody == null) return;
                if (responseBody.isOk()) {
                    String url = responseBody.getData();
                    sendPicMessage(url);
                } else {
                    ToastUtils.showShortToast(responseBody.getMsg());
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
        // Only a successful pick with request code 1 and returned data is handled; the content Uri
        // is turned into a file path, and the upload starts only if that file exists.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            Uri selectedImage = data.getData();
            File file = new File(FilePathUtils.getPath(this, selectedImage));
            if (file.exists()) {
                uploadImage(file.getAbsoluteFile());
            }
        }
    }
}
