/*
 * Writes the single sign-on ticket cookie into the Android WebView cookie store so that pages on
 * the configured SSO host see the login. renewSsoCookies takes the cookie name, value and lifetime
 * from a login response and passes them to setSsoCookie. setSsoCookie builds one cookie string
 * with an Expires date from expiresDate, sets it for both the http and https origins of the host,
 * and then flushes. The class is a lazily created singleton, and each instance method first offers
 * the call to a Robust patch, returning early if the patch takes it.
 */
package com.meituan.ssologin.utils.business;

import android.webkit.CookieManager;
import android.webkit.ValueCallback;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.SsoEnvironment;
import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class CookieHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so the double-checked locking in getInstance never hands a partly built object to
     * another thread.
     */
    public static volatile CookieHelper instance;

    static {
        com.meituan.android.paladin.Paladin.record(-1694739585341299067L);
    }

    public static CookieHelper getInstance() {
        ChangeQuickRedirect changeQuickRedirect = CookieHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 4499397)) {
            return (CookieHelper) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 4499397);
        }
        // Checked again inside the lock because two threads can both pass the first null test;
        // only the first to enter creates the instance.
        if (instance == null) {
            synchronized (CookieHelper.class) {
                if (instance == null) {
                    instance = new CookieHelper();
                }
            }
        }
        return instance;
    }

    /** The cookie date (RFC 1123, in GMT) maxAge seconds from now. */
    public static String expiresDate(long maxAge) {
        // Locale.US keeps day and month names in English whatever the device language, and the
        // zone is forced to GMT to match the literal suffix in the pattern.
        SimpleDateFormat expiresFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        expiresFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        // maxAge is a long, so 1000 * maxAge is long arithmetic; for example, maxAge 3600 moves
        // the date 3,600,000 ms ahead, and a negative maxAge gives a date in the past.
        return expiresFormat.format(new Date(System.currentTimeMillis() + (1000 * maxAge)));
    }

    public void setSsoCookie(long maxAge, String cookieName, String cookieValue) {
        ChangeQuickRedirect changeQuickRedirect = CookieHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Long(maxAge), cookieName, cookieValue}, this, changeQuickRedirect, 7327372)) {
            PatchProxy.accessDispatch(new Object[]{new Long(maxAge), cookieName, cookieValue}, this, changeQuickRedirect, 7327372);
            return;
        }
        try {
            android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
            // Turns on cookie acceptance for the app's WebViews before anything is written.
            cookieManager.setAcceptCookie(true);
            StringBuffer cookieBuf = new StringBuffer();
            String emptyPrefix = "";
            // maxAge is in seconds
            cookieBuf.append(emptyPrefix + expiresDate(maxAge));
            // The value is URL-encoded as UTF-8 so that characters such as ';' or spaces cannot
            // split the cookie; no Path or Domain attribute is added.
            String cookie = cookieName + "=" + URLEncoder.encode(cookieValue, "UTF-8") + ";Expires=" + cookieBuf.toString();
            // The same cookie goes to both schemes of the host so it is present whichever one the
            // pages load; the callbacks only log whether each write succeeded and arrive
            // asynchronously.
            cookieManager.setCookie("http://" + SsoEnvironment.ClientInfoHolder.getHost(), cookie, new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean value) {
                    LogUtils.log(CookieHelper.class.getSimpleName(), "renewalSsoid http setCookie  = " + value);
                }
            });
            cookieManager.setCookie("https://" + SsoEnvironment.ClientInfoHolder.getHost(), cookie, new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean value) {
                    LogUtils.log(CookieHelper.class.getSimpleName(), "renewalSsoid https setCookie  = " + value);
                }
            });
            // Forces the in-memory cookies to persistent storage so they outlive the process.
            cookieManager.flush();
        } catch (UnsupportedEncodingException e) {
            LogUtils.logException(e);
        }
    }

    public void renewSsoCookies(LoginResponse.Data data) {
        ChangeQuickRedirect changeQuickRedirect = CookieHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, 5023465)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, 5023465);
            return;
        }
        // The response's TGC becomes the cookie value, its cookie name the name, and its expire
        // time the max age in seconds.
        setSsoCookie(data.getTgcCookieExpireTime(), data.getTgcCookieName(), data.getTgc());
    }
}
