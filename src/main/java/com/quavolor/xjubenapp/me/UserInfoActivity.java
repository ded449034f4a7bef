/*
 * Lets the user edit a profile (nickname, sex, avatar and background image) and send it to the
 * server. Tapping the avatar or the background checks the storage permission, opens the gallery
 * (request 1 or 4), then crops a copy of the chosen image (request 3) and uploads it. The path the
 * server returns goes into avatarUrl or backgroundUrl, depending on pickTarget, which is set when
 * the gallery result arrives. Save posts the nickname label, sex and both paths as JSON, stores
 * the returned user and closes the screen. The nickname and sex dialogs only change the on-screen
 * label or the sex field, which save reads later.
 */
package com.quavolor.xjubenapp.me;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.api.UserApi;
import com.quavolor.xjubenapp.layout.CircleImageView;
import com.quavolor.xjubenapp.layout.NicknameInputDialog;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.User;
import com.quavolor.xjubenapp.tools.FilePathUtils;
import com.quavolor.xjubenapp.tools.PermissionHelper;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.UserPrefs;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserInfoActivity extends BaseActivity {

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
    @BindView(R.id.img_user_photo1)
    CircleImageView imgUserPhoto1;
    @BindView(R.id.tv_photo)
    TextView tvPhoto;
    @BindView(R.id.iv_news_say)
    ImageView ivNewsSay;
    @BindView(R.id.ll_photo)
    LinearLayout llPhoto;

    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.rl_nickname)
    RelativeLayout rlNickname;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.rl_sex)
    RelativeLayout rlSex;
    @BindView(R.id.iv_background)
    ImageView ivBackground;
    @BindView(R.id.rl_background)
    RelativeLayout rlBackground;
    /**
     * Null until the first crop starts, so a crop result with no path set uploads nothing.
     */
    private String tempImagePath;
    private NicknameInputDialog inputDialog;
    private String logTag = UserInfoActivity.class.getSimpleName();

    /**
     * 0 or 1 when chosen in the dialog; when loaded from the stored user it may be any int, and
     * then the label shows the fallback text. Save sends it as is.
     */
    private int sex = 0;
    private AlertDialog.Builder sexDialogBuilder;

    /**
     * A server-relative path, shown by putting BASE_URL in front. It is prefilled from the stored
     * user, so a save with no new upload sends the existing avatar path back.
     */
    private String avatarUrl = "";
    /**
     * Set only by a successful background upload, so save sends the empty string unless the user
     * uploaded a background on this screen.
     */
    private String backgroundUrl="";
    /**
     * 0 means avatar and 1 means background. onActivityResult sets it before cropping, and the
     * upload callback reads it to choose which field and view get the returned path.
     */
    private int pickTarget = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);

        // Binding must come before initViews, which writes to the bound views.
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Crops a copy of the picked image. tempImagePath is kept because the crop result (request code
     * 3) carries no path, and uploadPhoto reads the file from here. A null uri returns before the
     * path is stored, so any earlier value stays.
     */
    private void startCrop(Uri uri, boolean isAccompanyByCamera, int type) {
        if (uri == null) {
            return;
        }
        tempImagePath = FilePathUtils.getCropCopyPath(this, uri);

        // The crop reads from and writes to the copied file, not the gallery uri. This keeps the
        // picked original untouched and gives uploadPhoto a plain file path.
        Uri actualUri = FilePathUtils.getFileUri(this, tempImagePath);

        Intent intent = new Intent("com.android.camera.action.CROP");
        // Both callers pass false, so on API 24 and above the read/write grant flags are always
        // added for the file uri.
        if (Build.VERSION.SDK_INT >= 24) {
            // 兼容android7.0 使用共享文件的形式
            if (!isAccompanyByCamera) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
        intent.setDataAndType(actualUri, "image/*");
        intent.putExtra("crop", "true");
        // Type 1 (background) crops at 3:2 with no fixed output size. Any other type (avatar)
        // crops at 1:1 and scales to 300x300.
        if (type == 1) {
            intent.putExtra("aspectX", 3);
            intent.putExtra("aspectY", 2);
        } else {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 300);
            intent.putExtra("outputY", 300);
        }
        // The result goes to EXTRA_OUTPUT, which is the same uri as the input, so the cropped
        // image replaces the copy of the picked file at tempImagePath.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, actualUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // If no app handles the crop action, the exception is only printed, and no result or
        // upload follows.
        try {
            startActivityForResult(intent, 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the labels and images from the stored user. With no stored user, the layout defaults
     * stay and sex stays 0. Sex 0 and 1 map to the two dialog labels, and any other value maps to
     * a third, fallback label.
     */
    public void initViews() {
        tvHomeTitle.setText("编辑个人信息");
        llTitleTextRight.setVisibility(View.VISIBLE);
        tvHomeTitleRight.setText("保存");
        if (UserPrefs.getUser() != null) {
            if (!TextUtils.isEmpty(UserPrefs.getUser().getNickname())) {
                tvNickname.setText(UserPrefs.getUser().getNickname());
            }

            if (!TextUtils.isEmpty(UserPrefs.getUser().getAvatarurl())) {
                avatarUrl = UserPrefs.getUser().getAvatarurl();
                Glide.with(this)
                        .load(BaseConstants.BASE_URL + avatarUrl)
                        . crossFade()
                        .placeholder(R.mipmap.img_bg)
                        .error(R.mipmap.img_bg)
                        .into(imgUserPhoto1);
            }
            if (!TextUtils.isEmpty(UserPrefs.getUser().getBackgroundPic())) {
                Glide.with(this)
                        .load(BaseConstants.BASE_URL + UserPrefs.getUser().getBackgroundPic())
                        .placeholder(R.color.bg1)
                        .error(R.color.bg1)
                        .into(ivBackground);
            }
            sex = UserPrefs.getUser().getSex();
            if (sex == 0) {
                tvSex.setText("小哥哥");
            } else if(sex == 1){
                tvSex.setText("小姐姐");
            }
            else {
                tvSex.setText("未知");
            }
        }
        // Created once here and reused by every showInput call.
        inputDialog = new NicknameInputDialog(this);
    }

    /**
     * Shown after the first permission request is denied. OK retries through
     * pickImageWithPermission with the same request code, so the gallery result still reaches the
     * matching case in onActivityResult.
     */
    private void showPermissionRationale(final PermissionHelper helper, final int requestCode) {
        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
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

    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }

    /**
     * Second attempt, with rationale. A grant opens the gallery for requestCode, a denial shows a
     * toast, and the rationale callback does nothing, so nothing happens in that case.
     */
    private void pickImageWithPermission(final PermissionHelper helper, final int requestCode) {
        helper.requestPermissionWithRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, requestCode);
            }

            @Override
            public void onDenied() {
                ToastUtils.showShortToast("没有权限操作");
            }

            @Override
            public void onShowRationale(List<String> neverAskPermissions, List<String> deniedPermissions) {

            }
        });
    }

    @OnClick(R.id.rl_background)
    public void backgroundPic() {
        // Background flow, request code 4. It needs the same permission as the avatar flow and
        // differs only in the code, which later sets pickTarget to 1.
        final PermissionHelper helper = PermissionHelper.from(this);
        helper.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionHelper.PermissionResultCallback() {
            @Override
            public void onDenied(List<String> permissions) {
                showPermissionRationale(helper, 4);
            }

            @Override
            public void onGranted() {
                //加载我的所有图片
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 4);
            }
        });
    }


    /**
     * 选择相册
     */
    @OnClick(R.id.img_user_photo1)
    public void checkPermission() {
        // Avatar flow, request code 1, which later sets pickTarget to 0 and crops at 1:1.
        final PermissionHelper helper = PermissionHelper.from(this);
        helper.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionHelper.PermissionResultCallback() {
            @Override
            public void onDenied(List<String> permissions) {
                showPermissionRationale(helper, 1);
            }

            @Override
            public void onGranted() {
                //加载我的所有图片
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery results (1 and 4) start a crop. The crop result (3) starts the upload. Cancelled
        // or empty results are dropped and change nothing.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        Uri photoUri = data.getData();
                        // Must be set here, before the crop and upload, because the upload
                        // callback has no other way to tell the avatar from the background.
                        pickTarget = 0;
                        startCrop(photoUri, false, 0);
                    }
                }
                break;
            case 3:
                // On a confirmed crop, uploads the file tempImagePath points to, as set by the
                // last startCrop call.
                if (resultCode == RESULT_OK && tempImagePath != null) {
                    uploadPhoto(new File(tempImagePath));
                }
                break;
            case 4:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        Uri photoUri = data.getData();
                        pickTarget = 1;
                        startCrop(photoUri, false, 1);
                    }
                }
                break;
        }
    }

    /**
     * 保存修改
     */
    @OnClick(R.id.ll_title_text_right)
    public void save() {
        // The nickname is read from the label, which the nickname dialog updates, not from the
        // stored user.
        if (TextUtils.isEmpty(tvNickname.getText().toString().trim())) {
            ToastUtils.showShortToast("请先输入昵称");
            return;
        }

        // The progress dialog is shown only if it is not already up, so a second tap does not
        // stack messages.
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在加载");
            appHelper.show();
        }
        // A put that fails is only printed, so the request still goes out with the fields set
        // before the failure.
        JSONObject param = new JSONObject();
        try {
            param.put("userid", UserPrefs.getUser().getUserid());
            param.put("nickname", tvNickname.getText().toString().trim());
            param.put("sex", sex);
            param.put("photo", avatarUrl);
            param.put("background",backgroundUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), param.toString());

        retrofit.create(UserApi.class).saveUserInfo(body).enqueue(new Callback<BaseResponse<User>>() {
            @Override
            public void onResponse(Call<BaseResponse<User>> call, Response<BaseResponse<User>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<User> res = response.body();
                // A null body, as Retrofit gives for non-2xx responses, only dismisses the dialog
                // with no message. A body that is not ok shows the server's msg and keeps the
                // screen open.
                if (res != null) {
                    if (res.isOk()) {
                        // The stored user is replaced with the server's copy before finishing, so
                        // reopening this screen shows the saved values.
                        UserPrefs.saveUser(res.getData());
                        ToastUtils.showShortToast("保存成功");
                        finish();
                    } else {

                        ToastUtils.showShortToast(res.getMsg());

                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<User>> call, Throwable t) {
                ToastUtils.showShortToast("似乎出了点问题");
                if (appHelper != null) {
                    appHelper.dismiss();
                }
            }
        });

    }

    /**
     * Sends a multipart request with the user id as a plain part and the cropped file in the
     * "photo" part. The returned path is only shown and kept here; the profile refers to it only
     * after save sends it. A network failure dismisses the dialog and prints the error with no
     * toast.
     */
    public void uploadPhoto(File file) {
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在上传");
            appHelper.show();
        }
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), UserPrefs.getUser().getUserid());
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part pic = MultipartBody.Part.createFormData("photo", file.getName(), requestFile);
        retrofit.create(UserApi.class).saveUserPhoto(body, pic).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<String> res = response.body();
                if (res != null) {
                    // The server message is shown whether or not the upload succeeded.
                    ToastUtils.showShortToast(res.getMsg());
                    if (res.isOk()) {
                        if (pickTarget == 0) {
                            avatarUrl = res.getData();
                            Glide.with(UserInfoActivity.this)
                                    .load(BaseConstants.BASE_URL + avatarUrl)
                                    .error(R.mipmap.default_header1)
                                    .into(imgUserPhoto1);
                        } else {
                            backgroundUrl =  res.getData();
                            Glide.with(UserInfoActivity.this)
                                    .load(BaseConstants.BASE_URL + backgroundUrl)
                                    .error(R.color.color)
                                    .into(ivBackground);
                        }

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
     * 修改昵称
     */
    @OnClick(R.id.rl_nickname)
    public void showInput() {
        // The dialog is shown before its window is resized, then its width is set to the full
        // display width.
        inputDialog.show();
        //dialog背景大小适应
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = inputDialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        inputDialog.getWindow().setAttributes(lp);
        inputDialog.setExplainText("修改昵称");
        if (UserPrefs.getUser() != null) {
            inputDialog.setNickname(UserPrefs.getUser().getNickname());
        }
        // The listener is replaced on each open. Confirming only updates the label, and save reads
        // the label, so the nickname is not sent until save.
        inputDialog.setOnConfirmListener(new NicknameInputDialog.OnNicknameConfirmedListener() {
            @Override
            public void onConfirm(String nickname) {
                tvNickname.setText(nickname);
            }
        });
    }

    @OnClick(R.id.rl_sex)
    public void showSingSelect() {
        final String[] items = {"小哥哥", "小姐姐"};
        // The checked item, the first one unless another is tapped, is read when the dialog is confirmed.

        sexDialogBuilder = new AlertDialog.Builder(this).setIcon(R.mipmap.app_icon).setTitle("性别").setSingleChoiceItems(items,
                0, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sex = which;
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Reads the checked row when the dialog is confirmed. -1 means no row is
                        // checked, and then the label is left unchanged.
                        sex = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                        if (sex != -1) {
                            if (sex == 0) {
                                tvSex.setText("小哥哥");
                            } else {
                                tvSex.setText("小姐姐");
                            }
                        }
                    }
                });

        AlertDialog ad = sexDialogBuilder.create();
        ad.show();
    }
}
