/*
 * Lets a user compose a post whose type comes from the intent's post_flag extra, with text, an
 * optional group number and up to three pictures. Pictures go through a permission check, the
 * picker (request 10), onActivityResult and background compression. The compressed images then
 * replace imgPaths, refresh the grid and are uploaded, and the URLs the server returns are stored
 * in picUrls. Confirm checks the text length and then either sends the post as JSON when a
 * complete stored user exists, or saves it locally and closes. Both paths call fillPics, which
 * reads picUrls, so pictures are attached only once the upload has answered.
 */
package com.quavolor.xjubenapp.hao;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.R;
import com.google.gson.Gson;
import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.adapter.ImageGridAdapter;
import com.quavolor.xjubenapp.api.FileApi;
import com.quavolor.xjubenapp.api.HaoApi;
import com.quavolor.xjubenapp.enums.CircleType;
import com.quavolor.xjubenapp.enums.IntroType;
import com.quavolor.xjubenapp.layout.CircleImageView;
import com.quavolor.xjubenapp.layout.MyGridView;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.HaoPost;
import com.quavolor.xjubenapp.tools.PermissionHelper;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.WenziPrefs;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the grid's item click listener in initView, so onItemClick handles taps on
 * picture cells.
 */
public class FindPersonActivity extends BaseActivity implements AdapterView.OnItemClickListener{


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
    @BindView(R.id.ll_wrap_title)
    LinearLayout llWrapTitle;
    @BindView(R.id.et_no)
    EditText etNo;
    @BindView(R.id.ll_no)
    RelativeLayout llNo;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.gridView)
    MyGridView gridView;
    @BindView(R.id.ll_pic)
    LinearLayout llPic;
    @BindView(R.id.img_user_photo)
    CircleImageView imgUserPhoto;
    @BindView(R.id.ll_select_role)
    LinearLayout llSelectRole;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.ll_send)
    LinearLayout llSend;
    @BindView(R.id.ll_confirm)
    LinearLayout llConfirm;

    /**
     * Post type read from the intent; it decides whether the group-number row shows, which content
     * hint appears and the post's tp value.
     */
    private String postFlag = "";
    private ImageGridAdapter adapter;
    /**
     * Absolute paths of the compressed images. The same list object is handed to the grid adapter,
     * to the picker as preselected paths and to the previewer. compressAndShow replaces its
     * contents in place and then notifies the adapter.
     */
    private ArrayList<String> imgPaths = new ArrayList<>();
    private boolean imagesReady = false;//图片是有效的
    private boolean resultOk = false;

    /**
     * Set from a successful upload response and read by fillPics. A post carries pictures only if
     * the upload had already answered when confirm was pressed.
     */
    private List<String> picUrls = new ArrayList<>();//后台返回的路径

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_person);
        // Binding must follow setContentView so the views exist, and must precede initView, which
        // uses them.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        // The equals call below needs a non-null value, so the starting intent must carry
        // post_flag.
        postFlag = getIntent().getStringExtra("post_flag");

        // The group-number row appears only for the group post type; for other types it is GONE
        // and takes no space.
        if(postFlag.equals(CircleType.Group.getCode())){
            llNo.setVisibility(View.VISIBLE);
        }else{
            llNo.setVisibility(View.GONE);
        }
        etContent.setHint(""+ IntroType.findDescription(postFlag));

        tvHomeTitle.setVisibility(View.GONE);

        // Without a stored user the title stays hidden and the avatar keeps its layout default.
        // With one, the title names the current identity and Glide loads the avatar from BASE_URL
        // plus its path, falling back to default_header1.
        if(UserPrefs.getUser() != null){
            tvHomeTitle.setVisibility(View.VISIBLE);
            tvHomeTitle.setText("当前身份："+UserPrefs.getUser().getNickname());

            Glide.with(this).load(BaseConstants.BASE_URL+UserPrefs.getUser().getAvatarurl()).crossFade()
                    .placeholder(R.mipmap.default_header1).error(R.mipmap.default_header1).into(imgUserPhoto);
        }

        // Integer division of pixel width by dots per inch gives the screen width in whole inches,
        // with a minimum of 3. Example: 1080 px at 480 dpi gives 2, which is raised to 3; 1600 px
        // at 320 dpi gives 5 columns.
        int columnCount = getResources().getDisplayMetrics().widthPixels / getResources().getDisplayMetrics().densityDpi;
        if (columnCount < 3) {
            columnCount = 3;
        }

        gridView.setNumColumns(columnCount);
        gridView.setOnItemClickListener(this);
        adapter = new ImageGridAdapter(this, imgPaths);
        gridView.setAdapter(adapter);

    }

    /**
     * 点击提交按钮
     */
    @OnClick(R.id.ll_confirm)
    public void clickConfirm() {
        // Length is counted after trimming, so "  abcd  " counts as 4 and is rejected.
        if(etContent.getText().toString().trim().length()<5){
            ToastUtils.showShortToast("内容不能小于5个字");
            return;
        }
        // Without a complete profile (user, avatar and nickname) the post is stored locally
        // instead of sent. submitPost relies on this check for a non-null user.
        if(UserPrefs.getUser() == null
                || TextUtils.isEmpty(UserPrefs.getUser().getAvatarurl())
                || TextUtils.isEmpty(UserPrefs.getUser().getNickname())
        ){
            saveLocalPost();
            return;
        }
        submitPost();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that is not OK stops here, including one from the previewer (request 20). An
        // OK previewer result changes nothing else, because only request 10 is handled.
        if(resultCode != RESULT_OK) {
            resultOk = false;
            return;
        }
        resultOk = true;
        if( requestCode == 10){
            // 选择照片的结果
            final ArrayList<String> selectedPaths = data.getStringArrayListExtra( "select_result" );
            // Paths become File objects on a separate thread and are passed to compressAndShow,
            // which schedules its own work.
            new Thread(){
                @Override
                public void run() {
                    super.run();
                    List<File> selectedFiles = new ArrayList<>();
                    for (String path : selectedPaths) {
                        selectedFiles.add(new File(path));
                    }

                    compressAndShow(selectedFiles);
                }
            }.start();
        }

    }

    // 压缩
    private void compressAndShow(List<File> files){
        // Each file is compressed with Luban on the io scheduler, and the results are gathered
        // into a single list. The UI update and the upload therefore run once per selection, on
        // the main thread. If any file fails, the error consumer shows a toast and imgPaths keeps
        // its previous contents.
        io.reactivex.Flowable.fromIterable( files )
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new Function<File, File>() {
                    @Override
                    public File apply(File file) throws Exception {
                        return top.zibin.luban.Luban.with(FindPersonActivity.this).load( file ).get();
                    }
                } )
                .toList()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<File>>() {
                    @Override
                    public void accept(List<File> files) throws Exception {
                        // The new selection replaces the previous images rather than adding to
                        // them.
                        if( imgPaths != null && imgPaths.size() > 0 ){
                            imgPaths.clear();
                        }
                        for ( File file : files ) {
                            imgPaths.add( file.getAbsolutePath() );
                        }

                        adapter.notifyDataSetChanged();

                        // The upload starts only after the grid has been told about the compressed
                        // images; picUrls changes only if the upload succeeds.
                        imagesReady = true;

                        //上传图片
                        uploadImages();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showShortToast("似乎出了点问题");
                    }
                } );
    }

    @OnClick(R.id.ll_back)
    public void back(){
        finish();
    }

    /**
     * 检测权限
     */
    @OnClick(R.id.ll_pic)
    public void checkPermission(){
        PermissionHelper permissionHelper = PermissionHelper.from(this);
        // On denial, an explanation dialog offers a second request; on grant, the picker opens
        // directly.
        permissionHelper.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionHelper.PermissionResultCallback() {
            @Override
            public void onDenied(List<String> denied) {
                showPermissionDialog(permissionHelper);
            }

            @Override
            public void onGranted() {
                //权限已经开启
                openPhotoPicker();
            }
        });
    }

    /**
     * Confirm asks again through requestStoragePermission; cancel only closes the dialog, and the
     * picker stays closed.
     */
    private void showPermissionDialog(final PermissionHelper permissionHelper) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("相册权限提示");
        builder.setIcon(R.mipmap.app_icon);
        builder.setMessage("您正在使用相册权限，该功能是用于图片上传，请同意权限申请。");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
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
        // onShowRationale is empty, so only a grant (the picker opens) or a denial (a toast) gives
        // a visible result from this second request.
        permissionHelper.requestPermissionWithRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // 用户已授权
                        openPhotoPicker();
                    }

                    @Override
                    public void onShowRationale(List<String> granted, List<String> denied) {
                    }

                    @Override
                    public void onDenied() {
                        // 用户拒绝授予权限
                        ToastUtils.showShortToast("没有权限操作");
                    }
                });
    }


    /**
     * Request code 10 sends the result to the compression branch of onActivityResult, and passing
     * imgPaths preselects the current images.
     */
    public void openPhotoPicker() {
        hideKeyboard();

        // 启动图片选择器，最大可选择的图片数量为 3
        com.lidong.photopicker.intent.PhotoPickerIntent photoPickerBuilder = new com.lidong.photopicker.intent.PhotoPickerIntent(this);
        photoPickerBuilder.setSelectModel(com.lidong.photopicker.SelectModel.MULTI);
        photoPickerBuilder.setShowCamera(true);
        photoPickerBuilder.setMaxTotal(3);
        photoPickerBuilder.setSelectedPaths(imgPaths);
        startActivityForResult(photoPickerBuilder, 10);

    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // A cell whose path equals "000000" opens the picker with the same settings as
        // openPhotoPicker, but without hiding the keyboard. Any other cell opens the previewer at
        // position i over imgPaths.
        String path = (String) adapterView.getItemAtPosition(i);
        if("000000".equals(path)){
            // 选择图片
            // 启动图片选择器，最大可选择的图片数量为 3
            com.lidong.photopicker.intent.PhotoPickerIntent photoPickerBuilder = new com.lidong.photopicker.intent.PhotoPickerIntent(this);
            photoPickerBuilder.setSelectModel(com.lidong.photopicker.SelectModel.MULTI);
            photoPickerBuilder.setShowCamera(true);
            photoPickerBuilder.setMaxTotal(3);
            photoPickerBuilder.setSelectedPaths(imgPaths);
            startActivityForResult(photoPickerBuilder, 10);
        }else{
            // 预览图片
            // 创建并启动图片预览器
            com.lidong.photopicker.intent.PhotoPreviewIntent photoPreviewBuilder = new com.lidong.photopicker.intent.PhotoPreviewIntent(this);
            photoPreviewBuilder.setCurrentItem(i);
            photoPreviewBuilder.setPhotoPaths(imgPaths);
            startActivityForResult(photoPreviewBuilder, 20);
        }
    }

    /**
     * 上传图片
     */
    private void uploadImages() {
        // The progress dialog is shown only if it is not already visible, and both callbacks
        // dismiss it.
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在处理");
            appHelper.show();
        }

        List<MultipartBody.Part> partList;
        MultipartBody.Builder multiBuild = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Each image becomes a form part named fileList whose filename is prefixed with its index.
        // For example, a second image b.jpg is sent as imgfile1_b.jpg.
        if(imgPaths.size()>0){
            if(imgPaths.size()==3){
                for (int i=0;i<imgPaths.size();i++) {
                    File file = new File(imgPaths.get(i));
                    MediaType mediaType = MediaType.parse("multipart/form-data");
                    RequestBody body = RequestBody.create(mediaType, file);
                    multiBuild.addFormDataPart("fileList", "imgfile"+i+"_"+file.getName(), body);
                }
            }else{
                for (int i=0;i<imgPaths.size();i++) {
                    File file = new File(imgPaths.get(i));
                    MediaType mediaType = MediaType.parse("multipart/form-data");
                    RequestBody body = RequestBody.create(mediaType, file);
                    multiBuild.addFormDataPart("fileList", "imgfile"+i+"_"+file.getName(), body);
                }
            }
        }
        // Only the built parts are passed on, because uploadPicList takes them as a list rather
        // than as a whole body.
        partList = multiBuild.build().parts();

        FileApi api = retrofit.create(FileApi.class);
        Call<BaseResponse<List<String>>> call = api.uploadPicList(partList);
        call.enqueue(new Callback<BaseResponse<List<String>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<String>>> call, Response<BaseResponse<List<String>>> response) {
                if (appHelper != null)
                    appHelper.dismiss();

                // A response without a parsed body ends here once the dialog is dismissed; a body
                // that is not ok leaves picUrls unchanged.
                final BaseResponse<List<String>> result = response.body();
                if (result == null)
                    return;

                hideKeyboard();

                if (result.isOk()) {
                    picUrls = result.getData();

                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<String>>> call, Throwable t) {
                if (appHelper != null)
                    appHelper.dismiss();

                ToastUtils.showShortToast("似乎出了点问题");
            }
        });
    }

    //提交信息
    private void submitPost() {
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在处理");
            appHelper.show();
        }

        // The user is read without a null check because clickConfirm calls this method only after
        // confirming a stored user with avatar and nickname.
        HaoPost post = new HaoPost();
        post.setContent(etContent.getText().toString().trim());
        post.setUserid(UserPrefs.getUser().getUserid());
        post.setTp(postFlag);
        //group 传群号
        if(!TextUtils.isEmpty(etNo.getText().toString().trim())){
            post.setQqGroup(etNo.getText().toString().trim());
        }

        fillPics(post);

        // Gson turns the post into JSON, which is sent to addHaoPost as a UTF-8 JSON body.
        String json = new Gson().toJson(post);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        HaoApi api = retrofit.create(HaoApi.class);
        Call<BaseResponse<String>> call = api.addHaoPost(body);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper != null)
                    appHelper.dismiss();

                final BaseResponse<String> result = response.body();
                if (result == null)
                    return;

                hideKeyboard();

                // The server message is shown whether or not the post was accepted. Only an ok
                // result closes the activity, so a rejected post keeps the entered text for
                // another try.
                ToastUtils.showShortToast(result.getMsg());
                if (result.isOk()) {
                    finish();

                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (appHelper != null)
                    appHelper.dismiss();

                ToastUtils.showShortToast("似乎出了点问题");
            }
        });
    }

    private void hideKeyboard() {
        ///隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        // With no focused view, a new View is used so the call still has a view to read a window
        // token from.
        if (view == null) view = new View(FindPersonActivity.this);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Builds the same post as submitPost but without a user id, stores its fastjson form under the
     * key localPost and closes the activity.
     */
    private void saveLocalPost() {
        HaoPost post = new HaoPost();
        post.setTp(postFlag);
        post.setContent(etContent.getText().toString().trim());
        //group 传群号
        if(!TextUtils.isEmpty(etNo.getText().toString().trim())){
            post.setQqGroup(etNo.getText().toString().trim());
        }

        fillPics(post);

        WenziPrefs.putWenziString("localPost", com.alibaba.fastjson.JSON.toJSONString(post));

        ToastUtils.showShortToast("已保存，等待注册后自动发送");

        finish();
    }

    //设置3个图片路径到对象属性
    private void fillPics(HaoPost post) {
        // Copies up to the first three URLs into pic1 to pic3, skipping empty entries and ignoring
        // any after the third. For example, ["a", "", "c"] sets pic1 and pic3 and leaves pic2
        // unset.
        if(picUrls.size()==0){
            return;
        }
        if(!TextUtils.isEmpty(picUrls.get(0))){
            post.setPic1(picUrls.get(0));
        }
        if(picUrls.size()>1 && !TextUtils.isEmpty(picUrls.get(1))){
            post.setPic2(picUrls.get(1));
        }
        if(picUrls.size()>2 && !TextUtils.isEmpty(picUrls.get(2))){
            post.setPic3(picUrls.get(2));
        }
    }
}
