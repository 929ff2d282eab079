/*
 * Password entry in dialog form. Digits typed on the inherited keyboard are handed to the hosting
 * PasswordHostActivity for verification, and the result comes back through the
 * PasswordVerifyCallback methods. onPasswordInput hides the keyboard before submitting,
 * submitPassword marks the fragment busy, and onPasswordError clears that flag. onPasswordError
 * then chooses between a retrieve-password dialog, an inline retry view, or simply clearing the
 * entry. The page texts and the scene are written by newInstance and read back in onCreate, so
 * instances must be built through newInstance. The scene also decides which retrieve code
 * forgot-password passes on.
 */
package com.meituan.android.paybase.password.verifypassword;

import android.app.Dialog;
import android.os.Bundle;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.paybase.common.dialog.DialogFactory;
import com.meituan.android.paybase.common.utils.KeyboardListener;
import com.meituan.android.paybase.password.AbstractPasswordKeyboardDialogFragment;
import com.meituan.android.paybase.password.PasswordErrorHandler;
import com.meituan.android.paybase.password.retrievepassword.RetrievePasswordActivity;
import com.meituan.android.paybase.retrofit.PayException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.vss.yxsupplier.R;

public class PasswordConfirmDialogFragment extends AbstractPasswordKeyboardDialogFragment implements PasswordVerifyCallback, KeyboardListener {
    /**
     * Same dispatch hook as in the other class: a handler reported by PatchProxy.isSupport
     * replaces each method body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(3080944419827323594L);
    }

    /**
     * Tip texts read from the "response" argument. When this is null, getTip and getSubTip fall
     * back to the superclass.
     */
    public PasswordPageText pageText;
    /**
     * Scene code from the arguments. getRetrieveScene maps it to the code passed to
     * RetrievePasswordActivity.
     */
    public int scene;
    /**
     * Set to true when a password is submitted and back to false in onPasswordError. isBusy
     * reports it, so the fragment counts as busy while a verification is pending.
     */
    public boolean submitting = false;

    public PasswordConfirmDialogFragment() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PasswordConfirmDialogFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1087251)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1087251);
        }
    }


    /**
     * Ends the hosting activity. The isAdded guard keeps getActivity() from being used after the
     * fragment is detached.
     */
    private void finishHostActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PasswordConfirmDialogFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15687568)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15687568);
            return;
        }
        if (!isAdded()) {
            return;
        }
        getActivity().finish();
    }

    /**
     * Opens password retrieval with the fixed code 303, whatever the scene, and only while the
     * fragment is attached.
     */
    private void openRetrievePassword(Dialog passwordDialog) {
        Object[] objArr = {passwordDialog};
        ChangeQuickRedirect changeQuickRedirect = PasswordConfirmDialogFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3062894)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3062894);
            return;
        }
        if (!isAdded()) {
            return;
        }
        RetrievePasswordActivity.launch(getActivity(), 303);
    }

    /**
     * Sets submitting before the call, so isBusy turns true at once. The cast assumes the host is
     * a PasswordHostActivity, which onPasswordInput checks before scheduling the submission.
     */
    private void submitPassword(String password) {
        Object[] objArr = {password};
        ChangeQuickRedirect changeQuickRedirect = PasswordConfirmDialogFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2905374)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2905374);
            return;
        }
        submitting = true;
        ((PasswordHostActivity) getActivity()).verifyPassword(password, this);
    }

    /**
     * Stores the page texts under "response" and the scene under "scene". onCreate reads these
     * same keys, so the two must stay in step.
     */
    public static PasswordConfirmDialogFragment newInstance(PasswordPageText passwordText, int scene) {
        Object[] objArr = {passwordText, new Integer(scene)};
        ChangeQuickRedirect changeQuickRedirect = PasswordConfirmDialogFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13820480)) {
            return (PasswordConfirmDialogFragment) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13820480);
        }
        PasswordConfirmDialogFragment dialogFragment = new PasswordConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("response", passwordText);
        args.putInt("scene", scene);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    /**
     * Returns true when the fragment has shown its own feedback, false otherwise, and does nothing
     * while detached or being removed. It first resets submitting and calls onVerifyFinished. It
     * then checks in order: the two listed codes get a retrieve dialog, a level-5 error gets the
     * inline error view with a retry action, and anything else just clears the entry. For example,
     * a PayException with code 118013 and level 5 gets the dialog, because the code check runs
     * first.
     */
    @Override
    public boolean onPasswordError(Exception e) {
        Object[] objArr = {e};
        ChangeQuickRedirect changeQuickRedirect = PasswordConfirmDialogFragment.changeQuickRedirect;
        boolean isSupport = PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3855180);
        if (isSupport) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3855180)).booleanValue();
        }
        if (!isAdded() || isRemoving()) {
            return false;
        }
        submitting = false;
        onVerifyFinished();
        if (e instanceof PayException) {
            PayException payException = (PayException) e;
            // These error codes offer a way to retrieve the password
            if (payException.getCode() == 965001 || payException.getCode() == 118013) {
                // Clears the typed digits before showing the dialog, so a new attempt starts
                // empty. The cancel button is given no listener.
                clearPassword();
                new DialogFactory.Builder(getActivity()).setMessage(e.getMessage()).setErrorCode(((PayException) e).getErrorCodeStr()).setLeftButton(getString(R.string.paybase__btn_cancel), null)
                        .setRightButton(getString(R.string.paybase__password_retrieve), RetrieveClickActions.create(this)).build().show();
                return true;
            }
        }
        if (PasswordErrorHandler.isLevel5Error(e)) {
            // isLevel5Error has already proven that e is a PayException, so this cast cannot fail.
            PayException payException = (PayException) e;
            setErrorAction(DialogRetryActions.create(this));
            showErrorView();
            setErrorMessage(payException.getMessage());
            return true;
        }
        clearPassword();
        return false;
    }

    /**
     * Uses the sub tip from the page texts when they were supplied, otherwise the superclass
     * default.
     */
    @Override
    public String getSubTip() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PasswordConfirmDialogFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6808657)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6808657);
        }
        if (pageText != null) {
            return pageText.getSubPageTip();
        } else {
            return super.getSubTip();
        }
    }

    /**
     * Uses the page tip from the page texts when they were supplied, otherwise the superclass
     * default.
     */
    @Override
    public String getTip() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PasswordConfirmDialogFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14575457)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14575457);
        }
        if (pageText != null) {
            return pageText.getPageTip();
        } else {
            return super.getTip();
        }
    }

    /**
     * Always returns true, which consumes the back press. The cancel action runs, after the
     * keyboard is hidden, only when the fragment is attached and the activity window has focus.
     * Otherwise the press is swallowed with no effect.
     */
    @Override
    public boolean onBackPressed() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PasswordConfirmDialogFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7237670)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7237670)).booleanValue();
        }
        if (isAdded() && getActivity().hasWindowFocus()) {
            hideKeyboardThen(CancelActions.create(this));
        }
        return true;
    }


    /**
     * Handled exactly like a back press, so cancelling goes through the same attachment and focus
     * checks.
     */
    @Override
    public void onCancel() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PasswordConfirmDialogFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9375714)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9375714);
        } else {
            onBackPressed();
        }
    }


    /**
     * Expects the arguments written by newInstance. Without them getArguments() returns null and
     * the reads below throw.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = PasswordConfirmDialogFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12306152)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12306152);
            return;
        }
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle args = getArguments();
        pageText = (PasswordPageText) args.getSerializable("response");
        scene = args.getInt("scene");
    }

    /**
     * Input is ignored when the host is not a PasswordHostActivity. Otherwise the keyboard is
     * hidden first and submission is left to the action built by SubmitActions.
     */
    @Override
    public void onPasswordInput(String password) {
        Object[] objArr = {password};
        ChangeQuickRedirect changeQuickRedirect = PasswordConfirmDialogFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15720430)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15720430);
        } else if (getActivity() instanceof PasswordHostActivity) {
            hideKeyboardThen(SubmitActions.create(this, password));
        }
    }

    /**
     * Clears the entry and opens retrieval with the code from getRetrieveScene, whereas
     * openRetrievePassword always passes 303.
     */
    @Override
    public void onForgotPassword() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PasswordConfirmDialogFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1862029)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1862029);
            return;
        }
        clearPassword();
        RetrievePasswordActivity.launch(getActivity(), getRetrieveScene());
    }

    // Static accessors for the private handlers
    public static void callOpenRetrievePassword(PasswordConfirmDialogFragment fragment, Dialog dialog) {
        fragment.openRetrievePassword(dialog);
    }

    /**
     * Lets code outside the class run the private finishHostActivity on a given fragment, which
     * must not be null.
     */
    public static void callFinishHostActivity(PasswordConfirmDialogFragment fragment) {
        fragment.finishHostActivity();
    }

    /**
     * Lets code outside the class run the private submitPassword, including its busy flag, on a
     * given fragment.
     */
    public static void callSubmitPassword(PasswordConfirmDialogFragment fragment, String password) {
        fragment.submitPassword(password);
    }

    /**
     * Maps the scene to a retrieve code: 5 gives 303, 7 gives 203, and any other value, including
     * the default 0, gives 101.
     */
    public int getRetrieveScene() {
        int scene = this.scene;
        if (scene != 5) {
            return scene != 7 ? 101 : 203;
        } else {
            return 303;
        }
    }

    /**
     * Busy while there is no view, either before it is created or after it is destroyed, or while
     * a submission is pending.
     */
    @Override
    public boolean isBusy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PasswordConfirmDialogFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16016761)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16016761)).booleanValue();
        }
        return getView() == null || submitting;
    }
}
