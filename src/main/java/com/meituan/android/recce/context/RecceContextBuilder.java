/*
 * Collects the settings for a RecceContext and creates the context in build. The constructor takes
 * the three required values, and the chained setters return the builder for further calls. build
 * checks the required values, fills in a default exception handler and passes the
 * constructor-level values to RecceContext. It then copies the remaining values over with setters.
 */
package com.meituan.android.recce.context;

import android.content.Context;

import com.meituan.android.recce.OfflineRegistry;
import com.meituan.android.recce.RecceResourceCallback;
import com.meituan.android.recce.exception.Assertions;
import com.meituan.android.recce.exception.DefaultExceptionHandler;
import com.meituan.android.recce.exception.RecceExceptionHandler;
import com.meituan.android.recce.reporter.RecceReporter;
import com.meituan.android.recce.views.base.rn.pkg.ReccePackage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RecceContextBuilder {
    static {
        com.meituan.android.paladin.Paladin.record(2917385692194532953L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    public RecceExceptionHandler exceptionHandler;
    public String bundleName;
    public String url;
    public RecceReporter reporter;
    public boolean devMode;
    public boolean debugMode = false;
    public int cacheSize;
    public ReccePackage reccePackage;
    public OfflineRegistry offlineRegistry;
    public Boolean hasOverride = null;
    public Boolean overrideFlag = null;
    public RecceResourceCallback resourceCallback;

    public RecceContextBuilder(Context context, String url, String bundleName) {
        if (PatchProxy.isSupport(new Object[]{context, url, bundleName}, this, changeQuickRedirect, 10312407)) {
            PatchProxy.accessDispatch(new Object[]{context, url, bundleName}, this, changeQuickRedirect, 10312407);
            return;
        }
        this.context = context;
        this.url = url;
        this.bundleName = bundleName;
    }

    public RecceContext build() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12550757)) {
            return (RecceContext) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12550757);
        }
        Assertions.assertNotNull(context, "recceContext property has not been set with this builder");
        Assertions.assertNotNull(url, "url property has not been set with this builder");
        Assertions.assertCondition(url.startsWith("recce"), "url must start with recce");

        // A handler that was never set, or was set to null through exceptionHandler, is replaced
        // by DefaultExceptionHandler; the replacement is stored on the builder, so a later build
        // reuses it.
        if (exceptionHandler == null) {
            exceptionHandler = new DefaultExceptionHandler();
        }
        // Each build call makes a new RecceContext, which loads and filters the plugin services
        // again.
        RecceContext recceContext = new RecceContext(
                context,
                url,
                bundleName,
                reccePackage,
                exceptionHandler,
                offlineRegistry,
                devMode,
                cacheSize);
        // Values the constructor does not take are applied afterwards; reporter and
        // resourceCallback may be null here, since nothing checks them.
        recceContext.setReporter(reporter);
        recceContext.setDebugMode(debugMode);
        recceContext.setHasOverride(hasOverride);
        recceContext.setOverrideFlag(overrideFlag);
        recceContext.setResourceCallback(resourceCallback);
        return recceContext;
    }


    /**
     * Chained setters return this, for example builder(ctx, url, name).reporter(r).build().
     */
    public RecceContextBuilder exceptionHandler(RecceExceptionHandler exceptionHandler) {
        this.exceptionHandler = exceptionHandler;
        return this;
    }

    public RecceContextBuilder offlineRegistry(OfflineRegistry offlineRegistry) {
        this.offlineRegistry = offlineRegistry;
        return this;
    }

    public RecceContextBuilder setResourceCallback(RecceResourceCallback resourceCallback) {
        this.resourceCallback = resourceCallback;
        return this;
    }

    public RecceContextBuilder reporter(RecceReporter reporter) {
        this.reporter = reporter;
        return this;
    }
}
