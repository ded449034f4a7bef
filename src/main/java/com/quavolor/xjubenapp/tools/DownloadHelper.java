/*
 * Downloads an APK through the system DownloadManager into the app's external Downloads folder
 * and, when it finishes, offers to install it. The expected order is: construct,
 * registerObservers, startDownload, and later unregisterObservers. startDownload stores the id
 * that the progress observer and the completion receiver both use to ignore other downloads. The
 * completion broadcast opens a confirmation dialog. Its confirm button checks the unknown-sources
 * permission, handing over to AndroidOPermissionActivity when needed, then launches the installer
 * with a URI built for the running Android version.
 */
package com.quavolor.xjubenapp.tools;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.quavolor.xjubenapp.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DownloadHelper {
    private WeakReference<Activity> activityRef;
    private DownloadManager downloadManager;
    /**
     * Id returned by enqueue; it stays 0 until startDownload runs, and DownloadReceiver,
     * updateProgress and installDownloadedApk all compare against it.
     */
    private long downloadId;
    private ProgressListener progressListener;
    private ProgressObserver progressObserver;
    private DownloadReceiver downloadReceiver;
    private Activity activity;


    public DownloadHelper(Activity activity) {
        activityRef = new WeakReference<>(activity);
        downloadManager = (DownloadManager) activityRef.get().getSystemService(Context.DOWNLOAD_SERVICE);
        progressObserver = new ProgressObserver(new Handler());
        downloadReceiver = new DownloadReceiver();
        this.activity = activity;
    }

    class DownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Completion broadcasts can belong to other downloads, so anything not matching the
            // stored id is dropped; a missing extra yields -1.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (id != downloadId) {
                return;
            }
            showUpdateDialog(context, intent);
        }
    }

    class ProgressObserver extends ContentObserver {
        public ProgressObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            updateProgress();
        }
    }

    public interface ProgressListener {
        void onProgress(int current, int total);
    }

    private void installDownloadedApk(Context context, Intent intent) {
        long downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        String date=new SimpleDateFormat("yyyyMMdd").format(new Date());
        Intent installIntent = new Intent();
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installIntent.setAction(Intent.ACTION_VIEW);
        if (downloadApkId == downloadId) {
            Uri downloadedUri;
            // Before M, the DownloadManager content URI goes straight to the installer. On M, the
            // file path from getDownloadedApkFile becomes a file URI. From N on, a FileProvider
            // URI is used and the installer is granted access through the intent flags.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                downloadedUri = downloadManager.getUriForDownloadedFile(downloadApkId);
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                File downloadApk = getDownloadedApkFile(context, downloadApkId);
                downloadedUri = Uri.fromFile(downloadApk);
            } else {
                // Rebuilds the xjuben_ plus yyyyMMdd name that startDownload used, so the file is
                // found only when both compute the same date string.
                File apkFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "xjuben_"+date+".apk");
                // The authority must match a provider declared for this app, or getUriForFile
                // throws IllegalArgumentException.
                String providerAuthority = "com.quavolor.xjubenapp";
                downloadedUri = FileProvider.getUriForFile(context, providerAuthority, apkFile);
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            installIntent.setDataAndType(downloadedUri, "application/vnd.android.package-archive");
            context.startActivity(installIntent);
        }
    }

    public static File getDownloadedApkFile(Context context,
                                            long downloadId) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Returns null for the -1 sentinel, for a download not yet marked successful, and when the
        // local URI column is empty.
        if (downloadId == -1)
            return null;

        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
        Cursor cur = downloadManager.query(query);
        File file = null;
        if (cur != null) {
            if (cur.moveToFirst()) {
                String fileUri = cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                if (!TextUtils.isEmpty(fileUri))
                    file = new File(Uri.parse(fileUri).getPath());
            }
            cur.close();
        }
        return file;
    }

    private void showUpdateDialog(Context context, Intent intent) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("版本更新");
        builder.setIcon(R.mipmap.app_icon);
        builder.setMessage("我们为你准备了新版本，更多精彩内容在等待");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The broadcast's context and intent are carried into the permission check so the
                // install step can read the download id again later.
                checkInstallPermission(context, intent);
                dialog.dismiss();
            }
        });

        // 添加取消按钮
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void checkInstallPermission(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //先获取是否有安装未知来源应用的权限
            boolean haveInstallPermission = context.getPackageManager().canRequestPackageInstalls();
            if (!haveInstallPermission) {//没有权限
                // The callback is stored before the activity starts so it is in place when the
                // permission result arrives; onAllowed resumes the same install path, while
                // onDenied only shows a toast.
                AndroidOPermissionActivity.installCallback = new InstallCallback() {
                    @Override
                    public void onAllowed() {//手动开启权限后回调

                        installDownloadedApk(context, intent);
                    }

                    @Override
                    public void onDenied() {
                        ToastUtils.showShortToast("授权失败，无法安装应用");//拒绝后提示
                    }
                };
                Intent i = new Intent(context, AndroidOPermissionActivity.class);
                context.startActivity(i);
            } else {//已有权限
                installDownloadedApk(context, intent);
            }
        } else {
            installDownloadedApk(context, intent);
        }

    }

    private void updateProgress() {
        // Slots hold bytes so far, total bytes and status; all stay 0 when the query finds no row,
        // and only the first two reach the listener, which is called only when non-null.
        int[] bytesAndStatus = new int[]{0, 0, 0};
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor c = null;
        try {
            c = downloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                bytesAndStatus[0] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                bytesAndStatus[1] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                bytesAndStatus[2] = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        if (progressListener != null) {
            progressListener.onProgress(bytesAndStatus[0], bytesAndStatus[1]);
        }
    }

    public void startDownload(String url, String title, String description) {
        String date=new SimpleDateFormat("yyyyMMdd").format(new Date());
        File apkFile = new File(activityRef.get().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "xjuben_"+date+".apk");
        // Removes a leftover file with today's name so the new download can take exactly that
        // name, which the install step rebuilds on N and later.
        if (apkFile.exists()) {
            apkFile.delete();
        }

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setDescription(description);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(activityRef.get(), Environment.DIRECTORY_DOWNLOADS, "xjuben_"+date+".apk");
        request.setMimeType("application/vnd.android.package-archive");

        // Only the latest enqueue is remembered, so a second call makes the observers and receiver
        // follow the new download.
        downloadId = downloadManager.enqueue(request);
    }

    /**
     * Must follow registerObservers; unregisterReceiver throws IllegalArgumentException for a
     * receiver that is not registered.
     */
    public void unregisterObservers() {
        activityRef.get().getContentResolver().unregisterContentObserver(progressObserver);
        activityRef.get().unregisterReceiver(downloadReceiver);
    }

    public void registerObservers() {
        // Watches this app's downloads URI including descendants, so per-download row updates
        // reach the observer.
        activityRef.get().getContentResolver().registerContentObserver(
                Uri.parse("content://downloads/my_downloads"), true, progressObserver);
        activityRef.get().registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    public interface InstallCallback {

        /**
         * 未知来源权限被拒绝时的回调
         */
        void onDenied();


        /**
         * 未知来源权限允许时的回调
         */
        void onAllowed();
    }
}
