/*
 * Helpers that decode an image file at reduced size, encode a Bitmap as PNG bytes and decode bytes
 * back into a Bitmap.
 */
package com.quavolor.xjubenapp.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapUtils {
    /**
     * Picks the sampling factor as the smaller of the width and height ratios, using integer
     * division. For a 4000x3000 image and a 1000x1000 request, the ratios are 4 and 3, giving 3.
     * Null options, or an image already within both limits, gives 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        if (options == null)
            return 1;

        final int width = options.outWidth;
        final int height = options.outHeight;

        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {

            final int halfWidth = width / reqWidth;
            final int halfHeight = height / reqHeight;
            inSampleSize = halfHeight > halfWidth ? halfWidth : halfHeight;
        }

        return inSampleSize;
    }

    /**
     * 解码出压缩的Bitmap
     * @param source    解码源路径
     * @param reqWidth  解码后的宽度
     * @param reqHeight 解码后的高度
     */
    public static Bitmap decodeSampledBitmap(String source, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight without allocating pixels; the second
        // pass decodes the pixels using the computed inSampleSize.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(source, options);
    }



    public static byte[] compressToPngBytes(Bitmap bitmap) {
        byte[] bytes = null;
        ByteArrayOutputStream outputStream = null;
        try {
            outputStream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect; bytes stays null only if an
            // IOException is thrown.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            bytes = outputStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bytes;
    }

    public static Bitmap decodeBytes(byte[] data) {
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

}
