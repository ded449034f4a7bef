/*
 * Turns a chat script into a video: it fetches the script's messages, lets the user pick and crop
 * a 16:9 background, then renders each message into the rl_img layout and snapshots it to numbered
 * image files in an external folder. After the user taps start, pollTask runs on the main thread
 * every 200 ms and calls showNextMessage only while advanceReady is true. Each snapshot is taken
 * by advanceFrame, which re-arms that flag and advances messageIndex. When every message has been
 * captured, encodeVideo turns the files into a frame list, marks repeated frames and hands them to
 * the encoding task. Start is gated on a cropped background and a loaded message list.
 */
package com.quavolor.xjubenapp.juben;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.api.JuBenApi;
import com.quavolor.xjubenapp.layout.CircleImageView;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.WorldNewsMsgInfo;
import com.quavolor.xjubenapp.model.WorldNewsRoleVo;
import com.quavolor.xjubenapp.tools.FilePathUtils;
import com.quavolor.xjubenapp.tools.ImageSaver;
import com.quavolor.xjubenapp.tools.LoadingDialog;
import com.quavolor.xjubenapp.tools.PermissionHelper;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.VideoGenerateTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.jalmebex.creator.save.BitmapSaveTask;

public class JuBenVideoActivity extends BaseActivity {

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
    @BindView(R.id.photo)
    ImageView photo;
    @BindView(R.id.left_photo)
    CircleImageView leftPhoto;
    @BindView(R.id.right_photo)
    CircleImageView rightPhoto;
    @BindView(R.id.tv_content_left)
    TextView tvContentLeft;
    @BindView(R.id.tv_content_right)
    TextView tvContentRight;
    @BindView(R.id.tv_content_center)
    TextView tvContentCenter;
    @BindView(R.id.ll_content)
    RelativeLayout llContent;
    @BindView(R.id.rl_img)
    RelativeLayout rlImg;
    @BindView(R.id.pic)
    ImageView pic;
    @BindView(R.id.rl_pic)
    RelativeLayout rlPic;
    @BindView(R.id.btn_start)
    Button btnStart;
    @BindView(R.id.tv_left_name)
    TextView tvLeftName;
    @BindView(R.id.tv_right_name)
    TextView tvRightName;
    @BindView(R.id.ll_left_name)
    LinearLayout llLeftName;
    @BindView(R.id.ll_right_name)
    LinearLayout llRightName;


    /**
     * Folder on external storage where the background (index 0) and the message snapshots are
     * written; workDir points at the same path.
     */
    private String videoDir;
    /**
     * Progress dialog shown when generation starts and later handed to VideoGenerateTask.
     */
    private LoadingDialog videoMaker;

    /**
     * Path of the local copy of the picked image; the crop intent writes its result back over this
     * same file, which onActivityResult then loads.
     */
    private String imagePath;
    private File workDir;
    private WorldNewsRoleVo roleInfo;
    /**
     * One entry per video frame, holding the image path to show; a path repeats once for each
     * frame it stays on screen. Filled by buildFrames.
     */
    private List<String> framePaths = new ArrayList<>();
    /**
     * Script messages from the server, in render order; message i is captured as snapshot number i
     * + 1.
     */
    private List<WorldNewsMsgInfo> messages = new ArrayList<>();
    /**
     * Width and height of rl_img as measured when the background was shown, passed to the frame
     * provider.
     */
    private int [] imageSize = new int[2];
    /**
     * Both handlers bind to the looper of the thread that builds the activity, the main thread, so
     * the runnables they run may touch views.
     */
    private Handler loopHandler = new Handler();
    private Handler delayHandler = new Handler();
    /**
     * Set by showNextMessage once messageIndex passes the last message; pollTask then encodes
     * instead of polling again.
     */
    private boolean finished = false;
    private boolean advanceReady = true;       //控件渲染好了
    private int messageIndex = 1;               //0是背景图，所以从1开始
    private static final int REQUEST_PICK_IMAGE = 1;
    private static final int REQUEST_CROP_PHOTO = 3;
    /**
     * Set only after a crop returns RESULT_OK; toStart refuses to run without it.
     */
    private boolean backgroundSet = false;
    private boolean started = false;    //是否点击了开始

    /**
     * Maps each frame index to whether that frame's path equals the previous frame's path; built
     * by computeSameFlags.
     */
    private Map<Integer, Boolean> sameAsPrevious = new HashMap<>();

    /**
     * Polling loop: while advanceReady is false a snapshot is still pending, so the tick only
     * reschedules itself. Once finished it calls encodeVideo and stops, because that branch does
     * not post itself again.
     */
    public Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            if(!finished){
                if(advanceReady){
                    showNextMessage();
                }

                loopHandler.postDelayed(this, 200);
            }else {
                encodeVideo();
            }
        }
    };

    /**
     * Posted by showNextMessage after the views are filled, so the snapshot runs on the main
     * thread.
     */
    public Runnable advanceTask = new Runnable() {
        @Override
        public void run() {
            advanceFrame();
        }
    };
    /**
     * Copies the picked image to a local path and launches the system crop action at a 16:9 ratio,
     * with the result written to that copy rather than returned as data. noGrantUriPermission
     * skips the read/write URI grants on Android N and later. If no activity handles the crop
     * action, the exception is printed and backgroundSet stays false.
     */
    private void cropImage(Uri originalUri,boolean noGrantUriPermission) {
        if (originalUri == null){
            return;
        }

        String path = FilePathUtils.getCropCopyPath(this, originalUri);
        imagePath = path;
        Uri uri = FilePathUtils.getFileUri(this,path);

        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !noGrantUriPermission) {
            // 临时赋予裁切程序读取和写入 uri 的权限
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // 裁切的宽高比
        intent.putExtra("aspectX", 16);
        intent.putExtra("aspectY", 9);

        // 不用返回数据，结果写入指定的输出位置
        intent.putExtra("return-data", false);
        // 裁切结果输出的 Uri
        intent.putExtra("output", uri);
        // 输出结果的编码格式
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        try {
            startActivityForResult(intent, REQUEST_CROP_PHOTO);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Explains why gallery access is needed; confirming retries through requestPickImage,
     * cancelling only closes the dialog.
     */
    private void showPermissionDialog(PermissionHelper permHelper, int requestCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("相册权限提示");
        builder.setIcon(R.mipmap.app_icon);
        builder.setMessage("您正在使用相册权限，该功能是用于图片上传，请同意权限申请。");
        builder.setPositiveButton("确定", (dialog, which) -> {
            requestPickImage(permHelper, requestCode);
            dialog.dismiss();
        });
        builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }

    /**
     * Second permission attempt, with rationale handling: on grant it opens the gallery picker
     * with the given request code, on denial it shows a toast. The rationale callback does
     * nothing.
     */
    private void requestPickImage(PermissionHelper permHelper, int requestCode) {
        permHelper.requestPermissionWithRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI); //选择已有图片
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, requestCode);
            }

            @Override
            public void onShowRationale(List<String> deniedPerms, List<String> allDeniedPerms) {

            }

            @Override
            public void onDenied() {
                ToastUtils.showShortToast("没有权限操作");
            }
        });
    }

    /**
     * Deletes the top-level files in workDir and then the folder itself; nested folders are not
     * walked, so the final delete does nothing if any remain. A null listing (folder missing or
     * unreadable) returns early.
     */
    public void clearWorkDir() {
        File[] files = workDir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            file.delete();
        }
        workDir.delete();
    }

    /**
     * Posts the user id and the role's nid as JSON and, on an OK response, replaces messages with
     * the returned list. On network failure or a non-OK body the list stays as it was, so toStart
     * keeps reporting that loading is in progress while it is empty. If building the JSON throws,
     * the trace is printed and the request is sent with whatever fields were put.
     */
    public void loadMessages() {

        JSONObject jsonparams = new JSONObject();
        try {
            jsonparams.put("userid", UserPrefs.getUser().getUserid());
            jsonparams.put("nid", roleInfo.getNid());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody params = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonparams.toString());
        Call<BaseResponse<List<WorldNewsMsgInfo>>> call = retrofit.create(JuBenApi.class).getAllMsg(params);
        call.enqueue(new Callback<BaseResponse<List<WorldNewsMsgInfo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<WorldNewsMsgInfo>>> call, Response<BaseResponse<List<WorldNewsMsgInfo>>> response) {

                BaseResponse<List<WorldNewsMsgInfo>> rsp = response.body();
                if (rsp != null && rsp.isOk()) {
                    List<WorldNewsMsgInfo> data = rsp.getData();
                    messages.clear();
                    messages.addAll(data);
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<List<WorldNewsMsgInfo>>> call, Throwable t) {
            }

        });
    }


    /**
     * Builds framePaths from the snapshot files. Files are ordered by the number in their names,
     * so files[0] is the background and files[i + 1] belongs to messages[i]; any count other than
     * messages + 1 is rejected. The background gets 3 frames, and each message gets 1, 2, 4 or 5
     * frames for content shorter than 5, 20 or 50 characters, or longer. Example: contents of 3,
     * 12, 30 and 80 characters give 3 + 1 + 2 + 4 + 5 = 15 frames. More than 1200 frames fails
     * with a toast.
     */
    public boolean buildFrames() {
        File[] files = workDir.listFiles();
        if (files == null) {
            ToastUtils.showShortToast("请先同意权限申请");
            return false;
        }
        // A tie on number falls back to the name, so files without digits (number -1) sort first,
        // ordered by name.
        Arrays.sort(files, (a, b) -> {
            int c = Long.compare(fileNumber(a), fileNumber(b));
            return c != 0 ? c : a.getName().compareTo(b.getName());
        });

        //图片数量应该比消息数量多1
        if (files.length != messages.size() + 1) {
            ToastUtils.showShortToast("数据出错");
            return false;
        }

        //把背景图放入到列表中
        String bgPath = files[0].getAbsolutePath();
        //初始背景图占3帧
        for (int i = 0; i < 3; i++) {
            framePaths.add(bgPath);
        }

        for (int i = 0; i < messages.size(); i++) {

            //根据消息内容长度，计算出使用的帧数。
            int count = 5;
            if(messages.get(i).getContent().length() < 5){
                count = 1;
            }
            else if(messages.get(i).getContent().length() < 20){
                count = 2;
            }
            else if(messages.get(i).getContent().length() < 50){
                count = 4;
            }

            File file = files[i + 1];
            String imageFile = file.getAbsolutePath();          //忽略第一个文件
            for (int k = 0; k < count; k++) {
                framePaths.add(imageFile);
            }
        }

        if (framePaths.size() > 1200) {

            ToastUtils.showShortToast("消息过多，无法生成视频");
            return false;
        }

        return true;
    }

    /**
     * Reads every digit in the name as one number, e.g. "a12b3.png" gives 123. No digits, or more
     * than 18 of them (which could overflow a long), yield -1.
     */
    private static long fileNumber(File file) {
        String digits = file.getName().replaceAll("\\D", "");
        if (digits.isEmpty() || digits.length() > 18) {
            return -1;
        }
        return Long.parseLong(digits);
    }

    /**
     * Reads the role passed in the intent under "worldNewsRoleInfo" and prepares the work folder,
     * emptying files left by an earlier run before recreating it.
     */
    public void initData() {
        tvHomeTitle.setText("剧本生成视频");
        videoMaker = new LoadingDialog();

        roleInfo = (WorldNewsRoleVo)getIntent().getSerializableExtra("worldNewsRoleInfo");

        videoDir = Environment.getExternalStorageDirectory().getPath() + "/jubenxi";
        workDir = new File(videoDir);
        if (workDir.exists()) {
            clearWorkDir();
        }
        workDir.mkdir();
    }

    //绘制一张背景图片在文件夹里，用作帧图片的一种
    public void createBackgroundImage() {
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 36, getResources().getDisplayMetrics());
        Paint textPaint1 = new Paint();
        textPaint1.setTextSize(68);
        textPaint1.setTextAlign(Paint.Align.LEFT);
        textPaint1.setAlpha(255);
        textPaint1.setColor(getResources().getColor(R.color.thirdText));

        textPaint1.getFontMetricsInt();
        Paint textPaint2 = new Paint();
        textPaint2.setTextSize(88);
        textPaint2.setTextAlign(Paint.Align.LEFT);
        textPaint2.setAlpha(255);
        textPaint2.setColor(Color.WHITE);

        // Draws a 1920x1080 title card: a book_bg fill, the world name plus 异世界 in white 88 px
        // text at baseline y 540, and the role content in 68 px text at y 660, both starting at x
        // 400.
        Bitmap bitmap = Bitmap.createBitmap(1920,1080, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(getResources().getColor(R.color.book_bg));
        canvas.drawText(roleInfo.getContent(), 400, 660, textPaint1);
        canvas.drawText(roleInfo.getWorldName() + "异世界", 400,540,textPaint2);
        canvas.save();

        // Index 0 is the slot messageIndex leaves for the background, so buildFrames sorts this
        // file first and gives it the opening 3 frames.
        ImageSaver.saveBitmapToDirectory(0, videoDir, bitmap, this);
    }


    //前进一帧
    public void advanceFrame() {
        // Snapshots rl_img as file number messageIndex, so message messageIndex - 1 lands in that
        // file, then re-arms pollTask and moves to the next message. Incrementing before saving
        // would put the file under the wrong number.
        ImageSaver.saveViewToDirectory(messageIndex, videoDir, rlImg, this);
        advanceReady = true;
        ++messageIndex;
    }

    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }


    /**
     * Marks each frame whose path equals the previous frame's; frame 0 is always false. Example:
     * paths [bg, bg, bg, m1, m2, m2] give false, true, true, false, false, true.
     */
    public void computeSameFlags(){

        sameAsPrevious.put(0, false);
        for(int i=1;i<framePaths.size();i++){
            if(framePaths.get(i).equals(framePaths.get(i-1))){
                sameAsPrevious.put(i, true);
            }else{
                sameAsPrevious.put(i, false);
            }
        }
    }

    /**
     * Loads the cropped file into pic and photo with no disk cache, and for the bitmap load no
     * memory cache either, so a new crop written to the same path is read from the file again. The
     * second load into pic replaces the first request for that view. rlImg's measured size at this
     * moment is stored as the frame size.
     */
    public void showBackground(File file) {


        Glide.with(JuBenVideoActivity.this).load(file).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.color.blue2).error(R.drawable.bg_f7).into(pic);

        Glide.with(JuBenVideoActivity.this).load(file).asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.bg_f7).into(pic);

        Glide.with(JuBenVideoActivity.this).load(file).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.color.blue2).error(R.drawable.bg_blue_2).into(photo);

        int height1 = rlImg.getMeasuredHeight();
        int width1 = rlImg.getMeasuredWidth();
        imageSize[0] = width1;
        imageSize[1] = height1;
    }

    /**
     * Renders message messageIndex - 1 into rl_img and schedules advanceFrame; once the index
     * passes the last message it only sets finished. Clearing advanceReady first keeps pollTask
     * from rendering another message before the snapshot is taken. Example with 2 messages:
     * indexes 1 and 2 render messages 0 and 1, and index 3 ends the run.
     */
    public void showNextMessage() {

        if (messageIndex > messages.size()) {
            finished = true;
            return;
        }

        advanceReady = false;
        WorldNewsMsgInfo message = messages.get(messageIndex - 1);
        //flag 为空或不小于3时，内容居中显示，不显示头像和昵称
        if(message.getFlag() == null || message.getFlag() >= 3){

            leftPhoto.setVisibility(View.GONE);
            rightPhoto.setVisibility(View.GONE);
            tvContentLeft.setVisibility(View.GONE);
            tvContentRight.setVisibility(View.GONE);
            llLeftName.setVisibility(View.GONE);
            llRightName.setVisibility(View.GONE);
            tvContentCenter.setVisibility(View.VISIBLE);

            if(!TextUtils.isEmpty(message.getContent())){

                tvContentCenter.setText(message.getContent());
            }

            // No avatar to wait for here, so the snapshot is scheduled right away, 100 ms later.
            delayHandler.postDelayed(advanceTask, 100);
        }
        else if(message.getUserid().equals(UserPrefs.getUser().getUserid())){
            leftPhoto.setVisibility(View.VISIBLE);
            rightPhoto.setVisibility(View.GONE);
            tvContentLeft.setVisibility(View.VISIBLE);
            tvContentRight.setVisibility(View.GONE);
            tvContentCenter.setVisibility(View.GONE);
            llLeftName.setVisibility(View.VISIBLE);
            llRightName.setVisibility(View.GONE);
            tvLeftName.setText(message.getRoleNickname());
            tvContentLeft.setText(message.getContent());
            // advanceTask is posted only after the avatar has loaded or failed, so the snapshot includes it when available.
            Glide.with(JuBenVideoActivity.this).load(BaseConstants.BASE_URL + message.getRolePhoto()).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition) {
                    leftPhoto.setImageDrawable(resource);
                    delayHandler.postDelayed(advanceTask, 100);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    delayHandler.postDelayed(advanceTask, 100);
                }
            });
        }
        else{
            // Mirrors the left branch onto the right-side views, again waiting for the avatar to
            // load or fail before the snapshot.
            leftPhoto.setVisibility(View.GONE);
            rightPhoto.setVisibility(View.VISIBLE);
            tvContentLeft.setVisibility(View.GONE);
            tvContentRight.setVisibility(View.VISIBLE);
            tvContentCenter.setVisibility(View.GONE);
            llLeftName.setVisibility(View.GONE);
            llRightName.setVisibility(View.VISIBLE);
            tvRightName.setText(message.getRoleNickname());
            tvContentRight.setText(message.getContent());
            Glide.with(JuBenVideoActivity.this).load(BaseConstants.BASE_URL + message.getRolePhoto()).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition) {
                    rightPhoto.setImageDrawable(resource);
                    delayHandler.postDelayed(advanceTask, 100);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    delayHandler.postDelayed(advanceTask, 100);
                }
            });
        }



    }

    /**
     * Runs once all snapshots exist: it builds the frame list, clearing the work folder and
     * stopping if that fails, then marks repeated frames and starts BitmapSaveTask with the frame
     * provider and a VideoGenerateTask callback. The video is written to the app's private
     * jubenxi.mp4; the callback also gets the public DCIM path and the work folder.
     */
    public void encodeVideo() {

        String dcimFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()
                + File.separator + "jubenxi.mp4";
        String diskPath = getFileStreamPath("jubenxi.mp4").getPath();

        boolean success = buildFrames();
        if (!success) {
            clearWorkDir();
            return;
        }

        computeSameFlags();

        VideoGenerateTask callback = new VideoGenerateTask(videoMaker, diskPath, dcimFile, videoDir, this);

        BitmapSaveTask.execute2(new AnimationFrameProvider(framePaths,imageSize,sameAsPrevious),
                1,
                callback,
                diskPath);

    }


    /**
     * Two-step pick flow: a picked image goes straight to the crop activity; a successful crop
     * marks the background as set, shows it and writes the index 0 title card. imagePath was set
     * by cropImage before the crop launched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode) {
            case REQUEST_PICK_IMAGE:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        cropImage(data.getData(),false);
                    }
                }

                break;
            case REQUEST_CROP_PHOTO:
                if (resultCode != Activity.RESULT_OK) {
                    break;
                }
                backgroundSet = true;
                File file = new File(imagePath);
                showBackground(file);
                createBackgroundImage();
                break;
        }
    }

    /**
     * Binding must come before initData, which writes to tvHomeTitle; loadMessages needs roleInfo,
     * which initData reads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ju_ben_video);
        ButterKnife.bind(this);
        initData();
        loadMessages();
    }

    /**
     * Removing pending callbacks stops the poll loop and any queued snapshot from running after
     * the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        loopHandler.removeCallbacks(pollTask);
        delayHandler.removeCallbacks(advanceTask);
    }



    /**
     * Asks for storage permission and opens the gallery picker on grant; on denial it shows the
     * explanatory dialog, which retries through requestPickImage.
     */
    @OnClick(R.id.rl_pic)
    public void toSelect() {


        PermissionHelper permHelper = PermissionHelper.from(this);
        permHelper.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionHelper.PermissionResultCallback() {
            @Override
            public void onDenied(List<String> permissions) {
                showPermissionDialog(permHelper, REQUEST_PICK_IMAGE);
            }

            @Override
            public void onGranted() {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI); //选择已有图片
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, REQUEST_PICK_IMAGE);
            }
        });
    }

    /**
     * Requires a cropped background and a non-empty message list, then shows the progress dialog
     * and starts pollTask after 1 second.
     */
    @OnClick(R.id.btn_start)
    public void toStart(){
        if(!backgroundSet){
            ToastUtils.showShortToast("请先选择背景图片");
            return;
        }

        if(messages.size() == 0){
            ToastUtils.showShortToast("正在加载，请稍后重试");
            return;
        }

        started = true;
        videoMaker.show(getSupportFragmentManager());
        loopHandler.postDelayed(pollTask, 1000);
    }
}
