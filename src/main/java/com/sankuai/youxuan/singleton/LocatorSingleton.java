/*
 * Gives static access to one holder whose a() builds a new h; getLocator returns whatever the
 * holder's b() yields.
 */
package com.sankuai.youxuan.singleton;

import com.meituan.android.common.locate.h;
import com.meituan.android.singleton.k;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * The app's one locator, shared by every location listener.
 */
public class LocatorSingleton {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-2473061998716630513L);
    }

    /**
     * This override is the only place an h is constructed in this code.
     */
    public static final k<h> locatorHolder = new k<h>() {
        @Override
        public h a() {
            return new h();
        }
    };

    public static h getLocator() {
        return locatorHolder.b();
    }
}
