/*
 * GridView that measures tall enough to show every row at once, rather than a scrolling window of
 * rows.
 */
package com.quavolor.xjubenapp.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //重新计算高度的测量模式
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2,//右移两位得到 2^29-1，作为足够大的高度上限
                MeasureSpec.AT_MOST);//MeasureSpec.AT_MOST的意思是wrap_content
        // The shift keeps the size within the 30 bits that MeasureSpec leaves beside its two mode
        // bits, and AT_MOST lets the grid take its full content height.
        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
