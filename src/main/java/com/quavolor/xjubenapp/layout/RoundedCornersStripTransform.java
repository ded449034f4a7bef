/*
 * Glide transformation that gives a bitmap rounded corners only along its top edge. roundCrop
 * paints the whole source through a BitmapShader into an ARGB_8888 bitmap of the same size. It
 * paints first as a rounded rectangle, then as a square-cornered rectangle from y=100 to the
 * bottom. getId builds Glide's cache key from the class name and the rounded radius.
 */
package com.quavolor.xjubenapp.layout;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundedCornersStripTransform extends BitmapTransformation {
    /**
     * Per instance, set by the constructor.
     */
    private float radius;//圆角半径

    public RoundedCornersStripTransform(Context context){
        this(context,4);
    }

    /**
     * radius is in pixels: density × dp, using the system display metrics rather than the given
     * context's. For example, density 2.0 with the default 4 dp gives 8 px.
     */
    public RoundedCornersStripTransform(Context context,int dp){
        super(context);
        //这里设置的圆角单位为dp
        radius= Resources.getSystem().getDisplayMetrics().density *dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCrop(pool,toTransform);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        // Reuses a pooled bitmap of the exact size when one is available, otherwise allocates one
        // below.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        //这是创建一个 Canvas，然后将 Bitmap add 到 result 上
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        //以原图作为画笔的着色器
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        //这个就是圆角矩形
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // Corners are clipped to transparent only where the later square rectangle does not
        // repaint them.
        canvas.drawRoundRect(rectF, radius, radius, paint);

        //从y=100起重新画直角矩形，盖住下方的圆角
        RectF rect = new RectF(0f, 100, source.getWidth(), source.getHeight());
        canvas.drawRect(rect, paint);

        return result;
    }

    @Override
    public String getId() {
        // Only the rounded radius enters the key, so radii of 8.2 and 7.9 px both give a key
        // ending in 8 and share cached results.
        return RoundedCornersStripTransform.class.getName() + Math.round(radius);
    }
}
