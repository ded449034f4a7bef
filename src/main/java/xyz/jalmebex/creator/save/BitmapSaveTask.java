/*
 * Saves a bitmap source to a file in a background AsyncTask. The static entry points build a task
 * and start it. doInBackground passes the source, size, file and quality to FileEncoder, with this
 * task as the progress listener. Progress then flows back through SaveTaskBase to the callback.
 */
package xyz.jalmebex.creator.save;

import android.graphics.Bitmap;

import java.io.File;

import xyz.jalmebex.creator.ProgressListener;
import xyz.jalmebex.creator.Source;
import xyz.jalmebex.creator.callback.ResultCallback;
import xyz.jalmebex.creator.encoder.FileEncoder;

public class BitmapSaveTask extends SaveTaskBase implements ProgressListener {
    private final int quality;

    private BitmapSaveTask(Source<Bitmap> target, int size, ResultCallback<String> callback, String path, int quality) {
        super(target, size, callback, path);
        this.quality = quality;
    }

    public static void execute2(Source<Bitmap> target, int size, ResultCallback callback, String path) {
        executeWithQuality(target, size, callback, path, 0);
    }

    /**
     * Exceptions thrown while building or starting the task go to onError with the exception
     * message instead of propagating.
     */
    public static void executeWithQuality(Source<Bitmap> target, int size, ResultCallback callback, String path, int quality) {
        try {
            new BitmapSaveTask(target, size, callback, path, quality).execute();
        } catch (Exception ex) {
            ex.printStackTrace();
            callback.onError(ex.getMessage());
        }
    }

    @Override
    public void updateProgress(int progress) {
        this.reportProgress(progress);
    }

    @Override
    protected String doInBackground(Void... params) {
        // Encoding runs synchronously on the worker thread, and returning an empty, non-null
        // string sends onPostExecute down the onSuccess path.
        new FileEncoder(this.target, this.size, new File(this.path), this.quality, this).encode();
        return "";
    }
}
