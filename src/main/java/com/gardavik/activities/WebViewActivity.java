/*
 * Shows a page in a WebView. onCreate reads the FILE_NAME and FILE_PATH extras before
 * setContentView, so the toolbar hook can use the name as the title and loadData can load the path
 * as a URL with JavaScript enabled. Load errors from both the older and the newer WebViewClient
 * callback end in a short toast of the description. A download started by the page only hides the
 * progress bar and logs the request details.
 */
package com.gardavik.activities;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.core.widget.ContentLoadingProgressBar;

import com.gardavik.sitemanager.R;

public class WebViewActivity extends BaseActivity {

    public static final String CLASS_NAME = WebViewActivity.class.getCanonicalName();
    private ContentLoadingProgressBar progressBar;
    private WebView webView;
    private String fileName;
    private String filePath;

    @Override
    public void initViews() {
        progressBar = findViewById(R.id.pb_loadingContentHorizontal);
        webView = findViewById(R.id.wv_webview);
    }

    @Override
    public void setListeners() { }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setContentView because that call runs setupToolbar and loadData, which use
        // both fields.
        fileName = getIntent().getStringExtra("FILE_NAME");
        filePath = getIntent().getStringExtra("FILE_PATH");
        setContentView(R.layout.activity_media_webview);
    }

    @Override
    public void loadData() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(WebViewActivity.this, description, Toast.LENGTH_SHORT).show();
            }

            // This overload and the WebResourceError getters it uses exist only from API 23.
            @TargetApi(android.os.Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError error) {
                // Redirect to deprecated method, so you can use it in all SDK versions
                onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), req.getUrl().toString());
            }
        });
        // The client is set before loadUrl so errors from this first load reach it.
        webView.loadUrl(filePath);
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength));
    }

    private void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Only hides the progress bar and logs the download details; the file itself is not
        // fetched here.
        progressBar.hide();
        Log.i(CLASS_NAME, "setDownloadListener: " + url + " : " + userAgent + " : " + contentDisposition + " : " + mimetype + " : " + contentLength);
    }

    @Override
    public void setupToolbar() {
        // hasName false keeps the site-name subtitle off, so the subtitle is empty and no search
        // icon is shown.
        setToolbarWithTitle(fileName, false);
    }
}
