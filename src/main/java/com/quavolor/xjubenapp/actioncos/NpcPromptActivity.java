/*
 * Lets the user view and edit the role name, portrait and rule text for the talk passed in the
 * launching intent, then save them to the server. onCreate reads that talk, fetches its current
 * settings through getTalkPrompt and fills the views. Tapping the portrait asks for storage
 * permission, opens the gallery (request 1), crops the picked image into a copy file (request 3)
 * and uploads it, keeping the returned server path in rolePhoto. The rule text lives in the prompt
 * field, which EventBus events update and toIntro passes on. confirm validates the fields, updates
 * or creates a TalkPromptInfo and posts it, closing the screen on success.
 */
package com.quavolor.xjubenapp.actioncos;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.api.ActionCosApi;
import com.quavolor.xjubenapp.api.HomeApi;
import com.quavolor.xjubenapp.home.WorksIntroduceActivity;
import com.quavolor.xjubenapp.layout.CircleImageView;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.CityCosTalk;
import com.quavolor.xjubenapp.model.TalkPromptInfo;
import com.quavolor.xjubenapp.tools.PermissionHelper;
import com.quavolor.xjubenapp.tools.TaggedValue;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.quavolor.xjubenapp.tools.EventBusUtils;
import com.quavolor.xjubenapp.tools.FilePathUtils;
import com.quavolor.xjubenapp.tools.ToastUtils;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @Classname NpcPromptActivity
 * @Description 主人物设定(NPC人设规则)
 */

public class NpcPromptActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_save)
    ImageView ivSave;
    @BindView(R.id.ll_right3)
    LinearLayout llRight3;
    @BindView(R.id.rl_nav_title)
    RelativeLayout rlNavTitle;
    @BindView(R.id.img_user_photo1)
    CircleImageView imgUserPhoto1;
    @BindView(R.id.tv_photo)
    TextView tvPhoto;
    @BindView(R.id.iv_news_say)
    ImageView ivNewsSay;
    @BindView(R.id.ll_photo)
    LinearLayout llPhoto;
    @BindView(R.id.rl_vip)
    RelativeLayout rlVip;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.rl_role_type)
    RelativeLayout rlRoleType;
    @BindView(R.id.et_works_name)
    EditText etWorksName;
    @BindView(R.id.et_role_sign)
    EditText etRoleSign;
    @BindView(R.id.tv_works_intro)
    TextView tvWorksIntro;
    @BindView(R.id.rl_works_intro)
    RelativeLayout rlWorksIntro;
    @BindView(R.id.tv_tip)
    TextView tvTip;

    /**
     * A relative server path, not a full URL: BASE_URL is added only when loading it into Glide,
     * and confirm sends the raw path.
     */
    private String rolePhoto = "";//主人物图像
    /**
     * Settings loaded from the server. It stays null if the load fails or returns no data, and
     * then confirm builds a new object with the user id and tid.
     */
    private TalkPromptInfo talkPromptInfo;
    /**
     * Rule text that is sent on save. It is held apart from tvWorksIntro, which only displays it,
     * and confirm checks its length.
     */
    private String prompt = "";
    /**
     * Talk read from the intent extra "CityCosTalk". Its tid keys both the load and a new save,
     * and both read it without a null check, so the extra must be present.
     */
    private CityCosTalk cityCosTalk;
    /**
     * Path of the copy file that the crop writes to. cropImage sets it and onActivityResult reads
     * it for request 3, so it must hold between those two calls.
     */
    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_npc_prompt);
        ButterKnife.bind(this);
        // initView must run before loadTalkPrompt, because the load reads cityCosTalk, which
        // initView fills.
        initView();

        loadTalkPrompt();

        //注册
        EventBusUtils.register(this);
    }

    private void initView() {
        tvTitle.setText("npc设定");

        cityCosTalk= (CityCosTalk) getIntent().getSerializableExtra("CityCosTalk");
    }

    /**
     * 加载戏聊结构
     */
    private void loadTalkPrompt() {
        if(appHelper.isShowing()==false) {
            appHelper.setMessage("正在处理");
            appHelper.show();
        }
        // The JSON body has the single key tid, taken from the talk passed in.
        Map<String ,Object> m =new HashMap<>();
        m.put("tid",cityCosTalk.getTid());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(m));
        retrofit.create(ActionCosApi.class).getTalkPrompt(body)
                .enqueue(new Callback<BaseResponse<TalkPromptInfo>>() {

                    @Override
                    public void onFailure(Call<BaseResponse<TalkPromptInfo>> call, Throwable t) {
                       // On failure the dialog is hidden and a generic message is toasted. The
                       // error text is stored in WenziPrefs under "errorInfo" with the prefix "NPC
                       // prompt:", and "isErrorSend" is set to false.
                       if(appHelper!=null)
                           appHelper.dismiss();
                        ToastUtils. showShortToast( "似乎出了点问题");
                        WenziPrefs.putWenziBoolean("isErrorSend",false);
                        WenziPrefs.putWenziString("errorInfo","NPC prompt:"+t.getMessage());
                    }

                    @Override
                    public void onResponse(Call<BaseResponse<TalkPromptInfo>> call, Response<BaseResponse<TalkPromptInfo>> response) {
                        if(appHelper!=null)
                            appHelper.dismiss();
                        // A null body, as Retrofit gives for a non-2xx status, is ignored without
                        // a message. A non-ok body toasts the server message and leaves the views
                        // empty.
                        BaseResponse<TalkPromptInfo> bodyResponseBody = response.body();
                        if (bodyResponseBody != null) {
                            if (bodyResponseBody.isOk()) {
                                showTalkPrompt(bodyResponseBody.getData());
                            }else{
                                ToastUtils. showShortToast(bodyResponseBody.getMsg());
                            }
                        }
                    }
                });
    }
    /**
     * Opens the system crop action on a copy of the picked image. The same uri u is both input and
     * output, so the crop overwrites the copy at imagePath. A null uri does nothing.
     */
    private void cropImage(Uri uri, boolean isKitKat) {
        if (uri == null) {
            return;
        }
        imagePath = FilePathUtils.getCropCopyPath(this, uri);
        Uri u = FilePathUtils.getFileUri(this, imagePath);
        Intent intent = new Intent("com.android.camera.action.CROP");
        // From Android N the crop app is given read and write access to u, because it both reads
        // and overwrites that uri. Passing isKitKat as true skips these flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !isKitKat) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.setDataAndType(u, "image/*");
        intent.putExtra("crop", "true");
        // An aspectX and aspectY of 1 fix the crop frame to a 1:1 square.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // With return-data false and output set, the result goes to the file instead of coming
        // back in the intent. That is why request 3 uploads imagePath and ignores data.
        intent.putExtra("return-data", false);
        intent.putExtra("output", u);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // If starting the crop throws, for example when no app handles the action, only the stack
        // trace is printed and no upload follows.
        try {
            startActivityForResult(intent, 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches the loaded info so that confirm updates it in place. It also copies the photo path,
     * name and prompt into the fields and views. A null argument leaves everything at its
     * defaults.
     */
    private void showTalkPrompt(TalkPromptInfo talkPromptInfoResponse) {
        if(talkPromptInfoResponse==null)
            return;
        talkPromptInfo=talkPromptInfoResponse;
        rolePhoto=talkPromptInfoResponse.getRolePhoto();
        // Both the placeholder and the error image are default_header1, so a failed or slow load
        // shows the default portrait.
        Glide.with(this).load(BaseConstants.BASE_URL + rolePhoto).crossFade()
                .placeholder(R.mipmap.default_header1)
                .error(R.mipmap.default_header1)
                .into(imgUserPhoto1);

        etWorksName.setText(talkPromptInfoResponse.getRoleName());
        tvWorksIntro.setText(talkPromptInfoResponse.getPrompt());
        prompt=talkPromptInfoResponse.getPrompt();
    }

    /**
     * Shows a dialog explaining the album permission. Confirming retries through
     * requestStoragePermission with the same request code, and cancelling only closes the dialog.
     */
    private void showPermissionRationale(PermissionHelper helper, int requestCode){
        AlertDialog.Builder builder = new AlertDialog.Builder(NpcPromptActivity.this);
        builder.setTitle("相册权限提示");
        builder.setIcon(R.mipmap.app_icon);
        builder.setMessage("您正在使用相册权限，该功能是用于图片上传，请同意权限申请。");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 再次请求权限
                requestStoragePermission(helper,requestCode);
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
     * Retry path that goes through requestPermissionWithRationale. On grant it opens the gallery
     * picker with the given code, so imageSelect's code 1 still reaches the crop step. On denial
     * it only shows a toast.
     */
    private void requestStoragePermission(PermissionHelper helper, int requestCode){
        helper.requestPermissionWithRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionHelper.PermissionCallback() {
            @Override
            public void onShowRationale(List<String> deniedPermissions, List<String> deniedCriticalPermission) {
            }

            @Override
            public void onGranted() {
                // 文件存储权限已获取
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, requestCode);
            }

            @Override
            public void onDenied() {
                // 文件存储权限被拒绝
                ToastUtils.showShortToast("没有权限操作");
            }
        });
    }
    /**
     * 上传图片
     */
    public void uploadImage(File file) {

        // A null file does nothing and shows no dialog.
        if (file == null) {
            return;
        }
        if(appHelper.isShowing()==false) {
            appHelper.setMessage("正在处理图片");
            appHelper.show();
        }

        // The file is sent as one multipart part named "file", using the file's own name.
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        retrofit.create(HomeApi.class).uploadImage( body)
                .enqueue(new Callback<BaseResponse<String>>() {

                    @Override
                    public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                        if(appHelper!=null)
                            appHelper.dismiss();
                        t.printStackTrace();
                    }

                    @Override
                    public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                        if(appHelper!=null)
                            appHelper.dismiss();
                        // On success the returned string becomes the new relative photo path: it
                        // is shown with BASE_URL added and stored raw in rolePhoto for the next
                        // save. A transport failure only prints the stack trace.
                        BaseResponse<String> bodyResponseBody = response.body();
                        if (bodyResponseBody != null) {
                            if (bodyResponseBody.isOk()) {
                                Glide.with(NpcPromptActivity.this)
                                        .load(BaseConstants.BASE_URL + bodyResponseBody.getData())
                                        .error(R.mipmap.default_header1)
                                        .into(imgUserPhoto1);
                                rolePhoto=bodyResponseBody.getData();
                                ToastUtils. showShortToast("处理成功");
                            }else{
                                ToastUtils. showShortToast(bodyResponseBody.getMsg());
                            }
                        }
                    }
                });
    }

    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }


    /**
     * Checks run in the order name, displayed rule text, then prompt length, and stop at the first
     * failure. The length check counts the chars of prompt, so 1500 passes and 1501 is rejected.
     */
    @OnClick(R.id.ll_right3)
    public void confirm() {
        //检测提交信息
        if (TextUtils.isEmpty(etWorksName.getText().toString().trim())) {
            ToastUtils.showShortToast("请先设定角色姓名");
            return;
        }
        if (TextUtils.isEmpty(tvWorksIntro.getText().toString().trim())) {
            ToastUtils.showShortToast("请先设定NPC人设规则");
            return;
        }
        if(prompt.length()>1500) {
            ToastUtils.showShortToast("NPC人设规则不能超过1500字");
            return;
        }

        // Loaded info is updated in place and keeps any other fields it was loaded with. Otherwise
        // a new object gets the current user's id and the talk's tid.
        if (talkPromptInfo!=null) {
            talkPromptInfo.setPrompt(prompt);
            talkPromptInfo.setRoleName(etWorksName.getText().toString().trim());
            talkPromptInfo.setRolePhoto(rolePhoto);
        }else{
            talkPromptInfo=new TalkPromptInfo();
            talkPromptInfo.setUserid(UserPrefs.getUser().getUserid());
            talkPromptInfo.setPrompt(prompt);
            talkPromptInfo.setRoleName(etWorksName.getText().toString().trim());
            talkPromptInfo.setRolePhoto(rolePhoto);
            talkPromptInfo.setTid(cityCosTalk.getTid());
        }
        if(appHelper.isShowing()==false) {
            appHelper.setMessage("正在处理");
            appHelper.show();
        }
        // The whole TalkPromptInfo object is serialized with Gson as the JSON body.
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(talkPromptInfo));

        retrofit.create(ActionCosApi.class).
                saveTalkPrompt(requestFile)
                .enqueue(new Callback<BaseResponse<String>>() {

                    // A transport failure only hides the dialog, so the screen stays open with the
                    // edits intact.
                    @Override
                    public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                        if(appHelper!=null)
                            appHelper.dismiss();
                    }

                    @Override
                    public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                        if(appHelper!=null)
                            appHelper.dismiss();
                        // The server message is toasted whether or not the save worked. Only an ok
                        // response closes the screen.
                        BaseResponse<String> bodyResponseBody = response.body();
                        if (bodyResponseBody != null) {
                            ToastUtils. showShortToast(bodyResponseBody.getMsg());
                            if (bodyResponseBody.isOk()) {
                                finish();
                            }
                        }
                    }
                });

    }


    /**
     * The gallery opens only after WRITE_EXTERNAL_STORAGE is granted, using request 1. On denial
     * the rationale dialog offers a retry with that same code.
     */
    @OnClick(R.id.img_user_photo1)
    public void imageSelect() {
        PermissionHelper helper = PermissionHelper.from(NpcPromptActivity.this);
        helper.requestPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionHelper.PermissionResultCallback() {
            @Override
            public void onGranted() {
                // 文件存储权限已获取
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 1);
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                showPermissionRationale(helper, 1);
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1: 从相册选图后裁剪，3: 裁剪完成后上传
        switch (requestCode) {
            case 1:
                // Needs RESULT_OK and a non-null intent, because the picked uri comes from
                // data.getData(). Cancelling the picker does nothing.
                if (resultCode == RESULT_OK && data != null) {
                    cropImage(data.getData(), false);
                }
                break;
            case 3:
                // Only resultCode is checked here, because the crop writes into imagePath instead
                // of returning data.
                if (resultCode == RESULT_OK) {
                    uploadImage(new File(imagePath));
                }
                break;

        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering matches the register in onCreate, so events stop arriving once the
        // activity is destroyed.
        super.onDestroy();
        //注销
        EventBusUtils.unregister(this);
    }

    /**
     * Runs on the main thread, so it can touch the views directly. Only events with code 51 are
     * handled: their data is cast to String and becomes both the prompt field and the displayed
     * rule text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCome(TaggedValue taggedValue) {
        if(taggedValue.getCode()==51){
            prompt=(String)taggedValue.getData();
            tvWorksIntro.setText(prompt);
        }
    }

    @OnClick(R.id.rl_works_intro)
    public void toIntro() {
        // Passes the current prompt, with the "from" tag "NpcPromptActivity", to
        // WorksIntroduceActivity. It is started without a result, and this screen takes new rule
        // text only through onEventCome.
        Intent intent = new Intent(this, WorksIntroduceActivity.class);
        intent.putExtra("worksIntroduce", prompt);
        intent.putExtra("from", "NpcPromptActivity");
        startActivity(intent);
    }
}
