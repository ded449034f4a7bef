/*
 * Displays a privacy page, loaded from the server's base URL, in a WebView under a title bar whose
 * tap closes the screen. onCreate binds the title views, looks up the WebView, starts the load and
 * sets up its settings and clients. onKeyDown makes the back key walk the page history first, and
 * onDestroy tears the WebView down before the activity goes away.
 */
package com.quavolor.xjubenapp.me;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;

public class PrivacyActivity extends BaseActivity {
    @BindView(R.id.rl_nav_title)
    RelativeLayout rlNavTitle;
    @BindView(R.id.tv_home_title)
    TextView tvHomeTitle;
    @BindView(R.id.tv_home_title_right)
    TextView tvHomeTitleRight;
    @BindView(R.id.iv_home_right)
    ImageView ivHomeRight;
    WebView webView;
    WebSettings webSettings;

    /**
     * The binding class attaches this to the rl_nav_title view through a debouncing click
     * listener.
     */
    @OnClick
    public void back(){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        ButterKnife.bind(this);
        // webView is looked up here rather than bound, so the binding's unbind() never clears it
        // and onDestroy handles it instead.
        webView = findViewById(R.id.webView1);
        webSettings = webView.getSettings();

        // The page address is the server base URL with privacy.html appended.
        webView.loadUrl(BaseConstants.BASE_URL + "privacy.html");
        WebSettings webSettings = webView.getSettings();
        //支持js
        webSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE fetches the page from the network each time instead of using a cached
        // copy.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(false); // 不支持缩放
        // 设置webView不支持双指放大缩小多点触摸
        webSettings.setBuiltInZoomControls(false);
        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress < 100) {
                    String progress = newProgress + "%";
                } else if (newProgress == 100) {
                    String progress = newProgress + "%";
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
            }
        });
        // A client set here takes the place of any client set earlier; its onPageStarted prints a
        // line to standard output as each page begins to load.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                System.out.println("开始加载了");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });


    }

    @Override
    protected void onDestroy() {
        // The order matters: the page is blanked and its history cleared, the view is removed from
        // its parent, and only then is destroy() called. Clearing the field drops the activity's
        // reference to the destroyed view.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "",
                    "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first steps through the page history; only when there is no earlier page is the
            // key passed on to the default handling.
            if (webView.canGoBack()) {
                webView.goBack();//返回上个页面
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);//退出H5界面
    }
}
