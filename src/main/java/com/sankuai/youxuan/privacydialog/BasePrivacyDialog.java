package com.sankuai.youxuan.privacydialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Base of the consent dialogs: it can't be dismissed without an answer, and the answer closes it
 * and goes to the callback once.
 */
public class BasePrivacyDialog extends DialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    public PermissionCallback callback;

    static {
        com.meituan.android.paladin.Paladin.record(-6695018744913214290L);
    }

    public void setCallback(PermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back key and outside taps can't close it. Only answer() does.
        setCancelable(false);
    }

    /**
     * Closes the dialog, then hands the answer on; a dialog without callback only closes.
     */
    public void answer(boolean agreed) {
        PermissionCallback cb = this.callback;
        // The callback is cleared before dismissing, so a second tap finds none and the answer is
        // delivered once.
        this.callback = null;
        // The state-loss variant still closes the dialog when the host has already saved its
        // state.
        dismissAllowingStateLoss();
        if (cb != null) {
            cb.onResult(agreed);
        }
    }
}
