/*
 * Shows a dialog saying the new phone is already bound to another account, with the server's
 * message taken from the "content" argument. The host sets an OnActionListener before showing it.
 * Cancel tells the listener and then dismisses the fragment; the bind button only tells the
 * listener. showDialog and dismissDialog check isAdded so the fragment is never added twice or
 * dismissed while detached.
 */
package com.meituan.epassport.manage.bindphone;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.vss.yxsupplier.R;

/**
 * The new phone is bound to another account: the server's message (argument "content"), bind it
 * to this account anyway or cancel.
 */
public class EPassportAlreadyBindPhoneDialog extends DialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-1418826436517903383L);
    }

    public interface OnActionListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * Null until setOnActionListener is called. Each button checks it, so a dialog recreated
     * without a listener still responds, just without a callback.
     */
    public OnActionListener listener;

    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Missing arguments give a null message, and the dialog then shows only its title and
        // buttons.
        String content = getArguments() == null ? null : getArguments().getString("content");
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.epassport_bind_phone_alert_dialog_title)
                .setMessage(content)
                .setNegativeButton(R.string.epassport_dialog_cancel, (d, which) -> {
                    if (listener != null) {
                        listener.onCancel();
                    }
                    // Goes through dismissAllowingStateLoss, so cancel can close the dialog even
                    // after the host has saved its state.
                    dismissDialog();
                })
                .setPositiveButton(R.string.epassport_bind_phone_alert_dialog_bind, (d, which) -> {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                })
                .create();
    }

    public void showDialog(FragmentManager fragmentManager, String tag) {
        // isAdded stops a second call from adding the same fragment again, and a null manager is
        // ignored.
        if (fragmentManager != null && !isAdded()) {
            show(fragmentManager, tag);
        }
    }

    public void dismissDialog() {
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }
}
