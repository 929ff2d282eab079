/*
 * Logs in with phone and code through mobileLoginOrSignUp for an EPassportLoginView, optionally
 * sending a WeChat code to bind, and requests SMS or voice codes. It reuses the login screen's
 * mobileParams and the same pipeline: response transformer, io thread, token mapping, then main
 * thread. Before each request the view's initData is called, and after both outcomes its initView.
 * A token goes through onLoginToken, which stores it before notifying the view. onDestroy clears
 * the subscriptions.
 */
package com.meituan.epassport.base.loginandsignup;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.LifecycleListener;
import com.meituan.epassport.base.datastore.DataStoreHelper;
import com.meituan.epassport.base.login.model.MobileInfoNew;
import com.meituan.epassport.base.network.AuthApiClient;
import com.meituan.epassport.base.network.IEpassportBaseApi;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.MobileSwitchResponse;
import com.meituan.epassport.base.network.model.NormalResponse;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.rx.ResponseRxHelper;
import com.meituan.epassport.base.rx.ResponseSubscriber;
import com.meituan.epassport.base.rx.SelfSafeSubscriber;
import com.meituan.epassport.base.rx.TokenRxHelper;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Log in by phone and code, the server creating the account when the phone has none.
 */
public class LoginPresenter implements LifecycleListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-4300656445167018705L);
    }

    public EPassportLoginView view;
    public IEpassportBaseApi api;
    public CompositeSubscription subscriptions = new CompositeSubscription();

    public LoginPresenter(EPassportLoginView view) {
        this(view, AuthApiClient.getBaseApi());
    }

    public LoginPresenter(EPassportLoginView view, IEpassportBaseApi api) {
        this.view = view;
        this.api = api;
    }

    public void requestSmsCode(int interCode, String mobile) {
        // Sends the same parameters as the login screen's code request: interCode as a string,
        // plus mobile.
        requestCode(api.sendLoginSmsCode(com.meituan.epassport.base.login.LoginPresenter.mobileParams(interCode, mobile)));
    }

    public void sendVoiceCode(int interCode, String mobile) {
        requestCode(api.sendLoginVoiceCode(com.meituan.epassport.base.login.LoginPresenter.mobileParams(interCode, mobile)));
    }

    public void loginWithSms(int interCode, String mobile, String smsCode, String verifyType) {
        // Passing null means no WeChat bind, so the wxCode key is left out.
        login(interCode, mobile, smsCode, verifyType, null);
    }

    public void loginWithSmsAndWx(int interCode, String mobile, String smsCode, String verifyType, String wxCode) {
        // A null code becomes an empty string, so the key is still sent and the chooser is still
        // told to offer WeChat login.
        login(interCode, mobile, smsCode, verifyType, wxCode == null ? "" : wxCode);
    }

    public final void requestCode(Observable<EPassportApiResponse<NormalResponse>> request) {
        view.initData();
        subscriptions.add(request
                .compose(ResponseRxHelper.apiResponseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SelfSafeSubscriber<>(new ResponseSubscriber<EPassportApiResponse<NormalResponse>>() {
                    @Override
                    public void onNext(EPassportApiResponse<NormalResponse> response) {
                        view.initView();
                        view.onSmsSent();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.initView();
                        view.onSmsError(e);
                    }
                })));
    }

    public final void login(int interCode, String mobile, String smsCode, String verifyType, String wxCode) {
        Map<String, String> params = com.meituan.epassport.base.login.LoginPresenter.mobileParams(interCode, mobile);
        params.put("smsCode", smsCode);
        params.put("verifyType", verifyType);
        // Only wxCode can be added here; unlike putBindCode, this method has no certificate-token
        // variant.
        if (wxCode != null) {
            params.put("wxCode", wxCode);
        }
        view.initData();
        // The token mapping runs on the io thread before observeOn, as in the other presenters.
        subscriptions.add(api.mobileLoginOrSignUp(params)
                .compose(ResponseRxHelper.apiResponseTransformer())
                .subscribeOn(Schedulers.io())
                .map(TokenRxHelper.responseTokenAdjuster())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SelfSafeSubscriber<>(new ResponseSubscriber<EPassportApiResponse<MobileSwitchResponse>>() {
                    @Override
                    public void onNext(EPassportApiResponse<MobileSwitchResponse> response) {
                        view.initView();
                        MobileSwitchResponse data = response.getData();
                        if (data != null && data.getNeedAcctSwitch() != null && !data.getNeedAcctSwitch().isEmpty()) {
                            // wxCode != null decides whether the chooser offers WeChat login, and
                            // the code itself is passed as scanUUID. Example: loginWithSmsAndWx
                            // with null passes true and "".
                            view.showAccountChooser(new MobileInfoNew(interCode, mobile), data, wxCode != null, wxCode);
                            return;
                        }
                        // When the helper returns true, the data is the token. Otherwise the
                        // helper has dealt with the response, possibly by calling onLoginToken
                        // itself.
                        if (ResponseRxHelper.handleMobileSwitchResponse(view, response, LoginPresenter.this::onLoginToken)) {
                            onLoginToken(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.initView();
                        // Every failure, network errors included, goes to onServerError. There is
                        // no separate account-not-exist branch as in the login-only presenter.
                        view.onServerError(e);
                    }
                })));
    }

    public final void onLoginToken(TokenBaseModel token) {
        // The token is stored before the view is told, so it is in place when
        // onAccountLoginSuccess runs.
        DataStoreHelper.saveTokenModel(token);
        view.onAccountLoginSuccess(token);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        // Unsubscribes pending requests so that their callbacks stop once the view is gone.
        subscriptions.clear();
    }
}
