/*
 * Shows a web page whose title and address arrive as intent extras. initialize sets up the
 * toolbar, enables JavaScript and the app cache, and starts loading the page. It also shows a
 * non-cancelable progress dialog and installs a WebViewClient whose onPageFinished dismisses that
 * dialog and whose onReceivedError shows the error description as a toast.
 */
package com.VelsaRo.apps.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.VelsaRo.apps.R;

public class Web_view extends AppCompatActivity {

    private String WEBVIEW_NAME = null;
    private String URL = null;
    private Toolbar toolbarWebView;
    private WebView mWebview;
    private ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // The launching intent must supply extras, otherwise getExtras() is null and this line
        // throws; DashBoard's callWebView supplies both keys.
        WEBVIEW_NAME = getIntent().getExtras().getString("WEBVIEW_NAME");
        URL = getIntent().getExtras().getString("URL");
        initialize();
    }

    private void initialize() {
        progressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        // Being non-cancelable, the dialog stays visible until onPageFinished dismisses it.
        progressDialog.setCancelable(false);

        toolbarWebView = findViewById(R.id.toolbarWebView);
        toolbarWebView.setTitle(WEBVIEW_NAME);
        setSupportActionBar(toolbarWebView);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbarWebView.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mWebview = findViewById(R.id.mWebview);
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.setWebChromeClient(new WebChromeClient());
        mWebview.getSettings().setAppCacheEnabled(true);
        mWebview.setWebViewClient(new WebViewClient() {
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(Web_view.this, description, Toast.LENGTH_SHORT).show();

            }
        });

        // Loading is asynchronous, so page callbacks arrive later on the main thread and reach
        // whichever client is installed at that time.
        mWebview.loadUrl(URL);
        progressDialog.setMessage("Loading....");
        progressDialog.show();


        // This client replaces the one set above. It is the one that dismisses the dialog when the
        // page finishes and shows a toast when loading fails.
        mWebview.setWebViewClient(new WebViewClient() {
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(Web_view.this, description, Toast.LENGTH_SHORT).show();

            }

            public void onPageFinished(WebView view, String url) {
                progressDialog.dismiss();

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
