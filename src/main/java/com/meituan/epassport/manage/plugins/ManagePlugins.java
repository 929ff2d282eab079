/*
 * Holds one global set of four plugin slots: add account, bind email, verify code and find
 * password. Management screens ask these slots whether the host app wants to take over a result.
 * Each slot starts as a base class whose methods all return false, which means "not handled". The
 * host replaces a slot by passing a subclass to the matching setter. The handle* and
 * interceptFinish methods only forward to the current slot. Since the setters turn null into a
 * fresh default, no slot is ever null.
 */
package com.meituan.epassport.manage.plugins;

import android.support.v4.app.FragmentActivity;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Hooks through which the host app takes over results of the management screens. Each handle*
 * returns true when the host handled the event (the screen then does nothing more); without a
 * registered hook the screens run their own handling.
 */
public class ManagePlugins {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-5730612279548237013L);
    }

    /**
     * Created eagerly when the class loads; both getInstance and the static getters read this one
     * object.
     */
    public static final ManagePlugins INSTANCE = new ManagePlugins();

    /**
     * Volatile, so a plugin set on one thread is seen by screens that read the slot on another
     * thread.
     */
    public volatile AddAccountPlugin addAccountPlugin = new AddAccountPlugin();
    public volatile BindEmailPlugin bindEmailPlugin = new BindEmailPlugin();
    public volatile VerifyCodePlugin verifyCodePlugin = new VerifyCodePlugin();
    public volatile FindPasswordPlugin findPasswordPlugin = new FindPasswordPlugin();

    public static ManagePlugins getInstance() {
        return INSTANCE;
    }

    public static BindEmailPlugin getBindEmailPlugin() {
        return INSTANCE.bindEmailPlugin;
    }

    public static VerifyCodePlugin getVerifyCodePlugin() {
        return INSTANCE.verifyCodePlugin;
    }

    public void setAddAccountPlugin(AddAccountPlugin plugin) {
        // Passing null puts back the default that handles nothing, instead of leaving the slot
        // empty.
        addAccountPlugin = plugin == null ? new AddAccountPlugin() : plugin;
    }

    public void setBindEmailPlugin(BindEmailPlugin plugin) {
        bindEmailPlugin = plugin == null ? new BindEmailPlugin() : plugin;
    }

    public void setVerifyCodePlugin(VerifyCodePlugin plugin) {
        verifyCodePlugin = plugin == null ? new VerifyCodePlugin() : plugin;
    }

    public void setFindPasswordPlugin(FindPasswordPlugin plugin) {
        findPasswordPlugin = plugin == null ? new FindPasswordPlugin() : plugin;
    }

    public boolean handleAddAccountError(FragmentActivity activity, Throwable error) {
        return addAccountPlugin.handleError(activity, error);
    }

    public boolean handleAddAccountSuccess(FragmentActivity activity, TokenBaseModel model) {
        return addAccountPlugin.handleSuccess(activity, model);
    }

    // Email binding of the single-step screen.
    public boolean handleBindSuccess(FragmentActivity activity, String email) {
        return bindEmailPlugin.handleBindSuccess(activity, email);
    }

    /**
     * Despite its general name, this asks only the bind-email plugin.
     */
    public boolean handleError(FragmentActivity activity, Throwable error) {
        return bindEmailPlugin.handleError(activity, error);
    }

    /**
     * This forwards to the verify-code plugin's send-code error hook, not to any bind-email
     * method.
     */
    public boolean handleErrorMessage(FragmentActivity activity, Throwable error) {
        return verifyCodePlugin.handleSendCodeError(activity, error);
    }

    // Whether the host closes the find-password screen itself once the password is reset.
    public boolean interceptFinish(FragmentActivity activity) {
        // A false result means the screen finishes on its own, as with every other hook.
        return findPasswordPlugin.interceptFinish(activity);
    }

    /**
     * A host subclass overrides only the hooks it needs; any hook not overridden keeps returning
     * false.
     */
    public static class AddAccountPlugin {
        public boolean handleError(FragmentActivity activity, Throwable error) {
            return false;
        }

        public boolean handleSuccess(FragmentActivity activity, TokenBaseModel model) {
            return false;
        }
    }

    public static class BindEmailPlugin {
        public boolean handleError(FragmentActivity activity, Throwable error) {
            return false;
        }

        /**
         * ManagePlugins has no wrapper for this hook or handleVerifyError; they are reached
         * through getBindEmailPlugin().
         */
        public boolean handleBindError(FragmentActivity activity, Throwable error) {
            return false;
        }

        public boolean handleVerifyError(FragmentActivity activity, Throwable error) {
            return false;
        }

        public boolean handleBindSuccess(FragmentActivity activity, String email) {
            return false;
        }
    }

    public static class VerifyCodePlugin {
        public boolean handleSendCodeError(FragmentActivity activity, Throwable error) {
            return false;
        }
    }

    public static class FindPasswordPlugin {
        public boolean interceptFinish(FragmentActivity activity) {
            return false;
        }
    }
}
