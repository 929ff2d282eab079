package com.meituan.epassport.manage.customer.phoneinactive.resetpassword;

import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.rx.ResponseRxHelper;
import com.meituan.epassport.manage.network.ManageApiClient;

import java.util.HashMap;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Runs the password check request and reports its result back to the view.
 */
public class ResetPasswordPresenterImpl implements ResetPasswordPresenter{

    public CompositeSubscription subscriptions;
    public ResetPasswordView view;

    public ResetPasswordPresenterImpl(ResetPasswordView view){
        subscriptions = new CompositeSubscription();
        this.view = view;
    }

    @Override
    public void verifyPassword2(String accountId, String password) {
        HashMap<String,String> params = new HashMap<>();
        params.put("accountId",accountId);
        params.put("password",password);
        // The request runs on an io thread and its result is delivered on the main thread, because
        // the callbacks touch views.
        Subscription subscription = ManageApiClient.getApi().verifyPassword(params)
                .compose(ResponseRxHelper.apiResponseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(()-> view.initData())
                .subscribe(this::onVerifyResponse,this::onVerifyFailure);
        subscriptions.add(subscription);
    }

    @Override
    public void onDestroy() {
        subscriptions.clear();
    }

    private void onVerifyResponse(EPassportApiResponse response) {
        view.initView();
        view.goToNextStep();
    }

    private void onVerifyFailure(Throwable error) {
        view.initView();
        view.showError(error);
    }
}
