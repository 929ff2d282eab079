/*
 * Opens a URL by starting an ACTION_VIEW intent limited to the app's own package. If starting
 * fails, it can show an alert dialog, and it always reports the failure through
 * Analytics.logSimpleEvent. The report carries the URL, the alert text, and the exception's
 * message and stack trace.
 */
package com.meituan.android.paybase.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.paybase.dialog.BasePayDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.vss.yxsupplier.R;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

/**
 * 通过 URL 打开对应的 Activity。
 */
public final class UrlOpener {

    static {
        Paladin.record(4428975532816872450L);
    }

    /**
     * 打开一个 URL.
     *
     * @param context Context
     * @param url     The url.
     */
    public static void openUrl(final Context context, final String url, final boolean showExceptionAlert) {
        if (PatchProxy.isSupport(new Object[]{context, url, new Byte(showExceptionAlert ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 6492037)) {
            PatchProxy.accessDispatch(new Object[]{context, url, new Byte(showExceptionAlert ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 6492037);
            return;
        }
        // A null context or a null or empty URL returns silently, with nothing logged.
        if (context == null || TextUtils.isEmpty(url)) return;
        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Limiting the intent to this package means a URL that only another app handles fails
            // and lands in the catch.
            intent.setPackage(context.getPackageName());
            // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
            // context such as an application context.
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (final Exception e) {
            // The alert text is loaded even when no dialog is shown, because it is also logged.
            final String alertMsg = context.getString(R.string.paybase__start_activity_exception_alert);
            // The dialog builder needs an Activity, so other contexts never get an alert.
            if (showExceptionAlert && context instanceof Activity) {
                final BasePayDialog dialog = new BasePayDialog.Builder((Activity) context).setMessage(alertMsg).build();
                dialog.show();
            }
            final String errorMsg = e.getMessage();
            final StringWriter errors = new StringWriter();
            e.printStackTrace(new PrintWriter(errors));
            final String errorDetail = errors.toString();
            final Map<String, Object> map = new HashMap<>();
            map.put("url", url);
            map.put("alertMsg", alertMsg);
            map.put("errorMsg", errorMsg);
            map.put("errorDetail", errorDetail);
            // The context's simple class name is the cid. The event goes to the "pay" channel
            // under the same bid as Analytics.logException.
            Analytics.logSimpleEvent("b_zaxog", context.getClass().getSimpleName(),
                    "open", map);
        }
    }
    public static ChangeQuickRedirect changeQuickRedirect;

}
