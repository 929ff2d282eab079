// Stand-in for the Recce runtime's RecceInternalPackages: process-wide Recce state (app context,
// registered packages, metrics sink, user, app config) set by the host app.
package com.meituan.android.recce;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.meituan.android.recce.reporter.MetricsReporter;
import com.meituan.android.recce.views.base.rn.pkg.ReccePackage;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class RecceInternalPackages {
    private static volatile Context context;
    private static final List<ReccePackage> PACKAGES = new CopyOnWriteArrayList<>();
    private static volatile MetricsReporter metricsReporter;
    private static volatile RecceUser user;
    private static volatile String i18nConfig;
    private static volatile a_2 config;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void setConfig(a_2 appConfig) {
        config = appConfig;
    }

    public static a_2 getConfig() {
        return config;
    }

    private static boolean has(String value) {
        return value != null && !value.isEmpty();
    }

    public static Context getContext() {
        return context;
    }

    public static void addPackage(ReccePackage reccePackage) {
        PACKAGES.add(reccePackage);
    }

    public static List<ReccePackage> getPackages() {
        return PACKAGES;
    }

    public static String getI18nConfig() {
        return i18nConfig;
    }

    public static void setMetricsReporter(MetricsReporter reporter) {
        metricsReporter = reporter;
    }

    public static MetricsReporter getMetricsReporter() {
        return metricsReporter;
    }

    public static void setUser(RecceUser u) {
        user = u;
    }

    public static RecceUser getUser() {
        a_2 c = config;
        if (user == null && c != null && has(c.getUserId())) {
            return new RecceUser(c.getUserId());
        }
        return user;
    }

    public static String getAppName() {
        a_2 c = config;
        if (c != null && has(c.getAppName())) {
            return c.getAppName();
        }
        return context == null ? "" : context.getPackageName();
    }

    public static String getAppVersion() {
        a_2 c = config;
        if (c != null && has(c.getAppVersion())) {
            return c.getAppVersion();
        }
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getFlavor() {
        a_2 c = config;
        return c != null && has(c.getAppFlavor()) ? c.getAppFlavor() : "";
    }

    public static String getChannel() {
        a_2 c = config;
        return c != null && has(c.getAppChannel()) ? c.getAppChannel() : "";
    }

    /** The app's union id, else a random id made once per install and kept in SharedPreferences. */
    public static synchronized String getUuid() {
        a_2 c = config;
        if (c != null && has(c.a())) {
            return c.a();
        }
        if (context == null) {
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences("recce_internal", Context.MODE_PRIVATE);
        String uuid = sp.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    public static String getUserAgent() {
        return "Recce-Android " + getAppName() + "/" + getAppVersion();
    }
}
