package com.meituan.android.bizpaysdk.utils;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Settings of one cashier page load; the page keeps one per screen.
 */
public class WebLoadConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-6930771530118413064L);
    }
}
