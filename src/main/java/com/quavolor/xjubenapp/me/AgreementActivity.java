/*
 * A screen with the shared title bar that sets its title and loads the agreement page from the
 * backend host into webView1. back finishes the activity, and no other state is kept.
 */
package com.quavolor.xjubenapp.me;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;

/**
 * Shows the user agreement page in a WebView; opened from the settings screen.
 */
public class AgreementActivity extends BaseActivity {
    ImageView ivLeft;
    LinearLayout llBack;
    TextView tvHomeTitle;
    TextView tvHomeTitleRight;
    LinearLayout llTitleTextRight;
    ImageView ivHomeRight;
    LinearLayout llTitleRight;
    RelativeLayout rlNavTitle;
    WebView webView1;

    public void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        // Must come after setContentView, since the views are looked up in the layout it inflated;
        // tvHomeTitle and webView1 are used right after.
        ButterKnife.bind(this);
        tvHomeTitle.setText("用户协议");
        // Lets scripts run on the agreement page and on any page reached from it.
        webView1.getSettings().setJavaScriptEnabled(true);
        // Links open inside this WebView instead of a browser.
        webView1.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                // Returning true tells WebView the load was handled here, so it does not also pass
                // the URL on.
                return true;
            }
        });
        // Loaded once in onCreate; the page name goes straight after BASE_URL, whose trailing
        // slash separates the two.
        webView1.loadUrl(BaseConstants.BASE_URL + "agreement.html");
    }

}
