/*
 * Feedback form: the user types a description, may attach one gallery image, and submits both with
 * the app version and device brand. The image path runs from imageSelect() through the storage
 * permission and the gallery pick to onActivityResult(), then compressImages() on a background
 * scheduler, then uploadImage(), whose reply fills picUrl and the preview. submit() sends whatever
 * picUrl holds at that moment, which is empty if no upload succeeded. It refuses to send while a
 * picked image is still being compressed, a state carried by imageSelected and imageReady.
 */
package com.quavolor.xjubenapp.me;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.api.HomeApi;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.ClickUtils;
import com.quavolor.xjubenapp.tools.FilePathUtils;
import com.quavolor.xjubenapp.tools.PermissionHelper;
import com.quavolor.xjubenapp.tools.ToastUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import top.zibin.luban.Luban;

public class FeedBackActivity extends BaseActivity {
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
    @BindView(R.id.et_feedback_bug)
    EditText etFeedbackBug;
    @BindView(R.id.iv_feedback)
    ImageView ivFeedback;
    @BindView(R.id.btn_feedback_submit)
    Button btnFeedbackSubmit;
    /**
     * Server path from the last successful upload; shown with BASE_URL in front and sent as "pic"
     * on submit. Empty until an upload succeeds.
     */
    private String picUrl = ""; // 图片路径地址
    private String draft = "";
    /**
     * Absolute paths of the compressed files, replaced on each compression run; only the first one
     * is uploaded.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();

    /**
     * imageSelected is set when the gallery returns an existing file and cleared when compression
     * fails, while imageReady is set once compression
     * finishes and before the upload reply. submit() waits only while an image is selected but not
     * yet ready.
     */
    private boolean imageReady = false;
    private boolean imageSelected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
        initTitle();
    }

    /**
     * 初始化标题
     */
    public void initTitle() {
        tvHomeTitle.setText("意见反馈");
    }

    /**
     * 压缩图片
     **/
    private void compressImages(List<File> images) {
        // Each file is compressed through Luban on an io thread, and the results are gathered into
        // one list and handed to the main thread. There the old paths are replaced and the first
        // file is uploaded. An error ends the chain without an upload.
        io.reactivex.Flowable.fromIterable(images).subscribeOn(Schedulers.io())
                .map(new Function<File, File>() {
                    @Override
                    public File apply(File file) throws Exception {
                        // Luban's get() compresses synchronously and returns the resulting file,
                        // which is why it runs inside the io-scheduled map.
                        return Luban.with(FeedBackActivity.this).load(file).get();
                    }
                })
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<File>>() {
                    @Override
                    public void accept(List<File> files) throws Exception {
                        if (imagePaths != null && imagePaths.size() > 0) {
                            imagePaths.clear();
                        }
                        for (File file : files) {
                            imagePaths.add(file.getAbsolutePath());
                        }
                        imageReady = true;
                        // onActivityResult passes a one-element list, so index 0 exists here.
                        uploadImage(new File(imagePaths.get(0)));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        // Clearing imageSelected lets submit() go ahead, sending without a new
                        // image.
                        imageSelected = false;
                    }
                });

    }

    /**
     * 图片上传
     */
    public void uploadImage(File file) {
        // The progress dialog is shown only if it is not already visible, and both reply callbacks
        // dismiss it.
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在上传……");
            appHelper.show();
        }
        if (file == null) {
            return;
        }
        // The file is sent as a multipart form field named "file" under its own name; the reply's
        // data is the server-side path.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        retrofit.create(HomeApi.class).uploadImage(part).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                final BaseResponse<String> res = response.body();
                if (res != null) {
                    if (res.isOk()) {
                        // The preview loads BASE_URL plus the returned path and falls back to
                        // img_bg if the load fails.
                        Glide.with(FeedBackActivity.this).load(BaseConstants.BASE_URL + res.getData()).error(R.mipmap.img_bg).into(ivFeedback);
                        FeedBackActivity.this.picUrl = res.getData();
                        ToastUtils.showShortToast("上传成功，请继续下一步");
                    } else {
                        // A refused upload shows the server's message and leaves picUrl unchanged.
                        ToastUtils.showShortToast(res.getMsg());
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
     * Bound to the title bar, not only the back icon.
     */
    @OnClick(R.id.rl_nav_title)
    public void back() {
        finish();
    }

    @OnClick(R.id.iv_feedback)
    public void imageSelect() {
        PermissionHelper permissionHelper = PermissionHelper.from(this);
        // When storage permission is granted, the gallery opens with request code 1, the only code
        // onActivityResult() handles.
        permissionHelper.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionHelper.PermissionResultCallback() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 1);
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                // A denial shows an explanation dialog whose confirm button asks for the
                // permission again.
                showPermissionDialog(permissionHelper, 1);
            }
        });
    }

    /**
     * 显示权限被拒绝的弹框
     */
    private void showPermissionDialog(final PermissionHelper permissionHelper, final int requestCode) {
        // Confirm asks again through requestPickImage() with the same request code; cancel only
        // closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("相册权限提示");
        builder.setIcon(R.mipmap.app_icon);
        builder.setMessage("您正在使用相册权限，该功能是用于图片上传，请同意权限申请。");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestPickImage(permissionHelper, requestCode);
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
    private void requestPickImage(PermissionHelper permissionHelper, final int requestCode) {
        // In this second request, a grant opens the gallery with the caller's code (1 from
        // imageSelect), a denial shows a toast, and the rationale callback does nothing.
        permissionHelper.requestPermissionWithRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionHelper.PermissionCallback() {
            @Override
            public void onShowRationale(List<String> permissionsToExplain, List<String> permission) {
            }

            @Override
            public void onDenied() {
                ToastUtils.showShortToast("没有权限操作");
            }

            @Override
            public void onGranted() {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, requestCode);
            }
        });
    }

    @OnClick(R.id.btn_feedback_submit)
    public void submit() {
        // An empty description is refused before any other check.
        if (TextUtils.isEmpty(etFeedbackBug.getText().toString())) {
            ToastUtils.showShortToast("请先填写意见描述");
            return;
        }

        // Blocks only while an image has been picked but compression has not finished. With no
        // image picked, or after a compression failure, the submit goes ahead.
        if (!imageReady && imageSelected) {
            ToastUtils.showShortToast("图片处理中，请稍后再试");
            return;
        }

        try {
            // getPackageInfo can throw a checked exception. That and any JSON error fall into the
            // catch below, which only logs, so nothing is sent.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("content", etFeedbackBug.getText().toString());
            // A logged-out user is sent with an empty userid rather than being blocked.
            jsonObject.put("userid", UserPrefs.getUser() == null ? "" : UserPrefs.getUser().getUserid());
            jsonObject.put("pic", picUrl);
            jsonObject.put("version", versionName);
            jsonObject.put("brand", ClickUtils.getDeviceBrand());

            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            retrofit.create(HomeApi.class).feedback(requestBody).enqueue(new Callback<BaseResponse<String>>() {
                @Override
                public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                    BaseResponse<String> res = response.body();
                    if (res != null) {
                        // On success the screen closes. A refusal shows the server's message and
                        // keeps the form, and a network failure does nothing.
                        if (res.isOk()) {
                            ToastUtils.showShortToast("消息已收到，感谢您的反馈");
                            finish();
                        } else {
                            ToastUtils.showShortToast(res.getMsg());
                        }
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse<String>> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both gallery paths use request code 1, so only that code is handled.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                imageSelected = false;
                if (data != null) {
                    // 获得图片的uri
                    Uri uri = data.getData();
                    // The returned content uri is turned into a file path so the file can be
                    // checked for existence and handed to Luban.
                    String realPathFromUri = FilePathUtils.getPath(this, uri);
                    final File file = new File(realPathFromUri);
                    if (file.exists()) {
                        imageSelected = true;
                        // Compression starts from a new thread with a one-element list;
                        // compressImages() then moves the work onto the io scheduler and delivers
                        // the result on the main thread.
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                ArrayList<File> fs = new ArrayList<>();
                                fs.add(file);
                                compressImages(fs);
                            }
                        }.start();
                    }
                }
                // imageSelected is set only when the resolved file exists, and any other result clears it.
            } else {
                imageSelected = false;
            }
        }
    }
}
