/*
 * Relays a successful login result from the SSO flow to one registered callback. Callers fetch the
 * lazily created singleton and register a listener with setLoginListener; later,
 * notifyLoginSuccess logs the result and forwards it.
 */
package com.meituan.ssologin.utils.business;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.utils.LogUtils;

public class LoginResultNotifier {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static volatile LoginResultNotifier instance;
    /**
     * Only one listener is kept: setting a new one replaces the old, and setting null removes it.
     */
    public LoginCallback listener;

    static {
        com.meituan.android.paladin.Paladin.record(-6370488706687727966L);
    }

    public static LoginResultNotifier getInstance() {
        ChangeQuickRedirect changeQuickRedirect = LoginResultNotifier.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 6064935)) {
            return (LoginResultNotifier) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 6064935);
        }
        if (instance == null) {
            synchronized (LoginResultNotifier.class) {
                if (instance == null) {
                    instance = new LoginResultNotifier();
                }
            }
        }
        return instance;
    }

    public void notifyLoginSuccess(String result) {
        ChangeQuickRedirect changeQuickRedirect = LoginResultNotifier.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, 9110333)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, 9110333);
            return;
        }
        LogUtils.log(this, "notifyLoginSuccess result : " + result);
        // With no listener registered, the result is logged and then dropped; it is not kept for a
        // listener set later.
        if (this.listener != null) {
            this.listener.onLoginSuccess(result);
        }
    }

    public void setLoginListener(LoginCallback callback) {
        this.listener = callback;
    }
}
