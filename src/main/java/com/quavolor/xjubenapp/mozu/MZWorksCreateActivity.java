/*
 * Creates or edits a works collection made of a name, a cover image and an introduction. initData
 * prefills the form when a "moZuWorks" extra is passed. Choosing a cover runs through a permission
 * request, a gallery pick (request 1), a square crop (request 3) and an upload, which leaves the
 * server path in uploadedPicPath. The introduction is edited in MZIntroActivity and comes back
 * through onEventCome. confirm validates the form, fills a MoZuWorks object, posts it as JSON and
 * closes on success.
 */
package com.quavolor.xjubenapp.mozu;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.gson.Gson;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.MyApplication;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.api.HomeApi;
import com.quavolor.xjubenapp.api.MoZuApi;
import com.quavolor.xjubenapp.home.WorldRelateActivity;
import com.quavolor.xjubenapp.layout.RoundedCornersTransform;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.MoZuWorks;
import com.quavolor.xjubenapp.tools.EventBusUtils;
import com.quavolor.xjubenapp.tools.FilePathUtils;
import com.quavolor.xjubenapp.tools.PermissionHelper;
import com.quavolor.xjubenapp.tools.TaggedValue;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.UserPrefs;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 模组内容：输入框 + 简介  +  模组集作品 + 确定按钮
 */
public class MZWorksCreateActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_save)
    ImageView ivSave;
    @BindView(R.id.ll_right1)
    LinearLayout llRight1;
    @BindView(R.id.iv_func)
    ImageView ivFunc;
    @BindView(R.id.ll_right2)
    LinearLayout llRight2;
    @BindView(R.id.rl_nav_title)
    RelativeLayout rlNavTitle;
    @BindView(R.id.iv_works_img)
    ImageView ivWorksImg;
    @BindView(R.id.tv_world)
    TextView tvWorld;
    @BindView(R.id.rl_world)
    RelativeLayout rlWorld;
    @BindView(R.id.et_works_info)
    EditText etWorksInfo;
    @BindView(R.id.rl_works_info)
    RelativeLayout rlWorksInfo;
    @BindView(R.id.tv_works_intro)
    TextView tvWorksIntro;
    @BindView(R.id.rl_works_intro)
    RelativeLayout rlWorksIntro;
    /**
     * Non-null when editing an existing collection. confirm also creates it on a first save, and
     * it stays set afterwards.
     */
    private MoZuWorks moZuWorks;
    /**
     * Path of the copy handed to the cropper. startCrop sets it, and the crop result (request 3)
     * reads it, so the upload sends the cropped file.
     */
    private String imagePath;
    /**
     * Server path from the last successful upload, empty until one succeeds. confirm uses it to
     * decide whether the cover changed.
     */
    private String uploadedPicPath = "";
    /**
     * Current introduction text, seeded from the edited collection and replaced by each code-5
     * event. tvWorksIntro shows the same text.
     */
    private String worksIntro;


    /**
     * Copies the picked image to a crop path, then asks a system crop activity to cut a 1:1 square
     * and write the JPEG back to that same file instead of returning a bitmap. A null uri returns
     * before imagePath is touched.
     */
    private void startCrop(Uri uri, boolean isNeedPermission) {
        if (uri == null) return;
        imagePath = FilePathUtils.getCropCopyPath(this, uri);
        Uri fileuri = FilePathUtils.getFileUri(this, imagePath);
        Intent intent = new Intent("com.android.camera.action.CROP");
        // From API 24 the crop app gets temporary read and write grants on fileuri, so it can read
        // the copy and overwrite it. Passing isNeedPermission true skips the grants; the only
        // caller here passes false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !isNeedPermission) { // 适配7.0和7.0以上
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // 授予临时权限
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION); // 授予临时权限
        }
        intent.setDataAndType(fileuri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileuri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // On a device with no activity for this crop action, starting it throws. The exception is
        // caught and printed, so the flow ends without an upload.
        try {
            startActivityForResult(intent, 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void initData() {
        tvTitle.setText("模组集");
        llRight1.setVisibility(View.GONE);
        // This extra decides the mode: present means edit, with the form prefilled, and absent
        // leaves an empty form for a new collection.
        moZuWorks = (MoZuWorks) getIntent().getSerializableExtra("moZuWorks");
        if(moZuWorks != null){
            Glide.with(this)
                    .load(BaseConstants.BASE_URL + moZuWorks.getWorksPic())
                    .bitmapTransform(new CenterCrop(this), new RoundedCornersTransform(this))
                    .crossFade()
                    .placeholder(R.drawable.bg_f7)
                    .error(R.drawable.bg_f7)
                    .into(ivWorksImg);
            etWorksInfo.setText(moZuWorks.getWorksName());
            tvWorksIntro.setText(moZuWorks.getWorksIntro());
            worksIntro = moZuWorks.getWorksIntro();
        }
    }



    /**
     * Sends the file as a multipart part named "file". On an ok response it shows the returned
     * path, appended to BASE_URL, as the cover and keeps it in uploadedPicPath for confirm. The
     * progress dialog is dismissed in both callbacks. A failed request or a null body leaves the
     * previous cover and path unchanged, and a not-ok body shows its message.
     */
    public void uploadImage(File file) {
        if (file == null) {
            return;
        }
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在处理图片");
            appHelper.show();
        }
        RequestBody image = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), image);
        HomeApi impls = retrofit.create(HomeApi.class);
        Call<BaseResponse<String>> call = impls.uploadImage(part);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (appHelper != null)
                    appHelper.dismiss();
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {

                if (appHelper != null)
                    appHelper.dismiss();
                BaseResponse<String> body = response.body();

                if (body != null) {
                    if (!body.isOk()) {
                        ToastUtils.showShortToast(body.getMsg());
                        return;
                    }
                    Glide.with(MZWorksCreateActivity.this)
                            .load(BaseConstants.BASE_URL + body.getData())
                            .bitmapTransform(new CenterCrop(MZWorksCreateActivity.this), new RoundedCornersTransform(MZWorksCreateActivity.this))
                            .error(R.mipmap.default_header1)
                            .into(ivWorksImg);
                    uploadedPicPath = body.getData();
                    ToastUtils.showShortToast("处理成功");
                }

            }
        });
    }

    @OnClick
    public void back(){
        finish();
    }
    /**
     * The checks run in order and stop at the first failure: empty trimmed name, empty
     * introduction, trimmed name over 20 characters, trimmed introduction over 500. For example, a
     * 21-letter name passes the first check and stops at the third, while a 20-letter name passes.
     */
    @OnClick
    public void confirm() {
        if (TextUtils.isEmpty(etWorksInfo.getText().toString().trim())) {
            ToastUtils.showShortToast("请先输入名称");
            return;
        }
        if (TextUtils.isEmpty(tvWorksIntro.getText().toString())) {
            ToastUtils.showShortToast("请先输入简介");
            return;
        }
        if(etWorksInfo.getText().toString().trim().length()>20){
            ToastUtils.showShortToast("名称不能大于20字");
            return;
        }
        if(tvWorksIntro.getText().toString().trim().length()>500){
            ToastUtils.showShortToast("简介不能大于500字");
            return;
        }
        // Edit branch: the object keeps whatever else it carried. The cover changes only after a
        // successful upload, because uploadedPicPath is empty otherwise.
        if (moZuWorks != null) {
            moZuWorks.setWorksIntro(worksIntro);
            moZuWorks.setWorksName(etWorksInfo.getText().toString().trim());
            if (!TextUtils.isEmpty(uploadedPicPath)) {
                moZuWorks.setWorksPic(uploadedPicPath);
            }
            // Gson leaves null fields out of its JSON by default, so nulling the timestamps keeps
            // the old ones out of the request body.
            moZuWorks.setCreateTime(null);
            moZuWorks.setUpdateTime(null);
        } else {
            // New collection: the cover is uploadedPicPath, which is the empty string if no image
            // was uploaded. Since moZuWorks is now set, a retry after a failed save takes the edit
            // branch with this same object.
            moZuWorks = new MoZuWorks();
            moZuWorks.setUserid(UserPrefs.getUser().getUserid());
            moZuWorks.setWorksPic(uploadedPicPath);
            moZuWorks.setWorksName(etWorksInfo.getText().toString().trim());
            moZuWorks.setWorksIntro(tvWorksIntro.getText().toString());
        }
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在处理");
            appHelper.show();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(moZuWorks));
        MoZuApi impls = retrofit.create(MoZuApi.class);
        Call<BaseResponse<String>> call = impls.saveMoZuWorks(body);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (appHelper != null)
                    appHelper.dismiss();

            }

            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {

                if (appHelper != null)
                    appHelper.dismiss();
                BaseResponse<String> body = response.body();
                // The server message is shown whether or not the save succeeded. Only an ok
                // response closes the screen, so after a failure the form stays for another try.
                if (body != null) {
                    ToastUtils.showShortToast(body.getMsg());
                    if (body.isOk()) {
                        finish();
                    }
                }

            }
        });

    }
    /**
     * Asks for WRITE_EXTERNAL_STORAGE. If granted, it opens the gallery with request code 1; if
     * denied, a dialog explains the need, and its confirm button asks again.
     */
    @OnClick
    public void imageSelect() {
        PermissionHelper permissionHelper = PermissionHelper.from(this);
        permissionHelper.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,new PermissionHelper.PermissionResultCallback(){
            @Override
            public void onDenied(List<String> rejectedPermissions) {
                showPermissionRationale(permissionHelper, 1);
            }

            @Override
            public void onGranted() {
                Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 1);
            }
        });

    }
    /**
     * code is passed through to requestPermissionAndPick and becomes the gallery request code, so
     * it must be one onActivityResult handles. The only caller passes 1.
     */
    private void showPermissionRationale(final PermissionHelper permissionHelper, final int code) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("相册权限提示");
        builder.setIcon(R.mipmap.app_icon);
        builder.setMessage("您正在使用相册权限，该功能是用于图片上传，请同意权限申请。");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                requestPermissionAndPick(permissionHelper, code);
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
    /**
     * 选择相册图片
     */
    private void requestPermissionAndPick(final PermissionHelper permissionHelper, final int code) {
        // This is the second request, made from the rationale dialog. A further denial only shows
        // a toast, and the empty rationale callback shows nothing more.
        permissionHelper.requestPermissionWithRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionHelper.PermissionCallback() {
            @Override
            public void onDenied() {
                ToastUtils.showShortToast("没有权限操作");
            }

            @Override
            public void onShowRationale(List<String> rejectedPermissions, List<String> naPermissions) {

            }

            @Override
            public void onGranted() {
                //选择图片
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, code);
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the gallery pick and feeds the crop; request 3 is the crop and uploads the
        // file startCrop wrote to imagePath. Results other than RESULT_OK do nothing.
        switch (requestCode) {
            case 1:
                // 图片库
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        Uri uri = data.getData();
                        startCrop(uri,false);
                    }
                }
                break;
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    uploadImage(new File(imagePath));
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mzworks_create);
        ButterKnife.bind(this);
        initData();
        // Pairs with unregister in onDestroy. While registered, onEventCome receives the
        // introductions MZIntroActivity posts.
        EventBusUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCome(TaggedValue event) {

        // Code 5 is the tag MZIntroActivity uses when saving, and other codes are ignored.
        // Updating both the field and the view keeps confirm's checks, which read the view, in
        // step with its edit branch, which reads the field.
        if (event.getCode() == 5) {
            //简介
            worksIntro = (String) event.getData();
            tvWorksIntro.setText(worksIntro);
        }

    }


    @OnClick
    public void toRelate(){
        startActivity(new Intent(this, WorldRelateActivity.class));
    }
    @OnClick
    public void toWorksIntro(){
        // Hides the keyboard using the focused view's token; when nothing is focused, a fresh View
        // stands in.
        InputMethodManager imm = (InputMethodManager) MyApplication.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getCurrentFocus();
        if(v == null){
            v = new View(this);
        }
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        Intent intent =
                new Intent(MZWorksCreateActivity.this,MZIntroActivity.class);
        // Passes the current text so MZIntroActivity opens prefilled. For a new collection it may
        // be null, which that screen does not apply.
        intent.putExtra("worksIntroduce",worksIntro);
        startActivity(intent);
    }


}
