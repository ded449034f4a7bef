package com.quavolor.xjubenapp.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AgreementActivityTest extends AppTestBase {

    @Test
    public void loadsThePageFromTheServer() {
        AgreementActivity activity = Robolectric.buildActivity(AgreementActivity.class).setup().get();

        WebView webView = activity.findViewById(R.id.webView1);
        assertEquals(server.url() + "agreement.html", shadowOf(webView).getLastLoadedUrl());
    }
}
