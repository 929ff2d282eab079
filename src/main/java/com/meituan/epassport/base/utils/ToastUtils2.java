package com.meituan.epassport.base.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Short toasts; empty messages and a missing context are ignored.
 */
public class ToastUtils2 {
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
}
