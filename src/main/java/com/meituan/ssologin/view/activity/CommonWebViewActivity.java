/*
 * Opens a given URL in a WebView with JavaScript enabled and shows each page's title in the header
 * once the page finishes loading. The back button and system back first step through the WebView
 * history, and the screen closes only when there is no history left. The WebView is destroyed
 * together with the screen.
 */
package com.meituan.ssologin.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.vss.yxsupplier.R;

/**
 * A web page of the SSO service (forget password, notices, to-do checks, degraded login) in a
 * WebView.
 */
public class CommonWebViewActivity extends ThemedActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String KEY_URL = "key_url";
    public WebView webView;

    static {
        com.meituan.android.paladin.Paladin.record(-1461337001633911419L);
    }

    public static void start(Context context, String url) {
        // A null or empty URL opens nothing, so callers can pass optional links straight through.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra(KEY_URL, url);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sso_web);
        // Final so that the WebViewClient below can set the title on it.
        final TextView titleText = findViewById(R.id.mTitleText);
        webView = findViewById(R.id.mWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every finished load, so the title also updates when the person
                // follows a link inside the page.
                titleText.setText(view.getTitle());
            }
        });
        findViewById(R.id.mBackBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed, so the header button also steps back through the
                // web history first.
                onBackPressed();
            }
        });
        webView.loadUrl(getIntent().getStringExtra(KEY_URL));
    }

    @Override
    public void onBackPressed() {
        // webView is null only if back is pressed before onCreate has assigned it.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // Frees the WebView when the screen goes away; the WebView must not be used after this
            // call.
            webView.destroy();
        }
        super.onDestroy();
    }
}
