/*
 * Hosts a chapter text editor whose content comes from an intent extra or from text stored per
 * chapter id in WenziPrefs. Buttons insert full-width punctuation, move the cursor and step
 * through a linear undo/redo history that a TextWatcher fills as the text changes. Edits are sent
 * to the server as JSON by a manual save, by the dialog's save action and by a timer that repeats
 * every minute. Unsaved text is written back to WenziPrefs when the activity pauses. A picked
 * gallery image is uploaded, and the returned path is kept on chapterInfo so later saves send it.
 */
package com.quavolor.xjubenapp.home;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.gson.Gson;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.api.HomeApi;
import com.quavolor.xjubenapp.api.StoryApi;
import com.quavolor.xjubenapp.layout.ChapterDialog;
import com.quavolor.xjubenapp.layout.RoundedCornersTransform;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.ChapterInfo;
import com.quavolor.xjubenapp.model.WorksInfo;
import com.quavolor.xjubenapp.tools.NetworkUtils;
import com.quavolor.xjubenapp.tools.PermissionHelper;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.WenziPrefs;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChapterDetailActivity extends BaseActivity {
    public static final String TAG = ChapterDetailActivity.class.getName();
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.llnav)
    LinearLayout llnav;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_func)
    ImageView ivFunc;
    @BindView(R.id.rl_nav_title)
    RelativeLayout rlNavTitle;
    @BindView(R.id.ll_title_text_right)
    LinearLayout llTitleTextRight;
    @BindView(R.id.ll_houtui)
    LinearLayout llHoutui;
    @BindView(R.id.ll_qianjin)
    LinearLayout llQianjin;
    @BindView(R.id.ll_undo)
    LinearLayout llUndo;
    @BindView(R.id.iv_undo)
    ImageView ivUndo;
    @BindView(R.id.ll_redo)
    LinearLayout llRedo;
    @BindView(R.id.iv_redo)
    ImageView ivRedo;
    @BindView(R.id.ll_title_func_right)
    LinearLayout llTitleFuncRight;
    @BindView(R.id.ll_douhao)
    LinearLayout llDouhao;
    @BindView(R.id.ll_juhao)
    LinearLayout llJuhao;
    @BindView(R.id.ll_maohao)
    LinearLayout llMaohao;
    @BindView(R.id.ll_yinhao)
    LinearLayout llYinhao;
    @BindView(R.id.ll_gantanhao)
    LinearLayout llGantanhao;
    @BindView(R.id.ll_wenhao)
    LinearLayout llWenhao;
    @BindView(R.id.ll_kongge)
    LinearLayout llKongge;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.iv_save)
    ImageView ivSave;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.rl_quick_sentence)
    RelativeLayout rlQuickSentence;
    @BindView(R.id.ll_quick_add)
    LinearLayout llQuickAdd;
    @BindView(R.id.ll_quick_control)
    LinearLayout llQuickControl;
    @BindView(R.id.rl_chapter_quick)
    LinearLayout rlChapterQuick;
    @BindView(R.id.rl_chapter_top)
    RelativeLayout rlChapterTop;
    @BindView(R.id.ll_chapter_quick)
    LinearLayout llChapterQuick;
    @BindView(R.id.rl_story)
    RelativeLayout rlStory;

    @BindView(R.id.et_chapter_content)
    EditText etChapterContent;
    @BindView(R.id.story_pic)
    ImageView storyPic;
    @BindView(R.id.iv_home_right)
    ImageView ivHomeRight;

    private ClipboardManager clipboardManager;
    private ClipData clipData;
    private ChapterInfo chapterInfo;
    private WorksInfo worksInfo;

    private Handler uiHandler = new Handler();
    private Handler autoSaveHandler = new Handler();

    /**
     * Set true only around the programmatic replace in undo and redo, so the watcher skips
     * recording those changes; afterTextChanged is not guarded and still runs for them.
     */
    private boolean ignoreTextChange = false;
    private int historyIndex = 0;//当前位置，取值范围在0到history.size()之间。
    private int historyLimit = -1;//该字段是可以容纳最多编辑纪录的个数，为-1表示无限制
    private final LinkedList<EditRecord> history = new LinkedList<>();

    private boolean saving = false;
    private boolean paused = false;//应用程序是否处于后台
    private String lastSavedContent="";
    /**
     * Set by markUnsavedTask and cleared by a successful save; onPause reads it to decide whether
     * to write the text to WenziPrefs.
     */
    private boolean unsaved = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter_detail);
        ButterKnife.bind(this);
        initContent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        uiHandler.removeCallbacks(markUnsavedTask);
        autoSaveHandler.removeCallbacks(autoSaveTask);
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        if(unsaved){
            lastSavedContent=etChapterContent.getText().toString().trim();
            WenziPrefs.putWenziString(chapterInfo.getCid(), lastSavedContent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;

        if (TextUtils.isEmpty(WenziPrefs.getWenziString(chapterInfo.getCid()))) {
            etChapterContent.setText(chapterInfo.getContent());
        } else {
            etChapterContent.setText(WenziPrefs.getWenziString(chapterInfo.getCid()));
        }
    }

    @OnClick
    public void back() {
        finish();
    }

    @OnClick
    public void wenhao() {
        int selectStart = etChapterContent.getSelectionStart();
        etChapterContent.getText().insert(selectStart, "？");
    }

    @OnClick
    public void yinhao() {
        int selectStart = etChapterContent.getSelectionStart();
        // Inserts both quote marks and puts the cursor between them, e.g. selectStart 5 gives a
        // cursor at 6.
        etChapterContent.getText().insert(selectStart, "“”");
        etChapterContent.setSelection(selectStart + 1);
    }

    @OnClick
    public void maohao() {
        int selectStart = etChapterContent.getSelectionStart();
        etChapterContent.getText().insert(selectStart, "：");
    }

    @OnClick
    public void douhao() {
        int selectStart = etChapterContent.getSelectionStart();
        etChapterContent.getText().insert(selectStart, "，");
    }

    @OnClick
    public void houtui() {
        if (etChapterContent.getSelectionEnd() < etChapterContent.getText().toString().length()) {
            etChapterContent.setSelection(etChapterContent.getSelectionEnd() + 1);
        }

    }

    @OnClick
    public void qianjin() {
        if (etChapterContent.getSelectionEnd() >= 1) {
            etChapterContent.setSelection(etChapterContent.getSelectionEnd() - 1);
        }
    }

    @OnClick
    public void juhao() {
        int selectStart = etChapterContent.getSelectionStart();
        etChapterContent.getText().insert(selectStart, "。");
    }

    @OnClick
    public void gantanhao() {
        int selectStart = etChapterContent.getSelectionStart();
        etChapterContent.getText().insert(selectStart, "！");
    }


    @OnClick
    public void kongge() {
        int selectStart = etChapterContent.getSelectionStart();
        // Inserts one ideographic space (U+3000), the same character formatParagraphs strips and
        // uses for indents.
        etChapterContent.getText().insert(selectStart, "\u3000");
    }

    @OnClick
    public void undo() {
        final EditRecord record = takeUndoRecord();
        if (record == null) {
            return;
        }
        final Editable editable = etChapterContent.getEditableText();
        final int position = record.position;
        final int removeLen = record.after == null ? 0 : record.after.length();
        final int start = position;
        final int end = start + removeLen;
        // The guard keeps this replace from being pushed as a new record, which would truncate the
        // redo tail.
        ignoreTextChange = true;
        editable.replace(start, end, record.before);
        ignoreTextChange = false;

        // 清除全部下划线样式
        UnderlineSpan spans[] = editable.getSpans(0, editable.length(), UnderlineSpan.class);
        for (UnderlineSpan span : spans) {
            editable.removeSpan(span);
        }
        // Puts the cursor after the restored text, or at the record's position when nothing is
        // restored.
        int seekTo = record.before == null ? start : start + record.before.length();
        Selection.setSelection(editable, seekTo);
    }

    @OnClick
    public void redo() {
        final EditRecord record = takeRedoRecord();
        if (record == null) {
            return;
        }
        final Editable editable = etChapterContent.getEditableText();
        final int position = record.position;
        final int removeLen = record.before == null ? 0 : record.before.length();
        final int start = position;
        final int end = start + removeLen;
        ignoreTextChange = true;
        editable.replace(start, end, record.after);
        ignoreTextChange = false;
        UnderlineSpan spans[] = editable.getSpans(0, editable.length(), UnderlineSpan.class);
        for (UnderlineSpan span : spans) {
            editable.removeSpan(span);
        }
        int seekTo = record.after == null ? start : start + record.after.length();
        Selection.setSelection(editable, seekTo);
    }

    @OnClick
    public void showFuncDialog() {
        ChapterDialog dialog = new ChapterDialog();
        dialog.show(this);
        dialog.setNameListener(new ChapterDialog.NameListener() {
            @Override
            public void onClick() {
                if (!NetworkUtils.isNetworkAvailable(ChapterDetailActivity.this)) {
                    ToastUtils.showShortToast("请先打开网络连接");
                } else {
                    openNameActivity();
                }
            }
        });
        dialog.setContentListener(new ChapterDialog.ContentListener() {
            @Override
            public void onClick() {
                copyContent();
            }
        });
        dialog.setTypeListener(new ChapterDialog.TypeListener() {
            @Override
            public void onClick() {
                formatParagraphs();
            }
        });
        dialog.setDailyListener(new ChapterDialog.DailyListener() {
            @Override
            public void onClick() {
                saveContent();
            }
        });
    }

    @OnClick
    public void toStoryPic() {
        PermissionHelper helper = PermissionHelper.from(this);
        helper.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionHelper.PermissionResultCallback() {
            @Override
            public void onDenied(List<String> deniedPermissions) {
                showStoragePermissionDialog(helper, 1);
            }

            @Override
            public void onGranted() {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 1);
            }
        });
    }

    @OnClick
    public void saveLocal() {
        ivSave.setImageResource(R.mipmap.icon_save);

        uiHandler.postDelayed(markUnsavedTask, 800);
        saveContent();
    }

    public void initContent() {
        // chapterInfo must be present in the intent, since it is dereferenced here and in most
        // later methods without a null check.
        com.jaeger.library.StatusBarUtil.setTransparent(this);
        worksInfo = (WorksInfo) getIntent().getSerializableExtra("worksInfo");
        chapterInfo = (ChapterInfo) getIntent().getSerializableExtra("chapterInfo");
        if (!TextUtils.isEmpty(chapterInfo.getStoryPic())) {
            Glide.with(this).load(BaseConstants.BASE_URL + chapterInfo.getStoryPic())
                    .bitmapTransform(new CenterCrop(this),
                            new RoundedCornersTransform(this))
                    .crossFade()
                    .placeholder(R.drawable.bg_f7)
                    .error(R.drawable.bg_f7)
                    .into(storyPic);
        }

        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Starts the auto-save chain; autoSaveTask posts itself again after each run.
        autoSaveHandler.postDelayed(autoSaveTask, 2 * 1000);
        etChapterContent.addTextChangedListener(new TextWatcher() {
            // beforeText holds the span about to be replaced and afterText the span that replaced
            // it; together with start they form one EditRecord per change.
            private CharSequence beforeText;
            private CharSequence afterText;
            private boolean newlineInserted = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (ignoreTextChange) {
                    return;
                }
                // Captures the count characters that are about to be replaced, e.g. typing over a
                // two-character selection stores those two characters.
                beforeText = s.subSequence(start, start + count);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // newlineInserted is updated before the ignore check, so it reflects undo and redo
                // changes too.
                if (count > 0) {
                    String chars = s.toString().substring(start, start + count);
                    newlineInserted = chars.contains("\n");
                } else {
                    newlineInserted = false;
                }
                if (ignoreTextChange) {
                    return;
                }
                afterText = s.subSequence(start, start + count);
                addEditRecord(new EditRecord(start, beforeText, afterText));
            }

            @Override
            public void afterTextChanged(Editable editable) {
                ivSave.setImageResource(R.mipmap.icon_save);
                uiHandler.postDelayed(markUnsavedTask, 800);
            }
        });
    }

    /**
     * historyIndex counts the records currently applied. A new edit first drops every record past
     * it, discarding the redo tail. Example: size 3 and index 1 after two undos leads to size 2
     * and index 2.
     */
    private void addEditRecord(EditRecord record) {
        while (history.size() > historyIndex) {
            history.removeLast();
        }
        // 添加操作历史时，增加 historyIndex 的值，使它始终指向操作历史记录的末尾。
        history.add(record);
        historyIndex++;
        // Trimming happens only for a non-negative limit; the default of -1 keeps every record.
        if (historyLimit >= 0) {
            trimHistory();
        }
    }

    /**
     * Drops the oldest records and shifts historyIndex with them. Example: limit 2, size 3 and
     * index 3 gives size 2 and index 2; the clamp keeps the index from going negative.
     */
    private void trimHistory() {
        while (history.size() > historyLimit) {
            history.removeFirst();
            historyIndex--;
        }
        if (historyIndex < 0) {
            historyIndex = 0;
        }
    }

    private EditRecord takeUndoRecord() {
        // Index 0 means nothing applied is left to undo; otherwise the record just before the
        // index is returned and the index steps back onto it.
        if (historyIndex == 0) {
            return null;
        }
        historyIndex--;
        return history.get(historyIndex);
    }

    private EditRecord takeRedoRecord() {
        // An index at the end means every record is applied and there is nothing to redo.
        if (historyIndex >= history.size()) {
            return null;
        }
        EditRecord record = history.get(historyIndex);
        historyIndex++;
        return record;
    }

    public void saveContent() {
        // The 10000-character cap is checked on the trimmed text; over the cap nothing is sent and
        // the user gets a toast.
        if (etChapterContent.getText().toString().trim().length() > 10000) {
            ToastUtils.showShortToast("正文字数不能超过10000字");
            return;
        }
        // Only content, user id, chapter id and picture path are sent, so a picture uploaded
        // earlier in this session goes out with the text.
        ChapterInfo info = new ChapterInfo();
        info.setContent(etChapterContent.getText().toString().trim());
        info.setUserid(UserPrefs.getUser().getUserid());
        info.setCid(chapterInfo.getCid());
        info.setStoryPic(chapterInfo.getStoryPic());

        Gson converter = new Gson();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), converter.toJson(info));
        retrofit.create(StoryApi.class).saveChapter(requestBody).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                // A null body or a non-ok result leaves unsaved unchanged; only success clears the
                // flag and updates the local copy.
                BaseResponse<String> resp = response.body();
                if (resp != null) {
                    if (resp.isOk()) {
                        unsaved=false;
                        lastSavedContent=etChapterContent.getText().toString().trim();
                        WenziPrefs.putWenziString(chapterInfo.getCid(),lastSavedContent);
                    }
                }
                saving = false;
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                saving = false;
            }
        });
    }

    /**
     * One reversible change: at position, the text before was replaced by the text after. Either
     * sequence can be empty.
     */
    private final class EditRecord {
        private final int position;
        private final CharSequence before;
        private final CharSequence after;

        public EditRecord(int position, CharSequence before, CharSequence after) {
            this.position = position;
            this.before = before;
            this.after = after;
        }
    }

    /**
     * It first runs 2 s after initContent and then every 60 s. A run that finds the activity
     * paused skips the save but still posts itself again, so the periodic chain continues.
     */
    public Runnable autoSaveTask = new Runnable() {
        @Override
        public void run() {
            if (!paused) {
                saveContent();
            }
            autoSaveHandler.postDelayed(autoSaveTask, 60 * 1000);
        }
    };

    /**
     * Swaps to the second save icon and flags unsaved text, which onPause then writes to
     * WenziPrefs.
     */
    public Runnable markUnsavedTask = new Runnable() {
        @Override
        public void run() {
            unsaved = true;
            ivSave.setImageResource(R.mipmap.icon_save1);
        }
    };


    public void openNameActivity() {
        startActivity(new Intent(this, NameActivity.class));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //相册选图返回结果
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            File file = uriToFile(uri, this);
            uploadStoryPic(file);
        }
    }

    public void uploadStoryPic(File file) {
        // A null file, from an unsupported URI or a failed lookup, ends the upload silently before
        // any dialog appears.
        if (file == null) return;
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在处理图片");
            appHelper.show();
        }

        // The image goes as a multipart part named "file", keeping the local file name.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        retrofit.create(HomeApi.class).uploadImage(body).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<String> bean = response.body();
                if (bean != null) {
                    if (bean.isOk()) {
                        // The returned data is a path relative to BASE_URL; it is shown at once
                        // and stored on chapterInfo for the next saveContent.
                        Glide.with(ChapterDetailActivity.this).load(BaseConstants.BASE_URL + bean.getData())
                                .error(R.mipmap.default_header1)
                                .into(storyPic);
                        chapterInfo.setStoryPic(bean.getData());
                    } else {
                        ToastUtils.showShortToast(bean.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                t.printStackTrace();
            }
        });
    }

    /**
     * Handles only the "file" scheme, by taking the path directly, and the "content" scheme,
     * through a MediaStore lookup; any other scheme returns null.
     */
    public File uriToFile(Uri uri, Context context) {
        if (uri == null) return null;

        String scheme = uri.getScheme();
        switch (scheme) {
            case "file":
                return new File(uri.getPath());
            case "content":
                return getFileFromUri(uri, context);
        }
        return null;
    }

    /**
     * Reads the MediaStore DATA column of the first row. It returns null when there is no cursor,
     * no row, no such column or an empty path, and closes the cursor before building the File.
     */
    private File getFileFromUri(Uri uri, Context context) {
        File file = null;
        if (uri == null) {
            return null;
        }
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
        if (cursor != null) {
            String path = null;
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(proj[0]);
                if (columnIndex >= 0) {
                    path = cursor.getString(columnIndex);
                }
            }
            cursor.close();
            if (!TextUtils.isEmpty(path)) {
                file = new File(path);
            }
        }
        return file;
    }


    /**
     * The positive button asks for the permission again through requestImagePick with the same
     * request code; the negative button only closes the dialog.
     */
    private void showStoragePermissionDialog(final PermissionHelper helper, int code) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ChapterDetailActivity.this);
        builder.setTitle("相册权限提示");
        builder.setIcon(R.mipmap.app_icon);
        builder.setMessage("您正在使用相册权限，该功能是用于图片上传，请同意权限申请。");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestImagePick(helper, code);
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

    private void copyContent() {
        // Copies the full text without trimming, unlike the save paths.
        String content = etChapterContent.getText().toString();
        clipData = ClipData.newPlainText("复制", content);
        clipboardManager.setPrimaryClip(clipData);
        ToastUtils.showShortToast("已复制");
    }

    private void requestImagePick(PermissionHelper helper, int code) {
        // onShowRationale does nothing, so only a grant or a denial has an effect.
        helper.requestPermissionWithRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, code);
            }

            @Override
            public void onDenied() {
                ToastUtils.showShortToast("没有权限操作");
            }

            @Override
            public void onShowRationale(List<String> allPermissions, List<String> rationalePermissions) {

            }
        });
    }

    public void formatParagraphs() {
        // Removes every ASCII space and ideographic space, including ones inside lines, before
        // splitting into lines.
        String content = etChapterContent.getText().toString().trim().replace(" ", "");
        content = content.replace("\u3000", "");
        String[] contents = content.split("\n");
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < contents.length; i++) {
            if (!contents[i].equals("")) {
                // No separator follows the last element. Because the text was trimmed, split
                // leaves no empty last element.
                if (i == contents.length - 1) {
                    buffer.append("\u3000\u3000");
                    buffer.append(contents[i]);
                } else {
                    buffer.append("\u3000\u3000");
                    buffer.append(contents[i]);
                    buffer.append(System.getProperty("line.separator"));
                }
            }
        }
        // setText passes through the watcher, so the whole reformat becomes one undoable record.
        etChapterContent.setText(buffer.toString());
    }
}
