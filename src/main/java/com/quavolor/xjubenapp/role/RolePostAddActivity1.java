/*
 * Builds and submits a feed post tied to a chosen world and one of that world's roles, with up to
 * three optional images. The world comes from the launching intent or from a picker dialog filled
 * by loadWorlds, and choosing one triggers loadWorldRoles to refresh the horizontal role list.
 * Picked images are compressed off the main thread into imagePaths, while hasImages and
 * imagesReady track whether images exist and whether compression has finished. The send button
 * checks the user and the form, then sends either a multipart upload (sendImagePost) or a JSON
 * body (sendTextPost); a successful response closes the screen.
 */
package com.quavolor.xjubenapp.role;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.adapter.ImageGridAdapter;
import com.quavolor.xjubenapp.adapter.WorldRoleDetailAdapter;
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.enums.FeedType;
import com.quavolor.xjubenapp.layout.MyGridView;
import com.quavolor.xjubenapp.layout.WorldSelectDialog2;
import com.quavolor.xjubenapp.login.LoginActivity;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.WorldInfo;
import com.quavolor.xjubenapp.model.WorldNewsInfo;
import com.quavolor.xjubenapp.model.WorldRoleInfo;
import com.quavolor.xjubenapp.tools.PermissionHelper;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.WenziPrefs;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 角色发帖发布
 */
public class RolePostAddActivity1 extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Log tag, also used as the prefix of the error text that sendTextPost stores on network
     * failure.
     */
    private String TAG = RolePostAddActivity1.class.getSimpleName();
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_home_title)
    TextView tvHomeTitle;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.tv_home_title_right)
    TextView tvHomeTitleRight;
    @BindView(R.id.iv_home_right)
    ImageView ivHomeRight;
    @BindView(R.id.ll_title_text_right)
    LinearLayout llTitleTextRight;
    @BindView(R.id.ll_send)
    LinearLayout llSend;
    @BindView(R.id.ll_title_right)
    LinearLayout llTitleRight;
    @BindView(R.id.rl_nav_title)
    RelativeLayout rlNavTitle;

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.grid_view)
    MyGridView gridView;
    /**
     * Built in initView over imagePaths, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    private ImageGridAdapter imageAdapter;

    /**
     * Holds the picker's raw paths until compression finishes, then the compressed file paths; it
     * is also handed back to the picker and preview as their current selection.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Cleared before each compression run and set only when a run succeeds; sendImagePost refuses
     * to send while it is false and hasImages is true.
     */
    private boolean imagesReady = false; // 压缩完成标记
    /**
     * Set by any OK activity result and cleared only when compression fails; addComment uses it to
     * choose between the image and text paths.
     */
    private boolean hasImages = false; // 有图标记

    @BindView(R.id.ll_pic)
    LinearLayout llPic;
    @BindView(R.id.ll_world)
    LinearLayout llWorld;
    @BindView(R.id.iv_select_cp)
    ImageView ivSelectCp;
    @BindView(R.id.ll_select_cp)
    LinearLayout llSelectCp;
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.ll_select)
    LinearLayout llSelect;
    @BindView(R.id.tv_topic_ok)
    TextView tvTopicOk;
    @BindView(R.id.ll_topic_ok)
    LinearLayout llTopicOk;

    @BindView(R.id.recycler_view1)
    RecyclerView recyclerView1;
    @BindView(R.id.ll_role)
    RelativeLayout llRole;

    /**
     * Default only; initView replaces it with the intent's postFlag extra, and clickCp toggles it
     * later.
     */
    private int postFlag = FeedType.World_PS.getCode();

    private WorldRoleDetailAdapter roleAdapter;
    /**
     * While postFlag is the Cp_Post code, clickCp forces this to 0 and clickRandom refuses to
     * change it.
     */
    private int roleRandomFlag = 0; // 0显示 1匿名

    /**
     * Comes from the intent's worldInfo extra or from the world picker; every non-Cp post requires
     * it.
     */
    private WorldInfo selectedWorld;
    /**
     * Recomputed from roleList and the adapter's selected position at send time, so it always
     * matches the row currently highlighted.
     */
    private WorldRoleInfo selectedRole;
    /**
     * Set only by the world picker; when present it overrides the world name as the post's topic
     * in both send paths.
     */
    private String topicContent;
    /**
     * Same instance given to roleAdapter in initView; loadWorldRoles clears and refills it instead
     * of reassigning it.
     */
    private List<WorldRoleInfo> roleList = new ArrayList<>();


    /**
     * Compresses each selected file with Luban on an RxJava io thread, collects the results into
     * one list with toList, and delivers it on the main thread. Because the whole batch is a
     * single result, imagePaths is replaced only once every file has compressed; one failure
     * rejects the whole batch.
     */
    private void compressImages(List<File> fileList) {
        io.reactivex.Flowable.fromIterable(fileList)
                .subscribeOn(Schedulers.io())
                .map(new Function<File, File>() {
                    @Override
                    public File apply(File file) throws Exception {
                        // get() runs the compression synchronously, which is why this map stage
                        // must stay on the io scheduler set by subscribeOn.
                        return Luban.with(RolePostAddActivity1.this)
                                .load(file)
                                .get();
                    }
                })
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<File>>() {
                    @Override
                    public void accept(List<File> files) throws Exception {
                        // 清空原有列表并添加新的压缩文件路径
                        if (imagePaths != null && imagePaths.size() > 0) {
                            imagePaths.clear();
                        }
                        // The compressed paths replace the raw picker paths, so the grid and the
                        // upload both use the smaller files.
                        for (File file : files) {
                            Log.d(TAG, file.getAbsolutePath());
                            imagePaths.add(file.getAbsolutePath());
                        }
                        imageAdapter.notifyDataSetChanged();
                        // Set only after the list is filled, so sendImagePost never uploads a
                        // partly replaced list.
                        imagesReady = true;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e(TAG, "compress failed", throwable);
                        // The whole selection is dropped and hasImages is cleared, so the next
                        // send goes through sendTextPost without images.
                        imagePaths.clear();
                        imageAdapter.notifyDataSetChanged();
                        hasImages = false;
                        ToastUtils.showShortToast("图片处理失败，请重新选择");
                    }
                });
    }

    /**
     * Hides the soft keyboard for whichever view has focus.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View v = getCurrentFocus();
        // With no focused view, a fresh unattached View stands in so getWindowToken is never
        // called on null.
        if (v == null)
            v = new View(this);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * 显示提示
     */
    private void showStoragePermissionDialog(PermissionHelper helper) {
        // Explains the storage permission after the first request is denied; confirming
        // re-requests it, and cancelling just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("相册权限提示");
        builder.setIcon(R.mipmap.app_icon);
        builder.setMessage("您正在使用相册权限，该功能是用于图片上传，请同意权限申请。");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                requestStoragePermission(helper);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void requestStoragePermission(PermissionHelper helper) {
        // Second-chance request for WRITE_EXTERNAL_STORAGE: a grant opens the photo picker and a
        // denial shows a toast. The rationale callback is left empty.
        helper.requestPermissionWithRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                openPhotoPicker();
            }

            @Override
            public void onDenied() {
                ToastUtils.showShortToast("没有权限操作");
            }

            @Override
            public void onShowRationale(List<String> permissions, List<String> notGrantedPermissions) {

            }
        });
    }

    /**
     * Validates in a fixed order, stopping at the first failure: logged-in user, nickname, avatar,
     * non-blank content, length, role rules for Cp posts, and a selected world for every other
     * post type. Only then does it choose the image or text send path.
     */
    @OnClick(R.id.tv_send)
    public void addComment() {
        // Not logged in: open the login screen instead of sending.
        if (UserPrefs.getUser() == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        if (TextUtils.isEmpty(UserPrefs.getUser().getNickname())) {
            ToastUtils.showShortToast("请先完善个人资料");
            return;
        }
        // The avatar must also be present, so a user with a nickname but no avatar is stopped
        // here.
        if (TextUtils.isEmpty(UserPrefs.getUser().getNickname()) || TextUtils.isEmpty(UserPrefs.getUser().getAvatarurl())) {
            ToastUtils.showShortToast("请先完善个人资料");
            return;
        }
        if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
            ToastUtils.showShortToast("请先输入内容");
            return;
        } else {
            // Counts the trimmed text, so exactly 5000 characters pass and 5001 are rejected.
            if (etContent.getText().toString().trim().length() > 5000) {
                ToastUtils.showShortToast("内容不能大于5000字");
                return;
            }
            if (postFlag == FeedType.Cp_Post.getCode()) {
                // Checked before the get below, because an empty roleList would make indexing by
                // the selected position fail.
                if (roleList.isEmpty()) {
                    ToastUtils.showShortToast("暂无可用角色");
                    return;
                }
                selectedRole = roleList.get(roleAdapter.getSelectedPosition());
                // Cp posts reject a role whose isAi value equals the Common code of RoleType.
                if (selectedRole.getIsAi() == RoleType.Common.getCode()) { // 公共角色不能发布到对皮圈
                    ToastUtils.showShortToast("对皮圈暂不支持公共角色");
                    return;
                }
            }
            // A Cp post may be sent without a world; any other flag needs selectedWorld.
            if (postFlag != FeedType.Cp_Post.getCode()) {
                if (selectedWorld == null) {
                    ToastUtils.showShortToast("请先选择一个异世界进行发布");
                    return;
                }
            }

            // hasImages alone picks the branch; sendImagePost also waits for compression and falls
            // back to text when imagePaths is empty.
            if (hasImages) {
                sendImagePost();
            } else {
                sendTextPost();
            }
        }
    }


    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }

    /**
     * First permission request for picking images; a denial leads to the explanation dialog rather
     * than straight to a toast.
     */
    @OnClick(R.id.ll_pic)
    public void checkPermission() {
        PermissionHelper helper = PermissionHelper.from(this);
        helper.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionHelper.PermissionResultCallback() {
            @Override
            public void onGranted() {
                openPhotoPicker();
            }

            @Override
            public void onDenied(List<String> permissions) {
                showStoragePermissionDialog(helper);
            }
        });
    }


    /**
     * Toggles between the Cp_Post and Role_Post codes. If the screen opened with any other flag,
     * the first tap goes to Cp_Post and later taps only alternate between those two, so the
     * original flag never returns.
     */
    @OnClick(R.id.ll_select_cp)
    public void clickCp() {
        if (postFlag == FeedType.Cp_Post.getCode()) { // 是对皮帖，更改成普通角色发布
            postFlag = FeedType.Role_Post.getCode();
            ivSelectCp.setImageResource(R.mipmap.icon_no_select);
        } else { // 更改成对皮发布
            postFlag = FeedType.Cp_Post.getCode();
            ivSelectCp.setImageResource(R.mipmap.icon_select1);

            // Switching to a Cp post resets the anonymous choice to 0 along with its icon, because
            // Cp posts do not allow it.
            roleRandomFlag = 0;
            ivSelect.setImageResource(R.mipmap.icon_no_select);
        }
    }

    /**
     * Toggles roleRandomFlag between 0 and 1 and updates its icon, except for Cp posts, where it
     * only shows a toast.
     */
    @OnClick(R.id.ll_select)
    public void clickRandom() {
        if (postFlag == FeedType.Cp_Post.getCode()) { // 对皮帖不支持匿名随机角色
            ToastUtils.showShortToast("对皮圈暂不支持匿名随机角色");
            return;
        }
        if (roleRandomFlag == 0) {
            roleRandomFlag = 1;
            ivSelect.setImageResource(R.mipmap.icon_select1);
        } else {
            roleRandomFlag = 0;
            ivSelect.setImageResource(R.mipmap.icon_no_select);
        }
    }

    /**
     * Needs a logged-in user with a nickname, because loadWorlds reads the user id without
     * checking it.
     */
    @OnClick(R.id.ll_world)
    public void clickWorld() {
        if (UserPrefs.getUser() == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        if (TextUtils.isEmpty(UserPrefs.getUser().getNickname())) {
            ToastUtils.showShortToast("请先完善个人资料");
            return;
        }

        loadWorlds();
    }

    /**
     * Fetches the roles of selectedWorld for the current user and replaces roleList with them. It
     * runs from onCreate, where selectedWorld may come from the intent, and again after each world
     * pick.
     */
    public void loadWorldRoles() {
        // With no user the role row is hidden and no request is made.
        if (UserPrefs.getUser() == null) {
            llRole.setVisibility(View.GONE);
            return;
        }
        // With no world it returns without touching the row or the list, so whatever was shown
        // before stays.
        if (selectedWorld == null) {
            return;
        }

        // A JSON body with userid and wid, sent as UTF-8 application/json.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserPrefs.getUser().getUserid());
            jsonObject.put("wid", selectedWorld.getWid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());

        retrofit.create(WorldApi.class).getRoleList(body).enqueue(new Callback<BaseResponse<List<WorldRoleInfo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<WorldRoleInfo>>> call, Response<BaseResponse<List<WorldRoleInfo>>> response) {
                BaseResponse<List<WorldRoleInfo>> body = response.body();
                if (body != null) {
                    if (body.isOk()) {
                        // This local shadows the field, which is why the updates below name the
                        // field through the outer class.
                        List<WorldRoleInfo> roleList = body.getData();
                        // Previous roles are always replaced; an empty list also hides the row.
                        if (roleList.size() == 0) {
                            llRole.setVisibility(View.GONE);
                            RolePostAddActivity1.this.roleList.clear();
                            roleAdapter.notifyDataSetChanged();
                        } else {
                            // Any non-empty result shows the row and replaces every previous role;
                            // failed responses and network errors change nothing.
                            llRole.setVisibility(View.VISIBLE);

                            // clear plus addAll keeps the adapter's list instance. The adapter's
                            // selected position is not reset here, and the send paths index
                            // roleList with it.
                            RolePostAddActivity1.this.roleList.clear();
                            RolePostAddActivity1.this.roleList.addAll(roleList);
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


    /**
     * Shows the progress dialog, requests every world of the current user, and opens the picker
     * with the result. A non-OK response shows the server message instead.
     */
    public void loadWorlds() {
        // Guarded so a second call while the dialog is visible does not show it again.
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在处理");
            appHelper.show();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserPrefs.getUser().getUserid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());

        retrofit.create(WorldApi.class).getAllMyWorld(body).enqueue(new Callback<BaseResponse<List<WorldInfo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<WorldInfo>>> call, Response<BaseResponse<List<WorldInfo>>> response) {
                // The dialog is dismissed on both success and failure before the body is
                // inspected, so a null body leaves no spinner running.
                if (appHelper != null)
                    appHelper.dismiss();
                BaseResponse<List<WorldInfo>> body = response.body();
                if (body != null) {
                    if (body.isOk()) {
                        List<WorldInfo> worldList = body.getData();
                        showWorldPicker(worldList);
                    } else {
                        ToastUtils.showShortToast(body.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<WorldInfo>>> call, Throwable t) {
                if (appHelper != null)
                    appHelper.dismiss();
            }
        });
    }


    /**
     * Reads the intent extras and sets up the image grid and the role list. It uses views bound by
     * ButterKnife, so it must run after bind.
     */
    public void initView() {
        // A world passed in the intent makes the picker optional; topicContent stays null, so the
        // world's own name becomes the topic.
        selectedWorld = (WorldInfo) getIntent().getSerializableExtra("worldInfo"); // 进入某个异世界，即主动选择单个异世界

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int rowWidth = dm.widthPixels;
        // Column count is the screen width in whole inches, rounded down: 1440 px at 320 dpi gives
        // 4 columns, while 1080 px at 480 dpi gives 2 and is raised to the minimum of 3.
        int rate = rowWidth / dm.densityDpi;
        if (rate < 3) { // 最少3列
            rate = 3;
        }
        gridView.setNumColumns(rate);
        gridView.setOnItemClickListener(this);

        imageAdapter = new ImageGridAdapter(this, imagePaths);
        gridView.setAdapter(imageAdapter);

        // A Cp_Post flag from the intent hides the anonymous toggle from the start; clickCp keeps
        // the toggle visible but blocked.
        postFlag = getIntent().getIntExtra("postFlag", FeedType.World_PS.getCode());
        if (postFlag == FeedType.Cp_Post.getCode()) { // 是对皮帖，不能选择随机匿名
            llSelect.setVisibility(View.GONE);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView1.setLayoutManager(linearLayoutManager);
        // Role cards scroll horizontally, and the adapter's selected position decides which role
        // is posted.
        roleAdapter = new WorldRoleDetailAdapter(this, roleList);
        recyclerView1.setAdapter(roleAdapter);
    }

    /**
     * Sends a post without images as a Gson-serialized WorldNewsInfo in a JSON body. On success it
     * closes the screen; on network failure it records the error in WenziPrefs.
     */
    public void sendTextPost() {
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在处理");
            appHelper.show();
        }
        WorldNewsInfo worldNewsInfo = new WorldNewsInfo();
        worldNewsInfo.setContent(etContent.getText().toString().trim());
        worldNewsInfo.setUserid(UserPrefs.getUser().getUserid());
        worldNewsInfo.setFlag(postFlag);
        // The squareFlag field is always 1 here, matching the "1" part in sendImagePost.
        worldNewsInfo.setSquareFlag(1);

        // Recomputed here because the role list may have been reloaded since the last selection.
        selectedRole = roleList.isEmpty() ? null : roleList.get(roleAdapter.getSelectedPosition());
        if (selectedRole != null) {
            worldNewsInfo.setRoleid(selectedRole.getRid());
        }
        // The world name is set as the topic first, so a topicContent from the picker can
        // overwrite it in the next step.
        if (selectedWorld != null) {
            worldNewsInfo.setTopicContent(selectedWorld.getWorldName());

            worldNewsInfo.setWid(selectedWorld.getWid());
            worldNewsInfo.setWorldName(selectedWorld.getWorldName());
            worldNewsInfo.setWorldPhoto(selectedWorld.getWorldPic());
        }
        if (!TextUtils.isEmpty(topicContent)) {
            worldNewsInfo.setTopicContent(topicContent);
        }
        worldNewsInfo.setFlag(postFlag);
        worldNewsInfo.setRoleRandomFlag(roleRandomFlag);

        // The JSON body carries the fields set above on worldNewsInfo.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(worldNewsInfo));

        retrofit.create(WorldApi.class).addNews(body).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper != null)
                    appHelper.dismiss();
                BaseResponse<String> body = response.body();
                if (body != null) {
                    // The keyboard is hidden and the server message shown for every non-null body,
                    // but only an OK result finishes the activity.
                    hideKeyboard();
                    ToastUtils.showShortToast(body.getMsg());
                    if (body.isOk()) {
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (appHelper != null)
                    appHelper.dismiss();
                ToastUtils.showShortToast("似乎出了点问题");

                // Stores a false isErrorSend flag and an errorInfo string of the form
                // "RolePostAddActivity1:<exception message>".
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", TAG + ":" + t.getMessage());
            }
        });
    }

    /**
     * Sends the post as multipart form data: each text field becomes its own RequestBody and each
     * image a file part. Its guards ensure it never builds an empty file list.
     */
    public void sendImagePost() {
        // Compression still running: the user is asked to retry later rather than sending
        // uncompressed or partial paths.
        if (!imagesReady && hasImages) {
            ToastUtils.showShortToast("图片处理中，请稍后再试");
            return;
        }
        // Nothing left to upload, for example after the user removed every image, so the JSON path
        // is used instead.
        if (imagePaths.isEmpty()) {
            sendTextPost();
            return;
        }

        if (!appHelper.isShowing()) {
            appHelper.setMessage("发布中");
            appHelper.show();
        }

        // Stays null when roleList is empty, so the role field is passed to the API as null.
        RequestBody roleId = null;

        selectedRole = roleList.isEmpty() ? null : roleList.get(roleAdapter.getSelectedPosition());
        if (selectedRole != null) {
            // 将字符串转换为RequestBody
            roleId = RequestBody.create(MediaType.parse("multipart/form-data"), selectedRole.getRid());
        }

        RequestBody wid = null;
        RequestBody worldName = null;
        RequestBody topicContentTemp = null;
        RequestBody worldPhoto = null;
        // Never assigned, so the API always receives null for this field.
        RequestBody atUser = null;
        // Same order as the text path: the world name is the default topic, and a non-empty
        // topicContent replaces it below.
        if (selectedWorld != null) {
            topicContentTemp = RequestBody.create(MediaType.parse("multipart/form-data"), selectedWorld.getWorldName());

            // 将字符串转换为RequestBody
            wid = RequestBody.create(MediaType.parse("multipart/form-data"), selectedWorld.getWid());
            worldName = RequestBody.create(MediaType.parse("multipart/form-data"), selectedWorld.getWorldName());
            worldPhoto = RequestBody.create(MediaType.parse("multipart/form-data"), selectedWorld.getWorldPic());
        }
        if (!TextUtils.isEmpty(topicContent)) {
            topicContentTemp = RequestBody.create(MediaType.parse("multipart/form-data"), topicContent);
        }

        // squareFlag, flag and roleRandomFlag travel as decimal strings, for example a
        // roleRandomFlag of 1 becomes "1".
        RequestBody squareFlag = RequestBody.create(MediaType.parse("multipart/form-data"), "1");
        RequestBody flag = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(postFlag));

        RequestBody roleRandomFlagTemp = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(roleRandomFlag));

        RequestBody userId = RequestBody.create(MediaType.parse("multipart/form-data"),
                UserPrefs.getUser().getUserid());
        RequestBody content = RequestBody.create(MediaType.parse("multipart/form-data"),
                etContent.getText().toString().trim());

        // The builder is only a way to produce MultipartBody.Part objects; its parts are passed on
        // individually.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (imagePaths.size() > 0) {
            if (imagePaths.size() == 3) {
                // Each path becomes a fileList part whose file name starts with its index, so a
                // second image at /x/b.jpg is sent as imgfile1_b.jpg.
                for (int i = 0; i < imagePaths.size(); i++) {
                    File file = new File(imagePaths.get(i));//filePath 图片地址
                    RequestBody imgFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    builder.addFormDataPart("fileList", "imgfile" + i + "_" + file.getName(), imgFile);
                }
            } else {
                for (int i = 0; i < imagePaths.size(); i++) {
                    File file = new File(imagePaths.get(i));//filePath 图片地址
                    RequestBody imgFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    builder.addFormDataPart("fileList", "imgfile" + i + "_" + file.getName(), imgFile);
                }
            }
        }
        // MultipartBody.Builder.build throws when no parts were added; the isEmpty check above
        // prevents that.
        List<MultipartBody.Part> fileList = builder.build().parts();

        // 创建接口实例
        retrofit.create(WorldApi.class).saveNewsWithPic(userId, roleId, content, wid, worldName, worldPhoto,
                        flag, topicContentTemp, atUser, squareFlag, roleRandomFlagTemp, fileList)
                .enqueue(new Callback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                        // Dismissed on success and failure alike; on failure no message is shown
                        // and the screen stays open.
                        if (appHelper != null)
                            appHelper.dismiss();
                        BaseResponse<String> body = response.body();
                        if (body != null) {
                            ToastUtils.showShortToast(body.getMsg());
                            // Only an OK result hides the keyboard and closes the screen; other
                            // results just show the server message.
                            if (body.isOk()) {
                                hideKeyboard();
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                        if (appHelper != null)
                            appHelper.dismiss();
                    }
                });
    }


    //选择相册，获取图片
    public void openPhotoPicker() {
        // Hidden first so the keyboard does not stay over the picker.
        hideKeyboard();

        com.lidong.photopicker.intent.PhotoPickerIntent photoPickerIntent = new com.lidong.photopicker.intent.PhotoPickerIntent(this);
        photoPickerIntent.setSelectModel(com.lidong.photopicker.SelectModel.MULTI);
        photoPickerIntent.setShowCamera(true);
        // At most three images, and the current imagePaths are pre-selected so the user edits the
        // existing set instead of starting over.
        photoPickerIntent.setMaxTotal(3);
        photoPickerIntent.setSelectedPaths(imagePaths);

        // Request code 0x0a is the one onActivityResult treats as a new selection to compress.
        startActivityForResult(photoPickerIntent, 0x0a);
    }

    /**
     * Opens the world selection dialog across the full display width, anchored to the bottom of
     * the screen.
     */
    public void showWorldPicker(List<WorldInfo> worldList) {
        WorldSelectDialog2 dialog = new WorldSelectDialog2(this);
        dialog.show();
        // The layout parameters are changed after show(), once the dialog's window exists.
        Display d = getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = dialog.getWindow()
                .getAttributes();
        p.width = (int) (d.getWidth());
        dialog.getWindow().setAttributes(p);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setWorlds(worldList);
        dialog.setOnWorldSelectedListener(new WorldSelectDialog2.OnWorldSelectedListener() {
            @Override
            public void onWorldSelected(WorldInfo world) {
                dialog.dismiss();
                // A pick replaces both the world and the topic text, so the name of the new world
                // becomes the topic in both send paths.
                selectedWorld = world;
                topicContent = selectedWorld.getWorldName();

                llTopicOk.setVisibility(View.VISIBLE);
                tvTopicOk.setText(topicContent);

                // Reloads the role list for the new world; it only replaces roleList when the
                // server returns a list.
                loadWorldRoles();
            }
        });
    }

    /**
     * Sets hasImages for any OK result and, for the picker code 0x0a, reads the select_result
     * paths and starts compressing them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, including one from the preview (0x14), leaves hasImages and
        // imagePaths as they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Set before the request code is checked, so an OK result from the preview (0x14) also
        // counts as having images.
        hasImages = true;
        if (requestCode == 0x0a) {
            // Cleared before compression starts, so a send in the meantime is held back by
            // sendImagePost.
            imagesReady = false;
            // Read before the thread starts; the list is only iterated inside it.
            final ArrayList<String> selectedPaths = data.getStringArrayListExtra("select_result");

            // 压缩所有图片
            new Thread() {
                // Wraps each path in a File and passes the list to compressImages, which sets its
                // own io and main-thread schedulers.
                @Override
                public void run() {
                    super.run();
                    List<File> fileList = new ArrayList<>();
                    for (String path : selectedPaths) {
                        File file = new File(path);
                        fileList.add(file);
                    }
                    compressImages(fileList); // 使用Luban压缩
                }
            }.start();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role_post_add1);

        // Binding must come before initView, which reads the bound grid, toggles and recycler
        // view.
        ButterKnife.bind(this);
        initView();
        // Runs after initView because it needs roleAdapter, and it uses the world taken from the
        // intent, if one was passed.
        loadWorldRoles();
    }

    /**
     * Grid taps: a cell whose item equals the string "000000" opens the picker, the same way as
     * openPhotoPicker but without hiding the keyboard; any other cell opens the preview at that
     * position.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if ("000000".equals((String) parent.getItemAtPosition(position))) {
            com.lidong.photopicker.intent.PhotoPickerIntent photoPickerIntent = new com.lidong.photopicker.intent.PhotoPickerIntent(RolePostAddActivity1.this);
            photoPickerIntent.setSelectModel(com.lidong.photopicker.SelectModel.MULTI);
            photoPickerIntent.setShowCamera(true);
            photoPickerIntent.setMaxTotal(3);
            photoPickerIntent.setSelectedPaths(imagePaths);
            startActivityForResult(photoPickerIntent, 0x0a);
        } else {
            com.lidong.photopicker.intent.PhotoPreviewIntent photoPreviewIntent = new com.lidong.photopicker.intent.PhotoPreviewIntent(RolePostAddActivity1.this);
            photoPreviewIntent.setCurrentItem(position);
            photoPreviewIntent.setPhotoPaths(imagePaths);
            // Request code 0x14 does not trigger compression; onActivityResult only sets hasImages
            // when this returns OK.
            startActivityForResult(photoPreviewIntent, 0x14);
        }
    }
}
