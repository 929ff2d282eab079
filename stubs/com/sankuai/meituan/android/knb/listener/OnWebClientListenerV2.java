// Stand-in for the KNB/Titans web container's OnWebClientListenerV2: the page events the
// container's WebViewClient hands to the embedding screen.
package com.sankuai.meituan.android.knb.listener;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

public interface OnWebClientListenerV2 {
    void onPageStarted(String url, Bitmap favicon);

    void onPageFinished(String url);

    void onReceivedError(int errorCode, String description, String failingUrl);

    void onReceivedSslError(SslErrorHandler handler, SslError error);

    /** True when the screen took the URL over, so the WebView must not load it. */
    boolean shouldOverrideUrlLoading(String url);

    void doUpdateVisitedHistory(WebView view, String url, boolean isReload);
}
