/*
 * Shows an account-and-password login form and passes a checked username, password, remember flag
 * and country code to an AccountLoginListener. newInstance stores two flags in the arguments
 * Bundle, and onCreate reads them back into rememberPassword and showInterCode. onViewCreated then
 * calls bindViews, which looks up the views, wires throttled click streams and adds the optional
 * country-code and saved-account dropdowns. Picking a saved account fills the password from
 * DataStoreHelper and ticks the remember box when a saved password exists. setCallback has to be
 * called before the login button can be tapped, because attemptLogin calls the listener directly.
 */
package com.meituan.epassport.base.login;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.constants.CountryCodes;
import com.meituan.epassport.base.datastore.DataStoreHelper;
import com.meituan.epassport.base.datastore.HistoryAccountInfo;
import com.meituan.epassport.base.plugins.CallbackRegistry;
import com.meituan.epassport.base.theme.ThemeConfig;
import com.meituan.epassport.base.ui.DropDownFactory;
import com.meituan.epassport.base.ui.PrivacyView;
import com.meituan.epassport.base.staterx.StateObservableFactory;
import com.meituan.epassport.base.utils.DensityUtils;
import com.meituan.epassport.base.widgets.BottomDialog;
import com.meituan.epassport.base.widgets.EPassportFormEditText;
import com.meituan.epassport.base.widgets.dropdown.CountryCodeItem;
import com.meituan.epassport.base.widgets.dropdown.DropdownItem;
import com.meituan.epassport.base.widgets.dropdown.EPassportDropDown;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.vss.yxsupplier.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class EPassportAccountLoginFragment extends BaseFragment {

    /**
     * Every method here except setCallback starts with the same guard: when PatchProxy.isSupport
     * returns true for the method's arguments, the call goes to PatchProxy.accessDispatch and the
     * method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public EPassportFormEditText accountInput;
    public EPassportFormEditText passwordInput;
    public CheckBox rememberCheckBox;
    public LinearLayout rememberLayout;
    public Button loginButton;
    public TextView forgetText;
    public AccountLoginListener callback;
    public PrivacyView privacyView;
    /**
     * Set from the arguments and used only to show or hide the remember row; the value sent at
     * login comes from rememberCheckBox instead.
     */
    public boolean rememberPassword;
    public boolean showInterCode;
    /**
     * Stays 0 unless showInterCodeDropDown runs, which sets it to 86; a CountryCodeItem selection
     * then replaces it. It is always sent as the last argument of onAccountLogin, even when the
     * dropdown is hidden.
     */
    public int interCode;
    public EPassportDropDown countryCodeDropDown;

    static {
        Paladin.record(2776691848452865641L);
    }

    /**
     * The two flags are stored under "remember_pw" and "show_intercode", and onCreate reads them
     * back with the same keys, so both sides must change together. Booleans are boxed as Byte 1 or
     * 0 only for the dispatch array.
     */
    public static EPassportAccountLoginFragment newInstance(boolean showInterCode, boolean rememberPw) {
        Object[] objArr = {new Byte(showInterCode ? (byte) 1 : 0), new Byte(rememberPw ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15149363)) {
            return (EPassportAccountLoginFragment) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15149363);
        }
        EPassportAccountLoginFragment fragment = new EPassportAccountLoginFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("remember_pw", rememberPw);
        bundle.putBoolean("show_intercode", showInterCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setCallback(AccountLoginListener callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Object[] objArr = {inflater, container, savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13636093) ? (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13636093) : inflater.inflate(Paladin.trace(R.layout.epassport_fragment_account_login), container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11555423)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11555423);
            return;
        }
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // With no arguments both flags keep their default of false, so the country dropdown is not
        // added and the remember row is hidden.
        if (bundle == null) {
            return;
        }
        this.rememberPassword = bundle.getBoolean("remember_pw");
        this.showInterCode = bundle.getBoolean("show_intercode");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Object[] objArr = {view, savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11851504)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11851504);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // bindViews needs the hierarchy inflated by onCreateView, and it relies on onCreate having
        // already set showInterCode and rememberPassword.
        bindViews(view);
    }

    public void bindViews(View rootView) {
        Object[] objArr = {rootView};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1350374)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1350374);
            return;
        }
        this.accountInput = (EPassportFormEditText) rootView.findViewById(R.id.pfet_input_account);
        this.passwordInput = (EPassportFormEditText) rootView.findViewById(R.id.pfet_input_password);
        this.rememberCheckBox = (CheckBox) rootView.findViewById(R.id.remember_pw);
        this.rememberLayout = (LinearLayout) rootView.findViewById(R.id.remember_pw_layout);
        this.loginButton = (Button) rootView.findViewById(R.id.account_login_btn);
        this.forgetText = (TextView) rootView.findViewById(R.id.forget_act_and_pwd);
        this.loginButton.setBackgroundResource(ThemeConfig.colors.getButtonBackground());
        this.privacyView = (PrivacyView) rootView.findViewById(R.id.privacy_view);
        // The toggle starts unchecked, and setting it unchecked does not fire its listener, so the
        // field is masked explicitly on the next line to match.
        this.passwordInput.addRightView(createPasswordToggle());
        this.passwordInput.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
        // This must run after accountInput is assigned above, because the saved-account dropdown
        // is attached to it.
        loadHistoryAccounts();
        // Clicks are throttled so repeated taps within a second are ignored
        RxView.clicks(this.loginButton).throttleFirst(1L, TimeUnit.SECONDS).subscribe(aVoid -> onLoginClicked(aVoid));
        // The forgot link uses the same one-second throttle, so a double tap opens only one bottom
        // dialog.
        RxView.clicks(this.forgetText).throttleFirst(1L, TimeUnit.SECONDS).subscribe(aVoid -> onForgetClicked(aVoid));
        if (this.showInterCode) {
            showInterCodeDropDown();
        }
        if (this.rememberPassword) {
            this.rememberLayout.setVisibility(View.VISIBLE);
            this.rememberCheckBox.setBackgroundResource(ThemeConfig.colors.getCheckBoxBackground());
            // Tapping anywhere on the row forwards a click to the checkbox, so the label toggles
            // it too.
            this.rememberLayout.setOnClickListener(view -> onRememberLayoutClicked(view));
            ((TextView) rootView.findViewById(R.id.keep_password_tv)).setTextColor(ThemeConfig.colors.getKeepPasswordColor());
        } else {
            // The checkbox stays in the hierarchy while hidden: attemptLogin still reads it, and
            // fillPasswordForAccount can still tick it.
            this.rememberLayout.setVisibility(View.GONE);
        }
        StateObservableFactory.create()
                .add(this.privacyView)
                .add(this.accountInput.getEditText())
                .add(this.passwordInput.getEditText())
                .addView(this.loginButton);
    }

    private void onForgetClicked(Void aVoid) {
        Object[] objArr = {aVoid};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8071479)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8071479);
        } else {
            showBottomDialog();
        }
    }

    private void onRememberLayoutClicked(View v) {
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6855149)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6855149);
        } else {
            this.rememberCheckBox.performClick();
        }
    }

    public final void showInterCodeDropDown() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14404449)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14404449);
        } else if (this.accountInput == null) {
        } else {
            // The default is set before the dropdown is built, so a login without any selection
            // sends 86. The dropdown's label comes from a string resource, not from this number.
            this.interCode = 86;
            this.countryCodeDropDown = DropDownFactory.createDropDown(getActivity(), CountryCodes.countryCodes,
                    getString(R.string.epassport_phone_inter_code_default), obj -> onInterCodeSelected(obj));
            // If the factory returns null, no left view is added, but interCode stays 86.
            if (this.countryCodeDropDown != null) {
                this.accountInput.addLeftView(this.countryCodeDropDown);
            }
        }
    }

    private void onInterCodeSelected(Object obj) {
        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12047091)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12047091);
        } else if (obj instanceof CountryCodeItem) {
            CountryCodeItem codeItem = (CountryCodeItem) obj;
            this.countryCodeDropDown.setText(codeItem.getDisplayText());
            this.interCode = codeItem.getCode();
        }
    }

    public void setLoginButtonText(String text) {
        Object[] objArr = {text};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13028688)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13028688);
        } else if (this.loginButton == null) {
        } else {
            this.loginButton.setText(text);
        }
    }

    private void onLoginClicked(Void aVoid) {
        Object[] objArr = {aVoid};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12205994)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12205994);
        } else {
            attemptLogin();
        }
    }

    public final void loadHistoryAccounts() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2220648)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2220648);
            return;
        }
        List<String> accounts = DataStoreHelper.getHistoryLogins();
        // A null or empty history leaves the account field without a right-hand dropdown.
        if (accounts == null || accounts.size() == 0) {
            return;
        }
        List items = DropDownFactory.buildItems(accounts);
        // The listener receives the chosen item, and onAccountSelected acts only when it is a
        // DropdownItem.
        this.accountInput.addRightView(DropDownFactory.createDropDown(getActivity(), items, null, obj -> onAccountSelected(obj)));
    }

    public final void showBottomDialog() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4976372)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4976372);
            return;
        }
        BottomDialog dialog = new BottomDialog(getContext(), R.style.BottomDialogs);
        // Both options pass the host activity to the registered login callbacks and return their
        // boolean result to BottomDialog.
        dialog.setListener(new BottomDialog.BottomDialogListener() {
            @Override
            public boolean onPrimaryOption() {
                return CallbackRegistry.getLoginCallbacks().openPrimary(EPassportAccountLoginFragment.this.getActivity());
            }

            @Override
            public boolean onSecondaryOption() {
                return CallbackRegistry.getLoginCallbacks().openSecondary(EPassportAccountLoginFragment.this.getActivity());
            }
        });
        dialog.show();
    }

    // Builds the toggle that switches the password between plain and masked text
    public final View createPasswordToggle() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 831955)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 831955);
        }
        CheckBox checkBox = new CheckBox(getContext());
        int size = DensityUtils.dp2px(getContext(), 24.0f);
        checkBox.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        // A transparent ColorDrawable replaces the standard check mark, so only the background
        // drawable shows the visible or hidden state.
        checkBox.setButtonDrawable(new ColorDrawable(0));
        checkBox.setBackgroundResource(Paladin.trace(R.drawable.epassport_login_password_img_bg));
        checkBox.setOnCheckedChangeListener((compoundButton, z) -> onPasswordVisibilityChanged(compoundButton, z));
        // The box is created unchecked, so this call causes no change and does not run the
        // listener; the initial masking is set in bindViews.
        checkBox.setChecked(false);
        return checkBox;
    }

    private void onPasswordVisibilityChanged(CompoundButton button, boolean checked) {
        Object[] objArr = {button, new Byte(checked ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10983294)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10983294);
        } else if (this.passwordInput == null) {
        } else {
            EditText editText = this.passwordInput.getEditText();
            // If either the form field or its EditText is missing, the toggle does nothing.
            if (editText == null) {
                return;
            }
            // Checked shows plain text through HideReturnsTransformationMethod; unchecked restores
            // the password mask.
            if (checked) {
                editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Moves the cursor back after the last character once the transformation changes, so
            // typing continues at the end.
            editText.setSelection(editText.length());
        }
    }

    public final boolean validateInput(String login, String password) {
        Object[] objArr = {login, password};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1482845)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1482845);
        }
        // The username is checked first. When both fields are empty, only the username toast
        // appears and the method returns false.
        if (TextUtils.isEmpty(login)) {
            showToast(R.string.epassport_login_username_hint);
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            showToast(R.string.epassport_login_password_hint);
            return false;
        }
        return true;
    }

    public void attemptLogin() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14745936)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14745936);
            return;
        }
        String username = this.accountInput.getText();
        String password = this.passwordInput.getText();
        // The box is read even when the remember row is hidden; it is then unchecked unless
        // fillPasswordForAccount ticked it.
        boolean rememberPassword = this.rememberCheckBox.isChecked();
        // Nothing is sent when validation fails. When it passes, callback must be non-null or the
        // call throws.
        if (validateInput(username, password)) {
            this.callback.onAccountLogin(username, password, rememberPassword, this.interCode);
        }
    }

    public final void fillPasswordForAccount(String account) {
        String password;
        Object[] objArr = {account};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13904486)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13904486);
            return;
        }
        HistoryAccountInfo accountInfo = DataStoreHelper.getHistoryAccount(account);
        // A missing history entry and an empty saved password both become "", which clears the
        // field and unticks the box. For example, an account saved with "abc" fills "abc" and
        // ticks it.
        if (accountInfo == null || TextUtils.isEmpty(accountInfo.getPassword())) {
            password = "";
        } else {
            password = accountInfo.getPassword();
        }
        this.passwordInput.setText(password);
        this.rememberCheckBox.setChecked(!TextUtils.isEmpty(password));
    }

    private void onAccountSelected(Object account) {
        Object[] objArr = {account};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4425299)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4425299);
        } else if (account instanceof DropdownItem) {
            String acc = ((DropdownItem) account).getValue();
            // The account text is set before the password lookup, so both fields describe the same
            // selection.
            this.accountInput.setText(acc);
            fillPasswordForAccount(acc);
        }
    }
}
