package com.meituan.android.paybase.webview;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * The pay base's web page: loads the "url" argument in a WebView that keeps links inside it; back
 * goes back in the page history first and closes the screen at its start.
 */
public class PayBaseWebViewWithTitansFragment extends Fragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-6412693520012467380L);
    }

    public WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        // Scripts run in the loaded page.
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps clicked links in this WebView instead of passing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        Bundle args = getArguments();
        // Read untyped and turned to text, so a url of any type loads. With no arguments or no
        // url, the page stays blank.
        Object url = args == null ? null : args.get("url");
        if (url != null) {
            webView.loadUrl(url.toString());
        }
        return webView;
    }

    public void onBackPressed() {
        // Back walks the page history first and finishes the activity only at its start.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // Nulled after destroy, so a later back press skips the history and finishes the
            // activity.
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
