package com.quavolor.xjubenapp.random;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.tools.DisplayUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Wheel drawn clockwise from rotation, with a fixed pointer at 270 degrees (top). Spins animate so
 * the chosen sector stops under the pointer. setData must run before the first draw because
 * sectorCount starts null.
 */
public class RandomTableView extends View {
    private List<String> labels = new ArrayList();
    private List<Float> angles = new ArrayList();
    private int centerX = 0;
    private int centerY = 0;
    private int radius = 0;
    private int viewWidth = 0;
    private int viewHeight = 0;
    private float targetOffset = 0.0f;
    /**
     * angles must hold at least sectorCount entries, and labels must have one entry per angle.
     */
    private Integer sectorCount;
    private Paint paint = new Paint();
    private ArrayList<Integer> colors = new ArrayList<>();
    private List<Bitmap> bitmaps = new ArrayList();
    private float rotation = 0.0f;
    private long duration = 2000;
    private boolean clickable = true;
    private String tag = "RandomTableView";
    private TurntableListener listener = null;
    private float randomFactor = 0.2f;
    private float sizeRatio;
    private int screenHeight = 0;
    private int screenWidth = 0;
    private boolean spinning = false;

    public RandomTableView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    private void drawSectors(Canvas canvas) {
        this.paint.setStyle(Paint.Style.FILL);
        RectF rectF = new RectF(0.0f, 0.0f, this.viewWidth, this.viewHeight);
        float f = this.rotation;
        for (int i = 0; i < this.sectorCount.intValue(); i++) {
            float floatValue = this.angles.get(i).floatValue();
            // colors must be non-empty, or the modulo divides by zero. With 3 colors and 4 sectors
            // the indices are 0,1,2,0, and the last one becomes 1. Any count modulo 1 is 0, so
            // get(1) is never reached with one color.
            int size = i % this.colors.size();
            this.paint.setColor(this.colors.get(size).intValue());
            // Avoid the last sector having the same color as the first one
            if (this.sectorCount.intValue() % this.colors.size() == 1 && this.sectorCount.intValue() == i + 1) {
                this.paint.setColor(this.colors.get(1).intValue());
            }
            canvas.drawArc(rectF, f, floatValue, true, this.paint);
            f += floatValue;
        }
    }

    private void drawLabels(Canvas canvas) {
        this.paint.setColor(-1);
        this.paint.setTextAlign(Paint.Align.CENTER);
        this.paint.setTextSize(DisplayUtils.spToPx(14));
        RectF rectF = new RectF(0.0f, 0.0f, this.viewWidth, this.viewHeight);
        Paint.FontMetrics fontMetrics = this.paint.getFontMetrics();
        float f = fontMetrics.bottom - fontMetrics.top;
        float f2 = this.rotation;
        for (int i = 0; i < this.labels.size(); i++) {
            Path path = new Path();
            path.addArc(rectF, f2, this.angles.get(i).floatValue());
            String str = this.labels.get(i);
            float measureText = this.paint.measureText(str);
            // Approximates the arc length on the rim. Width 600 at 72° gives 600 × 3.14 × 0.2 ≈
            // 377 px. A label is cut to arc minus 100 only when it is more than 100 px longer than
            // the arc.
            double floatValue = this.viewWidth * 3.14d * (this.angles.get(i).floatValue() / 360.0f);
            if (floatValue < measureText - 100.0f) {
                str = TextUtils.ellipsize(str, new TextPaint(this.paint), ((float) floatValue) - 100.0f, TextUtils.TruncateAt.END).toString();
            }
            // A vertical offset of one line height plus 10 moves the text off the clockwise arc
            // toward the center.
            canvas.drawTextOnPath(str, path, 0.0f, f + 10.0f, this.paint);
            f2 += this.angles.get(i).floatValue();
        }
    }

    private void initPaint(Context context, AttributeSet attributeSet) {
        this.paint.setAntiAlias(true);
        this.screenHeight = getResources().getDisplayMetrics().heightPixels;
        this.screenWidth = getResources().getDisplayMetrics().widthPixels;
        TypedArray array = context.obtainStyledAttributes(attributeSet, R.styleable.RandomTableView);
        if (array != null) {
            // Attribute index 0 is the color array (default R.array.random) and index 4 is the
            // size ratio (default 0.6).
            int resourceId = array.getResourceId(0, R.array.random);
            this.sizeRatio = array.getFloat(4, 0.6f);
            for (int i : context.getResources().getIntArray(resourceId)) {
                this.colors.add(Integer.valueOf(i));
            }
            array.recycle();
        }
    }

    private void setRotate(float f) {
        // Keeps rotation in [0, 360). For example, -30 becomes 330 and 1170 becomes 90.
        this.rotation = ((f % 360.0f) + 360.0f) % 360.0f;
        invalidate();
    }

    private void setScrollToPosition(int i) {
        this.randomFactor = getRandomPositionPro();
        // Rotation that puts the point i + factor sector-widths under the pointer. This assumes
        // equal sectors. With five 72° sectors, i = 2 and factor 0.5, the target is 270 − 180 =
        // 90.
        float f = 270.0f - (this.angles.get(i).floatValue() * (i + this.randomFactor));
        this.targetOffset = this.angles.get(i).floatValue() * this.randomFactor;
        float f2 = this.rotation;
        // Add several full turns so the wheel spins before stopping
        float f3 = f < f2 ? f + 1440.0f : f + 1080.0f;
        // From rotation 0 the target 90 becomes 1170. From 200 it becomes 1530. Either way the
        // wheel turns forward more than three full turns.
        ValueAnimator animator = ValueAnimator.ofFloat(f2, f3);
        animator.setDuration(this.duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                RandomTableView.this.setRotate(((Float) valueAnimator.getAnimatedValue()).floatValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                RandomTableView.this.spinning = false;
                // Find the sector under the pointer at 270 degrees
                float f4 = 270.0f - RandomTableView.this.rotation;
                // 270 − rotation lies in (−90, 270], and one wrap brings it into [0, 360). For
                // example, rotation 90 gives 180, and cumulative angles 72, 144, 216 give index 2.
                if (f4 < 0.0f) {
                    f4 += 360.0f;
                }
                float f5 = 0.0f;
                // If the angles sum to less than 360 and the pointer falls past them, index 0 is
                // reported.
                int i2 = 0;
                for (int i3 = 0; i3 < RandomTableView.this.angles.size(); i3++) {
                    f5 += ((Float) RandomTableView.this.angles.get(i3)).floatValue();
                    if (f4 < f5) {
                        i2 = i3;
                        break;
                    }
                }
                if (RandomTableView.this.listener != null) {
                    RandomTableView.this.listener.onSpinResult(i2, (String) RandomTableView.this.labels.get(i2));
                }
            }

            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                // spinning is true from start to end. updateData, setBackColor and new spins are
                // ignored while it is set.
                RandomTableView.this.spinning = true;
                if (RandomTableView.this.listener != null) {
                    RandomTableView.this.listener.onSpinStart();
                }
            }
        });
        animator.start();
    }

    public float getRandomPositionPro() {
        float random = (float) Math.random();
        // Math.random() can return 0. That case maps to 0.5, so the stop never lands on a sector
        // border.
        return (random <= 0.0f || random >= 1.0f) ? 0.5f : random;
    }

    public int randomInt(int i) {
        // Throws IllegalArgumentException when i ≤ 0, e.g. when sectorCount is 0.
        return new Random().nextInt(i);
    }

    public void setData(int i, List<String> list, List<Float> list2) {
        this.sectorCount = Integer.valueOf(i);
        // Keeps the caller's lists rather than copies, so later changes to them show on the next
        // draw.
        this.labels = list;
        this.angles = list2;
    }

    public void setBackColor(ArrayList<Integer> arrayList) {
        if (this.spinning) {
            return;
        }
        this.colors.clear();
        this.colors.addAll(arrayList);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawSectors(canvas);
        drawLabels(canvas);
    }

    @Override
    protected void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        // Ignores the parent's measure spec and measures a square of screen width × ratio, e.g.
        // 1080 × 0.6 = 648 px.
        int i3 = (int) (this.screenWidth * this.sizeRatio);
        setMeasuredDimension(i3, i3);
    }

    @Override
    protected void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        this.viewWidth = i;
        this.viewHeight = i2;
        this.centerX = i / 2;
        // centerY and radius are taken from the width because the view is measured square.
        this.centerY = i / 2;
        this.radius = i / 2;
    }

    public RandomTableView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initPaint(context, attributeSet);
    }

    public void updateData(int i, List<String> list, List<Float> list2) {
        if (this.spinning) {
            return;
        }
        this.sectorCount = Integer.valueOf(i);
        this.labels.clear();
        this.labels.addAll(list);
        this.angles.clear();
        this.angles.addAll(list2);
        invalidate();
    }

    public void spinToPosition(int i, TurntableListener turntableListener) {
        // The listener is replaced before the spinning check, so a call during a spin sends the
        // running spin's result to the new listener.
        this.listener = turntableListener;
        if (this.spinning) {
            return;
        }
        // An out-of-range index falls back to a random sector.
        if (i >= 0 && i < this.sectorCount.intValue()) {
            setScrollToPosition(i);
        } else {
            setScrollToPosition(randomInt(this.sectorCount.intValue()));
        }
    }

    public void spinRandom(TurntableListener turntableListener) {
        this.listener = turntableListener;
        if (this.spinning) {
            return;
        }
        setScrollToPosition(randomInt(this.sectorCount.intValue()));
    }
}
