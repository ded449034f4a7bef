/*
 * Screen for composing and sending a feed post made of text, up to three picked images, an
 * optional topic and an optional role. onCreate binds the views and reads the "worldInfo" and
 * "postFlag" extras in initViews. It then sets up the emoji panel and keyboard tracking, and loads
 * the user's roles when the post is a role post. The send button validates the input and then
 * posts either a JSON body (submitText) or a multipart form (submitWithImages), depending on
 * hasSelectedImages. Picked images are compressed in the background, and their paths replace
 * imagePaths; submitWithImages waits for the imagesCompressed flag. The flag field is shared
 * across these steps: it starts at 1, is set to 0 when a world is passed, and the submit methods
 * may overwrite it.
 */
package com.quavolor.xjubenapp.world;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.MyApplication;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.api.PostApi;
import com.quavolor.xjubenapp.api.RoleApi;
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.adapter.ImageGridAdapter;
import com.quavolor.xjubenapp.enums.FeedType;
import com.quavolor.xjubenapp.emoji.EmojiPanel;
import com.quavolor.xjubenapp.layout.CircleImageView;
import com.quavolor.xjubenapp.layout.KeyboardLayout;
import com.quavolor.xjubenapp.layout.MyGridView;
import com.quavolor.xjubenapp.layout.TopicSelectDialog;
import com.quavolor.xjubenapp.layout.WorldMemberDialog;
import com.quavolor.xjubenapp.lib.EmojiKeyBoard.wiget.FilterEmoJiEditText;
import com.quavolor.xjubenapp.lib.EmojiKeyBoard.wiget.PanelLayout;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.TopicInfo;
import com.quavolor.xjubenapp.model.WorldInfo;
import com.quavolor.xjubenapp.model.WorldNewsInfo;
import com.quavolor.xjubenapp.model.WorldRoleInfo;
import com.quavolor.xjubenapp.tools.PermissionHelper;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.util.KeyboardUtils;
import com.lidong.photopicker.SelectModel;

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

/**
 * 发布广场动态界面
 */
public class WorldNewsAddActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Prefix for log lines and for the error text stored in WenziPrefs when a request fails.
     */
    private String tag = WorldNewsAddActivity.class.getSimpleName();

    @BindView(R.id.rl_nav_title)
    RelativeLayout rlNavTitle;
    @BindView(R.id.ll_emoji)
    LinearLayout llEmoji;
    @BindView(R.id.ll_pic)
    LinearLayout llPic;
    @BindView(R.id.et_content)
    FilterEmoJiEditText etContent;
    @BindView(R.id.ll_topic)
    LinearLayout llTopic;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.iv_home_right)
    ImageView ivHomeRight;
    @BindView(R.id.tv_home_title)
    TextView tvHomeTitle;
    @BindView(R.id.tv_home_title_right)
    TextView tvHomeTitleRight;
    @BindView(R.id.ll_title_text_right)
    LinearLayout llTitleTextRight;
    @BindView(R.id.ll_title_right)
    LinearLayout llTitleRight;
    @BindView(R.id.gridView)
    MyGridView gridView;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.ll_send)
    LinearLayout llSend;
    @BindView(R.id.tv_topic_ok)
    TextView tvTopicOk;
    @BindView(R.id.ll_topic_ok)
    LinearLayout llTopicOk;
    @BindView(R.id.ll_world_ok)
    LinearLayout llWorldOk;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_world_ok)
    TextView tvWorldOk;

    @BindView(R.id.panel_root)
    PanelLayout panelRoot;
    @BindView(R.id.viwepager_expression)
    ViewPager viwepagerExpression;
    @BindView(R.id.ll_dot_container)
    LinearLayout llDotContainer;
    @BindView(R.id.keyboard_layout)
    KeyboardLayout keyboardLayout;
    @BindView(R.id.ll_select_role)
    LinearLayout llSelectRole;
    @BindView(R.id.img_user_photo)
    CircleImageView imgUserPhoto;
    @BindView(R.id.ll_expression_container)
    LinearLayout llExpressionContainer;

    private ImageGridAdapter imageAdapter;
    /**
     * Paths given to the grid adapter and uploaded as file parts; compressImages clears it and
     * refills it with the compressed files' paths.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Cleared when a new picker result arrives and set once compression finishes; submitWithImages
     * refuses to send while it is false and images are selected.
     */
    private boolean imagesCompressed = false;

    /**
     * Chooses the send path in addComment: true sends multipart with files, false sends JSON;
     * onActivityResult maintains it.
     */
    private boolean hasSelectedImages = false;

    /**
     * Last known keyboard height in pixels, starting at 700; it is applied to the emoji panel only
     * when a visible keyboard reports a different height.
     */
    private int keyboardHeight = 700;

    private EmojiPanel emojiPanelHelper;

    /**
     * Post category sent to the server. It is 1 unless initViews sets 0 for a world post or a
     * submit method rewrites it; topics are accepted only while it is 1.
     */
    private int flag = 1;

    private WorldInfo worldInfo;
    private TopicInfo selectedTopic = null;

    private List<WorldRoleInfo> roles = new ArrayList<>();
    private WorldRoleInfo selectedRole;

    /**
     * 1 when no world was passed in and 0 otherwise; it is sent unchanged with both kinds of post.
     */
    private int squareFlag = 0;

    /**
     * Read from the "postFlag" extra, defaulting to -1. The value 3 hides the image button and
     * forces flag 3 on text posts; the Role_Post_AI code enables role loading and role selection.
     */
    private int postType = -1;

    private InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before initViews touches them; initViews must run before loadRoles,
        // which reads the postType and worldInfo it sets.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_world_news_add);
        ButterKnife.bind(this);

        initViews();
        initEmojiAndKeyboard();
        loadRoles();
    }


    public void initViews() {

        // Null means the post goes to the square rather than to a world; the null check at the end
        // of this method sets the flags to match.
        worldInfo = (WorldInfo) getIntent().getSerializableExtra("worldInfo");
        this.postType = getIntent().getIntExtra("postFlag", -1);
        // Type 3 hides the picture entry, so only text can be added.
        if (postType == 3) {
            llPic.setVisibility(View.GONE);
            etContent.setHint("发布戏文");
        } else if (postType == FeedType.Role_Post_AI.getCode()) {
            etContent.setHint("发布皮上动态");
        }

        // With a logged-in user, the avatar is loaded from the relative avatar path prefixed with
        // BASE_URL, falling back to the default header image.
        if (UserPrefs.getUser() != null) {
            tvHomeTitle.setText("发布到广场");
            Glide.with(this).load(BaseConstants.BASE_URL + UserPrefs.getUser().getAvatarurl())
                    .crossFade()
                    .placeholder(R.mipmap.default_header1)
                    .error(R.mipmap.default_header1)
                    .into(imgUserPhoto);
        } else {
            tvHomeTitle.setText("发布");
        }

        //设置自动布局
        int totalWidth = getResources().getDisplayMetrics().widthPixels;
        // densityDpi is dots per inch and is used here as the cell width in pixels, so the column
        // count comes to about the screen width in inches. For example, 1440 px at 320 dpi gives
        // 4, and 1080 px at 480 dpi gives 2, which is raised to the minimum of 3.
        int cellWidth = getResources().getDisplayMetrics().densityDpi;
        int numColumns = totalWidth / cellWidth;
        if (numColumns < 3) {
            numColumns = 3;
        }
        gridView.setNumColumns(numColumns);

        // Taps on grid cells go to onItemClick, which opens the picker or the preview.
        gridView.setOnItemClickListener(this);

        imageAdapter = new ImageGridAdapter(this, imagePaths);
        gridView.setAdapter(imageAdapter);

        // A world post starts with flag 0 and squareFlag 0; without a world, flag keeps its
        // default of 1 and squareFlag becomes 1.
        if (worldInfo != null) {
            flag = 0;
            squareFlag = 0;
        } else {
            squareFlag = 1;
        }
    }

    /**
     * Fetches the user's roles only for logged-in users making a Role_Post_AI post, sending the
     * userid and the world id (an empty string when there is no world); clickRole ignores taps
     * until this list arrives.
     */
    public void loadRoles() {
        if (UserPrefs.getUser() == null) {
            return;
        }
        if (postType != FeedType.Role_Post_AI.getCode()) return;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserPrefs.getUser().getUserid());
            jsonObject.put("wid", worldInfo != null ? worldInfo.getWid() : "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());
        RoleApi service = retrofit.create(RoleApi.class);
        Call<BaseResponse<List<WorldRoleInfo>>> call = service.getMyWorldRole(requestBody);
        call.enqueue(new Callback<BaseResponse<List<WorldRoleInfo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<WorldRoleInfo>>> roleCall, Response<BaseResponse<List<WorldRoleInfo>>> response) {
                BaseResponse<List<WorldRoleInfo>> baseResponse = response.body();
                if (baseResponse != null && baseResponse.isOk()) {
                    List<WorldRoleInfo> list = baseResponse.getData();
                    // A non-empty list replaces the roles; an empty one leaves the old list and
                    // asks the user to create a role first.
                    if (list.size() > 0) {
                        roles.clear();
                        roles.addAll(list);
                    } else {
                        ToastUtils.showShortToast("请先创建角色");
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<WorldRoleInfo>>> roleCall, Throwable t) {
                // On network failure, records "isErrorSend" as false and the message prefixed with
                // the tag.
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", tag + ":" + t.getMessage());
            }
        });
    }

    public void initEmojiAndKeyboard() {
        inputMethodManager = (InputMethodManager) MyApplication.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        emojiPanelHelper = new EmojiPanel(this, etContent, viwepagerExpression, llDotContainer);

        keyboardLayout.setKeyboardListener(new KeyboardLayout.KeyboardListener() {
            @Override
            public void onKeyboardChanged(boolean visible, int keyboardHeight) {
                // Only reports of a visible keyboard with a new height resize the panel, so the
                // emoji panel takes the keyboard's height when the two are swapped.
                if (visible && WorldNewsAddActivity.this.keyboardHeight != keyboardHeight) {
                    WorldNewsAddActivity.this.keyboardHeight = keyboardHeight;
                    updatePanelHeight();
                }
            }
        });

        etContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On touch release, focuses the field and raises the keyboard; a visible emoji
                // panel is hidden 300 ms later through hidePanelTask. Returning false lets the
                // edit text handle the touch itself.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    etContent.requestFocus();
                    KeyboardUtils.showKeyboard(getCurrentFocus());
                    if (isPanelShowing()) {
                        panelRoot.postDelayed(hidePanelTask, 300);
                    }
                }
                return false;
            }
        });
    }

    @OnClick(R.id.ll_send)
    public void addComment() {
        // Checks run in this order: a user with a nickname, non-empty trimmed text, trimmed length
        // of at most 5000, then the topic rule.
        if (UserPrefs.getUser() == null || TextUtils.isEmpty(UserPrefs.getUser().getNickname())) {
            ToastUtils.showShortToast("请先完善个人资料");
            return;
        }
        if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
            ToastUtils.showShortToast("请先输入内容");
            return;
        }
        if (etContent.getText().toString().trim().length() > 5000) {
            ToastUtils.showShortToast("内容不能大于5000字");
            return;
        } else if (flag != 1 && selectedTopic != null) {
            ToastUtils.showShortToast("只有动态分区支持话题");
            return;
        }
        // When images were selected, submitWithImages may still fall back to submitText if the
        // path list is empty.
        if (hasSelectedImages) {
            submitWithImages();
        } else {
            submitText();
        }
    }

    public boolean isPanelShowing() {
        // Only VISIBLE counts as showing; INVISIBLE and GONE both read as hidden.
        return panelRoot.getVisibility() == View.VISIBLE;
    }

    /**
     * 发布 不带图片的动态
     */
    public void submitText() {
        // Progress dialog from the base activity; it is shown only if not already up, so repeated
        // sends do not stack it.
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在处理");
            appHelper.show();
        }

        WorldNewsInfo worldNewsInfo = new WorldNewsInfo();
        worldNewsInfo.setContent(etContent.getText().toString().trim());
        worldNewsInfo.setUserid(UserPrefs.getUser().getUserid());
        // Flag precedence, with later steps overriding earlier ones: the field value, then 5 or 0
        // for a world post with or without a role, then 3 for postType 3, then the Role_Post_AI
        // code. For example, a world post with a role and postType 3 is sent as 3.
        worldNewsInfo.setFlag(flag);//默认是动态
        worldNewsInfo.setSquareFlag(squareFlag);
        // A role id is sent only once a role has been chosen in showRoleDialog.
        if (selectedRole != null)
            worldNewsInfo.setRoleid(selectedRole.getRid());
        if (worldInfo != null) {
            if (selectedRole != null) {
                worldNewsInfo.setFlag(5);
            } else {
                worldNewsInfo.setFlag(0);
            }

        }
        if (postType == 3) {
            worldNewsInfo.setFlag(3);
        }
        if (postType == FeedType.Role_Post_AI.getCode()) {
            // This branch also writes the field flag, so a later send from this screen fails the
            // topic check in addComment.
            flag = FeedType.Role_Post_AI.getCode();
            worldNewsInfo.setFlag(FeedType.Role_Post_AI.getCode());
        }
        if (worldInfo != null) {
            worldNewsInfo.setWid(worldInfo.getWid());
            worldNewsInfo.setWorldName(worldInfo.getWorldName());
            worldNewsInfo.setWorldPhoto(worldInfo.getWorldPic());
        }
        if (selectedTopic != null) {
            worldNewsInfo.setTopicid(selectedTopic.getTid());
            worldNewsInfo.setTopicContent(selectedTopic.getContent());
        }


        // The whole WorldNewsInfo is serialized with Gson as the JSON body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new com.google.gson.Gson().toJson(worldNewsInfo));
        WorldApi service = retrofit.create(WorldApi.class);
        Call<BaseResponse<String>> call = service.addNews(requestBody);

        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> newsCall, Response<BaseResponse<String>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<String> vo = response.body();
                // With no body, as Retrofit gives for unsuccessful HTTP responses, the dialog
                // closes but nothing is shown.
                if (vo != null) {
                    if (isPanelShowing()) {
                        panelRoot.postDelayed(hidePanelTask, 300);
                    }

                    hideKeyboard();

                    ToastUtils.showShortToast(vo.getMsg());
                    // The server message is shown either way; the screen closes only on success,
                    // so the user can edit and send again.
                    if (vo.isOk()) {
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> newsCall, Throwable t) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }

                // Shows a generic failure toast and records the error in WenziPrefs, as loadRoles
                // does.
                ToastUtils.showShortToast("似乎出了点问题");

                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", tag + ":" + t.getMessage());
            }
        });
    }

    /**
     * 提交带图片的动态
     */
    public void submitWithImages() {


        // Refuses to send while the latest pick is still being compressed, since imagePaths would
        // still hold the uncompressed paths.
        if (!imagesCompressed && hasSelectedImages) {
            ToastUtils.showShortToast("图片处理中，请稍后再试");
            return;
        }
        // An empty list, such as after returning from the picker with nothing chosen, is sent as a
        // plain text post instead.
        if (imagePaths.isEmpty()) {
            submitText();
            return;
        }

        if (!appHelper.isShowing()) {
            appHelper.setMessage("发布中");
            appHelper.show();
        }

        // World, topic and role parts stay null when the matching selection is absent.
        RequestBody wid = null, wName = null, wImage = null;
        if (worldInfo != null) {
            wid = RequestBody.create(MediaType.parse("multipart/form-data"), worldInfo.getWid());
            wName = RequestBody.create(MediaType.parse("multipart/form-data"), worldInfo.getWorldName());
            wImage = RequestBody.create(MediaType.parse("multipart/form-data"), worldInfo.getWorldPic());
        }

        RequestBody topicContent = null, topicId = null;
        if (selectedTopic != null) {
            topicContent = RequestBody.create(MediaType.parse("multipart/form-data"), selectedTopic.getContent());
            topicId = RequestBody.create(MediaType.parse("multipart/form-data"), selectedTopic.getTid());
        }

        RequestBody roleId = null;
        if (selectedRole != null) {
            roleId = RequestBody.create(MediaType.parse("multipart/form-data"), selectedRole.getRid());
        }
        // Same flag rules as submitText except for postType 3; here the result is written to the
        // field itself, so it persists into later checks.
        if (worldInfo != null) {
            if (selectedRole != null) {
                flag = 5;
            } else {
                flag = 0;
            }

        }
        if (postType == FeedType.Role_Post_AI.getCode()) {
            flag = FeedType.Role_Post_AI.getCode();
        }

        RequestBody squareFlagBody =
                RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(squareFlag));
        RequestBody flagBody = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(flag));
        // Authority is always sent as "0".
        RequestBody authority =
                RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(0));
        RequestBody userId = RequestBody.create(MediaType.parse("multipart/form-data"), UserPrefs.getUser().getUserid());
        RequestBody content = RequestBody.create(MediaType.parse("multipart/form-data"), etContent.getText().toString().trim());


        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        if (imagePaths.size() > 0) {
            if (imagePaths.size() == 3) {
                for (int i = 0; i < imagePaths.size(); i++) {
                    File file = new File(imagePaths.get(i));
                    RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    // Each file becomes a "fileList" part named by its index and file name; the
                    // second image photo.jpg, for example, becomes "imgfile1_photo.jpg".
                    builder.addFormDataPart("fileList", "imgfile" + i + "_" + file.getName(), fileBody);
                }

            } else {
                for (int i = 0; i < imagePaths.size(); i++) {
                    File file = new File(imagePaths.get(i));
                    RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    builder.addFormDataPart("fileList", "imgfile" + i + "_" + file.getName(), fileBody);
                }
            }
        }
        // Only the built parts are passed on; the other fields travel as separate request bodies.
        List<MultipartBody.Part> parts = builder.build().parts();

        WorldApi service = retrofit.create(WorldApi.class);
        Call<BaseResponse<String>> call = service.saveNewsWithPic(userId, roleId, content, wid, wName, wImage, flagBody, topicContent, topicId, squareFlagBody, authority, parts);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> newsCall, Response<BaseResponse<String>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<String> baseResponse = response.body();
                if (baseResponse != null) {

                    ToastUtils.showShortToast(baseResponse.getMsg());
                    // Only a successful response hides the panel and keyboard and closes the
                    // screen; a failed response just shows the server message.
                    if (baseResponse.isOk()) {

                        if (isPanelShowing()) {
                            panelRoot.postDelayed(hidePanelTask, 300);
                        }

                        hideKeyboard();
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> newsCall, Throwable t) {
                // A network failure only closes the progress dialog; no message is shown.
                if (appHelper != null) {
                    appHelper.dismiss();
                }
            }
        });
    }

    @OnClick(R.id.ll_topic)
    public void getTopic() {
        // Topics are offered only while flag is 1, that is a square post that no submit has
        // retyped.
        if (flag != 1) {
            ToastUtils.showShortToast("只有动态分区支持话题");
            return;
        }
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
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());
        PostApi service = retrofit.create(PostApi.class);
        Call<BaseResponse<List<TopicInfo>>> call = service.getTopicList(requestBody);
        call.enqueue(new Callback<BaseResponse<List<TopicInfo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<TopicInfo>>> topicCall, Response<BaseResponse<List<TopicInfo>>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }

                BaseResponse<List<TopicInfo>> baseResponse = response.body();
                if (baseResponse != null) {
                    if (baseResponse.isOk()) {
                        List<TopicInfo> list = baseResponse.getData();
                        // The returned list is handed to the bottom dialog, and picking a topic
                        // stores it in selectedTopic.
                        showTopicDialog(list);
                    } else {
                        ToastUtils.showShortToast(baseResponse.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<TopicInfo>>> topicCall, Throwable t) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
            }
        });
    }

    @OnClick(R.id.ll_back)
    public void back() {
        // The first back tap closes an open emoji panel after 300 ms; only a tap with no panel
        // closes the screen.
        if (isPanelShowing()) {
            panelRoot.postDelayed(hidePanelTask, 300);
        } else {
            finish();
        }
    }

    @OnClick(R.id.ll_pic)
    public void checkPermission() {
        // Requests storage permission. A grant opens the picker; a denial shows an explanation
        // dialog whose confirm button asks again.
        PermissionHelper permissionHelper = PermissionHelper.from(this);
        permissionHelper.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                new PermissionHelper.PermissionResultCallback() {
                    @Override
                    public void onGranted() {
                        openImagePicker();
                    }

                    @Override
                    public void onDenied(List<String> firstFewDeniedPermissions) {
                        showPermissionRationale(permissionHelper);
                    }
                });
    }

    private void showPermissionRationale(PermissionHelper permissionHelper) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("相册权限提示");
        builder.setIcon(R.mipmap.app_icon);
        builder.setMessage("您正在使用相册权限，该功能是用于图片上传，请同意权限申请。");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Asks a second time through the rationale variant; a second denial only shows a
                // toast.
                requestStoragePermission(permissionHelper);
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

    private void requestStoragePermission(PermissionHelper permissionHelper) {
        permissionHelper.requestPermissionWithRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        openImagePicker();
                    }

                    @Override
                    public void onDenied() {
                        ToastUtils.showShortToast("没有权限操作");
                    }

                    @Override
                    public void onShowRationale(List<String> deniedPermissions, List<String> grantedPermissions) {
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = (String) parent.getItemAtPosition(position);
        // The item "000000" opens the picker with the current selection (at most 3, request 10);
        // any other path opens the preview at its position (request 20).
        if ("000000".equals(path)) {
            com.lidong.photopicker.intent.PhotoPickerIntent intent = new com.lidong.photopicker.intent.PhotoPickerIntent(WorldNewsAddActivity.this);
            intent.setSelectModel(SelectModel.MULTI);
            intent.setShowCamera(true);
            intent.setMaxTotal(3);
            intent.setSelectedPaths(imagePaths);
            startActivityForResult(intent, 10);
        } else {
            com.lidong.photopicker.intent.PhotoPreviewIntent previewIntent = new com.lidong.photopicker.intent.PhotoPreviewIntent(WorldNewsAddActivity.this);
            previewIntent.setCurrentItem(position);
            previewIntent.setPhotoPaths(imagePaths);
            startActivityForResult(previewIntent, 20);
        }
    }

    public void openImagePicker() {
        // A visible emoji panel is hidden 300 ms later; the keyboard is then closed before the
        // picker opens.
        if (isPanelShowing()) {
            KeyboardUtils.showKeyboard(getCurrentFocus());
            panelRoot.postDelayed(hidePanelTask, 300);
        }

        // 关闭键盘
        hideKeyboard();
        com.lidong.photopicker.intent.PhotoPickerIntent intent = new com.lidong.photopicker.intent.PhotoPickerIntent(WorldNewsAddActivity.this);
        intent.setSelectModel(SelectModel.MULTI);
        intent.setShowCamera(true);
        intent.setMaxTotal(3);
        intent.setSelectedPaths(imagePaths);
        // Uses the same request code 10 as the grid's picker entry, so both results go through the
        // same compression in onActivityResult.
        startActivityForResult(intent, 10);
    }

    private void hideKeyboard() {
        InputMethodManager manager = ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE));
        View view = getCurrentFocus();
        // With nothing focused, a new unattached View is used so the call has a view, though its
        // window token is null.
        if (view == null) view = new View(this);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void compressImages(List<File> fileList) {
        // Each file is compressed with Luban's blocking get() on the io scheduler, and the results
        // are gathered in the original order by toList.
        io.reactivex.Flowable.fromIterable(fileList)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new Function<File, File>() {
                    @Override
                    public File apply(File file) throws Exception {
                        return top.zibin.luban.Luban.with(WorldNewsAddActivity.this).load(file).get();
                    }
                })
                .toList()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<File>>() {
                    @Override
                    public void accept(List<File> files) throws Exception {
                        // On the main thread, the old paths are replaced by the compressed files'
                        // paths, the grid is refreshed, and only then is sending allowed.
                        if (imagePaths != null && imagePaths.size() > 0) {
                            imagePaths.clear();
                        }
                        for (File f : files) {
                            Log.d(tag, f.getAbsolutePath());
                            imagePaths.add(f.getAbsolutePath());
                        }
                        imageAdapter.notifyDataSetChanged();
                        imagesCompressed = true;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the error is only logged; imagesCompressed stays false, so
                        // image posts are refused until a new pick succeeds.
                        Log.e(tag, "image compression failed", throwable);
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Any successful result sets this, including a return from preview (request 20). Any
            // other result code keeps it set only while images are still in the list.
            hasSelectedImages = true;
            // A new picker result marks compression as pending before the "select_result" paths
            // are read.
            if (requestCode == 10) {
                imagesCompressed = false;
                final ArrayList<String> selected = data.getStringArrayListExtra("select_result");

                // The thread only builds File objects from the paths; the compression itself runs
                // on the RxJava io scheduler.
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        final List<File> fileList = new ArrayList<File>();
                        for (String path : selected) {
                            fileList.add(new File(path));
                        }

                        compressImages(fileList);
                    }
                };
                thread.start();
            }
        } else {
            hasSelectedImages = !imagePaths.isEmpty();
        }
    }

    private void updatePanelHeight() {
        ViewGroup.LayoutParams layoutParams = panelRoot.getLayoutParams();
        // Matches the panel to the last reported keyboard height, so swapping keyboard and panel
        // keeps the layout the same size.
        layoutParams.height = keyboardHeight;
        panelRoot.setLayoutParams(layoutParams);
    }

    public void hidePanel() {
        // 避免多次移除
        if (panelRoot.getVisibility() != View.GONE) {
            panelRoot.setVisibility(View.GONE);
            // Restores resize mode so the keyboard shrinks the layout again once the panel is
            // gone.
            KeyboardUtils.setSoftInputMode(WorldNewsAddActivity.this, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /**
     * A single shared instance, so showPanel can cancel any pending delayed hide with
     * removeCallbacks.
     */
    private Runnable hidePanelTask = new Runnable() {
        @Override
        public void run() {
            hidePanel();
        }
    };

    public void showPanel() {
        // Cancels a hide posted within the last 300 ms that would otherwise close the panel just
        // opened. The input mode changes to adjust-nothing before the keyboard closes, so the
        // layout is not resized while the panel takes the keyboard's place.
        panelRoot.removeCallbacks(hidePanelTask);
        KeyboardUtils.setSoftInputMode(WorldNewsAddActivity.this, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        panelRoot.setVisibility(View.VISIBLE);
        KeyboardUtils.hideKeyboard(getCurrentFocus());
    }

    @OnClick(R.id.ll_emoji)
    public void showEmotion() {
        // Toggles between the two states: an open panel gives way to the keyboard after 300 ms,
        // otherwise the panel replaces the keyboard.
        etContent.requestFocus();

        if (isPanelShowing()) {
            // 显示键盘
            KeyboardUtils.showKeyboard(getCurrentFocus());
            panelRoot.postDelayed(hidePanelTask, 300);
        } else {
            showPanel();
        }
    }

    public void showTopicDialog(List<TopicInfo> list) {
        final com.quavolor.xjubenapp.layout.TopicSelectDialog dialog = new com.quavolor.xjubenapp.layout.TopicSelectDialog(WorldNewsAddActivity.this);
        // The dialog is shown first, then stretched to the display width and anchored at the
        // bottom.
        dialog.show();
        Display display = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        lp.width = display.getWidth(); // 宽度
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setGravity(Gravity.BOTTOM); // 底部显示
        dialog.setTopics(list); // 设置话题列表
        dialog.setOnTopicSelectedListener(new com.quavolor.xjubenapp.layout.TopicSelectDialog.OnTopicSelectedListener() {
            @Override
            public void onTopicSelected(TopicInfo topic) {
                dialog.dismiss();
                // The chosen topic is kept for sending and its text is shown in the topic label.
                selectedTopic = topic;
                llTopicOk.setVisibility(View.VISIBLE);
                tvTopicOk.setText(topic.getContent());
            }
        });
    }
    public void showRoleDialog(List<WorldRoleInfo> data) {
        final com.quavolor.xjubenapp.layout.WorldMemberDialog dialog = new com.quavolor.xjubenapp.layout.WorldMemberDialog(WorldNewsAddActivity.this, data);
        dialog.show();
        Display display = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        lp.width = display.getWidth(); // 宽度
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setGravity(Gravity.BOTTOM); // 底部显示
        dialog.setOnRoleSelectedListener(new com.quavolor.xjubenapp.layout.WorldMemberDialog.OnRoleSelectedListener() {
            @Override
            public void onRoleSelected(WorldRoleInfo role) {
                dialog.dismiss();

                // The chosen role is then sent as the role id, and a world post with a role
                // becomes flag 5; the title and avatar switch to the role's name and photo.
                selectedRole = role;
                tvHomeTitle.setText("当前身份：" + selectedRole.getRoleName());
                Glide.with(WorldNewsAddActivity.this)
                        .load(BaseConstants.BASE_URL + selectedRole.getRolePhoto())
                        .crossFade()
                        .placeholder(R.mipmap.default_header1)
                        .error(R.mipmap.default_header1)
                        .into(imgUserPhoto);
            }
        });
    }

    @OnClick(R.id.ll_select_role)
    public void clickRole(){
        // Does nothing unless this is a role post and loadRoles has returned at least one role.
        if (postType == FeedType.Role_Post_AI.getCode()) {
            if (roles.size() == 0) return;
            showRoleDialog(roles);
        }
    }

    @Override
    public void onBackPressed() {
        // Handles the system back the same way as the back button: an open emoji panel is closed
        // first.
        if (isPanelShowing()) {
            panelRoot.postDelayed(hidePanelTask, 300);
        } else {
            super.onBackPressed();
        }
    }
}
