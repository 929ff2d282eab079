/*
 * Turns an HttpCookie into a Set-Cookie style string and stores it in the WebView CookieManager,
 * so pages loaded in the WebView send it along.
 */
package com.meituan.android.bizpaysdk.utils;

import android.webkit.CookieManager;

import com.meituan.robust.ChangeQuickRedirect;

import java.net.HttpCookie;

/**
 * Writes a cookie into the WebView cookie store for its domain.
 */
public final class CookieHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(5861063478301862011L);
    }

    private CookieHelper() {
    }

    /**
     * A cookie with no domain is skipped, because the domain is also the URL the cookie is stored
     * for.
     */
    public static void setCookie(HttpCookie cookie) {
        if (cookie == null || cookie.getDomain() == null) {
            return;
        }
        String domain = cookie.getDomain();
        // A null value becomes an empty value, and the path part is left out when there is none.
        // For example, name a, value b, domain ".x.y" and path "/" give "a=b; domain=.x.y;
        // path=/".
        String value = cookie.getName() + "=" + (cookie.getValue() == null ? "" : cookie.getValue())
                + "; domain=" + domain + (cookie.getPath() == null ? "" : "; path=" + cookie.getPath());
        // A leading dot is stripped only from the URL argument, so ".x.y" is stored for "x.y"
        // while the value keeps "domain=.x.y".
        CookieManager.getInstance().setCookie(domain.startsWith(".") ? domain.substring(1) : domain, value);
    }
}
