/*
 * Builds a video-generation request out of a cover image, a list of numbered pictures, optional
 * audio and optional message ids, then posts it as JSON. Images go through three steps: a gallery
 * pick (request 1), a crop into a cache copy (request 3), then a multipart upload. picMode is set
 * by the button that started the flow and decides where the returned server path goes: to setBgPic
 * as the cover, or to addPicView as a new editable row. Audio goes through a pick (request 4),
 * path resolution, an extension check and an upload whose result lands in uploadedAudioPath.
 * clickStart reads the rows through collectSegments, checks them with isInputValid, and sends them
 * with frontPic, the audio path, role's nid and any ridList that arrived over the event bus.
 */
package com.quavolor.xjubenapp.video;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.api.HomeApi;
import com.quavolor.xjubenapp.api.JuBenApi;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.WorldNewsMsgInfo;
import com.quavolor.xjubenapp.model.WorldNewsRoleVo;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.GameConstants;
import com.quavolor.xjubenapp.tools.TaggedValue;
import com.quavolor.xjubenapp.tools.EventBusUtils;
import com.quavolor.xjubenapp.tools.MediaFileUtils;
import com.quavolor.xjubenapp.tools.FilePathUtils;
import com.quavolor.xjubenapp.tools.PermissionHelper;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 创建视频
 */
public class VideoCreateActivity extends BaseActivity {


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
    /**
     * Shows the uploaded cover; setBgPic loads it and hides llSelectBg at the same time.
     */
    @BindView(R.id.iv_video_bg)
    ImageView ivVideoBg; // 背景图
    @BindView(R.id.ll_select_bg)
    LinearLayout llSelectBg; // 选背景
    @BindView(R.id.rl_add_pg)
    RelativeLayout rlAddPg;

    /**
     * Container that addPicView appends each picture row to, so the on-screen order matches the
     * order of picUrls and picViews.
     */
    @BindView(R.id.space)
    LinearLayout space;

    @BindView(R.id.rl_pic)
    RelativeLayout rlPic; // 添加背景图片的作用

    @BindView(R.id.rl_msg)
    RelativeLayout rlMsg; // 添加消息
    @BindView(R.id.rl_confirm)
    RelativeLayout rlConfirm;

    @BindView(R.id.tv_audio)
    TextView tvAudio;
    @BindView(R.id.rl_audio)
    RelativeLayout rlAudio;

    /**
     * Set by cropImage to a copy of the picked image; the crop is asked to write back to that
     * same file, and request code 3 uploads it from here.
     */
    private String cropOutputPath; // 保存截取的图片地址

    /**
     * picViews and picUrls are only appended together in addPicView, so index i in one always
     * belongs to index i in the other; collectSegments depends on that pairing.
     */
    private List<View> picViews = new ArrayList<>();
    private List<String> picUrls = new ArrayList<>();
    /**
     * Server-relative path of the cover, set only by setBgPic; while it is null or empty,
     * isInputValid rejects the request.
     */
    private String frontPic; // 封面图

    private List<WorldNewsMsgInfo> msgList = new ArrayList<>();

    /**
     * Replaced wholesale by a code-33 event payload; clickStart sends it as "ridList" only when it
     * is non-null and non-empty.
     */
    private  List<String> ridList = new ArrayList<>();
    @BindView(R.id.tv_msg_tip)
    TextView tvMsgTip;

    /**
     * 图片模式 0：封面 1 非封面
     */
    private int picMode = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_create);
        // Binding has to come before initData, which writes to tvHomeTitle.
        ButterKnife.bind(this);
        initData();
        // Registration is what lets onEventCome receive TaggedValue events posted from other
        // screens.
        EventBusUtils.register(this);
    }

    public void initData() {
        tvHomeTitle.setText("生成视频");
        // The same role object is later passed to VideoMsgActivity and dereferenced for its nid in
        // clickStart.
        role = (WorldNewsRoleVo) getIntent().getSerializableExtra("worldNewsRoleInfo");
    }

    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }

    private WorldNewsRoleVo role;


    @OnClick(R.id.rl_add_pg)
    public void addFrontPic() {
        picMode = 0;
        pickImage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes used by this screen: 1 is the gallery pick, 3 is the crop, 4 is the audio
        // pick.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // fromCamera is false here, so cropImage adds the URI grant flags on API 24
                    // and above.
                    cropImage(data.getData(), false);
                }
                break;
            case 3:
                // The crop writes into the file at cropOutputPath rather than into the result
                // intent, so the upload reads that path and data is not used.
                if (resultCode == Activity.RESULT_OK && cropOutputPath != null) {
                    uploadFile(new File(cropOutputPath));
                }
                break;
            case 4:
                if (resultCode == Activity.RESULT_OK) {
                    if(data!=null){
                        onAudioPicked(data);
                    }
                }
                break;
        }
    }

    @OnClick(R.id.rl_pic)
    public void addBgPic() {
        // Mode 1 makes the uploaded image a new numbered row instead of the cover.
        picMode = 1;
        pickImage();
    }

    @OnClick(R.id.rl_msg)
    public void clickMsg() {

        // Opened with startActivity, not for a result; ridList changes only through onEventCome.
        Intent intent = new Intent(this, VideoMsgActivity.class);
        intent.putExtra("worldNewsRoleInfo", role);
        startActivity(intent);
    }

    /**
     * 接收事件传递过来的参数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCome(TaggedValue event) {
        // Only code 33 is handled. The payload is cast without a check, and a null payload leaves
        // ridList null, which clickStart skips. The tip is shown either way.
        if (event.getCode() == 33) {
            ridList = (List<String>) event.getData();
            tvMsgTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * All-or-nothing: if any row has a blank start or end, the list is emptied and the loop stops.
     * For example, with three rows where row 2 has no end, row 1 is added, then everything is
     * cleared, so isInputValid fails. Start and end are stored as the raw text.
     */
    public void collectSegments() {
        segments.clear();
        for (int i = 0; i < picUrls.size(); i++) {
            // 图片 View
            View view = picViews.get(i);
            EditText etStart = view.findViewById(R.id.et_start);
            EditText etEnd = view.findViewById(R.id.et_end);
            String start = etStart.getText().toString();
            String end = etEnd.getText().toString();
            if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
                segments.clear();
                break;
            }
            Map<String, Object> item = new HashMap<>();
            item.put("start", start);
            item.put("end", end);
            item.put("pic", picUrls.get(i));
            segments.add(item);
        }
    }


    /**
     * 检查数据是否缺失
     */
    private boolean isInputValid() {
        // An empty list covers two cases: no picture rows at all, or a row left blank in
        // collectSegments.
        if (segments.size() == 0) {
            return false;
        }
        if (TextUtils.isEmpty(frontPic)) return false;
        for (int i = 0; i < segments.size(); i++) {
            Map<String, Object> map = segments.get(i);
            // The text is parsed as a decimal integer; text that does not parse makes
            // Integer.valueOf throw here.
            Integer start = Integer.valueOf(map.get("start").toString());
            Integer end = Integer.valueOf(map.get("end").toString());
            // Each row is checked only against itself: start 5 with end 3 is rejected, start 3
            // with end 3 passes, and rows are not compared with each other.
            if (start > end) return false;
        }
        return true;
    }

    /**
     * Filled by collectSegments; each map holds the keys start, end and pic.
     */
    private List<Map> segments = new ArrayList<>();

    @OnClick(R.id.rl_confirm)
    public void clickStart() {
        // The rows are read again on every tap, so edits made since the last attempt are the ones
        // that get checked.
        collectSegments();
        if (!isInputValid()) {
            ToastUtils.showShortToast("图片及对话序号设定不正确");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("nid", role.getNid());
        params.put("userid", UserPrefs.getUser().getUserid());
        params.put("frontPic", frontPic);
        // Gson writes the list of maps as a JSON array of objects, with start and end still as
        // strings.
        params.put("pic", segments);
        // Stays "" when no audio upload has succeeded, and is sent anyway.
        params.put("audioPath",uploadedAudioPath);
        if(ridList!=null && ridList.size() > 0){
            params.put("ridList",ridList);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        JuBenApi api = retrofit.create(JuBenApi.class);
        api.generateVideo(body).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                BaseResponse<String> body1 = response.body();
                if (body1 != null) {
                    ToastUtils.showShortToast(body1.getMsg());
                    // Only a successful response closes the screen; otherwise the server message
                    // stays on a toast. A null body (for example a non-2xx reply) does nothing.
                    if (body1.isOk()) {
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {

            }
        });
    }

    /**
     * First tries the permission quietly. If it is granted, the gallery opens with request code 1;
     * if it is denied, a dialog offers a second request.
     */
    public void pickImage() {
        PermissionHelper permissionHelper = PermissionHelper.from(this);
        permissionHelper.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionHelper.PermissionResultCallback() {
            @Override
            public void onGranted() {
                Intent intent1 = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent1, 1);
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                showAlbumPermissionDialog(permissionHelper, 1);
            }
        });
    }

    /**
     * Confirm re-requests the permission through pickImageWithPermission with the same reqCode;
     * cancel only closes the dialog, so no image is picked.
     */
    private void showAlbumPermissionDialog(final PermissionHelper permissionHelper, final int reqCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("相册权限提示");
        builder.setIcon(R.mipmap.app_icon);
        builder.setMessage("您正在使用相册权限，该功能是用于图片上传，请同意权限申请。");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 去申请权限
                pickImageWithPermission(permissionHelper, reqCode);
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
     * A null URI is ignored. The picked picture is copied into the cache and the copy's URI is
     * both the crop input and EXTRA_OUTPUT.
     */
    private void cropImage(Uri uri, boolean fromCamera) {
        // A cancelled or empty pick can reach here with a null URI, which ends the flow silently.
        if (uri == null) {
            return;
        }
        // Each crop replaces this path, so request code 3 always uploads the most recent copy.
        cropOutputPath = FilePathUtils.getCropCopyPath(this, uri);
        Uri outputUri = FilePathUtils.getUriForPath(this, cropOutputPath);  // 7.0 适配
        Intent intent = new Intent("com.android.camera.action.CROP");
        // 7.0以上一定要给权限,否则会提示无法裁剪
        if (Build.VERSION.SDK_INT >= 24 && !fromCamera) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.setDataAndType(outputUri, "image/*");
        intent.putExtra("crop", "true");
        // Asks for a 16:9 crop box.
        intent.putExtra("aspectX", 16); //XY比例
        intent.putExtra("aspectY", 9);
        // With no bitmap in the result, the cropped image is only available from the output file.
        intent.putExtra("return-data", false); // 不返回流
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // If no app handles the crop action, the exception is logged and nothing is uploaded.
        try {
            startActivityForResult(intent, 3);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Second, rationale-aware permission attempt; on grant, the gallery opens with the reqCode
     * passed in, which is 1 from showAlbumPermissionDialog, so the result goes through the same
     * crop path.
     */
    private void pickImageWithPermission(PermissionHelper permissionHelper, int reqCode) {
        permissionHelper.requestPermissionWithRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionHelper.PermissionCallback() {
            @Override
            public void onDenied() {
                ToastUtils.showShortToast("没有权限操作");
            }

            @Override
            public void onShowRationale(List<String> deniedList, List<String> grantedList) {

            }

            @Override
            public void onGranted() {
                Intent intent1 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent1, reqCode);
            }
        });
    }

    /**
     * Local path resolved in onAudioPicked and read by uploadAudio right after.
     */
    private String audioFilePath = ""; // 音频文件地址
    /**
     * Set only from a successful upload response, so a failed later upload keeps any earlier
     * value.
     */
    private String uploadedAudioPath  = ""; // 上传的音频地址

    @OnClick(R.id.rl_audio)
    public void addAudio(){
        picMode = 1;
        pickAudio();
    }

    /**
     * 选择音频
     */
    private void pickAudio() {
        PermissionHelper permissionHelper = PermissionHelper.from(this);
        permissionHelper.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionHelper.PermissionResultCallback() {
            @Override
            public void onGranted() {
                Intent intent = new Intent();
                //无类型限制
                intent.setType("*/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, 4);
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                showAudioPermissionDialog(permissionHelper, 4);
            }
        });

    }

    /**
     * Same pattern as the album dialog: confirm retries with request code 4, cancel leaves the
     * audio unchanged.
     */
    private void showAudioPermissionDialog(final PermissionHelper permissionHelper, final int reqCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("音频权限提示");
        builder.setIcon(R.mipmap.app_icon);
        builder.setMessage("您正在使用文件权限，该功能是用于音频上传，请同意权限申请。");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 去申请权限
                pickAudioWithPermission(permissionHelper, reqCode);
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
     * On grant, the result comes back through request code 4, just like the first attempt.
     */
    private void pickAudioWithPermission(PermissionHelper permissionHelper, int reqCode) {
        permissionHelper.requestPermissionWithRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionHelper.PermissionCallback() {
            @Override
            public void onDenied() {
                ToastUtils.showShortToast("没有权限操作");
            }

            @Override
            public void onShowRationale(List<String> deniedList, List<String> grantedList) {

            }

            @Override
            public void onGranted() {
                Intent intent = new Intent();
                intent.setType("audio/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, 4);
            }
        });
    }

    public void onAudioPicked(Intent data) {
        if (data == null) {
            return;
        }

        try {
            // A null URI makes getScheme throw, and that lands in the catch below with the
            // parse-error toast.
            Uri uri = data.getData();
            String pathFile = "";
            // A file URI already carries the path; other schemes are resolved through
            // MediaFileUtils, with a separate method at API 19 and below.
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                pathFile = uri.getPath();
            } else {
                if (Build.VERSION.SDK_INT > 19) {
                    pathFile = MediaFileUtils.getPath(this, uri);
                } else {
                    pathFile = MediaFileUtils.getRealPath(uri, this);
                }
            }
            this.audioFilePath = pathFile;
            // uploadAudio runs inside this try, so exceptions it throws also end in the
            // parse-error toast.
            uploadAudio();

        } catch (Exception e) {
            Toast.makeText(this, "文件解析出错", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    private void uploadAudio() {
        boolean len = false;
        // A path passes if it contains any entry of GameConstants.AUDIO_EXTENSIONS anywhere, not
        // only at the end.
        for (String extend : GameConstants.AUDIO_EXTENSIONS) {
            if (audioFilePath.contains(extend)) {
                len = true;
                break;
            }
        }
        if (!len) {
            ToastUtils.showShortToast("不支持该文件格式");
            return;
        }

        // An already showing dialog is reused rather than shown twice.
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在处理");
            appHelper.show();
        }

        // For "/sdcard/Music/song.mp3" the name is "song.mp3" and the label below becomes "song".
        // A name with no dot makes substring(0, -1) throw, which onAudioPicked catches.
        String fileName = audioFilePath.substring(audioFilePath.lastIndexOf("/") + 1);
        // The label changes before the upload result is known.
        tvAudio.setText(fileName.substring(0,fileName.lastIndexOf(".")));
        File file = new File(audioFilePath);
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The whole file is sent as one multipart part named "file" under its local name.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", fileName, body);
        HomeApi homeApi = retrofit.create(HomeApi.class);
        homeApi.uploadMp3File(part).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                // The dialog is closed on both outcomes before the body is read.
                if (appHelper != null) appHelper.dismiss();

                BaseResponse<String> body = response.body();
                if (body != null) {
                    ToastUtils.showShortToast(body.getMsg());
                    if (body.isOk()) {
                        uploadedAudioPath = body.getData();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (appHelper != null) appHelper.dismiss();
                t.printStackTrace();
            }
        });
    }


    /**
     * Each call adds one row with its own et_start and et_end fields and records the URL and view
     * at matching indexes.
     */
    public void addPicView(String url) {
        // Inflating with a null parent drops the root's XML layout params, so full width and
        // wrapped height are set explicitly below.
        View view = LayoutInflater.from(this).inflate(R.layout.view_video_bg, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        // 处理添加图片的方式
        ImageView ivPic = view.findViewById(R.id.iv_pic);
        // The server returns a relative path; BASE_URL is prefixed only for display, while the
        // unprefixed value is what gets stored and sent.
        Glide.with(this)
                .load(BaseConstants.BASE_URL + url)
                .placeholder(R.drawable.bg_f7)
                .into(ivPic);
        space.addView(view);
        picUrls.add(url);
        picViews.add(view);
    }

    public void setBgPic(String url) {
        Glide.with(this)
                .load(BaseConstants.BASE_URL + url)
                .placeholder(R.drawable.bg_f7)
                .into(ivVideoBg);
        // Choosing a cover again replaces both the image and frontPic.
        llSelectBg.setVisibility(View.GONE);
        frontPic = url;
    }

    /**
     * Uploads the cropped file as a multipart "file" part; on success the returned path is routed
     * by picMode.
     */
    public void uploadFile(File file){
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在上传");
            appHelper.show();
        }
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
        HomeApi homeApi = retrofit.create(HomeApi.class);
        homeApi.uploadImage(part).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper != null) appHelper.dismiss();

                BaseResponse<String> body = response.body();
                if (body != null) {
                    if (body.isOk()) {
                        String data = body.getData();
                        // picMode is read when the response arrives, not when the upload started.
                        if (picMode == 0) {
                            setBgPic(data);
                            ToastUtils.showShortToast("上传成功，请进行下一步");
                        } else {
                            addPicView(data);
                            ToastUtils.showShortToast("上传成功，请设置图片对应消息");
                        }
                    } else {
                        // Only a non-ok body shows the server message; a null body or a network
                        // failure shows nothing.
                        ToastUtils.showShortToast(body.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (appHelper != null) appHelper.dismiss();
                t.printStackTrace();
            }
        });
    }
}
