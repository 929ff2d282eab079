/*
 * Turns payment exceptions into feedback shown on an activity, and sorts them by level.
 * showPayError shows a generic load-later toast for any exception that is not a PayException. For
 * a PayException it picks a toast or a dialog from the level and shows the message with its error
 * code. isLevel5Error gives the password screens a way to spot the level they handle with an
 * inline retry view.
 */
package com.meituan.android.paybase.password;

import android.app.Activity;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.paybase.common.dialog.DialogFactory;
import com.meituan.android.paybase.dialog.ToastUtils;
import com.meituan.android.paybase.retrofit.PayException;
import com.meituan.android.paybase.utils.MTPaySuppressFBWarnings;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.vss.yxsupplier.R;

public final class PasswordErrorHandler {
    /**
     * Each method below checks this first: when PatchProxy.isSupport reports a handler for the
     * method's id, the call goes through accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-40418170130596158L);
    }

    /**
     * A null activity or exception is ignored. Level 1 and every level other than 2 and 3 end in
     * the same toast. For example, level 4 gives a toast and level 3 gives a dialog.
     */
    @MTPaySuppressFBWarnings("DB_DUPLICATE_SWITCH_CLAUSES")
    public static void showPayError(Activity activity, Exception e) {
        Object[] objArr = {activity, e};
        ChangeQuickRedirect changeQuickRedirect = PasswordErrorHandler.changeQuickRedirect;
        boolean isSupport = PatchProxy.isSupport(objArr, null, changeQuickRedirect, 7163656);
        if (isSupport) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 7163656);
            return;
        }
        if (activity == null || e == null) {
            return;
        }
        // Only a PayException carries a level and a code, so any other exception type gets just
        // the fixed string resource.
        if (!(e instanceof PayException)) {
            ToastUtils.showToast(activity, activity.getString(R.string.paybase__error_msg_load_later));
            return;
        }
        PayException payException = (PayException) e;
        int level = payException.getLevel();
        if (level == 1) {
            ToastUtils.showToastWithCode(activity, payException.getMessage(), payException.getErrorCodeStr());
            return;
        }
        // Levels 2 and 3 are shown as a dialog, all others as a toast
        if (level == 2 || level == 3) {
            // The dialog takes its message from e, which is the same object as payException, and
            // shows the error code in string form.
            new DialogFactory.Builder(activity).setMessage(e.getMessage()).setErrorCode(payException.getErrorCodeStr()).build().show();
        } else {
            ToastUtils.showToastWithCode(activity, payException.getMessage(), payException.getErrorCodeStr());
        }
    }

    /**
     * True only for a PayException whose level is 5. Null or any other exception type gives false,
     * because instanceof is false for null.
     */
    public static boolean isLevel5Error(Exception exception) {
        Object[] objArr = {exception};
        ChangeQuickRedirect changeQuickRedirect = PasswordErrorHandler.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15842614) ? ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15842614)).booleanValue() : (exception instanceof PayException) && ((PayException) exception).getLevel() == 5;
    }
}
