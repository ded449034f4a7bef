/*
 * Screen for writing and publishing a script post tied to a world and to one of the user's roles
 * in it. onCreate binds the views, reads the world from the launching intent and loads the user's
 * roles for that world into a horizontal list. The user chooses a tag from a list fetched from the
 * server and a public or private flag. An optional background image goes from gallery pick to
 * system crop to upload, and the returned server path is kept in bgPath. Publishing validates the
 * form, builds a WorldNewsRoleInfo from the fields, the selected role and this shared state, posts
 * it as JSON and closes the screen on success.
 */
package com.quavolor.xjubenapp.juben;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.api.HomeApi;
import com.quavolor.xjubenapp.api.JuBenApi;
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.adapter.WorldRoleDetailAdapter;
import com.quavolor.xjubenapp.layout.ResizableImageView;
import com.quavolor.xjubenapp.layout.WorldSelectDialog;
import com.quavolor.xjubenapp.login.LoginActivity;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.TagJuBenInfo;
import com.quavolor.xjubenapp.model.WorldInfo;
import com.quavolor.xjubenapp.model.WorldNewsRoleInfo;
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

public class RoleNewsAddActivity extends BaseActivity {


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
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.ll_tag)
    LinearLayout llTag;
    @BindView(R.id.et_title1)
    EditText etTitle1;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.iv_bg)
    ResizableImageView ivBg;
    @BindView(R.id.btn_no_open)
    Button btnNoOpen;
    @BindView(R.id.btn_open)
    Button btnOpen;
    @BindView(R.id.btn_bg)
    Button btnBg;
    @BindView(R.id.btn_type)
    Button btnType;
    @BindView(R.id.recycler_view1)
    RecyclerView recyclerView1;
    @BindView(R.id.ll_role)
    RelativeLayout llRole;

    /**
     * Read from the "worldInfo" intent extra in initViews. loadRoles sends no request while it is
     * null, and toSave reads its wid and name.
     */
    private WorldInfo world;
    private WorldRoleDetailAdapter roleAdapter;
    /**
     * Owned by this activity and passed to roleAdapter by reference, so loadRoles refills it in
     * place rather than replacing it. toSave indexes into it with the adapter's selected position.
     */
    private List<WorldRoleInfo> roleList = new ArrayList<>();
    /**
     * Both are requested together, with request code 1, when hasStoragePermission finds write
     * access missing.
     */
    private static String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Set only by the tag picker. toSave refuses to publish while it is null and sends its title
     * as the tag.
     */
    private TagJuBenInfo selectedTag;
    /**
     * 1 means public and 0 private, toggled by toOpen and toNoOpen. It starts at 1, so a post is
     * public unless the user taps the private button.
     */
    private int isOpen = 1;
    /**
     * Server-relative path returned by uploadImage and sent as the background in toSave. It stays
     * null when nothing was uploaded, and then the background field is not set.
     */
    private String bgPath;

    //验证存储权限
    private boolean hasStoragePermission() {
        // Returns true only when write permission is already granted. Otherwise it starts the
        // asynchronous system request and returns false at once, so the caller treats the current
        // attempt as denied even if the user then grants access.
        try {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this,
                        storagePermissions,
                        1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Path of the copy that the crop writes into. It is saved and restored across recreation, so
     * the crop result can still find the file if the activity was destroyed while the crop screen
     * was in front.
     */
    private String cropPath;

    private void cropImage(Uri uri, boolean isJump) {
        if (uri == null) {
            return;
        }

        // The picked image is first copied to a local path. That copy's URI is both the input and
        // the output of the crop, so the cropped image overwrites the copy at cropPath.
        cropPath = FilePathUtils.getCropCopyPath(this, uri);
        Uri cropUri = FilePathUtils.getUriForPath(this, cropPath);
        Intent intent = new Intent("com.android.camera.action.CROP");
        // From Android 7 the crop app needs read and write grants on the content URI to open and
        // overwrite it. Passing isJump as true skips the grants; the only caller shown passes
        // false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !isJump) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.setDataAndType(cropUri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX and aspectY of 1 force a square crop.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // With return-data false, no bitmap comes back in the result intent; the cropped image is
        // read back from the file instead.
        intent.putExtra("return-data", false);
        intent.putExtra("output", cropUri);
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        // If no app handles the crop action, the exception is printed and no crop result, and so
        // no upload, follows.
        try {
            startActivityForResult(intent, 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shown when getPhoto's first permission request is denied. Confirming asks again through
     * pickImageAfterPermission with the same request code; cancelling just closes the dialog.
     */
    private void showPermissionRationale(PermissionHelper helper, int code) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("相册权限提示");
        builder.setIcon(R.mipmap.app_icon);
        builder.setMessage("您正在使用相册权限，该功能是用于图片上传，请同意权限申请。");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pickImageAfterPermission(helper, code);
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

    private void pickImageAfterPermission(PermissionHelper helper, int code) {
        // On denial this request shows a toast. On grant it opens the gallery picker, whose result
        // arrives in onActivityResult under the given code.
        helper.requestPermissionWithRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionHelper.PermissionCallback() {
            @Override
            public void onDenied() {
                ToastUtils.showShortToast("没有权限操作");
            }

            @Override
            public void onShowRationale(List<String> granted, List<String> denied) {

            }

            @Override
            public void onGranted() {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, code);
            }
        });
    }

    public void loadRoles() {
        // Without a logged-in user the role section is hidden outright. Without a world, no
        // request is sent and the section keeps the visibility set in the layout.
        if (UserPrefs.getUser() == null) {
            llRole.setVisibility(View.GONE);
            return;
        }
        if (world == null) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            // The JSON body is {userid, wid}. A JSONException only skips the remaining puts, and
            // the request is still sent.
            object.put("userid", UserPrefs.getUser().getUserid());
            object.put("wid", world.getWid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        retrofit.create(WorldApi.class).getRoleList(requestBody)
                .enqueue(new Callback<BaseResponse<List<WorldRoleInfo>>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<List<WorldRoleInfo>>> call, Response<BaseResponse<List<WorldRoleInfo>>> response) {
                        BaseResponse<List<WorldRoleInfo>> body = response.body();
                        if (body != null) {
                            // Only an ok response changes the UI. A null body, a non-ok status or
                            // a network failure leaves the section as it was.
                            if (body.isOk()) {
                                List<WorldRoleInfo> data = body.getData();
                                if (data.size() == 0) {
                                    llRole.setVisibility(View.GONE);
                                } else {
                                    llRole.setVisibility(View.VISIBLE);
                                    // Clearing and refilling the shared list keeps roleAdapter
                                    // pointing at the same data, so notifyDataSetChanged is enough
                                    // to redraw it.
                                    roleList.clear();
                                    roleList.addAll(data);
                                    roleAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<List<WorldRoleInfo>>> call, Throwable t) {

                    }
                });
    }

    public void initViews() {
        this.title.setText("剧本");
        this.right.setText("发布");

        // This must run before loadRoles, which returns early while world is still null.
        world = (WorldInfo) getIntent().getSerializableExtra("worldInfo");

        LinearLayoutManager gridLayoutManager1 = new LinearLayoutManager(this);
        // Horizontal orientation lays the roles out in a single scrolling row.
        gridLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView1.setLayoutManager(gridLayoutManager1);
        //设置adapter
        roleAdapter = new WorldRoleDetailAdapter(this, roleList);
        recyclerView1.setAdapter(roleAdapter);

    }

    /**
     * Opens the tag list at the bottom of the screen, at full screen width. The dialog is shown
     * before its window attributes change, so the window already exists. Picking a tag closes the
     * dialog, stores the tag in selectedTag and shows its title in the tag row.
     */
    public void showTagPicker(List<TagJuBenInfo> tags) {
        WorldSelectDialog dialog = new WorldSelectDialog(this);
        dialog.show();
        // 让dialog宽撑满屏幕
        Display display = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = display.getWidth(); // 宽度设置为屏幕的1
        dialog.getWindow().setAttributes(p); // 设置生效
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setTags(tags);
        dialog.setItemClickListener(new WorldSelectDialog.TagSelectListener() {
            @Override
            public void onTagSelected(TagJuBenInfo info) {
                dialog.dismiss();
                selectedTag = info;
                llTag.setVisibility(View.VISIBLE);
                tvTag.setText(selectedTag.getTitle());
            }
        });

    }


    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }

    public void uploadImage(File file) {
        // The file is sent as a multipart form field named "file". A null file does nothing and
        // shows no progress dialog.
        if (file == null) {
            return;
        }
        // The progress dialog is shown only if another request has not already shown it.
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在处理图片");
            appHelper.show();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        retrofit.create(HomeApi.class).uploadImage(part)
                .enqueue(new Callback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                        if (appHelper != null) {
                            appHelper.dismiss();
                        }
                        BaseResponse<String> body = response.body();
                        if (body != null) {
                            if (body.isOk()) {
                                ivBg.setVisibility(View.VISIBLE);
                                // The server returns a relative path. BASE_URL is prefixed only
                                // for display, while bgPath keeps the bare path that toSave sends.
                                Glide.with(RoleNewsAddActivity.this).load(BaseConstants.BASE_URL +
                                        body.getData())
                                        .crossFade()
                                        .placeholder(R.drawable.bg_f7)
                                        .error(R.drawable.bg_f7)
                                        .into(ivBg);
                                bgPath = body.getData();
                            } else {
                                ToastUtils.showShortToast(body.getMsg());
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                        // A network failure only dismisses the progress dialog, and bgPath keeps
                        // any earlier upload.
                        if (appHelper != null) {
                            appHelper.dismiss();
                        }
                        t.printStackTrace();
                    }
                });
    }

    /**
     * Code 1 is a gallery pick, which goes on to crop. Code 3 is a finished crop, which uploads
     * the file at cropPath; a cancelled crop uploads nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Permission is checked again when the pick result arrives. If it is missing, the
                // system request starts and the picked image is dropped, so the user must pick
                // again.
                if (hasStoragePermission()) {
                    if (resultCode == Activity.RESULT_OK) {
                        if (data != null) {
                            cropImage(data.getData(), false);
                        }
                    }
                } else {
                    ToastUtils.showShortToast("没有权限");
                }
                break;
            case 3:
                // cropPath is null when no crop was started in this instance or in a saved one.
                if (resultCode != Activity.RESULT_OK || cropPath == null) {
                    break;
                }
                File file = new File(cropPath);
                uploadImage(file);
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // cropPath is restored first, so a crop result delivered to a recreated activity still
        // points at the file.
        if (savedInstanceState != null) {
            cropPath = savedInstanceState.getString("cropPath");
        }
        setContentView(R.layout.activity_role_news_add);
        ButterKnife.bind(this);
        // initViews sets world and roleAdapter, and loadRoles uses both, so this order must be
        // kept.
        initViews();
        loadRoles();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cropPath", cropPath);
    }

    @OnClick(R.id.btn_no_open)
    public void toNoOpen() {
        // The chosen button gets bg_color_4 and the other gets bg_df_4. Only isOpen is read when
        // publishing.
        btnNoOpen.setBackground(getDrawable(R.drawable.bg_color_4));
        btnOpen.setBackground(getDrawable(R.drawable.bg_df_4));
        isOpen = 0;
    }

    @OnClick(R.id.btn_open)
    public void toOpen() {
        btnNoOpen.setBackground(getDrawable(R.drawable.bg_df_4));
        btnOpen.setBackground(getDrawable(R.drawable.bg_color_4));
        isOpen = 1;
    }



    @OnClick(R.id.btn_bg)
    public void getPhoto() {
        // getPhoto uses request code 1 both directly and through the rationale dialog, and
        // onActivityResult routes that code to cropping.
        PermissionHelper helper = PermissionHelper.from(this);
        helper.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionHelper.PermissionResultCallback() {
            @Override
            public void onDenied(List<String> list) {
                showPermissionRationale(helper, 1);
            }

            @Override
            public void onGranted() {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 1);
            }
        });
    }

    @OnClick(R.id.btn_type)
    public void getTopic() {
        // Posts an empty JSON object {} to fetch the tags, then opens the picker with the result.
        // A non-ok status shows the server message, and a failure only closes the progress dialog.
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在处理");
            appHelper.show();
        }
        JSONObject object = new JSONObject();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        retrofit.create(JuBenApi.class).getTagList(requestBody)
                .enqueue(new Callback<BaseResponse<List<TagJuBenInfo>>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<List<TagJuBenInfo>>> call, Response<BaseResponse<List<TagJuBenInfo>>> response) {
                        if (appHelper != null) {
                            appHelper.dismiss();
                        }
                        BaseResponse<List<TagJuBenInfo>> body = response.body();
                        if (body != null) {
                            if (body.isOk()) {
                                List<TagJuBenInfo> data = body.getData();
                                showTagPicker(data);
                            } else {
                                ToastUtils.showShortToast(body.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<List<TagJuBenInfo>>> call, Throwable t) {
                        if (appHelper != null) {
                            appHelper.dismiss();
                        }
                    }
                });
    }

    /**
     * Checks run in this order and stop at the first failure: logged in, nickname and avatar set,
     * title not empty, body at most 2000 chars, tag chosen, title at most 30 chars, a role to pick. Lengths count
     * UTF-16 chars after trim, so a 31-char title is rejected only after the tag check passes.
     */
    @OnClick(R.id.ll_right)
    public void toSave() {
        if (UserPrefs.getUser() == null) {
            ToastUtils.showShortToast("请先登录");
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        if (TextUtils.isEmpty(UserPrefs.getUser().getNickname()) || TextUtils.isEmpty(UserPrefs.getUser().getAvatarurl())) {
            ToastUtils.showShortToast("请先完善个人资料");
            return;
        }
        if (etTitle1.getText().toString().trim().length() == 0) {
            ToastUtils.showShortToast("剧本标题不能为空");
            return;
        }
        if (etContent.getText().toString().trim().length() > 2000) {
            ToastUtils.showShortToast("正文字数不能大于2000字");
            return;
        }
        if (selectedTag == null) {
            ToastUtils.showShortToast("请先选择剧本分类");
            return;
        }
        if (etTitle1.getText().toString().trim().length() > 30) {
            ToastUtils.showShortToast("标题字数不能大于30字");
            return;
        }
        if (roleList.isEmpty()) {
            ToastUtils.showShortToast("请先创建角色");
            return;
        }
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在处理");
            appHelper.show();
        }

        // The selected role supplies the id, intro, name and photo. Its rid is sent both as roleId
        // and as ownerRoleId.
        WorldRoleInfo info = roleList.get(roleAdapter.getSelectedPosition());
        WorldNewsRoleInfo worldNewsInfo = new WorldNewsRoleInfo();
        worldNewsInfo.setRoleId(info.getRid());
        worldNewsInfo.setRoleIntro(info.getRoleIntro());
        worldNewsInfo.setRoleNickname(info.getRoleName());
        worldNewsInfo.setRolePhoto(info.getRolePhoto());
        worldNewsInfo.setUserid(UserPrefs.getUser().getUserid());
        // Publishing needs world to have come from the launching intent, because its wid and name
        // are read directly here.
        worldNewsInfo.setWid(world.getWid());
        worldNewsInfo.setWorldName(world.getWorldName());
        worldNewsInfo.setIsOpen(isOpen);
        worldNewsInfo.setTitle(etTitle1.getText().toString().trim());
        worldNewsInfo.setJubenIntro(etContent.getText().toString().trim());
        if (selectedTag != null) {
            worldNewsInfo.setTag(selectedTag.getTitle());
        }
        // A null or empty bgPath leaves jubenBg at whatever the new object holds.
        if (!TextUtils.isEmpty(bgPath)) {
            worldNewsInfo.setJubenBg(bgPath);
        }
        worldNewsInfo.setOwnerRoleId(info.getRid());
        Gson converter = new Gson();
        // Gson serialises the whole WorldNewsRoleInfo object as the request body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), converter.toJson(worldNewsInfo));
        retrofit.create(WorldApi.class).saveRoleNews(requestBody)
                .enqueue(new Callback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                        if (appHelper != null) {
                            appHelper.dismiss();
                        }
                        BaseResponse<String> body = response.body();
                        if (body != null) {
                            // The server message is toasted on success and on failure alike; only
                            // success also closes the screen.
                            if (body.isOk()) {
                                finish();
                            }
                            ToastUtils.showShortToast(body.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                        if (appHelper != null) {
                            appHelper.dismiss();
                        }
                        // A network failure keeps the form as filled, so the user can tap publish
                        // again.
                        ToastUtils.showShortToast("似乎出了点问题");
                    }
                });
    }
}
