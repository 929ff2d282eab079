/*
 * Looks up accounts either from a person's ID card and name or from a company's credit code, both
 * through the same getCustomerAcctInfos request. It then fetches the chosen account's ways of
 * verification. Replies arrive on the main thread, with the view's progress shown for the whole
 * request. A lookup that succeeds but finds nothing goes to onRequestError, like a failed request,
 * while a failed category request goes to onSubmitInfoError.
 */
package com.meituan.epassport.manage.customerv2.findaccount;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.rx.ResponseRxHelper;
import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;
import com.meituan.epassport.manage.network.ManageApiClient;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The account step of the recovery (second version); no account found is an error of the
 * request.
 */
public class FindAccountPresenterImpl implements FindAccountPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-915532787309112396L);
    }

    /**
     * The code given to the ServerException that is built here when a lookup returns no account.
     */
    public static final int NO_ACCOUNT = 1046;

    public FindAccountView view;
    public CompositeSubscription subscriptions = new CompositeSubscription();

    public FindAccountPresenterImpl(FindAccountView view) {
        this.view = view;
    }

    @Override
    public void submitPersonalInfo(int customerType, String idCard, String name) {
        Map<String, String> params = new HashMap<>();
        params.put("customerType", String.valueOf(customerType));
        // The ID card and the company credit code share the customerCode key. Only the personal
        // lookup adds customerName, and customerType is sent as decimal text, so 1 becomes "1".
        params.put("customerCode", idCard);
        params.put("customerName", name);
        findAccounts(params);
    }

    @Override
    public void submitIdentityInfo(int customerType, String creditCode) {
        Map<String, String> params = new HashMap<>();
        params.put("customerType", String.valueOf(customerType));
        params.put("customerCode", creditCode);
        findAccounts(params);
    }

    public final void findAccounts(Map<String, String> params) {
        // Progress is shown before the request and hidden first in both callbacks, before the view
        // is told the result.
        view.showProgress();
        subscriptions.add(ManageApiClient.getApi().getCustomerAcctInfos(params)
                .compose(ResponseRxHelper.apiResponseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    view.hideProgress();
                    CustomerAccountInfo info = response.getData();
                    // Null data, a null list and an empty list are treated alike. Each becomes the
                    // NO_ACCOUNT error with a fixed message, instead of an empty account list.
                    if (info == null || info.getCustomerAcctInfos() == null || info.getCustomerAcctInfos().isEmpty()) {
                        view.onRequestError(new ServerException(NO_ACCOUNT, "未找到关联账号"));
                    } else {
                        view.showAccountList(info.getCustomerAcctInfos());
                    }
                }, e -> {
                    view.hideProgress();
                    view.onRequestError(e);
                }));
    }

    @Override
    public void selectAccountById(String accountId) {
        Map<String, Object> params = new HashMap<>();
        params.put("accountId", accountId);
        view.showProgress();
        subscriptions.add(ManageApiClient.getApi().getFindCategory(params)
                .compose(ResponseRxHelper.apiResponseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    view.hideProgress();
                    // getData is passed on to onCategoryChanged without a null check.
                    view.onCategoryChanged(response.getData());
                }, e -> {
                    view.hideProgress();
                    view.onSubmitInfoError(e);
                }));
    }

    @Override
    public void onDestroy() {
        // Unsubscribes pending requests so no reply reaches the view after destroy, and the
        // composite stays usable.
        subscriptions.clear();
    }
}
