/*
 * Holds the shared state of a bitmap save and maps AsyncTask's UI-thread hooks onto a
 * ResultCallback: onStart before the work, progress as strings, then onSuccess or onError followed
 * by onComplete.
 */
package xyz.jalmebex.creator.save;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import xyz.jalmebex.creator.Source;
import xyz.jalmebex.creator.callback.ResultCallback;

public abstract class SaveTaskBase extends AsyncTask<Void, Integer, String> {
    protected final ResultCallback callback;
    protected final Source<Bitmap> target;
    protected final int size;
    protected final String path;

    protected SaveTaskBase(Source<Bitmap> target, int size, ResultCallback<String> callback, String path) {
        this.callback = callback;
        this.target = target;
        this.size = size;
        this.path = path;
    }

    /**
     * Wraps publishProgress so subclasses can report from the worker thread; delivery happens
     * later on the UI thread through onProgressUpdate.
     */
    protected void reportProgress(int progress) {
        this.publishProgress(new Integer[]{progress});
    }

    @Override
    protected void onPostExecute(String s) {
        if (s != null) {
            this.callback.onSuccess(s);
        } else {
            // A null result is reported as an error, and onComplete runs afterward in either case.
            this.callback.onError("结果为空!");
        }
        callback.onComplete();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // Progress is passed on as its decimal string, e.g. 42 becomes "42", and a null callback
        // is skipped here.
        if (values.length > 0 && values[0] != null && this.callback != null) {
            this.callback.onProgress(values[0].toString());
        }
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
    }
}
