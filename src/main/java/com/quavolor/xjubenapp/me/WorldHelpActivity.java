/*
 * Shows a help page, BASE_URL plus worldHelp.html, inside a WebView that reuses the privacy
 * layout, with JavaScript on, caching off and zoom disabled. The hardware back key steps back
 * through the page history before it leaves the screen, and onDestroy tears the WebView down.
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

public class WorldHelpActivity extends BaseActivity {

    @BindView(R.id.iv_home_right)
    ImageView ivHomeRight;
    @BindView(R.id.tv_home_title_right)
    TextView tvHomeTitleRight;
    @BindView(R.id.rl_nav_title)
    RelativeLayout rlNavTitle;
    @BindView(R.id.tv_home_title)
    TextView tvHomeTitle;
    
    /**
     * Looked up by id rather than bound. onKeyDown reads it, and onDestroy sets it to null.
     */
    WebView webView;
    WebSettings webSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        ButterKnife.bind(this);
        webView = (WebView) findViewById(R.id.webView1);
        webSettings = webView.getSettings();
        webView.loadUrl(BaseConstants.BASE_URL + "worldHelp.html");
        WebSettings webSettings = webView.getSettings();

        //设置WebView支持JavaScript
        webSettings.setJavaScriptEnabled(true);

        // LOAD_NO_CACHE fetches the page from the network on every load, so changes on the server
        // show up immediately.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //不支持缩放
        webSettings.setSupportZoom(false);
        //禁用内置的缩放功能
        webSettings.setBuiltInZoomControls(false);
        webView.setWebViewClient(new WebViewClient() {
           @Override
           public boolean shouldOverrideUrlLoading(WebView view, String url) {
               //在当前的界面显示WebView
               view.loadUrl(url);
               return true;
           }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {//获取网页标题
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {//获取网页加载进度
                if (newProgress < 100) {
                    String progress = newProgress + "%";
                } else if (newProgress == 100) {
                    String progress = newProgress + "%";

                }
            }

        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {//开始加载网页时要做的工作
                System.out.println("开始加载了");
            }

            @Override
            public void onPageFinished(WebView view, String url) {//加载完成的时候要做的工作
            }
        });
    }

    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //改写物理按键——返回的逻辑
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // Back first walks the WebView's history. Only when there is no earlier page does the
            // default handler finish the activity.
            if(webView.canGoBack()){
                webView.goBack();//返回上一页面
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Loading empty content first stops the current page before teardown.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            // Nulling the field makes the guard above skip a repeat teardown.
            webView = null;
        }
        super.onDestroy();


    }
}
