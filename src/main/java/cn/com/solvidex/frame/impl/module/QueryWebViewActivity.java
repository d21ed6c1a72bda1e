/*
 * Shows a web page in a WebView, loading the address from the intent's "url" extra and showing the
 * "TITLE" extra as header text. onCreate drops the title bar, inflates the layout and looks up the
 * views in bindViews, then configures and loads the page in initWebView, which depends on those
 * views. Links open inside the same WebView, and a progress bar follows loading until it reaches
 * 100. The back key steps through the page history before falling back to default handling.
 */
package cn.com.solvidex.frame.impl.module;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.solvidex.frame.R;

import unnamed.CommonUtils;

public class QueryWebViewActivity extends Activity {

    public WebView webView;
    public Intent intent;
    public TextView titleView;
    public ProgressBar progressBar;
    public String url;
    public String title;

    /**
     * Static accessor used by the WebChromeClient callback to reach the progress bar.
     */
    public static ProgressBar getProgressBar(QueryWebViewActivity queryWebViewActivity) {
        return queryWebViewActivity.progressBar;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void bindViews() {

        titleView = (TextView) findViewById(R.id.text_view_title);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar_title);
        // 100 matches the 0 to 100 range that WebChromeClient reports to onProgressChanged.
        progressBar.setMax(100);

        webView = (WebView) findViewById(R.id.cus_webview);
        webView.getSettings().setJavaScriptEnabled(true);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must come before setContentView, because Android rejects window
        // features once content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_webview);
        this.setTitle("Default");
        bindViews();

        initWebView();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 改写返回键逻辑，网页能后退则后退，否则按默认处理
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void initWebView() {

        intent = getIntent();
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("TITLE");
        // Without a TITLE extra the header keeps the layout's own text.
        if (title != null) {
            titleView.setText(title);

        }

        Log.i("QueryWebViewActivity", CommonUtils.currentCodeLocation() + " mUrl " + url);

        webView.setWebViewClient(new WebViewClient() {
            // 所有链接都在当前 WebView 内打开
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                getProgressBar(QueryWebViewActivity.this).setProgress(newProgress);//设置进度值
                if (newProgress == 100) {
                    getProgressBar(QueryWebViewActivity.this).setVisibility(View.GONE);//加载完网页进度条消失
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        webView.loadUrl(url);

    }

}
