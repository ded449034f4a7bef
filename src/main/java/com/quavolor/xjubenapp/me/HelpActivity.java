/*
 * Shows the help page, BaseConstants.BASE_URL followed by help.html, in a WebView with JavaScript
 * enabled, caching off and zoom disabled. The back key first steps back through the WebView's
 * history and closes the screen only when there is none left. onDestroy blanks, detaches and
 * destroys the WebView before the activity's own teardown.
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

public class HelpActivity extends BaseActivity {

     @BindView(R.id.iv_home_right)
    ImageView ivHomeRight;

    @BindView(R.id.tv_home_title)
    TextView tvHomeTitle;
    @BindView(R.id.tv_home_title_right)
    TextView tvHomeTitleRight;

    @BindView(R.id.rl_nav_title)
    RelativeLayout rlNavTitle;

    /**
     * Looked up with findViewById rather than bound, and set to null in onDestroy.
     */
    WebView webView;

    WebSettings webSettings;

    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ButterKnife.bind(this);
        webView = findViewById(R.id.webView1);
        webSettings = webView.getSettings();
        webView.loadUrl(BaseConstants.BASE_URL + "help.html");

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE fetches from the network each time, so changes to the help page show on
        // the next open.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webView.setWebViewClient(new WebViewClient() {
            // 处理网页跳转
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress < 100) {
                    String progress = newProgress + "%";
                } else if (newProgress == 100) {
                    String progress = newProgress + "%";
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // html加载完成之前，要回调的方法
                System.out.println("开始加载了");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
    }

    @Override
    protected void onDestroy() {

        // Runs before super.onDestroy so the WebView is torn down while the activity is still
        // valid. The cast assumes the view is still attached to a ViewGroup parent.
        if (webView != null) {
            /* 在webView窗口关闭以前，用loadDataWithBaseURL()方法加载一个空白页 */
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            //清除webView历史记录
            webView.clearHistory();
            //关闭父控件与webView之间的关系
            ((ViewGroup) webView.getParent()).removeView(webView);
            //销毁webView
            webView.destroy();
            webView = null;
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key only while the page has history. For example, after following one
        // link, the first press returns to help.html and the second closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
