/*
 * Runs the phone binding shown after login. parseIntent reads the account and hint from the page's
 * intent. sendSmsCode and bindPhone build request parameters and hand them to doSendSmsCode and
 * doBindPhone, and skipBind only tells the view. Both requests run on the io scheduler, report on
 * the main thread and join one CompositeSubscription that onDestroy clears. A failed request is
 * first passed to VerifyErrorHandler with a callback that repeats the same do-method using the
 * parameters it is handed.
 */
package com.meituan.epassport.manage.loginbind;

import android.content.Intent;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.LifecycleListener;
import com.meituan.epassport.base.VerifyErrorHandler;
import com.meituan.epassport.base.login.model.AccountInfoNew;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NormalResponse;
import com.meituan.epassport.base.rx.ResponseRxHelper;
import com.meituan.epassport.manage.network.ManageApiClient;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Binds a phone to the account that just logged in: sends the code to the phone, binds with it,
 * or lets the user skip. The page's intent carries the account ("account_info") and a hint.
 */
public class LoginBindPresenter implements LifecycleListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(5583018452730216137L);
    }

    /**
     * These are the intent extra keys that parseIntent reads; a launcher must use the same names.
     */
    public static final String KEY_ACCOUNT_INFO = "account_info";
    public static final String KEY_TIPS = "tips";

    public LoginBindView view;
    public CompositeSubscription subscriptions = new CompositeSubscription();

    public LoginBindPresenter(LoginBindView view) {
        this.view = view;
    }

    public CompositeSubscription getSubscriptions() {
        return subscriptions;
    }

    public void parseIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // A missing extra, or any object that is not an AccountInfoNew, shows no tips at all. The
        // hint may be null even when the account is present.
        Object account = intent.getSerializableExtra(KEY_ACCOUNT_INFO);
        if (account instanceof AccountInfoNew) {
            view.showAccountTips((AccountInfoNew) account, intent.getStringExtra(KEY_TIPS));
        }
    }

    public void sendSmsCode(int interCode, String phone) {
        Map<String, String> params = new HashMap<>();
        // The country code is sent as a decimal string; for example, 86 becomes "86".
        params.put("interCode", String.valueOf(interCode));
        params.put("phone", phone);
        doSendSmsCode(params);
    }

    public final void doSendSmsCode(Map<String, String> params) {
        view.showLoading();
        // If the request fails, onErrorResumeNext replaces the failed stream with whatever retry
        // returns. Only when that stream also errors does the error branch below run, hiding
        // loading and reporting onSendSmsError.
        subscriptions.add(ManageApiClient.getApi().sendBindMobileSmsCode(params)
                .compose(ResponseRxHelper.apiResponseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(e -> retry(params, e, true))
                .subscribe(response -> {
                    view.hideLoading();
                    view.onSmsSent();
                }, e -> {
                    view.hideLoading();
                    view.onSendSmsError(e);
                }));
    }

    public void bindPhone(String token, int interCode, String phone, String smsCode) {
        Map<String, String> params = new HashMap<>();
        params.put("interCode", String.valueOf(interCode));
        params.put("phone", phone);
        params.put("smsCode", smsCode);
        // The map holds interCode, phone and smsCode; it is what doBindPhone sends and what a
        // verification retry is given.
        doBindPhone(params);
    }

    public final void doBindPhone(Map<String, String> params) {
        view.showLoading();
        subscriptions.add(ManageApiClient.getApi().bindMobile(params)
                .compose(ResponseRxHelper.apiResponseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(e -> retry(params, e, false))
                .subscribe(response -> {
                    view.hideLoading();
                    // interCode and phone are reported as the strings this call sent, read back
                    // from its own map rather than from the caller's int and phone.
                    view.onPhoneBound(params.get("interCode"), params.get("phone"));
                }, e -> {
                    view.hideLoading();
                    view.onBindError(e);
                }));
    }

    // A risk check (Yoda) answered with a code retries the request with it.
    private Observable<EPassportApiResponse<NormalResponse>> retry(Map<String, String> params, Throwable e, boolean sendCode) {
        // sendCode picks which request is repeated: true comes from doSendSmsCode, false from
        // doBindPhone. The repeat is a fresh do-call with its own loading and subscription, not a
        // resubscription of this stream.
        return VerifyErrorHandler.handleVerifyError(view.getHostActivity(), e, params,
                p -> {
                    if (sendCode) {
                        doSendSmsCode(p);
                    } else {
                        doBindPhone(p);
                    }
                });
    }

    public void skipBind() {
        // No request is made; the view alone decides what skipping means.
        view.onBindNotFinished();
    }

    @Override
    public void onDestroy() {
        // clear() cancels in-flight requests so that no callback reaches a destroyed view, and
        // leaves the container usable.
        subscriptions.clear();
    }
}
