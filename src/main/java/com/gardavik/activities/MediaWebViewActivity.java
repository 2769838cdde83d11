/*
 * Opens the FILE_PATH extra as a URL in a WebView with JavaScript enabled. The toolbar title is
 * the extra info, or the file name when that is null or empty. Errors from either WebViewClient
 * error callback end as a short toast showing the error description. Back finishes with
 * RESULT_CANCELED.
 */
package com.gardavik.activities;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.DownloadListener;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.core.widget.ContentLoadingProgressBar;

import com.gardavik.sitemanager.R;
import com.gardavik.util.LogUtils;
import com.gardavik.util.StringUtils;

public class MediaWebViewActivity extends BaseActivity {
    public static final String TAG = MediaWebViewActivity.class.getCanonicalName();

    private WebView webView;
    private ContentLoadingProgressBar loadingBar;
    private String fileName;
    private String filePath;
    private String fileExtra;

    /**
     * A download request only hides loadingBar and logs its parameters; nothing is saved or
     * opened.
     */
    private void onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimetype, final long contentLength) {
        loadingBar.hide();
        Log.i(TAG, "setDownloadListener: " + url + " : " + userAgent + " : " + contentDisposition + " : " + mimetype + " : " + contentLength);
    }

    @Override
    public void initViews() {
        loadingBar = findViewById(R.id.pb_loadingContentHorizontal);
        webView = findViewById(R.id.wv_webview);
    }

    @Override
    public void setListeners() {

    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntent().getStringExtra("FILE_FROM");
        fileName = getIntent().getStringExtra("FILE_NAME");
        filePath = getIntent().getStringExtra("FILE_PATH");
        fileExtra = getIntent().getStringExtra("EXTRA_FILE_INFO");
        setContentView(R.layout.activity_media_webview);
    }

    @Override
    public void loadData() {
        LogUtils.logWithTag("fileName = " + fileName + "\n" +
                "filePath = " + filePath + "\n" +
                "fileExtra = " + fileExtra);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                Toast.makeText(MediaWebViewActivity.this, description, Toast.LENGTH_SHORT).show();
            }

            // WebResourceError.getErrorCode and getDescription need API 23, which is why this
            // overload is marked for M.
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView webView, WebResourceRequest req, WebResourceError rerr) {
                onReceivedError(webView, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
            }
        });
        // filePath is loaded exactly as given, with no scheme check.
        webView.loadUrl(filePath);
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url,
                                        String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                // The call is qualified with MediaWebViewActivity.this because the unqualified
                // name would resolve to this anonymous method and call itself.
                MediaWebViewActivity.this.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
            }
        });
    }

    @Override
    public void setupToolbar() {
        setToolbarWithTitle(StringUtils.isNullOrEmpty(fileExtra) ? fileName : fileExtra, true);
    }
}
