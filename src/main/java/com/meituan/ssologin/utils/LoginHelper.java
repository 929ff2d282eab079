package com.meituan.ssologin.utils;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Held by the ticket screens (authorization, renewal) for their login session; it keeps no state of
 * its own.
 */
public class LoginHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-5524866712014421187L);
    }
}
