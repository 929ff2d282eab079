/*
 * Turns the result of an account-name search into the next step of customer lookup for the given
 * workType. onAccountInfo receives the matched accounts, and a Horn switch chooses between two
 * flows. The newer flow builds a FindAccountViewModel and opens CustomerFindManagerActivity
 * directly. The older flow fills the shared CustomerViewModel and asks the presenter to submit the
 * account id, then continues through onRequestCode and onResponseCode, which write into that same
 * viewModel, so fillViewModel must have run before either. With several matches a
 * ChooseAccDialogFragment lets the user pick, and the chosen item follows the same path as a
 * single match.
 */
package com.meituan.epassport.manage.customer.find.byaccount;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.horn.HornSwitch;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.utils.ToastUtils;
import com.meituan.epassport.manage.customer.CustomerManagerActivity;
import com.meituan.epassport.manage.customer.WorkType;
import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;
import com.meituan.epassport.manage.customer.phoneinactive.chooseaccount.ChooseAccDialogFragment;
import com.meituan.epassport.manage.customer.viewModel.CustomerViewModel;
import com.meituan.epassport.manage.customerv2.CustomerFindManagerActivity;
import com.meituan.epassport.manage.customerv2.viewModel.FindAccountViewModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FindByAccountHandler implements FindByAccountView {
    /**
     * Checked at the top of each method: when PatchProxy reports support for that method's numeric
     * id, the call goes to accessDispatch and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-2484060068980062294L);
    }

    /**
     * The real screen behind this handler; every activity lookup and toast goes through it.
     */
    public FindByAccountView view;
    public FindByAccountPresenter presenter;
    public WorkType workType;
    public android.support.v4.app.FragmentManager fragmentManager;
    /**
     * Created by fillViewModel for the older flow and later completed by onRequestCode and
     * onResponseCode; it stays null until an account has been selected in that flow.
     */
    public CustomerViewModel viewModel;

    public FindByAccountHandler(FindByAccountView view, FindByAccountPresenter presenter, WorkType workType, android.support.v4.app.FragmentManager fragmentManager) {
        if (PatchProxy.isSupport(new Object[]{view, presenter, workType, fragmentManager}, this,
                changeQuickRedirect, 14633011)) {
            PatchProxy.accessDispatch(new Object[]{view, presenter, workType, fragmentManager}, this,
                    changeQuickRedirect, 14633011);
            return;
        }
        this.view = view;
        this.presenter = presenter;
        this.workType = workType;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onAccountInfo(CustomerAccountInfo customerAccountInfo) {
        if (PatchProxy.isSupport(new Object[]{customerAccountInfo}, this,
                changeQuickRedirect, 10635437)) {
            PatchProxy.accessDispatch(new Object[]{customerAccountInfo}, this,
                    changeQuickRedirect, 10635437);
            return;
        }
        // A null or empty account list does nothing: no toast, no dialog and no navigation.
        if (customerAccountInfo.getCustomerAcctInfos() != null
                && customerAccountInfo.getCustomerAcctInfos().size() != 0) {
            // Both branches treat a single match as already chosen and show the picker only for
            // two or more.
            if (HornSwitch.isEnabled(getActivity(), "ep_customer_find_account")) {
                if (customerAccountInfo.getCustomerAcctInfos().size() == 1) {
                    openFindManager(customerAccountInfo.getCustomerAcctInfos().get(0));
                } else {
                    ChooseAccDialogFragment dialogFragment =
                            ChooseAccDialogFragment.newInstance(customerAccountInfo);
                    // Whatever item the user picks in the dialog goes through openFindManager, the
                    // same as a single match.
                    dialogFragment.setOnAccountChosenListener(item -> {
                        openFindManager(item);
                    });
                    // The newer flow shows its dialog under the tag "customersV2" and the older
                    // flow under "customers".
                    dialogFragment.show(fragmentManager, "customersV2");
                }
            } else {
                if (customerAccountInfo.getCustomerAcctInfos().size() == 1) {
                    selectAccount(customerAccountInfo.getCustomerAcctInfos().get(0));
                } else {
                    ChooseAccDialogFragment dialogFragment =
                            ChooseAccDialogFragment.newInstance(customerAccountInfo);
                    dialogFragment.setOnAccountChosenListener(item -> {
                        selectAccount(item);
                    });
                    dialogFragment.show(fragmentManager, "customers");
                }
            }
        }
    }

    /**
     * Copies the chosen account into a new FindAccountViewModel and starts
     * CustomerFindManagerActivity with it; a null item returns without doing anything.
     */
    public final void openFindManager(CustomerAccountInfo.AccountInfo item) {
        if (PatchProxy.isSupport(new Object[]{item}, this,
                changeQuickRedirect, 15654599)) {
            PatchProxy.accessDispatch(new Object[]{item}, this,
                    changeQuickRedirect, 15654599);
            return;
        }
        if (item == null) {
            return;
        }
        FindAccountViewModel viewModel = new FindAccountViewModel();
        try {
            viewModel.setAccountId(item.getAcctId());
            // customerType arrives as a string, so "2" gives checkType 2. A non-numeric value
            // throws here, the empty catch swallows it, and no activity is started.
            viewModel.setCheckType(Integer.parseInt(item.getCustomerType()));
            viewModel.setCustomerId(item.getCustomerId());
            viewModel.setCustomerName(item.getCustomerName());
            viewModel.setLogin(item.getLogin());
            viewModel.setWorkType(workType);
            Intent intent = CustomerFindManagerActivity.newIntent(
                    view.getActivity(),
                    viewModel
            );
            view.getActivity().startActivity(intent);
        } catch (Throwable ignored) {

        }
    }

    @Override
    public void showServerError(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, this,
                changeQuickRedirect, 16607574)) {
            PatchProxy.accessDispatch(new Object[]{e}, this,
                    changeQuickRedirect, 16607574);
            return;
        }
        // Only a ServerException carries a message to show; any other Throwable is dropped without
        // feedback.
        if (e instanceof ServerException) {
            ToastUtils.show(view.getActivity(), ((ServerException) e).getErrorMsg());
        }
    }

    @Override
    public void onFindError(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, this,
                changeQuickRedirect, 3103194)) {
            PatchProxy.accessDispatch(new Object[]{e}, this,
                    changeQuickRedirect, 3103194);
            return;
        }
        // Same handling as showServerError: a toast with the server message for ServerException,
        // and nothing for anything else.
        if (e instanceof ServerException) {
            ToastUtils.show(view.getActivity(), ((ServerException) e).getErrorMsg());
        }
    }

    @Override
    public void onRequestCode(String requestCode) {
        if (PatchProxy.isSupport(new Object[]{requestCode}, this,
                changeQuickRedirect, 5324060)) {
            PatchProxy.accessDispatch(new Object[]{requestCode}, this,
                    changeQuickRedirect, 5324060);
            return;
        }
        // Assumes fillViewModel has already created viewModel. The code is stored before it is
        // submitted so that it travels with the model when onResponseCode starts
        // CustomerManagerActivity.
        viewModel.setRequestCode(requestCode);
        presenter.submitRequestCode(requestCode);
    }

    @Override
    public void onResponseCode(String responseCode) {
        if (PatchProxy.isSupport(new Object[]{responseCode}, this,
                changeQuickRedirect, 9077878)) {
            PatchProxy.accessDispatch(new Object[]{responseCode}, this,
                    changeQuickRedirect, 9077878);
            return;
        }
        // The final step of the older flow: the model now holds the account fields plus both codes
        // when it is handed to CustomerManagerActivity.
        viewModel.setResponseCode(responseCode);
        Intent intent = CustomerManagerActivity.createIntent(view.getActivity(), viewModel);
        view.getActivity().startActivity(intent);
    }

    /**
     * Left empty, so a loading request routed through this handler shows nothing.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public FragmentActivity getActivity() {
        if (PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, 14028426)) {
            return (FragmentActivity)PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, 14028426);
        }
        // Delegates to the wrapped view; the Horn switch lookup in onAccountInfo uses this
        // activity.
        return view.getActivity();
    }

    @Override
    public void onRiskCheckFailed() {
        if (PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, 15484064)) {
            PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, 15484064);
            return;
        }
        // Shows a fixed risk-check failure message as a toast.
        ToastUtils.show(view.getActivity(), "风控校验失败");
    }

    public final void selectAccount(CustomerAccountInfo.AccountInfo item) {
        if (PatchProxy.isSupport(new Object[]{item}, this,
                changeQuickRedirect, 809594)) {
            PatchProxy.accessDispatch(new Object[]{item}, this,
                    changeQuickRedirect, 809594);
            return;
        }
        if (item == null) {
            return;
        }
        // fillViewModel runs first so that the model exists before any presenter callback writes
        // codes into it.
        fillViewModel(item);
        presenter.submitAccountId(item.getAcctId());
    }

    public final void fillViewModel(CustomerAccountInfo.AccountInfo item) {
        if (PatchProxy.isSupport(new Object[]{item}, this,
                changeQuickRedirect, 835384)) {
            PatchProxy.accessDispatch(new Object[]{item}, this,
                    changeQuickRedirect, 835384);
            return;
        }
        if (item == null) {
            return;
        }
        // A new model is made for each selection, so fields from an earlier choice do not carry
        // over. If parsing customerType fails, only accountId is set, and selectAccount still
        // submits the id.
        viewModel = new CustomerViewModel();
        try {
            viewModel.setAccountId(item.getAcctId());
            viewModel.setCheckType(Integer.parseInt(item.getCustomerType()));
            viewModel.setCustomerId(item.getCustomerId());
            viewModel.setCustomerName(item.getCustomerName());
            viewModel.setLogin(item.getLogin());
            viewModel.setWorkType(workType);
        } catch (Throwable ignored) {

        }
    }
}
