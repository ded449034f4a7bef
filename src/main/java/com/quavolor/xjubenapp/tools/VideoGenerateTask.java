package com.quavolor.xjubenapp.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import xyz.jalmebex.creator.callback.ResultCallback;

/**
 * Follows the video encoding that JuBenVideoActivity starts. When the MP4 at diskPath is done it is
 * copied to dcimFile and announced to the media scanner, so it shows in the gallery. Either way the
 * frame images in videoDir are removed and the loading dialog closes. Progress shows in the dialog.
 */
public class VideoGenerateTask implements ResultCallback<String> {

    private final LoadingDialog dialog;
    private final String diskPath;
    private final String dcimFile;
    private final String videoDir;
    private final Activity activity;

    public VideoGenerateTask(LoadingDialog dialog, String diskPath, String dcimFile, String videoDir, Activity activity) {
        this.dialog = dialog;
        this.diskPath = diskPath;
        this.dcimFile = dcimFile;
        this.videoDir = videoDir;
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String result) {
        File target = new File(dcimFile);
        try {
            copyFile(new File(diskPath), target);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showShortToast("视频保存失败");
            return;
        }
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
        ToastUtils.showShortToast("视频已保存到相册");
    }

    @Override
    public void onError(String result) {
        ToastUtils.showShortToast("视频生成失败");
    }

    /**
     * result is the percentage of frames encoded, as decimal text; it shows in the loading dialog.
     */
    @Override
    public void onProgress(String result) {
        Dialog shown = dialog.getDialog();
        if (shown instanceof com.quavolor.xjubenapp.layout.LoadingDialog) {
            ((com.quavolor.xjubenapp.layout.LoadingDialog) shown).setMessage("视频生成中 " + result + "%");
        }
    }

    @Override
    public void onComplete() {
        File dir = new File(videoDir);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        dir.delete();
        dialog.dismiss();
    }

    private static void copyFile(File source, File target) throws IOException {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
