/*
 * Edits an existing role or creates a new one, keeping its text settings in an NpcDto that is
 * stored as JSON in the role's prompt. onCreate reads the WorldRoleInfo passed in the intent,
 * parses its prompt into npcDto and fills the form. Each text row opens EditActivity; the edited
 * text comes back as an EventBus event, and editField decides which field of npcDto it lands in.
 * The photo goes through permission, picking (request code 1), cropping into imagePath (request
 * code 3) and upload, which sets photoUrl. confirm packs npcDto into the prompt and posts the
 * whole role to saveRole, while the delete action posts rid and userid to delRole.
 */
package com.quavolor.xjubenapp.role;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.api.HomeApi;
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.common.EditActivity;
import com.quavolor.xjubenapp.layout.CircleImageView;
import com.quavolor.xjubenapp.layout.OneItemDialog;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.NpcDto;
import com.quavolor.xjubenapp.model.WorldRoleInfo;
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
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NpcCreateActivity extends BaseActivity {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.et_works_name)
    EditText etWorksName;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_right1)
    LinearLayout llRight1;
    @BindView(R.id.iv_save)
    ImageView ivSave;
    @BindView(R.id.ll_right2)
    LinearLayout llRight2;
    @BindView(R.id.rl_nav_title)
    RelativeLayout rlNavTitle;
    @BindView(R.id.img_user_photo1)
    CircleImageView imgUserPhoto1;
    @BindView(R.id.tv_photo)
    TextView tvPhoto;
    @BindView(R.id.ll_photo)
    LinearLayout llPhoto;
    @BindView(R.id.rl_intro)
    RelativeLayout rlIntro;
    @BindView(R.id.tv_introduce)
    TextView tvIntroduce;
    @BindView(R.id.rl_task)
    RelativeLayout rlTask;
    @BindView(R.id.tv_task)
    TextView tvTask;
    @BindView(R.id.rl_tag)
    RelativeLayout rlTag;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.rl_relations)
    RelativeLayout rlRelations;
    @BindView(R.id.tv_relations)
    TextView tvRelations;
    @BindView(R.id.rl_rule)
    RelativeLayout rlRule;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.iv_news_say)
    ImageView ivNewsSay;
    @BindView(R.id.rl_vip)
    RelativeLayout rlVip;

    @BindView(R.id.iv_func)
    ImageView ivFunc;

    /**
     * Server-relative image path, shown by prefixing BASE_URL. It comes from the existing role or
     * from a successful upload and is sent as rolePhoto on save, so a new role saved without an
     * upload sends an empty string.
     */
    private String photoUrl="";
    /**
     * Key of the row that last opened the editor, read by onEventCome to route the returned text.
     * While it is still empty, a returned event changes nothing.
     */
    private String editField="";
    /**
     * Null when creating. confirm builds one in that case, so any later confirm in the same screen
     * takes the update branch.
     */
    private WorldRoleInfo roleInfo;

    /**
     * Not null once loadNpcDto has run; holds the five text fields edited on this screen.
     */
    private NpcDto npcDto;

    /**
     * Local copy of the picked image, written by cropImage before the crop starts and read back
     * when request code 3 returns; the crop writes its output into this same file.
     */
    private String imagePath;

    /**
     * Must run before showRoleInfo and any click handler, because those dereference npcDto. A null
     * parse result or any exception from a malformed prompt leaves the fresh empty NpcDto, so the
     * form opens blank instead of crashing.
     */
    private void loadNpcDto() {
        tvTitle.setText("角色设置");
        roleInfo=(WorldRoleInfo)getIntent().getSerializableExtra("worldRoleInfo");
        npcDto=new NpcDto();
        if(roleInfo!=null) {
            String prompt=roleInfo.getPrompt();
            try {
                NpcDto parsed= com.alibaba.fastjson.JSON.parseObject(prompt, NpcDto.class);
                if(parsed!=null) npcDto=parsed;
            }catch (Exception e){
                // an unparsable prompt keeps the empty NpcDto
            }
        }
    }

    //裁剪图片
    private void cropImage(Uri uri, boolean noGrant) {
        if (uri == null) {
            return;
        }
        imagePath = FilePathUtils.getCropCopyPath(this, uri);
        Uri sourceUri = FilePathUtils.getFileUri(this, imagePath);
        Intent intent = new Intent("com.android.camera.action.CROP");
        //uri权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !noGrant) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

        intent.setDataAndType(sourceUri, "image/*");
        //交给目标应用裁剪该图片
        intent.putExtra("crop", "true");
        //裁剪宽高比
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        //userdata不需要丢进来。让其自行去output的值所指定的地址下取数据
        intent.putExtra("return-data", false);
        //使用裁剪后的图片存储在系统中
        intent.putExtra(MediaStore.EXTRA_OUTPUT, sourceUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        try {
            // Request code 3 routes the result to the upload branch of onActivityResult. If no
            // activity handles the crop action, the exception is caught and the photo flow ends
            // without an upload.
            startActivityForResult(intent, 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the form only when an existing role was passed in; a new role keeps the layout
     * defaults. Empty fields also leave their row's default text in place.
     */
    private void showRoleInfo() {
        if(roleInfo!=null){
            photoUrl=roleInfo.getRolePhoto();
            // The placeholder and error image keep the default header visible while loading or if
            // the URL fails.
            com.bumptech.glide.Glide.with(this)
                    .load(BaseConstants.BASE_URL+photoUrl)
                    .crossFade()
                    .placeholder(R.mipmap.default_header1)
                    .error(R.mipmap.default_header1)
                    .into(imgUserPhoto1);

            etWorksName.setText(roleInfo.getRoleName());

            if(!TextUtils.isEmpty(npcDto.getIntroduce())){
                tvIntroduce.setText("角色简介："+npcDto.getIntroduce());
            }
            if(!TextUtils.isEmpty(npcDto.getTask())){
                tvTask.setText("角色任务："+npcDto.getTask());
            }
            if(!TextUtils.isEmpty(npcDto.getRelations())){
                tvRelations.setText("角色关系："+npcDto.getRelations());
            }
            if(!TextUtils.isEmpty(npcDto.getTag())){
                tvTag.setText("人设标签："+npcDto.getTag());
            }

            if(!TextUtils.isEmpty(npcDto.getRule())){
                tvRule.setText("规则："+npcDto.getRule());
            }
        }
    }

    /**
     * Shown after the first permission request is denied. Confirming retries through
     * requestPickImage with the same request code; cancelling only closes the dialog.
     */
    private void showPermissionRationale(final PermissionHelper helper, final int requestCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("相册权限提示");
        builder.setIcon(R.mipmap.app_icon);
        builder.setMessage("您正在使用相册权限，该功能是用于图片上传，请同意权限申请。");
        builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestPickImage(helper, requestCode);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * A role that has never been saved has nothing to delete, so the method returns without a
     * request.
     */
    private void deleteRole(){
        if(roleInfo==null){
            return;
        }
        // The shared loading dialog is shown only if it is not already up; every callback path
        // dismisses it.
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在处理");
            appHelper.show();
        }

        JSONObject requestData = new JSONObject();
        try {
            requestData.put("rid", roleInfo.getRid());
            requestData.put("userid", UserPrefs.getUser().getUserid());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestData.toString());

        Call<BaseResponse<String>> res = retrofit.create(WorldApi.class).delRole(requestBody);
        res.enqueue(new Callback<BaseResponse<String>>() {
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
                // When a body exists, the server message is shown whether or not the call
                // succeeded; only success closes the screen. A network failure just hides the
                // loading dialog.
                BaseResponse<String> res = response.body();
                if (res != null) {
                    ToastUtils.showShortToast(res.getMsg());
                    if (res.isOk()) {
                        finish();
                    }

                }
            }
        });
    }

    /**
     * Second permission attempt, reached only from the rationale dialog. Here a denial only shows
     * a toast, so the user is not sent back into the dialog again, and onShowRationale does
     * nothing.
     */
    private void requestPickImage(PermissionHelper helper, final int requestCode) {
        helper.requestPermissionWithRationale("android.permission.WRITE_EXTERNAL_STORAGE", new PermissionHelper.PermissionCallback() {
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

            @Override
            public void onShowRationale(List<String> stillNeedsPermissions, List<String> alwaysDenied) {

            }
        });
    }

    /**
     * EditActivity does not report back through onActivityResult. Its text arrives as a
     * TaggedValue with code 50 in onEventCome, which needs editField set first, so every click
     * handler sets editField before calling this.
     */
    public void openEditor(String content,String tip){
        Intent intent=new Intent(this, EditActivity.class);
        intent.putExtra("content",content);
        intent.putExtra("tip",tip);
        startActivity(intent);
    }

    //上传照片
    public void uploadPhoto(File file) {
        if (file == null) {
            return;
        }

        // The loading dialog stays up until either callback runs, which blocks repeated uploads
        // from the same screen.
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在处理图片");
            appHelper.show();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);

        Call<BaseResponse<String>> call = retrofit.create(HomeApi.class).uploadImage(part);
        call.enqueue(new retrofit2.Callback<BaseResponse<String>>() {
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

                BaseResponse<String> res = response.body();
                if (res != null) {
                    if (res.isOk()) {
                        com.bumptech.glide.Glide.with(NpcCreateActivity.this)
                                .load(BaseConstants.BASE_URL+res.getData())
                                .error(R.mipmap.default_header1)
                                .into(imgUserPhoto1);

                        photoUrl=res.getData();
                        ToastUtils.showShortToast("处理成功");

                    }else{
                        ToastUtils.showShortToast(res.getMsg());
                    }
                }
            }
        });
    }

    @OnClick(R.id.ll_back)
    public void back(){
        finish();
    }

    /**
     * Each row handler sets editField to the key that onEventCome matches, then opens the editor
     * with the current value and an example hint.
     */
    @OnClick(R.id.tv_introduce)
    public void clickIntroduce(){
        editField="introduce";
        openEditor(npcDto.getIntroduce(),"参考示例：你的性别为男，年龄是20岁。");
    }

    @OnClick(R.id.tv_relations)
    public void clickRelation(){
        editField="relations";
        openEditor(npcDto.getRelations(),"参考示例：\n" +
                "-你与某某是结拜的兄弟。\n" +
                "-你与某某某是恋人。\n");
    }

    @OnClick(R.id.tv_rule)
    public void clickRule(){
        editField="rule";
        openEditor(npcDto.getRule(),"参考示例：\n" +
                "-请以豪迈的语气与用户对话，语言符合古代侠客人设。\n" +
                "-回复用户的对话需要偏向古代文风，文言文。\n");
    }

    @OnClick(R.id.tv_tag)
    public void clickTag(){
        editField="tag";
        openEditor(npcDto.getTag(),"参考示例：\n" +
                "-你是一名侠客，出身丐帮\n" +
                "-你的性格特点是豪迈、古道热肠。\n" +
                "-你的爱好是喝酒、行侠仗义。\n");
    }

    @OnClick(R.id.tv_task)
    public void clickTask(){
        editField="task";
        openEditor(npcDto.getTask(),"参考示例：你的任务是帮助用户解决困难。");
    }

    @OnClick(R.id.ll_right2)
    public void confirm(){
        if(TextUtils.isEmpty(etWorksName.getText().toString().trim())){
            ToastUtils.showShortToast("请先设定角色姓名");
            return;
        }
        if(TextUtils.isEmpty(npcDto.getIntroduce())){
            ToastUtils.showShortToast("角色简介不能为空");
            return;
        }

        // The prompt is written with fastjson, the same library loadNpcDto uses to read it, so a
        // saved prompt parses back into the same NpcDto fields.
        String prompt= com.alibaba.fastjson.JSON.toJSONString(npcDto);

        if(roleInfo!=null){
            roleInfo.setPrompt(prompt);
            roleInfo.setRolePhoto(photoUrl);
            roleInfo.setRoleName(etWorksName.getText().toString().trim());
            // With Gson's default settings, null fields are left out of the JSON, so createTime
            // here and roleIntro in the create branch are not sent.
            roleInfo.setCreateTime(null);
        }else{
            // A new role gets the current user's id and the fixed comeFrom and isAi values used
            // for roles created on this screen.
            roleInfo = new WorldRoleInfo();
            roleInfo.setUserid(UserPrefs.getUser().getUserid());
            roleInfo.setComeFrom(1);
            roleInfo.setRoleName(etWorksName.getText().toString().trim());
            roleInfo.setRolePhoto(photoUrl);
            roleInfo.setIsAi(10);
            roleInfo.setPrompt(prompt);
            roleInfo.setRoleIntro(null);
        }

        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在处理");
            appHelper.show();
        }

        // The whole roleInfo is serialized with Gson, while only its prompt string holds the
        // fastjson-encoded npcDto.
        String json = new Gson().toJson(roleInfo);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        Call<BaseResponse<String>> res = retrofit.create(WorldApi.class).saveRole(requestBody);
        res.enqueue(new Callback<BaseResponse<String>>() {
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
                BaseResponse<String> res = response.body();
                if (res != null) {
                    ToastUtils.showShortToast(res.getMsg());
                    // On success the screen closes. On failure the edits stay in roleInfo and
                    // npcDto, so a retry sends them again.
                    if(res.isOk()){
                        finish();
                    }
                }
            }
        });
    }

    @OnClick(R.id.img_user_photo1)
    public void imageSelect(){
        final PermissionHelper helper = PermissionHelper.from(this);
        helper.requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", new PermissionHelper.PermissionResultCallback() {
            @Override
            public void onDenied(List<String> alwaysDenied) {
                showPermissionRationale(helper,1);
            }

            @Override
            public void onGranted() {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 1);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // picked image
            case 1:
                if(resultCode==RESULT_OK  && data!=null) {
                    Uri uri = data.getData();
                    cropImage(uri,false);
                }
                break;
            // cropped image
            case 3:
                if (resultCode == RESULT_OK) {
                    uploadPhoto(new File(imagePath));
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_npc_create);
        ButterKnife.bind(this);

        loadNpcDto();
        showRoleInfo();

        EventBusUtils.register(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBusUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCome(TaggedValue event) {
        String data=(String) event.getData();
        switch (event.getCode()){
            // text returned from EditActivity
            case 50:
                if(editField.equals("introduce")){
                    tvIntroduce.setText("角色简介："+data);
                    npcDto.setIntroduce(data);
                }else if(editField.equals("task")){
                    tvTask.setText("角色任务："+data);
                    npcDto.setTask(data);
                }else if(editField.equals("tag")){
                    tvTag.setText("标签身份："+data);
                    npcDto.setTag(data);
                }else if(editField.equals("relations")){
                    tvRelations.setText("角色关系："+data);
                    npcDto.setRelations(data);
                }else if(editField.equals("rule")){
                    tvRule.setText("规则："+data);
                    npcDto.setRule(data);
                }
                break;
        }

    }

    @OnClick(R.id.ll_right1)
    public void showFunc(){
        OneItemDialog itemDialog=new OneItemDialog();
        itemDialog.show(this,"删除本角色");
        itemDialog.setItemOneListener(new OneItemDialog.ItemOneListener() {
            @Override
            public void onClick() {
                deleteRole();
            }
        });
    }
}
