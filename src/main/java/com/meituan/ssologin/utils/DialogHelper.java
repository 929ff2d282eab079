package com.meituan.ssologin.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * The loading, choice and confirm dialogs of one login screen; at most one of each is shown.
 */
public class DialogHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Activity activity;
    public ProgressDialog loadingDialog;
    public Dialog choiceDialog;

    static {
        com.meituan.android.paladin.Paladin.record(-636226436567446049L);
    }

    public interface ChoiceCallback {
        void onChoice(int index);
    }

    public interface ConfirmCallback {
        void onConfirm();

        void onCancel();
    }

    public DialogHelper(Activity activity) {
        this.activity = activity;
    }

    public void showLoading(String message) {
        if (activity.isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(activity);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showChoiceDialog(List<? extends CharSequence> items, ChoiceCallback callback) {
        showChoiceDialog(null, items, callback);
    }

    public void showListDialog(List<? extends CharSequence> items, ChoiceCallback callback) {
        showChoiceDialog(null, items, callback);
    }

    public void showChoiceDialog(String title, List<? extends CharSequence> items, final ChoiceCallback callback) {
        dismissChoiceDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setItems(items.toArray(new CharSequence[0]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onChoice(which);
                }
            }
        });
        choiceDialog = builder.show();
    }

    public void dismissChoiceDialog() {
        if (choiceDialog != null && choiceDialog.isShowing()) {
            choiceDialog.dismiss();
        }
        choiceDialog = null;
    }

    public void dismiss() {
        dismissChoiceDialog();
        hideLoading();
    }

    public void showConfirmDialog(String message, final ConfirmCallback callback, String cancelText, String confirmText) {
        dismissChoiceDialog();
        choiceDialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }
                })
                .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onConfirm();
                        }
                    }
                })
                .show();
    }
}
