/*
 * Drives the new-phone step of account recovery. It packs the form values into request maps, sends
 * them through ManageApiClient on the io scheduler, and reports progress, success and failure back
 * to the BindPhoneView on the main thread. Sending the SMS code and submitting the new phone
 * follow the same chain: show progress on subscribe, pass failures through a handler, then hide
 * progress and call the matching view callback. A failed code send goes to VerifyErrorHandler,
 * whose callback reruns the send with the map it supplies. A submit failure with server code 1018
 * becomes a bind-conflict callback instead of an error.
 */
package com.meituan.epassport.manage.customerv2.bindphone;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.VerifyErrorHandler;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NormalResponse;
import com.meituan.epassport.base.rx.ResponseRxHelper;
import com.meituan.epassport.base.rx.ResponseSubscriber;
import com.meituan.epassport.base.rx.SelfSafeSubscriber;
import com.meituan.epassport.manage.network.ManageApiClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 账号找回流程-换绑手机号presenter
 */
public class BindPhonePresenter {
    static {
        Paladin.record(-1939226001914979823L);
    }

    /**
     * Each method first asks PatchProxy.isSupport whether this field redirects it; if so, the
     * arguments go to PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the subscription of every request this presenter starts, including resends started
     * from the verification callback.
     */
    public CompositeSubscription subscriptions;
    /**
     * Target of all progress and result callbacks, and the source of the host activity handed to
     * VerifyErrorHandler.
     */
    public BindPhoneView view;

    public BindPhonePresenter(BindPhoneView view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 6904525)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 6904525);
            return;
        }
        this.subscriptions = new CompositeSubscription();
        this.view = view;
    }


    /**
     * 获取/重新获取 验证码
     *
     * @param accountId    目标账号id
     * @param findCategory 找回方式
     * @param interCode    国际编码
     * @param loginPhone   新手机号
     */
    public void sendSmsCode(String accountId, String findCategory, int interCode, String loginPhone) {
        if (PatchProxy.isSupport(new Object[]{accountId, findCategory, new Integer(interCode), loginPhone}, this, changeQuickRedirect, 16612785)) {
            PatchProxy.accessDispatch(new Object[]{accountId, findCategory, new Integer(interCode), loginPhone}, this, changeQuickRedirect, 16612785);
            return;
        }
        // Every value is stored as a string, so interCode 86 is sent as "86"; a null accountId or
        // phone stays a null map value, which HashMap accepts.
        Map<String, String> data = new HashMap<>();
        data.put("accountId", accountId);
        data.put("findCategory", findCategory);
        data.put("interCode", String.valueOf(interCode));
        data.put("loginPhone", loginPhone);

        requestSmsCode(data);
    }

    /**
     * Besides sendSmsCode, the verification callback in handleSendCodeError calls this again with
     * the map it receives, so a resend runs this same chain and adds a new subscription.
     */
    public final void requestSmsCode(Map<String, String> data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, 9636764)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, 9636764);
            return;
        }
        // apiResponseTransformer is applied before the scheduler switches, so its result is what
        // the error handler and subscriber see.
        subscriptions.add(
                ManageApiClient.getApi()
                        .sendNewPhoneSmsCode(data)
                        .compose(ResponseRxHelper.apiResponseTransformer())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(view::showProgress)
                        .onErrorResumeNext(throwable -> handleSendCodeError(data, throwable))
                        .subscribe(
                                new SelfSafeSubscriber(
                                        new ResponseSubscriber<EPassportApiResponse<NormalResponse>>() {
                                            // Progress is hidden in both onNext and onError
                                            // because either one ends the request.
                                            @Override
                                            public void onNext(EPassportApiResponse<NormalResponse> response) {
                                                view.hideProgress();
                                                view.onSmsCodeSent();
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                view.hideProgress();
                                                view.onSendCodeError(e);
                                            }
                                        }
                                )
                        )
        );
    }

    /**
     * 提交换脚手机号
     *
     * @param accountId     目标账号id
     * @param findCategory  找回方式
     * @param interCode     国际编码
     * @param loginPhone    新手机号
     * @param smsCode       短信验证码
     * @param resetPassword 是否重置密码
     * @param forceBind     是否抢绑
     */
    public void submitBindPhone(String accountId, String findCategory,
                                int interCode, String loginPhone, String smsCode, boolean resetPassword, int forceBind) {
        if (PatchProxy.isSupport(new Object[]{accountId, findCategory, new Integer(interCode), loginPhone, smsCode, new Byte(resetPassword ? (byte) 1 : (byte) 0), new Integer(forceBind)}, this, changeQuickRedirect, 12652750)) {
            PatchProxy.accessDispatch(new Object[]{accountId, findCategory, new Integer(interCode), loginPhone, smsCode, new Byte(resetPassword ? (byte) 1 : (byte) 0), new Integer(forceBind)}, this, changeQuickRedirect, 12652750);
            return;
        }
        // Unlike sendSmsCode this map holds Objects: resetPassword stays a Boolean, while
        // interCode and forceBind become strings, e.g. forceBind 1 is sent as "1".
        Map<String, Object> data = new HashMap<>();
        data.put("accountId", accountId);
        data.put("findCategory", findCategory);
        data.put("interCode", String.valueOf(interCode));
        data.put("loginPhone", loginPhone);
        data.put("smsCode", smsCode);
        data.put("resetPassword", resetPassword);
        data.put("forceBind", String.valueOf(forceBind));
        submitNewPhone2(data);
    }

    /**
     * 提交换绑手机号请求
     *
     * @param data 请求参数
     */
    public void submitNewPhone2(Map<String, Object> data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, 15603765)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, 15603765);
            return;
        }
        // Same chain as requestSmsCode, but failures go to handleSubmitError and success calls
        // onBindSuccess.
        subscriptions.add(
                ManageApiClient.getApi()
                        .submitNewPhone(data)
                        .compose(ResponseRxHelper.apiResponseTransformer())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(view::showProgress)
                        .onErrorResumeNext(throwable -> handleSubmitError(data, throwable))
                        .subscribe(
                                new SelfSafeSubscriber(
                                        new ResponseSubscriber<EPassportApiResponse<NormalResponse>>() {
                                            @Override
                                            public void onNext(EPassportApiResponse<NormalResponse> response) {
                                                view.hideProgress();
                                                view.onBindSuccess();
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                view.hideProgress();
                                                view.onSubmitError(e);
                                            }
                                        }
                                )
                        )
        );
    }

    /**
     * 发送验证码出错处理, 交由验证流程处理, 验证后重新发送
     */
    private Observable handleSendCodeError(Map data, final Throwable throwable) {
        // Receives the original request map, so the verification step can build its resend from
        // the same values.
        if (PatchProxy.isSupport(new Object[]{data, throwable}, this, changeQuickRedirect, 11011436)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{data, throwable}, this, changeQuickRedirect, 11011436);
        }
        // Progress is hidden before handing over to VerifyErrorHandler; if an error still reaches
        // onError, it is hidden there again, which is harmless.
        view.hideProgress();
        // The last argument reissues the request through requestSmsCode with newData, starting a
        // new subscription rather than resuming this one.
        return VerifyErrorHandler.handleVerifyError(view.getHostActivity(),
                throwable,
                data,
                newData -> requestSmsCode(newData));
    }

    /**
     * 绑定冲突处理
     */
    private Observable handleSubmitError(Map<String, Object> data, final Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{data, throwable}, this, changeQuickRedirect, 10157893)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{data, throwable}, this, changeQuickRedirect, 10157893);
        }
        view.hideProgress();

        // Only a ServerException carries the code checked here; any other throwable skips straight
        // to the rethrow below.
        if (throwable instanceof ServerException) {
            ServerException serverException = (ServerException) throwable;
            if (serverException.code == 1018) {
                view.showBindConflict(data, serverException.message);
                // An empty Observable completes without onNext or onError, so neither
                // onBindSuccess nor onSubmitError fires and showBindConflict, given the original
                // request map, handles what follows.
                return Observable.empty();
            }
        }
        // Re-emitting the same throwable sends it to the subscriber's onError, which hides
        // progress and calls onSubmitError.
        return Observable.error(throwable);
    }
}
