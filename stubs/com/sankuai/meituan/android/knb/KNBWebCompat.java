// Stand-in for the KNB/Titans web container (KNBWebCompat), a plain container over Android's
// WebView: a title bar with a back button above the WebView; the page events go to the screen's
// OnWebClientListenerV2; the page calls bridge methods through the "KNBBridge" JavaScript object
// (invoke runs the registered BaseJsHandler, publish sends a local broadcast with the data);
// answers go back to the page's callbacks. The lifecycle calls are handed on to the WebView.
package com.sankuai.meituan.android.knb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.JsHandlerFactory;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.dianping.titans.ui.ComplexButton;
import com.sankuai.meituan.android.knb.listener.OnWebClientListenerV2;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class KNBWebCompat {
    /** The container's title-bar handle. */
    public class WebHandler {
        public void setBackPerformClickListener(ComplexButton.PerformClickListener listener) {
            if (backButton != null) {
                backButton.setPerformClickListener(listener);
            }
        }
    }

    private Context context;
    private WebView webView;
    private ComplexButton backButton;
    private OnWebClientListenerV2 listener;
    private final WebHandler webHandler = new WebHandler();
    private final List<String> pageAnswers = new ArrayList<>();

    public void onCreate(Context context, Bundle arguments) {
        this.context = context;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        backButton = new ComplexButton(context);
        backButton.setText("<");
        root.addView(backButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        webView = new WebView(context);
        webView.setWebViewClient(new Client());
        webView.addJavascriptInterface(new Bridge(), "KNBBridge");
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public WebView getWebView() {
        return webView;
    }

    public WebHandler getWebHandler() {
        return webHandler;
    }

    public void setOnWebViewClientListener(OnWebClientListenerV2 listener) {
        this.listener = listener;
    }

    public void loadUrl(String url) {
        if (webView == null || url == null) {
            return;
        }
        KNBWebManager.ISetCookie setter = KNBWebManager.getiSetCookie();
        if (setter != null) {
            setter.setCookie();
        }
        webView.loadUrl(url);
    }

    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onStart() {
    }

    public void onResume() {
        if (webView != null) {
            webView.onResume();
        }
    }

    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
    }

    public void onStop() {
    }

    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
    }

    /** The answers sent back to the page, as "callbackId:json", oldest first. */
    public List<String> getPageAnswers() {
        synchronized (pageAnswers) {
            return new ArrayList<>(pageAnswers);
        }
    }

    final class Client extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (listener != null) {
                listener.onPageStarted(url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (listener != null) {
                listener.onPageFinished(url);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return listener != null && listener.shouldOverrideUrlLoading(url);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (listener != null) {
                listener.onReceivedError(errorCode, description, failingUrl);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (listener != null) {
                listener.onReceivedSslError(handler, error);
            } else {
                handler.cancel();
            }
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            if (listener != null) {
                listener.doUpdateVisitedHistory(view, url, isReload);
            }
        }
    }

    /** The page's side of the bridge ("KNBBridge" in JavaScript). */
    public final class Bridge implements BaseJsHandler.JsHost {
        @JavascriptInterface
        public void invoke(String method, String args, String callbackId) {
            BaseJsHandler handler = JsHandlerFactory.createJsHandler(method);
            if (handler == null) {
                JSONObject answer = new JSONObject();
                try {
                    answer.put("status", "fail");
                    answer.put("errMsg", "no such method: " + method);
                } catch (Exception ignored) {
                }
                sendToPage(callbackId, answer);
                return;
            }
            JsBean bean = new JsBean();
            bean.method = method;
            bean.callbackId = callbackId;
            bean.args = args;
            try {
                bean.argsJson = args == null || args.isEmpty() ? new JSONObject() : new JSONObject(args);
            } catch (Exception e) {
                bean.argsJson = new JSONObject();
            }
            handler.setJsBean(bean);
            handler.setJsHost(this);
            handler.setAnswerReceiver(this::sendToPage);
            handler.exec();
        }

        @JavascriptInterface
        public void publish(String action, String data) {
            if (context == null || action == null) {
                return;
            }
            Intent intent = new Intent(action);
            intent.putExtra("data", data);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }

        @Override
        public Activity getActivity() {
            return context instanceof Activity ? (Activity) context : null;
        }

        public void sendToPage(String callbackId, JSONObject answer) {
            synchronized (pageAnswers) {
                pageAnswers.add(callbackId + ":" + answer);
            }
            if (webView != null) {
                webView.evaluateJavascript("window.KNB && KNB._callback && KNB._callback(" + JSONObject.quote(callbackId) + "," + answer + ")", null);
            }
        }
    }

    /** The bridge object the page sees as "KNBBridge". */
    public Bridge getBridge() {
        return new Bridge();
    }
}
