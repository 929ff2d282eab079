/*
 * Holds process-wide login state in one eagerly created shared instance: a logged-in flag, token,
 * ticket and device identifiers, login listeners and pending authorization callbacks. Every field
 * is public and the list getters return the live lists, so callers share and change the same state
 * directly. Nothing in this class synchronizes access.
 */
package com.meituan.ssologin;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import com.meituan.ssologin.callback.AuthCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录状态管理
 */
public class LoginStateManager {
    static {
        com.meituan.android.paladin.Paladin.record(753117299955809514L);
    }

    /**
     * Created during class initialization, so it exists before any caller reads it; the public
     * constructor still lets other instances be made.
     */
    public static LoginStateManager instance = new LoginStateManager();

    public boolean loggedIn;

    public String userToken;
    public String tgcId;
    public String deviceId;

    /**
     * Callers fill this through the live list returned by getListeners; clearListeners empties it
     * in place, so references already handed out see the change.
     */
    public List<LoginCallback> listeners;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * AuthCallbacks waiting for the result of an authorization screen (AuthorizationActivity,
     * AuthLoginActivity); the screen calls each once and then clears the list.
     */
    public List<AuthCallback> callbacks = new ArrayList<>();

    public List<AuthCallback> getCallbacks() {
        return callbacks;
    }

    public void clearCallbacks() {
        callbacks.clear();
    }

    public LoginStateManager() {
        // When PatchProxy reports a redirect for this method id, the dispatched call runs instead
        // and the initialization below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11488149)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11488149);
            return;
        }
        loggedIn = false;
        listeners = new ArrayList<>();
    }

    /**
     * Boxes the primitive flag, so the value returned when the body runs is never null.
     */
    public Boolean getLoggedIn() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10465125)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10465125);
        }
        return loggedIn;
    }

    public List<LoginCallback> getListeners() {
        return listeners;
    }

    public void clearListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8431848)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8431848);
            return;
        }
        this.listeners.clear();
    }

    /**
     * The Boolean argument is unboxed into the primitive field, so passing null throws
     * NullPointerException.
     */
    public void setLoggedIn(Boolean loggedIn) {
        if (PatchProxy.isSupport(new Object[]{loggedIn}, this, changeQuickRedirect, 6292360)) {
            PatchProxy.accessDispatch(new Object[]{loggedIn}, this, changeQuickRedirect, 6292360);
            return;
        }
        this.loggedIn = loggedIn;
    }

}
