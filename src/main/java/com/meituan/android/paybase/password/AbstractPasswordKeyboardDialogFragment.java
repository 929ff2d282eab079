/*
 * Shows the pay password panel in a dialog that ignores outside touches, and adds cancel and
 * forgot-password links under the input. onCreateDialog wires the back key to onBackPressed, and
 * onCreateView builds the panel and its completion listener. Subclasses answer through the
 * overridable hooks. A subclass that gets onPasswordInput must later call onVerifyFinished,
 * because the input is disabled as soon as a password is reported. The helpers below act on
 * keyboardView and do nothing before onCreateView has set it.
 */
package com.meituan.android.paybase.password;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.vss.yxsupplier.R;

/**
 * The pay password as a dialog: the password panel with a cancel and a forgot-password link. A
 * complete password goes to onPasswordInput unless the owner is busy; input stays locked until
 * onVerifyFinished. Back and cancel go to onBackPressed.
 */
public abstract class AbstractPasswordKeyboardDialogFragment extends DialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(4806224547101683325L);
    }

    /**
     * Set in onCreateView and null until then, which is why every helper checks it before use.
     */
    public PasswordKeyboardView keyboardView;

    public abstract void onPasswordInput(String password);

    /**
     * Null or empty text keeps the panel's tip as it is, because only non-empty text is applied;
     * non-empty sub tip text also makes the sub tip visible.
     */
    public String getTip() {
        return null;
    }

    public String getSubTip() {
        return null;
    }

    /** True when the back press was handled here. */
    public boolean onBackPressed() {
        return false;
    }

    public void onForgotPassword() {
    }

    public void onCancel() {
    }

    public boolean isBusy() {
        return false;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                // The listener sees both the down and the up of the back key, and returning false
                // for the down lets the dialog track the press. On the up, onBackPressed decides:
                // true consumes the key, and false lets the dialog cancel as usual, which reaches
                // onCancel through onCancel(DialogInterface). Example: the default onBackPressed
                // returns false, so back cancels the dialog.
                return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && onBackPressed();
            }
        });
        return dialog;
    }

    /** The panel is the fragment's view; DialogFragment puts it into the dialog. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        keyboardView = new PasswordKeyboardView(getActivity());
        String tip = getTip();
        if (!TextUtils.isEmpty(tip)) {
            keyboardView.tipView.setText(tip);
        }
        String subTip = getSubTip();
        if (!TextUtils.isEmpty(subTip)) {
            keyboardView.subTipView.setText(subTip);
            keyboardView.subTipView.setVisibility(View.VISIBLE);
        }
        LinearLayout links = new LinearLayout(getActivity());
        TextView cancel = new TextView(getActivity());
        cancel.setId(android.R.id.button2);
        cancel.setText(R.string.paybase__btn_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reports the tap and does not dismiss the dialog, so a subclass must close
                // it if it wants to.
                onCancel();
            }
        });
        links.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView forgot = new TextView(getActivity());
        forgot.setId(android.R.id.button3);
        forgot.setText(R.string.paybase__password_retrieve);
        forgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onForgotPassword();
            }
        });
        links.addView(forgot, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        keyboardView.addView(links);
        keyboardView.listener = new PasswordKeyboardView.OnPasswordCompleteListener() {
            @Override
            public void onPasswordComplete(String password) {
                // While the owner is busy, the six digits are dropped without a report. The input
                // holds at most six, so a digit has to be deleted and retyped before it reports
                // again.
                if (isBusy()) {
                    return;
                }
                // Locked before the subclass sees the password, so typing cannot change it during
                // the check; onVerifyFinished unlocks it.
                keyboardView.passwordInput.setEnabled(false);
                onPasswordInput(password);
            }
        };
        return keyboardView;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Reached when the dialog cancels itself, for example by the back key when onBackPressed
        // returned false.
        super.onCancel(dialog);
        onCancel();
    }

    /** Hides the soft keyboard, then runs the action on the main thread. */
    public void hideKeyboardThen(Runnable action) {
        if (keyboardView != null && getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(keyboardView.getWindowToken(), 0);
            }
        }
        // Posted even when already on the main thread, so the action always runs later than this
        // call, after the hide request. It also runs when nothing could be hidden.
        new Handler(Looper.getMainLooper()).post(action);
    }

    public void onVerifyFinished() {
        if (keyboardView != null) {
            keyboardView.passwordInput.setEnabled(true);
        }
    }

    public void clearPassword() {
        if (keyboardView != null) {
            // Clearing to empty reports nothing, since only a length of six reaches the listener.
            keyboardView.clear();
        }
    }

    public void setErrorAction(View.OnClickListener action) {
        if (keyboardView != null) {
            keyboardView.errorActionView.setOnClickListener(action);
        }
    }

    public void showErrorView() {
        if (keyboardView != null) {
            keyboardView.showError(true);
        }
    }

    public void hideErrorView() {
        if (keyboardView != null) {
            keyboardView.showError(false);
        }
    }

    public void setErrorMessage(String message) {
        if (keyboardView != null) {
            keyboardView.errorMessageView.setText(message);
        }
    }
}
