/*
 * Changes only measuring: the width comes from the parent's width spec, and the height is computed
 * from the drawable's intrinsic size, ignoring the height spec whenever an image is set.
 */
package com.quavolor.xjubenapp.layout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that takes the width it is given and sets its height so the image keeps its aspect
 * ratio, e.g. a 400x300 image in a 1080 px wide view gets 810 px of height.
 */
public class ResizableImageView extends AppCompatImageView {

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        // Without an image of known size there is no ratio to keep.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // The float cast before multiplying avoids integer truncation, and the result is rounded
        // up, e.g. width 1000 with a 300x100 image gives 1000*100/300 = 333.33, so 334.
        int height = (int) Math.ceil((float) width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
        setMeasuredDimension(width, height);
    }
}
