/*
 * Shows the pay password panel as a whole page and passes every completed password straight to
 * onPasswordInput, with no busy check and no locking of the input. tipView and subTipView expose
 * the panel's texts so a subclass can set them, and the error helpers show, fill and hide the
 * panel's error view. All of them act only once onCreateView has built the panel.
 */
package com.meituan.android.paybase.password;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * A full page asking for the pay password; a complete password goes to onPasswordInput.
 */
public abstract class AbstractPasswordKeyboardFragment extends Fragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-7460437790640101843L);
    }

    public PasswordKeyboardView keyboardView;
    public TextView tipView;
    public TextView subTipView;

    public abstract void onPasswordInput(String password);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        keyboardView = new PasswordKeyboardView(getActivity());
        // Both point at the panel's own views, so text set on them shows in the panel. The sub tip
        // still needs setVisibility to appear, because the panel starts it hidden.
        tipView = keyboardView.tipView;
        subTipView = keyboardView.subTipView;
        keyboardView.listener = new PasswordKeyboardView.OnPasswordCompleteListener() {
            @Override
            public void onPasswordComplete(String password) {
                onPasswordInput(password);
            }
        };
        return keyboardView;
    }

    public void clearPassword() {
        if (keyboardView != null) {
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
