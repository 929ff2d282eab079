/*
 * Fetches the verification ways offered for an account and passes them to a FindAccountView.
 * loadCategory sends the account id in a map under the key "accountId", runs the call on the io
 * scheduler and delivers the result on the Android main thread. The view's initData runs when the
 * subscription starts, and initView runs before either the data or the error is shown. Each
 * request's subscription is added to the CompositeSubscription created in the constructor.
 */
package com.meituan.epassport.manage.customerv2.verification;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.rx.ResponseSubscriber;
import com.meituan.epassport.base.rx.SelfSafeSubscriber;
import com.meituan.epassport.base.rx.ResponseRxHelper;
import com.meituan.epassport.manage.customerv2.model.CategoryInfo;
import com.meituan.epassport.manage.network.ManageApiClient;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FindAccountPresenterImpl implements FindAccountPresenter {
    public CompositeSubscription subscriptions;
    public FindAccountView view;

    static {
        Paladin.record(-2598634527417448214L);
    }

    public FindAccountPresenterImpl(FindAccountView view) {
        subscriptions = new CompositeSubscription();
        this.view = view;
    }

    @Override
    public void loadCategory(String accountId) {
        Map<String, Object> map = new HashMap<>();
        map.put("accountId", accountId);
        // The API response transformer is composed in before the scheduler switches, and the
        // ResponseSubscriber is wrapped in a SelfSafeSubscriber.
        subscriptions.add(ManageApiClient.getApi().getFindCategory(map).compose(ResponseRxHelper.apiResponseTransformer())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(view::initData)
                .subscribe(new SelfSafeSubscriber(new ResponseSubscriber<EPassportApiResponse<CategoryInfo>>() {

                    @Override
                    public void onNext(EPassportApiResponse<CategoryInfo> response) {
                        // initView runs first on both success and error, so the loading state that
                        // initData turned on is cleared whichever way the request ends.
                        view.initView();
                        view.showCategoryInfo(response.getData());
                    }

                    @Override
                    public void onError(Throwable t) {
                        view.initView();
                        view.showError(t);
                    }
                })));
    }
}
