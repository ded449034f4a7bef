package xyz.jalmebex.creator.callback;

/**
 * Save tasks bind Param to String, so progress arrives as decimal text.
 */
public interface ResultCallback<Param> extends LifecycleCallback{
    /** 成功
     * @param result 参数
     */
    void onSuccess(Param result);

    /**失败
     * @param result 参数
     */
    void onError(Param result);

    /** 进度
     * @param result 参数
     */
    void onProgress(Param result);
}
