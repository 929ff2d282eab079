package com.meituan.epassport.base;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Binds the SDK to the application before it is installed, so its stored login (token, account)
 * can be read from the start.
 */
public class ApplicationBinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-2209138853378842017L);
    }

    public static void bind(Application application) {
        // Only fills a context that is still null; one set earlier by install or an earlier bind
        // is kept.
        if (EPassportSdkManager.context == null) {
            EPassportSdkManager.context = application.getApplicationContext();
        }
    }
}
