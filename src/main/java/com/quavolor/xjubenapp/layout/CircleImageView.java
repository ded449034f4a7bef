/*
 * Draws its image clipped to a circle, with an optional border ring around it and an optional fill
 * circle behind it. Each image setter turns the current drawable into a bitmap through
 * reloadBitmap. updateShader then recomputes the square bounds, both radii, the BitmapShader and
 * its center-crop matrix, and onDraw paints the fill, image and border circles from those values.
 * The scale type is fixed to CENTER_CROP, and adjustViewBounds cannot be enabled. setupDone and
 * pendingSetup delay shader work requested before the constructor has finished until setup runs.
 */
package com.quavolor.xjubenapp.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.quavolor.xjubenapp.R;

public class CircleImageView extends AppCompatImageView {

    /**
     * setScaleType rejects any other value and getScaleType always reports this one; the shader
     * matrix does its own center-crop.
     */
    private static final ScaleType SCALE_TYPE = ScaleType.CENTER_CROP;

    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    /**
     * Area the bitmap circle is drawn in: viewRect, shrunk by the border unless the border
     * overlays the image.
     */
    private final RectF imageRect = new RectF();

    /**
     * Largest centred square inside the padding; the border circle is centred on it.
     */
    private final RectF viewRect = new RectF();

    private final Matrix shaderMatrix = new Matrix();

    private final Paint bitmapPaint = new Paint();

    private final Paint borderPaint = new Paint();

    private final Paint fillPaint = new Paint();

    private int borderColor = Color.BLACK;

    private int borderWidth = 0;

    private int fillColor = 0;

    private Bitmap image;

    private BitmapShader shader;

    private int bitmapWidth;

    private int bitmapHeight;

    /**
     * Radius of the image and fill circles, from imageRect.
     */
    private float radius;

    /**
     * Radius of the border stroke's centre line, from viewRect less the border width.
     */
    private float borderRadius;

    private ColorFilter colorFilter;

    private boolean borderOverlay;

    private boolean setupDone;

    /**
     * Set when updateShader runs before setup; setup then runs the delayed update once.
     */
    private boolean pendingSetup;

    /**
     * When true, no bitmap is kept and onDraw falls back to plain ImageView drawing.
     */
    private boolean disableCircularTransformation;

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read by index, so these indexes must follow the order of the
        // CircleImageView styleable: 0 border colour, 1 overlay, 2 border width, 3 fill colour.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyleAttr, 0);
        borderWidth = a.getDimensionPixelSize(2, 0);
        borderColor = a.getColor(0, Color.BLACK);
        borderOverlay = a.getBoolean(1, false);
        fillColor = a.getColor(3, Color.TRANSPARENT);
        a.recycle();
        // setup runs after the attributes are read, so any delayed shader update uses the border
        // and fill values from XML.
        setup();
    }

    private void updateColorFilter() {
        // If this runs from the superclass constructor, the field initializers have not run yet
        // and bitmapPaint is still null.
        if (bitmapPaint != null) {
            bitmapPaint.setColorFilter(colorFilter);
        }
    }

    private RectF getSquareBounds() {
        // Example: a 200x100 view with 10px padding on each side leaves 180x80; size is 80, left
        // is 10 + 50 = 60 and top is 10, giving the square (60,10)-(140,90).
        int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int size = Math.min(availableWidth, availableHeight);
        float left = getPaddingLeft() + ((availableWidth - size) / 2f);
        float top = getPaddingTop() + ((availableHeight - size) / 2f);
        return new RectF(left, top, left + size, top + size);
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // A BitmapDrawable's own bitmap is used directly instead of being redrawn.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap;
        try {
            if (drawable instanceof ColorDrawable) {
                // A ColorDrawable has no intrinsic size, so a small 2x2 bitmap is painted with the
                // colour and the shader scales it up.
                bitmap = Bitmap.createBitmap(2, 2, BITMAP_CONFIG);
            } else {
                // Drawables with zero or negative intrinsic size make createBitmap throw; the
                // catch below then leaves the image null, so nothing is drawn.
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    private void setup() {
        // Calls the superclass directly because this class's setScaleType override only validates
        // its argument and never applies it.
        super.setScaleType(SCALE_TYPE);
        setupDone = true;
        if (pendingSetup) {
            updateShader();
            pendingSetup = false;
        }
    }

    private void reloadBitmap() {
        // With the circular look disabled, the bitmap is dropped and updateShader just
        // invalidates; re-enabling reads the drawable again.
        if (disableCircularTransformation) {
            image = null;
        } else {
            image = drawableToBitmap(getDrawable());
        }
        updateShader();
    }

    private void updateShader() {
        if (!setupDone) {
            pendingSetup = true;
            return;
        }
        // Before layout there is no size to work from; onSizeChanged calls this again once the
        // view has one.
        if (getWidth() == 0 && getHeight() == 0) {
            return;
        }
        // With no bitmap, onDraw draws nothing unless the circular look is disabled, so only a
        // redraw is requested.
        if (image == null) {
            invalidate();
            return;
        }
        shader = new BitmapShader(image, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setShader(shader);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(fillColor);
        bitmapHeight = image.getHeight();
        bitmapWidth = image.getWidth();
        viewRect.set(getSquareBounds());
        // Example: a 100px square with a 10px border gives (100 - 10) / 2 = 45, so the stroke,
        // centred on 45, covers radii 40 to 50 and stays inside the square.
        borderRadius = Math.min((viewRect.height() - borderWidth) / 2.0f, (viewRect.width() - borderWidth) / 2.0f);
        imageRect.set(viewRect);
        // The inset is one pixel less than the border, so the image reaches just under the
        // border's inner edge. Example: 100px with border 10 gives an inset of 9, an 82px image
        // circle and radius 41 against the border's inner edge at 40.
        if (!borderOverlay && borderWidth > 0) {
            imageRect.inset(borderWidth - 1f, borderWidth - 1f);
        }
        radius = Math.min(imageRect.height() / 2.0f, imageRect.width() / 2.0f);
        updateColorFilter();
        updateShaderMatrix();
        invalidate();
    }

    private void updateShaderMatrix() {
        float scale;
        float dx = 0;
        float dy = 0;
        shaderMatrix.set(null);
        // Compares aspect ratios by cross-multiplying. The side that is relatively shorter is
        // scaled to fill, and the other side is centred and cropped.
        if (bitmapWidth * imageRect.height() > imageRect.width() * bitmapHeight) {
            scale = imageRect.height() / (float) bitmapHeight;
            // Example: a 200x100 bitmap into 82x82 has 200*82 > 82*100, so scale is 0.82 and dx is
            // (82 - 164) / 2 = -41, shifting the bitmap left to centre it.
            dx = (imageRect.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = imageRect.width() / (float) bitmapWidth;
            dy = (imageRect.height() - bitmapHeight * scale) * 0.5f;
        }
        shaderMatrix.setScale(scale, scale);
        // The offsets are cut to whole pixels after adding 0.5; the -41 above becomes -40. They
        // are then moved to imageRect's top-left corner.
        shaderMatrix.postTranslate((int) (dx + 0.5f) + imageRect.left, (int) (dy + 0.5f) + imageRect.top);
        shader.setLocalMatrix(shaderMatrix);
    }

    public int getBorderColor() {
        return borderColor;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public ColorFilter getColorFilter() {
        return colorFilter;
    }

    @Deprecated
    public int getFillColor() {
        return fillColor;
    }

    /**
     * Always CENTER_CROP, whatever the XML or code asked for.
     */
    public ScaleType getScaleType() {
        return SCALE_TYPE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (disableCircularTransformation) {
            super.onDraw(canvas);
            return;
        }
        if (image == null) {
            return;
        }
        // The fill is drawn first, so it shows through transparent parts of the image.
        if (fillColor != Color.TRANSPARENT) {
            canvas.drawCircle(imageRect.centerX(), imageRect.centerY(), radius, fillPaint);
        }
        canvas.drawCircle(imageRect.centerX(), imageRect.centerY(), radius, bitmapPaint);
        if (borderWidth > 0) {
            // The border is drawn last, on viewRect's centre, so it covers the edge of the image.
            canvas.drawCircle(viewRect.centerX(), viewRect.centerY(), borderRadius, borderPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShader();
    }

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        // true is refused; false is accepted but never passed to the superclass.
        if (adjustViewBounds) {
            throw new IllegalArgumentException("adjustViewBounds not supported.");
        }
    }

    public void setBorderColor(int borderColor) {
        // Colour changes only repaint. Width and overlay changes go through updateShader instead,
        // because they change the geometry.
        if (borderColor == this.borderColor) {
            return;
        }
        this.borderColor = borderColor;
        borderPaint.setColor(this.borderColor);
        invalidate();
    }

    @Deprecated
    public void setBorderColorResource(int borderColorRes) {
        // Uses the single-argument Resources.getColor, which ignores the theme.
        setBorderColor(getContext().getResources().getColor(borderColorRes));
    }

    public void setBorderOverlay(boolean borderOverlay) {
        if (borderOverlay == this.borderOverlay) {
            return;
        }
        this.borderOverlay = borderOverlay;
        updateShader();
    }

    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }
        this.borderWidth = borderWidth;
        updateShader();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        if (cf == colorFilter) {
            return;
        }
        colorFilter = cf;
        updateColorFilter();
        invalidate();
    }

    public void setDisableCircularTransformation(boolean disableCircularTransformation) {
        if (this.disableCircularTransformation == disableCircularTransformation) {
            return;
        }
        this.disableCircularTransformation = disableCircularTransformation;
        // Reloads the bitmap, or drops it, to match the new mode.
        reloadBitmap();
    }

    @Deprecated
    public void setFillColor(int fillColor) {
        if (fillColor == this.fillColor) {
            return;
        }
        this.fillColor = fillColor;
        fillPaint.setColor(fillColor);
        invalidate();
    }

    @Deprecated
    public void setFillColorResource(int fillColorRes) {
        setFillColor(getContext().getResources().getColor(fillColorRes));
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Each image setter lets ImageView store the image first, then rebuilds the bitmap from
        // getDrawable.
        super.setImageBitmap(bm);
        reloadBitmap();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        reloadBitmap();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        reloadBitmap();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        reloadBitmap();
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        // New padding moves the square bounds, so the radii and the shader matrix are recomputed.
        updateShader();
    }

    @Override
    public void setPaddingRelative(int start, int top, int end, int bottom) {
        super.setPaddingRelative(start, top, end, bottom);
        updateShader();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // The supported type is accepted silently and nothing else changes.
        if (scaleType != SCALE_TYPE) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }
}
