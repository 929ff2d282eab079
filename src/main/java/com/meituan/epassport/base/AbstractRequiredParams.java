package com.meituan.epassport.base;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * The full set of values a host app hands to the SDK at install. The SDK reads them through
 * IRequiredParams: the app id is h(), the login title (app key) n(); values answered null are
 * not set.
 */
public abstract class AbstractRequiredParams implements IRequiredParams {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(7351460982265019478L);
    }

    public abstract String a();

    public abstract boolean b();

    public abstract String c();

    public abstract String e();

    public abstract int f();

    public abstract String g();

    public abstract int h();

    public abstract String i();

    public abstract String j();

    public abstract boolean k();

    public abstract int l();

    public abstract String m();

    public abstract String n();

    public abstract String o();

    public abstract String p();

    public abstract String getAppVersion();

    public abstract String getChannel();

    @Override
    public int getAppId() {
        // The app id comes from h(); a subclass sets it there, not here.
        return h();
    }

    @Override
    public String getAppKey() {
        // The app key (the login title) comes from n().
        return n();
    }

    @Override
    public String getParams() {
        // Answers null unless a subclass overrides it.
        return null;
    }
}
