package xyz.jalmebex.creator;

/**
 * Told how far an encoding has got.
 */
public interface ProgressListener {

    /**
     * @param progress percentage of frames encoded so far, 0 to 100
     */
    void updateProgress(int progress);
}
