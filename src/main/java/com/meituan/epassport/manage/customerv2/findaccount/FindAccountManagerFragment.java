/*
 * Collects the identity details that start account recovery and lets the user pick the matching
 * account. The screen starts in enterprise mode, asking only for the unified social credit code;
 * the personal tab swaps in name and ID-card inputs, and customerType (1 personal, 2 enterprise)
 * records which set is active. Tapping next checks that the active inputs are non-empty and passes
 * them to the presenter created in onCreate. showAccountList opens a picker; the chosen account is
 * written into the activity through FindAccountActivityHelper before selectAccountById is called.
 * Category changes are forwarded to the FindAccountHost activity captured in onAttach.
 */
package com.meituan.epassport.manage.customerv2.findaccount;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.staterx.StateObservableFactory;
import com.meituan.epassport.base.track.EPassportTracker;
import com.meituan.epassport.base.utils.ToastUtils;
import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;
import com.meituan.epassport.manage.customer.view.CustomerFormEditText;
import com.meituan.epassport.manage.customerv2.AccountSelectDialog;
import com.meituan.epassport.manage.customerv2.CustomerTrackUtils;
import com.meituan.epassport.manage.customerv2.FindAccountHost;
import com.meituan.epassport.manage.customerv2.model.CategoryInfo;
import com.meituan.epassport.manage.customerv2.viewModel.FindAccountActivityHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.vss.yxsupplier.R;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 账号找回入口Fragment, 确定是个人还是企业, 并展示选择账号对话框
 */
public class FindAccountManagerFragment extends BaseFragment implements FindAccountView {
    static {
        Paladin.record(1228466276075230263L);
    }

    /**
     * Each method first asks PatchProxy.isSupport whether this field redirects it; if so, the call
     * goes to PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 1: 个人, 2: 企业
     */
    public int customerType;

    /**
     * 个人
     */
    public TextView personalTab;
    /**
     * 企业
     */
    public TextView enterpriseTab;

    /**
     * 姓名输入框
     */
    public CustomerFormEditText personNameInput;
    /**
     * 身份证输入框
     */
    public CustomerFormEditText idCardInput;
    /**
     * 统一社会信用代码输入框
     */
    public CustomerFormEditText enterpriseNumInput;
    /**
     * 下一步
     */
    public TextView nextButton;

    /**
     * Null until onAttach runs; onCategoryChanged checks for that before using it.
     */
    public FindAccountHost host;

    /**
     * Holds this fragment as its FindAccountView; the submit methods and selectAccountById are
     * called on it from the click and dialog handlers.
     */
    public FindAccountPresenter presenter;

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 2003253)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 2003253);
            return;
        }
        super.onAttach(context);
        // An activity that does not implement FindAccountHost makes this cast throw
        // ClassCastException at attach time.
        host = (FindAccountHost) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 10362006)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 10362006);
            return;
        }
        super.onCreate(savedInstanceState);
        presenter = new FindAccountPresenterImpl(this);
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1532502)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1532502);
            return;
        }
        super.onStart();
        // onStart runs on every return to the foreground, so the page view is recorded each time,
        // not just once.
        EPassportTracker.trackPageView("42252049", "c_merchant_uxisyvvf");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 3852228)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 3852228);
        }
        return inflater.inflate(Paladin.trace(R.layout.customer_find_account_manager_layout), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstance) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstance}, this, changeQuickRedirect, 6192342)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstance}, this, changeQuickRedirect, 6192342);
            return;
        }
        super.onViewCreated(view, savedInstance);
        // initViews must run first: bindClickListeners reads the tab, input and button fields that
        // it assigns, which are null before then.
        initViews(view);
        bindClickListeners();
    }

    /**
     * 切换个人/企业类型, 更新输入框显示及下一步按钮状态
     */
    public final void switchCustomerType(int customerType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(customerType)}, this, changeQuickRedirect, 1749571)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(customerType)}, this, changeQuickRedirect, 1749571);
            return;
        }
        // Stored so that submitFindAccount and saveAccountInfo later act on the mode the user last
        // chose.
        this.customerType = customerType;
        // 1 shows the name and ID-card inputs; any other value, including 2, falls to the
        // enterprise branch.
        if (customerType == 1) {
            enterpriseTab.setSelected(false);
            personalTab.setSelected(true);
            setPersonalFieldsVisibility(View.VISIBLE);
            setEnterpriseVisibility(View.GONE);
            // Registers the inputs of the newly shown mode with nextButton through
            // StateObservableFactory; the enterprise branch registers only the credit-code input.
            StateObservableFactory.create()
                    .add(personNameInput.getEditText())
                    .add(idCardInput.getEditText())
                    .addView(nextButton);

        } else {
            enterpriseTab.setSelected(true);
            personalTab.setSelected(false);
            setPersonalFieldsVisibility(View.GONE);
            setEnterpriseVisibility(View.VISIBLE);
            StateObservableFactory.create()
                    .add(enterpriseNumInput.getEditText())
                    .addView(nextButton);
        }
    }

    /**
     * 输入账号信息后点击立即校验
     */
    public final void submitFindAccount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4997322)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4997322);
            return;
        }
        // Only 1 and 2 are handled; any other value makes the click do nothing. TextUtils.isEmpty
        // rejects null and "" but lets a string of spaces through.
        if (customerType == 1) {
            String name = personNameInput.getText();
            String idCard = idCardInput.getText();
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard)) {
                ToastUtils.showToast(getContext(), "请完善个人信息");
                return;
            }
            // The presenter takes the ID card before the name, the reverse of the order they are
            // read here.
            presenter.submitPersonalInfo(customerType, idCard, name);
        } else if (customerType == 2) {
            String socialCode = enterpriseNumInput.getText();
            if (TextUtils.isEmpty(socialCode)) {
                ToastUtils.showToast(getContext(), "请完善身份信息");
                return;
            }
            presenter.submitIdentityInfo(customerType, socialCode);
        }
    }

    /**
     * 简易的埋点方法
     */
    public final void trackEvent(String bId, int result) {
        if (PatchProxy.isSupport(new Object[]{bId, new Integer(result)}, this, changeQuickRedirect, 13368737)) {
            PatchProxy.accessDispatch(new Object[]{bId, new Integer(result)}, this, changeQuickRedirect, 13368737);
            return;
        }
        // Builds {custom: {result: result}}; showAccountList sends result 0, and the error
        // callbacks send the server error code.
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> customs = new HashMap<>();
        customs.put("result", result);
        map.put("custom", customs);
        EPassportTracker.trackClick("42252049", "c_merchant_uxisyvvf", bId, map);
    }

    /**
     * 请求出错时toast提示出错原因并埋点
     */
    @Override
    public void onRequestError(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, 466582)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, 466582);
            return;
        }
        // A throwable that is not a ServerException shows no toast and records no event.
        if (throwable instanceof ServerException) {
            ToastUtils.showToast(getContext(), ((ServerException) throwable).getErrorMsg());
            trackEvent("b_merchant_duzyuibv_mc", ((ServerException) throwable).code);
        }
    }

    /**
     * 提交信息出错时toast提示出错原因并埋点
     */
    @Override
    public void onSubmitInfoError(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, 8444730)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, 8444730);
            return;
        }
        // Handled like onRequestError, with the same click id, so the two failure paths cannot be
        // told apart in tracking.
        if (throwable instanceof ServerException) {
            ToastUtils.showToast(getContext(), ((ServerException) throwable).getErrorMsg());
            trackEvent("b_merchant_duzyuibv_mc", ((ServerException) throwable).code);
        }
    }

    @Override
    public void showProgress() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15323729)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15323729);
            return;
        }
        // Both progress methods delegate to setLoadingVisible from BaseFragment.
        setLoadingVisible(true);
    }

    @Override
    public void hideProgress() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 189403)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 189403);
            return;
        }
        setLoadingVisible(false);
    }

    @Override
    public FragmentActivity getHostActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15587696)) {
            return (FragmentActivity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15587696);
        }
        // getActivity returns null once the fragment is detached, and that null is passed on to
        // the caller.
        return getActivity();
    }

    /**
     * 展示账号列表对话框, 如果只找到一个账号, 那么默认选中该账号
     *
     * @param accountInfoList 账号列表信息
     */
    @Override
    public void showAccountList(final List<CustomerAccountInfo.AccountInfo> accountInfoList) {
        if (PatchProxy.isSupport(new Object[]{accountInfoList}, this, changeQuickRedirect, 169844)) {
            PatchProxy.accessDispatch(new Object[]{accountInfoList}, this, changeQuickRedirect, 169844);
            return;
        }
        final AccountSelectDialog dialog = new AccountSelectDialog(getHostActivity(), R.style.BottomDialogs);
        // With exactly one account it is preselected at index 0; an empty list goes to setAccounts
        // like any other size, and a null list throws NullPointerException here.
        if (accountInfoList.size() == 1) {
            dialog.setAccountsWithSelected(accountInfoList, 0);
        } else {
            dialog.setAccounts(accountInfoList);
        }
        dialog.setOnAccountSelectListener(new AccountSelectDialog.OnAccountSelectListener() {
            @Override
            public void onAccountSelected(CustomerAccountInfo.AccountInfo account) {
                // The dialog closes and the account fields are stored before the presenter call,
                // so they are already in the activity whatever selectAccountById starts.
                dialog.closeDialog();
                saveAccountInfo(account);
                presenter.selectAccountById(account.getAcctId());
                CustomerTrackUtils.trackClick(getHostActivity(), "42252049", "c_merchant_uxisyvvf", "b_merchant_q69zd2v1_mc", 0);
            }
        });
        dialog.showDialog();
        // Recorded as result 0 once the dialog is shown, using the click id that the error
        // callbacks send with their server code.
        trackEvent("b_merchant_duzyuibv_mc", 0);
    }

    /**
     * 切换分类
     *
     * @param category {@link CategoryInfo}
     */
    @Override
    public void onCategoryChanged(CategoryInfo category) {
        if (PatchProxy.isSupport(new Object[]{category}, this, changeQuickRedirect, 16169339)) {
            PatchProxy.accessDispatch(new Object[]{category}, this, changeQuickRedirect, 16169339);
            return;
        }
        // Ignores changes that arrive before onAttach has set host.
        if (host != null) {
            host.onCategorySelected();
        }
    }

    public final void initViews(final View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 8045458)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 8045458);
            return;
        }
        // Enterprise is the starting mode: customerType 2, enterprise tab selected, personal
        // inputs hidden, while the enterprise input keeps the visibility the layout gives it.
        customerType = 2;
        enterpriseTab = (TextView) view.findViewById(R.id.customer_type_enterprise);
        enterpriseTab.setSelected(true);
        personalTab = (TextView) view.findViewById(R.id.customer_type_personage);
        personalTab.setSelected(false);
        personNameInput = (CustomerFormEditText) view.findViewById(R.id.find_account_person_name);
        idCardInput = (CustomerFormEditText) view.findViewById(R.id.find_account_person_id_card);
        enterpriseNumInput = (CustomerFormEditText) view.findViewById(R.id.find_account_enterprise_num);
        nextButton = (TextView) view.findViewById(R.id.next_btn);
        setPersonalFieldsVisibility(View.GONE);
    }

    public final void setPersonalFieldsVisibility(int visibility) {
        if (PatchProxy.isSupport(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, 12390477)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, 12390477);
            return;
        }
        personNameInput.setVisibility(visibility);
        idCardInput.setVisibility(visibility);
    }

    public final void setEnterpriseVisibility(int visibility) {
        if (PatchProxy.isSupport(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, 10175469)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, 10175469);
            return;
        }
        enterpriseNumInput.setVisibility(visibility);
    }

    public final void bindClickListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8056311)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8056311);
            return;
        }
        // throttleFirst passes the first click and drops the rest for one second; two taps on next
        // 300 ms apart submit only once.
        RxView.clicks(enterpriseTab).throttleFirst(1, TimeUnit.SECONDS).subscribe(this::onEnterpriseClicked);
        RxView.clicks(personalTab).throttleFirst(1, TimeUnit.SECONDS).subscribe(this::onPersonageClicked);
        RxView.clicks(nextButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(this::onNextClicked);
        // Matches the starting enterprise mode set in initViews; switchCustomerType registers the
        // inputs again on each tab change.
        StateObservableFactory.create()
                .add(enterpriseNumInput.getEditText())
                .addView(nextButton);
    }

    private void onEnterpriseClicked(Void aVoid) {
        if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, 11994839)) {
            PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, 11994839);
            return;
        }
        switchCustomerType(2);
    }

    private void onPersonageClicked(Void aVoid) {
        if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, 3837291)) {
            PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, 3837291);
            return;
        }
        switchCustomerType(1);
    }

    private void onNextClicked(Void aVoid) {
        if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, 9082255)) {
            PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, 9082255);
            return;
        }
        submitFindAccount();
    }

    public final void saveAccountInfo(final CustomerAccountInfo.AccountInfo accountInfo) {
        if (PatchProxy.isSupport(new Object[]{accountInfo}, this, changeQuickRedirect, 9569323)) {
            PatchProxy.accessDispatch(new Object[]{accountInfo}, this, changeQuickRedirect, 9569323);
            return;
        }
        // Each value is stored on the activity through FindAccountActivityHelper. checkType takes
        // the mode active when the account was picked, e.g. 1 if the personal tab was selected.
        FindAccountActivityHelper.setAccountId(getActivity(), accountInfo.getAcctId());
        FindAccountActivityHelper.setCheckType(getActivity(), customerType);
        FindAccountActivityHelper.setLogin(getActivity(), accountInfo.getLogin());
        FindAccountActivityHelper.setCustomerId(getActivity(), accountInfo.getCustomerId());
        FindAccountActivityHelper.setCustomerName(getActivity(), accountInfo.getCustomerName());
        FindAccountActivityHelper.setPhone(getActivity(), accountInfo.getPhone());
    }
}
