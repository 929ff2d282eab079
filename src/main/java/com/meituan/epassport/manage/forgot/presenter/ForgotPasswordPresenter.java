/*
 * Drives the phone step of recovering a password for a known login. It looks up the account's
 * masked phone, sends a code there, and verifies the code the user types, reporting each outcome
 * to a ForgotPasswordView. Each request runs on the io scheduler, reports on the main thread and
 * is added to the inherited subscriptions container. handlePhoneInactive falls back to the
 * inherited account search, whose FindByAccountView events the view's default methods route to its
 * own callbacks.
 */
package com.meituan.epassport.manage.forgot.presenter;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.rx.ResponseRxHelper;
import com.meituan.epassport.manage.customer.find.byaccount.FindByAccountPresenterImpl;
import com.meituan.epassport.manage.forgot.contract.ForgotPasswordView;
import com.meituan.epassport.manage.network.ManageApiClient;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The phone step of finding the password of an account: the code goes to the account's login
 * phone; a phone out of service leads to account recovery.
 */
public class ForgotPasswordPresenter extends FindByAccountPresenterImpl {

    static {
        Paladin.record(-5013990851462338264L);
    }

    /**
     * This is the same object passed to super, kept here as a ForgotPasswordView so the phone-step
     * callbacks can be reached.
     */
    public ForgotPasswordView forgotView;

    public ForgotPasswordPresenter(ForgotPasswordView view) {
        super(view);
        this.forgotView = view;
    }

    // Shows the account's masked login phone and sends the code to it.
    public void fetchPhoneNumber(String login) {
        Map<String, String> params = new HashMap<>();
        params.put("login", login);
        forgotView.showLoading();
        // After apiResponseTransformer, a successful response carries the masked mobile in its
        // data. A failure of the lookup sends no code at all.
        subscriptions.add(ManageApiClient.getApi().getForgotBizInfo(params)
                .compose(ResponseRxHelper.apiResponseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    forgotView.hideLoading();
                    // The code is sent even when data is null and no phone is shown, so any
                    // successful lookup always goes on to sendSmsCode with the same login.
                    if (response.getData() != null) {
                        forgotView.showPhoneNumber(response.getData().getMaskMobile());
                    }
                    sendSmsCode(login);
                }, e -> {
                    forgotView.hideLoading();
                    forgotView.onLoadError(e);
                }));
    }

    /**
     * Shows no loading indicator of its own. Success only starts the resend countdown, and a
     * failure goes to onSendError rather than onLoadError.
     */
    public void sendSmsCode(String login) {
        Map<String, String> params = new HashMap<>();
        params.put("login", login);
        subscriptions.add(ManageApiClient.getApi().sendForgotSmsCode(params)
                .compose(ResponseRxHelper.apiResponseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> forgotView.startCountdown(), forgotView::onSendError));
    }

    /**
     * The login and the typed code are sent together. Loading is hidden on both paths before the
     * view hears the result.
     */
    public void verifySmsCode(String login, String smsCode) {
        Map<String, String> params = new HashMap<>();
        params.put("login", login);
        params.put("smsCode", smsCode);
        forgotView.showLoading();
        subscriptions.add(ManageApiClient.getApi().verifyForgotSmsCode(params)
                .compose(ResponseRxHelper.apiResponseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    forgotView.hideLoading();
                    forgotView.onBack();
                }, e -> {
                    forgotView.hideLoading();
                    forgotView.onVerifyError(e);
                }));
    }

    // The login phone is out of service: find the account's customer to recover it.
    public void handlePhoneInactive(String login) {
        // The outcome does not come back here: it arrives through the inherited FindByAccountView
        // callbacks. For example, onAccountInfo becomes onAccountFound, and onFindError becomes
        // onSmsError.
        searchByAccount(login);
    }
}
