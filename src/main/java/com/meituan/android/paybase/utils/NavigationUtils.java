/*
 * Opens a URL from a context, sending web addresses to the in-app WebViewActivity and handing
 * every other URL to UrlOpener.
 */
package com.meituan.android.paybase.utils;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.paybase.webview.WebViewActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/* ==---------------------------------------------------------------------------
   NavigationUtils
   Description : Navigation Utils
 * ----------------------------------------------------------------------------
 */
public final class NavigationUtils
{
    public static ChangeQuickRedirect changeQuickRedirect;
    static
    {
        Paladin.record(7988632159719654014L);
    }

    public static void openUrl(Context context, String url, boolean newTask)
    {
        Object[] objArr = {context, url, Byte.valueOf(newTask ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = NavigationUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10940369))
        {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10940369);
            return;
        }
        // A null context or a null or empty URL returns silently, so callers need no checks of
        // their own.
        if (context == null || TextUtils.isEmpty(url))
        {
            return;
        }
        if (url.startsWith("http://") || url.startsWith("https://"))
        {
            WebViewActivity.launchWithUrl(context, url);
        } else
        {
            UrlOpener.openUrl(context, url, newTask);
        }
    }
}
