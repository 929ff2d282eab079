/*
 * Sends the forgot-password reset request and reports the outcome to a ForgotPasswordResetView.
 * resetPassword builds the request from the SDK login, the part type in the required params, the
 * SMS code stored on the host activity, and the new password. That SMS code must already have been
 * saved with setSmsCode, which happens in the SMS verification step. The call runs on the io
 * scheduler and returns on the main thread. The view's loading is shown on subscribe and hidden
 * before either result. Each subscription is kept in a composite that onDestroy clears, so no
 * callback reaches the view after teardown.
 */
package com.meituan.epassport.manage.modifypassword.forgot;

import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.ParamsManager;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.rx.ResponseRxHelper;
import com.meituan.epassport.manage.network.ManageApiClient;
import com.meituan.android.paladin.Paladin;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ForgotPasswordPresenterImpl implements ForgotPasswordPresenter {

    static {
        Paladin.record(-8579347774802671589L);
    }

    public ForgotPasswordResetView view;
    /**
     * Collects every request subscription so that onDestroy can cancel all of them together.
     */
    public CompositeSubscription subscriptions = new CompositeSubscription();

    public ForgotPasswordPresenterImpl(ForgotPasswordResetView view) {
        this.view = view;
    }

    /**
     * initView runs first so the loading state is hidden before the success screen appears.
     */
    private void handleResetSuccess(EPassportApiResponse response) {
        view.initView();
        view.onResetSuccess();
    }

    /**
     * The error path also hides loading first, so a failure never leaves the spinner on screen.
     */
    private void handleResetError(Throwable error) {
        view.initView();
        view.onResetError(error);
    }

    @Override
    public void resetPassword(int partType, String tel, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("login", EPassportSdkManager.getLogin());
        // The part type sent is the one in the required params, turned into a string by
        // concatenation; for example 1 becomes "1".
        params.put("partType", "" + ParamsManager.INSTANCE.getRequiredParams().getPartType());
        params.put("partKey", "0");
        // This reads the code that the SMS step stored on the host activity; if that step has not
        // run, the request carries whatever the getter returns.
        params.put("smsCode", EPassportModifyForgotPasswordActivity.getSmsCode(view.getHostActivity()));
        params.put("password", password);

        Subscription subscription = ManageApiClient.getApi().findPasswordResetPassword(params)
                .compose(ResponseRxHelper.apiResponseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(view::initData)
                .subscribe(
                        this::handleResetSuccess,
                        this::handleResetError
                );
        subscriptions.add(subscription);

    }

    @Override
    public void onDestroy() {
        // clear() unsubscribes all pending requests and leaves the composite usable, so later
        // resetPassword calls still work.
        subscriptions.clear();
    }
}
