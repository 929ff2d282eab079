/*
 * Shows a message dialog whose buttons either open this app's system settings page or finish the
 * host activity. newInstance stores the message in the fragment arguments, onCreateDialog reads it
 * back, and showSafely attaches the fragment. Outside touches are disabled and the back key is
 * consumed, so the dialog is left through a button. Either button finishes the host activity when
 * one is attached. The positive button first tries the app details page and falls back to the
 * all-applications list.
 */
package com.meituan.android.paybase.idcard.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;

import com.meituan.android.paybase.utils.Analytics;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ConfirmationDialog extends DialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-974746035031887680L);
    }

    public static ConfirmationDialog newInstance(String message) {
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect = ConfirmationDialog.changeQuickRedirect;
        // When PatchProxy reports support for this call, the result comes from accessDispatch and
        // the code below is skipped. The same check opens every method in this class.
        if(PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14281958)){
            return (ConfirmationDialog)PatchProxy.accessDispatch(objArr, null,changeQuickRedirect, 14281958);
        }
        Bundle args = new Bundle();
        ConfirmationDialog dialog = new ConfirmationDialog();
        // Keeping the message in the arguments Bundle under "message" lets it survive the fragment
        // being recreated, since onCreateDialog reads it from there.
        args.putString("message", message);
        dialog.setArguments(args);

        return dialog;
    }

    public void openAppSettingsList(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = ConfirmationDialog.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9505130)){
            PatchProxy.accessDispatch(objArr, this,changeQuickRedirect, 9505130);
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS);
        // The context may not be an activity, and starting an activity from such a context
        // requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PackageManager packageManager = context.getPackageManager();

        // If no activity handles the intent, resolveActivity returns null and nothing is started,
        // so the call returns silently instead of throwing.
        if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            context.startActivity(intent);
        }
    }

    public void showSafely(FragmentManager manager, String tag) {
        Object[] objArr = {manager, tag};
        ChangeQuickRedirect changeQuickRedirect = ConfirmationDialog.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8604948)){
            PatchProxy.accessDispatch(objArr, this,changeQuickRedirect, 8604948);
            return;
        }
        // With a null manager the dialog is simply not shown, and nothing is logged.
        if (manager == null) {
            return;
        }

        try {
            // show can throw, for example IllegalStateException after the host's state has been
            // saved. Any exception is logged and handled below.
            this.show(manager, tag);
        } catch (Exception e) {
            Analytics.logException(e);
            // Showing failed; add the fragment through a transaction of its own instead
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            // Unlike a plain commit, this does not throw after state is saved, but the addition
            // can be lost if the activity is later restored from that state.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = ConfirmationDialog.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15037533)){
            return (Dialog)PatchProxy.accessDispatch(objArr, this,changeQuickRedirect, 15037533);
        }
        // The positive button calls goToAppSettings. The negative button uses the platform cancel
        // label and calls finishOnCancel.
        Dialog dialog = new android.support.v7.app.AlertDialog.Builder(getActivity()).setMessage(getArguments().getString("message")).setCancelable(false)
                         .setPositiveButton("去设置", this::goToAppSettings)
                         .setNegativeButton(android.R.string.cancel, this::finishOnCancel).create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(ConfirmationDialog::isBackKey);

        return dialog;
    }

    // Consumes the back key so the dialog cannot be dismissed with it
    public static boolean isBackKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        Object[] objArr = {dialogInterface, keyCode, event};
        ChangeQuickRedirect changeQuickRedirect = ConfirmationDialog.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15112150)){
            return (Boolean)PatchProxy.accessDispatch(objArr, null,changeQuickRedirect, 15112150);
        }
        // Only the key code is checked, so both the down and the up event of the back key return
        // true. Every other key returns false and is handled normally.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    private void finishOnCancel(DialogInterface dialog, int which) {
        Object[] objArr = {dialog, which};
        ChangeQuickRedirect changeQuickRedirect = ConfirmationDialog.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1595571)){
            PatchProxy.accessDispatch(objArr, this,changeQuickRedirect, 1595571);
            return;
        }
        Activity activity = getActivity();
        // The activity is null once the fragment is detached. The isFinishing check skips
        // finishing an activity that is already finishing.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    private void goToAppSettings(DialogInterface dialog, int which) {
        Object[] objArr = {dialog, which};
        ChangeQuickRedirect changeQuickRedirect = ConfirmationDialog.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8201625)){
            PatchProxy.accessDispatch(objArr, this,changeQuickRedirect, 8201625);
            return;
        }
        Activity activity = getActivity();
        // Without an attached activity, nothing opens and nothing is finished.
        if (activity != null) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            intent.setData(uri);
            try {
                // If this fragment's startActivity throws, for instance because nothing handles
                // the details intent, the failure is logged and openAppSettingsList tries the
                // broader list.
                startActivity(intent);
            } catch (Exception e) {
                Analytics.logException(e);
                openAppSettingsList(activity);
            }

            // Runs whether or not either settings screen opened.
            activity.finish();
        }
    }
}
