/*
 * Creates the given SimpleDialogFragment subclass through its no-argument constructor, gives it
 * the arguments and the result callback, and shows it. Each failure is reported as an
 * EpassportException rather than a crash.
 */
package com.meituan.epassport.base;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.error.EpassportException;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Opens a registered dialog page with its arguments and result callback.
 */
public class DialogLauncher {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-4105884876253397070L);
    }

    @SuppressWarnings("unchecked")
    public static <R> void show(FragmentManager fragmentManager, Class<? extends SimpleDialogFragment> page,
                                SimpleDialogFragment.OnChangedCallback<R> callback, Bundle args) throws EpassportException {
        if (page == null) {
            throw new EpassportException("page is not registered");
        }
        // A destroyed manager cannot commit a transaction, so the call stops here.
        if (fragmentManager == null || fragmentManager.isDestroyed()) {
            throw new EpassportException("no fragment manager to show " + page.getSimpleName());
        }
        SimpleDialogFragment<Object, R> fragment;
        try {
            // newInstance needs an accessible no-argument constructor, and any failure is wrapped
            // in the exception.
            fragment = page.newInstance();
        } catch (Exception e) {
            throw new EpassportException("cannot create " + page.getSimpleName() + ": " + e);
        }
        fragment.setArguments(args);
        fragment.setChangedCallback(callback);
        // The tag is the class's simple name, so findFragmentByTag can find the page again.
        fragment.show(fragmentManager, page.getSimpleName());
    }
}
