/*
 * Runs the account-name search for a FindByAccountView. searchByAccount sends the key as the
 * "login" parameter, makes the request on the IO scheduler and delivers the result on the main
 * thread, showing loading when the subscription starts. A response with non-null data is cast to
 * CustomerAccountInfo and passed to onAccountInfo, and an error goes to onFindError; loading is
 * hidden in both cases. Each subscription is added to the subscriptions collection inherited from
 * CustomerFindBasePresenter.
 */
package com.meituan.epassport.manage.customer.find.byaccount;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.rx.ResponseRxHelper;
import com.meituan.epassport.manage.customer.find.CustomerFindBasePresenter;
import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;
import com.meituan.epassport.manage.network.ManageApiClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FindByAccountPresenterImpl extends CustomerFindBasePresenter implements FindByAccountPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(5973406729933311127L);
    }

    /**
     * Typed as FindByAccountView so that the search-specific callbacks onAccountInfo and
     * onFindError can be reached.
     */
    public FindByAccountView view;

    public FindByAccountPresenterImpl(FindByAccountView view) {
        super(view);
        if (PatchProxy.isSupport(new Object[]{view}, this,
                changeQuickRedirect, 9117733)) {
            PatchProxy.accessDispatch(new Object[]{view}, this,
                    changeQuickRedirect, 9117733);
            return;
        }
        this.view = view;
    }

    public void searchByAccount(String searchKey) {
        if (PatchProxy.isSupport(new Object[]{searchKey}, this,
                changeQuickRedirect, 11286264)) {
            PatchProxy.accessDispatch(new Object[]{searchKey}, this,
                    changeQuickRedirect, 11286264);
            return;
        }
        // The map is sized for its single "login" entry.
        Map<String, String> params = new HashMap<>(2);
        params.put("login", searchKey);
        // The response passes through apiResponseTransformer before the schedulers are applied,
        // and doOnSubscribe calls showLoading as soon as the subscription starts.
        Subscription subscription = ManageApiClient.getApi()
                .getCustomerAcctInfosByAcc(params)
                .compose(ResponseRxHelper.apiResponseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(view::showLoading)
                .subscribe(response -> {
                    onSearchResponse(response);
                }, e -> {
                    onSearchError(e);
                });
        // Kept in the inherited collection so the base presenter can track this request with the
        // others.
        subscriptions.add(subscription);
    }

    private void onSearchResponse(EPassportApiResponse response) {
        if (PatchProxy.isSupport(new Object[]{response}, this,
                changeQuickRedirect, 7002053)) {
            PatchProxy.accessDispatch(new Object[]{response}, this,
                    changeQuickRedirect, 7002053);
            return;
        }
        view.hideLoading();
        // A null response or null data hides loading but reports nothing else to the view.
        if (response != null && response.getData() != null) {
            view.onAccountInfo((CustomerAccountInfo) response.getData());
        }
    }

    private void onSearchError(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, this,
                changeQuickRedirect, 11975506)) {
            PatchProxy.accessDispatch(new Object[]{e}, this,
                    changeQuickRedirect, 11975506);
            return;
        }
        view.hideLoading();
        view.onFindError(e);
    }
}
