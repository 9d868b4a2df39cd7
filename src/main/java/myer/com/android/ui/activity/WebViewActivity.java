/*
 * Shows a link in an in-app WebView after putting its http or https scheme back. onCreate finishes
 * at once when the intent carries no data, and it hands PDFs to another app before any layout is
 * set, so webView and progressBar stay null in those cases. Links tapped inside the page go
 * through the same restore-and-check path and stay in the WebView only when they are http links
 * that are not PDFs. Back walks the WebView history before leaving, and Up in the toolbar always
 * closes the activity.
 */
package myer.com.android.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import java.util.Locale;

import myer.com.android.MyerOneApplication;
import myer.com.android.R;
import myer.com.android.utils.MyerOneUtils;

/**
 * Opens links whose http/https scheme was swapped by MyerOneUtils.replaceHttpScheme. Pages are
 * shown here; PDFs, which a WebView cannot render, go to a viewer app.
 */
public class WebViewActivity extends BaseActivity {

    /**
     * Null when onCreate returned early, which is why onBackPressed checks it before use.
     */
    private WebView webView;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Uri data = getIntent().getData();
        if (data == null) {
            finish();
            return;
        }
        String url = MyerOneUtils.restoreHttpScheme(this, data.toString());
        if (isPdf(url)) {
            openExternally(url);
            finish();
            return;
        }

        setContentView(R.layout.activity_web_view);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The title stays blank until onPageFinished supplies the page's own title.
            getSupportActionBar().setTitle("");
        }

        progressBar = findViewById(R.id.web_view_progress);
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links inside the page may carry the swapped scheme too, so they are restored
                // before the decision below.
                url = MyerOneUtils.restoreHttpScheme(WebViewActivity.this, url);
                if (url.startsWith("http") && !isPdf(url)) {
                    view.loadUrl(url);
                } else {
                    // PDFs, mailto:, tel: and the like.
                    openExternally(url);
                }
                // Always returning true tells the WebView this method handled the load, including
                // links sent to another app.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                // The toolbar title follows the loaded page only when the page has a title.
                if (getSupportActionBar() != null && view.getTitle() != null) {
                    getSupportActionBar().setTitle(view.getTitle());
                }
            }
        });
        webView.loadUrl(url);
    }

    @Override
    protected void injectDependencies() {
        MyerOneApplication.getComponent(this).inject(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private static boolean isPdf(String url) {
        String path = Uri.parse(url).getPath();
        return path != null && path.toLowerCase(Locale.ROOT).endsWith(".pdf");
    }

    /**
     * A PDF goes to an app that views PDFs, else to any app that opens the link.
     */
    private void openExternally(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (isPdf(url)) {
            intent.setDataAndType(uri, "application/pdf");
        } else {
            intent.setData(uri);
        }
        // When no app claims the PDF type, the retry drops the type so that any app that views the
        // link itself can be found; if none can, the catch below swallows the failure.
        if (intent.resolveActivity(getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_VIEW, uri);
        }
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Nothing on the device opens this link.
        }
    }
}
