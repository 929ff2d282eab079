/*
 * Logs in a second account from a typed account and password, saves the returned token as a
 * related account, and reports the outcome to an AddAccountView. login packs the two strings into
 * a request map and hands it to performLogin, which chains the network call, error handling, token
 * saving and view callbacks. Each request subscription is kept in one CompositeSubscription, so
 * onDestroy has to be called when the view goes away to drop pending work.
 */
package com.meituan.epassport.manage.addaccount;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.VerifyErrorHandler;
import com.meituan.epassport.base.datastore.DataStoreHelper;
import com.meituan.epassport.base.network.AuthApiClient;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.rx.ResponseRxHelper;
import com.meituan.epassport.base.rx.ResponseSubscriber;
import com.meituan.epassport.base.rx.SelfSafeSubscriber;
import com.meituan.epassport.base.rx.TokenRxHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AddAccountPresenterImpl implements AddAccountPresenter {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(235429034189089478L);
    }

    /**
     * Holds each login subscription so onDestroy can cancel them all at once.
     */
    public CompositeSubscription subscriptions;
    public AddAccountView view;

    public AddAccountPresenterImpl(AddAccountView view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 4389745)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 4389745);
            return;
        }
        subscriptions = new CompositeSubscription();
        this.view = view;
    }

    private Observable<EPassportApiResponse<TokenBaseModel>> onLoginError(Map params, Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{params, throwable}, this, changeQuickRedirect, 9320828)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{params, throwable}, this, changeQuickRedirect, 9320828);
        }
        // Hides the loading state before the error handler runs; this is on the main thread
        // because onErrorResumeNext sits after the first observeOn(mainThread).
        view.initView();
        // lets the error handler retry the login with the same parameters
        return VerifyErrorHandler.handleVerifyError(view.getHostActivity(), throwable, params, p -> performLogin(p));
    }

    public final void performLogin(Map<String, String> params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, 4433703)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, 4433703);
            return;
        }
        // Scheduler order matters: the request runs on IO, error handling on main because it
        // touches the view, token adjusting and saving back on IO to keep the disk write off the
        // UI thread, then the subscriber on main.
        subscriptions.add(AuthApiClient.getApi().accountLogin(params)
                .compose(ResponseRxHelper.apiResponseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(p -> onLoginError(params, p))
                .observeOn(Schedulers.io())
                .map(TokenRxHelper.responseTokenAdjuster())
                .filter(o -> saveToken(o))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SelfSafeSubscriber(new ResponseSubscriber<EPassportApiResponse<TokenBaseModel>>() {
                    @Override
                    public void onNext(EPassportApiResponse<TokenBaseModel> response) {
                        view.initView();
                        view.onSuccess(response.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.initView();
                        view.onError(e);
                    }
                }))
        );
    }

    /**
     * Stores the response's token as a related account and returns true in every case, so the
     * filter in performLogin passes every response and only runs this side effect; getData has to
     * hold a TokenBaseModel or the cast throws ClassCastException.
     */
    public static Boolean saveToken(EPassportApiResponse o) {
        if (PatchProxy.isSupport(new Object[]{o}, null, changeQuickRedirect, 7026035)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{o}, null, changeQuickRedirect, 7026035);
        }
        TokenBaseModel tokenModel = (TokenBaseModel) o.getData();
        DataStoreHelper.saveRelatedAccount(tokenModel);
        return true;
    }

    @Override
    public void login(String number, String credential) {
        if (PatchProxy.isSupport(new Object[]{number, credential}, this, changeQuickRedirect, 1727839)) {
            PatchProxy.accessDispatch(new Object[]{number, credential}, this, changeQuickRedirect, 1727839);
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("login", number);
        param.put("password", credential);
        performLogin(param);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15579954)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15579954);
            return;
        }
        // clear unsubscribes pending logins but leaves the composite usable, so a later login is
        // still tracked.
        subscriptions.clear();
    }
}
