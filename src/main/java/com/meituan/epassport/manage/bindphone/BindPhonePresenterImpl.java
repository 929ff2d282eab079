package com.meituan.epassport.manage.bindphone;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.ParamsManager;
import com.meituan.epassport.base.LifecycleListener;
import com.meituan.epassport.base.VerifyErrorHandler;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NormalResponse;
import com.meituan.epassport.base.rx.ResponseSubscriber;
import com.meituan.epassport.base.rx.ResponseRxHelper;
import com.meituan.epassport.base.rx.SelfSafeSubscriber;
import com.meituan.epassport.manage.customer.find.byaccount.FindByAccountPresenterImpl;
import com.meituan.epassport.manage.network.ManageApiClient;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Drives the old-phone and new-phone steps of rebinding a mobile number. Each request shows
 * loading first and is added to one shared CompositeSubscription, so onDestroy drops every request
 * still in flight.
 */
public class BindPhonePresenterImpl extends FindByAccountPresenterImpl implements LifecycleListener {
    static {
        // Keep this registration in the static block so it runs once, when the class loads.
        Paladin.record(2022481655913144378L);
    }

    /**
     * The same object is passed to super; this copy keeps the BindPhoneView type so the callbacks
     * here need no cast.
     */
    public BindPhoneView view;
    public CompositeSubscription subscriptions = new CompositeSubscription();

    public BindPhonePresenterImpl(BindPhoneView view) {
        super(view);
        this.view = view;
    }

    /**
     * forcebind and interCode go out as decimal strings, for example 86 becomes "86". partType is
     * read when the call is made, not when the presenter is built.
     */
    public void verifyNewMobile2(int interCode, String phone, String smsCode,
                                 int forcebind) {

        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("smsCode", smsCode);
        params.put("interCode", String.valueOf(interCode));
        params.put("forcebind", String.valueOf(forcebind));
        params.put("partType", "" + ParamsManager.INSTANCE.getRequiredParams().getPartType());

        doVerifyNewMobile(params);
    }

    public void doVerifyNewMobile(final Map<String, String> map1) {
        view.showLoading();

        // Order matters. The first onErrorResumeNext lets VerifyErrorHandler handle the error,
        // which can re-issue this same request through doVerifyNewMobile. Only an error it passes
        // on reaches handleVerifyNewMobileError, and only an error that passes both ends in
        // onError.
        subscriptions.add(ManageApiClient.getApi()
                .verifyNewMobile(map1)
                .compose(ResponseRxHelper.<NormalResponse>apiResponseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(e -> retryVerifyNewMobile(map1, e))
                .onErrorResumeNext(e -> handleVerifyNewMobileError(map1, e))
                .subscribe(new SelfSafeSubscriber<>(new ResponseSubscriber<EPassportApiResponse<NormalResponse>>() {
                    @Override
                    public void onNext(EPassportApiResponse<NormalResponse> testResponse) {
                        view.hideLoading();
                        // interCode and phone are handed back as the strings that were sent, not
                        // as values read from the response.
                        view.onNewMobileVerified(map1.get("interCode"), map1.get("phone"));
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.onVerifyNewMobileError(e);
                    }

                })));
    }

    /**
     * The map is passed along unchanged, so a re-issued request carries the same fields as the
     * first one.
     */
    private Observable<EPassportApiResponse<NormalResponse>> retryVerifyNewMobile(Map<String, String> map1, Throwable e) {
        view.hideLoading();
        return VerifyErrorHandler.handleError(
                view.getActivity(), e, map1, this::doVerifyNewMobile);
    }

    /**
     * Codes 1056 and 1018 end the stream empty, so neither onNext nor onError runs and the view
     * has already been told. Other server codes and non-server errors flow on to onError.
     */
    private Observable handleVerifyNewMobileError(Map<String, String> map1, Throwable e) {
        view.hideLoading();
        if (!(e instanceof ServerException)) {
            return Observable.error(e);
        }

        ServerException serverException = (ServerException) e;
        if (serverException.code == 1056) {
            view.onNewMobileBindFailed(serverException);
            return Observable.empty();
        } else if (serverException.code == 1018) {
            view.showNewMobileError(map1, serverException.message);
            return Observable.empty();
        }

        return Observable.error(serverException);
    }

    public void sendNewMobileSmsCode2(int interCode, String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("interCode", String.valueOf(interCode));
        map.put("phone", phone);
        doSendNewMobileSmsCode(map);
    }

    public final void doSendNewMobileSmsCode(Map<String, String> map) {
        view.showLoading();

        // Here observeOn comes before subscribeOn. The threads are the same as in
        // doVerifyNewMobile, since subscribeOn applies wherever it is placed. There is no
        // code-specific handler, so anything VerifyErrorHandler passes on reaches onError.
        subscriptions.add(ManageApiClient.getApi()
                .sendNewMobileSmsCode(map)
                .compose(ResponseRxHelper.<NormalResponse>apiResponseTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext(e -> retrySendNewMobileSmsCode(map, e))
                .subscribe(new SelfSafeSubscriber<>(new ResponseSubscriber<EPassportApiResponse<NormalResponse>>() {
                    @Override
                    public void onNext(EPassportApiResponse<NormalResponse> testResponse) {
                        view.hideLoading();
                        view.onNewMobileSmsCodeSent();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.onSendNewMobileSmsCodeError(e);
                    }

                })));
    }

    private Observable retrySendNewMobileSmsCode(Map<String, String> map1, Throwable e) {
        view.hideLoading();

        return VerifyErrorHandler.handleError(
                view.getActivity(), e, map1, this::doSendNewMobileSmsCode);
    }

    /**
     * The request body is an empty map, so the old number has to be known to the server side.
     */
    public void sendOldMobileSmsCode2() {
        Map<String, String> map = new HashMap<>();
        doSendOldMobileSmsCode(map);
    }

    public final void doSendOldMobileSmsCode(Map<String, String> map) {
        view.showLoading();
        subscriptions.add(ManageApiClient.getApi()
                .sendOldMobileSmsCode(map)
                .compose(ResponseRxHelper.<NormalResponse>apiResponseTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext(e -> retrySendOldMobileSmsCode(map, e))
                .subscribe(new SelfSafeSubscriber<>(new ResponseSubscriber<EPassportApiResponse<NormalResponse>>() {
                    @Override
                    public void onNext(EPassportApiResponse<NormalResponse> testResponse) {
                        view.hideLoading();
                        view.onOldMobileSmsCodeSent();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.onSendOldMobileSmsCodeError(e);
                    }

                })));
    }

    private Observable retrySendOldMobileSmsCode(Map<String, String> map1, Throwable e) {
        view.hideLoading();
        return VerifyErrorHandler.handleError(
                view.getActivity(), e, map1, this::doSendOldMobileSmsCode);
    }

    public void verifyOldMobile2(String smsCode) {
        Map<String, String> map = new HashMap<>();
        map.put("smsCode", smsCode);
        doVerifyOldMobile(map);
    }

    public final void doVerifyOldMobile(Map<String, String> map) {
        view.showLoading();
        subscriptions.add(ManageApiClient.getApi()
                .verifyOldMobile(map)
                .subscribeOn(Schedulers.io())
                .compose(ResponseRxHelper.<NormalResponse>apiResponseTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(e -> retryVerifyOldMobile(map, e))
                .subscribe(new SelfSafeSubscriber<>(new ResponseSubscriber<EPassportApiResponse<NormalResponse>>() {
                    @Override
                    public void onNext(EPassportApiResponse<NormalResponse> testResponse) {
                        view.hideLoading();
                        view.onOldMobileVerified();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.onVerifyOldMobileError(e);
                    }

                })));
    }

    private Observable retryVerifyOldMobile(Map<String, String> map1, Throwable e) {
        view.hideLoading();
        return VerifyErrorHandler.handleError(
                view.getActivity(), e, map1, this::doVerifyOldMobile);
    }

    public CompositeSubscription getSubscriptions() {
        return subscriptions;
    }

    /**
     * partType and verifyArguments are ignored; this is the same as calling sendOldMobileSmsCode2.
     */
    public void resendOldMobileSmsCode(int partType, String verifyArguments) {
        sendOldMobileSmsCode2();
    }

    /**
     * Only smsCode is used; partType and verifyArguments are ignored.
     */
    public void verifyOldMobileWithCode(int partType, String smsCode, String verifyArguments) {
        verifyOldMobile2(smsCode);
    }

    @Override
    public void onDestroy() {
        // clear() unsubscribes every pending request but leaves the composite usable, so later
        // calls on this presenter can still add new requests.
        subscriptions.clear();
    }
}
