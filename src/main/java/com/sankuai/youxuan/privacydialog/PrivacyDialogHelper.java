/*
 * Runs a consent flow of chained dialog fragments and reports one yes-or-no result to the caller's
 * PermissionCallback. showPrivacyDialog checks the activity and calls showPermissionDialog, which
 * shows the privacy dialog. A refusal there goes through showDetainDialog to a detain dialog
 * wrapped in DetainCallback, and a second refusal goes to another detain dialog wrapped in
 * RetryCallback. Agreeing to that last dialog reopens the privacy dialog with showFlag true, so a
 * further refusal ends the flow with false instead of looping. Every dialog here is added through
 * showDialogFragment, which reports false when it cannot show anything.
 */
package com.sankuai.youxuan.privacydialog;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PrivacyDialogHelper {
    /**
     * This patch hook is checked at the start of the patched methods below; when
     * PatchProxy.isSupport accepts the arguments, accessDispatch handles the call and the method
     * body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-1530063949565614335L);
    }

    public static void showPrivacyDialog(FragmentActivity activity, PermissionCallback callback) {
        Object[] objects = new Object[]{activity, callback};
        ChangeQuickRedirect changeQuickRedirect = PrivacyDialogHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objects, null, changeQuickRedirect, 9618514)) {
            PatchProxy.accessDispatch(objects, null, changeQuickRedirect, 9618514);
            return;
        }
        // A null or destroyed activity, like a null fragment manager below, ends in false without
        // showing anything, and a null callback ends the call silently.
        if (activity != null && !activity.isDestroyed() && callback != null) {
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            if (supportFragmentManager == null) {
                callback.onResult(false);
                return;
            }
            // A showFlag of false means a first refusal leads on to the detain dialogs rather than
            // ending the flow.
            showPermissionDialog(supportFragmentManager, callback, false);
            return;
        }
        if (callback != null) {
            callback.onResult(false);
        }
    }

    /**
     * showFlag decides what a refusal of the privacy dialog means: true reports false at once, and
     * false hands over to the detain dialogs. RetryCallback passes true, which limits the flow to
     * at most two showings of the privacy dialog.
     */
    public static void showPermissionDialog(final FragmentManager fragmentManager, final PermissionCallback callback, final boolean showFlag) {
        // The boolean is boxed as a Byte, 1 or 0, in the argument array handed to the patch hook.
        Object[] objects = new Object[]{fragmentManager, callback, Byte.valueOf(showFlag ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = PrivacyDialogHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objects, null, changeQuickRedirect, 10043347)) {
            PatchProxy.accessDispatch(objects, null, changeQuickRedirect, 10043347);
            return;
        }
        showDialogFragment(fragmentManager, "permission_dialog_1", new PrivacyDialog(), new PermissionCallback() {
            @Override
            public void onResult(boolean accepted) {
                if (accepted) {
                    callback.onResult(true);
                } else if (showFlag) {
                    callback.onResult(false);
                } else {
                    requestPrivacyConsent(fragmentManager, callback);
                }
            }
        });
    }

    /**
     * Attaches the callback before the commit so that the dialog can report its result. Because
     * the commit is asynchronous, the dialog appears later on the main thread, not during this
     * call.
     */
    public static void showDialogFragment(FragmentManager fragmentManager, String tag, BasePrivacyDialog dialog, PermissionCallback callback) {
        Object[] objects = new Object[]{fragmentManager, tag, dialog, callback};
        ChangeQuickRedirect changeQuickRedirect = PrivacyDialogHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objects, null, changeQuickRedirect, 16733227)) {
            PatchProxy.accessDispatch(objects, null, changeQuickRedirect, 16733227);
            return;
        }
        // A null manager, a null or empty tag, or a null dialog reports false to a non-null
        // callback, and a null callback means nothing happens at all.
        if (fragmentManager != null && !TextUtils.isEmpty(tag) && dialog != null && callback != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (transaction == null) {
                callback.onResult(false);
                return;
            }
            // The removal and the add share one transaction, so a repeated call under the same tag
            // replaces the old fragment instead of stacking a second one.
            Fragment oldFragment = fragmentManager.findFragmentByTag(tag);
            if (oldFragment != null) {
                transaction.remove(oldFragment);
            }
            dialog.setCallback(callback);
            transaction.add(dialog, tag).commit();
            return;
        }
        if (callback != null) {
            callback.onResult(false);
        }
    }

    /**
     * Passes straight through to showDetainDialog; the refusal branch of showPermissionDialog goes
     * through here.
     */
    public static void requestPrivacyConsent(FragmentManager fragmentManager, PermissionCallback callback) {
        showDetainDialog(fragmentManager, callback);
    }

    public static void showPrivacyDialogWithFlag(FragmentManager fragmentManager, PermissionCallback callback, boolean showFlag) {
        showPermissionDialog(fragmentManager, callback, showFlag);
    }

    /**
     * Shows the first detain dialog, built with DetainDialog.newInstance(1), under its own tag.
     * DetainCallback then turns the answer into true or into the second detain dialog, which is
     * built with 2.
     */
    public static void showDetainDialog(final FragmentManager fragmentManager, PermissionCallback callback) {
        Object[] objects = new Object[]{fragmentManager, callback};
        ChangeQuickRedirect changeQuickRedirect = PrivacyDialogHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objects, null, changeQuickRedirect, 10097504)) {
            PatchProxy.accessDispatch(objects, null, changeQuickRedirect, 10097504);
            return;
        }
        // 拦截弹窗
        showDialogFragment(fragmentManager, "permission_dialog_2", DetainDialog.newInstance(1), new DetainCallback(callback, fragmentManager));
    }

    /**
     * Behaves the same as showDialogFragment; DetainCallback uses this name for the second detain
     * dialog.
     */
    public static void showDialogFragment2(FragmentManager fragmentManager, String tag, BasePrivacyDialog dialog,  PermissionCallback callback) {
        showDialogFragment(fragmentManager, tag, dialog, callback);
    }
}
