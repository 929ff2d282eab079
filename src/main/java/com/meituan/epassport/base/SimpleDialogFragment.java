/*
 * Serves two uses. Subclasses act as request pages that report their change through
 * OnChangedCallback. A DialogBuilder turns the fragment into a plain alert whose view onCreateView
 * builds from the builder's title, content and button texts. The builder lives only in memory:
 * onSaveInstanceState records that an alert was shown, and onCreate closes such a fragment when it
 * is re-created without one. Both uses share the blocking loading indicator, which onDestroyView
 * always takes down.
 */
package com.meituan.epassport.base;
import android.widget.Button;
import android.view.View;
import android.support.v4.app.FragmentManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.app.ProgressDialog;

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

    /**
     * DialogLauncher sets this callback before showing the page, which passes its result to it.
     */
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

    /**
     * The fragment is added and its view exists, so views can be touched safely when a request
     * answers late.
     */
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
        // At most one indicator at a time, and none for a finishing activity; it is indeterminate
        // and cannot be cancelled by the user.
        if (loadingDialog == null && getActivity() != null && !getActivity().isFinishing()) {
            loadingDialog = ProgressDialog.show(getActivity(), null, null, true, false);
        }
    }

    public void hideLoading() {
        // Calling this with no indicator up does nothing, so extra calls are harmless.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }

    @Override
    public void onDestroyView() {
        // The indicator is removed before the view goes, so it does not outlive the page.
        hideLoading();
        super.onDestroyView();
    }

    // A plain alert (title, content, two buttons) instead of a page of its own.
    public DialogBuilder dialogBuilder;

    public void setDialogBuilder(DialogBuilder dialogBuilder) {
        this.dialogBuilder = dialogBuilder;
    }

    private static final String KEY_BUILDER_ALERT = "simple_dialog_builder_alert";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored alert has lost its builder and listener, so it is closed.
        if (savedInstanceState != null && dialogBuilder == null
                && savedInstanceState.getBoolean(KEY_BUILDER_ALERT, false)) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a flag is saved because the builder and its listener cannot be put in a Bundle.
        outState.putBoolean(KEY_BUILDER_ALERT, dialogBuilder != null);
    }

    public Button positiveButton;
    public Button negativeButton;

    // The alert's own view: title, content and the buttons the builder names.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a builder this is a page, and its view comes from the superclass or a subclass
        // override.
        if (dialogBuilder == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(48, 48, 48, 24);
        // The title is optional, but the content view is always added, even when the content is
        // null.
        if (dialogBuilder.title != null) {
            TextView title = new TextView(getContext());
            title.setText(dialogBuilder.title);
            root.addView(title);
        }
        TextView content = new TextView(getContext());
        content.setText(dialogBuilder.content);
        root.addView(content);
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setGravity(Gravity.END);
        // The negative button is added before the positive one, so with END gravity the positive
        // button sits at the far right.
        if (dialogBuilder.negativeText != null) {
            negativeButton = new Button(getContext());
            negativeButton.setText(dialogBuilder.negativeText);
            negativeButton.setOnClickListener(v -> {
                // The listener gets this fragment and decides itself whether to dismiss, since a
                // click does not close the alert.
                if (dialogBuilder.listener != null) {
                    dialogBuilder.listener.onLeftClick(v, this);
                }
            });
            buttons.addView(negativeButton);
        }
        if (dialogBuilder.positiveText != null) {
            positiveButton = new Button(getContext());
            positiveButton.setText(dialogBuilder.positiveText);
            positiveButton.setOnClickListener(v -> {
                if (dialogBuilder.listener != null) {
                    dialogBuilder.listener.onRightClick(v, this);
                }
            });
            buttons.addView(positiveButton);
        }
        root.addView(buttons);
        return root;
    }

    /**
     * This stays null if the builder gave no positive text or before onCreateView has run.
     */
    public Button getPositiveButton() {
        return positiveButton;
    }

    public Button getNegativeButton() {
        return negativeButton;
    }

    public void showDialog(FragmentManager fragmentManager, String tag) {
        // After the state is saved, show's commit would throw, so the call is skipped without
        // notice.
        if (fragmentManager != null && !fragmentManager.isStateSaved()) {
            show(fragmentManager, tag);
        }
    }

    // Left is the negative button, right the positive one.
    public interface OnButtonClickListener {
        void onLeftClick(View view, DialogFragment dialogFragment);

        void onRightClick(View view, DialogFragment dialogFragment);
    }

    /**
     * Holds the alert's texts and listener; only Builder offers a setter for the listener.
     */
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

    /**
     * Its setters return Builder so calls chain; the left text is the negative button and the
     * right text the positive one.
     */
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
            // The builder is kept by reference, so its fields are read at onCreateView time and
            // its listener at click time.
            fragment.setDialogBuilder(this);
            return fragment;
        }
    }
}
