/*
 * Process-wide registry that holds one login, one error and one refresh callback object, each in a
 * static AtomicReference. Each getter lazily installs a default instance of the base class when
 * its slot is empty, so a caller gets a usable object even if the host never registered one. The
 * setters replace the login or error object outright. The refresh slot has no setter, so it
 * changes only through its public field. Every method first asks PatchProxy whether a replacement
 * is registered under its numeric id, and if so returns that dispatch's result instead of running
 * its own body.
 */
package com.meituan.epassport.base.plugins;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.plugins.callbacks.ErrorCallbacks;
import com.meituan.epassport.base.plugins.callbacks.LoginCallbacks;
import com.meituan.epassport.base.plugins.callbacks.RefreshCallbacks;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.atomic.AtomicReference;

public class CallbackRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(28335549714672215L);
    }

    /**
     * These fields are public and start empty, so code that reads them directly can see null; the
     * getters below fill an empty slot with a default first.
     */
    public static AtomicReference<LoginCallbacks> loginCallbacks = new AtomicReference<>();
    public static AtomicReference<ErrorCallbacks> errorCallbacks = new AtomicReference<>();

    public static AtomicReference<RefreshCallbacks> refreshCallbacks = new AtomicReference<>();

    public static LoginCallbacks getLoginCallbacks() {
        Object[] params = new Object[0];
        // When a patch is registered for this id, accessDispatch's result is returned and the body
        // is skipped; every method in this file follows the same pattern with its own id.
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, 13309685)) {
            return (LoginCallbacks) PatchProxy.accessDispatch(params, null, changeQuickRedirect, 13309685);
        }
        // Check, then compareAndSet: if two threads race on the first call, only one default is
        // stored, the loser's compareAndSet fails, and both return the stored instance from the
        // final get().
        if (loginCallbacks.get() == null) {
            loginCallbacks.compareAndSet(null, new LoginCallbacks());
        }
        return loginCallbacks.get();
    }

    public static ErrorCallbacks getErrorCallbacks() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, 9650607)) {
            return (ErrorCallbacks) PatchProxy.accessDispatch(params, null, changeQuickRedirect, 9650607);
        }
        if (errorCallbacks.get() == null) {
            errorCallbacks.compareAndSet(null, new ErrorCallbacks());
        }
        return errorCallbacks.get();
    }

    public static RefreshCallbacks getRefreshCallbacks() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, 7818205)) {
            return (RefreshCallbacks) PatchProxy.accessDispatch(params, null, changeQuickRedirect, 7818205);
        }
        if (refreshCallbacks.get() == null) {
            refreshCallbacks.compareAndSet(null, new RefreshCallbacks());
        }
        return refreshCallbacks.get();
    }

    public static void setLoginCallbacks(LoginCallbacks loginCallbacks2) {
        Object[] params = {loginCallbacks2};
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, 6528326)) {
            PatchProxy.accessDispatch(params, null, changeQuickRedirect, 6528326);
        } else {
            // Passing null empties the slot, and the next getLoginCallbacks() call then installs a
            // fresh default instance.
            loginCallbacks.set(loginCallbacks2);
        }
    }

    public static void setErrorCallbacks(ErrorCallbacks errorCallbacks2) {
        Object[] params = {errorCallbacks2};
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, 8559272)) {
            PatchProxy.accessDispatch(params, null, changeQuickRedirect, 8559272);
        } else {
            errorCallbacks.set(errorCallbacks2);
        }
    }
}
