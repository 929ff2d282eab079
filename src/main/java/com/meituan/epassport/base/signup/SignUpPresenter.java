/*
 * Drives sign-up: it builds parameter maps from the country code, phone number and verification
 * input, sends them through the injected API, and reports results to the SignUpView. Each request
 * calls view.initData() first and view.initView() on every exit path. It runs the network call on
 * the IO scheduler and delivers results on the main thread. A failure goes to VerifyErrorHandler
 * with a callback that re-runs the same request method, and every subscription is held in one
 * CompositeSubscription that onDestroy clears.
 */
package com.meituan.epassport.base.signup;

import com.meituan.epassport.base.LifecycleListener;
import com.meituan.epassport.base.VerifyErrorHandler;
import com.meituan.epassport.base.datastore.DataStoreHelper;
import com.meituan.epassport.base.network.AuthApiClient;
import com.meituan.epassport.base.network.IEpassportBaseApi;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NormalResponse;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.rx.ResponseRxHelper;
import com.meituan.epassport.base.rx.ResponseSubscriber;
import com.meituan.epassport.base.rx.SelfSafeSubscriber;
import com.meituan.epassport.base.rx.TokenRxHelper;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SignUpPresenter implements LifecycleListener {
    public SignUpView view;
    public IEpassportBaseApi api;
    /**
     * Holds each request's subscription so that onDestroy can drop every in-flight call; clear()
     * keeps it usable for later requests.
     */
    public CompositeSubscription subscriptions = new CompositeSubscription();

    public SignUpPresenter(SignUpView view) {
        // Uses the shared base API; the two-argument constructor lets another IEpassportBaseApi be
        // passed in.
        this(view, AuthApiClient.getBaseApi());
    }

    public SignUpPresenter(SignUpView view, IEpassportBaseApi api) {
        this.view = view;
        this.api = api;
    }

    public void signUpWithSms(int interCode, String mobile, String sms) {
        signUpWithVerifyType(interCode, mobile, sms, "SMS");
    }

    public void signUpWithVerifyType(int interCode, String mobile, String verifyCode, String verifyType) {
        signUpWithExtChannel(interCode, mobile, verifyCode, verifyType, "");
    }

    public void signUpWithExtChannel(int interCode, String mobile, String verifyCode, String verifyType, String extChannel) {
        Map<String, String> params = new HashMap<>();
        params.put("interCode", String.valueOf(interCode));
        params.put("mobile", mobile);
        // The code goes under smsCode whatever the verifyType is, so signUpWithSms(86, mobile,
        // code) sends verifyType "SMS", smsCode code and an empty extChannel.
        params.put("smsCode", verifyCode);
        params.put("verifyType", verifyType);
        params.put("extChannel", extChannel);
        requestAccountSignUp(params);
    }

    public void sendSmsCode(int interCode, String mobile) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("interCode", String.valueOf(interCode));
        requestSmsCode(params);
    }

    /**
     * Final and re-entered by resendSmsOnError with the parameters VerifyErrorHandler supplies, so
     * a retry repeats the same chain and view calls.
     */
    public final void requestSmsCode(Map<String, String> params) {
        view.initData();
        // onErrorResumeNext sits after observeOn, so the error fallback runs on the main thread,
        // and the Observable it returns feeds this same subscriber.
        subscriptions.add(api.sendSignUpSmsCode(params)
                .compose(ResponseRxHelper.apiResponseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(throwable -> resendSmsOnError(params, throwable))
                .subscribe(new SelfSafeSubscriber<>(new ResponseSubscriber<EPassportApiResponse<NormalResponse>>() {
                    @Override
                    public void onNext(EPassportApiResponse<NormalResponse> normal) {
                        // initView runs before the result is reported on both paths, pairing with
                        // the initData call made at the start.
                        view.initView();
                        view.onSmsCodeSent();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.initView();
                        view.onSmsCodeError(e);
                    }
                })));
    }

    public final void requestAccountSignUp(Map<String, String> params) {
        view.initData();
        // The token adjuster in map runs on the IO thread, before the switch to the main thread.
        subscriptions.add(api.accountSignUp(params)
                .compose(ResponseRxHelper.apiResponseTransformer())
                .subscribeOn(Schedulers.io())
                .map(TokenRxHelper.responseTokenAdjuster())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(throwable -> retryAccountSignUpOnError(params, throwable))
                .subscribe(new SelfSafeSubscriber<>(new ResponseSubscriber<EPassportApiResponse<TokenBaseModel>>() {
                    @Override
                    public void onNext(EPassportApiResponse<TokenBaseModel> tokenBaseModel) {
                        view.initView();
                        // saveTokenModel is called before onSignUpSuccess, so the view is notified
                        // only after the save call.
                        DataStoreHelper.saveTokenModel(tokenBaseModel.getData());
                        view.onSignUpSuccess(tokenBaseModel.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.initView();
                        view.onSignUpError(e);
                    }
                })));
    }

    private Observable retryAccountSignUpOnError(Map<String, String> params, Throwable throwable) {
        view.initView();
        // The callback starts a fresh requestAccountSignUp with a new subscription rather than
        // resubscribing this one.
        return VerifyErrorHandler.handleVerifyError(view.getHostActivity(), throwable, params, paramsNew -> requestAccountSignUp(paramsNew));
    }

    private Observable resendSmsOnError(Map<String, String> params, Throwable throwable) {
        view.initView();
        return VerifyErrorHandler.handleVerifyError(view.getHostActivity(), throwable, params, paramsNew -> requestSmsCode(paramsNew));
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        // Unsubscribes every running request so that no callback reaches a destroyed view.
        subscriptions.clear();
    }
}
