/*
 * Checks that FilePathUtils.getFileUri hands out a content URI for a file in the app's external
 * downloads folder, under the app's own authority. Reading that URI through the content resolver
 * must give back the file's bytes.
 */
package com.quavolor.xjubenapp.tools;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.Uri;
import android.os.Environment;

import com.quavolor.xjubenapp.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class MyFileProviderTest extends AppTestBase {

    @Test
    public void aDownloadedFileIsSharedThroughAContentUri() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "xjuben_update.apk");
        // The file is written first, so the provider has real bytes to serve.
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write("apk bytes".getBytes());
        }

        Uri uri = FilePathUtils.getFileUri(app, apk.getPath());
        assertEquals("content", uri.getScheme());
        assertEquals("com.quavolor.xjubenapp", uri.getAuthority());
        // Reading through the resolver, not the path, shows that the URI resolves back to this
        // exact file.
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertEquals("apk bytes", new String(in.readAllBytes()));
        }
    }
}
