package com.meituan.epassport.manage;

import com.meituan.epassport.base.manage.PageManager;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Starts the account management module: registers its pages (ManageRouter) with the login SDK's
 * PageManager, so the login screens can open the bind-phone, weak-password and sensitive-change
 * pages and the account management entry.
 */
public class ManageModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-6613052770914375018L);
    }

    /**
     * Until this runs, PageManager holds no provider from this module, so the login screens can't
     * open these pages.
     */
    public static void install() {
        PageManager.getInstance().setManageProvider(ManageRouter.createRouter());
    }
}
