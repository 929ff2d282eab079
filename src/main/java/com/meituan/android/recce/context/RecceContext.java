/*
 * Holds the settings and services for one recce bundle: Android context, url, bundle name,
 * package, exception handler, offline registry, reporter, plugins and monitors. The constructor
 * stores its inputs and loads all ReccePlugin services, keeping those that apply to this bundle.
 * It then builds the lifecycle monitor over that filtered list. RecceContextBuilder supplies the
 * constructor arguments and then sets the reporter, debug mode, override values and resource
 * callback through setters. Host run data is derived from the url, either lazily on first read or
 * again whenever setUrl changes it.
 */
package com.meituan.android.recce.context;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.meituan.android.recce.OfflineRegistry;
import com.meituan.android.recce.ReccePlugin;
import com.meituan.android.recce.RecceProcessMonitor;
import com.meituan.android.recce.RecceResourceCallback;
import com.meituan.android.recce.exception.RecceExceptionHandler;
import com.meituan.android.recce.lifecycle.BundleLifecycleMonitor;
import com.meituan.android.recce.reporter.RecceReporter;
import com.meituan.android.recce.views.base.business.HostRunData;
import com.meituan.android.recce.views.base.rn.pkg.ReccePackage;
import com.meituan.android.recce.views.tti.TTIData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RecceContext {
    static {
        com.meituan.android.paladin.Paladin.record(-2027129330420957246L);
    }

    /**
     * Checked by PatchProxy at the top of most methods here; when isSupport reports a redirect,
     * accessDispatch runs in place of the method body and its result is returned.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    public RecceExceptionHandler exceptionHandler;
    public String bundleName;
    public String url;
    public RecceReporter reporter;
    public boolean loaded = false;
    public boolean devMode;
    public boolean debugMode = false;
    public BundleLifecycleMonitor lifecycleManager;
    public RecceProcessMonitor processMonitor;
    public boolean monitorEnabled = false;
    public List<ReccePlugin> plugins = new ArrayList<>();
    public int cacheSize;
    public TTIData ttiData = new TTIData();
    public ReccePackage reccePackage;
    public OfflineRegistry offlineRegistry;
    /**
     * Tri-state: null means not set, which differs from false; the builder copies its own values
     * here, and those also default to null.
     */
    public Boolean hasOverride = null;
    public Boolean overrideFlag = null;
    /**
     * Volatile, so a value assigned on one thread by setUrl or getHostRunData is visible to
     * readers on other threads; both of those assignments use HostRunData.init(url).
     */
    public volatile HostRunData hostRunData;
    public RecceResourceCallback resourceCallback;

    public void setResourceCallback(RecceResourceCallback resourceCallback) {
        this.resourceCallback = resourceCallback;
    }

    public RecceResourceCallback getResourceCallback() {
        return resourceCallback;
    }


    public HostRunData getHostRunData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6257909)) {
            return (HostRunData) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6257909);
        }
        // Built on first read from the current url and cached, so later reads return the same
        // object until setUrl replaces it.
        if (hostRunData == null) {
            hostRunData = HostRunData.init(url);
        }
        return hostRunData;
    }

    public RecceContext(
            Context context,
            String url,
            String bundleName,
            ReccePackage reccePackage,
            RecceExceptionHandler exceptionHandler,
            OfflineRegistry offlineRegistry,
            boolean devMode,
            int cacheSize) {
        // devMode is passed as a byte and cacheSize boxed as Integer so each argument fits the
        // Object array; when the call is dispatched, none of the fields below are set here.
        if (PatchProxy.isSupport(new Object[]{context, url, bundleName, reccePackage, exceptionHandler, offlineRegistry, devMode ? (byte) 1 : (byte) 0, new Integer(cacheSize)}, this, changeQuickRedirect, 9278132)) {
            PatchProxy.accessDispatch(new Object[]{context, url, bundleName, reccePackage, exceptionHandler, offlineRegistry, devMode ? (byte) 1 : (byte) 0, new Integer(cacheSize)}, this, changeQuickRedirect, 9278132);
            return;
        }
        this.context = context;
        this.url = url;
        this.bundleName = bundleName;
        this.exceptionHandler = exceptionHandler;
        this.offlineRegistry = offlineRegistry;
        this.devMode = devMode;
        this.cacheSize = cacheSize;
        this.reccePackage = reccePackage;
        // keep plugins meant for this bundle, plus the statistics and dev-offline plugins
        for (ReccePlugin plugin : com.sankuai.meituan.serviceloader.ServiceLoaderManager.loadServices(ReccePlugin.class, null)) {
            String[] availableParentPageList = plugin.getAvailableParentPages();
            // Matching is exact string equality; for example, with bundleName "home", a plugin
            // listing "home" is kept, while one listing only "mine" is dropped unless its name is
            // one of the two kept names.
            if (Arrays.asList(availableParentPageList).contains(bundleName) || TextUtils.equals(plugin.getName(), "StatisticsPlugin") || TextUtils.equals(plugin.getName(), "RecceDevOfflinePlugin")) {
                plugins.add(plugin);
            }
        }
        // Created after the filter, so the lifecycle monitor is given only the kept plugins, in
        // the same list object that getPlugins returns.
        this.lifecycleManager = new BundleLifecycleMonitor(plugins, offlineRegistry);
        this.processMonitor = new RecceProcessMonitor();
    }

    /**
     * Usual way to create a context: returns a builder seeded with the three required values, and
     * its build produces the RecceContext.
     */
    public static RecceContextBuilder builder(Context context, String url, String bundleName) {
        if (PatchProxy.isSupport(new Object[]{context, url, bundleName}, null, changeQuickRedirect, 6238228)) {
            return (RecceContextBuilder) PatchProxy.accessDispatch(new Object[]{context, url, bundleName}, null, changeQuickRedirect, 6238228);
        }
        return new RecceContextBuilder(context, url, bundleName);
    }

    /**
     * Rebuilds hostRunData right away, so a later getHostRunData returns data for the new url
     * rather than the one cached for the old url.
     */
    public void setUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, 15207718)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, 15207718);
            return;
        }
        this.url = url;
        hostRunData = HostRunData.init(url);
    }

    public void setOverrideFlag(Boolean overrideFlag) {
        this.overrideFlag = overrideFlag;
    }

    public String getBundleName() {
        return bundleName;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setReporter(RecceReporter reporter) {
        this.reporter = reporter;
    }

    public void setHasOverride(Boolean hasOverride) {
        this.hasOverride = hasOverride;
    }

    public void setMonitorEnabled(boolean monitorEnabled) {
        this.monitorEnabled = monitorEnabled;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public Context getContext() {
        return context;
    }

    public RecceReporter getReporter() {
        return reporter;
    }

    public RecceExceptionHandler getExceptionHandler() {
        return exceptionHandler;
    }

    public Boolean getHasOverride() {
        return hasOverride;
    }

    @NonNull
    public BundleLifecycleMonitor getLifecycleManager() {
        return lifecycleManager;
    }

    public int getCacheSize() {
        return cacheSize;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller changing it changes this context's
     * plugin list.
     */
    public List<ReccePlugin> getPlugins() {
        return plugins;
    }

    public ReccePackage getReccePackage() {
        return reccePackage;
    }

    @NonNull
    public RecceProcessMonitor getProcessMonitor() {
        return processMonitor;
    }

    public OfflineRegistry getOfflineRegistry() {
        return offlineRegistry;
    }

    @NonNull
    public TTIData getTtiData() {
        return ttiData;
    }

    public String getUrl() {
        return url;
    }

    public Boolean getOverrideFlag() {
        return overrideFlag;
    }

    /** The layout direction of the context's configuration; null without a context. */
    public Boolean isRtl() {
        if (context == null) {
            return null;
        }
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isMonitorEnabled() {
        return monitorEnabled;
    }

    public boolean isDevMode() {
        return devMode;
    }

    public boolean isDebugMode() {
        return debugMode;
    }
}
