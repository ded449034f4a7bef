/*
 * Lets the user create a new world or edit an existing one, save it to the server, or delete it.
 * When a WorldInfo arrives in the intent extra "worldInfo", initData fills the form from it and
 * shows the delete button; otherwise the form starts empty. The cover goes through three steps:
 * gallery pick (request 1), crop into picPath (request 3), then multipart upload, and the server
 * path that comes back is kept in worldPic. Introduction, genre and join flag are chosen on other
 * screens that report back through EventBus events handled in onEventCome, so the activity
 * registers in onCreate and unregisters in onDestroy. confirm validates the form, serializes
 * worldInfo to JSON and, on success, posts event 17 and finishes.
 */
package com.quavolor.xjubenapp.home;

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

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.api.HomeApi;
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.enums.GenreType;
import com.quavolor.xjubenapp.enums.WorldType;
import com.quavolor.xjubenapp.layout.OneItemDialog;
import com.quavolor.xjubenapp.layout.RoundedCornersTransform;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.WorldInfo;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WorldCreateActivity extends BaseActivity {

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

    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.rl_works_type)
    RelativeLayout rlWorksType;


    @BindView(R.id.tv_join)
    TextView tvJoin;
    @BindView(R.id.rl_join)
    RelativeLayout rlJoin;

    @BindView(R.id.tv_works_intro)
    TextView tvWorksIntro;
    @BindView(R.id.rl_works_intro)
    RelativeLayout rlWorksIntro;

    /**
     * Server-relative path of the cover, loaded with BaseConstants.BASE_URL in front; confirm
     * refuses to save while it is empty, so a new world needs a successful upload first.
     */
    private String worldPic = "";
    private String worldIntro;
    /**
     * Genre code shown through GenreType.findLabel; it stays 0 unless the edited world carries a
     * non-null type or event 11 arrives.
     */
    private int worldType = 0;
    private int autoJoinFlag = 0;
    /**
     * -1 means no choice yet, which confirm rejects; it is set from the edited world or from event
     * 26.
     */
    private int joinFlag = -1;
    /**
     * File the crop writes to and the upload reads; it is set in startCrop and read when request 3
     * returns.
     */
    private String picPath;

    /**
     * Null while creating a new world; confirm fills it in or creates it before sending, so after
     * a save it holds the object that was sent.
     */
    private WorldInfo worldInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_world_create);
        ButterKnife.bind(this);
        initData();
        // Subscribes onEventCome to the coded events it handles; must stay paired with the
        // unregister in onDestroy.
        EventBusUtils.register(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the gallery pick started by imageSelect or requestImagePermission, and
        // request 3 is the crop started by startCrop. The crop output is already at picPath, so
        // the intent returned with request 3 is not read.
        switch (requestCode){
            case 1:
                if (resultCode == Activity.RESULT_OK && data != null){
                    // Passing false makes startCrop add the URI read and write grants on API 24
                    // and above.
                    startCrop(data.getData(), false);
                }
                break;
            case 3:
                if (resultCode == Activity.RESULT_OK){
                    uploadImage(new File(picPath));
                }
                break;
        }
    }

    /**
     * Crops a copy of the chosen image to a 1:1, 300x300 JPEG. EXTRA_OUTPUT points at the same file
     * as the input, so onActivityResult uploads picPath.
     */
    private void startCrop(Uri uri, boolean isSimplePic) {
        if (uri == null) return;
        picPath = FilePathUtils.getCropCopyPath(this, uri);
        // The uri is replaced by the URI of picPath, which then serves as both the crop input and
        // its EXTRA_OUTPUT target.
        uri = FilePathUtils.getFileUri(this, picPath);

        Intent intent = new Intent("com.android.camera.action.CROP");
        // The crop activity must read and write this URI; the grant flags are added only on API
        // 24+ and only when isSimplePic is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !isSimplePic) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.setDataAndType(uri,"image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // With return-data false the bitmap is not put in the result intent; the result is read
        // from the EXTRA_OUTPUT file instead.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // If no installed activity handles the crop action, the exception is only logged, request
        // 3 never returns and no upload follows.
        try {
            startActivityForResult(intent, 3);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shown when imageSelect's permission request is denied; confirming retries through
     * requestImagePermission with the same request code, and cancelling only closes the dialog.
     */
    private void showPermissionDialog(final PermissionHelper permissionHelper, final int requestCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("相册权限提示");
        builder.setIcon(R.mipmap.app_icon);
        builder.setMessage("您正在使用相册权限，该功能是用于图片上传，请同意权限申请。");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestImagePermission(permissionHelper, requestCode);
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
     * Second permission attempt. On grant it opens the same gallery pick as imageSelect with
     * requestCode, so a call with 1 lands in case 1 of onActivityResult.
     */
    private void requestImagePermission(final PermissionHelper permissionHelper, final int requestCode) {
        permissionHelper.requestPermissionWithRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
                startActivityForResult(intent,requestCode);
            }

            @Override
            public void onDenied() {
                ToastUtils.showShortToast("没有权限操作");
            }

            @Override
            public void onShowRationale(List<String> perms, List<String> refused) {

            }
        });
    }

    /**
     * worldIntro and worldPic are copied from the edited world, so a form saved without changes
     * sends the same values. A null world type shows label 0 while worldType keeps its default of
     * 0.
     */
    public void initData() {
        tvTitle.setText("异世界设置");
        llRight1.setVisibility(View.GONE);
        worldInfo = (WorldInfo) getIntent().getSerializableExtra("worldInfo");
        if (worldInfo != null){
            worldIntro = worldInfo.getWorldIntroduce();
            worldPic = worldInfo.getWorldPic();
            Glide.with(this).load(BaseConstants.BASE_URL + worldInfo.getWorldPic())
                    .bitmapTransform(new CenterCrop(this),
                            new RoundedCornersTransform(this))
                    .crossFade().placeholder(R.drawable.bg_f7).error(R.drawable.bg_f7)
                    .into(ivWorksImg);
            etWorksInfo.setText(worldInfo.getWorldName());
            tvWorksIntro.setText(worldInfo.getWorldIntroduce());
            if (worldInfo.getWorldType() == null){
                tvType.setText(GenreType.findLabel(0));
            } else {
                tvType.setText(GenreType.findLabel(worldInfo.getWorldType()));
                worldType = worldInfo.getWorldType();
            }
            tvJoin.setText(WorldType.findLabel(worldInfo.getJoinFlag()));
            // Because joinFlag is taken from the world, an edited world passes confirm's join-flag
            // check without a new choice.
            joinFlag = worldInfo.getJoinFlag();
            // The right button opens the delete dialog, so it is visible only for an existing
            // world.
            llRight1.setVisibility(View.VISIBLE);
        } else {
            llRight1.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }


    /**
     * Sends the cropped file as multipart part "file". On an OK response the returned path
     * replaces worldPic and is shown in the cover view; a null body, a not-OK response or a
     * network failure leaves worldPic unchanged.
     */
    public void uploadImage(File file) {
        if (file == null) return;
        // The shared progress dialog is shown only if it is not already up, and both callbacks
        // dismiss it.
        if (!appHelper.isShowing()){
            appHelper.setMessage("正在处理图片");
            appHelper.show();
        }

        RequestBody requestParams = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestParams);
        retrofit.create(HomeApi.class).uploadImage(part)
                .enqueue(new Callback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                        // Dismissed before the body check, so a null body does not leave the
                        // dialog on screen.
                        if (appHelper != null) appHelper.dismiss();
                        BaseResponse<String> resp = response.body();
                        if (resp == null) return;
                        if (resp.isOk()){
                            Glide.with(WorldCreateActivity.this).load(BaseConstants.BASE_URL + resp.getData())
                                    .bitmapTransform(new CenterCrop(WorldCreateActivity.this),
                                            new RoundedCornersTransform(WorldCreateActivity.this))
                                    .error(R.mipmap.default_header1).into(ivWorksImg);
                            worldPic = resp.getData();
                            ToastUtils.showShortToast("处理成功");
                        } else {
                            ToastUtils.showShortToast(resp.getMsg());
                        }
                    }
                    @Override
                    public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                        if (appHelper != null) appHelper.dismiss();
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
        // The checks run in order and stop at the first failure: a non-empty trimmed name, a name
        // of at most 20 characters, an intro of at most 500, a chosen join flag, then an uploaded
        // cover. For example, a 21-character name shows the length toast and nothing is sent.
        if (TextUtils.isEmpty(etWorksInfo.getText().toString().trim())){
            ToastUtils.showShortToast("请先输入名称");
            return;
        }
        if (etWorksInfo.getText().toString().trim().length()>20){
            ToastUtils.showShortToast("异世界名称不能大于20字");
            return;
        }
        if (tvWorksIntro.getText().toString().trim().length()>500){
            ToastUtils.showShortToast("异世界简介不能大于500字");
            return;
        }
        if(joinFlag == -1){
            ToastUtils.showShortToast("请先设置异世界审核方式");
            return;
        }
        if(TextUtils.isEmpty(worldPic)){
            ToastUtils.showShortToast("请先设置异世界封面");
            return;
        }
        // An empty intro is replaced by default text in both the view and worldIntro, because the
        // edit branch reads worldIntro while the create branch reads the view.
        if(TextUtils.isEmpty(tvWorksIntro.getText().toString())){
            tvWorksIntro.setText("这是个神秘的异世界，异主没有留下只言片语");
            worldIntro = "这是个神秘的异世界，异主没有留下只言片语";
        }
        //保存异世界信息
        if (worldInfo != null){
            // Editing updates the received object in place, and its create time is cleared before
            // sending.
            worldInfo.setWorldIntroduce(worldIntro);
            worldInfo.setWorldName(etWorksInfo.getText().toString().trim());
            worldInfo.setWorldPic(worldPic);
            worldInfo.setCreateTime(null);
            worldInfo.setWorldType(worldType);
            worldInfo.setAutoJoinFlag(autoJoinFlag);
            worldInfo.setJoinFlag(joinFlag);
        } else{
            worldInfo = new WorldInfo();
            // A new world takes the logged-in user's id, and no wid is set on it here.
            worldInfo.setUserid(UserPrefs.getUser().getUserid());
            worldInfo.setWorldPic(worldPic);
            worldInfo.setWorldName(etWorksInfo.getText().toString().trim());
            worldInfo.setWorldIntroduce(tvWorksIntro.getText().toString());
            worldInfo.setWorldType(worldType);
            worldInfo.setAutoJoinFlag(autoJoinFlag);
            worldInfo.setJoinFlag(joinFlag);
        }

        if (!appHelper.isShowing()){
            appHelper.setMessage("正在处理");
            appHelper.show();
        }
        // The whole worldInfo goes out as JSON; a default Gson skips null fields, so the cleared
        // create time is left out of the body.
        RequestBody requestParams = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(worldInfo));
        retrofit.create(WorldApi.class).saveWorld(requestParams)
                .enqueue(new Callback<BaseResponse<WorldInfo>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<WorldInfo>> call, Response<BaseResponse<WorldInfo>> response) {
                        if (appHelper != null) appHelper.dismiss();
                        BaseResponse<WorldInfo> resp = response.body();
                        if (resp == null) return;
                        // The server message is shown whether or not the save succeeded.
                        ToastUtils.showShortToast(resp.getMsg());
                        if (resp.isOk()){
                            WorldInfo worldInfo = resp.getData();
                            // The map is filled from the field WorldCreateActivity.this.worldInfo,
                            // which holds the values just sent, under the keys worldName,
                            // worldIntro and worldPic. Event 17 carries it to subscribers before
                            // this screen closes.
                            Map<String, String> map = new HashMap<>();
                            map.put("worldName", WorldCreateActivity.this.worldInfo.getWorldName());
                            map.put("worldIntro", WorldCreateActivity.this.worldInfo.getWorldIntroduce());
                            map.put("worldPic", WorldCreateActivity.this.worldInfo.getWorldPic());
                            EventBusUtils.postWrapped(new TaggedValue<>(17, map));
                            finish();
                        }
                    }
                    @Override
                    public void onFailure(Call<BaseResponse<WorldInfo>> call, Throwable t) {
                        if (appHelper != null) appHelper.dismiss();
                    }
                });
    }

    /**
     * Asks for storage permission. On grant it opens the gallery with request 1; on denial it
     * shows the dialog that can ask again.
     */
    @OnClick(R.id.iv_works_img)
    public void imageSelect() {
        final PermissionHelper permissionHelper = PermissionHelper.from(this);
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

    @OnClick(R.id.rl_join)
    public void clickJoin() {
        // The choice comes back as event 26, which onEventCome turns into joinFlag and its label.
        startActivity(new Intent(this, WorldJoinTypeActivity.class));
    }

    @OnClick(R.id.rl_works_type)
    public void toType() {
        // Passes the edited world's stored type code, or 0 for a new world or a null type, as
        // extra "code".
        if (worldInfo != null){
            startActivity(new Intent(this, WorldTypeActivity.class)
                    .putExtra("code", worldInfo.getWorldType() != null ? worldInfo.getWorldType() : 0));
        } else {
            startActivity(new Intent(this, WorldTypeActivity.class)
                    .putExtra("code", 0));
        }
    }

    @OnClick(R.id.rl_works_intro)
    public void toWorksIntro() {
        // Passes worldIntro, which is null for a new world until an intro has been set.
        startActivity(new Intent(this, WorksIntroduceActivity.class)
                .putExtra("worksIntroduce", worldIntro));
    }

    /**
     * Runs on the main thread because each case writes to a view. The data is cast to the type its
     * code carries: String for 5, Integer for 11 and 26. Any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCome(TaggedValue event) {
        switch (event.getCode()) {
            case 5:     //作品简介
                worldIntro = (String) event.getData();
                tvWorksIntro.setText(worldIntro);
                break;
            case 11:    //艺术类型
                worldType = (Integer) event.getData();
                tvType.setText(GenreType.findLabel(worldType));
                break;
            case 26:    //入世界方式
                joinFlag = (Integer) event.getData();
                tvJoin.setText(WorldType.findLabel(joinFlag));
                break;
        }
    }

    @OnClick(R.id.ll_right1)
    public void showFunc() {
        OneItemDialog deleteWorld = new OneItemDialog();
        deleteWorld.show(this, "删除异世界");
        deleteWorld.setItemOneListener(new OneItemDialog.ItemOneListener() {
            @Override
            public void onClick() {
                deleteWorld();
            }
        });
    }

    /**
     * Sends wid and the current user id as JSON. On an OK response it posts event 18 with "del"
     * and closes the screen.
     */
    private void deleteWorld(){
        if (!appHelper.isShowing()){
            appHelper.setMessage("正在处理");
            appHelper.show();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("wid", worldInfo.getWid());
            jsonObject.put("userid", UserPrefs.getUser().getUserid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestParams = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());
        retrofit.create(WorldApi.class).delWorld(requestParams)
                .enqueue(new Callback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<String>> call,
                                           Response<BaseResponse<String>> response) {
                        if (appHelper != null) appHelper.dismiss();
                        BaseResponse<String> resp = response.body();
                        if (resp == null) return;
                        ToastUtils.showShortToast(resp.getMsg());
                        if (resp.isOk()){
                            EventBusUtils.postWrapped(new TaggedValue<>(18, "del"));
                            finish();
                        }
                    }
                    @Override
                    public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                        if (appHelper != null) appHelper.dismiss();
                    }
                });
    }

}
