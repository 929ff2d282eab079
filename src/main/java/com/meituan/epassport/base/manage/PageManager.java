/*
 * Keeps one shared ManageProvider, which the management module registers through
 * setManageProvider. The two getters forward to it for the sensitive-info dialog and the
 * weak-password dialog. Before registration, or after null is set, both getters return null.
 */
package com.meituan.epassport.base.manage;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.SimpleDialogFragment;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * The change pages a login may need, from the registered management module; null when no module
 * is registered.
 */
public class PageManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-3405518958288028411L);
    }

    public static final PageManager INSTANCE = new PageManager();

    /**
     * Volatile, so a registration on one thread is visible to login code running on another
     * thread.
     */
    public volatile ManageProvider manageProvider;

    public static PageManager getInstance() {
        return INSTANCE;
    }

    public void setManageProvider(ManageProvider manageProvider) {
        this.manageProvider = manageProvider;
    }

    public Class<? extends SimpleDialogFragment> getChangeInfoPage() {
        // A null result can mean that no module is registered or that the module returned null for
        // this page.
        return manageProvider == null ? null : manageProvider.getSensitiveModifyFragment();
    }

    public Class<? extends SimpleDialogFragment> getChangePasswordPage() {
        return manageProvider == null ? null : manageProvider.getWeakPasswordFragment();
    }
}
