package xyz.jalmebex.creator.callback;

/**生命周期回调
 */
public interface LifecycleCallback {
    /**
     * 处理话前回调
     */
    void onStart();

    /**
     * 处理话后回调
     */
    void onComplete();
}
