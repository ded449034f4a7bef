/*
 * Creates or edits a role-play recruitment entry, a CityCosInfo that every handler in the class
 * reads and changes. onCreate binds the views, then initData fills them from the intent's
 * "cityCosInfo", "worldInfo" and "from" extras. Each role slot gets its picture and name in one of
 * two ways: gallery, then crop in onActivityResult, then uploadPhoto; or WorldRoleSelectActivity,
 * which sends back a TaggedValue event that onEventCome applies. roleWho decides which slot an
 * upload fills, and toRole/toRole1 set it before clickPic opens the choice. save() checks the form
 * before submitRole posts the entry as JSON, while doDel deletes it by aid and toWorld loads the
 * user's worlds into a bottom picker.
 */
package com.quavolor.xjubenapp.actioncos;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.api.ActionCosApi;
import com.quavolor.xjubenapp.api.HomeApi;
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.layout.TwoItemDialog;
import com.quavolor.xjubenapp.layout.WorldSelectDialog2;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.CityCosInfo;
import com.quavolor.xjubenapp.model.WorldInfo;
import com.quavolor.xjubenapp.model.WorldRoleInfo;
import com.quavolor.xjubenapp.tools.EventBusUtils;
import com.quavolor.xjubenapp.tools.ImagePicker;
import com.quavolor.xjubenapp.tools.TaggedValue;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.WenziPrefs;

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

public class WorldRoleAddActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_home_title)
    TextView tvHomeTitle;
    @BindView(R.id.iv_edit)
    ImageView ivEdit;
    @BindView(R.id.iv_home_right)
    ImageView ivHomeRight;
    @BindView(R.id.tv_home_title_right)
    TextView tvHomeTitleRight;
    @BindView(R.id.ll_title_text_right)
    LinearLayout llTitleTextRight;
    @BindView(R.id.ll_title_right)
    LinearLayout llTitleRight;
    @BindView(R.id.rl_nav_title)
    RelativeLayout rlNavTitle;
    @BindView(R.id.et_action)
    EditText etAction;


    @BindView(R.id.iv_role1)
    ImageView ivRole1;
    @BindView(R.id.ll_role1)
    LinearLayout llRole1;
    @BindView(R.id.role1)
    TextView role1;
    @BindView(R.id.iv_edit1)
    ImageView ivEdit1;
    @BindView(R.id.rl_role1_job)
    RelativeLayout rlRole1Job;
    @BindView(R.id.btn)
    Button btn;


    @BindView(R.id.iv_role2)
    ImageView ivRole2;
    @BindView(R.id.ll_role2)
    LinearLayout llRole2;
    @BindView(R.id.role2)
    TextView role2;
    @BindView(R.id.rl_role2_job)
    RelativeLayout rlRole2Job;
    @BindView(R.id.rl_action_role)
    RelativeLayout rlActionRole;
    @BindView(R.id.rl_world)
    RelativeLayout rlWorld;
    @BindView(R.id.rl_type)
    RelativeLayout rlType;
    @BindView(R.id.rl_end)
    RelativeLayout rlEnd;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.et_end)
    EditText etEnd;

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_world)
    TextView tvWorld;


    @BindView(R.id.cb_free)
    CheckBox cbFree;
    @BindView(R.id.btn_del)
    Button btnDel;
    @BindView(R.id.rl_action)
    RelativeLayout rlAction;
    @BindView(R.id.tv_reedit_tip)
    TextView tvReeditTip;
    @BindView(R.id.ed_role1)
    EditText edRole1;
    @BindView(R.id.ed_role2)
    EditText edRole2;
    @BindView(R.id.rl_auto_agree)
    RelativeLayout rlAutoAgree;
    @BindView(R.id.tv_auto_agree)
    TextView tvAutoAgree;

    private ImagePicker imagePicker;
    private CityCosInfo cityCosInfo;
    private WorldRoleInfo role1Info;
    private WorldRoleInfo role2Info;
    private int roleMode = 1;
    //更换角色是第1角色还是第2角色
    private int roleWho = 1;
    /**
     * Used as the prefix of the error text that doDel stores on failure, for example
     * "WorldRoleAddActivity:timeout".
     */
    private String tag = WorldRoleAddActivity.class.getSimpleName();
    /**
     * Sent as the entry's wid. It starts empty and is replaced by the edited entry's wid, then by
     * the intent's world, then by whatever world is picked in the dialog.
     */
    private String worldId = "";
    private WorldInfo worldInfo;
    /**
     * Sent as the string "1" or "0". It starts as "0", or as the edited entry's own value, and
     * otherwise changes only through the dialog.
     */
    private String autoAgree = "0";//是否自动加入对戏 1是0否
    /**
     * When non-empty it makes tvReeditTip visible, and nothing else reads it.
     */
    private String fromPage = "";
    private String reservedText = "";
    private String reservedInfo = "";

    /**
     * Each call builds a new picker. onActivityResult calls this same instance for codes 1 and 3,
     * so a result with one of those codes that arrives before any pick would reach a null picker.
     */
    private void openPicker() {
        imagePicker = new ImagePicker(this);
        imagePicker.pickImage();
    }

    /**
     * Runs after ButterKnife.bind, so every view field used here is already set. The existing
     * entry's click listeners are also attached by then, which is why setClickable(false) below
     * sticks.
     */
    private void initData() {
        cityCosInfo = (CityCosInfo) getIntent().getSerializableExtra("cityCosInfo");
        worldInfo = (WorldInfo) getIntent().getSerializableExtra("worldInfo");
        fromPage = getIntent().getStringExtra("from");
        tvHomeTitle.setText("对戏招募");
        // With no entry passed in, this is a new recruitment and starts as action type 1.
        // Otherwise the saved entry's photos, texts and settings are copied into the views.
        if (cityCosInfo == null) {
            cityCosInfo = new CityCosInfo();
            cityCosInfo.setActionType(1);

        } else {
            Glide.with(this).load(BaseConstants.BASE_URL + cityCosInfo.getRole1Photo()).crossFade().placeholder(R.mipmap.img_bg).error(R.mipmap.img_bg).into(ivRole1);
            Glide.with(this).load(BaseConstants.BASE_URL + cityCosInfo.getRole2Photo()).crossFade().placeholder(R.mipmap.img_bg).error(R.mipmap.img_bg).into(ivRole2);
            // Both role slots are locked while editing, so the role pictures cannot be swapped.
            // The name fields stay editable.
            llRole1.setClickable(false);
            llRole2.setClickable(false);
            etAction.setText(cityCosInfo.getContent());
            role1.setText(cityCosInfo.getRole1Nickname());
            role2.setText(cityCosInfo.getRole2Nickname());
            edRole1.setText(cityCosInfo.getRole1Nickname());
            edRole2.setText(cityCosInfo.getRole2Nickname());
            // Anything other than "1", including null, becomes "0", so the value sent later is
            // always "1" or "0".
            autoAgree = "1".equals(cityCosInfo.getAutoAgree()) ? "1" : "0";
            tvAutoAgree.setText("1".equals(autoAgree) ? "是" : "否");
            if (!TextUtils.isEmpty(cityCosInfo.getWorldName())) {
                tvWorld.setText(cityCosInfo.getWorldName());
            }
            if (cityCosInfo.getWid() != null) {
                worldId = cityCosInfo.getWid();
            }
        }
        // A world passed in the intent wins over the edited entry's world. toWorld then refuses to
        // open the picker, so this world stays fixed.
        if (worldInfo != null) {
            tvWorld.setText(worldInfo.getWorldName());
            worldId = worldInfo.getWid();
        }
        if (TextUtils.isEmpty(fromPage)) {
            tvReeditTip.setVisibility(View.GONE);
        } else {
            tvReeditTip.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Copies the current form and the logged-in user's nickname, avatar and id into cityCosInfo,
     * then posts it through addAction. The same call serves new and edited entries, told apart
     * only by the aid already on the object.
     */
    public void submitRole() {
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在处理");
            appHelper.show();
        }
        cityCosInfo.setContent(etAction.getText().toString().trim());
        cityCosInfo.setNickname(UserPrefs.getUser().getNickname());
        cityCosInfo.setPhoto(UserPrefs.getUser().getAvatarurl());
        cityCosInfo.setUserid(UserPrefs.getUser().getUserid());
        // With the timestamps nulled, Gson's default settings leave them out of the JSON, so the
        // client never sends its own times.
        cityCosInfo.setCreateTime(null);
        cityCosInfo.setUpdateTime(null);
        cityCosInfo.setRole1Identity(edRole1.getText().toString().trim());
        cityCosInfo.setRole2Identity(edRole2.getText().toString().trim());
        cityCosInfo.setWorldName(tvWorld.getText().toString().trim());
        // worldId comes from the intent's worldInfo, the edited entry or the world picked in the dialog.
        cityCosInfo.setWid(worldId);
        cityCosInfo.setAutoAgree(autoAgree);


        cityCosInfo.setAid(cityCosInfo.getAid());


        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(cityCosInfo));
        retrofit.create(ActionCosApi.class)
                .addAction(requestBody)
                .enqueue(new Callback<BaseResponse<String>>() {
                    @Override
                    public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                        if (appHelper != null) {
                            appHelper.dismiss();
                        }
                    }

                    @Override
                    public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                        if (appHelper != null) {
                            appHelper.dismiss();
                        }
                        BaseResponse<String> baseResponse = response.body();
                        if (baseResponse != null) {
                            ToastUtils.showShortToast(baseResponse.getMsg());
                            // The server message is shown in every case, but the screen closes
                            // only on success.
                            if (baseResponse.isOk()) {
                                finish();

                            }
                        }
                    }
                });
    }

    /**
     * Presents the given worlds in a dialog anchored to the bottom of the screen and stretched to
     * the full display width. The window attributes are changed after show(). Picking a world
     * closes the dialog and updates both the label and worldId, which is what submitRole sends.
     */
    public void showWorldPicker(List<WorldInfo> worlds) {
        final WorldSelectDialog2 dialog = new WorldSelectDialog2(this);
        dialog.show();
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = defaultDisplay.getWidth();
        dialog.getWindow().setAttributes(attributes);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setWorlds(worlds);
        dialog.setOnWorldSelectedListener(new WorldSelectDialog2.OnWorldSelectedListener() {
            @Override
            public void onWorldSelected(WorldInfo world) {
                dialog.dismiss();
                tvWorld.setText(world.getWorldName());
                worldId = world.getWid();
            }
        });
    }

    /**
     * Uploads the cropped image as a multipart form field named "file". On success the returned
     * data is treated as a server-relative path: it is prefixed with BASE_URL to show the picture,
     * and stored unprefixed as the role photo. The slot is chosen by roleWho as it stands when the
     * response arrives.
     */
    public void uploadPhoto(File file) {
        // A null file is ignored with no message and no progress dialog.
        if (file == null) return;
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在处理图片");
            appHelper.show();
        }

        final RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part imagePart = MultipartBody.Part.createFormData("file", file.getName(), imageBody);

        retrofit.create(HomeApi.class)
                .uploadImage(imagePart)
                .enqueue(new Callback<BaseResponse<String>>() {
                    @Override
                    public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                        if (appHelper != null) {
                            appHelper.dismiss();
                        }
                        t.printStackTrace();

                    }

                    @Override
                    public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                        if (appHelper != null) {
                            appHelper.dismiss();
                        }
                        // The raw BaseResponse type is why getData() has to be cast to String on
                        // each use below.
                        BaseResponse baseResponse = response.body();
                        if (baseResponse != null) {
                            if (baseResponse.isOk()) {
                                if (roleWho == 1) {
                                    Glide.with(WorldRoleAddActivity.this).load(BaseConstants.BASE_URL + (String) baseResponse.getData()).error(R.mipmap.default_header1).into(ivRole1);
                                    cityCosInfo.setRole1Photo((String) baseResponse.getData());
                                } else {
                                    Glide.with(WorldRoleAddActivity.this).load(BaseConstants.BASE_URL + (String) baseResponse.getData()).error(R.mipmap.default_header1).into(ivRole2);
                                    cityCosInfo.setRole2Photo((String) baseResponse.getData());
                                }
                                ToastUtils.showShortToast("处理成功");
                            } else {
                                ToastUtils.showShortToast(baseResponse.getMsg());
                            }
                        }
                    }
                });
    }

    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }

    /**
     * Offers "是" (yes) or "否" (no) and writes "1" or "0" into autoAgree and the label. Dismissing
     * without a choice leaves both as they were.
     */
    @OnClick(R.id.rl_auto_agree)
    public void clickAutoAgree(){
        TwoItemDialog dialog=new TwoItemDialog();
        dialog.show(this,"是","否");
        dialog.setItemOneCallback(new TwoItemDialog.ItemOneCallback() {
            @Override
            public void onClick() {
                autoAgree="1";
                tvAutoAgree.setText("是");
            }
        });
        dialog.setItemTwoCallback(new TwoItemDialog.ItemTwoCallback() {
            @Override
            public void onClick() {
                autoAgree="0";
                tvAutoAgree.setText("否");
            }
        });
    }

    /**
     * The first option opens the gallery, and its result comes back through onActivityResult. The
     * second starts the role selector with startActivity and passes roleWho, so its choice comes
     * back only as an event to onEventCome.
     */
    public void clickPic() {
        TwoItemDialog dialog = new TwoItemDialog();
        dialog.show(this, "从图库选择", "从个人角色选择");
        dialog.setItemOneCallback(new TwoItemDialog.ItemOneCallback() {
            @Override
            public void onClick() {
                openPicker();
            }
        });
        dialog.setItemTwoCallback(new TwoItemDialog.ItemTwoCallback() {
            @Override
            public void onClick() {
                Intent intent = new Intent(WorldRoleAddActivity.this, WorldRoleSelectActivity.class);
                intent.putExtra("roleWho", roleWho);
                startActivity(intent);
            }
        });
    }

    /**
     * Sends only the entry's aid to toDel. On failure it also records an error flag and a message
     * prefixed with tag in WenziPrefs.
     */
    @OnClick(R.id.btn_del)
    public void doDel() {
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在处理");
            appHelper.show();
        }
        // On a new entry that was never saved, aid is whatever a fresh CityCosInfo holds.
        Map<String, Object> map = new HashMap<>();
        map.put("aid", cityCosInfo.getAid());


        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        retrofit.create(ActionCosApi.class)
                .toDel(requestBody)
                .enqueue(new Callback<BaseResponse<String>>() {
                    @Override
                    public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                        if (appHelper != null) {
                            appHelper.dismiss();
                        }

                        ToastUtils.showShortToast("似乎出了点问题");
                        WenziPrefs.putWenziBoolean("isErrorSend",false);
                        WenziPrefs.putWenziString("errorInfo", tag+":"+t.getMessage());
                    }

                    @Override
                    public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                        if (appHelper != null) {
                            appHelper.dismiss();
                        }
                        BaseResponse<String> baseResponse = response.body();
                        if (baseResponse != null) {
                            ToastUtils.showShortToast(baseResponse.getMsg());
                            if (baseResponse.isOk()) {
                                finish();

                            }
                        }
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 图库选图返回，交给裁剪
            case 1:
                // A cancelled pick, or a result with no data, ends the flow here and nothing is
                // uploaded.
                if (resultCode == RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    imagePicker.cropImage(uri, false);
                }
                break;
            // 裁剪完成，上传图片
            case 3:
                if (resultCode == RESULT_OK) {
                    // The crop result carries no data of its own, so the output path is read back
                    // from the same picker instance that started the crop.
                    String imagePath = imagePicker.getImagePath();
                    File file = new File(imagePath);
                    uploadPhoto(file);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The event bus is registered only after initData. By then cityCosInfo is non-null, which
     * onEventCome depends on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_world_role_add);
        ButterKnife.bind(this);
        initData();
        EventBusUtils.register(this);
    }

    /**
     * Unregistering here stops later role selections from reaching an activity that has been
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    /**
     * Delivered on the main thread, so the views can be updated directly. Code 8 fills role slot 1
     * and code 9 fills slot 2 with the name, photo and intro, and any other code is ignored. The
     * name also goes into the edit field, because save() takes each nickname from there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCome(TaggedValue event) {
        switch (event.getCode()) {
            case 8:
                WorldRoleInfo info = (WorldRoleInfo) event.getData();
                cityCosInfo.setRole1Nickname(info.getRoleName());
                cityCosInfo.setRole1Photo(info.getRolePhoto());
                cityCosInfo.setRole1Intro(info.getRoleIntro());
                Glide.with(this).load(BaseConstants.BASE_URL + info.getRolePhoto()).crossFade().placeholder(R.drawable.bg_f7).error(R.drawable.bg_f7).into(ivRole1);
                role1.setText(cityCosInfo.getRole1Nickname());
                role1Info = info;
                edRole1.setText(cityCosInfo.getRole1Nickname());
                break;
            case 9:
                WorldRoleInfo info2 = (WorldRoleInfo) event.getData();
                cityCosInfo.setRole2Nickname(info2.getRoleName());
                cityCosInfo.setRole2Photo(info2.getRolePhoto());
                cityCosInfo.setRole2Intro(info2.getRoleIntro());
                Glide.with(this).load(BaseConstants.BASE_URL + info2.getRolePhoto()).crossFade().placeholder(R.drawable.bg_f7).error(R.drawable.bg_f7).into(ivRole2);
                role2.setText(cityCosInfo.getRole2Nickname());
                role2Info = info2;
                edRole2.setText(cityCosInfo.getRole2Nickname());
                break;
        }

    }

    /**
     * Checks run in order and stop at the first failure: the synopsis must not be empty, and both
     * name fields must be non-empty after trimming. The trimmed names then overwrite the
     * nicknames. The synopsis length is counted in UTF-16 chars of the untrimmed text, and must be
     * between 10 and 3000. For example, 9 chars is rejected as too short, while 10 is accepted.
     */
    @OnClick(R.id.btn)
    public void save() {
        if (TextUtils.isEmpty(etAction.getText().toString())) {
            ToastUtils.showShortToast("请先填写剧情简介");
            return;
        }

        if (TextUtils.isEmpty(edRole1.getText().toString().trim())) {
            ToastUtils.showShortToast("请填写我的名称/身份");
            return;
        }
        cityCosInfo.setRole1Nickname(edRole1.getText().toString().trim());

        if (TextUtils.isEmpty(edRole2.getText().toString().trim())) {
            ToastUtils.showShortToast("请填写我的名称/身份");
            return;
        }
        cityCosInfo.setRole2Nickname(edRole2.getText().toString().trim());
        if (TextUtils.isEmpty(cityCosInfo.getRole1Nickname()) || TextUtils.isEmpty(cityCosInfo.getRole2Nickname())) {
            ToastUtils.showShortToast("请先选择出场角色");
            return;
        } else {
            if (etAction.getText().toString().length() > 3000) {
                ToastUtils.showShortToast("简介不能超过3000字");
                return;
            }
            if (etAction.getText().toString().length() < 10) {
                ToastUtils.showShortToast("简介太短，不能少于10字");
                return;
            }
            submitRole();
        }
    }

    /**
     * roleWho must be set before clickPic, because the upload callback and the role selector both
     * read it to pick the slot.
     */
    @OnClick(R.id.ll_role1)
    public void toRole() {
        roleWho = 1;
        clickPic();
    }

    @OnClick(R.id.ll_role2)
    public void toRole1() {
        roleWho = 2;
        clickPic();

    }

    /**
     * Does nothing when the intent fixed the world. Otherwise it asks getAllMyWorld for the
     * current user's worlds and shows them in the picker on success. Any other result only shows
     * the server message or hides the progress dialog.
     */
    @OnClick(R.id.rl_world)
    public void toWorld() {

        if(worldInfo!=null){
            return;
        }
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在处理");
            appHelper.show();
        }
        JSONObject object = new JSONObject();
        // The JSONException is only printed. The request still goes out with whatever the object
        // holds.
        try {
            object.put("userid", UserPrefs.getUser().getUserid());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        retrofit.create(WorldApi.class)
                .getAllMyWorld(requestBody)
                .enqueue(new Callback<BaseResponse<List<WorldInfo>>>() {
                    @Override
                    public void onFailure(Call<BaseResponse<List<WorldInfo>>> call, Throwable t) {
                        if (appHelper != null) {
                            appHelper.dismiss();
                        }
                    }

                    @Override
                    public void onResponse(Call<BaseResponse<List<WorldInfo>>> call, Response<BaseResponse<List<WorldInfo>>> response) {
                        if (appHelper != null) {
                            appHelper.dismiss();
                        }
                        BaseResponse<List<WorldInfo>> baseResponse = response.body();
                        if (baseResponse != null) {
                            if (baseResponse.isOk()) {
                                List<WorldInfo> worlds = baseResponse.getData();
                                showWorldPicker(worlds);
                            } else {
                                ToastUtils.showShortToast(baseResponse.getMsg());
                            }
                        }
                    }
                });
    }
}
