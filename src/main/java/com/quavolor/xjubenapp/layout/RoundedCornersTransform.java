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

public class RoundedCornersTransform extends BitmapTransformation {
    /**
     * Per instance, so each transform draws with, and getId() reports, its own radius.
     */
    private float radius;//圆角半径

    public RoundedCornersTransform(Context context){
        this(context,4);
    }

    public RoundedCornersTransform(Context context,int dp){
        // Pixel radius = system density × dp, e.g. 3.0 × 4 dp = 12 px. It uses the system display
        // metrics, not those of the passed context.
        super(context);
        //这里设置的圆角单位为dp
        radius= Resources.getSystem().getDisplayMetrics().density *dp;
    }

    /**
     * outWidth and outHeight are ignored, so the result always has the source's size.
     */
    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCrop(pool,toTransform);
    }

    /**
     * A null source gives null. When pool.get returns null, a fresh ARGB_8888 bitmap of the source's
     * size is used instead.
     */
    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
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
        canvas.drawRoundRect(rectF, radius, radius, paint);

        return result;
    }

    @Override
    public String getId() {
        // The radius is rounded, e.g. 12.6 px gives the class name followed by "13".
        return RoundedCornersTransform.class.getName() + Math.round(radius);
    }
}
