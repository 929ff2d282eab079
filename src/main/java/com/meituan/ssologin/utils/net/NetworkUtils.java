package com.meituan.ssologin.utils.net;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.ssologin.utils.LogUtils;

/**
 * Network state for the reporters; no context means no network known.
 */
public class NetworkUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-3402224480233120313L);
    }

    public static boolean isNetworkAvailable(Context context) {
        return context != null && LogUtils.isNetworkConnected(context);
    }
}
