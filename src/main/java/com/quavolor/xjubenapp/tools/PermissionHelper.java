/*
 * Checks and requests Android runtime permissions for a host taken from from(). checkPermissions
 * and requestPermission only read the current grant state and report granted or the denied subset,
 * without showing a dialog. requestPermissionWithRationale shows the system dialog through the
 * host's ActivityResultRegistry and turns the result into granted, rationale or denied. The host
 * lives in a static field, so the latest from() call sets it for every helper instance.
 */
package com.quavolor.xjubenapp.tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PermissionHelper {
    //申请权限结果回调
    public interface PermissionResultCallback {
        //授予
        void onGranted();
        //拒绝
        void onDenied(List<String> deniedPermissions);
    }

    /**
     * 申请权限的回调
     */
    public interface PermissionCallback {
        //如果用户选择 “不再询问”或者手机厂商限制，会触发调用该方法
        void onDenied();
        //如果获取用户权限成功会触发该方法
        void onGranted();
        //如果用户选择拒绝授予权限，但是没有选择“不再询问”，则会触发这个方法
        void onShowRationale(List<String> deniedForeverPermissions, List<String> rationale);
    }


    /**
     * Static although written by the constructor: every PermissionHelper reads whichever host was
     * passed to the most recent from().
     */
    private static Object host;

    private PermissionHelper(Object host) {
        this.host = host;
    }

    /**
     * The only way to create a helper, so the host set here is always an AppCompatActivity.
     */
    public static PermissionHelper from(androidx.appcompat.app.AppCompatActivity activity) {
        return new PermissionHelper(activity);
    }

    /**
     * Returns null when host is neither a Fragment nor an AppCompatActivity. Callers treat null as
     * nothing to ask.
     */
    private androidx.fragment.app.FragmentActivity resolveFragmentManager(Object host) {
        androidx.fragment.app.FragmentActivity fragmentManager = null;
        if (host instanceof Fragment) {
            Fragment fragment = (Fragment) host;
            fragmentManager = fragment.getActivity();
        } else if (host instanceof androidx.appcompat.app.AppCompatActivity) {
            fragmentManager = (androidx.appcompat.app.AppCompatActivity) host;
        }
        return fragmentManager;
    }

    /**
     * Wraps one permission in a list; the host's activity serves as the Context for the check.
     */
    public void requestPermission(String permiosion, PermissionResultCallback permissionResultCallback) {
        List<String> permissions = new ArrayList<>();
        permissions.add(permiosion);
        checkPermissions(resolveFragmentManager(host), permissions, permissionResultCallback);
    }

    /**
     * 检查权限
     */
    public void checkPermissions(Context context, List<String> permissions, PermissionResultCallback permissionResultCallback) {
        // Without a context, or below API 23 where permissions are granted at install, success is
        // reported without checking anything.
        if (context == null || !needsRuntimePermission()) {
            permissionResultCallback.onGranted();
            return;
        }
        List<String> deniedPermissions = filterDeniedPermissions(context, permissions);
        // A null list comes from filterDeniedPermissions when the input list was null or empty,
        // and counts as granted like an empty denied list.
        if (deniedPermissions == null || deniedPermissions.isEmpty()) {
            permissionResultCallback.onGranted();
        } else {
            permissionResultCallback.onDenied(deniedPermissions);
        }
    }


    private boolean needsRuntimePermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * 判断权限是否授予
     */
    private boolean isPermissionGranted(Context context, String permission) {
        return androidx.core.content.ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * 过滤出被拒绝的权限
     */
    private List<String> filterDeniedPermissions(Context context, List<String> permissions) {
        // Returns null rather than an empty list for no input; checkPermissions treats both the
        // same.
        if (permissions == null || permissions.isEmpty()) {
            return null;
        }
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (!isPermissionGranted(context, permission)) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions;
    }


    /**
     * The result arrives asynchronously through the callback. When there is no host activity the
     * method returns without calling the callback at all.
     */
    public void requestPermissionWithRationale( final String permission, PermissionCallback callback) {
        androidx.fragment.app.FragmentActivity fragmentManager=resolveFragmentManager(host);
        if(fragmentManager==null){
            return ;
        }
        // The callback is created before register() returns the launcher, so the launcher is
        // passed through this holder to let the callback unregister it.
        final java.util.concurrent.atomic.AtomicReference<androidx.activity.result.ActivityResultLauncher<String>> launcher = new java.util.concurrent.atomic.AtomicReference<>();
        // A random key per call keeps overlapping requests from replacing each other's
        // registration. Registering without a LifecycleOwner means the entry stays until
        // unregister() is called.
        launcher.set(fragmentManager.getActivityResultRegistry().register("PermissionHelper#" + java.util.UUID.randomUUID(),
                new androidx.activity.result.contract.ActivityResultContracts.RequestPermission(),
                new androidx.activity.result.ActivityResultCallback<Boolean>() {
                    @Override
                    public void onActivityResult(Boolean isGranted) {
                        // Unregisters first so the registry entry is dropped whichever branch
                        // follows.
                        launcher.get().unregister();
                        if(isGranted){
                            callback.onGranted();
                        }else{
                            // When shouldShowRequestPermissionRationale(...) is true, onShowRationale gets a null first argument and
                            // a one-element unmodifiable list, so implementations must not read
                            // deniedForeverPermissions.
                            if(androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(fragmentManager,permission)){
                                List<String> rationale= new ArrayList<>();
                                rationale.add(permission);
                                callback.onShowRationale(null,Collections.unmodifiableList(rationale));
                            }else{
                                // A denial with no rationale to show, for example after "don't ask
                                // again", ends here.
                                callback.onDenied();
                            }
                        }
                    }
                }));
        // Launches only after set(), so launcher.get() in the callback is never null.
        launcher.get().launch(permission);
    }
}
