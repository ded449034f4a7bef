// Stand-in for StatusBarUtil (com.jaeger.library): sets the status bar colour, translucency and icon mode on an activity's window.
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {
    /** Alpha of the black laid over a colour or an image behind the status bar. */
    public static final int DEFAULT_STATUS_BAR_ALPHA = 112;

    /** Status bar in the given colour, slightly darkened. */
    public static void setColor(Activity activity, int color) {
        paint(activity, darken(color, DEFAULT_STATUS_BAR_ALPHA));
    }

    /** Status bar in exactly the given colour. */
    public static void setColorNoTranslucent(Activity activity, int color) {
        paint(activity, darken(color, 0));
    }

    /** Content drawn behind a fully transparent status bar. */
    public static void setTransparent(Activity activity) {
        layoutBehind(activity, Color.TRANSPARENT);
    }

    /**
     * Content (an image header) drawn behind a half-transparent status bar. The callers pass no
     * view to move below the bar.
     */
    public static void setTranslucentForImageView(Activity activity, View needOffsetView) {
        layoutBehind(activity, Color.argb(DEFAULT_STATUS_BAR_ALPHA, 0, 0, 0));
    }

    /** Dark status bar icons, for light backgrounds. */
    public static void setLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    private static void paint(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    private static void layoutBehind(Activity activity, int barColor) {
        paint(activity, barColor);
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    private static int darken(int color, int alpha) {
        float a = 1 - alpha / 255f;
        int red = (int) (Color.red(color) * a + 0.5);
        int green = (int) (Color.green(color) * a + 0.5);
        int blue = (int) (Color.blue(color) * a + 0.5);
        return Color.rgb(red, green, blue);
    }
}
