/*
 * Shows the web page given by the URL extra, titled according to the TYPE extra, and also posts
 * the same URL and type to the server. onCreate reads both extras before calling initToast,
 * because the WebView, header and request set up there all use them. The back key steps back
 * through the WebView history and only leaves the activity when there is no history left.
 */
package cn.com.solvidex.frame.impl.module.healthRecord.device;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.module.base.BaseActivity;

import unnamed.PageLoader;
import unnamed.PageRequestConfig;

public class DevRegulationAndPlanActivity extends BaseActivity {
    public String url;
    public String type;
    public WebView webView;

    public final void initToast(){
        webView=(WebView)findViewById(R.id.htmlWebView);
        WebSettings webSettings=webView.getSettings();
        // JavaScript is on and caching is off, so each load fetches the page fresh.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links are loaded into this same WebView.
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        View headerView=findViewById(R.id.titleHeader);
        ViewGroup vg=(LinearLayout)headerView.findViewById(R.id.systemBack);
        vg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView textView=(TextView)headerView.findViewById(R.id.systemTitle);
        // TYPE values 1, 2 and 3 pick the emergency plan, maintenance rules and room regulations
        // titles. Any other value leaves the layout's own title text in place.
        if("1".equals(type)){
            textView.setText("应急预案");
        }else if("2".equals(type)){
            textView.setText("维护规程");
        }else if("3".equals(type)){
            textView.setText("机房制度");
        }

        PageLoader pageLoader=new PageLoader(this);
        PageRequestConfig pageConfig=new PageRequestConfig();
        pageConfig.setRefreshState(false, true);
        pageLoader.addFormParam("METHOD", "70");
        pageLoader.addFormParam("ACTION", "2005");
        pageLoader.addFormParam("CODE", type);
        pageLoader.addFormParam("DATA", url);
        pageLoader.loadWithConfig(pageConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object originalData, int totalNum) {

            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String result) {

            }
        });

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dev_regulation_and_plan);
        url=getIntent().getStringExtra("URL");
        type=getIntent().getStringExtra("TYPE");
        initToast();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // webView is set in initToast during onCreate, so it exists here. When there is no history
        // to go back to, the key falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
