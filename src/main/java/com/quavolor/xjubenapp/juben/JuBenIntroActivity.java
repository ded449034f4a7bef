/*
 * Shows and edits the introduction of one script record, a WorldNewsRoleVo passed in the launching
 * intent under "worldNewsRoleInfo". onCreate binds the views and then calls initData. initData
 * fills the title, body and cover image, and shows the publish, tag and cover controls only when
 * the logged-in user owns the record. Picking a cover runs getPhoto, a permission check, the
 * gallery picker with request code 1, onActivityResult, uriToFile and uploadPicture, which stores
 * the server path in pictureUrl. getTopic fetches tags for showTagDialog, which sets selectedTag,
 * and toSave validates the fields and posts them with pictureUrl and the chosen tag.
 */
package com.quavolor.xjubenapp.juben;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.api.HomeApi;
import com.quavolor.xjubenapp.api.JuBenApi;
import com.quavolor.xjubenapp.layout.RoundedCornersTransform;
import com.quavolor.xjubenapp.layout.WorldSelectDialog;
import com.quavolor.xjubenapp.login.LoginActivity;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.TagJuBenInfo;
import com.quavolor.xjubenapp.model.WorldNewsRoleVo;
import com.quavolor.xjubenapp.tools.PermissionHelper;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.UserPrefs;

import com.google.gson.Gson;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Network calls use the inherited retrofit instance and the inherited appHelper progress dialog.
 * Each request shows the dialog before it is enqueued and dismisses it in both callbacks.
 */
public class JuBenIntroActivity extends BaseActivity {

    /**
     * 请求存储权限
     */
    private static String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right)
    TextView right;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.rl_nav_title)
    RelativeLayout rlNavTitle;
    @BindView(R.id.tv_tag) TextView tvTag;
    @BindView(R.id.ll_tag) LinearLayout llTag;
    @BindView(R.id.et_title1) EditText etTitle1;
    @BindView(R.id.et_content) EditText etContent;
    @BindView(R.id.iv_bg) ImageView ivBg;
    @BindView(R.id.btn_bg) Button btnBg;
    @BindView(R.id.ll_topic) LinearLayout llTopic;

    /**
     * The record being shown. It is read once from the intent in initData and is later used for
     * the owner check and for the nid that toSave sends.
     */
    private WorldNewsRoleVo roleInfo;
    /**
     * Relative server path of the cover. It starts as the record's script background or world
     * picture and is replaced after each successful upload. toSave refuses to publish while it is
     * empty.
     */
    private String pictureUrl;
    /**
     * Tag picked in the dialog. It stays null until a tag is chosen, and while it is null toSave
     * leaves out the tag key.
     */
    private TagJuBenInfo selectedTag;


    /**
     * 通过Uri查询文件地址
     */
    private File getFileFromUri(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        File file = null;
        String[] projection = {MediaStore.Images.Media.DATA};
        // Asks the content resolver for the MediaStore DATA column, which holds a filesystem path
        // for the image.
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            String imagePath = null;
            // getColumnIndex returns -1 when the provider doesn't expose this column, and the
            // check below treats that as not found.
            int columnIndex = cursor.getColumnIndex(projection[0]);
            // 无记录或无该列时视为未找到
            if (cursor.moveToFirst() && columnIndex >= 0) {
                imagePath = cursor.getString(columnIndex);
            }
            // The cursor is closed before the File is built, so it is released whether or not a
            // path was found.
            cursor.close();
            // A null or empty path leaves file null, and uploadPicture treats null as nothing to
            // upload.
            if (!TextUtils.isEmpty(imagePath)) {
                file = new File(imagePath);
            }
        }
        return file;
    }

    /**
     * 检查并请求存储权限
     */
    private boolean checkOrRequestStoragePermission() {
        try {
            // Only WRITE_EXTERNAL_STORAGE is checked, but both storage permissions are requested
            // together with code 1. That request completes asynchronously, so this call still
            // returns false.
            int permission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
            ActivityCompat.requestPermissions(this, storagePermissions, 1);
        } catch (Exception e) {
            // An exception from the check or the request is printed and also yields false, so the
            // caller treats it as not granted.
            e.printStackTrace();
        }
        return false;

    }

    // 显示权限提示对话框
    private void showPermissionDialog(PermissionHelper permissionHelper, int requestCode) {
        // Explains why gallery access is needed after getPhoto's request was denied. Confirming
        // retries through requestPermissionAndPick with the same request code; cancelling only
        // closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("相册权限提示");
        builder.setIcon(R.mipmap.app_icon);
        builder.setMessage("您正在使用相册权限，该功能是用于图片上传，请同意权限申请。");

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 用户点击确定后，重新请求权限
                requestPermissionAndPick(permissionHelper, requestCode);
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 用户点击取消后，关闭对话框
                dialog.dismiss();
            }
        });
        // 显示对话框
        AlertDialog permissionDialog = builder.create();
        permissionDialog.show();
    }

    /**
     * Second attempt, made after the explanation dialog, using PermissionHelper's rationale
     * variant. A denial now only shows a toast, and the rationale callback is empty, so no further
     * prompt appears.
     */
    private void requestPermissionAndPick(PermissionHelper permissionHelper, int requestCode) {
        // 请求权限
        permissionHelper.requestPermissionWithRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionHelper.PermissionCallback() {
            @Override
            public void onDenied() {
                // 权限申请被拒绝，执行相关操作
                ToastUtils.showShortToast("没有权限操作");
            }

            @Override
            public void onShowRationale(List<String> shouldShowRequestRationale, List<String> showRationale) {
            }

            @Override
            public void onGranted() {
                // 权限被允许，打开相册
                Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(pickIntent, requestCode);
            }
        });
    }



    /**
     * Uri转File
     */
    public File uriToFile(Uri uri, Context context) {
        if (null == uri)
            return null;
        final String scheme = uri.getScheme();
        File file = null;
        switch (scheme) {
            case ContentResolver.SCHEME_CONTENT:
                file = getFileFromUri(uri, context);
                break;
            case ContentResolver.SCHEME_FILE:
                file = new File(uri.getPath());
                break;
        }
        return file;
    }

    public void initData(){

        // Every later step reads from roleInfo, so the caller has to supply this extra.
        roleInfo = (WorldNewsRoleVo) getIntent().getSerializableExtra("worldNewsRoleInfo");
        title.setText("剧本简介");
        // Owner check: only when a user is logged in and their id equals the record's userid are
        // the publish, tag and cover controls shown, with the right label set to 发布. Otherwise all
        // three are hidden.
        if (UserPrefs.getUser() != null && UserPrefs.getUser().getUserid().equals(this.roleInfo.getUserid())) {
            llRight.setVisibility(View.VISIBLE);
            llTopic.setVisibility(View.VISIBLE);
            btnBg.setVisibility(View.VISIBLE);
            right.setText("发布");
        } else {
            llRight.setVisibility(View.GONE);
            llTopic.setVisibility(View.GONE);
            btnBg.setVisibility(View.GONE);
        }

        etTitle1.setText(roleInfo.getTitle());
        etContent.setText(roleInfo.getJubenIntro());
        // The script's own background takes priority. For example, jubenBg null and worldPic
        // "a.jpg" gives pictureUrl "a.jpg".
        if (TextUtils.isEmpty(roleInfo.getJubenBg())) {
            pictureUrl = roleInfo.getWorldPic();
        } else {
            pictureUrl = roleInfo.getJubenBg();
        }
        // pictureUrl is kept relative, so BASE_URL is prefixed only for display. The same
        // placeholder covers loading and failure.
        Glide.with(this)
                .load(BaseConstants.BASE_URL + pictureUrl)
            .crossFade()
            .placeholder(R.mipmap.img_bg)
            .error(R.mipmap.img_bg)
            .into(ivBg);

    }

    public void showTagDialog(List<TagJuBenInfo> list) {
        final WorldSelectDialog dialog = new WorldSelectDialog(this);
        // The window attributes are changed after show(), stretching the dialog to the full
        // display width and docking it at the bottom.
        dialog.show();
        //设置宽度为屏幕的宽度
        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth();//宽度设置为全屏
        dialog.getWindow().setAttributes(p);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        dialog.setTags(list);
        dialog.setItemClickListener(new WorldSelectDialog.TagSelectListener() {
            @Override
            public void onTagSelected(TagJuBenInfo selectedTag) {
                dialog.dismiss();
                JuBenIntroActivity.this.selectedTag = selectedTag;
                llTag.setVisibility(View.VISIBLE);
                tvTag.setText(JuBenIntroActivity.this.selectedTag.getTitle());
            }
        });

    }

    public void uploadPicture(File file) {
        // A null file, which uriToFile returns for unresolvable URIs, ends the upload here before
        // the progress dialog appears.
        if (file == null) return;
        // The isShowing check avoids showing the dialog again when another request already has it
        // up.
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在处理图片");
            appHelper.show();
        } // 上传图片
        MediaType contentType = MediaType.parse("multipart/form-data");
        // The image is sent as one multipart part named "file", carrying the file's own name.
        MultipartBody.Part multipartBody = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(contentType, file));
        HomeApi homeApi = retrofit.create(HomeApi.class);
        Call<BaseResponse<String>> call = homeApi.uploadImage(multipartBody);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper != null) appHelper.dismiss();
                BaseResponse<String> body = response.body();
                if (body != null) {
                    if (body.isOk()) {
                        Glide.with(JuBenIntroActivity.this)
                                .load(BaseConstants.BASE_URL + body.getData())
                                .bitmapTransform(new CenterCrop(JuBenIntroActivity.this), new RoundedCornersTransform(JuBenIntroActivity.this))
                                .crossFade()
                                .placeholder(R.drawable.bg_f7)
                                .error(R.drawable.bg_f7)
                                .into(ivBg);

                        // pictureUrl changes only on success, so a failed upload leaves the
                        // previous cover in place for toSave.
                        pictureUrl = body.getData();
                    } else {
                        // A non-ok body shows the server message. A null body, as on an HTTP
                        // error, only dismisses the progress dialog.
                        ToastUtils.showShortToast(body.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (appHelper != null) appHelper.dismiss();
                // Network failures are only logged, and the user sees no toast here.
                t.printStackTrace();
            }
        });
    }


    @OnClick(R.id.ll_back)
    public void back(){
        finish();
    }

    @OnClick(R.id.btn_bg)
    public void getPhoto(){

        PermissionHelper permissionHelper = PermissionHelper.from(this);
        permissionHelper.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionHelper.PermissionResultCallback() {
            @Override
            public void onDenied(List<String> deniedPermissions) {
                // 权限申请被拒绝，执行相关操作
                showPermissionDialog(permissionHelper,1);
            }

            @Override
            public void onGranted() {
                // 权限被允许，打开相册
                Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(pickIntent, 1);
            }
        });
    }

    @OnClick(R.id.ll_topic)
    public void getTopic(){

        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在处理");
            appHelper.show();
        }

        // The tag list request carries an empty JSON object as its body.
        JSONObject json = new JSONObject();

        MediaType contentType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(contentType, json.toString());
        JuBenApi service = retrofit.create(JuBenApi.class);
        Call<BaseResponse<List<TagJuBenInfo>>> call = service.getTagList(body);
        call.enqueue(new Callback<BaseResponse<List<TagJuBenInfo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<TagJuBenInfo>>> call, Response<BaseResponse<List<TagJuBenInfo>>> response) {
                if (appHelper != null) appHelper.dismiss();
                BaseResponse<List<TagJuBenInfo>> body = response.body();
                if (body != null) {
                    if (body.isOk()) {
                        List<TagJuBenInfo> data = body.getData();
                        // The returned list goes straight into showTagDialog. Nothing is cached,
                        // so each tap on the topic row fetches the list again.
                        showTagDialog(data);
                    } else {
                        ToastUtils.showShortToast(body.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<TagJuBenInfo>>> call, Throwable t) {
                if (appHelper != null) appHelper.dismiss();
            }
        });

    }

    @OnClick(R.id.ll_right)
    public void toSave(){
        // Checks run in order and stop at the first failure: login, then both fields non-blank,
        // then body length, title length and cover.
        if (UserPrefs.getUser() == null) {
            ToastUtils.showShortToast("请先登录");
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }

        if (etTitle1.getText().toString().trim().length() == 0 || etContent.getText().toString().trim().length() == 0) {
            ToastUtils.showShortToast("内容不能为空");
            return;
        }

        // Limits count the characters of the trimmed text. A 31-character title is rejected while
        // 30 passes, and the body allows up to 2000.
        if (etContent.getText().toString().trim().length() > 2000) {
            ToastUtils.showShortToast("正文字数不能大于2000字");
            return;
        }
        if (etTitle1.getText().toString().trim().length() >30) {
            ToastUtils.showShortToast("标题字数不能大于30字");
            return;
        }

        if (TextUtils.isEmpty(pictureUrl)) {
            ToastUtils.showShortToast("镇楼图不能为空");
            return;
        }

        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在处理");
            appHelper.show();
        }

        // 将参数转为 Map
        Map<String, Object> map = new HashMap<>();
        map.put("nid", roleInfo.getNid());
        map.put("userid", UserPrefs.getUser().getUserid()); // 用户 ID
        map.put("title", etTitle1.getText().toString().trim());
        map.put("content", etContent.getText().toString().trim());
        map.put("pic", pictureUrl);
        if (selectedTag!=null) map.put("tag", selectedTag.getTitle()); // 标签

        // 将 java对象 转换为 JSON String
        MediaType contentType = MediaType.parse("application/json; charset=utf-8");
        Gson gson = new Gson();
        RequestBody body = RequestBody.create(contentType, gson.toJson(map));
        JuBenApi service = retrofit.create(JuBenApi.class);
        Call<BaseResponse<String>> call = service.saveJuBen(body);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper != null) appHelper.dismiss();
                BaseResponse<String> body = response.body();
                if (body != null) {
                    // The server message is shown for any parsed response, and only an ok result
                    // closes the screen.
                    ToastUtils.showShortToast(body.getMsg());
                    if (body.isOk()) {
                        JuBenIntroActivity.this.finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (appHelper != null) appHelper.dismiss();
                ToastUtils.showShortToast("似乎出了点问题");
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // Storage permission is checked again before the pick is read. If it is missing, it is
            // requested again and the picked image is dropped.
            if (!checkOrRequestStoragePermission()) {
                ToastUtils.showShortToast("没有权限");
                return;
            }
            // A cancelled pick or a missing intent does nothing. Otherwise the URI is resolved to
            // a File and uploaded.
            if (resultCode == Activity.RESULT_OK && data != null) {
                // 通过Uri转File方式，获取File
                File file = uriToFile(data.getData(), this);
                // 上传图片
                uploadPicture(file);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ju_ben_intro);
        // The views must be bound before initData, which writes to them.
        ButterKnife.bind(this);
        initData();


    }
}
