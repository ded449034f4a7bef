/*
 * FrameLayout that detects the soft keyboard. The constructor registers a KeyboardWatcher that
 * runs on every global layout. It takes the screen height minus the bottom of the window's visible
 * frame, and treats a gap of more than a fifth of the screen as a shown keyboard of that height.
 * The listener gets the result on every layout pass, not only when the state changes. The view's
 * context must be an Activity because of the cast in onGlobalLayout.
 */
package com.quavolor.xjubenapp.layout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class KeyboardLayout extends FrameLayout {

    //软键盘的状态 true:显示 false：隐藏
    private boolean keyboardShown = false;
    private int keyboardHeight = 0;

    /**
     * Returns the last gap recorded while the keyboard was shown, or 0 before that. Hiding the
     * keyboard does not reset it.
     */
    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    //软键盘的状态监听
    public interface KeyboardListener {
        void onKeyboardChanged(boolean shown, int keyboardHeight);
    }

    private KeyboardListener listener;

    public KeyboardListener getKeyboardListener() {
        return listener;
    }

    public void setKeyboardListener(KeyboardListener listener) {
        this.listener = listener;
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardWatcher());
    }

    //自定义监听实现类
    private class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
        int screenHeight = 0;

        //获取屏幕的高度
        private int getScreenHeight() {
            // The height is read once and cached, and later calls reuse the first positive value.
            if (screenHeight > 0) {
                return screenHeight;
            } else {
                return screenHeight = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                        .getDefaultDisplay().getHeight();
            }


        }

        @Override
        public void onGlobalLayout() {
            //计算当前键盘的高度
            Rect rect = new Rect();
            ((Activity) getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int displayHeight = getScreenHeight();
            int keyboardHeight = displayHeight - rect.bottom;
            //判断状态
            boolean shown;

            // Example: with a 2000-pixel screen and the frame bottom at 1200, the gap is 800,
            // which is over 400, so the keyboard counts as shown with height 800. With the frame
            // bottom at 1950, the gap is 50, so it counts as hidden, and the listener still gets
            // 50.
            if (Math.abs(keyboardHeight) > displayHeight / 5) {
                //展示键盘
                shown = true;
                KeyboardLayout.this.keyboardHeight = keyboardHeight;
            } else {
                //隐藏键盘
                shown = false;
            }
            keyboardShown = shown;
            if (null != listener) {
                //回调
                listener.onKeyboardChanged(shown, keyboardHeight);
            }
        }
    }


}
