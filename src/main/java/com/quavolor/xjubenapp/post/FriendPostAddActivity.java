/*
 * Lets a user write a friend-feed post and attach up to three photos, then sends it to the server
 * with Retrofit. Tapping the picture button checks storage permission and opens a multi-select
 * picker. Its result is compressed with Luban on a background scheduler and written into
 * imagePaths, the list the grid adapter displays. Two flags tie this together: hasImages picks the
 * multipart uploadPost over the JSON-only sendPost, and imagesReady holds off uploadPost until
 * compression ends. Both requests use the inherited appHelper progress indicator and close the
 * screen when the server's response reports success.
 */
package com.quavolor.xjubenapp.post;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.R;
import com.google.gson.Gson;
import com.quavolor.xjubenapp.adapter.ImageGridAdapter;
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.enums.FeedType;
import com.quavolor.xjubenapp.layout.KeyboardLayout;
import com.quavolor.xjubenapp.layout.MyGridView;
import com.quavolor.xjubenapp.lib.EmojiKeyBoard.wiget.FilterEmoJiEditText;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.WorldNewsInfo;
import com.quavolor.xjubenapp.tools.PermissionHelper;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.lidong.photopicker.SelectModel;
import com.lidong.photopicker.intent.PhotoPickerIntent;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FriendPostAddActivity extends BaseActivity implements AdapterView.OnItemClickListener{
    /**
     * Used as the log tag and as the prefix of the error text stored after a failed sendPost.
     */
    private String tag = FriendPostAddActivity.class.getSimpleName();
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
    @BindView(R.id.et_content)
    FilterEmoJiEditText etContent;
    @BindView(R.id.gridView)
    MyGridView gridView;
    @BindView(R.id.tv_world_ok)
    TextView tvWorldOk;
    @BindView(R.id.ll_world_ok)
    LinearLayout llWorldOk;
    @BindView(R.id.tv_topic_ok)
    TextView tvTopicOk;
    @BindView(R.id.ll_topic_ok)
    LinearLayout llTopicOk;
    @BindView(R.id.keyboard_layout)
    KeyboardLayout keyboardLayout;
    @BindView(R.id.ll_pic)
    LinearLayout llPic;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.ll_send)
    LinearLayout llSend;
    private ImageGridAdapter adapter;
    /**
     * The same list instance is given to ImageGridAdapter and to the picker and preview intents,
     * so it is cleared and refilled in place; assigning a new list would leave the grid showing
     * the old one.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private boolean imagesReady = false;
    /**
     * Set only in onActivityResult; addComment reads it to choose between uploadPost and sendPost.
     */
    private boolean hasImages = false;
    private int maxImageSize = 700;


    /**
     * 压缩图片
     */
    private void compressPhotos(List<File> photos){
        // Each file is compressed on the io scheduler, and toList gathers the results so the
        // main-thread subscriber gets one list or one error. For example, if 3 photos are picked
        // and the second throws, no list is emitted and imagePaths keeps its previous contents.
        io.reactivex.Flowable.fromIterable(photos)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new Function<File, File>() {
                    @Override
                    public File apply(File file) throws Exception {
                        // Luban's get() does the compression synchronously and returns the
                        // compressed file; that blocking work runs on the io thread chosen above.
                        return top.zibin.luban.Luban.with(FriendPostAddActivity.this).load(file).get();
                    }
                })
                .toList()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<File>>() {
                    // Runs once per selection whose photos all compress and updates the adapter,
                    // which Android only allows on the UI thread.
                    @Override
                    public void accept(List<File> files) throws Exception {
                        // Clearing first makes the new compressed list replace the previous
                        // selection instead of being appended to it.
                        if (imagePaths != null && imagePaths.size() > 0) {
                            imagePaths.clear();
                        }
                        for (File file : files) {
                            Log.d(tag, file.getAbsolutePath());
                            // The stored path is the compressed copy, so that copy is what
                            // uploadPost sends and what the picker is given as selected next time.
                            imagePaths.add(file.getAbsolutePath());
                        }
                        adapter.notifyDataSetChanged();
                        // Set here once imagePaths holds the new paths (or by the error handler
                        // below, over the paths the grid still shows). uploadPost refuses to
                        // send while images are picked but this is still false.
                        imagesReady = true;
                    }
                }, new Consumer<Throwable>() {
                    // A photo that cannot be compressed is reported, and the grid's paths can be
                    // sent; with none left the post goes out as text.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showShortToast("图片处理失败");
                        // Recomputed from what the grid still holds: if an earlier selection of 2
                        // photos compressed and a later one fails, imagePaths still has 2 entries,
                        // hasImages is true, and those 2 are uploaded.
                        hasImages = imagePaths.size() > 0;
                        imagesReady = true;
                    }
                });
    }

    private void hideKeyboard()
    {
        InputMethodManager manager = ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE));
        View focusView = getCurrentFocus();
        // With nothing focused there is no view to take a window token from, so a new View is used
        // to avoid calling getWindowToken on null.
        if (focusView == null)
        {
            focusView = new View(this);
        }
        manager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
    }

    /**
     * Reached when the first permission request is denied; confirming asks again through
     * requestStoragePermission, and cancelling only closes the dialog.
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
        // Granting opens the picker directly; a denial only shows a toast.
        permissionHelper.requestPermissionWithRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                openPicker();
            }

            @Override
            public void onDenied() {
                ToastUtils.showShortToast("没有权限操作");
            }

            @Override
            public void onShowRationale(List<String> permissionGranted, List<String> permissionDenied) {

            }
        });
    }

    /**
     * Called from onCreate after ButterKnife.bind, because it uses the bound title and grid views.
     */
    public void initView(){
        tvHomeTitle.setText("发布");

        int width = getResources().getDisplayMetrics().widthPixels;// 屏幕宽
        int densityDpi = getResources().getDisplayMetrics().densityDpi;
        // Integer division of the screen width in pixels by the dpi, with a floor of 3. For
        // example, 1440 / 320 = 4 columns, while 1080 / 480 = 2 is raised to 3.
        int gridColumnCount = width/densityDpi;
        if(gridColumnCount < 3){
            gridColumnCount = 3;
        }
        gridView.setNumColumns(gridColumnCount);
        gridView.setOnItemClickListener(this);
        // The adapter is given imagePaths itself, which is why compressPhotos only has to call
        // notifyDataSetChanged after changing the list.
        adapter = new ImageGridAdapter(this, imagePaths);
        gridView.setAdapter(adapter);
    }

    /**
     * Text-only path: builds a WorldNewsInfo, serialises it with Gson and posts it as a JSON body
     * through addNews.
     */
    public void sendPost(){
        // Only shown when not already visible, so a second send does not stack another show call.
        if(!appHelper.isShowing()){
            appHelper.setMessage("正在处理");
            appHelper.show();
        }
        WorldNewsInfo worldNewsInfo = new WorldNewsInfo();
        // Trimmed the same way as in addComment, whose checks already guarantee 1 to 5000
        // characters here.
        worldNewsInfo.setContent(etContent.getText().toString().trim());
        worldNewsInfo.setUserid(UserPrefs.getUser().getUserid());
        worldNewsInfo.setFlag(FeedType.Friend_Post.getCode());
        // Square flag 0, the same value uploadPost sends in its squareFlag part.
        worldNewsInfo.setSquareFlag(0);
        //创建 json 的请求体
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(worldNewsInfo));

        WorldApi worldApi = retrofit.create(WorldApi.class);
        Call<BaseResponse<String>> call = worldApi.addNews(body);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                // Both callbacks dismiss the indicator, so it never stays up after the request
                // ends.
                if(appHelper != null){
                    appHelper.dismiss();
                }
                // Retrofit returns a null body for a non-2xx response; in that case only the
                // indicator is dismissed and the screen stays open.
                BaseResponse<String> rb = response.body();
                if (rb != null) {
                    // Runs for any parsed response, but the screen finishes only when isOk() is
                    // true, so a rejected post keeps the text for editing.
                    hideKeyboard();
                    ToastUtils.showShortToast(rb.getMsg());
                    if (rb.isOk()) {
                        FriendPostAddActivity.this.finish();
                    }
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if(appHelper != null){
                    appHelper.dismiss();
                }
                ToastUtils.showShortToast("似乎出了点问题");
                // On a network or conversion failure, the tag and the failure message are stored
                // in WenziPrefs under errorInfo, and isErrorSend is stored as false.
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", tag+":"+t.getMessage());
            }
        });
    }

    /**
     * Multipart path used when hasImages is true: each field is sent as its own text part, and
     * each path in imagePaths becomes a file part.
     */
    public void uploadPost(){
        // Blocks a send between a new picker result and the end of its compression, so the request
        // never goes out with half-updated paths.
        if(!imagesReady && hasImages){
            ToastUtils.showShortToast("图片处理中，请稍后再试");
            return;
        }

        if(!appHelper.isShowing()){
            appHelper.setMessage("发布中");
            appHelper.show();
        }
        Integer flagType = FeedType.Friend_Post.getCode();
        // squareFlag and isAppend are both sent as the text 0, and flagType is the Friend_Post
        // code, all as form-data parts.
        RequestBody squareFlagBody = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(0));
        RequestBody flagTypeBody = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(flagType));
        RequestBody isAppendBody = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(0));
        RequestBody userIdBody = RequestBody.create(MediaType.parse("multipart/form-data"), UserPrefs.getUser().getUserid());
        RequestBody contentBody = RequestBody.create(MediaType.parse("multipart/form-data"), etContent.getText().toString().trim());
        //创建 多文件的请求体
        List<MultipartBody.Part> parts = null;
        File file = null;
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Every file part uses the field name fileList and a filename prefixed with its index. For
        // example, paths a.jpg and b.jpg become imgfile0_a.jpg and imgfile1_b.jpg.
        if (imagePaths.size() > 0){
            if(imagePaths.size() == 3){
                for (int i = 0; i < imagePaths.size(); i++){
                    file = new File(imagePaths.get(i));
                    RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    builder.addFormDataPart("fileList", "imgfile" + i + "_" + file.getName(), fileBody);
                }
            }else{
                for (int i = 0; i < imagePaths.size(); i++){
                    file = new File(imagePaths.get(i));
                    RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    builder.addFormDataPart("fileList", "imgfile" + i + "_" + file.getName(), fileBody);
                }
            }
        }

        // The form body is built only so that its parts can be taken out as a list for the API
        // method.
        parts = builder.build().parts();

        WorldApi worldApi = retrofit.create(WorldApi.class);
        // Only the user id, content, flag type, square flag, append flag and file parts are
        // filled; every other argument is passed as null.
        Call<BaseResponse<String>> call = worldApi.saveNewsWithPic(userIdBody, null, contentBody, null, null, null, flagTypeBody, null, null, squareFlagBody, isAppendBody, parts);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if(appHelper != null){
                    appHelper.dismiss();
                }
                BaseResponse<String> rb = response.body();
                if (rb != null) {
                    ToastUtils.showShortToast(rb.getMsg());
                    if (rb.isOk()) {
                        hideKeyboard();
                        FriendPostAddActivity.this.finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                // A failure only dismisses the indicator, so the text and images stay in place for
                // another try.
                if(appHelper != null){
                    appHelper.dismiss();
                }
            }
        });
    }

    @OnClick(R.id.ll_send)
    public void addComment() {
        // Because of the trim, input made only of whitespace counts as empty.
        if(TextUtils.isEmpty(etContent.getText().toString().trim())){
            ToastUtils.showShortToast("请先输入内容");
            return;
        }
        // The limit is checked on the trimmed length: 5000 characters pass and 5001 are rejected.
        if(etContent.getText().toString().trim().length() > 5000){
            ToastUtils.showShortToast("内容不能大于5000字");
            return;
        }
        // The choice follows hasImages, which is set by the last activity result; after a
        // cancelled one it matches the current contents of imagePaths.
        if(hasImages){
            uploadPost();
        }else{
            //发送朋友圈
            sendPost();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_post_add);
        // Binding must come before initView, which reads the bound views.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // An item equal to this literal opens the picker; any other item opens the preview at its
        // position.
        if("000000".equals((String) parent.getItemAtPosition(position))){
            final PhotoPickerIntent photoPickerIntent = new PhotoPickerIntent(FriendPostAddActivity.this);
            photoPickerIntent.setSelectModel(SelectModel.MULTI);
            photoPickerIntent.setShowCamera(true);
            // The picker is capped at 3 and given the current paths as already selected. Request
            // code 10 is the one onActivityResult compresses.
            photoPickerIntent.setMaxTotal(3);
            photoPickerIntent.setSelectedPaths(imagePaths);
            startActivityForResult(photoPickerIntent, 10);
        } else {
            final com.lidong.photopicker.intent.PhotoPreviewIntent printPhotosIntent = new com.lidong.photopicker.intent.PhotoPreviewIntent(FriendPostAddActivity.this);
            printPhotosIntent.setCurrentItem(position);
            printPhotosIntent.setPhotoPaths(imagePaths);
            // Request code 20 has no branch of its own in onActivityResult; only its result code
            // affects hasImages.
            startActivityForResult(printPhotosIntent, 20);
        }
    }

    @OnClick(R.id.ll_back)
    public void back(){
        // Hides the keyboard before finishing, so it does not stay over the previous screen.
        hideKeyboard();
        finish();
    }

    /**
     * 打开相册选择图片
     */
    public void openPicker(){
        // Same picker setup as in onItemClick, reached from the permission checks after hiding the
        // keyboard.
        hideKeyboard();
        final PhotoPickerIntent photoPickerIntent = new PhotoPickerIntent(FriendPostAddActivity.this);
        photoPickerIntent.setSelectModel(SelectModel.MULTI);
        photoPickerIntent.setShowCamera(true);
        photoPickerIntent.setMaxTotal(3);
        photoPickerIntent.setSelectedPaths(imagePaths);
        startActivityForResult(photoPickerIntent, 10);
    }

    @OnClick(R.id.ll_pic)
    public void checkPermission(){
        // A grant opens the picker at once; a denial shows showPermissionDialog, which asks again
        // with a rationale.
        final PermissionHelper permissionHelper = PermissionHelper.from(this);
        permissionHelper
                .requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionHelper.PermissionResultCallback() {
                    @Override
                    public void onDenied(List<String> permanentlyDenied) {
                        showPermissionDialog(permissionHelper);
                    }

                    @Override
                    public void onGranted() {
                        openPicker();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result, including one from the preview, marks images as present. Any other result
        // (a cancelled picker or preview) sets the flag by the paths the grid still holds.
        if (resultCode == Activity.RESULT_OK) {
            hasImages = true;
            if (requestCode == 10) {
                //从相册选出的图片
                final ArrayList<String> selected = data.getStringArrayListExtra("select_result");
                // Until the new selection is compressed, a send waits rather than taking the old paths.
                imagesReady = false;
                // The thread only turns each path into a File and subscribes. The compression runs
                // on the io scheduler, and the results come back on the main thread.
                new Thread(){
                    @Override
                    public void run() {
                        super.run();
                        ArrayList<File> fileList = new ArrayList<>();
                        for (String aSelected : selected) {
                            fileList.add(new File(aSelected));
                        }
                        compressPhotos(fileList);
                    }
                }.start();

            }
        } else {
            hasImages = imagePaths.size() > 0;
        }
    }
}
