/*
 * Provides an abstract activity that shows a payment web page inside a KNBWebCompat container and
 * forwards the activity's callbacks to it. onCreate hides the action bar, then createTitans2
 * builds the container from the intent extras and makes its view the content, and initWebView2
 * configures the WebView the container returns. Start, resume, pause, stop, destroy, activity
 * results and permission results each reach webCompat after the superclass call. Subclasses begin
 * a payment with startPay and handle the container's back button through onButtonPerformClick.
 */
package com.meituan.android.bizpaysdk.platform.knb;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dianping.titans.ui.ComplexButton;
import com.dianping.titans.utils.CookieUtil;
import com.meituan.android.bizpaysdk.config.PayConfig;
import com.meituan.android.bizpaysdk.mtbizpaylogger.MTBizPayLogger;
import com.meituan.android.bizpaysdk.ui.base.MTBizPayBaseActivity;
import com.meituan.android.bizpaysdk.utils.CookieHelper;
import com.meituan.android.privacy.aop.PrivacyAop;
import com.meituan.android.time.SntpClock;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.KNBWebCompactFactory;
import com.sankuai.meituan.android.knb.KNBWebCompat;
import com.sankuai.meituan.android.knb.KNBWebManager;
import com.sankuai.meituan.android.knb.listener.OnWebClientListenerV2;

import java.net.HttpCookie;

public abstract class MTBizPayKnbBaseActivity extends MTBizPayBaseActivity {

    /**
     * Static hook read at the top of each method: the method passes it with its own integer
     * constant, and when PatchProxy.isSupport returns true the call goes to
     * PatchProxy.accessDispatch and the rest of the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created once in the constructor and used by every other method, so it already exists when
     * onCreate and the lifecycle callbacks run.
     */
    public KNBWebCompat webCompat;
    /**
     * Set from SntpClock by startPay just before the URL load; stays 0 until startPay is called.
     */
    public long startTime;
    /**
     * True by default; only setBackEnabled changes it and isBackEnabled reads it.
     */
    public boolean backEnabled;

    public MTBizPayKnbBaseActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9132775)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9132775);
            return;
        }
        this.webCompat = KNBWebCompactFactory.getKNBCompact(0, null);
        this.backEnabled = true;
    }

    /**
     * True only when the container holds a WebView that has back history; a missing view gives
     * false instead of an exception.
     */
    public final boolean hasWebBackHistory() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11363490)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11363490)).booleanValue();
        }
        WebView webView = this.webCompat.getWebView();
        return webView != null && webView.canGoBack();
    }

    /**
     * Passes the intent extras to the container, or a new empty Bundle when there is no intent or
     * no extras, so onCreate never receives null. The view from onCreateView becomes the whole
     * content view before onActivityCreated gets the saved state.
     */
    public void createTitans2(Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9502692)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9502692);
            return;
        }
        try {
            if (getIntent() != null && getIntent().getExtras() != null) {
                this.webCompat.onCreate((Context) this, getIntent().getExtras());
            } else {
                this.webCompat.onCreate((Context) this, new Bundle());
            }
            setContentView(this.webCompat.onCreateView(getLayoutInflater(), null));
            this.webCompat.onActivityCreated(bundle);
            // Routes clicks on the container's back button to the subclass's onButtonPerformClick.
            this.webCompat.getWebHandler().setBackPerformClickListener(new ComplexButton.PerformClickListener() {
                @Override
                public void onPerformClick(View view) {
                    MTBizPayKnbBaseActivity.this.onButtonPerformClick(view);
                }
            });
        } catch (NullPointerException e) {
            MTBizPayLogger.logToCat("createTitans() error, webView exception:{0}", e);
            e.printStackTrace();
        }
    }

    public abstract void onButtonPerformClick(View view);

    /**
     * Stores the new value and returns the previous one, so a caller can restore it; on a new
     * activity setBackEnabled(false) returns true.
     */
    public boolean setBackEnabled(boolean z) {
        boolean z2 = this.backEnabled;
        this.backEnabled = z;
        return z2;
    }

    public final boolean isBackEnabled() {
        return this.backEnabled;
    }

    /**
     * Returns null when webCompat is null; otherwise returns whatever view the container holds,
     * which may itself be null.
     */
    public WebView getWebView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7528057)) {
            return (WebView) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7528057);
        }
        KNBWebCompat kNBWebCompat = this.webCompat;
        if (kNBWebCompat != null) {
            return kNBWebCompat.getWebView();
        }
        return null;
    }

    /**
     * Turns on remote WebView debugging only when PayConfig.isDebug is set; as a static WebView
     * call it affects the app's WebViews, not just this one. Without a WebView it logs and
     * returns; otherwise it allows mixed content in compatibility mode and enables JavaScript, DOM
     * storage, overview and wide-viewport layout, and geolocation.
     */
    @SuppressLint({"SetJavaScriptEnabled"})
    @RequiresApi(api = 21)
    public final void initWebView2() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9636551)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9636551);
            return;
        }
        WebView.setWebContentsDebuggingEnabled(PayConfig.isDebug);
        WebView webView = this.webCompat.getWebView();
        if (webView == null) {
            MTBizPayLogger.logToCat("initWebView() error, webView is null");
            return;
        }
        WebSettings settings = webView.getSettings();
        if (settings != null) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setLoadWithOverviewMode(true);
            settings.setUseWideViewPort(true);
            settings.setGeolocationEnabled(true);
        }
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        Object[] objArr = {Integer.valueOf(i), Integer.valueOf(i2), intent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8380222)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8380222);
            return;
        }
        // The superclass and the container both handle the result between the PrivacyAop begin and
        // end markers, the superclass first.
        PrivacyAop.onActivityResultBegin();
        super.onActivityResult(i, i2, intent);
        this.webCompat.onActivityResult(i, i2, intent);
        PrivacyAop.onActivityResultEnd();
    }

    @Override
    public void onBackPressed() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5493327)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5493327);
            return;
        }
        // Logs, then hands back handling to the container; super.onBackPressed is not called here.
        MTBizPayLogger.actToLogan("onBackPressed  onBackPressed()");
        this.webCompat.onBackPressed();
    }

    public final void releaseResources() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8501604)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8501604);
            return;
        }
        // Order matters: the action bar is hidden first, the container view is created and set as
        // content, and only then is the WebView configured.
        super.onCreate(bundle);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        createTitans2(bundle);
        initWebView2();
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14152443)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14152443);
            return;
        }
        // The superclass is destroyed first, then the container, then releaseResources runs.
        super.onDestroy();
        this.webCompat.onDestroy();
        releaseResources();
    }

    @Override
    public void onPause() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1396287)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1396287);
            return;
        }
        super.onPause();
        this.webCompat.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int i, @NonNull String[] strArr, @NonNull int[] iArr) {
        Object[] objArr = {Integer.valueOf(i), strArr, iArr};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3271837)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3271837);
            return;
        }
        super.onRequestPermissionsResult(i, strArr, iArr);
        this.webCompat.onRequestPermissionsResult(i, strArr, iArr);
    }

    @Override
    public void onResume() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 504112)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 504112);
            return;
        }
        super.onResume();
        this.webCompat.onResume();
    }

    @Override
    public void onStart() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2355947)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2355947);
            return;
        }
        super.onStart();
        this.webCompat.onStart();
    }

    @Override
    public void onStop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3675894)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3675894);
            return;
        }
        super.onStop();
        this.webCompat.onStop();
    }

    /**
     * Null or empty URLs are logged and not loaded; any other string goes to the container
     * unchanged.
     */
    public void loadPayUrl(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4770260)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4770260);
        } else if (TextUtils.isEmpty(str)) {
            MTBizPayLogger.logToCat("loadUrl() error, invalid payUrl:{0}", str);
        } else {
            this.webCompat.loadUrl(str);
        }
    }

    public void startPay(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5650175)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5650175);
            return;
        }
        // startTime is recorded even when loadPayUrl then rejects an empty URL.
        this.startTime = SntpClock.currentTimeMillis();
        loadPayUrl(str);
    }

    public void setWebClientListener(OnWebClientListenerV2 onWebClientListenerV2) {
        Object[] objArr = {onWebClientListenerV2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8847043)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8847043);
            return;
        }
        KNBWebCompat kNBWebCompat = this.webCompat;
        // A null listener or a null container is ignored, so any listener already set stays in
        // place.
        if (onWebClientListenerV2 != null && kNBWebCompat != null) {
            kNBWebCompat.setOnWebViewClientListener(onWebClientListenerV2);
        }
    }

    /**
     * Static variant with no null check of its own; it writes through CookieUtil and is what the
     * setter registered in registerCookieSetter calls.
     */
    public static void saveCookie(HttpCookie httpCookie) {
        Object[] objArr = {httpCookie};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4632452)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4632452);
        } else {
            CookieUtil.setCookie(httpCookie);
        }
    }

    /**
     * Writes a non-null cookie through CookieHelper; null is ignored.
     */
    public void saveCookie2(HttpCookie httpCookie) {
        Object[] objArr = {httpCookie};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13486526)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13486526);
            return;
        }
        if (httpCookie != null) {
            CookieHelper.setCookie(httpCookie);
        }
    }

    /**
     * Registers with KNBWebManager a callback that, each time it is invoked, writes this same
     * captured cookie through the static saveCookie. A null cookie registers nothing, leaving any
     * earlier setter in place.
     */
    public void registerCookieSetter(final HttpCookie httpCookie) {
        Object[] objArr = {httpCookie};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 988947)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 988947);
            return;
        }
        if (httpCookie != null) {
            KNBWebManager.setiSetCookie(() -> saveCookie(httpCookie));
        }
    }
}
