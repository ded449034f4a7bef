package com.quavolor.xjubenapp.tools;

import android.content.Context;
import android.net.Uri;

/**
 * File paths of picked media files (the audio pick of the video screens). The callers choose
 * getPath / getPathFromUri from Android 4.4 on, where pickers may return document Uris, and
 * getRealPath / getDataPath before it, where the media Uri's "_data" column holds the path.
 */
public class MediaFileUtils {

    private MediaFileUtils() {
    }

    public static String getPath(Context context, Uri uri) {
        return FilePathUtils.getPath(context, uri);
    }

    public static String getPathFromUri(Context context, Uri uri) {
        return getPath(context, uri);
    }

    public static String getRealPath(Uri uri, Context context) {
        return FilePathUtils.queryDataColumn(context, uri, null, null);
    }

    public static String getDataPath(Uri uri, Context context) {
        return getRealPath(uri, context);
    }
}
