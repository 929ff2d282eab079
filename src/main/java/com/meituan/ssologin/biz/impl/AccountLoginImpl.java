/*
 * Builds request objects for account, password, assisted, Yoda and account-list login steps and
 * hands them to the passport service from BaseNetApi, returning that service's Observable without
 * subscribing to it. Every public method starts the same way. Its arguments go into an Object
 * array, which PatchProxy.isSupport checks against changeQuickRedirect and a per-method integer.
 * When that returns true, the method returns accessDispatch's result and skips its own body. Only
 * getAccountChannel and checkAssisted2 read the SsoClient singleton's config, and only
 * getAccountChannel makes a choice of its own; the other methods wrap their arguments in a request
 * DTO or forward the caller's DTO as is.
 */
package com.meituan.ssologin.biz.impl;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.SsoClient;
import com.meituan.ssologin.biz.api.BaseNetApi;
import com.meituan.ssologin.entity.RiskRuleLoginContext;
import com.meituan.ssologin.entity.request.AccountChannelLoginRequest;
import com.meituan.ssologin.entity.request.AccountChannelRequestDTO;
import com.meituan.ssologin.entity.request.AccountListRequestDTO;
import com.meituan.ssologin.entity.request.AssociateAssistedRequestCodeRequestDTO;
import com.meituan.ssologin.entity.request.CheckTodoRequest;
import com.meituan.ssologin.entity.request.LoginUserVO;
import com.meituan.ssologin.entity.request.PwdLoginRequest;
import com.meituan.ssologin.entity.response.AccountChannelResponseVO;
import com.meituan.ssologin.entity.response.AccountListResponse;
import com.meituan.ssologin.entity.response.AssociateAssistedRequestCodeResponseVO;
import com.meituan.ssologin.entity.response.DegradedResponse;
import com.meituan.ssologin.entity.response.EncryptionKeyResponse;
import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.entity.response.YodaCodeResponse;

import io.reactivex.Observable;

public class AccountLoginImpl extends BaseNetApi {
    /**
     * Shared by all instances of this class; each method copies it into a local before the patch
     * check, so isSupport and accessDispatch receive the same reference.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Runs once when the class is loaded, passing this class's fixed constant to
        // Paladin.record before any method can be called.
        Paladin.record(-3686892589228050102L);
    }

    public Observable<AccountChannelResponseVO> getAccountChannel(String account, String loginType, String extraInfo, RiskRuleLoginContext riskRuleLoginContext) {
        Object[] args = {account, loginType, extraInfo, riskRuleLoginContext};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13571200)) {
            // When the patch hook claims the call, its returned object is cast to the raw
            // Observable type and none of the request building below runs.
            return (Observable) PatchProxy.accessDispatch(args, this, redirect, 13571200);
        }
        // The account-list flag is sent as a string and defaults to "0"; it becomes "1" only when
        // a config exists and its isAccountListEnabled() returns true.
        String enabledFlag = "0";
        if (SsoClient.getInstance().getConfig() != null && SsoClient.getInstance().getConfig().isAccountListEnabled()) {
            enabledFlag = "1";
        }
        // The client id comes from the same SsoClient config, and the flag is the fifth
        // constructor argument, after account, loginType, extraInfo and clientId.
        return getPassportService().getAccountChannelInfo(new AccountChannelRequestDTO(account, loginType, extraInfo, SsoClient.getInstance().getConfig().getClientId(), enabledFlag, riskRuleLoginContext));
    }

    public Observable<EncryptionKeyResponse> getEncryptionKey2(String account, RiskRuleLoginContext riskRuleLoginContext) {
        Object[] args = {account, riskRuleLoginContext};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9231676)) {
            return (Observable) PatchProxy.accessDispatch(args, this, redirect, 9231676);
        }
        // Requests an encryption key for the account alone: the PwdLoginRequest is built with an
        // empty string in the position where pwdLogin2 passes the password, and with no extraInfo.
        return getPassportService().getEncryptionKey(new PwdLoginRequest(account, "", riskRuleLoginContext));
    }

    public Observable<LoginResponse> pwdLogin2(String account, String password, String extraInfo, RiskRuleLoginContext riskRuleLoginContext) {
        Object[] args = {account, password, extraInfo, riskRuleLoginContext};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9432882)) {
            return (Observable) PatchProxy.accessDispatch(args, this, redirect, 9432882);
        }
        // Unlike getEncryptionKey2, this uses the four-argument PwdLoginRequest constructor, which
        // carries the password and extraInfo alongside the account and risk context.
        return getPassportService().pwdLogin(new PwdLoginRequest(account, password, extraInfo, riskRuleLoginContext));
    }

    public Observable<LoginResponse> changeAccount2(AccountListRequestDTO accountListRequestDTO) {
        Object[] args = {accountListRequestDTO};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12574534)) {
            return (Observable) PatchProxy.accessDispatch(args, this, redirect, 12574534);
        }
        // The caller's AccountListRequestDTO goes to changeAccount unmodified; getAccountList2
        // forwards the same DTO type to getAccountList, so one request type serves both listing
        // and switching.
        return getPassportService().changeAccount(accountListRequestDTO);
    }

    public Observable<AssociateAssistedRequestCodeResponseVO> checkAssisted2(String requestCode) {
        Object[] args = {requestCode};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11084452)) {
            return (Observable) PatchProxy.accessDispatch(args, this, redirect, 11084452);
        }
        // Only the request code comes from the caller and the client id is added from the
        // SsoClient config; getConfig() is dereferenced directly here, so it must be non-null when
        // this runs.
        return getPassportService().checkAssisted(new AssociateAssistedRequestCodeRequestDTO(requestCode, SsoClient.getInstance().getConfig().getClientId()));
    }

    public Observable<LoginResponse> checkDeviceYoda(LoginUserVO loginUserVO) {
        Object[] args = {loginUserVO};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12982686)) {
            return (Observable) PatchProxy.accessDispatch(args, this, redirect, 12982686);
        }
        // Device-level Yoda check: the LoginUserVO goes straight to chechDeviceYodaResponse, while
        // checkYoda sends the same type to chechYodaResponse.
        return getPassportService().chechDeviceYodaResponse(loginUserVO);
    }

    public Observable<LoginResponse> checkThirdLogin2(AccountChannelLoginRequest accountChannelLoginRequest) {
        Object[] args = {accountChannelLoginRequest};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6310522)) {
            return (Observable) PatchProxy.accessDispatch(args, this, redirect, 6310522);
        }
        // The caller-built channel login request is forwarded as is; no field of it is read or
        // checked here.
        return getPassportService().checkThirdLogin(accountChannelLoginRequest);
    }

    public Observable<LoginResponse> checkTodoLogin2(CheckTodoRequest checkTodoRequest) {
        Object[] args = {checkTodoRequest};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9044811)) {
            return (Observable) PatchProxy.accessDispatch(args, this, redirect, 9044811);
        }
        return getPassportService().checkTodoLogin(checkTodoRequest);
    }

    public Observable<LoginResponse> checkYoda(LoginUserVO loginUserVO) {
        Object[] args = {loginUserVO};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10644672)) {
            return (Observable) PatchProxy.accessDispatch(args, this, redirect, 10644672);
        }
        return getPassportService().chechYodaResponse(loginUserVO);
    }

    public Observable<AccountListResponse> getAccountList2(AccountListRequestDTO accountListRequestDTO) {
        Object[] args = {accountListRequestDTO};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2988581)) {
            return (Observable) PatchProxy.accessDispatch(args, this, redirect, 2988581);
        }
        return getPassportService().getAccountList(accountListRequestDTO);
    }

    public Observable<DegradedResponse> getDegraded() {
        // The method takes no arguments, so the patch check receives an empty array.
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11146635)) {
            return (Observable) PatchProxy.accessDispatch(args, this, redirect, 11146635);
        }
        return getPassportService().getDegradedMethod();
    }

    public Observable<YodaCodeResponse> getYodaRequestCode2(String account, RiskRuleLoginContext riskRuleLoginContext) {
        Object[] args = {account, riskRuleLoginContext};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11091531)) {
            return (Observable) PatchProxy.accessDispatch(args, this, redirect, 11091531);
        }
        // The LoginUserVO constructor takes the risk context first and the account second, the
        // reverse of this method's parameter order.
        return getPassportService().getYodaRequestCode(new LoginUserVO(riskRuleLoginContext, account));
    }

    public Observable<LoginResponse> loginAssist(LoginUserVO loginUserVO) {
        Object[] args = {loginUserVO};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16558741)) {
            return (Observable) PatchProxy.accessDispatch(args, this, redirect, 16558741);
        }
        // Assisted-login step; the LoginUserVO goes to loginAssistResponse unchanged and is the
        // same type that checkYoda and checkDeviceYoda accept.
        return getPassportService().loginAssistResponse(loginUserVO);
    }
}
