/*
 * Looks up a customer's accounts either by a person's name and ID card or by an enterprise number
 * plus certificate type, lets the user pick one of the found accounts, then moves it through a
 * risk check before submitting. Leaving a filled field calls submitVerification, which clears the
 * previous results and asks the presenter for matching accounts, and showCustomerAccounts fills
 * the shared accountInfos list that the adapter shows. Tapping an item stores acctId and
 * customerId; the continue button sends acctId on, and the later callbacks onMainAccountIdChanged
 * and onRiskVerified carry accountName and the risk token forward until persistFormState writes
 * everything to the activity's helper and submitInfo is called. accountType, name and idCard are
 * shared by every step and are also saved on pause and written back on resume.
 */
package com.meituan.epassport.manage.customer.find.byid;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.theme.ThemeConfig;
import com.meituan.epassport.base.track.EPassportTracker;
import com.meituan.epassport.base.utils.ToastUtils;
import com.meituan.epassport.manage.customer.CustomerBottomDialog;
import com.meituan.epassport.manage.customer.CustomerFlowListener;
import com.meituan.epassport.manage.customer.WorkType;
import com.meituan.epassport.manage.customer.find.AccountAdapter;
import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;
import com.meituan.epassport.manage.customer.model.CustomerBottomInfo;
import com.meituan.epassport.manage.customer.view.CustomerFormEditText;
import com.meituan.epassport.manage.customer.viewModel.CustomerViewModelHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.vss.yxsupplier.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the FindByIdView of its presenter, so each override below is a callback the presenter
 * uses to show results, errors or loading, or to move the flow on.
 */
public class FindManagerAccountFragment extends BaseFragment implements FindByIdView {

    static {
        Paladin.record(4100566538237599521L);
    }

    public RadioGroup typeRadioGroup;
    public LinearLayout personalLayout;
    public CustomerFormEditText personNameEdit;
    public CustomerFormEditText personIdCardEdit;

    public CustomerFormEditText enterpriseNumEdit;
    public TextView nextButton;

    public ConstraintLayout enterpriseCardTypeLayout;
    public TextView enterpriseCardTypeTv;
    public LinearLayout accountListLayout;
    public RecyclerView accountList;

    public CustomerFlowListener host;

    public FindByIdPresenter presenter;

    public AccountAdapter accountAdapter;
    /**
     * Only cleared and refilled, never reassigned, because this same list instance is handed to
     * the adapter in setupAccountList and refresh() is called after each change.
     */
    public List<CustomerAccountInfo.AccountInfo> accountInfos = new ArrayList<>();
    /**
     * Set only by selectAccount and left alone by resetAccountState; persistFormState reads its
     * login, and that is reached only after acctId has been filled by the same tap.
     */
    public CustomerAccountInfo.AccountInfo selectedAccount;
    /**
     * Main account id received in onMainAccountIdChanged, later checked in onRiskVerified and
     * stored as the request code.
     */
    public String accountName;
    /**
     * Response code from the risk check; set to null when that check fails.
     */
    public String riskToken;
    /**
     * Holds the person's name for personal lookups and the enterprise number for enterprise
     * lookups, in which case idCard is set to empty.
     */
    public String name;
    public String cardTypeId = ""; // none chosen (the request refuses a null field)
    public String customerId;
    public String idCard;
    public String extraInfo;
    /**
     * Either 1 or 2, set by initViews and the radio listener; every switch on it ignores any other
     * value.
     */
    public int accountType;
    public String acctId;


    /**
     * Each switch of type first drops the previous results and ids, so an account found under one
     * type cannot be continued under the other.
     */
    private void onRadioTypeChecked(RadioGroup v, int checkedId) {
        // 1 个人认证, 2 企业认证
        resetAccountState();
        if (checkedId == R.id.personal_type) {
            personalLayout.setVisibility(View.VISIBLE);
            enterpriseNumEdit.setVisibility(View.GONE);
            enterpriseCardTypeLayout.setVisibility(View.GONE);
            accountType = 1;
        } else {
            personalLayout.setVisibility(View.GONE);
            enterpriseNumEdit.setVisibility(View.VISIBLE);
            enterpriseCardTypeLayout.setVisibility(View.VISIBLE);
            accountType = 2;
        }
    }

    /**
     * Runs only when focus leaves the name field. Spaces are stripped before the values are
     * stored, so a field holding only spaces counts as empty and shows a prompt instead of sending
     * a request.
     */
    private void onPersonNameFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            return;
        }
        String name = personNameEdit.getText().replaceAll(" ", "");
        String idCard = personIdCardEdit.getText().replace(" ", "");

        this.name = name;
        this.idCard = idCard;

        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard)) {
            ToastUtils.show(getContext(), "请完善个人信息");
        } else {
            submitVerification();
        }
    }

    /**
     * Applies the same check as the name field, so leaving either field while both are filled
     * starts a lookup; leaving both in turn can send two lookups.
     */
    private void onPersonIdFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            return;
        }

        String name = personNameEdit.getText().replaceAll(" ", "");
        String idCard = personIdCardEdit.getText().replace(" ", "");

        this.name = name;
        this.idCard = idCard;

        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard)) {
            ToastUtils.show(getContext(), "请完善个人信息");
        } else {
            submitVerification();
        }
    }

    /**
     * An empty enterprise number returns without a prompt, unlike the personal fields. name and
     * idCard are overwritten before that check, so an empty field still clears them.
     */
    private void onEnterpriseNumFocusChanged(boolean hasFocus) {

        if (hasFocus) {
            return;
        }

        String num = enterpriseNumEdit.getText().replaceAll(" ", "");
        this.idCard = "";
        this.name = num;
        if (TextUtils.isEmpty(num)) {
            return;
        }
        submitVerification();
    }

    /**
     * requestAccountList returns early with a prompt when no account was tapped, but the click is
     * tracked in both cases, with the type and customer id as they stand.
     */
    private void onContinueClick(View v) {
        requestAccountList(acctId);

        HashMap<String, Object> param = new HashMap<>();
        HashMap<String, String> custom = new HashMap<>();
        custom.put("customer_ID", customerId);
        param.put("type", accountType);
        param.put("custom", custom);
        EPassportTracker.trackClick("42229656", "c_merchant_j97e6vks", "b_merchant_ak1tkx7y_mc", param);
    }

    /**
     * A null item is ignored, so the previous selection stays in place.
     */
    private void selectAccount(CustomerAccountInfo.AccountInfo account) {

        if (account == null) {
            return;
        }

        selectedAccount = account;

        acctId = account.getAcctId();
        customerId = account.getCustomerId();
    }

    /**
     * Copies the chosen account and lookup data into the helper keyed by the host activity, for
     * the screens that follow; selectedAccount must be non-null here.
     */
    public final void persistFormState() {


        CustomerViewModelHelper.setAccountId(getActivity(), acctId);
        CustomerViewModelHelper.setRequestCode(getActivity(), accountName);
        CustomerViewModelHelper.setResponseCode(getActivity(), riskToken);
        CustomerViewModelHelper.setCheckType(getActivity(), accountType);
        CustomerViewModelHelper.setLogin(getActivity(), selectedAccount.getLogin());
        CustomerViewModelHelper.setCustomerId(getActivity(), customerId);

        String name = this.name;
        CustomerViewModelHelper.setCustomerName(getActivity(), name);
        CustomerViewModelHelper.setExtraInfo(getActivity(), extraInfo);

    }

    /**
     * Replaces the list contents in place, then clears the error marks only on the fields that
     * belong to the current type.
     */
    @Override
    public void showCustomerAccounts(List<CustomerAccountInfo.AccountInfo> accountInfos) {
        accountListLayout.setVisibility(View.VISIBLE);
        this.accountInfos.clear();
        this.accountInfos.addAll(accountInfos);
        setupAccountList();
        ToastUtils.show(getContext(), "获取账号信息成功");

        switch (accountType) {
            case 1:
                personNameEdit.setErrorViewState(false);
                personIdCardEdit.setErrorViewState(false);
                break;
            case 2:
                enterpriseNumEdit.setErrorViewState(false);
                break;
        }


    }

    /**
     * Empties the list and sets both ids to empty strings, which makes requestAccountList and
     * onRiskVerified refuse to go on until a new item is tapped. The adapter is null until the
     * first results arrive.
     */
    public final void resetAccountState() {
        accountInfos.clear();
        if (accountAdapter != null) {
            accountAdapter.refresh();
        }


        acctId = "";
        customerId = "";
    }

    /**
     * Sends the tapped account's id to the presenter; a null or empty id means no account was
     * chosen yet.
     */
    public final void requestAccountList(String subjectId) {

        if (TextUtils.isEmpty(subjectId)) {
            ToastUtils.show(getContext(), "请先选择主账号");
            return;
        }

        presenter.submitAccountId(subjectId);
    }

    /**
     * Must run after initViews, since every view these listeners attach to is looked up there.
     */
    public final void bindListeners() {
        typeRadioGroup.setOnCheckedChangeListener(this::onRadioTypeChecked);
        personNameEdit.setOnEditTextFocusChangeListener(this::onPersonNameFocusChanged);
        personIdCardEdit.setOnEditTextFocusChangeListener(this::onPersonIdFocusChanged);

        enterpriseNumEdit.setOnEditTextFocusChangeListener(this::onEnterpriseNumFocusChanged);
        enterpriseCardTypeLayout.setOnClickListener(this::onCardTypeClick);
        nextButton.setOnClickListener(this::onContinueClick);
    }

    /**
     * Starts in personal mode: the personal radio is checked and the enterprise fields and result
     * list are hidden. accountType is set directly because the check happens before bindListeners,
     * so onRadioTypeChecked does not run for it.
     */
    public final void initViews(View v) {
        typeRadioGroup = (RadioGroup) v.findViewById(R.id.type_radio_group);
        RadioButton personalType = (RadioButton) v.findViewById(R.id.personal_type);
        typeRadioGroup.check(personalType.getId());
        tintRadioButton(personalType);
        accountType = 1;
        tintRadioButton((RadioButton) v.findViewById(R.id.enterprise_type));

        personalLayout = (LinearLayout) v.findViewById(R.id.personal_layout);
        personNameEdit = (CustomerFormEditText) v.findViewById(R.id.person_name_edit);
        personIdCardEdit = (CustomerFormEditText) v.findViewById(R.id.person_id_card_edit);
        enterpriseNumEdit = (CustomerFormEditText) v.findViewById(R.id.enterprise_num_edit);
        enterpriseNumEdit.setVisibility(View.GONE);
        enterpriseCardTypeLayout = (ConstraintLayout) v.findViewById(R.id.enterprise_crad_type_cl);
        enterpriseCardTypeLayout.setVisibility(View.GONE);
        enterpriseCardTypeTv = (TextView) v.findViewById(R.id.enterprise_crad_type_tv);
        accountListLayout = (LinearLayout) v.findViewById(R.id.account_list_layout);
        accountListLayout.setVisibility(View.GONE);
        accountList = (RecyclerView) v.findViewById(R.id.account_list);

        nextButton = (TextView) v.findViewById(R.id.next_btn);
        nextButton.getBackground().setColorFilter(ThemeConfig.colors.getPrimaryColor(), PorterDuff.Mode.SRC_IN);

    }

    /**
     * Marks the current type's fields as wrong, then shows the server's message for a
     * ServerException and a fixed failure text for any other error.
     */
    @Override
    public void showRequestError(Throwable e) {
        switch (accountType) {
            case 1:
                personNameEdit.setErrorViewState(true);
                personIdCardEdit.setErrorViewState(true);
                break;
            case 2:
                enterpriseNumEdit.setErrorViewState(true);
                break;
        }

        ServerException serverException = null;
        if (e instanceof ServerException) {
            serverException = (ServerException) e;
        }
        ToastUtils.show(getContext(), serverException == null ? "获取账号信息失败" : serverException.getErrorMsg());
    }

    /**
     * Only a ServerException is passed to the host; other errors stop here. host is null only
     * before onAttach.
     */
    @Override
    public void forwardServerError(Throwable e) {
        if (e instanceof ServerException) {
            CustomerFlowListener l = host;
            if (l != null) {
                l.handleError(e);
            }
        }
    }

    @Override
    public void showLoadError(Throwable e) {
        if (e instanceof ServerException) {
            ToastUtils.show(getContext(), ((ServerException) e).getErrorMsg());
        }
    }

    /**
     * Uses a fixed text when the server sent an empty message; errors that are not ServerException
     * show nothing.
     */
    @Override
    public void onRiskCheckFailed(Throwable e) {

        if (e instanceof ServerException) {
            ServerException serverException = (ServerException) e;
            String errMsg = TextUtils.isEmpty(serverException.message) ? "获取风控校验码失败" : serverException.message;
            ToastUtils.show(getContext(), errMsg);
        }
    }

    /**
     * The token is stored first, so it is kept even when the guard below stops the flow. acctId,
     * accountName and the token must all be present; the state is then persisted before
     * submitInfo, whose last argument tells the presenter whether the current work type is the
     * forgotten-password flow.
     */
    @Override
    public void onRiskVerified(String responseCode) {
        riskToken = responseCode;
        if (TextUtils.isEmpty(acctId) || TextUtils.isEmpty(accountName) || TextUtils.isEmpty(responseCode)) {
            ToastUtils.show(getContext(), "请先选择账号");
            return;
        }

        persistFormState();


        presenter.submitInfo(acctId,
                accountName,
                responseCode,
                accountType,
                CustomerViewModelHelper.getWorkType(getActivity()) == WorkType.FORGET_PASSWORD);
    }

    @Override
    public void onRiskVerifyFailed() {

        riskToken = null;
        ToastUtils.show(getContext(), "风控校验失败");
    }

    /**
     * Enterprise lookups need a certificate type, which stays empty until one is picked in the
     * bottom dialog. The list is cleared before that check, so old results disappear even when no
     * request is sent.
     */
    public final void submitVerification() {

        resetAccountState();
        if (accountType == 2 && TextUtils.isEmpty(cardTypeId)) {
            ToastUtils.show(getContext(), "请先选择证件类型");
        } else {
            presenter.findCustomerAccounts(accountType, idCard, name, cardTypeId);
        }
    }

    /**
     * Picking an item stores its id, shows its title, closes the dialog and starts a lookup at
     * once with whatever value is currently held in name.
     */
    @Override
    public void showQualificationTypes(Map<String, String> map) {

        CustomerBottomDialog dialog = new CustomerBottomDialog(getContext(), R.style.BottomDialogs);
        dialog.setItemSelectListener(new CustomerBottomDialog.ItemSelectListener() {
            @Override
            public void onItemSelected(CustomerBottomInfo info) {
                cardTypeId = info.getId();
                enterpriseCardTypeTv.setText(info.getTitle());
                dialog.dismiss();
                submitVerification();
            }
        });
        dialog.setItems(map);
        dialog.show();
    }

    /**
     * Only asks the presenter for the types; the dialog opens later, when showQualificationTypes
     * is called back.
     */
    private void onCardTypeClick(View v) {
        presenter.loadQualificationTypes();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the host activity does not implement
        // CustomerFlowListener.
        host = (CustomerFlowListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter lives from here until onDestroy, where it is released.
        presenter = new FindByIdPresenterImpl(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(Paladin.trace(R.layout.customer_find_manager_account_layout), container, false);
    }

    /**
     * Sets the title again when the fragment is shown after being hidden, since hiding and showing
     * does not run onViewCreated.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getActivity().setTitle("选择主账号");
        }
    }


    /**
     * Saves the raw text without stripping spaces, unlike the focus handlers; the null checks
     * cover a view that was never created.
     */
    @Override
    public void onPause() {
        super.onPause();
        //缓存form表单填写结果
        if (accountType == 1) {

            if (personNameEdit != null)
                name = personNameEdit.getText();

            if (personIdCardEdit != null)
                idCard = personIdCardEdit.getText();
        } else {
            if (enterpriseNumEdit != null) {
                name = enterpriseNumEdit.getText();
            }
            idCard = "";

        }
    }

    @Override
    public void onResume() {
        // On the first resume name and idCard are still null, so the fields receive null.
        super.onResume();
        //恢复之前填写的数据
        restoreFormState();
    }

    @Override
    public void onStart() {
        super.onStart();
        EPassportTracker.trackPageView("42229656", "c_merchant_j97e6vks");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("选择主账号");
        initViews(view);
        bindListeners();

    }

    /**
     * An empty id stops here, but only after accountName has already been overwritten.
     */
    @Override
    public void onMainAccountIdChanged(String mainAccountId) {
        accountName = mainAccountId;
        if (TextUtils.isEmpty(accountName)) return;
        presenter.submitRequestCode(mainAccountId);
    }

    /**
     * Builds the adapter on the first call only; later calls just refresh it. The layout manager
     * and the adapter are attached to the RecyclerView on that first call alone.
     */
    public final void setupAccountList() {

        if (accountAdapter != null) {
            accountAdapter.refresh();
            return;
        }

        accountAdapter = new AccountAdapter((Activity) getContext(), accountInfos);
        accountAdapter.setOnItemClickListener(this::selectAccount);
        accountList.setLayoutManager(new LinearLayoutManager(getContext()));
        accountList.setAdapter(accountAdapter);
    }

    /**
     * Writes back only the fields of the current type; the enterprise number comes from name.
     */
    public final void restoreFormState() {


        if (accountType == 1) {
            personNameEdit.setText(name);
            personIdCardEdit.setText(idCard);
        } else {

            enterpriseNumEdit.setText(name);
        }

    }

    @Override
    public void navigateToChecking() {
        // Does nothing when no host is attached.
        CustomerFlowListener listener = host;
        if (listener != null) {
            listener.showFragment("CheckingFragment");
        }
    }

    /**
     * getButtonDrawable exists only from API 23 on, so older devices keep the default radio tint.
     */
    public final void tintRadioButton(RadioButton radioButton) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (radioButton.getButtonDrawable() != null) {
                radioButton.getButtonDrawable().setColorFilter(ThemeConfig.colors.getPrimaryColor(),
                        PorterDuff.Mode.SRC_IN);
            }
        }
    }

    @Override
    public void hideLoading() {
        setLoadingVisible(false);
    }

    @Override
    public void showLoading() {
        setLoadingVisible(true);
    }

    /**
     * Gives the presenter the hosting activity; getActivity returns null while the fragment is
     * detached.
     */
    @Override
    public FragmentActivity getHostActivity() {
        return getActivity();
    }
}
