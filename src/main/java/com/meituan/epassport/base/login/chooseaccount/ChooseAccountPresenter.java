/*
 * Shows the accounts that share a phone and logs in as the chosen one by sending its ticket,
 * optionally binding WeChat or a certificate token as the login screen does. The request uses the
 * same pipeline as the other presenters: response transformer, io thread, token mapping, then main
 * thread. A loading stub is attached before the request and detached in both outcomes. On success
 * the token is stored before the view is told. On failure the view shows the error and then gets
 * either a network callback or a login callback. onDestroy clears any pending request.
 */
package com.meituan.epassport.base.login.chooseaccount;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.LifecycleListener;
import com.meituan.epassport.base.datastore.DataStoreHelper;
import com.meituan.epassport.base.login.LoginPresenter;
import com.meituan.epassport.base.login.model.MobileInfoNew;
import com.meituan.epassport.base.network.AuthApiClient;
import com.meituan.epassport.base.network.IEpassportBaseApi;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NeedAcctSwitch;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.rx.ResponseRxHelper;
import com.meituan.epassport.base.rx.ResponseSubscriber;
import com.meituan.epassport.base.rx.SelfSafeSubscriber;
import com.meituan.epassport.base.rx.TokenRxHelper;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Lists the accounts of a phone and logs in as the chosen one with its ticket.
 */
public class ChooseAccountPresenter implements LifecycleListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(1093545503184938778L);
    }

    public ChooseAccountView view;
    public IEpassportBaseApi api;
    public CompositeSubscription subscriptions = new CompositeSubscription();

    public ChooseAccountPresenter(ChooseAccountView view) {
        this(view, AuthApiClient.getBaseApi());
    }

    public ChooseAccountPresenter(ChooseAccountView view, IEpassportBaseApi api) {
        this.view = view;
        this.api = api;
    }

    /**
     * Hands the list straight to the view; no request is made.
     */
    public void loadAccounts(List<NeedAcctSwitch> accounts) {
        view.showAccounts(accounts);
    }

    public void loginWithTicket(MobileInfoNew mobileInfo, String ticket) {
        login(mobileInfo, ticket, LoginPresenter.THIRDPARTY_DEFAULT, null);
    }

    public void loginWithWxTicket(MobileInfoNew mobileInfo, String ticket, String wxCode) {
        login(mobileInfo, ticket, LoginPresenter.THIRDPARTY_WX, wxCode);
    }

    public void loginWithNationTicket(MobileInfoNew mobileInfo, String ticket, String certToken) {
        login(mobileInfo, ticket, LoginPresenter.THIRDPARTY_NATION, certToken);
    }

    public final void login(MobileInfoNew mobileInfo, String ticket, String thirdPartyType, String thirdPartyCode) {
        // Without phone info, only the ticket and any bind code are sent.
        Map<String, String> params = mobileInfo == null
                ? new java.util.HashMap<String, String>()
                : LoginPresenter.mobileParams(mobileInfo.getInterCode(), mobileInfo.getMobile());
        params.put("ticket", ticket);
        // Reuses the login screen's helper, so the bind keys match: wxCode or certToken, sent
        // empty when the code is null.
        LoginPresenter.putBindCode(params, thirdPartyType, thirdPartyCode);
        view.onAttachStub();
        subscriptions.add(api.ticketLogin(params)
                .compose(ResponseRxHelper.apiResponseTransformer())
                .subscribeOn(Schedulers.io())
                .map(TokenRxHelper.responseTokenAdjuster())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SelfSafeSubscriber<>(new ResponseSubscriber<EPassportApiResponse<TokenBaseModel>>() {
                    @Override
                    public void onNext(EPassportApiResponse<TokenBaseModel> response) {
                        view.onDetachStub();
                        // A successful response is stored and reported directly, with no
                        // ResponseRxHelper handlers as on the login screen. A null token is not
                        // stored, but it still reaches onLoginSuccess.
                        DataStoreHelper.saveTokenModel(response.getData());
                        view.onLoginSuccess(response.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onDetachStub();
                        view.showError(e);
                        // showError runs first in every case. An IOException then goes to
                        // onNetworkError, and every other failure, server errors included, goes to
                        // onLoginError.
                        if (e instanceof IOException) {
                            view.onNetworkError(e);
                        } else {
                            view.onLoginError(e);
                        }
                    }
                })));
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        subscriptions.clear();
    }
}
