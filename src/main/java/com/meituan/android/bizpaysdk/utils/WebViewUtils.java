/*
 * Helpers for the pay SDK's WebView that add JavaScript interfaces, evaluate scripts, edit URL
 * query strings and match page hosts against a domain list. evalJs and evalJsFromParam first test
 * the WebView's current URL with checkUrlInWhiteList, which joins the caller's list with
 * getWhiteList and matches hosts through hostMatches. They then hand the script to
 * evaluateJsSafely, which posts it through PayPageManager.postDelayed with 1500. injectJavaObject
 * uses createPayJavaObject and addJsInterface to expose a PayAsyncJavaObject and any interface the
 * config delegate supplies. loadErrorScriptAsync fills the shared errorScript field off the
 * calling thread, and most failures are caught and logged through MTBizPayLogger rather than
 * thrown.
 */
package com.meituan.android.bizpaysdk.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.meituan.android.bizpaysdk.delegate.MTBizPayConfigDelegate;
import com.meituan.android.bizpaysdk.manager.inner.MTBizPayManagerInnerProxy;
import com.meituan.android.bizpaysdk.model.MTBizPayInfo;
import com.meituan.android.bizpaysdk.model.MTBizPaySDKAddJavaScriptInterfaceParam;
import com.meituan.android.bizpaysdk.model.MTBizPaySDKEvalJavaScriptParam;
import com.meituan.android.bizpaysdk.mtbizpaylogger.MTBizPayLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class WebViewUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts null and is set only by loadErrorScript. Readers going through getErrorScript get
     * null until that load finishes, and afterwards whatever AssetFileUtils.read returned.
     */
    public static String errorScript;

    static {
        com.meituan.android.paladin.Paladin.record(-7699888010779964767L);
    }

    /**
     * Adds javaObject to the WebView under jsObjectName. A null WebView stops the method early. A
     * null object or empty name is only logged, and the add is still attempted. Any throwable,
     * including one from that add, is logged to cat and swallowed.
     */
    public static void addJsInterface(WebView webView, Object javaObject, String jsObjectName, ArrayList<String> whiteList) {
        Object[] objArr = {webView, javaObject, jsObjectName, whiteList};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2242384)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2242384);
            return;
        }
        try {
            if (webView == null) {
                MTBizPayLogger.logToLogan("addJavaScriptInterface:{0}", "webview is null ");
                return;
            }
            if (javaObject == null) {
                MTBizPayLogger.logToLogan("addJavaScriptInterface:{0}", "javaObject is null");
            }
            if (TextUtils.isEmpty(jsObjectName)) {
                MTBizPayLogger.logToLogan("addJavaScriptInterface:{0}", "jsObjectName is null");
            }
            if (!webView.getSettings().getJavaScriptEnabled()) {
                MTBizPayLogger.logToLogan("addJavaScriptInterface:{0}", "open javascript enabled");
                // Page script can only reach an interface while JavaScript is enabled, so
                // JavaScript is switched on before the interface is added.
                webView.getSettings().setJavaScriptEnabled(true);
            }
            webView.addJavascriptInterface(javaObject, jsObjectName);
        } catch (Throwable th) {
            MTBizPayLogger.logToCat("addJavaScriptInterface ex:{0}", th);
        }
    }

    /**
     * Runs jsString only when the page the WebView currently shows passes checkUrlInWhiteList,
     * using whiteList joined to the built-in list. A null WebView, an empty script or a
     * non-matching page URL is logged, and nothing runs.
     */
    public static void evalJs(WebView webView, String jsString, ArrayList<String> whiteList) {
        Object[] objArr = {webView, jsString, whiteList};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 530299)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 530299);
            return;
        }
        try {
            if (webView == null || TextUtils.isEmpty(jsString)) {
                String str = "evalJavaScript:{0}, {1}";
                Object[] objArr2 = new Object[2];
                objArr2[0] = webView == null ? "webview is null " : "webview is ok";
                objArr2[1] = jsString;
                MTBizPayLogger.logToLogan(str, objArr2);
                return;
            }
            // The check uses the WebView's URL at call time. The script itself runs only after the
            // delay inside evaluateJsSafely.
            String webUri = webView.getUrl();
            if (!checkUrlInWhiteList(webUri, whiteList)) {
                MTBizPayLogger.logToLogan("evalJavaScript:{0}, {1},{2}", webUri, "not in white List", whiteList == null ? "null" : whiteList.toString());
                return;
            }
            // The "javascript:" prefix added here lets evaluateJsSafely fall back to loadUrl with
            // a well-formed javascript: URL. evaluateJavascript receives the script with the
            // prefix stripped.
            evaluateJsSafely(webView, String.format("javascript:%s", jsString));
        } catch (Throwable th) {
            MTBizPayLogger.logToCat("evalJavaScript ex:{0}", th);
        }
    }

    /**
     * Runs the script later, not at once: the work is posted to PayPageManager with a delay of
     * 1500, so this method returns before the script executes. A null WebView returns immediately.
     * A null script makes the runnable throw when it runs, not here.
     */
    public static void evaluateJsSafely(final WebView webView, final String script) {
        Object[] objArr = {webView, script};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15895735)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15895735);
            return;
        }
        if (webView == null) {
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                String str = script;
                // 11 is the length of "javascript:", so for example "javascript:alert(1)" becomes
                // "alert(1)" for evaluateJavascript.
                if (script.startsWith("javascript:")) {
                    str = script.substring(11);
                }
                try {
                    webView.evaluateJavascript(str, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            // The value evaluateJavascript reports is the script's result as a
                            // JSON string, and it is only logged.
                            MTBizPayLogger.logToLogan("evalJavaScript:{0}, {1}", "onReceiveValue", value);
                        }
                    });
                } catch (Throwable th) {
                    // Fall back to loading the script as a javascript: URL
                    try {
                        // The unstripped script is passed so that a prefixed string forms a
                        // javascript: URL. A throw from this call is also swallowed.
                        webView.loadUrl(script);
                    } catch (Throwable th2) {
                    }
                }
            }
        };
        PayPageManager.getInstance().postDelayed(runnable, 1500);
    }

    /**
     * Unpacks a parameter object into addJsInterface. A null parameter is logged and nothing is
     * added.
     */
    public static void addJsInterfaceFromParam(WebView webView, MTBizPaySDKAddJavaScriptInterfaceParam object) {
        Object[] objArr = {webView, object};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12994808)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12994808);
            return;
        }
        try {
            if (object == null) {
                MTBizPayLogger.logToCat("addJavaScriptInterface ex:{0}", "json object is null");
                return;
            }
            addJsInterface(webView, object.getJavaObject(), object.getJsObjectName(), object.getWhiteList());
        } catch (Throwable th) {
            MTBizPayLogger.logToCat("addJavaScriptInterface ex:{0}", th);
        }
    }

    public static String appendQueryParameter(String url, String key, String value) {
        Object[] objArr = {url, key, value};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15813128)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15813128);
        }
        try {
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                MTBizPayLogger.logToLogan("appendQueryParameter,{0},{1},{2},{3}", "无效参数", url, key, value);
                return null;
            }
            Uri uri = Uri.parse(url);
            String oldValue = uri.getQueryParameter(key);
            if (!TextUtils.isEmpty(oldValue) && oldValue.contentEquals(value)) {
                return url;
            }
            // A key present with an empty value is not removed, so the new pair is added alongside
            // it. If removal yields an empty string, the original uri is kept.
            if (!TextUtils.isEmpty(oldValue)) {
                String tempUrl = removeQueryParameter(url, key);
                if (!TextUtils.isEmpty(tempUrl)) {
                    uri = Uri.parse(tempUrl);
                }
            }
            Uri.Builder builder = uri.buildUpon();
            builder.appendQueryParameter(key, value);
            return builder.toString();
        } catch (Throwable th) {
            MTBizPayLogger.logToLogan("appendQueryParameter,ex:{0}", th);
            return null;
        }
    }

    /**
     * Returns true when url's host matches an entry of getWhiteList joined with whiteList, and
     * true without looking at url only when that combined list is empty. An empty url gives false.
     * A malformed url makes new URL throw, and the catch returns false.
     */
    public static boolean checkUrlInWhiteList(String url, ArrayList<String> whiteList) {
        Object[] objArr = {url, whiteList};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15794104)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15794104)).booleanValue();
        }
        try {
            // getWhiteList builds a new list on each call, so adding the caller's entries here
            // does not change later lookups.
            ArrayList<String> tempWhiteList = getWhiteList();
            if (!(whiteList == null || whiteList.isEmpty())) {
                tempWhiteList.addAll(whiteList);
            }
            if (tempWhiteList == null || tempWhiteList.isEmpty()) {
                return true;
            }
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            URL webUri = new URL(url);
            Iterator<String> it = tempWhiteList.iterator();
            while (it.hasNext()) {
                // "*" is stripped; an entry then matches the host itself or any of its subdomains
                String whiteItem = it.next().replace("*", "");
                // For example, "*.shopfront.example" becomes ".shopfront.example", which matches
                // "pay.shopfront.example" but not the bare "shopfront.example". An entry of just
                // "*" becomes empty and matches every host.
                if (hostMatches(webUri.getHost(), whiteItem)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            MTBizPayLogger.logToLogan("checkUrlInWhiteList:{0}, {1}, ex:{2}", url, whiteList == null ? "null" : whiteList.toString(), e);
            return false;
        }
    }

    /**
     * Suffix match of one host against one domain; a null on either side gives false. A domain
     * that is empty or starts with "." is a plain endsWith test. Otherwise the host must equal the
     * domain or end with "." plus the domain. So "corp.example" and "a.corp.example" match
     * "corp.example", but "xcorp.example" does not.
     */
    private static boolean hostMatches(String host, String domain) {
        if (host == null || domain == null) {
            return false;
        }
        if (domain.isEmpty() || domain.startsWith(".")) {
            return host.endsWith(domain);
        }
        return host.equals(domain) || host.endsWith("." + domain);
    }

    /**
     * Returns true only when the WebView's current URL passes isMainFrameUrlValid and carries the
     * query parameter offline=1. Any other value, a missing parameter, a null WebView or a throw
     * gives false.
     */
    public static boolean canUseOffline(WebView webView) {
        Object[] objArr = {webView};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7060938)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7060938)).booleanValue();
        }
        if (webView != null) {
            try {
                if (!isMainFrameUrlValid(webView)) {
                    return false;
                }
                String offline = Uri.parse(webView.getUrl()).getQueryParameter("offline");
                if (!TextUtils.isEmpty(offline)) {
                    if ("1".contentEquals(offline)) {
                        return true;
                    }
                }
            } catch (Throwable th) {
                MTBizPayLogger.logToLogan("checkCanUseOffline,ex:{0}", th);
            }
        }
        return false;
    }

    /**
     * Returns true when the WebView reports a non-empty current URL that Uri.parse turns into a
     * non-null Uri. An empty URL or a throw is logged and gives false.
     */
    public static boolean isMainFrameUrlValid(WebView webView) {
        Object[] objArr = {webView};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15262719)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15262719)).booleanValue();
        }
        if (webView != null) {
            try {
                String webUri = webView.getUrl();
                if (TextUtils.isEmpty(webUri)) {
                    MTBizPayLogger.logToLogan("checkWebViewMainFrameUrl:{0}", "not fond mainFrameUrl");
                } else {
                    Uri uri = Uri.parse(webUri);
                    if (uri == null) {
                        MTBizPayLogger.logToLogan("checkWebViewMainFrameUrl,parse:{0}", "Uri parse failed");
                    } else {
                        return true;
                    }
                }
            } catch (Throwable th) {
                MTBizPayLogger.logToLogan("checkWebViewMainFrameUrl,ex:{0}", th);
            }
        }
        return false;
    }

    /**
     * Unpacks a parameter object into evalJs, so its script runs only on pages matching its own
     * list or the built-in one. A null parameter is logged.
     */
    public static void evalJsFromParam(WebView webView, MTBizPaySDKEvalJavaScriptParam object) {
        Object[] objArr = {webView, object};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15557669)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15557669);
            return;
        }
        try {
            if (object == null) {
                MTBizPayLogger.logToLogan("evalJavaScript ex:{0}", "json object is null");
                return;
            }
            evalJs(webView, object.getJsString(), object.getWhiteList());
        } catch (Throwable th) {
            MTBizPayLogger.logToCat("evalJavaScript ex:{0}", th);
        }
    }

    /**
     * Creates a new PayAsyncJavaObject only when webUrl's host matches the built-in list. Returns
     * null when the host does not match or anything throws.
     */
    public static Object createPayJavaObject(String webUrl) {
        Object[] objArr = {webUrl};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13513992)) {
            return PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13513992);
        }
        try {
            if (checkUrlInWhiteList(webUrl, getWhiteList())) {
                return new PayAsyncJavaObject();
            }
            return null;
        } catch (Throwable th) {
            return null;
        }
    }

    public static int getResourceLoadConfig() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15332106)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15332106)).intValue();
        }
        // Only 1, 16 and 17 pass through unchanged. For example, a configured 0 or 2 returns 16.
        int resourceLoadConfig = MTBizPayManagerInnerProxy.INSTANCE.getMtBizPayConfigDelegate().getCashierResourceLoadConfig();
        if (resourceLoadConfig == 16 || resourceLoadConfig == 1 || resourceLoadConfig == 17) {
            return resourceLoadConfig;
        }
        // Unsupported values fall back to 16
        return 16;
    }

    public static String getErrorScript() {
        return errorScript;
    }

    /**
     * Schedules loadErrorScript on the RxJava io scheduler and returns at once; the emitted value
     * only triggers the call. errorScript may still be null when this method returns.
     */
    public static void loadErrorScriptAsync() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7965330)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7965330);
        } else {
            Observable.just("").observeOn(Schedulers.io()).subscribe(new Action1<String>() {
                @Override
                public void call(String ignored) {
                    WebViewUtils.loadErrorScript(ignored);
                }
            });
        }
    }

    /**
     * Reads "pay_resource_load_error.js" with the "script" argument through AssetFileUtils.read,
     * using the SDK's application, and stores the result in errorScript. Called directly, it loads
     * on the calling thread.
     */
    public static void loadErrorScript(String ignored) {
        Object[] objArr = {ignored};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15328668)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15328668);
        } else {
            errorScript = AssetFileUtils.read(MTBizPayManagerInnerProxy.INSTANCE.getApplication(), "script", "pay_resource_load_error.js");
        }
    }

    /**
     * Returns url with every parameter named key removed, by clearing the query and re-adding the
     * other names. Each kept name keeps only its first value, because getQueryParameter returns a
     * single value: "?a=1&a=2&b=3" without b becomes "?a=1". Empty input or any throw returns url
     * unchanged.
     */
    public static String removeQueryParameter(String url, String key) {
        String str;
        Object[] objArr = {url, key};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 494863)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 494863);
        }
        try {
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
                return url;
            }
            Uri uri = Uri.parse(url);
            Set<String> params = uri.getQueryParameterNames();
            Uri.Builder builder = uri.buildUpon().clearQuery();
            for (String name : params) {
                if (!name.equals(key)) {
                    builder.appendQueryParameter(name, uri.getQueryParameter(name));
                }
            }
            str = builder.build().toString();
            return str;
        } catch (Throwable th) {
            str = url;
            return str;
        }
    }

    /**
     * Logs a cashier page load failure to cat, as an offline or an online event depending on
     * useOffline. Nothing is logged for null pay info, an empty url, or a url starting with the
     * request's return URL or callback URL.
     */
    public static void logPageLoadFailure(String url, MTBizPayInfo mtBizPayInfo, int errorCode, String description, boolean useOffline) {
        Object[] objArr = {url, mtBizPayInfo, new Integer(errorCode), description, new Byte(useOffline ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5409221)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5409221);
        } else if (mtBizPayInfo != null && !TextUtils.isEmpty(url) && !url.startsWith(mtBizPayInfo.getCashierRequestParams().getReturnUrl()) && !url.startsWith(mtBizPayInfo.getCashierRequestParams().getCallbackUrl())) {
            if (useOffline) {
                MTBizPayLogger.logToCat("CashierPageOfflineLoadFailed:{0},{1},{2}", Integer.valueOf(errorCode), description, url);
            } else {
                MTBizPayLogger.logToCat("CashierPageLoadFailed:{0},{1},{2}", Integer.valueOf(errorCode), description, url);
            }
        }
    }

    /**
     * Reloads oldUrl through PayPageManager only when all checks pass. Both URLs must be non-empty
     * and pay info must be present. newUrl must not start with the callback or return URL, and
     * oldUrl's host must end with newUrl's host. newUrl serves only for these checks.
     */
    public static void useOfflineReloadUrl(String oldUrl, String newUrl, MTBizPayInfo mtBizPayInfo) {
        Object[] objArr = {oldUrl, newUrl, mtBizPayInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3691998)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3691998);
        } else if (TextUtils.isEmpty(oldUrl) || TextUtils.isEmpty(newUrl)) {
            MTBizPayLogger.logToLogan("useOfflineReloadUrl:{0},{1},{2}", "无效参数", oldUrl, newUrl);
        } else if (mtBizPayInfo == null) {
            MTBizPayLogger.logToLogan("useOfflineReloadUrl:{0}", "mtBizPayInfo is null");
        } else {
            try {
                if (newUrl.startsWith(mtBizPayInfo.getCashierRequestParams().getCallbackUrl()) || newUrl.startsWith(mtBizPayInfo.getCashierRequestParams().getReturnUrl())) {
                    MTBizPayLogger.logToCat("useOfflineReloadUrl:{0},{1},{2}", "无效域名", oldUrl, newUrl);
                    return;
                }
                Uri oldUri = Uri.parse(oldUrl);
                Uri newUri = Uri.parse(newUrl);
                // For example, old host "m.pay.example" with new host "pay.example" passes, while
                // the reverse is logged as an invalid domain. A URL without a host makes getHost
                // return null, and the resulting throw is caught and logged.
                if (!oldUri.getHost().endsWith(newUri.getHost())) {
                    MTBizPayLogger.logToCat("useOfflineReloadUrl:{0},{1},{2}", "无效域名", oldUrl, newUrl);
                } else {
                    PayPageManager.getInstance().reloadUrl(oldUrl);
                }
            } catch (Throwable th) {
                MTBizPayLogger.logToLogan("useOfflineReloadUrl: ex:{0},{1},{2}", th);
            }
        }
    }

    /**
     * Passes a null list to evalJs, so the page must still match the built-in getWhiteList entries
     * before the script runs.
     */
    public static void evalJsUnrestricted(WebView webView, String jsString) {
        Object[] objArr = {webView, jsString};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 346527)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 346527);
        } else {
            evalJs(webView, jsString, (ArrayList<String>) null);
        }
    }

    /**
     * Returns a new mutable list on every call, which checkUrlInWhiteList relies on when it
     * appends to it. Debug mode adds one more entry. Every entry has a "*." prefix, which
     * checkUrlInWhiteList strips before matching.
     */
    public static ArrayList<String> getWhiteList() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5161253)) {
            return (ArrayList) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5161253);
        }
        if (MTBizPayManagerInnerProxy.INSTANCE.isDebug()) {
            return new ArrayList<>(Arrays.asList(new String[]{"*.shopfront.example", "*.corpnet.example", "*.reviews.example", "*.staticnet.example"}));
        }
        return new ArrayList<>(Arrays.asList(new String[]{"*.shopfront.example", "*.corpnet.example", "*.reviews.example"}));
    }

    /**
     * Injects the SDK's pay interface first and then any interface the config delegate returns for
     * webUrl, giving both the same load-failure delegate. A null config or failure delegate stops
     * everything with a log line. The pay object is created only when webUrl matches the built-in
     * list, and that check uses webUrl rather than the URL the WebView has loaded.
     */
    public static void injectJavaObject(WebView webView, String webUrl, MTBizPayConfigDelegate mtBizPayConfigDelegate, com.meituan.android.bizpaysdk.delegate.MTBizPayResourceLoadFailedDelegate payResourceLoadFailedDelegate) {
        Object[] objArr = {webView, webUrl, mtBizPayConfigDelegate, payResourceLoadFailedDelegate};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13033149)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13033149);
            return;
        }
        try {
            if (mtBizPayConfigDelegate == null || mtBizPayConfigDelegate == null || payResourceLoadFailedDelegate == null) {
                MTBizPayLogger.logToLogan("injectJavaObject:{0}", "input params have invalid");
                return;
            }
            PayAsyncJavaObject payAsyncJavaObject = (PayAsyncJavaObject) createPayJavaObject(webUrl);
            if (payAsyncJavaObject != null) {
                payAsyncJavaObject.setResourceLoadFailedDelegate(payResourceLoadFailedDelegate);
                // The object is added under its own getJsObjectName. If the delegate's interface
                // below uses the same name, addJavascriptInterface replaces this one.
                addJsInterface(webView, payAsyncJavaObject, payAsyncJavaObject.getJsObjectName(), (ArrayList<String>) null);
            }
            // A null parameter, or one without a Java object, adds nothing.
            MTBizPaySDKAddJavaScriptInterfaceParam addJsOfUser = mtBizPayConfigDelegate.getJavaScriptInterface(webUrl);
            if (addJsOfUser != null && addJsOfUser.getJavaObject() != null) {
                addJsOfUser.getJavaObject().setResourceLoadFailedDelegate(payResourceLoadFailedDelegate);
                addJsInterfaceFromParam(webView, addJsOfUser);
            }
        } catch (Throwable th) {
            MTBizPayLogger.logToCat("injectJavaObject ex:{0}", th);
        }
    }
}
