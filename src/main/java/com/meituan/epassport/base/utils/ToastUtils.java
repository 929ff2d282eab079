/*
 * Shows toasts through the application context, so the toast holds no reference to the caller's
 * own context. The plain, error and anchored variants differ only in duration and placement.
 */
package com.meituan.epassport.base.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Short toasts; empty messages and a missing context are ignored.
 */
public class ToastUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-2784776281473639529L);
    }

    public static void show(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    // Errors stay up longer than plain notices.
    public static void showErrorToast(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    public static void showToast(Context context, String message) {
        show(context, message);
    }

    // A toast placed just below the given view (e.g. the title bar or the button pressed).
    public static void showAnchored(Context context, String message, android.view.View anchor) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        Toast toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        // Without an anchor the toast keeps its default position.
        if (anchor != null) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // The y offset from the top is the anchor's bottom edge on screen: an anchor at y 200
            // that is 100 high puts the toast at 300.
            toast.setGravity(android.view.Gravity.TOP | android.view.Gravity.CENTER_HORIZONTAL, 0, location[1] + anchor.getHeight());
        }
        toast.show();
    }

    public static void showToastWithView(Context context, String message, android.view.View anchor) {
        showAnchored(context, message, anchor);
    }
}
