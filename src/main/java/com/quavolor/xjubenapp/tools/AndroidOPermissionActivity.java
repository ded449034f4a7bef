/*
 * Asks the user to let this app install packages from unknown sources, reports the outcome through
 * the static installCallback, then finishes. Callers set installCallback before starting the
 * activity. On Android O and later, onCreate requests the install permission. A refusal, or an
 * unknown-sources switch that is still off, leads to a dialog that opens this package's
 * unknown-sources settings screen. onDestroy clears the callback so it does not carry over to the
 * next launch.
 */
package com.quavolor.xjubenapp.tools;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.R;

public class AndroidOPermissionActivity extends BaseActivity {
    /**
     * Static so a caller can hand over the callback before the activity exists; every outcome path
     * checks it for null.
     */
    public static DownloadHelper.InstallCallback installCallback;
    private AlertDialog permissionDialog;


    private void showInstallPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setMessage("为了正常升级剧本戏APP，请点击设置按钮，允许安装未知来源应用，" +
                "本功能只限用于剧本戏APP版本升级");
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openUnknownSourcesSettings();
                permissionDialog.dismiss();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (installCallback != null) {
                    installCallback.onDenied();
                }
                permissionDialog.dismiss();
                // Cancelling counts as a refusal, so the caller receives onDenied before the
                // activity closes.
                finish();
            }
        });

        permissionDialog = builder.create();
        permissionDialog.show();
    }


    private void openUnknownSourcesSettings() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        intent.setData(Uri.parse("package:" + getPackageName()));
        // Request code 1 is the value onActivityResult checks to recognise this settings round
        // trip.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code from settings is ignored; only canRequestPackageInstalls after returning
        // decides allowed versus denied, and any other request code also counts as denied.
        if (requestCode == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && getPackageManager().canRequestPackageInstalls()) {
            if (installCallback != null) {
                installCallback.onAllowed();
            }
        } else {
            if (installCallback != null) {
                installCallback.onDenied();
            }
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, 1);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        installCallback = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // A granted permission is not enough: canRequestPackageInstalls must also be true,
            // because the per-app unknown-sources switch is separate; otherwise the settings
            // dialog is shown.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && getPackageManager().canRequestPackageInstalls()) {

                if (installCallback != null) {
                    installCallback.onAllowed();
                    finish();
                }
            } else {
                showInstallPermissionDialog();
            }
        }
    }
}
