/*
 * Writes bitmaps or view snapshots as quality-100 JPEG files, either into a caller-given directory
 * or into the device's DCIM folder. The DCIM path also sends a media-scanner broadcast. View
 * snapshots use the drawing cache, which must stay alive until the bitmap is compressed.
 */
package com.quavolor.xjubenapp.tools;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.quavolor.xjubenapp.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageSaver {
    /**
     * 获取DCIM文件夹路径
     *
     * @return DCIM文件夹路径
     */
    private static String getDcimDirectory() {
        // Returns "" when external storage is not mounted or the folder cannot be created; callers
        // then build a File from that empty path.
        if (!Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            return "";
        }
        String path = Environment.getExternalStorageDirectory().getPath()
                + "/dcim/";
        // An existing lowercase "dcim" folder is preferred. Otherwise "DCIM" is used and created
        // with all missing parents.
        if (new File(path).exists()) {
            return path;
        }

        path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/";
        File dir = new File(path);
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }

        return path;
    }

    public static File saveViewToDirectory(int type, String path, View view, Activity act) {
        // The background is set before getDrawingCache builds the bitmap, so the snapshot includes
        // it, and it is not restored afterwards.
        view.setDrawingCacheEnabled(true);
        view.setBackgroundResource(R.drawable.bg_white_1);
        File file = saveBitmapToDirectory(type, path, view.getDrawingCache(), act);
        // Disabling and destroying the cache only after saving matters because the bitmap belongs
        // to the cache; freeing it first would leave nothing to compress.
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();
        return file;
    }
    /**
     * The file name is "<type>_<millis>.jpg", for example type 3 gives "3_1700000000000.jpg".
     * mkdir creates only the last path level.
     */
    public static File saveBitmapToDirectory(int type, String path, Bitmap bitmap, Activity act) {
        File appDir = new File(path);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = type + "_" + System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            //通过io流的方式来压缩保存图片
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;

    }

    /**
     * 保存图片到DCIM文件夹
     *
     * @param bitmap 图片
     * @return 保存后的文件
     */
    public static File saveBitmapToDcim(Bitmap bitmap, Activity act) {
        File appDir = new File(getDcimDirectory());
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The millisecond timestamp in the name keeps successive saves from overwriting each
        // other.
        String fileName = System.currentTimeMillis() + "_storyapp" + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            //通过io流的方式来压缩保存图片
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //保存图片后发送广播通知更新数据库
        Uri uri = Uri.parse("file://" + getDcimDirectory());
        act.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        return file;
    }

    public static File saveViewToDcim(View view, Activity act) {
        view.setDrawingCacheEnabled(true);
        view.setBackgroundResource(R.drawable.bg_white_1);
        File file = saveBitmapToDcim(view.getDrawingCache(), act);
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();
        return file;

    }
}
