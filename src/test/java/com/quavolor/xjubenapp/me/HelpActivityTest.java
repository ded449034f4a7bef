/*
 * Opens the help screen and checks that its WebView points at help.html on the test server. It
 * then fetches that URL with a new OkHttpClient to confirm the page serves the help heading.
 */
package com.quavolor.xjubenapp.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class HelpActivityTest extends AppTestBase {

    @Test
    public void loadsThePageFromTheServer() throws Exception {
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();

        WebView webView = activity.findViewById(R.id.webView1);
        assertEquals(server.url() + "help.html", shadowOf(webView).getLastLoadedUrl());
        // A plain page that anyone reads, signed in or not.
        String html = new OkHttpClient().newCall(new Request.Builder().url(shadowOf(webView).getLastLoadedUrl()).build()).execute().body().string();
        // The page body is the failure message, so a mismatch shows what the server returned.
        assertTrue(html, html.contains("<h1>帮助</h1>"));
    }
}
