/*
 * Lets the user create a works entry, or edit one passed in the launching intent as "worksInfo",
 * by collecting a name, an introduction, a cover image and an optional linked world, then posting
 * the whole WorksInfo as JSON to the save endpoint. The cover image goes through a storage
 * permission check, the system gallery picker (request code 1), the system crop activity (request
 * code 3) that writes to imagePath, and a multipart upload whose returned path becomes picUrl. The
 * introduction and the world link come back from other screens as EventBus TaggedValue events, so
 * the activity registers in onCreate and unregisters in onDestroy. picUrl, worksIntro and worldId
 * are the shared state that confirm() reads when it builds the request.
 */
package com.quavolor.xjubenapp.works;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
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
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.api.HomeApi;
import com.quavolor.xjubenapp.api.WorksApi;
import com.quavolor.xjubenapp.home.WorksIntroduceActivity;
import com.quavolor.xjubenapp.home.WorldRelateActivity;
import com.quavolor.xjubenapp.layout.OneItemDialog;
import com.quavolor.xjubenapp.layout.RoundedCornersTransform;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.WorksInfo;
import com.quavolor.xjubenapp.model.WorldInfo;
import com.quavolor.xjubenapp.tools.EventBusUtils;
import com.quavolor.xjubenapp.tools.FilePathUtils;
import com.quavolor.xjubenapp.tools.PermissionHelper;
import com.quavolor.xjubenapp.tools.TaggedValue;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.UserPrefs;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WorksCreateActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_func)
    ImageView ivFunc;
    @BindView(R.id.ll_right1)
    LinearLayout llRight1;
    @BindView(R.id.iv_save)
    ImageView ivSave;
    @BindView(R.id.ll_right2)
    LinearLayout llRight2;
    @BindView(R.id.rl_nav_title)
    RelativeLayout rlNavTitle;
    @BindView(R.id.iv_works_img)
    ImageView ivWorksImg;
    @BindView(R.id.et_works_info)
    EditText etWorksInfo;
    @BindView(R.id.rl_works_info)
    RelativeLayout rlWorksInfo;
    @BindView(R.id.tv_works_intro)
    TextView tvWorksIntro;
    @BindView(R.id.rl_works_intro)
    RelativeLayout rlWorksIntro;
    @BindView(R.id.tv_world)
    TextView tvWorld;
    @BindView(R.id.rl_world)
    RelativeLayout rlWorld;

    /**
     * Non-null when editing. Null means a new entry, in which case confirm() creates one and the
     * delete button in the title bar stays hidden.
     */
    private WorksInfo worksInfo;
    /**
     * Last world received through a code 13 event. Only its id is carried into the save request,
     * through worldId.
     */
    private WorldInfo worldInfo;
    /**
     * imagePath is where the crop writes its output and is read back for request code 3. picUrl is
     * the server-relative image path sent on save and stays empty until an image is loaded or
     * uploaded. worldId is empty when no world is linked.
     */
    private String imagePath, picUrl = "", worksIntro, worldId = "";

    /**
     * Copies the picked image to a crop path, then launches the system crop action on that copy
     * with request code 3 so that onActivityResult can upload the result. With return-data false,
     * the cropped JPEG is written to the output URI instead of being returned in the intent, so
     * imagePath must be set before launching. The crop box is fixed at 1:1 and scaled to 300 by
     * 300.
     */
    private void cropImage(Uri inputUri, boolean mEvictFromNative) {
        // A picker result that carries no URI is ignored and nothing is cropped or uploaded.
        if (inputUri == null) {
            return;
        }

        Uri outputUri = null;

        imagePath = FilePathUtils.getCropCopyPath(this, inputUri);
        //裁剪输出路径
        outputUri = FilePathUtils.getFileUri(this, imagePath);

        Intent intent = new Intent("com.android.camera.action.CROP");
        // On API 24 and up, when mEvictFromNative is false, read and write grants are added so the
        // crop app can open and write the file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !mEvictFromNative) {
            //添加可读写标志
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.setDataAndType(outputUri, "image/*");
        intent.putExtra("crop", "true");
        //裁剪框比例（1：1）
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        //输出图片的最终大小
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        //是否需要将裁剪结果返回
        intent.putExtra("return-data", false);
        //输出路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        //输出格式
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        try {
            // If no activity handles the crop action, the exception is only logged and no upload
            // follows.
            startActivityForResult(intent, 3);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /** 存储权限提示 **/
    private void showStoragePermissionDialog(final PermissionHelper permissionHelper, final int IMAGE_PCIK_REQUEST) {
        // Shown after the first storage request is denied. Confirming retries through
        // pickImageWithPermission with the same request code, and cancelling only closes the
        // dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("相册权限提示");// 设置标题
        builder.setIcon(R.mipmap.app_icon);// 设置图标
        builder.setMessage("您正在使用相册权限，该功能是用于图片上传，请同意权限申请。");// 设置内容
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The retry uses the rationale variant of the request, so a second denial ends in
                // a toast rather than in this dialog again.
                pickImageWithPermission(permissionHelper, IMAGE_PCIK_REQUEST);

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

    /** 删除 **/
    private void deleteWorks() {
        // The progress dialog is shown here only if it is not already up, and it is hidden in both
        // callbacks.
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在处理");
            appHelper.show();
        }

        // The body carries only the wid of the entry loaded in initViews. This method runs only
        // from the delete button, which is shown only when an entry was passed in.
        JSONObject object = new JSONObject();

        try {
            object.put("wid", worksInfo.getWid());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());

        WorksApi worksApi = retrofit.create(WorksApi.class);

        worksApi.delWorks(requestBody).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }

                // Retrofit gives a null body for non-2xx responses, so the user sees no message
                // then. Otherwise the server message is toasted, and the screen closes only when
                // isOk() is true.
                BaseResponse<String> responseResult = response.body();

                if (responseResult != null) {
                    ToastUtils.showShortToast(responseResult.getMsg());

                    if (responseResult.isOk()) {
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                // A network failure only hides the progress dialog, and the screen stays open.
                if (appHelper != null) {
                    appHelper.dismiss();
                }
            }
        });
    }

    /**
     * Second storage request, made from the explanation dialog. When permission is granted it
     * opens the gallery picker with the given request code, and onActivityResult sends code 1
     * results on to cropImage.
     */
    private void pickImageWithPermission(final PermissionHelper permissionHelper, final int IMAGE_PCIK_REQUEST) {
        permissionHelper.requestPermissionWithRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        Intent picPhotoIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        picPhotoIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(picPhotoIntent, IMAGE_PCIK_REQUEST);
                    }

                    @Override
                    public void onShowRationale(List<String> deniedPermission, List<String> neverAskForPermission) {

                    }

                    @Override
                    public void onDenied() {
                        ToastUtils.showShortToast("没有权限操作");
                    }
                });
    }

    /**
     * Fills the form from the "worksInfo" extra when it is present. It seeds worksIntro, picUrl
     * and worldId, so saving without changes resends the stored values. The image URL is BASE_URL
     * followed by the stored relative path. The world label is not filled here, so tvWorld stays
     * blank until a world event arrives.
     */
    public void initViews() {
        tvTitle.setText("戏文作品设置");
        llRight1.setVisibility(View.GONE);

        worksInfo = (WorksInfo) getIntent().getSerializableExtra("worksInfo");

        if (worksInfo != null) {
            worksIntro = worksInfo.getIntro();
            picUrl = worksInfo.getPic();
            worldId = worksInfo.getWorldid();

            Glide.with(this).load(BaseConstants.BASE_URL + worksInfo.getPic()).bitmapTransform(
                    new CenterCrop(this),
                    new RoundedCornersTransform(this)
            ).crossFade().placeholder(R.mipmap.default_header1).error(R.mipmap.default_header1).into(ivWorksImg);
            etWorksInfo.setText(worksInfo.getWorksname());
            tvWorksIntro.setText(worksInfo.getIntro());

            // The delete button in the title bar is shown only in edit mode.
            llRight1.setVisibility(View.VISIBLE);
        } else {
            llRight1.setVisibility(View.GONE);
        }
    }

    /** 上传图片 **/
    public void uploadImage(final File headFile) {
        // Sends the cropped file as the multipart part named "file". When the response is ok, its
        // data is the server-relative path, which is displayed with the BASE_URL prefix and also
        // stored in picUrl for the next save.
        if (headFile == null) {
            return;
        }

        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在处理图片");
            appHelper.show();
        }

        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), headFile);

        MultipartBody.Part body = MultipartBody.Part.createFormData("file", headFile.getName(), requestFile);

        HomeApi homeApi = retrofit.create(HomeApi.class);

        homeApi.uploadImage(body).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }

                BaseResponse<String> responseResult = response.body();

                if (responseResult != null) {
                    if (responseResult.isOk()) {
                        Glide.with(WorksCreateActivity.this).load(BaseConstants.BASE_URL + responseResult.getData()).bitmapTransform(
                                new CenterCrop(WorksCreateActivity.this),
                                new RoundedCornersTransform(WorksCreateActivity.this)
                        ).error(R.mipmap.default_header1).into(ivWorksImg);

                        // Only a successful upload replaces picUrl, so after a failed upload the
                        // save request still carries the previous image path.
                        picUrl = responseResult.getData();

                        ToastUtils.showShortToast("处理成功");
                    } else {
                        ToastUtils.showShortToast(responseResult.getMsg());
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

    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.ll_right2)
    public void confirm() {
        // The checks run in order: a non-blank name, a non-empty intro, a trimmed name of at most
        // 20 characters, and an intro of at most 500 characters. The first failing check shows a
        // toast and stops before any request is sent. For example, a 21-character name passes the
        // first two checks and stops at the third.
        if (TextUtils.isEmpty(etWorksInfo.getText().toString().trim())) {
            ToastUtils.showShortToast("请先输入名称");
            return;
        }

        if (TextUtils.isEmpty(tvWorksIntro.getText().toString())) {
            ToastUtils.showShortToast("请先输入名称");
            return;
        }

        if (etWorksInfo.getText().toString().trim().length() > 20) {
            ToastUtils.showShortToast("名称不能大于20字");
            return;
        }

        if (tvWorksIntro.getText().toString().trim().length() > 500) {
            ToastUtils.showShortToast("简介不能大于500字");
            return;
        }

        // When editing, the loaded object is updated in place and its intro comes from worksIntro
        // rather than from the label. The timestamps are nulled, and Gson by default leaves null
        // fields out of the JSON.
        if (worksInfo != null) {
            worksInfo.setIntro(worksIntro);
            worksInfo.setWorksname(etWorksInfo.getText().toString().trim());
            worksInfo.setPic(picUrl);

            worksInfo.setCreateTime(null);
            worksInfo.setUpdateTime(null);
        } else {
            // A new entry takes its user id from UserPrefs and its intro from the label text.
            worksInfo = new WorksInfo();
            worksInfo.setUserid(UserPrefs.getUser().getUserid());
            worksInfo.setPic(picUrl);
            worksInfo.setWorksname(etWorksInfo.getText().toString().trim());
            worksInfo.setIntro(tvWorksIntro.getText().toString());
        }
        // worldId is applied in both branches, so an empty string is sent when no world was ever
        // linked or the link was cleared by a code 12 event.
        worksInfo.setWorldid(worldId);

        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在处理");
            appHelper.show();
        }

        //创建json对象
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(worksInfo));

        WorksApi worksApi = retrofit.create(WorksApi.class);

        // Only an ok response closes the screen. Other responses and network failures leave the
        // form filled in so the user can retry.
        worksApi.saveWorks(requestBody).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }

                BaseResponse<String> responseResult = response.body();
                if (responseResult != null) {
                    ToastUtils.showShortToast(responseResult.getMsg());

                    if (responseResult.isOk()) {
                        finish();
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

    @OnClick(R.id.iv_works_img)
    public void imageSelect() {
        // First storage request. If it is denied, the code falls back to the explanation dialog,
        // and the retry from that dialog uses request code 1 as well.
        final PermissionHelper permissionHelper = PermissionHelper.from(this);

        permissionHelper.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                new PermissionHelper.PermissionResultCallback() {
                    @Override
                    public void onGranted() {
                        Intent picPhotoIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        picPhotoIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(picPhotoIntent, 1);
                    }

                    @Override
                    public void onDenied(List<String> permanentlyDeniedPermissions) {
                        showStoragePermissionDialog(permissionHelper, 1);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        File headFile;

        // Code 1 is the gallery pick and feeds cropImage. Code 3 is the crop, whose output is read
        // from the imagePath set before the crop started and then uploaded. Cancelled results and
        // other codes are ignored.
        switch (requestCode) {
            case 1: // 选择图片
                if (resultCode == RESULT_OK && data != null) {
                    cropImage(data.getData(), false);
                }
                break;
            case 3: // 裁剪图片
                if (resultCode == RESULT_OK && imagePath != null) {
                    headFile = new File(imagePath);

                    uploadImage(headFile);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_works_create);

        // Views must be bound before initViews writes to them, since the bound fields are null
        // until then.
        ButterKnife.bind(this);

        initViews();

        EventBusUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the event bus would keep a reference to the destroyed activity and keep
        // delivering events to it.
        EventBusUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCome(TaggedValue taggedValue) {
        // Events arrive on the main thread, so the views can be updated directly. Code 5 carries
        // the new intro string. Code 12 clears the linked world. Code 13 carries a WorldInfo whose
        // id is kept for saving and whose name is shown with a suffix. Other codes are ignored.
        // Each cast depends on the code being posted with that data type.
        switch (taggedValue.getCode()) {
            case 5: // 作品简介
                worksIntro = (String) taggedValue.getData();

                tvWorksIntro.setText(worksIntro);
                break;
            case 12: // 取消关联异世界
                worldId = "";

                tvWorld.setText("");
                break;
            case 13: // 关联异世界
                worldInfo = (WorldInfo) taggedValue.getData();
                worldId = worldInfo.getWid();

                tvWorld.setText(worldInfo.getWorldName() + "异世界");
                break;
        }
    }

    @OnClick(R.id.ll_right1)
    public void showFunc() {
        // The dialog's single item calls deleteWorks directly, without a second confirmation.
        OneItemDialog oneItemDialog = new OneItemDialog();
        oneItemDialog.show(this, "删除戏文集");
        oneItemDialog.setItemOneListener(new OneItemDialog.ItemOneListener() {
            @Override
            public void onClick() {
                deleteWorks();
            }
        });
    }

    @OnClick(R.id.rl_world)
    public void toRelate() {
        // This screen learns of a world choice only through the code 12 and 13 events handled in
        // onEventCome.
        startActivity(new Intent(this, WorldRelateActivity.class));
    }

    @OnClick(R.id.rl_works_intro)
    public void toWorksIntro() {
        Intent intent = new Intent(this, WorksIntroduceActivity.class);
        // The current intro is passed as "worksIntroduce". This screen picks up an edited intro
        // only from code 5 events.
        intent.putExtra("worksIntroduce", worksIntro);
        startActivity(intent);
    }
}
