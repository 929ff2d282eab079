/*
 * Shows a dialog fragment without a title bar in a light AppCompat no-action-bar theme and sends
 * the back key to handleBack. Subclasses can override handleBack, which by default dismisses the
 * dialog.
 */
package com.meituan.epassport.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * A full-screen page shown as a dialog over the current screen; back closes it.
 */
public class CommonDialogFragment extends DialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-1967822440036660492L);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before onCreateDialog builds the dialog, for the style to
        // apply.
        setStyle(STYLE_NO_TITLE, android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The back key's down event is consumed too, so the dialog's default cancel never runs,
        // and handleBack is called once for each press, on key up.
        dialog.setOnKeyListener((d, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                handleBack();
                return true;
            }
            // Every other key is left to the dialog's default handling.
            return keyCode == KeyEvent.KEYCODE_BACK;
        });
        return dialog;
    }

    public void handleBack() {
        if (isAdded()) {
            // Dismissing with state loss still works after the host has saved its state.
            dismissAllowingStateLoss();
        }
    }
}
