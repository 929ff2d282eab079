package com.meituan.android.bizpaysdk.utils;

import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.content.Intent;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.Locale;

/**
 * URL helpers for the cashier: query values, normal form of a URL, the pattern interceptors are
 * keyed by, and SSL error texts.
 */
public final class UrlUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(3357826591434212815L);
    }

    private UrlUtils() {
    }

    /** A query value of url, null when missing or url can't be read. */
    public static String getQueryParameter(String url, String key) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            // Uri.parse does no checking. An opaque URI such as "mailto:a" throws on
            // getQueryParameter, and that is caught here.
            return Uri.parse(url).getQueryParameter(key);
        } catch (Exception e) {
            return null;
        }
    }

    /** The page URL a router link (meituanbizpayment://cashier/router?url=...) carries. */
    public static String parseUrl(String routerUrl) {
        return getQueryParameter(routerUrl, "url");
    }

    /** url with key=value appended (value encoded); url itself when it is empty. */
    public static String appendParam(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        // Adds a separator only when one is needed: "a" gives "a?k=v", "a?x=1" gives "a?x=1&k=v",
        // "a?" gives "a?k=v".
        if (!url.endsWith("?") && !url.endsWith("&")) {
            sb.append(url.contains("?") ? '&' : '?');
        }
        // Key and value are percent-encoded. A null value gives "k=".
        sb.append(Uri.encode(key)).append('=').append(value == null ? "" : Uri.encode(value));
        return sb.toString();
    }

    /** The launch intent's query values, with the launch extras on top. */
    public static Bundle parseParams(Intent intent, Bundle extras) {
        Bundle bundle = new Bundle();
        Uri data = intent == null ? null : intent.getData();
        // getQueryParameterNames throws on opaque URIs, hence the hierarchical check.
        if (data != null && data.isHierarchical()) {
            for (String name : data.getQueryParameterNames()) {
                bundle.putString(name, data.getQueryParameter(name));
            }
        }
        if (extras != null) {
            // Extras go in last, so an extra replaces a query value of the same name.
            bundle.putAll(extras);
        }
        return bundle;
    }

    /** Scheme, host (lower case), port and path without a trailing "/"; the fragment is dropped. */
    public static String normalizeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        try {
            Uri uri = Uri.parse(url);
            // Relative or scheme-less strings come back unchanged.
            if (uri.getScheme() == null || uri.getHost() == null) {
                return url;
            }
            StringBuilder sb = new StringBuilder(uri.getScheme().toLowerCase(Locale.ROOT)).append("://")
                    .append(uri.getHost().toLowerCase(Locale.ROOT));
            if (uri.getPort() != -1) {
                sb.append(':').append(uri.getPort());
            }
            String path = uri.getEncodedPath();
            if (path != null && !path.equals("/")) {
                sb.append(path.endsWith("/") ? path.substring(0, path.length() - 1) : path);
            }
            // The query is kept as written, neither decoded nor reordered.
            if (uri.getEncodedQuery() != null) {
                sb.append('?').append(uri.getEncodedQuery());
            }
            return sb.toString();
        } catch (Exception e) {
            return url;
        }
    }

    /** Scheme, host and path of url: the key a UrlInterceptor is registered under. */
    public static String getUrlPattern(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        try {
            Uri uri = Uri.parse(url);
            // Unlike normalizeUrl, case is kept and port and query are dropped. Register and look
            // up keys only through this method so they match.
            return uri.getScheme() + "://" + uri.getHost() + (uri.getPath() == null ? "" : uri.getPath());
        } catch (Exception e) {
            return url;
        }
    }

    public static String getSslErrorMessage(SslError error) {
        if (error == null) {
            return "ssl error";
        }
        switch (error.getPrimaryError()) {
            case SslError.SSL_NOTYETVALID:
                return "certificate not yet valid";
            case SslError.SSL_EXPIRED:
                return "certificate expired";
            case SslError.SSL_IDMISMATCH:
                return "certificate host mismatch";
            case SslError.SSL_UNTRUSTED:
                return "certificate not trusted";
            case SslError.SSL_DATE_INVALID:
                return "certificate date invalid";
            default:
                // Other codes are shown by number.
                return "ssl error " + error.getPrimaryError();
        }
    }
}
