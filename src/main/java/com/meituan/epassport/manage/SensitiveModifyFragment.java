/*
 * Shows a dialog that asks the user to change the login name, merchant name or contact person when
 * the token's need-change flags mark them as sensitive. Only the rows whose flags are set are
 * shown, each filled with the current value. The confirm button is enabled only while every shown
 * field differs from its original. Confirm validates the flagged fields and sends each one to the
 * presenter, which reports back through onSuccess or onFail. Skip saves the model unchanged, and
 * the back button logs the account out.
 */
package com.meituan.epassport.manage;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.SimpleDialogFragment;
import com.meituan.epassport.base.datastore.DataStoreHelper;
import com.meituan.epassport.base.extra.FragmentUtils;
import com.meituan.epassport.base.network.LogoutCallback;
import com.meituan.epassport.base.network.model.BizAccount;
import com.meituan.epassport.base.network.model.NeedChangeModel;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.ui.SimpleActionBar;
import com.meituan.epassport.base.utils.InputValidator;
import com.meituan.epassport.base.utils.LocalizedStrings;
import com.meituan.epassport.base.utils.ResourceUtils;
import com.meituan.epassport.base.utils.ToastUtils;
import com.meituan.epassport.base.utils.ViewUtils;
import com.meituan.android.paladin.Paladin;
import com.sankuai.vss.yxsupplier.R;

public class SensitiveModifyFragment extends SimpleDialogFragment
        implements ModifyPasswordView, TextWatcher {

    /**
     * Views are bound in onViewCreated and stay null if that method dismisses early.
     */
    public SimpleActionBar actionBar;
    public LinearLayout accountWrapper;
    public LinearLayout shopWrapper;
    public LinearLayout contactWrapper;
    public AccountModifyPresenter modifyPresenter;

    public EditText accountInput;
    public EditText shopNameInput;
    public EditText contactInput;

    public TextView shopNameHint;
    public TextView contactHint;
    public TextView loginHint;
    /**
     * Token model passed in under the "user" argument; it holds the need-change flags and the
     * account values that are shown and later updated.
     */
    public TokenBaseModel tokenModel;
    public Button confirmButton;
    public TextView skipView;

    /**
     * Hashes of the account's original values, with 0 for a null or empty value; checkChanged
     * compares the trimmed input against them to decide whether a field was edited.
     */
    public int originalLoginHash;
    public int originalNameHash;
    public int originalContactHash;

    static {
        Paladin.record(1537983921221020902L);
    }

    public SensitiveModifyFragment() {
        // Zero stands for "no original value", which matches the hash of an empty string, so
        // clearing a field that started empty does not count as a change.
        originalLoginHash = originalNameHash = originalContactHash = 0;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter reports back through this fragment's ModifyPasswordView methods.
        modifyPresenter = new AccountModifyPresenter(this);

        tokenModel = (TokenBaseModel) getArguments().get("user");
        if (tokenModel != null && tokenModel.getBizAcct() != null) {
            BizAccount account = tokenModel.getBizAcct();
            // An empty original and an empty input both hash to 0, because "".hashCode() is 0.
            originalLoginHash = TextUtils.isEmpty(account.getLogin()) ? 0 : account.getLogin().hashCode();
            originalNameHash = TextUtils.isEmpty(account.getName()) ? 0 : account.getName().hashCode();
            originalContactHash = TextUtils.isEmpty(account.getContact()) ? 0 : account.getContact().hashCode();
        }

    }

    @Override @Nullable public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Transparent window background, so only the inflated layout's own drawing is visible
        // around the dialog.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(Paladin.trace(R.layout.epassport_fragment_sensetive_modify), null);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without the flags or the account there is nothing to show, so the dialog closes before
        // any view is bound or listener attached.
        if (tokenModel == null || tokenModel.getNeedChange() == null || tokenModel.getBizAcct() == null) {
            dismiss();
            return;
        }
        actionBar = (SimpleActionBar)view.findViewById(R.id.weak_action_bar);
        actionBar.setTitle(LocalizedStrings.getLocalizedString("ep_sdk_modifying_sensitive_information", ResourceUtils.getString(R.string.epassport_title_sensetive_modify)));
        accountWrapper = (LinearLayout) view.findViewById(R.id.lv_account_wrapper);
        loginHint = (TextView) view.findViewById(R.id.tv_hint_login);
        loginHint.setText(LocalizedStrings.getLocalizedString("ep_sdk_login_name_contains_sensitive_information", ResourceUtils.getString(R.string.epassport_sensetive_account)));
        shopWrapper = (LinearLayout) view.findViewById(R.id.lv_shop_wrapper);
        shopNameHint = (TextView) view.findViewById(R.id.tv_hint_shopname);
        shopNameHint.setText(LocalizedStrings.getLocalizedString("ep_sdk_the_merchant_name_contains_sensitive_information_please_modify_it", ResourceUtils.getString(R.string.epassport_sensetive_shopname)));
        contactWrapper = (LinearLayout) view.findViewById(R.id.lv_contact_wrapper);
        contactHint = (TextView) view.findViewById(R.id.tv_hint_contact);
        contactHint.setText(LocalizedStrings.getLocalizedString("ep_sdk_the_contact_person_has_sensitive_information_please_modify_it", ResourceUtils.getString(R.string.epassport_sensetive_contact)));

        ((TextView)view.findViewById(R.id.tv_account)).setText(LocalizedStrings.getLocalizedString("ep_sdk_login_name", ResourceUtils.getString(R.string.epassport_str_loginname)));
        ((TextView)view.findViewById(R.id.tv_shopname)).setText(LocalizedStrings.getLocalizedString("ep_sdk_merchant_namej23", ResourceUtils.getString(R.string.epassport_str_shopname)));
        ((TextView)view.findViewById(R.id.tv_contact)).setText( LocalizedStrings.getLocalizedString("ep_sdk_contact_person", ResourceUtils.getString(R.string.epassport_str_contcat)));
        accountInput = (EditText) view.findViewById(R.id.et_account);
        contactInput = (EditText) view.findViewById(R.id.et_contact);
        shopNameInput = (EditText) view.findViewById(R.id.et_shopname);



        NeedChangeModel model = tokenModel.getNeedChange();
        // The login row serves two flags, the plain login flag and the repetition flag, and the
        // submit, check and validate methods use the same pairing.
        accountWrapper.setVisibility(model.isNeedChangeLogin() || model.isNeedChangeRepetition() ? View.VISIBLE: View.GONE);
        shopWrapper.setVisibility(model.isNeedChangeName() ? View.VISIBLE : View.GONE);
        contactWrapper.setVisibility(model.isNeedChangeContact() ? View.VISIBLE : View.GONE);

        BizAccount account = tokenModel.getBizAcct();
        shopNameInput.setText(account.getName() == null ? "" : account.getName());
        accountInput.setText(account.getLogin() == null ? "" : account.getLogin());
        contactInput.setText(account.getContact() == null ? "" : account.getContact());
        // Puts the cursor at the end of each prefilled value; a null value gives an empty field
        // with the cursor at 0.
        shopNameInput.setSelection(account.getName() == null ? 0 : account.getName().length());
        accountInput.setSelection(account.getLogin() == null ? 0 : account.getLogin().length());
        contactInput.setSelection(account.getContact() == null ? 0 : account.getContact().length());

        confirmButton = (Button) view.findViewById(R.id.btn_modify);
        confirmButton.setText(LocalizedStrings.getLocalizedString("ep_sdk_confirm_modifications", ResourceUtils.getString(R.string.epassport_sensetive_btn_modify)));
        confirmButton.setOnClickListener(view1 -> submitModification(view1));

        skipView = (TextView) view.findViewById(R.id.skipBtn);
        skipView.setText(LocalizedStrings.getLocalizedString("ep_sdk_not_modify_temporarily", "暂不修改"));
        skipView.setOnClickListener(view1 -> skipModification(view1));
        // Skip is offered only when the repetition flag is set and the plain login flag is not;
        // for example repetition=true, login=false shows it, while login=true hides it whatever
        // the repetition flag is.
        skipView.setVisibility(model.isNeedChangeLogin() || !model.isNeedChangeRepetition() ? View.GONE : View.VISIBLE);

        actionBar.initNavigation();
        // Leaving through the back button logs the account out instead of just closing the dialog.
        actionBar.setBackClickListener(view1 -> logoutAccount(view1));

        // Watchers are added after the fields are prefilled, so the setText calls above do not run
        // checkChanged.
        shopNameInput.addTextChangedListener(this);
        contactInput.addTextChangedListener(this);
        accountInput.addTextChangedListener(this);
    }

    /**
     * Validation must pass first; then each flagged field is sent in its own presenter call, so
     * one confirm can start up to three requests.
     */
    private void submitModification(View v) {
        if (validateInputs()) {
            if (tokenModel.getNeedChange() != null && (tokenModel.getNeedChange().isNeedChangeLogin() || tokenModel.getNeedChange().isNeedChangeRepetition())) {
                modifyPresenter.modifyLogin(accountInput.getText().toString().trim());
            }
            if (tokenModel.getNeedChange() != null && tokenModel.getNeedChange().isNeedChangeName()) {
                modifyPresenter.modifyName(shopNameInput.getText().toString().trim());
            }
            if (tokenModel.getNeedChange() != null && tokenModel.getNeedChange().isNeedChangeContact()) {
                modifyPresenter.modifyContact(contactInput.getText().toString().trim());
            }
        }

    }

    /**
     * Recomputes the row styling on every edit and returns whether every flagged field now differs
     * from its original. res starts true and is ANDed only for flagged rows, so with no flags it
     * returns true. Example: login and name flagged, only the login edited: the login row turns to
     * the success background and hides its hint, the name row keeps the normal background with its
     * hint visible, and the result is false.
     */
    public final boolean checkChanged() {
        // Input is trimmed before hashing, so adding or removing only leading or trailing spaces
        // does not count as a change.
        int loginHash = accountInput.getText() == null ? 0 : accountInput.getText().toString().trim().hashCode();
        int nameHash = shopNameInput.getText() == null ? 0 : shopNameInput.getText().toString().trim().hashCode();
        int contactHash = contactInput.getText() == null ? 0 : contactInput.getText().toString().trim().hashCode();
        boolean res = true;
        Drawable normal = ContextCompat.getDrawable(getContext(), Paladin.trace(R.drawable.epassport_sensetive_modify_item_bg));
        Drawable green = ContextCompat.getDrawable(getContext(), Paladin.trace(R.drawable.epassport_sensetive_modify_item_bg_success));
        if (tokenModel.getNeedChange() != null && (tokenModel.getNeedChange().isNeedChangeLogin() || tokenModel.getNeedChange().isNeedChangeRepetition())) {
            res &= loginHash != originalLoginHash;
            loginHint.setVisibility(loginHash != originalLoginHash ? View.GONE: View.VISIBLE);
            // The styling goes on the input's parent view, which is the row container around the
            // EditText.
            ViewUtils.setBackground((View) accountInput.getParent(),
                    loginHash != originalLoginHash ? green: normal);

        }
        if (tokenModel.getNeedChange() != null && tokenModel.getNeedChange().isNeedChangeName()) {
            res &= nameHash != originalNameHash;
            shopNameHint.setVisibility(nameHash != originalNameHash ? View.GONE: View.VISIBLE);
            ViewUtils.setBackground((View) shopNameInput.getParent(),
                    nameHash != originalNameHash ? green: normal);
        }
        if (tokenModel.getNeedChange() != null && tokenModel.getNeedChange().isNeedChangeContact()) {
            res &= contactHash != originalContactHash;
            contactHint.setVisibility(contactHash != originalContactHash ? View.GONE: View.VISIBLE);
            ViewUtils.setBackground((View) contactInput.getParent(),
                    contactHash != originalContactHash ? green: normal);

        }

        return res;
    }

    /**
     * Checks flagged fields in the fixed order login, merchant name, contact; the first empty
     * value or value rejected by InputValidator shows its message and stops the check, so only one
     * error is shown at a time.
     */
    public final boolean validateInputs() {
        String contact;
        if (tokenModel.getNeedChange() != null && (tokenModel.getNeedChange().isNeedChangeLogin() || tokenModel.getNeedChange().isNeedChangeRepetition())) {
            String login = accountInput.getText() == null ? "" : accountInput.getText().toString().trim();
            if (TextUtils.isEmpty(login)) {
                onFail(LocalizedStrings.getLocalizedString("ep_sdk_please_enter_login_name_v2", ResourceUtils.getString(R.string.epassport_sub_account_login_hint2)));
                return false;
            } else if (!InputValidator.isValid(login)) {
                onFail(LocalizedStrings.getLocalizedString("ep_sdk_login_name_contains_illegal_characters", ResourceUtils.getString(R.string.epassport_login_failed_account_error)));
                return false;
            }
        }
        if (tokenModel.getNeedChange() != null && tokenModel.getNeedChange().isNeedChangeName()) {
            String shopName = shopNameInput.getText() == null ? "" : shopNameInput.getText().toString().trim();
            if (TextUtils.isEmpty(shopName)) {
                onFail(LocalizedStrings.getLocalizedString("ep_sdk_please_enter_merchant_name_v2", ResourceUtils.getString(R.string.epassport_input_merchant_name)));
                return false;
            } else if (!InputValidator.isValid(shopName)) {
                onFail(LocalizedStrings.getLocalizedString("ep_sdk_merchant_name_contains_illegal_characters", ResourceUtils.getString(R.string.epassport_error_merchant_name)));
                return false;
            }
        }
        if (tokenModel.getNeedChange() != null && tokenModel.getNeedChange().isNeedChangeContact()) {
            contact = contactInput.getText() == null ? "" : contactInput.getText().toString().trim();
            if (TextUtils.isEmpty(contact)) {
                onFail(LocalizedStrings.getLocalizedString("ep_sdk_please_enter_contact_information_v2", ResourceUtils.getString(R.string.epassport_input_contact)));
                return false;
            } else if (!InputValidator.isValid(contact)) {
                onFail(LocalizedStrings.getLocalizedString("ep_sdk_contact_person_contains_illegal_characters", ResourceUtils.getString(R.string.epassport_error_contact)));
                return false;
            }
        }
        return true;
    }

    @Override
    public void onFail(String s) {
        // Errors appear as a toast tied to the action bar view.
        ToastUtils.showToastWithView(getContext(), s, actionBar);
    }

    @Override
    public void onResult(Object o) {

    }

    /**
     * Clears all four need-change flags and copies the trimmed text of all three inputs into the
     * account, including fields that were hidden, whose text is still the prefilled value. The
     * model is then saved, passed to the callback when one is set, and the dialog closes if the
     * fragment is still alive.
     */
    @Override
    public void onSuccess() {
        tokenModel.getNeedChange().setNeedChangeLogin(false);
        tokenModel.getNeedChange().setNeedChangeContact(false);
        tokenModel.getNeedChange().setNeedChangeName(false);
        tokenModel.getNeedChange().setNeedChangeRepetition(false);
        String loginName = accountInput.getText().toString().trim();
        String shopName = shopNameInput.getText().toString().trim();
        String contact = contactInput.getText().toString().trim();
        tokenModel.getBizAcct().setContact(contact);
        tokenModel.getBizAcct().setLogin(loginName);
        tokenModel.getBizAcct().setName(shopName);
        DataStoreHelper.saveTokenModel(tokenModel);
        if (callback != null) {
            callback.onChanged(tokenModel);
        }
        // dismissAllowingStateLoss lets the dialog close even after its state has been saved,
        // which can happen when the result arrives late.
        if (isViewAttached()) dismissAllowingStateLoss();
    }

    /**
     * Saves and reports the model with its flags and values unchanged, then closes like onSuccess
     * does.
     */
    private void skipModification(View v) {
        DataStoreHelper.saveTokenModel(tokenModel);
        if (callback != null) {
            callback.onChanged(tokenModel);
        }
        if (isViewAttached()) dismissAllowingStateLoss();
    }

    private void logoutAccount(View v) {
        // Nothing happens once the fragment is no longer alive, so the logout callbacks never run
        // against a dead fragment.
        if (!isViewAttached())
            return;
        // Whether the logout succeeds or fails, the dialog closes; only success also tells the
        // user that the account was logged out.
        EPassportSdkManager.logout(getActivity(), new LogoutCallback() {
            @Override
            public void onSuccess() {
                ToastUtils.showToast(
                        getContext(),
                        LocalizedStrings.getLocalizedString("ep_sdk_this_account_has_been_forced_to_log_out", ResourceUtils.getString(R.string.epassport_error_force_logout))
                );
                dismissAllowingStateLoss();
            }

            @Override
            public void onFailure(String s) {
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    @Override
    public boolean isViewAttached() {
        return FragmentUtils.isAlive(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Resizes the dialog window when the soft keyboard opens; the null checks cover a fragment
        // that has no dialog or window.
        if (getDialog() != null && getDialog().getWindow() != null)
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is created in onCreate; here its subscriptions are cleared so none outlive
        // the fragment.
        if (modifyPresenter != null)
            modifyPresenter.clearSubscriptions();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Runs for edits in any of the three inputs and enables the confirm button only while
     * checkChanged reports that every flagged field has changed.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if (checkChanged())
            confirmButton.setEnabled(true);
        else
            confirmButton.setEnabled(false);
    }
}
