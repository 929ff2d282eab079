/*
 * Full-page form of password confirmation, built from the same "response" and "scene" arguments as
 * the dialog form. Once the view exists it shows the page title and tips from PasswordPageText,
 * and it passes typed passwords straight to the hosting PasswordHostActivity for verification.
 * Errors come back through onPasswordError, which checks in the same order as the dialog form but
 * keeps no submitting flag and does not hide a keyboard first. In every scene except 1, an
 * options-menu item offers retrieval with the scene-based code from getRetrieveScene.
 */
package com.meituan.android.paybase.password.verifypassword;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.paybase.activity.PayBaseActivity2;
import com.meituan.android.paybase.common.dialog.DialogFactory;
import com.meituan.android.paybase.password.AbstractPasswordKeyboardFragment;
import com.meituan.android.paybase.password.PasswordErrorHandler;
import com.meituan.android.paybase.password.retrievepassword.RetrievePasswordActivity;
import com.meituan.android.paybase.retrofit.PayException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.vss.yxsupplier.R;

public class PasswordConfirmPageFragment extends AbstractPasswordKeyboardFragment implements PasswordVerifyCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(197756719172080720L);
    }

    /**
     * Page title and tips. Null leaves the title and tip views as laid out.
     */
    public PasswordPageText pageText;
    /**
     * Scene code from the arguments. It controls the retrieve menu item and the retrieve code.
     */
    public int scene;

    /**
     * Starts retrieval with the fixed code 303 once attached. In this class it is reached only
     * through callOpenRetrievePassword.
     */
    private void openRetrievePassword(Dialog passwordDialog) {
        Object[] objArr = {passwordDialog};
        ChangeQuickRedirect changeQuickRedirect = PasswordConfirmPageFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4424216)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4424216);
            return;
        }
        if (!isAdded()) {
            return;
        }
        RetrievePasswordActivity.launch(getActivity(), 303);
    }

    /**
     * Uses the same argument keys as the dialog form, and onCreate reads them back.
     */
    public static PasswordConfirmPageFragment newInstance(PasswordPageText passwordText, int scene) {
        Object[] objArr = {passwordText, new Integer(scene)};
        ChangeQuickRedirect changeQuickRedirect = PasswordConfirmPageFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8645193)) {
            return (PasswordConfirmPageFragment) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8645193);
        }
        PasswordConfirmPageFragment pageFragment = new PasswordConfirmPageFragment();
        Bundle args = new Bundle();
        args.putSerializable("response", passwordText);
        args.putInt("scene", scene);
        pageFragment.setArguments(args);
        return pageFragment;
    }

    /**
     * Returns true when the fragment has shown feedback itself, and is skipped while detached or
     * being removed. A PayException with code 965001 or 118013 gets a cancel/retrieve dialog
     * first. Failing that, a level-5 error gets the inline error view with the retry action from
     * PageRetryActions. All other errors just clear the entry and return false.
     */
    @Override
    public boolean onPasswordError(Exception e) {
        Object[] objArr = {e};
        ChangeQuickRedirect changeQuickRedirect = PasswordConfirmPageFragment.changeQuickRedirect;
        boolean isSupport = PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6943159);
        if (isSupport) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6943159)).booleanValue();
        }

        if (!isAdded() || isRemoving()) {
            return false;
        }

        if (e instanceof PayException) {
            PayException payException = (PayException) e;
            // These error codes offer a way to retrieve the password
            if (payException.getCode() == 965001 || payException.getCode() == 118013) {
                clearPassword();
                new DialogFactory.Builder(getActivity()).setMessage(e.getMessage()).setErrorCode(((PayException) e).getErrorCodeStr()).setLeftButton(getString(R.string.paybase__btn_cancel), null)
                        .setRightButton(getString(R.string.paybase__password_retrieve), RetrieveActions.create(this)).build().show();
                return true;
            }
        }
        if (PasswordErrorHandler.isLevel5Error(e)) {
            // isLevel5Error has already confirmed a PayException, so this cast cannot fail.
            PayException payException = (PayException) e;
            setErrorAction(PageRetryActions.create(this));
            showErrorView();
            setErrorMessage(payException.getMessage());
            return true;
        }
        clearPassword();
        return false;
    }

    /**
     * Submits at once with no keyboard step. When the host is not a PasswordHostActivity, typed
     * input has no effect.
     */
    @Override
    public void onPasswordInput(String password) {
        Object[] objArr = {password};
        ChangeQuickRedirect changeQuickRedirect = PasswordConfirmPageFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13190105)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13190105);
        } else if (getActivity() instanceof PasswordHostActivity) {
            ((PasswordHostActivity) getActivity()).verifyPassword(password, this);
        }
    }

    /**
     * Expects the arguments from newInstance. A null getArguments() would make these reads throw.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = PasswordConfirmPageFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9940514)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9940514);
            return;
        }
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle args = getArguments();
        pageText = (PasswordPageText) args.getSerializable("response");
        scene = args.getInt("scene");
    }

    /**
     * Scene 1 gets no retrieve item. Every other scene inflates it before the superclass adds its
     * own items.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Object[] objArr = {menu, inflater};
        ChangeQuickRedirect changeQuickRedirect = PasswordConfirmPageFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7612152)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7612152);
            return;
        }
        if (scene != 1) {
            inflater.inflate(R.menu.paybase__menu_password_retrieve, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Reacts only to the retrieve item, only outside scene 1 and only while attached. The event
     * always goes on to the superclass, whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Object[] objArr = {item};
        ChangeQuickRedirect changeQuickRedirect = PasswordConfirmPageFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12202994)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12202994)).booleanValue();
        } else {
            if (scene != 1 && item.getItemId() == R.id.retrieve_password && isAdded()) {
                clearPassword();
                RetrievePasswordActivity.launch(getActivity(), getRetrieveScene());
            }
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Each text is applied only when it is non-empty, so empty values keep the layout defaults.
     * Setting the title casts the host to PayBaseActivity2 and shows its action bar first. The
     * entry is cleared last, so the page opens with no digits typed.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Object[] objArr = {view, savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = PasswordConfirmPageFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4140317)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4140317);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        if (pageText != null) {
            if (!TextUtils.isEmpty(pageText.getPageTitle())) {
                ((PayBaseActivity2) getActivity()).getSupportActionBar().show();
                ((PayBaseActivity2) getActivity()).getSupportActionBar().setTitle(pageText.getPageTitle());
            }
            if (!TextUtils.isEmpty(pageText.getPageTip())) {
                tipView.setText(pageText.getPageTip());
            }
            if (!TextUtils.isEmpty(pageText.getSubPageTip())) {
                // The sub tip view is made visible only here, so it stays as laid out when there
                // is no sub tip.
                subTipView.setText(pageText.getSubPageTip());
                subTipView.setVisibility(View.VISIBLE);
            }
        }
        clearPassword();
    }

    // Static accessor for the private handler
    public static void callOpenRetrievePassword(PasswordConfirmPageFragment fragment, Dialog dialog) {
        fragment.openRetrievePassword(dialog);
    }

    /**
     * Adds nothing beyond the dispatch hook and the superclass call.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = PasswordConfirmPageFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16707758)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16707758);
            return;
        }
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Same mapping as the dialog form: scene 5 gives 303, scene 7 gives 203, and any other value
     * gives 101.
     */
    public int getRetrieveScene() {
        int scene = this.scene;
        if (scene != 5) {
            return scene != 7 ? 101 : 203;
        } else {
            return 303;
        }
    }

}
