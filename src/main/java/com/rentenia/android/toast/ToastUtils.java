/*
 * Helpers for the toast code that return a fallback instead of throwing: a default color, false
 * for notification status, or 0 for the content top.
 */
package com.rentenia.android.toast;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

public class ToastUtils {
    public static int parseColor(String valueColor, int defColor) {
        if (TextUtils.isEmpty(valueColor)) {
            return defColor;
        } else {
            try {
                // Color.parseColor accepts forms such as #RRGGBB, #AARRGGBB or a color name;
                // anything else throws, and the default is returned.
                return Color.parseColor(valueColor);
            } catch (Exception e) {
                e.printStackTrace();
                return defColor;
            }
        }
    }

    public static boolean areNotificationsEnabled(Context context) {
        try {
            NotificationManagerCompat compat = NotificationManagerCompat.from(context);
            return compat.areNotificationsEnabled();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 获取界面上的内容区域顶部坐标
     */
    public static int getContentTop(Activity activity) {
        // Gives the top of the content view within the window: 0 before layout, and 0 when the
        // window or view is missing, since the resulting exception is caught.
        int statusBarHeight = 0;
        try {
            Window window = activity.getWindow();
            View v = window.findViewById(Window.ID_ANDROID_CONTENT);
            statusBarHeight = v.getTop();
        } catch (Exception e) {
            statusBarHeight = 0;
        }
        return statusBarHeight;
    }
}
