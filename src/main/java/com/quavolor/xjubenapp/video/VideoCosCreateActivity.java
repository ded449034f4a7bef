/*
 * Screen that gathers a cover picture, a series of page pictures each tied to a start and end
 * number, and an optional audio file, then asks the server to build a video for the CityCosTalk
 * passed in the intent extra "cosTalk". An image pick runs through the storage permission request,
 * the gallery (result code 1), the system crop (code 3) and an upload. The returned server path
 * becomes the cover when pickMode is 0 and a new page row otherwise. Audio goes through a document
 * picker (code 4) and is uploaded at once, with its server url kept in uploadedAudioUrl. Confirm
 * reads the page rows into pageItems, checks them and posts everything as one JSON body.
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

import com.bumptech.glide.Glide;
import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.api.ActionCosApi;
import com.quavolor.xjubenapp.api.HomeApi;
import com.quavolor.xjubenapp.api.VideoApi;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.CityCosMsg;
import com.quavolor.xjubenapp.model.CityCosTalk;
import com.quavolor.xjubenapp.tools.FilePathUtils;
import com.quavolor.xjubenapp.tools.GameConstants;
import com.quavolor.xjubenapp.tools.MediaFileUtils;
import com.quavolor.xjubenapp.tools.PermissionHelper;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoCosCreateActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;//返回键上的箭头
    @BindView(R.id.ll_back)
    LinearLayout llBack;//返回键整体
    @BindView(R.id.tv_home_title)
    TextView tvHomeTitle;//标题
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
    @BindView(R.id.iv_video_bg)
    ImageView ivVideoBg;
    @BindView(R.id.ll_select_bg)
    LinearLayout llSelectBg;
    @BindView(R.id.rl_add_pg)
    RelativeLayout rlAddPg;
    @BindView(R.id.space)
    LinearLayout space;
    @BindView(R.id.rl_pic)
    RelativeLayout rlPic;
    @BindView(R.id.rl_msg)
    RelativeLayout rlMsg;
    @BindView(R.id.rl_confirm)
    RelativeLayout rlConfirm;
    @BindView(R.id.rl_audio)
    RelativeLayout rlAudio;
    @BindView(R.id.tv_audio)
    TextView tvAudio;

    /**
     * Read from the launching intent in initData. Its tid keys both the message request and the
     * video request, so each of those calls reads it after initData has run.
     */
    private CityCosTalk cosTalk;

    /**
     * Server path of the cover, set only by setVideoBg. isInputValid rejects the request while it
     * is empty.
     */
    private String frontPic;//首页图
    /**
     * Path of the cache copy, written by cropImage and read when the crop result with code 3
     * arrives, because the crop writes its output back into that file.
     */
    private String picturePath;
    /**
     * pageViews and pagePics only grow together in addPageView, so index i in one matches index i
     * in the other, and collectPageItems relies on that pairing.
     */
    private List<View> pageViews = new ArrayList<>();//图片页面
    private List<String> pagePics = new ArrayList<>();//图片名集合
    /**
     * Replaced wholesale by loadCosMsgs on a successful response.
     */
    private List<CityCosMsg> cosMsgs = new ArrayList<>();//消息集合
    /**
     * Read only in the upload callback: 0 sends the uploaded picture to the cover, and any other
     * value adds a page row. addAudio also sets it to 1.
     */
    private int pickMode = -1;//0代表选择首页图;其他选择页面底图.
    /**
     * Rebuilt by collectPageItems. Each map holds start and end as the raw text typed and pic as
     * the server path, and the list is sent as the pic field of the video request.
     */
    private List<Map> pageItems = new ArrayList<>();//页面集合

    /**
     * Local file path chosen in onAudioPicked. uploadAudio checks it for a supported extension and
     * names the upload after its last path segment.
     */
    private String localAudioPath = "";//音频路径
    /**
     * Server url from a successful audio upload, sent as audioPath. It stays an empty string when
     * no upload has succeeded.
     */
    private String uploadedAudioUrl = "";//音频地址

    /**
     * Passes only when at least one page row was collected, a cover is set and no row has start
     * greater than end; equal numbers pass. For example, start 3 and end 5 passes, while start 6
     * and end 2 fails. Integer.valueOf throws NumberFormatException on text that is not an
     * integer, and nothing here catches it.
     */
    private boolean isInputValid() {
        // collectPageItems empties the list when any row has a blank field, so this check also
        // rejects incomplete rows.
        if (pageItems.size() == 0) return false;
        if (TextUtils.isEmpty(frontPic)) return false;
        boolean validations = true;
        for (int i = 0; i < pageItems.size(); i++) {
            Map map = pageItems.get(i);
            int start = Integer.valueOf(map.get("start").toString());
            int end = Integer.valueOf(map.get("end").toString());
            if (start > end) {
                validations = false;
                break;
            }
        }
        return validations;
    }


    /**
     * Copies the picked picture into the cache and keeps the copy's path in picturePath for the crop result step.
     * It then asks the system crop action for a 16:9 JPEG written back to that same uri. The
     * result arrives with request code 3. A null uri does nothing.
     */
    private void cropImage(Uri uri, boolean skipFlags) {
        if (uri == null) {
            return;
        }
        picturePath = FilePathUtils.getCropCopyPath(this, uri);

        Uri realUri = FilePathUtils.getFileUri(this, picturePath);

        Intent intent = new Intent("com.android.camera.action.CROP");
        // Granting read and write on the uri lets the crop app open and overwrite the copy. The
        // flags are added only on Android N and later, and only when skipFlags is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !skipFlags) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.setDataAndType(realUri, "image/*");

        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 16);
        intent.putExtra("aspectY", 9);
        // With return-data false the cropped image is not returned inside the result intent. It is
        // written to EXTRA_OUTPUT, which is the copy itself, so the result handler rereads
        // picturePath.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, realUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        // startActivityForResult throws when no app handles the crop action. The exception is only
        // printed, so no result arrives and nothing is uploaded.
        try {
            startActivityForResult(intent, 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for storage permission and, on grant, opens a picker for any file type with result code
     * 4. On refusal it shows an explanatory dialog whose confirm button retries through
     * pickAudioWithPermission, which narrows the type to audio.
     */
    private void requestAudioFile() {
        final PermissionHelper helper = PermissionHelper.from(VideoCosCreateActivity.this);
        helper.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionHelper.PermissionResultCallback() {
            @Override
            public void onGranted() {
                Intent intent = new Intent();
                intent.setType("*/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, 4);
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                showStoragePermissionDialog(helper, 4);
            }
        });

    }

    /**
     * 请求存储权限
     */
    private void showStoragePermissionDialog(final PermissionHelper helper, final int requestCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(VideoCosCreateActivity.this);
        builder.setTitle("音频权限提示");
        builder.setIcon(R.mipmap.app_icon);
        builder.setMessage("您正在使用文件权限，该功能是用于音频上传，请同意权限申请。");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pickAudioWithPermission(helper, requestCode);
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
     * 请求相册权限
     */
    private void showAlbumPermissionDialog(final PermissionHelper helper, final int requestCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(VideoCosCreateActivity.this);
        builder.setTitle("相册权限提示");
        builder.setIcon(R.mipmap.app_icon);
        builder.setMessage("您正在使用相册权限，该功能是用于图片上传，请同意权限申请。");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pickImageWithPermission(helper, requestCode);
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
     * 音频权限需求
     */

    private void pickAudioWithPermission(PermissionHelper helper, final int requestCode) {
        // The rationale callback does nothing. A grant opens an audio-only picker that returns
        // with code 4, the code onActivityResult sends to onAudioPicked. A refusal only shows a
        // toast.
        helper.requestPermissionWithRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onShowRationale(List<String> granted, List<String> denied) {
                    }

                    @Override
                    public void onGranted() {
                        Intent intent = new Intent();
                        intent.setType("audio/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        startActivityForResult(intent, 4);
                    }

                    @Override
                    public void onDenied() {
                        ToastUtils.showShortToast("没有权限操作");
                    }
                });
    }

    /**
     * 图片权限需求
     */
    private void pickImageWithPermission(PermissionHelper helper, final int requestCode) {
        // The gallery is opened with the caller's requestCode, so the branch onActivityResult
        // takes depends on what showAlbumPermissionDialog passed in.
        helper.requestPermissionWithRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onShowRationale(List<String> granted, List<String> denied) {
                    }

                    @Override
                    public void onGranted() {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent, requestCode);
                    }

                    @Override
                    public void onDenied() {
                        ToastUtils.showShortToast("没有权限操作");
                    }
                });
    }


    /**
     * 上传音频文件
     */
    private void uploadAudio() {
        //判断文件格式是否支持
        boolean supported = false;
        // A match happens when any entry of GameConstants.AUDIO_EXTENSIONS appears anywhere in the
        // path, because contains is used rather than a check on the end of the path.
        for (String extension : GameConstants.AUDIO_EXTENSIONS) {
            if (localAudioPath.contains(extension)) {
                supported = true;
                break;
            }
        }
        if (!supported) {
            ToastUtils.showShortToast("不支持该文件格式");
            return;
        }
        // Avoids calling show again while the progress dialog is already visible.
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在处理");
            appHelper.show();
        }

        //获取文件名
        String filename = localAudioPath.substring(localAudioPath.lastIndexOf("/") + 1);
        tvAudio.setText(filename.substring(0, filename.lastIndexOf(".")));

        File file = new File(localAudioPath);
        // The file is sent under the form field "file" with its original name.
        MultipartBody.Part param = MultipartBody.Part.createFormData("file", filename,
                RequestBody.create(MediaType.parse("multipart/form-data"), file));
        HomeApi claimApi = retrofit.create(HomeApi.class);
        claimApi.uploadMp3File(param).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                // The dialog closes on every response, and the server message is toasted whether
                // or not the upload succeeded. Only a successful body replaces uploadedAudioUrl,
                // so a failed later upload keeps the earlier url.
                if (appHelper != null) appHelper.dismiss();
                BaseResponse<String> body = response.body();
                if (body != null) {
                    ToastUtils.showShortToast(body.getMsg());
                    if (body.isOk()) {
                        uploadedAudioUrl = body.getData();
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
     * Turns the picked uri into a file path according to its scheme and the platform level, then
     * uploads it. Any exception, including one from a null uri returned by getData, ends in a
     * parse-error toast and no upload.
     */
    public void onAudioPicked(Intent data) {
        if (data == null) return;
        try {
            Uri uri = data.getData();
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                localAudioPath = uri.getPath();
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {//4.4以后
                localAudioPath = MediaFileUtils.getPathFromUri(this, uri);
            } else {//4.4以下下系统调用方法
                localAudioPath = MediaFileUtils.getDataPath(uri, this);
            }
            uploadAudio();
        } catch (Exception e) {
            Toast.makeText(this, "文件解析出错", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }


    /**
     * Posts userid and the talk's tid as JSON. On success the returned list replaces cosMsgs.
     * Failures are ignored and leave the list as it was. onCreate calls this once, after initData
     * has read cosTalk.
     */
    public void loadCosMsgs() {
        JSONObject json = new JSONObject();
        // A JSONException here is only printed, so the request still goes out with whatever fields
        // were already added.
        try {
            json.put("userid", UserPrefs.getUser().getUserid());
            json.put("tid", cosTalk.getTid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody params =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        ActionCosApi claimApi = retrofit.create(ActionCosApi.class);

        Callback<BaseResponse<List<CityCosMsg>>> callback = new Callback<BaseResponse<List<CityCosMsg>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<CityCosMsg>>> call, Response<BaseResponse<List<CityCosMsg>>> response) {
                BaseResponse<List<CityCosMsg>> body = response.body();
                if (body != null && body.isOk()) {
                    List<CityCosMsg> list = body.getData();
                    cosMsgs.clear();
                    cosMsgs.addAll(list);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<CityCosMsg>>> call, Throwable t) {

            }
        };
        claimApi.getAllMsg(params).enqueue(callback);
    }

    /**
     * Must run before loadCosMsgs, which reads cosTalk.getTid().
     */
    public void initData() {
        tvHomeTitle.setText("生成视频");
        cosTalk = (CityCosTalk) getIntent().getSerializableExtra("cosTalk");
    }

    @OnClick(R.id.rl_audio)
    public void addAudio() {
        pickMode = 1;
        requestAudioFile();
    }

    @OnClick(R.id.rl_pic)
    public void addBgPic() {
        // Any non-zero pickMode makes the upload callback add a page row instead of setting the
        // cover.
        pickMode = 1;
        pickImage();
    }

    @OnClick(R.id.rl_add_pg)
    public void addFrontPic() {
        // 0 marks the next uploaded picture as the cover.
        pickMode = 0;
        pickImage();
    }

    /**
     * Every image pick started here returns with code 1, so onActivityResult passes it to
     * cropImage. The mode set by the caller decides only where the uploaded picture lands.
     */
    public void pickImage() {
        final PermissionHelper helper = PermissionHelper.from(VideoCosCreateActivity.this);
        helper.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionHelper.PermissionResultCallback() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 1);
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                showAlbumPermissionDialog(helper, 1);
            }
        });

    }

    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }

    /**
     * Reads the start and end fields of each page row in order and pairs them with the picture at
     * the same index. One blank field anywhere stops the loop and leaves pageItems empty, which
     * isInputValid then rejects. For example, rows (1,3) and (4,"") give an empty list, not a
     * one-item list.
     */
    public void collectPageItems() {
        pageItems.clear();
        boolean valid = true;
        // The loop bound comes from pagePics, which addPageView keeps at the same length as
        // pageViews.
        for (int i = 0; i < pagePics.size(); i++) {
            View view = pageViews.get(i);
            EditText etStart = view.findViewById(R.id.et_start);
            EditText etEnd = view.findViewById(R.id.et_end);
            String strStart = etStart.getText().toString();
            String strEnd = etEnd.getText().toString();
            if (TextUtils.isEmpty(strStart) || TextUtils.isEmpty(strEnd)) {
                valid = false;
                break;
            }
            Map map = new HashMap();
            map.put("start", strStart);
            map.put("end", strEnd);
            map.put("pic", pagePics.get(i));
            pageItems.add(map);
        }
        if (!valid) {
            pageItems.clear();
        }
    }

    @OnClick(R.id.rl_msg)
    public void clickMsg() {
        // The talk is passed on under the key "cityCosTalk", not "cosTalk".
        Intent intent = new Intent(this, VideoMsgActivity.class);
        intent.putExtra("cityCosTalk", cosTalk);
        startActivity(intent);
    }

    @OnClick(R.id.rl_confirm)
    public void clickStart() {
        // collectPageItems must run first, because isInputValid reads pageItems rather than the
        // views.
        collectPageItems();
        if (!isInputValid()) {
            ToastUtils.showShortToast("图片及对话序号设定不正确");
            return;
        }

        Map map = new HashMap();
        map.put("tid", cosTalk.getTid());
        map.put("userid", UserPrefs.getUser().getUserid());
        map.put("frontPic", frontPic);
        map.put("pic", pageItems);
        map.put("audioPath", uploadedAudioUrl);

        RequestBody params =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        VideoApi claimApi = retrofit.create(VideoApi.class);
        Callback<BaseResponse<String>> callback = new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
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

            }
        };
        claimApi.genCosVideo(params).enqueue(callback);

    }

    /**
     * Inflates one row from view_video_bg without a parent, gives it full width, loads the picture
     * from BASE_URL plus the server path and appends it to the space container. Adding to pagePics
     * and pageViews in the same call keeps their indices aligned.
     */
    public void addPageView(String pic) {
        // 获取布局加载器
        LayoutInflater inflater = LayoutInflater.from(VideoCosCreateActivity.this);
        // 加载单个视图
        View view = inflater.inflate(R.layout.view_video_bg, null);
        ViewGroup.LayoutParams layoutParams =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        ImageView imv = view.findViewById(R.id.iv_pic);
        Glide
                .with(this)
                .load(BaseConstants.BASE_URL + pic)
                .placeholder(R.drawable.bg_f7)
                .into(imv);
        // 每创建完成一个视图，就显示到布局中
        space.addView(view);
        pagePics.add(pic);
        pageViews.add(view);
    }

    /**
     * Shows the cover from the server path, hides the select prompt and records the path in
     * frontPic, which the video request later sends.
     */
    public void setVideoBg(String bg) {
        Glide
                .with(this)
                .load(BaseConstants.BASE_URL + bg)
                .placeholder(R.drawable.bg_f7)
                .into(ivVideoBg);
        llSelectBg.setVisibility(View.GONE);
        frontPic = bg;
    }

    /**
     * Sends the cropped file as the multipart field "file", named after the file. On success the
     * returned path goes to setVideoBg when pickMode is 0 and to addPageView otherwise. An
     * unsuccessful body toasts its message, and a null body only closes the dialog.
     */
    public void uploadPicture(File file) {
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在上传");
            appHelper.show();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part param = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        HomeApi claimApi = retrofit.create(HomeApi.class);
        claimApi.uploadImage(param).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper != null) appHelper.dismiss();
                BaseResponse<String> body = response.body();
                if (body != null) {
                    if (body.isOk()) {
                        String url = body.getData();
                        // 应用
                        if (pickMode == 0) {//首页背景
                            setVideoBg(body.getData());
                            ToastUtils.showShortToast("上传成功，请进行下一步");
                        } else {
                            addPageView(url);
                            ToastUtils.showShortToast("上传成功，请设置图片对应消息");
                        }
                    } else {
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

    /**
     * Routes three flows: code 1 sends a gallery pick to the crop, code 3 uploads the cached copy
     * once the crop finishes, and code 4 passes an audio pick to onAudioPicked. Case 1 compares
     * the result with -1, the value of Activity.RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == -1 && data != null) {
                    Uri imgUri = data.getData();
                    cropImage(imgUri, false);
                }
                break;
            case 3:
                // Checks picturePath instead of data because the crop writes into that file and
                // its result may carry no intent.
                if (resultCode == Activity.RESULT_OK && picturePath != null) {
                    File file = new File(picturePath);
                    uploadPicture(file);
                }
                break;
            case 4:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    onAudioPicked(data);
                }
                break;
        }
    }

    /**
     * ButterKnife.bind must come before initData, which writes to tvHomeTitle. loadCosMsgs follows
     * initData so that cosTalk is already set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_create);
        ButterKnife.bind(this);
        initData();
        loadCosMsgs();
    }
}
