/*
 * Draws a wheel of coloured sectors with labels along their arcs, and animates it to stop on a
 * chosen sector. setData or updateData supply the sector count, labels and sweep angles, which
 * must line up by index and be set before the first draw. Colours come from a styled attribute
 * array or from setBackColor. spinToPosition or spinRandom start a ValueAnimator that updates
 * rotation through setRotate, and onDraw offsets every sector and label by that rotation. When the
 * animation ends, the view finds the sector under the pointer at 270 degrees and reports it to the
 * TurntableListener; while spinning, data and colour changes are ignored.
 */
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

public class RandomTableView extends View {
    /**
     * Label i is drawn along sector i, so angles must have at least as many entries as labels.
     */
    private List<String> labels = new ArrayList<>();
    /**
     * Sweep angles in degrees, one per sector. They are laid out clockwise from the current
     * rotation.
     */
    private List<Float> angles = new ArrayList<>();
    private int centerX = 0;
    private int centerY = 0;
    private int radius = 0;
    private int viewWidth = 0;
    private int viewHeight = 0;
    /**
     * How far into the target sector, in degrees, the last spin was aimed. Written by
     * setScrollToPosition.
     */
    private float targetOffset = 0.0f;
    /**
     * Number of sectors drawn. It is null until setData or updateData runs.
     */
    private Integer sectorCount;
    private Paint paint = new Paint();
    private ArrayList<Integer> colors = new ArrayList<>();
    private List<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Current wheel rotation in degrees, kept in [0, 360) by setRotate.
     */
    private float rotation = 0.0f;
    private long duration = 2000;
    private boolean clickable = true;
    private String tag = "RandomTableView";
    private TurntableListener listener = null;
    /**
     * Fraction of the target sector's width past its start where the wheel stops. A new random
     * value is drawn on each spin.
     */
    private float randomFactor = 0.2f;
    /**
     * Wheel diameter as a fraction of screen width, read from the styled attribute with a default
     * of 0.6.
     */
    private float sizeRatio;
    private int screenHeight = 0;
    private int screenWidth = 0;
    /**
     * True from animation start to end. It guards spins and data changes.
     */
    private boolean spinning = false;

    public RandomTableView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    private void drawSectors(Canvas canvas) {
        this.paint.setStyle(Paint.Style.FILL);
        // The arcs fill the whole view bounds, so the wheel is round only when width equals
        // height, which onMeasure ensures.
        RectF rectF = new RectF(0.0f, 0.0f, this.viewWidth, this.viewHeight);
        float startAngle = this.rotation;
        for (int i = 0; i < this.sectorCount.intValue(); i++) {
            float sweepAngle = this.angles.get(i).floatValue();
            // Colours cycle through the list. For example, 7 sectors with 3 colours give
            // 0,1,2,0,1,2,0, and the check below changes the last one to colour 1.
            int colorIndex = i % this.colors.size();
            this.paint.setColor(this.colors.get(colorIndex).intValue());
            // Avoid the last sector having the same color as the first one
            if (this.sectorCount.intValue() % this.colors.size() == 1 && this.sectorCount.intValue() == i + 1) {
                this.paint.setColor(this.colors.get(1).intValue());
            }
            canvas.drawArc(rectF, startAngle, sweepAngle, true, this.paint);
            startAngle += sweepAngle;
        }
    }

    private void drawLabels(Canvas canvas) {
        // -1 is opaque white as an ARGB int.
        this.paint.setColor(-1);
        this.paint.setTextAlign(Paint.Align.CENTER);
        this.paint.setTextSize(DisplayUtils.spToPx(14));
        RectF rectF = new RectF(0.0f, 0.0f, this.viewWidth, this.viewHeight);
        Paint.FontMetrics fontMetrics = this.paint.getFontMetrics();
        // Text is drawn one line height plus 10 px inward from the arc path, which places it
        // inside the sector near the rim.
        float lineHeight = fontMetrics.bottom - fontMetrics.top;
        float startAngle = this.rotation;
        for (int i = 0; i < this.labels.size(); i++) {
            Path path = new Path();
            path.addArc(rectF, startAngle, this.angles.get(i).floatValue());
            String label = this.labels.get(i);
            float textWidth = this.paint.measureText(label);
            // Arc length is approximated as width × 3.14 × the fraction of a full turn. For a 600
            // px wheel and a 72° sector that is 600 × 3.14 × 0.2 = 376.8 px.
            double arcLength = this.viewWidth * 3.14d * (this.angles.get(i).floatValue() / 360.0f);
            // A label is cut only when it is longer than the arc by more than 100 px. It is then
            // ellipsized to the arc length minus 100 px.
            if (arcLength < textWidth - 100.0f) {
                label = TextUtils.ellipsize(label, new TextPaint(this.paint), ((float) arcLength) - 100.0f, TextUtils.TruncateAt.END).toString();
            }
            canvas.drawTextOnPath(label, path, 0.0f, lineHeight + 10.0f, this.paint);
            startAngle += this.angles.get(i).floatValue();
        }
    }

    private void initPaint(Context context, AttributeSet attributeSet) {
        this.paint.setAntiAlias(true);
        this.screenHeight = getResources().getDisplayMetrics().heightPixels;
        this.screenWidth = getResources().getDisplayMetrics().widthPixels;
        TypedArray array = context.obtainStyledAttributes(attributeSet, R.styleable.RandomTableView);
        if (array != null) {
            // Styleable index 0 holds the colour array resource, defaulting to R.array.random;
            // index 4 holds the size ratio.
            int resourceId = array.getResourceId(0, R.array.random);
            this.sizeRatio = array.getFloat(4, 0.6f);
            for (int color : context.getResources().getIntArray(resourceId)) {
                this.colors.add(Integer.valueOf(color));
            }
            array.recycle();
        }
    }

    private void setRotate(float angle) {
        // Normalises any angle into [0, 360): for example, 1170 becomes 90 and -30 becomes 330.
        this.rotation = ((angle % 360.0f) + 360.0f) % 360.0f;
        invalidate();
    }

    private void setScrollToPosition(int position) {
        this.randomFactor = getRandomPositionPro();
        // Rotation that puts the point position + factor sector-widths under the pointer. This
        // assumes equal sectors. With five 72° sectors, position = 2 and factor 0.5, the target is
        // 270 − 180 = 90.
        float targetRotation = 270.0f - (this.angles.get(position).floatValue() * (position + this.randomFactor));
        // For the example above this stores 72 × 0.5 = 36 degrees.
        this.targetOffset = this.angles.get(position).floatValue() * this.randomFactor;
        float startRotation = this.rotation;
        // Add several full turns so the wheel spins before stopping
        float endRotation = targetRotation < startRotation ? targetRotation + 1440.0f : targetRotation + 1080.0f;
        // Animates from the current rotation to a value several turns higher, for example from 300
        // to 90 + 1440 = 1530. setRotate folds each frame back into [0, 360).
        ValueAnimator animator = ValueAnimator.ofFloat(startRotation, endRotation);
        animator.setDuration(this.duration);
        // The decelerating interpolator makes the wheel slow down as it nears the stop point.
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
                float pointerAngle = 270.0f - RandomTableView.this.rotation;
                if (pointerAngle < 0.0f) {
                    pointerAngle += 360.0f;
                }
                float sectorEnd = 0.0f;
                int result = 0;
                // Walks the running sector ends until one passes the pointer angle. With five 72°
                // sectors and rotation 90, pointerAngle is 180, which first falls below 216,
                // giving index 2. If no sector end passes it, result stays 0.
                for (int i = 0; i < RandomTableView.this.angles.size(); i++) {
                    sectorEnd += RandomTableView.this.angles.get(i).floatValue();
                    if (pointerAngle < sectorEnd) {
                        result = i;
                        break;
                    }
                }
                if (RandomTableView.this.listener != null) {
                    RandomTableView.this.listener.onSpinResult(result, RandomTableView.this.labels.get(result));
                }
            }

            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                RandomTableView.this.spinning = true;
                if (RandomTableView.this.listener != null) {
                    RandomTableView.this.listener.onSpinStart();
                }
            }
        });
        animator.start();
    }

    /**
     * Math.random returns values in [0, 1), so only an exact 0 is replaced by 0.5.
     */
    public float getRandomPositionPro() {
        float random = (float) Math.random();
        return (random <= 0.0f || random >= 1.0f) ? 0.5f : random;
    }

    public int randomInt(int bound) {
        // Throws IllegalArgumentException when bound ≤ 0, e.g. when sectorCount is 0.
        return new Random().nextInt(bound);
    }

    public void setData(int count, List<String> labels, List<Float> angles) {
        this.sectorCount = Integer.valueOf(count);
        // Keeps references to the caller's lists, which updateData later clears and refills.
        // Unlike updateData, this neither checks spinning nor redraws.
        this.labels = labels;
        this.angles = angles;
    }

    public void setBackColor(ArrayList<Integer> colors) {
        if (this.spinning) {
            return;
        }
        this.colors.clear();
        this.colors.addAll(colors);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawSectors(canvas);
        drawLabels(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The size comes from screen width and ignores the measure specs. A 1080 px wide screen
        // with ratio 0.6 gives a 648 × 648 view.
        int size = (int) (this.screenWidth * this.sizeRatio);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Cached for drawing; both arc rectangles use these dimensions.
        this.viewWidth = w;
        this.viewHeight = h;
        this.centerX = w / 2;
        this.centerY = w / 2;
        this.radius = w / 2;
    }

    public RandomTableView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initPaint(context, attributeSet);
    }

    public void updateData(int count, List<String> labels, List<Float> angles) {
        // Ignored mid-spin, so the sectors can't change under the running animation or the
        // end-of-spin lookup.
        if (this.spinning) {
            return;
        }
        this.sectorCount = Integer.valueOf(count);
        this.labels.clear();
        this.labels.addAll(labels);
        this.angles.clear();
        this.angles.addAll(angles);
        invalidate();
    }

    public void spinToPosition(int position, TurntableListener turntableListener) {
        // The listener is replaced even when a spin is already running, so the current spin
        // reports its result to the new listener.
        this.listener = turntableListener;
        if (this.spinning) {
            return;
        }
        // Out-of-range positions fall back to a random sector.
        if (position >= 0 && position < this.sectorCount.intValue()) {
            setScrollToPosition(position);
        } else {
            setScrollToPosition(randomInt(this.sectorCount.intValue()));
        }
    }

    public void spinRandom(TurntableListener turntableListener) {
        this.listener = turntableListener;
        if (this.spinning) {
            return;
        }
        // Picks a uniformly random sector index in [0, sectorCount).
        setScrollToPosition(randomInt(this.sectorCount.intValue()));
    }
}
