// Stand-in for the Titans CookieUtil: writes a cookie into the WebView cookie store for its domain.
package com.dianping.titans.utils;

import android.webkit.CookieManager;

import java.net.HttpCookie;

public final class CookieUtil {
    private CookieUtil() {
    }

    public static void setCookie(HttpCookie cookie) {
        if (cookie == null || cookie.getName() == null) {
            return;
        }
        String domain = cookie.getDomain();
        String url = domain == null ? "" : (domain.startsWith(".") ? domain.substring(1) : domain);
        StringBuilder value = new StringBuilder(cookie.getName()).append('=').append(cookie.getValue() == null ? "" : cookie.getValue());
        if (cookie.getPath() != null) {
            value.append("; path=").append(cookie.getPath());
        }
        if (domain != null) {
            value.append("; domain=").append(domain);
        }
        CookieManager.getInstance().setCookie(url, value.toString());
    }
}
