package com.meituan.ssologin.presenter;

import android.app.Activity;
import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.ssologin.SsoClient;
import com.meituan.ssologin.biz.impl.AccountLoginImpl;
import com.meituan.ssologin.biz.impl.MobileAccountImpl;
import com.meituan.ssologin.entity.RiskRuleLoginContext;
import com.meituan.ssologin.entity.request.CheckTodoRequest;
import com.meituan.ssologin.entity.request.MobileAccountListReq;
import com.meituan.ssologin.entity.request.NativeSelectMobileAccountLoginReq;
import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.entity.response.SelectAccountListResponse;
import com.meituan.ssologin.retrofit.KNetObserver;
import com.meituan.ssologin.retrofit.RxHelper;
import com.meituan.ssologin.utils.LogUtils;
import com.meituan.ssologin.utils.ssocat.SsoCatReporter;
import com.meituan.ssologin.view.api.SelectAccountView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * Select-account screen: lists the accounts of a mobile number (by the moreAccount ticket of the
 * SMS login) and logs in with the one chosen.
 */
public class SelectAccountPresenter extends BasePresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SelectAccountView view;
    public MobileAccountImpl accountBiz;
    public AccountLoginImpl loginBiz;
    /**
     * Set by selectAccount and read by loginWithToken, so a token login reuses the account chosen
     * last. It stays null until selectAccount runs.
     */
    public String lastAccount;

    static {
        com.meituan.android.paladin.Paladin.record(5379618702930866907L);
    }

    public SelectAccountPresenter(SelectAccountView view) {
        this.view = view;
        this.accountBiz = new MobileAccountImpl();
        this.loginBiz = new AccountLoginImpl();
    }

    public void loadAccountList(Activity activity, String moreAccountTicket, String countryCode, String phone) {
        // Taken before the request is built, so the reported duration covers the whole round trip.
        final long startTime = SystemClock.uptimeMillis();
        accountBiz.listMobileAccount(new MobileAccountListReq(moreAccountTicket, countryCode, phone, LogUtils.getClientInfo(activity)))
                .compose(RxHelper.<SelectAccountListResponse>singleModeThread(view))
                .subscribe(new KNetObserver<SelectAccountListResponse>() {
                    @Override
                    public void onStart(Disposable d) {
                        // Registered with the presenter's compositeDisposable, like the login call
                        // below.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onResult(SelectAccountListResponse response) {
                        // Reported before branching, so every server answer is recorded with its
                        // own code, including errors.
                        SsoCatReporter.report("sso_select_account_list", response.getCode(), startTime);
                        if (response.getCode() == 200) {
                            view.onAccountListLoaded(response);
                        } else {
                            view.showAccountError(response.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        // Code 3 marks a call with no server response, keeping it apart from
                        // server codes.
                        SsoCatReporter.report("sso_select_account_list", 3, startTime);
                        view.showAccountError(errorMsg);
                    }
                });
    }

    public void selectAccount(String account, String countryCode, String phone, String moreAccountTicket, RiskRuleLoginContext context) {
        lastAccount = account;
        // Falls back to an empty client id when SsoClient has no config yet, so the request is
        // still sent.
        String clientId = SsoClient.getInstance().getConfig() == null ? "" : SsoClient.getInstance().getConfig().getClientId();
        login("sso_select_account_login", accountBiz.selectMobileAccountLogin(
                new NativeSelectMobileAccountLoginReq(account, countryCode, phone, moreAccountTicket, clientId, context)));
    }

    /**
     * Login with the token a reset-password page returned.
     */
    public void loginWithToken(String token, RiskRuleLoginContext context) {
        login("sso_select_account_token_login", loginBiz.checkTodoLogin2(new CheckTodoRequest(lastAccount, token, context)));
    }

    /**
     * Shared by both login paths. The metric name is the only thing that tells them apart in
     * reports.
     */
    public final void login(final String metric, Observable<LoginResponse> call) {
        final long startTime = SystemClock.uptimeMillis();
        call.compose(RxHelper.<LoginResponse>singleModeThread(view))
                .subscribe(new KNetObserver<LoginResponse>() {
                    @Override
                    public void onStart(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onResult(LoginResponse response) {
                        SsoCatReporter.report(metric, response.getCode(), startTime);
                        if (response.getCode() == 200) {
                            // With code 200, data is read without a null check. A type other than
                            // pass, auth or lock reaches no view callback.
                            if ("pass".equals(response.getData().getType())) {
                                view.onLoginSuccess(response);
                            } else if ("auth".equals(response.getData().getType())) {
                                view.onAccountFactors(response.getData().getAuthWay(), response.getData().getFactorList());
                            } else if ("lock".equals(response.getData().getType())) {
                                view.showInfo(response.getMsg());
                            }
                        } else if (response.getCode() == 20022 || response.getCode() == 20003) {
                            view.showAccountWarning(response.getMsg());
                        } else if (response.getCode() == 20034) {
                            view.needDegraded();
                        } else if (response.getCode() == 200242) {
                            view.showMessage(response.getData().getTodoCheckUrl() == null ? "" : response.getData().getTodoCheckUrl());
                        } else {
                            view.showSelectError(response.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        SsoCatReporter.report(metric, 3, startTime);
                        view.showSelectError(errorMsg);
                    }
                });
    }
}
