/*
 * Edits an existing role or creates a new one. A role, a type and a world id arrive in the Intent,
 * the form is filled from them, and confirm() validates the input, builds or updates a
 * WorldRoleInfo and posts it as JSON to WorldApi.saveRole. The photo passes through a chain keyed
 * by request codes in onActivityResult: pick from the gallery (1), crop into the file at imagePath
 * (3), then upload through HomeApi, whose returned path is kept in rolePhotoUrl. The intro text is
 * edited in IntroduceActivity (request 6) and held in roleIntro, which becomes the intro or the
 * prompt depending on the type. Deletion is offered from a one-item menu.
 */
package com.quavolor.xjubenapp.role;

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
import com.google.gson.Gson;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.api.HomeApi;
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.common.IntroduceActivity;
import com.quavolor.xjubenapp.layout.CircleImageView;
import com.quavolor.xjubenapp.layout.OneItemDialog;
import com.quavolor.xjubenapp.layout.TwoItemDialog;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.WorldRoleInfo;
import com.quavolor.xjubenapp.tools.FilePathUtils;
import com.quavolor.xjubenapp.tools.PermissionHelper;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.UserPrefs;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RoleCreateActivity extends BaseActivity {
    @BindView(R.id.rl_role_type)
    RelativeLayout rlRoleType;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_func)
    ImageView ivFunc;
    @BindView(R.id.rl_nav_title)
    RelativeLayout rlNavTitle;
    @BindView(R.id.img_user_photo1)
    CircleImageView imgUserPhoto1;
    @BindView(R.id.tv_photo)
    TextView tvPhoto;
    @BindView(R.id.ll_photo)
    LinearLayout llPhoto;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.et_works_name)
    EditText etWorksName;
    @BindView(R.id.tv_works_intro)
    TextView tvWorksIntro;
    @BindView(R.id.ll_right_1)
    LinearLayout llRight1;
    @BindView(R.id.iv_save)
    ImageView ivSave;
    @BindView(R.id.ll_right_2)
    LinearLayout llRight2;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.rl_works_intro)
    RelativeLayout rlWorksIntro;
    @BindView(R.id.vip_icon)
    ImageView ivNewsSay;
    @BindView(R.id.rl_vip)
    RelativeLayout rlVip;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.et_role_sign)
    EditText etRoleSign;

    /**
     * Path set by startCrop and read back in the request-code-3 result for upload, so it has to
     * hold between the two calls.
     */
    private String imagePath;
    /**
     * Server-relative photo path, displayed with BASE_URL prefixed. It stays empty until an
     * existing role or a successful upload supplies one.
     */
    private String rolePhotoUrl = "";
    private List<String> pendingPermissions = new ArrayList<>();
    private List<String> tempList = new ArrayList<>();
    private String roleSign = "";
    private String roleName = "";
    /**
     * Text that confirm stores either as the role intro or, for type 10, as the prompt;
     * showRoleInfo loads it from whichever of the two applies.
     */
    private String roleIntro = "";
    private String promptText = "";
    /**
     * Starts from the Intent's isAI extra, or 0 if missing, and clickRoleType can switch it to 10
     * or 0. confirm treats 2, 3 and 10 specially.
     */
    private int roleType = 0;
    /**
     * Null when no role was passed in; confirm then replaces it with a freshly built object.
     */
    private WorldRoleInfo roleInfo;
    private String worldId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role_create);
        ButterKnife.bind(this);
        initData();
        showRoleInfo();
    }
    /**
     * 接收数据
     */
    private void initData() {
        tvTitle.setText("角色设置");
        // worldRoleInfo may be absent, which leaves roleInfo null for a new role. wid is only used
        // for type-2 roles in confirm.
        roleInfo = (WorldRoleInfo) getIntent().getSerializableExtra("worldRoleInfo");
        roleType = getIntent().getIntExtra("isAI",0);
        worldId = getIntent().getStringExtra("wid");
    }
    /**
     * 裁剪选中的图片
     */
    private void startCrop(final Uri uri, boolean noGrant) {
        // A gallery result without a Uri is ignored, so nothing is cropped or uploaded.
        if (uri == null) {
            return;
        }
        // FilePathUtils derives a local path from the picked Uri. Its file Uri serves as both the
        // crop input and, through EXTRA_OUTPUT, the crop output, so imagePath later names the
        // cropped file.
        imagePath = FilePathUtils.getCropCopyPath(this, uri);
        Uri fileUri = FilePathUtils.getFileUri(this, imagePath);

        Intent intent = new Intent("com.android.camera.action.CROP");
        // On Android N and later, the crop activity gets read and write grants on the file Uri
        // unless noGrant is set; the one caller shown passes false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !noGrant) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.setDataAndType(fileUri, "image/*");

        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // return-data false asks for the result in the output file rather than as a bitmap in the
        // result Intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        // Without an activity that handles this crop action the start throws. The exception is
        // only logged, so the picked image is then neither cropped nor uploaded.
        try {
            startActivityForResult(intent, 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 角色信息显示
     */
    private void showRoleInfo() {
        // With no role passed in, the llRight1 container is hidden. Otherwise the form is filled
        // from the role, and Glide shows a default header image while loading or on error.
        if (roleInfo == null){
            llRight1.setVisibility(View.GONE);
        }else{
            rolePhotoUrl = roleInfo.getRolePhoto();
            roleIntro = roleInfo.getRoleIntro();
            Glide.with(this).load(BaseConstants.BASE_URL + rolePhotoUrl)
                    .crossFade()
                    .placeholder(R.mipmap.default_header1)
                    .error(R.mipmap.default_header1)
                    .into(imgUserPhoto1);
            etWorksName.setText(roleInfo.getRoleName());
            tvWorksIntro.setText(roleIntro);
            if (!TextUtils.isEmpty(roleInfo.getRoleSign())) etRoleSign.setText(roleInfo.getRoleSign());
        }
        // For type 10 the type row is shown. If the stored role's isAi is also 10, roleIntro and
        // the label switch to its prompt, so saving writes the prompt back.
        if (roleType == 10){
            rlRoleType.setVisibility(View.VISIBLE);
            tvType.setText("智能体NPC");
            if (roleInfo != null && roleInfo.getIsAi().equals(10)){
                roleIntro = roleInfo.getPrompt();
                tvWorksIntro.setText(roleIntro);
            }
        }else{
            rlRoleType.setVisibility(View.GONE);
        }
    }

    /**
     * 权限被拒绝后弹出使用引导
     * @param permissionHelper 申请权限公共类
     * @param requestCode 申请的请求码
     */
    private void showPermissionDialog(PermissionHelper permissionHelper,int requestCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("相册权限提示");
        builder.setIcon(R.mipmap.app_icon);
        builder.setMessage("您正在使用相册权限，该功能是用于图片上传，请同意权限申请。");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming retries through pickImageWithPermission with the same helper and
                // request code, so an accepted pick still returns under code 1.
                pickImageWithPermission(permissionHelper,requestCode);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 删除角色
     */
    private void deleteRole(){
        // The progress dialog is shown once and dismissed in either callback. On a reply the
        // server message is toasted, and the screen closes only on an ok result.
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在处理");
            appHelper.show();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // Reads roleInfo's rid, so this call relies on a role having been passed in through
            // the Intent.
            jsonObject.put("rid", roleInfo.getRid());
            jsonObject.put("userid", UserPrefs.getUser().getUserid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        WorldApi api = retrofit.create(WorldApi.class);
        api.delRole(requestBody).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<String> result = response.body();
                if (result != null) {
                    ToastUtils.showShortToast(result.getMsg());
                    if (result.isOk()) {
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

    /**
     * 获取选图片权限并跳转选图界面
     */
    private void pickImageWithPermission(PermissionHelper permissionHelper,int requestCode) {
        // onShowRationale is empty, so the outcome is reported only through onGranted or onDenied.
        permissionHelper.requestPermissionWithRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionHelper.PermissionCallback() {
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

            @Override
            public void onShowRationale(List<String> deniedPermissions, List<String> neverAskAgainPermissions) {

            }
        });
    }
    /**
     * 上传图片
     */
    public void uploadPhoto(File file) {
        // A null file returns before any dialog is shown.
        if (file == null) return;
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在处理图片");
            appHelper.show();
        }
        // The file is sent as a single multipart part named file, keeping its own file name.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part1 = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        HomeApi api = retrofit.create(HomeApi.class);
        api.uploadImage(part1).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                // The dialog is dismissed first. The response is then dropped if the activity is
                // already destroyed, so Glide is not started on a dead activity.
                if (isDestroyed()) return;
                BaseResponse<String> dto = response.body();
                if (dto != null) {
                    if (dto.isOk()) {
                        Glide.with(RoleCreateActivity.this).load(BaseConstants.BASE_URL + dto.getData()).error(R.mipmap.default_header1).into(imgUserPhoto1);
                        // Only a successful upload changes rolePhotoUrl; a failed one leaves the
                        // previous path for confirm to save.
                        rolePhotoUrl = dto.getData();
                        ToastUtils.showShortToast("处理成功");
                    } else {
                        ToastUtils.showShortToast(dto.getMsg());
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
    @OnClick
    public void back(){
        finish();
    }
    @OnClick
    public void clickRoleType(){
        // Each item sets roleType and the label together. The type row itself is visible only when
        // the screen opened with type 10.
        TwoItemDialog roleTypeDialog = new TwoItemDialog();
        roleTypeDialog.show(this,"AI","个人角色");
        roleTypeDialog.setItemOneCallback(new TwoItemDialog.ItemOneCallback() {
            @Override
            public void onClick() {
                roleType = 10;
                tvType.setText("AI");
            }
        });
        roleTypeDialog.setItemTwoCallback(new TwoItemDialog.ItemTwoCallback() {
            @Override
            public void onClick() {
                roleType = 0;
                tvType.setText("个人角色");
            }
        });
    }

    @OnClick
    public void confirm(){
        // Checks run in order: a non-blank name, then roleIntro of at most 1000 chars. String
        // length counts UTF-16 units, so, for example, 1001 Chinese characters are refused.
        if (TextUtils.isEmpty(etWorksName.getText().toString().trim())){
            ToastUtils.showShortToast("请先设定角色姓名");
            return;
        }
        if (roleIntro != null && roleIntro.length() > 1000){
            ToastUtils.showShortToast("角色简介不能超过1000字");
            return;
        }
        if (roleInfo != null && roleInfo.getRid() != null){
            // For an edit of a stored role (it has a rid), the stored isAi decides whether the text
            // goes to prompt or intro; roleType does not. A new role refused below is built anew.
            if (roleInfo.getIsAi().equals(10)){
                roleInfo.setPrompt(roleIntro);
            }else{
                roleInfo.setRoleIntro(roleIntro);
            }
            roleInfo.setRolePhoto(rolePhotoUrl);
            roleInfo.setRoleName(etWorksName.getText().toString().trim());
            roleInfo.setRoleSign(etRoleSign.getText().toString().trim());
            roleInfo.setCreateTime(null);
        }else{
            // A new role is built from scratch, with the owner from UserPrefs, comeFrom 1 and isAi
            // from roleType. Type 2 also gets specialRoleState 1, originOwner and the world id.
            // Type 3 gets originOwner. Type 10 moves the text into prompt and clears roleIntro.
            roleInfo = new WorldRoleInfo();
            roleInfo.setUserid(UserPrefs.getUser().getUserid());
            roleInfo.setComeFrom(1);
            roleInfo.setRoleName(etWorksName.getText().toString().trim());
            roleInfo.setRolePhoto(rolePhotoUrl);
            roleInfo.setRoleIntro(roleIntro);
            roleInfo.setRoleSign(etRoleSign.getText().toString().trim());
            roleInfo.setIsAi(roleType);
            if (roleType == 2){
                roleInfo.setSpecialRoleState(1);
                roleInfo.setOriginOwner(UserPrefs.getUser().getUserid());
                roleInfo.setWid(worldId);
            }else if (roleType == 3){
                roleInfo.setOriginOwner(UserPrefs.getUser().getUserid());
            }else if (roleInfo.getIsAi().equals(10)){
                roleInfo.setPrompt(roleIntro);
                roleInfo.setRoleIntro(null);
            }
        }
        // These checks run after roleInfo has been built or updated, so a refused save has already
        // changed the object in memory. A new role still has no rid, so the next confirm rebuilds
        // it anyway. For example, type 10 with no intro leaves prompt empty and is refused here.
        if (roleType == 3 && TextUtils.isEmpty(roleInfo.getRoleIntro())){
            ToastUtils.showShortToast("请先填写角色资料");
            return;
        }
        if (roleType == 10 && TextUtils.isEmpty(roleInfo.getPrompt())){
            ToastUtils.showShortToast("请先填写AI资料");
            return;
        }
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在处理");
            appHelper.show();
        }
        // Gson serializes the whole roleInfo and by default skips null fields, so the createTime
        // nulled for edits, and the roleIntro cleared for type 10, are left out of the body.
        Gson gson = new Gson();
        String json = gson.toJson(roleInfo);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        WorldApi api = retrofit.create(WorldApi.class);
        api.saveRole(requestBody).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<String> result = response.body();
                if (result != null) {
                    ToastUtils.showShortToast(result.getMsg());
                    // The screen closes only on an ok result; a failure keeps the form so the user
                    // can retry.
                    if (result.isOk()) {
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
    @OnClick
    public void imageSelect(){
        // Request code 1 starts the pick, crop and upload chain. A denial opens the explanation
        // dialog, which retries through the rationale request.
        PermissionHelper permissionHelper = PermissionHelper.from(this);
        permissionHelper.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionHelper.PermissionResultCallback() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 1);
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                showPermissionDialog(permissionHelper,1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        File imageFile;
        switch (requestCode) {
            case 1:// 直接从相册获取
                // Gallery result: requires RESULT_OK and data, then crops the returned Uri with
                // grants enabled.
                if (resultCode != RESULT_OK || data == null) return;
                startCrop(data.getData(), false);
                break;
            case 3:// 裁剪后返回
                // Crop result: the cropped image is read from imagePath set in startCrop, not from
                // the result Intent.
                if (resultCode != RESULT_OK) return;
                imageFile = new File(imagePath);
                uploadPhoto(imageFile);
                break;
            case 6:
                // Any returned Intent replaces roleIntro, even without RESULT_OK. A missing extra
                // leaves roleIntro null and the label empty.
                if (data != null){
                    roleIntro = data.getStringExtra("introduce");
                    if (!TextUtils.isEmpty(roleIntro)){
                        // Lines are scanned for the first one containing 【姓名】, and the rest of
                        // that line goes into the name field; for example, 【姓名】X fills X. Later
                        // matches are ignored.
                        String[] lines = roleIntro.split("\n");
                        for (int i = 0; i < lines.length; i++) {
                            if(!TextUtils.isEmpty(lines[i])){
                                if (lines[i].contains("【姓名】")) {
                                    String name = lines[i].replace("【姓名】","");
                                    etWorksName.setText(name);
                                    break;
                                }
                            }
                        }
                    }
                    tvWorksIntro.setText(roleIntro);
                }
                break;
        }
    }

    @OnClick
    public void showFunc(){
        // The single menu item deletes the role directly, with no second confirmation step.
        OneItemDialog oneItemDialog = new OneItemDialog();
        oneItemDialog.show(this,"删除本角色");
        oneItemDialog.setItemOneListener(new OneItemDialog.ItemOneListener() {
            @Override
            public void onClick() {
                deleteRole();
            }
        });
    }
    @OnClick
    public void toIntro(){
        // The current roleIntro, which holds the prompt text for a type-10 role, goes out under
        // the extra introduce, and the edited text comes back under request code 6.
        Intent intent = new Intent(this,IntroduceActivity.class);
        intent.putExtra("introduce",roleIntro);
        startActivityForResult(intent,6);
    }
}
