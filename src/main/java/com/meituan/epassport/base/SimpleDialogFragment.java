package com.meituan.epassport.base;
import android.widget.Button;
import android.view.View;
import android.support.v4.app.FragmentManager;
import android.os.Bundle;
import android.content.DialogInterface;
import android.app.ProgressDialog;
import android.app.Dialog;
import android.app.AlertDialog;

import android.support.v4.app.DialogFragment;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * A dialog page that runs a request (answer type T) and hands what it changed (type R) to the
 * callback of whoever opened it.
 */
public class SimpleDialogFragment<T, R> extends DialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(1933528920666669672L);
    }

    public interface OnChangedCallback<R> {
        void onChanged(R result);
    }

    public OnChangedCallback<R> callback;

    public void setChangedCallback(OnChangedCallback<R> callback) {
        this.callback = callback;
    }

    // The answer of the page's request.
    public void onResult(T result) {
    }

    public boolean isViewAttached() {
        return isAdded() && getView() != null;
    }

    public void dismissDialog() {
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    public ProgressDialog loadingDialog;

    // A page of its own shows a blocking loading indicator while its request runs.
    public void showLoading() {
        if (loadingDialog == null && getActivity() != null && !getActivity().isFinishing()) {
            loadingDialog = ProgressDialog.show(getActivity(), null, null, true, false);
        }
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }

    @Override
    public void onDestroyView() {
        hideLoading();
        super.onDestroyView();
    }

    // A plain alert (title, content, two buttons) instead of a page of its own.
    public DialogBuilder dialogBuilder;

    public void setDialogBuilder(DialogBuilder dialogBuilder) {
        this.dialogBuilder = dialogBuilder;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (dialogBuilder == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(dialogBuilder.title)
                .setMessage(dialogBuilder.content);
        if (dialogBuilder.negativeText != null) {
            builder.setNegativeButton(dialogBuilder.negativeText, (dialog, which) -> {
                if (dialogBuilder.listener != null) {
                    dialogBuilder.listener.onLeftClick(getNegativeButton(), this);
                }
            });
        }
        if (dialogBuilder.positiveText != null) {
            builder.setPositiveButton(dialogBuilder.positiveText, (dialog, which) -> {
                if (dialogBuilder.listener != null) {
                    dialogBuilder.listener.onRightClick(getPositiveButton(), this);
                }
            });
        }
        return builder.create();
    }

    public Button getPositiveButton() {
        return getDialog() instanceof AlertDialog ? ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_POSITIVE) : null;
    }

    public Button getNegativeButton() {
        return getDialog() instanceof AlertDialog ? ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE) : null;
    }

    public void showDialog(FragmentManager fragmentManager, String tag) {
        if (fragmentManager != null && !fragmentManager.isStateSaved()) {
            show(fragmentManager, tag);
        }
    }

    // Left is the negative button, right the positive one.
    public interface OnButtonClickListener {
        void onLeftClick(View view, DialogFragment dialogFragment);

        void onRightClick(View view, DialogFragment dialogFragment);
    }

    public static class DialogBuilder {
        public String title;
        public String content;
        public String negativeText;
        public String positiveText;
        public OnButtonClickListener listener;

        public DialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public DialogBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public DialogBuilder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public DialogBuilder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }
    }

    public static class Builder extends DialogBuilder {
        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setLeftText(String text) {
            this.negativeText = text;
            return this;
        }

        public Builder setRightText(String text) {
            this.positiveText = text;
            return this;
        }

        public Builder setListener(OnButtonClickListener listener) {
            this.listener = listener;
            return this;
        }

        public SimpleDialogFragment build() {
            SimpleDialogFragment fragment = new SimpleDialogFragment();
            fragment.setDialogBuilder(this);
            return fragment;
        }
    }
}
