/*
 * Builds a request for a video in which uploaded images are matched to ranges of a role's
 * messages. On creation it reads the role from the intent, fetches that role's messages into
 * msgList and sets up a horizontal strip of images backed by picList. Adding an image goes through
 * a storage permission check, a gallery pick (request code 1), the system crop action at 16:9
 * written to picPath (request code 3) and an upload; a new entry with range 1 to 1 is then
 * appended. Tapping an image edits its range in place. Confirming checks that the ranges follow on
 * from one another up to the message count, then sends nid, userid and the image list to
 * generateVideo.
 */
package com.quavolor.xjubenapp.juben;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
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

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.adapter.JMsgAdapter;
import com.quavolor.xjubenapp.adapter.VideoBgAdapter;
import com.quavolor.xjubenapp.api.HomeApi;
import com.quavolor.xjubenapp.api.JuBenApi;
import com.quavolor.xjubenapp.layout.VideoRangeInputDialog;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.WorldNewsMsgInfo;
import com.quavolor.xjubenapp.model.WorldNewsRoleVo;
import com.quavolor.xjubenapp.tools.ClickUtils;
import com.quavolor.xjubenapp.tools.FilePathUtils;
import com.quavolor.xjubenapp.tools.PermissionHelper;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JVideoActivity extends BaseActivity{
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;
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
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.recycler_view1)
    RecyclerView recyclerView1;

    private String TAG=JVideoActivity.class.getSimpleName();
    private JMsgAdapter msgAdapter;
    private VideoBgAdapter bgAdapter;
    private boolean isDirty=false;
    private int pageIndex=1;
    private int pageSize=10;

    /**
     * Target file of the crop: startCrop sets it before launching the crop, and the code 3 result
     * uploads the file at this path.
     */
    private String picPath;
    /**
     * Role read from the "worldNewsRoleInfo" extra; its nid keys both the message request and the
     * final video request.
     */
    private WorldNewsRoleVo roleInfo;

    /**
     * Messages of the role, replaced as a whole by loadMsgList; its size is the number the last
     * image range must end at.
     */
    private List<WorldNewsMsgInfo> msgList=new ArrayList<>();
    /**
     * One map per uploaded image with keys "pic", "start" and "end", all strings. The image strip
     * adapter is given this list, each change is followed by notifyDataSetChanged, and
     * clickConfirm sends the list as is.
     */
    private List<Map> picList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jvideo);
        ButterKnife.bind(this);
        // initViews must run before loadMsgList, because the request reads the nid from roleInfo,
        // which initViews sets.
        initViews();
        initBgList();
        loadMsgList();
    }

    /**
     * 确保范围连续
     */
    private boolean validateRanges(){
        // Checks, entry by entry, that each range is not reversed, that the next range starts
        // right after it without passing the message count, and that the last range ends exactly
        // at the count. With 5 messages, ranges 1-2 and 3-5 pass (3 equals 2+1, and the last end 5
        // equals 5); 1-2 and 4-5 fail because 4 is not 3. Values must be decimal integer strings,
        // since Integer.valueOf parses them.
        for(int i=0;i<picList.size();i++){
            Map map=picList.get(i);
            int start=Integer.valueOf(map.get("start").toString());
            int end=Integer.valueOf(map.get("end").toString());
            if(start>end)return false;
            if(i==picList.size()-1){
                // The last entry decides the result; reaching it means every earlier entry was
                // accepted.
                return end==msgList.size();
            }else{
                Map nextMap=picList.get(i+1);
                int s=Integer.valueOf(nextMap.get("start").toString());
                int e=Integer.valueOf(nextMap.get("end").toString());
                // The next start has to be this end plus one, so both gaps and overlaps are
                // rejected.
                if(s != end+1)return false;
                if(e > msgList.size())return false;
            }
        }
        // Reached only when picList is empty, because a non-empty list always returns inside the
        // loop; no images counts as valid.
        return true;
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Code 1 is the gallery pick started by clickAddPic or requestPickImage; code 3 is the
        // crop started by startCrop.
        switch (requestCode){
            case 1: // 相册选取
                if(resultCode == RESULT_OK && data != null){
                    startCrop(data.getData(), false);
                }
                break;
            case 3: // 裁剪完成
                if(resultCode == RESULT_OK){
                    // No data is read here: the crop was told to write to picPath through
                    // EXTRA_OUTPUT with return-data false, so the file at that path is uploaded.
                    uploadImage(new File(picPath));
                }
                break;
        }
    }

    private void initViews(){
        title.setText("剧本视频");
        right.setText("确定");
        // The extra has to be present, because loadMsgList and clickConfirm call getNid on it.
        roleInfo=(WorldNewsRoleVo)getIntent().getSerializableExtra("worldNewsRoleInfo");

        LinearLayoutManager manager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(msgAdapter);
    }

    private void startCrop(Uri uri, boolean isGrantedPermission) {
        // A pick result without a URI is ignored, and nothing is cropped.
        if (uri == null) return;
        // The crop reads from and writes to this same file URI, and picPath is set before
        // launching so the code 3 result can find the file.
        picPath=FilePathUtils.getCropCopyPath(this,uri);
        Uri picUri=FilePathUtils.getFileUri(this,picPath);
        Intent intent = new Intent("com.android.camera.action.CROP");
        // 授予URI读写权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !isGrantedPermission) {
            // The only caller passes false, so on API 24 and later the crop app is given read and
            // write access to the file URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.setDataAndType(picUri, "image/*");
        // 发送裁剪信号
        intent.putExtra("crop", "true");
        // 设置宽高比例
        intent.putExtra("aspectX", 16);
        intent.putExtra("aspectY", 9);
        // 不返回图片数据
        intent.putExtra("return-data", false);
        // 指定存储的URI
        intent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
        // 输出格式
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        try {
            // If no app handles the crop action, the exception is printed and no result arrives,
            // so nothing is uploaded, though picPath already holds the new path.
            startActivityForResult(intent, 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initBgList(){
        LinearLayoutManager layoutManager1=new LinearLayoutManager(this);
        // 0 is LinearLayoutManager.HORIZONTAL, so the images scroll sideways.
        layoutManager1.setOrientation(0);
        recyclerView1.setLayoutManager(layoutManager1);
        bgAdapter=new VideoBgAdapter(R.layout.item_ju_bg,picList);
        recyclerView1.setAdapter(bgAdapter);
        bgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap for which ClickUtils.isFastClick returns true opens no dialog.
                if (ClickUtils.isFastClick()) return;
                showRangeEditDialog(position);
            }
        });
    }

    /**
     * Shown after the first permission request is denied; confirming asks again through
     * requestPickImage with the same request code, and cancelling just closes the dialog.
     */
    private void showPermissionDialog(final PermissionHelper helper, final int requestCode){
        AlertDialog.Builder builder=new AlertDialog.Builder(this)
                .setTitle("相册权限提示")
                .setIcon(R.mipmap.app_icon)
                .setMessage("您正在使用相册权限，该功能是用于图片上传，请同意权限申请。")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestPickImage(helper,requestCode);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    private void showRangeEditDialog(final int position){
        // The map is the entry inside picList itself, so the listener below edits the list
        // directly.
        final Map map=picList.get(position);
        final VideoRangeInputDialog dialog=new VideoRangeInputDialog(this);
        dialog.show();
        // Window attributes are read and set after show(), and the dialog is then centred.
        Display p = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = p.getWidth();  //宽度为屏幕宽度
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setGravity(Gravity.CENTER);

        // Both values are passed as strings and come back as strings, which validateRanges later
        // parses.
        dialog.setRange(map.get("start").toString(),map.get("end").toString());
        dialog.setOnRangeConfirmedListener(new VideoRangeInputDialog.OnRangeConfirmedListener() {
            @Override
            public void onRangeConfirmed(String start, String end) {
                dialog.dismiss();
                // The new range is stored without checks; ordering and coverage are only tested by
                // validateRanges on confirm.
                map.put("start",start);
                map.put("end",end);
                bgAdapter.notifyDataSetChanged();
            }
        });
    }

    private void requestPickImage(PermissionHelper helper, final int requestCode){
        // Second attempt at the storage permission; a denial now only shows a toast.
        helper.requestPermissionWithRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionHelper.PermissionCallback() {
            @Override
            public void onDenied() {
                ToastUtils.showShortToast("没有权限操作");
            }
            @Override
            public void onGranted() {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // The caller's request code, 1 from the rationale dialog, sends the picked image
                // to the crop branch of onActivityResult.
                startActivityForResult(intent, requestCode);
            }
            @Override
            public void onShowRationale(List<String> permissions, List<String> denyPermissions) {

            }
        });
    }

    public void loadMsgList(){
        JSONObject jsonObject=new JSONObject();
        try {
            // Any JSONException is printed, and the request is still sent with whatever fields
            // were put.
            jsonObject.put("userid", UserPrefs.getUser().getUserid());
            jsonObject.put("nid",roleInfo.getNid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody params=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),jsonObject.toString());
        JuBenApi juBenApi=retrofit.create(JuBenApi.class);
        Call<BaseResponse<List<WorldNewsMsgInfo>>> call=juBenApi.getAllMsg(params);
        call.enqueue(new Callback<BaseResponse<List<WorldNewsMsgInfo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<WorldNewsMsgInfo>>> call, Response<BaseResponse<List<WorldNewsMsgInfo>>> response) {
                BaseResponse<List<WorldNewsMsgInfo>> res=response.body();
                // A failed call, an empty body or a response that is not ok leaves msgList
                // unchanged.
                if(res!=null && res.isOk()){
                    List<WorldNewsMsgInfo> msgInfos=res.getData();
                    // The list is cleared and refilled rather than reassigned, so the same list
                    // object stays in use.
                    msgList.clear();
                    msgList.addAll(msgInfos);
                    if(msgAdapter!=null)msgAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<WorldNewsMsgInfo>>> call, Throwable t) {

            }
        });
    }

    @OnClick(R.id.ll_add)
    public void clickAddPic(){
        // First attempt: if granted, the gallery opens straight away; if denied, the rationale
        // dialog follows with request code 1.
        final PermissionHelper helper=PermissionHelper.from(this);
        helper.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionHelper.PermissionResultCallback() {
            @Override
            public void onDenied(List<String> deniedPermissions) {
                showPermissionDialog(helper,1);
            }

            @Override
            public void onGranted() {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 1);
            }
        });
    }

    @OnClick(R.id.ll_right)
    public void clickConfirm(){
        // Nothing is sent unless the ranges pass; for example, two images both still at the
        // default 1-1 fail because the second must start at 2.
        if(!validateRanges()){
            ToastUtils.showShortToast("图片消息设定不正确");
            return;
        }

        Map map=new HashMap();
        map.put("nid",roleInfo.getNid());
        map.put("userid",UserPrefs.getUser().getUserid());
        // Gson writes picList as a JSON array of objects with the string fields pic, start and
        // end.
        map.put("pic",picList);
        Gson gson=new Gson();
        String json=gson.toJson(map);
        RequestBody params=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json);

        JuBenApi juBenApi=retrofit.create(JuBenApi.class);
        Call<BaseResponse<String>> call=juBenApi.generateVideo(params);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                BaseResponse<String> res=response.body();
                // The screen closes only when the server reports success. An HTTP error with no
                // body, or a network failure, keeps the screen open silently.
                if(res!=null){
                    ToastUtils.showShortToast(res.getMsg());
                    if(res.isOk())finish();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {

            }
        });
    }

    public void uploadImage(File file){
        // The upload message is shown only when the helper is not already visible, and both
        // callbacks dismiss it.
        if(!appHelper.isShowing()){
            appHelper.setMessage("正在上传");
            appHelper.show();
        }
        RequestBody requestFile=RequestBody.create(MediaType.parse("multipart/form-data"),file);
        // The file is sent in a multipart part named "file", under its own file name.
        MultipartBody.Part body=MultipartBody.Part.createFormData("file", file.getName(),requestFile);

        HomeApi homeApi=retrofit.create(HomeApi.class);
        Call<BaseResponse<String>> call = homeApi.uploadImage(body);

        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if(appHelper!=null)appHelper.dismiss();
                BaseResponse<String> res=response.body();
                if(res!=null){
                    if(res.isOk()){
                        Map map=new HashMap();
                        // The data string the server returns for the upload is stored as the
                        // image's pic value.
                        map.put("pic",res.getData());

                        // Every new image starts with the range 1 to 1, which the user is asked to
                        // change through the range dialog.
                        map.put("start","1");
                        map.put("end","1");
                        picList.add(map);
                        bgAdapter.notifyDataSetChanged();
                        ToastUtils.showShortToast("上传成功，请设置图片对应消息");
                    }else{
                        // A rejected upload shows the server message and adds nothing to picList.
                        ToastUtils.showShortToast(res.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if(appHelper!=null)appHelper.dismiss();
                t.printStackTrace();
            }
        });
    }
}
