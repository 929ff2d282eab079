/*
 * Base error hooks, each of which does nothing and returns false.
 * CallbackRegistry.getErrorCallbacks() installs a plain instance when none was set, and a subclass
 * passed to setErrorCallbacks replaces it to react to error start, handling, retry, report, model
 * and verification events.
 */
package com.meituan.epassport.base.plugins.callbacks;

import android.support.v4.app.FragmentActivity;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * The class is concrete, so a subclass overrides only the hooks it needs and inherits the false
 * result for the rest.
 */
public class ErrorCallbacks {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-6302227077940569942L);
    }

    public boolean onErrorStart(FragmentActivity activity) {
        return false;
    }

    public boolean onErrorHandle(FragmentActivity activity, Throwable e) {
        return false;
    }

    public boolean onErrorRetry(FragmentActivity activity) {
        return false;
    }

    public boolean onErrorReport(FragmentActivity activity, Throwable e) {
        return false;
    }

    public boolean onErrorModel(FragmentActivity activity, TokenBaseModel t) {
        return false;
    }

    public boolean onErrorVerify(FragmentActivity activity, TokenBaseModel t, int verifyType, String verifyRequestCode) {
        return false;
    }
}
