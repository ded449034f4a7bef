/*
 * Sets up the process-wide helpers once when the app starts, then tracks through lifecycle
 * callbacks which activity was most recently resumed. topActivity and running are written by those
 * callbacks and read by other code through the getters, and any resume sets running back to true.
 * getContext relies on onCreate having stored instance, so it cannot work before the Application
 * is created.
 */
package com.quavolor.xjubenapp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.quavolor.xjubenapp.common.CrashHandler;
import com.quavolor.xjubenapp.emoji.EmojiManager;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.WenziPrefs;

/**
 * The application: holds the app context for the static helpers, the top activity and the
 * running flag that TokenInterceptor clears after it opens the login screen.
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    /**
     * The last resumed activity, or null once that activity is destroyed and before another one
     * resumes.
     */
    private Activity topActivity;
    private boolean running = true;

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * Throws a NullPointerException if called before onCreate, since instance is still null then.
     */
    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public Activity getTopActivity() {
        return topActivity;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the helpers below are set up, so getInstance and getContext work from
        // here on.
        instance = this;
        UserPrefs.getInstance().setContext(this);
        WenziPrefs.getInstance().setContext(this);
        // From here on, any uncaught exception on any thread that has no handler of its own goes
        // to CrashHandler.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
        EmojiManager.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Any resume resets running to true, which undoes a false set earlier through
                // setRunning.
                topActivity = activity;
                running = true;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Clears the reference only when the destroyed activity is still the top one, so
                // destroying an older activity leaves a newer top in place, and a destroyed top
                // activity is not kept.
                if (topActivity == activity) {
                    topActivity = null;
                }
            }
        });
    }
}
