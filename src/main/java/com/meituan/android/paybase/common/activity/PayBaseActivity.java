package com.meituan.android.paybase.common.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.paybase.activity.PayBaseActivity2;
import com.meituan.android.paybase.dialog.progressdialog.LoadingDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.vss.yxsupplier.R;

/**
 * Base of the pay screens: PayBaseActivity2 (swipe back, persisted fields) plus the page name
 * used in analytics, a theme hook that runs before the window is built, and one progress dialog.
 */
@SuppressLint("Registered")
public class PayBaseActivity extends PayBaseActivity2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-5524806196512207011L);
    }

    public LoadingDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        initTheme();
        // Order matters: a theme set after super.onCreate would not style the window that it
        // builds.
        super.onCreate(savedInstanceState);
    }

    /** Screens that need another theme set it here; it runs before super.onCreate. */
    public void initTheme() {
    }

    /** The page name in analytics: the screen's class name. */
    public String getPageName() {
        return getClass().getSimpleName();
    }

    public String getAnalyseTag() {
        return getPageName();
    }

    public void showProgress() {
        showProgress(true, 0, null);
    }

    /** Shows the progress dialog unless one is showing or the screen is closing. */
    public void showProgress(boolean cancelable, int drawableId, String msg) {
        // A dialog on a finishing or destroyed screen can fail with a bad window token.
        if (isFinishing() || destroyed) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        // A null or empty msg falls back to the default progress text.
        progressDialog = new LoadingDialog(this, drawableId, msg == null || msg.isEmpty()
                ? getString(R.string.paybase__progress_dialog_text_1) : msg);
        // Touches outside never close it; cancelable decides only the back key.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when not showing, so the next showProgress builds a fresh dialog.
        progressDialog = null;
    }

    @Override
    public void onDestroy() {
        // Dismissed before super, so the dialog window does not outlive the activity.
        hideProgress();
        super.onDestroy();
    }
}
