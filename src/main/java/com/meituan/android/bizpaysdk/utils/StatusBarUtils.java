/*
 * Makes an activity lay its content out behind the status bar and gives the status bar the given
 * color, all in one static helper.
 */
package com.meituan.android.bizpaysdk.utils;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StatusBarUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-1733364537772608209L);
    }

    public static void setStatusBarColor2(Activity activity, int transStatusColor) {
        Object[] objArr = {activity, new Integer(transStatusColor)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10138329)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10138329);
        } else {
            // 1280 is SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN (1024) plus SYSTEM_UI_FLAG_LAYOUT_STABLE
            // (256), which lets content extend under the status bar. A null activity throws here.
            activity.getWindow().getDecorView().setSystemUiVisibility(1280);
            activity.getWindow().setStatusBarColor(transStatusColor);
        }
    }
}
