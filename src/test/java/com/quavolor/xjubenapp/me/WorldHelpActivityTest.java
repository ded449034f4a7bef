package com.quavolor.xjubenapp.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WorldHelpActivityTest extends AppTestBase {

    @Test
    public void loadsThePageFromTheServer() {
        WorldHelpActivity activity = Robolectric.buildActivity(WorldHelpActivity.class).setup().get();

        WebView webView = activity.findViewById(R.id.webView1);
        assertEquals(server.url() + "worldHelp.html", shadowOf(webView).getLastLoadedUrl());
    }
}
