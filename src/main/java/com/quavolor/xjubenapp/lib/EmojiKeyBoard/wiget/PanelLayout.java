/*
 * Panel that stretches itself to the full screen height and lets callers control its visibility
 * through two flags. While isHide is set, the next measure pass collapses the panel to zero size.
 * While isKeyboardShowing is set, requests to make it visible are ignored. setIsShow(true) goes
 * straight to the base class, so it shows the panel regardless of the keyboard flag.
 */
package com.quavolor.xjubenapp.lib.EmojiKeyBoard.wiget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quavolor.xjubenapp.util.ScreenUtil;

public class PanelLayout extends LinearLayout {

    private boolean isHide = false;
    private boolean isShow = true;


    private boolean isKeyboardShowing = false;


    public PanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        adjustHeight();
    }

    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    public void adjustHeight() {
        if (this.isInEditMode()) return;
        // Skips the work when the panel is already screen-height. The resize is posted so it runs
        // later on the UI queue, and it creates layout params when the view has none yet.
        if (getHeight() == ScreenUtil.getScreenHeight(getContext())) return;
        Runnable runnable = new Runnable() {
            public void run() {
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                if (null == layoutParams) {
                    layoutParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtil.getScreenHeight(getContext()));
                } else {
                    layoutParams.height = ScreenUtil.getScreenHeight(getContext());
                }

                setLayoutParams(layoutParams);
            }
        };
        post(runnable);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A hidden panel also switches itself to GONE and is measured as exactly 0×0, so it takes
        // no space even before the visibility change is laid out.
        if (isHide) {
            setVisibility(View.GONE);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setIsHide(boolean mIsHide) {
        this.isHide = mIsHide;
    }

    public void setIsKeyboardShowing(boolean mIsKeyboardShowing) {
        this.isKeyboardShowing = mIsKeyboardShowing;
    }

    public void setIsShow(boolean mIsShow) {
        this.isShow = mIsShow;
        if (mIsShow) {
            super.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // isHide is cleared before the early returns, so a VISIBLE request always clears it, even
        // when the keyboard check then blocks the change.
        if (visibility == VISIBLE) {
            isHide = false;
        }
        if (visibility == getVisibility()) return;
        if (isKeyboardShowing && visibility == VISIBLE) return;
        super.setVisibility(visibility);
    }
}
