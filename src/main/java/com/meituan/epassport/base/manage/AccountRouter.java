/*
 * Holds, in one shared instance, the Activity class the host registers for its choose-account
 * page. setActivityClass stores it, and getActivityClass returns it, or null until it is set.
 */
package com.meituan.epassport.base.manage;

import android.app.Activity;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * The host's page that lets the user pick one of several accounts after a login.
 */
public class AccountRouter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(4148012774715562490L);
    }

    public static final AccountRouter INSTANCE = new AccountRouter();

    /**
     * Volatile, so a class set on one thread is seen by readers on another thread without locking.
     */
    public volatile Class<? extends Activity> activityClass;

    public static AccountRouter getInstance() {
        return INSTANCE;
    }

    public void setActivityClass(Class<? extends Activity> activityClass) {
        this.activityClass = activityClass;
    }

    public Class<? extends Activity> getActivityClass() {
        return activityClass;
    }
}
