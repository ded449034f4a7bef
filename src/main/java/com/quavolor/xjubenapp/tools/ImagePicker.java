package com.quavolor.xjubenapp.tools;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

/**
 * Picks an image from the gallery for an activity (result code 1) and crops it in place to a square
 * (result code 3); the activity's onActivityResult hands the picked Uri back to cropImage and, after
 * the crop, reads the file at getImagePath.
 */
public class ImagePicker {
    private final Activity activity;
    private String imagePath;

    public ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, 1);
    }

    /**
     * A copy of the picked file is both crop input and output, so the crop overwrites the copy.
     * Passing skipGrant true leaves out the read/write grants that Android 7 and later need.
     */
    public void cropImage(Uri uri, boolean skipGrant) {
        if (uri == null) {
            return;
        }
        imagePath = FilePathUtils.getCropCopyPath(activity, uri);
        Uri fileUri = FilePathUtils.getFileUri(activity, imagePath);
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !skipGrant) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.setDataAndType(fileUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        try {
            activity.startActivityForResult(intent, 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The file the last cropImage call crops, or null before one. */
    public String getImagePath() {
        return imagePath;
    }
}
