/*
 * Shows an AlertDialog saying a permission is missing, with a cancel button and a settings button.
 * The settings button closes the dialog and opens this app's details page in system settings. The
 * dialog that was last shown is kept so isShowing can report on it.
 */
package com.meituan.epassport.manage.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.vss.yxsupplier.R;

/**
 * Tells the user a needed permission is missing and leads to the app's settings page.
 */
public class PermissionGuideDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-1987025317300684211L);
    }

    public final Activity activity;
    // whether the dialog goes away when the user leaves it
    public final boolean cancelable;
    /**
     * Replaced on each show() call. It stays null until the first show() on a live activity.
     */
    public AlertDialog dialog;

    public PermissionGuideDialog(Activity activity, boolean cancelable) {
        this.activity = activity;
        this.cancelable = cancelable;
    }

    public boolean isShowing() {
        // Stays false until a dialog has been built.
        return dialog != null && dialog.isShowing();
    }

    // Empty title / message: the default texts.
    public void show(String title, String message) {
        // When the activity is absent or finishing, nothing is built, and dialog keeps its earlier
        // value.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new AlertDialog.Builder(activity)
                .setTitle(TextUtils.isEmpty(title) ? activity.getString(R.string.customer_permission_title) : title)
                .setMessage(TextUtils.isEmpty(message) ? activity.getString(R.string.customer_permission_message) : message)
                .setCancelable(cancelable)
                .setNegativeButton(R.string.epassport_dialog_cancel, (d, which) -> d.dismiss())
                .setPositiveButton(R.string.customer_permission_settings, (d, which) -> {
                    d.dismiss();
                    // The package URI points the settings page at this app rather than at the
                    // general app list.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                })
                .create();
        dialog.show();
    }
}
