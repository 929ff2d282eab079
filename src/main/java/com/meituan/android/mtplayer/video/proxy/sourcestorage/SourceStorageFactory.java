/*
 * Static factory that always passes the caller's application context, never the caller's own
 * context, to ProxyCacheStorageProvider. It returns whatever storage the provider gives back.
 */
package com.meituan.android.mtplayer.video.proxy.sourcestorage;

import android.content.Context;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Creates the proxy cache storage bound to the application context.
 */
public class SourceStorageFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-621982747442374599L);
    }

    public static ProxyCacheStorage create(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // The target instance is null because the method is static. A redirect that claims the
        // call returns its own result.
        if (PatchProxy.isSupport(args, null, redirect, 1650408)) {
            return (ProxyCacheStorage) PatchProxy.accessDispatch(args, null, redirect, 1650408);
        }
        // A null context throws NullPointerException here unless a redirect handled the call
        // first.
        return ProxyCacheStorageProvider.getStorage(context.getApplicationContext());
    }
}
