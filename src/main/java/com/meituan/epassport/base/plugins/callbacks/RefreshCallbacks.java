/*
 * Base token-refresh hooks for the refreshed token, the start of a refresh and a refresh error.
 * Each returns false, and CallbackRegistry.getRefreshCallbacks() installs a plain instance of this
 * class when its slot is empty.
 */
package com.meituan.epassport.base.plugins.callbacks;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.network.model.RefreshToken;
import com.meituan.robust.ChangeQuickRedirect;

public class RefreshCallbacks {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(2421644793216817003L);
    }

    public boolean onRefreshToken(RefreshToken refreshToken) {
        return false;
    }

    public boolean onRefreshStart() {
        return false;
    }

    public boolean onRefreshError(Throwable e) {
        return false;
    }
}
