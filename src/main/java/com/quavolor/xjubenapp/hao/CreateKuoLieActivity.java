/*
 * Screen for writing a circle post of the POST category with text, an optional value sent as
 * qqGroup, and up to three pictures. Picking a picture goes through a storage permission check,
 * the photo picker, Luban compression and then an immediate multipart upload, whose returned URLs
 * are kept in picUrls. Confirming checks the text and the stored user, then submitPost sends the
 * post as JSON through HaoApi, copying whatever picUrls holds at that moment, and closes the
 * screen when the server reports success. imagePaths is shared by the grid adapter, the picker and
 * the upload, and is rewritten only after compression finishes on the main thread.
 */
package com.quavolor.xjubenapp.hao;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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
import com.quavolor.xjubenapp.layout.CircleImageView;
import com.quavolor.xjubenapp.layout.MyGridView;
import com.quavolor.xjubenapp.login.LoginActivity;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.HaoPost;
import com.quavolor.xjubenapp.tools.PermissionHelper;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.UserPrefs;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import top.zibin.luban.Luban;

public class CreateKuoLieActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.iv_home_right)
    ImageView ivHomeRight;
    @BindView(R.id.tv_home_title)
    TextView tvHomeTitle;

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_home_title_right)
    TextView tvHomeTitleRight;
    @BindView(R.id.ll_title_text_right)
    LinearLayout llTitleTextRight;
    @BindView(R.id.ll_title_right)
    LinearLayout llTitleRight;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.ll_wrap_title)
    LinearLayout llWrapTitle;
    @BindView(R.id.rl_nav_title)
    RelativeLayout rlNavTitle;
    @BindView(R.id.img_user_photo)
    CircleImageView imgUserPhoto;
    @BindView(R.id.et_no)
    EditText etNo;
    @BindView(R.id.tv_no)
    TextView tvNo;
    @BindView(R.id.ll_no)
    RelativeLayout llNo;
    @BindView(R.id.ll_select_role)
    LinearLayout llSelectRole;
    @BindView(R.id.tv_role_tip)
    TextView tvRoleTip;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.gridView)
    MyGridView gridView;
    @BindView(R.id.ll_confirm)
    LinearLayout llConfirm;
    @BindView(R.id.ll_send)
    LinearLayout llSend;

    private  ImageGridAdapter imageAdapter;
    /**
     * Set only here and read in submitPost, so every post from this screen carries POST's code as
     * its tp.
     */
    private String category=CircleType.POST.getCode();

    /**
     * Holds the absolute paths of the compressed files from the latest pick; the grid adapter is
     * built over this same list instance.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private boolean imagesReady = false;
    private boolean pickResultOk = false;
    /**
     * Replaced as a whole by the data list from a successful upload response; submitPost reads its
     * first three entries.
     */
    private List<String> picUrls = new ArrayList<>();

    /**
     * Compresses each file with Luban on the io scheduler, and toList keeps the input order. The
     * list is then delivered on the main thread, where imagePaths is cleared and refilled in
     * place, the grid is refreshed and the upload starts. If any single compression throws, the
     * whole list fails, so only the error toast shows and nothing is uploaded.
     */
    private void compressImages(List<File> files){
        io.reactivex.Flowable.fromIterable(files)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new Function<File,File>() {
                    @Override
                    public File apply(File originFile) throws Exception {
                        return Luban
                                .with(CreateKuoLieActivity.this)
                                .load(originFile)
                                .get();
                    }
                })
                .toList()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<File>>() {
                    @Override
                    public void accept(List<File> files) throws Exception {
                        if (imagePaths != null && imagePaths.size() > 0) {
                            imagePaths.clear();
                        }

                        for (File file : files) {
                            imagePaths.add(file.getAbsolutePath());
                        }

                        imageAdapter.notifyDataSetChanged();
                        imagesReady = true;
                        // The upload runs once per completed pick, so picUrls always tracks the
                        // latest compressed set, not a merged one.
                        uploadImages();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showShortToast("似乎出了点问题");
                    }
                });
    }

    /**
     * Hides the soft keyboard using the focused view's window token; when nothing has focus, a new
     * View is created so there is still a view to ask for a token.
     */
    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (null == view) {
            view = new View(this);
        }
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void initView() {
        tvHomeTitle.setVisibility(View.GONE);
        // With no stored user the title stays hidden and the avatar is not loaded.
        if (UserPrefs.getUser()!=null){
            tvHomeTitle.setVisibility(View.VISIBLE);
            tvHomeTitle.setText("当前身份："+UserPrefs.getUser().getNickname());


            // Avatar URLs are stored relative, so BASE_URL is prefixed; the default header image
            // is used both while loading and when loading fails.
            Glide.with(this).load(BaseConstants.BASE_URL+UserPrefs.getUser().getAvatarurl()).crossFade().placeholder(R.mipmap.default_header1).error(R.mipmap.default_header1).into(imgUserPhoto);

        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int densityDpi = dm.densityDpi;
        // This is the screen width in whole inches, truncated by integer division: 1080 px at 440
        // dpi gives 2, which the check below raises to 3, while 1440 px at 320 dpi gives 4
        // columns.
        int columns = dm.widthPixels / densityDpi;
        if (columns < 3) {
            columns = 3;
        }

        gridView.setNumColumns(columns);
        gridView.setOnItemClickListener(this);
        imageAdapter = new ImageGridAdapter(this, imagePaths);
        gridView.setAdapter(imageAdapter);
    }

    /**
     * Copies up to three uploaded URLs into pic1 to pic3 by position and skips empty entries. For
     * example, ["a", "", "c"] sets pic1 and pic3 and leaves pic2 unset; any entries past the third
     * are ignored.
     */
    private void fillPicUrls(HaoPost myFeed){
        if (picUrls.size() == 0){
            return;
        }
        if (!TextUtils.isEmpty(picUrls.get(0))){
            myFeed.setPic1(picUrls.get(0));
        }
        if (picUrls.size() > 1 && !TextUtils.isEmpty(picUrls.get(1))){
            myFeed.setPic2(picUrls.get(1));
        }
        if (picUrls.size() > 2 && !TextUtils.isEmpty(picUrls.get(2))){
            myFeed.setPic3(picUrls.get(2));
        }


    }

    /**
     * Shown after the first permission request is denied; the positive button asks again through
     * requestStoragePermission, and cancel just closes the dialog.
     */
    private void showPermissionRationale(final PermissionHelper permissionHelper) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("相册权限提示");
        builder.setIcon(R.mipmap.app_icon);
        builder.setMessage("您正在使用相册权限，该功能是用于图片上传，请同意权限申请。");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                requestStoragePermission(permissionHelper);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Builds the post from the current inputs and sends it as a JSON body. Its caller clickConfirm
     * has already checked that UserPrefs.getUser() is non-null, which getUserid() below relies on.
     */
    private void submitPost() {
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在处理");
            appHelper.show();
        }
        HaoPost myFeed = new HaoPost();
        myFeed.setContent(etContent.getText().toString().trim());
        myFeed.setUserid(UserPrefs.getUser().getUserid());
        myFeed.setTp(category);
        // qqGroup is set only when the trimmed input is non-empty, so a blank field leaves it out
        // of the post.
        if (!TextUtils.isEmpty(etNo.getText().toString().trim())){
            myFeed.setQqGroup(etNo.getText().toString().trim());
        }
        // Only URLs whose upload response has already arrived are included; pictures still
        // uploading are not part of this post.
        fillPicUrls(myFeed);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, new Gson().toJson(myFeed));
        HaoApi api = retrofit.create( HaoApi.class);
        api.addHaoPost(requestBody).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }


                // The server message is toasted whether or not it reports success, but the screen
                // closes only on isOk(); a null body only dismisses the indicator.
                BaseResponse<String> basic = response.body();
                if (basic != null) {
                    hideKeyboard();
                    ToastUtils.showShortToast(basic.getMsg());
                    if (basic.isOk()) {
                        finish();
                    }
                }
            }


            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                ToastUtils.showShortToast("似乎出了点问题");
            }
        });
    }

    /**
     * Second permission attempt, made from the rationale dialog; a grant opens the picker and a
     * denial ends with a toast.
     */
    private void requestStoragePermission(PermissionHelper permissionHelper) {
        permissionHelper.requestPermissionWithRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionHelper.PermissionCallback() {
            @Override
            public void onDenied() {
                ToastUtils.showShortToast("没有权限操作");
            }



            @Override
            public void onGranted() {
                openImagePicker();
            }

            @Override
            public void onShowRationale(List<String> grantedPermissions, List<String> deniedPermissions) {

            }
        });
    }

    /**
     * Sends every path in imagePaths as a fileList form part in one request and, on an OK
     * response, stores the returned URLs in picUrls. Failures only toast, so picUrls keeps its
     * earlier value.
     */
    private void uploadImages() {
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在处理");
            appHelper.show();
        }

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        int index = 0;
        if (imagePaths.size() > 0 && imagePaths.size() != 3) {
            File file = null;
            RequestBody requestBody = null;

            for (int i = 0; i < imagePaths.size(); i++) {
                file = new File(imagePaths.get(i));
                requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // Part filenames get a running index prefix, e.g. imgfile0_a.jpg and
                // imgfile1_b.jpg, which keeps them distinct even when the original names repeat.
                builder.addFormDataPart("fileList", "imgfile" + index++ + "_" + file.getName(), requestBody);
            }
        } else if (imagePaths.size() == 3) {
            File file = null;
            RequestBody requestBody = null;

            for (int i = 0; i < imagePaths.size(); i++) {
                file = new File(imagePaths.get(i));
                requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                builder.addFormDataPart("fileList", "imgfile" + index++ + "_" + file.getName(), requestBody);
            }
        }

        // The multipart body is built only to get its Part list, which FileApi.uploadPicList takes
        // directly.
        List<MultipartBody.Part> parts = builder.build().parts();

        FileApi api = retrofit.create(FileApi.class);

        api.uploadPicList(parts).enqueue(new Callback<BaseResponse<List<String>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<String>>> call, Response<BaseResponse<List<String>>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }

                BaseResponse<List<String>> res = response.body();
                if (res != null) {
                    hideKeyboard();

                    if (res.isOk()) {
                        picUrls = res.getData();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<String>>> call, Throwable t) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                ToastUtils.showShortToast("似乎出了点问题");
            }
        });
    }

    /**
     * Hides the keyboard first, then opens the multi-select picker with the camera enabled, a
     * limit of three, and the current imagePaths preselected; request code 10 is what
     * onActivityResult handles.
     */
    public void openImagePicker() {
        hideKeyboard();
        com.lidong.photopicker.intent.PhotoPickerIntent picker= new com.lidong.photopicker.intent.PhotoPickerIntent(CreateKuoLieActivity.this);
        picker.setSelectModel(com.lidong.photopicker.SelectModel.MULTI);
        picker.setShowCamera(true);
        picker.setMaxTotal(3);
        picker.setSelectedPaths(imagePaths);
        startActivityForResult(picker,10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            pickResultOk = true;
            if (requestCode == 10) {

                // The picker returns its selection under the "select_result" key as a list of path
                // strings.
                final ArrayList<String> selectedPaths = data.getStringArrayListExtra("select_result");
                // The path list is turned into File objects on a new thread; compressImages then
                // switches to the io scheduler for the compression work and back to the main
                // thread for the results.
                new Thread(){
                    @Override
                    public void run() {
                        super.run();
                        ArrayList<File> list=new ArrayList<>();
                        for (String string:selectedPaths
                             ) {
                            list.add(new File(string));
                        }
                        compressImages(list);

                    }
                }.start();
            }

        }else {
            pickResultOk = false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_kuo_lie);
        // Views must be bound before initView, which reads the bound title, avatar and grid
        // fields.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // "000000" is the add-picture cell; any other cell previews the picked images
        String data = (String)parent.getItemAtPosition(position);
        if ("000000".equals(data)){

            com.lidong.photopicker.intent.PhotoPickerIntent picker= new com.lidong.photopicker.intent.PhotoPickerIntent(CreateKuoLieActivity.this);
            picker.setSelectModel(com.lidong.photopicker.SelectModel.MULTI);
            picker.setShowCamera(true);
            picker.setMaxTotal(3);
            picker.setSelectedPaths(imagePaths);
            startActivityForResult(picker,10);

        }else {
            com.lidong.photopicker.intent.PhotoPreviewIntent picker = new com.lidong.photopicker.intent.PhotoPreviewIntent(CreateKuoLieActivity.this);
            picker.setCurrentItem(position);
            picker.setPhotoPaths(imagePaths);
            startActivityForResult(picker,20);
        }
    }

    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.ll_select_role)
    public void checkPermission() {

        final PermissionHelper permissionHelper = PermissionHelper.from(this);
        permissionHelper.requestPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionHelper.PermissionResultCallback() {
            @Override
            public void onDenied(List<String> deniedPermissions) {
                showPermissionRationale(permissionHelper);
            }

            @Override
            public void onGranted() {
                openImagePicker();
            }
        });

    }

    @OnClick(R.id.ll_confirm)
    public void clickConfirm(){
        if (etContent.getText().toString().trim().length()<5){
            ToastUtils.showShortToast("内容不能小于5个字");
            return;
        }
        if (UserPrefs.getUser()==null){
            startActivity(new Intent(CreateKuoLieActivity.this, LoginActivity.class));
            return;
        }
        if (TextUtils.isEmpty(UserPrefs.getUser().getAvatarurl())||TextUtils.isEmpty(UserPrefs.getUser().getNickname())){
            ToastUtils.showShortToast("请先完善个人资料");
        }else {

            submitPost();
        }
    }



}
