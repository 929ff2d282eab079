/*
 * Bridges MSI SSO calls to the SsoClient SDK, using SsoAccountStore as the shared local record of
 * the signed-in account. Login and account switch parse the SDK's JSON into SsoAccountInfo and
 * save it, and refresh rewrites only the stored ssoId. Logout and a failed refresh clear that
 * record. User info and the account list read the record, and calls that need an Activity or a
 * stored account fail early through the context when either is missing. Results and errors go back
 * only through the ApiContext callbacks.
 */
package com.meituan.msi.api.impl.sso;

import android.app.Activity;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.MsiEnvironment;
import com.meituan.msi.annotations.MsiApiDefaultImpl;
import com.meituan.msi.api.ApiError;
import com.meituan.msi.api.sso.IGetSsoAccountListApi;
import com.meituan.msi.api.sso.IGetSsoUserInfoApi;
import com.meituan.msi.api.sso.IRefreshSsoIdApi;
import com.meituan.msi.api.sso.ISsoLoginApi;
import com.meituan.msi.api.sso.ISsoLogoutApi;
import com.meituan.msi.api.sso.ISwitchSsoAccountApi;
import com.meituan.msi.api.sso.model.GetSsoAccountListResp;
import com.meituan.msi.api.sso.model.RefreshSsoIdResp;
import com.meituan.msi.api.sso.model.SsoLoginResp;
import com.meituan.msi.api.sso.model.SsoUserInfo;
import com.meituan.msi.api.sso.model.SwitchSsoAccountReq;
import com.meituan.msi.context.ApiContext;
import com.meituan.msi.log.MsiLogger;
import com.meituan.msi.util.JsonUtils;
import com.meituan.ssologin.AccountInfoCallback;
import com.meituan.ssologin.LoginCallback;
import com.meituan.ssologin.SsoClient;
import com.meituan.ssologin.TokenCallback;
import com.meituan.ssologin.entity.AccountInfo;
import com.meituan.ssologin.entity.response.TgcLoginResponse;
import com.meituan.ssologin.utils.business.LoginResultNotifier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SSOApi implements ISsoLoginApi, ISsoLogoutApi, IRefreshSsoIdApi, IGetSsoUserInfoApi, IGetSsoAccountListApi, ISwitchSsoAccountApi {

    static {
        Paladin.record(4137520393530367025L);
    }


    /**
     * Reports error 58999 itself when there is no Activity, so callers must simply return on null
     * to avoid answering the context twice.
     */
    public final Activity getActivity3(ApiContext context) {
        Activity ctx = context.getActivityProvider().getActivity();
        if (ctx == null) {
            context.onError("context it null", ApiError.of(58999));
        }
        return ctx;
    }

    @MsiApiDefaultImpl
    @Override
    public void ssoLogin(final ApiContext context) {
        final Activity activity = getActivity3(context);
        if (activity == null) {
            return;
        }
        // The listener is registered on the shared notifier before the login screen starts, so the
        // result has a receiver when it arrives.
        LoginResultNotifier.getInstance().setLoginListener(new com.meituan.ssologin.utils.business.LoginCallback() {
            @Override
            public void onLoginSuccess(String jsonString) {
                try {
                    SsoAccountInfo accountInfo = JsonUtils.fromJson(jsonString, SsoAccountInfo.class);
                    SsoLoginResp resp = new SsoLoginResp();
                    resp.ssoId = accountInfo.ssoId;
                    resp.baClientId = accountInfo.baClientId;
                    resp.account = accountInfo.account;
                    resp.firstLoginType = accountInfo.firstLoginType;
                    // The account is saved before success is reported, so user-info and
                    // account-list calls made from the success handler already find it.
                    SsoAccountStore.saveAccountInfo(accountInfo);
                    context.onSuccess(resp);
                } catch (Exception e) {
                    MsiLogger.log("ssoLogin: JSON parse error: " + e.getMessage());
                    context.onError("Failed to parse login result", ApiError.of(20001));
                }
            }
        });
        SsoClient.getInstance().startLoginActivity(activity, "", "", 1);
    }

    @MsiApiDefaultImpl
    @Override
    public void ssoLogout(final ApiContext context) {
        // Stored account info is cleared and success is reported unconditionally, because the SDK
        // logout call here takes no callback and its outcome is not checked.
        SsoClient.getInstance().logout2(MsiEnvironment.getContext());
        SsoAccountStore.clearAccountInfo();
        context.onSuccess(null);
    }

    @MsiApiDefaultImpl
    @Override
    public void refreshSsoId(final ApiContext context) {
        SsoClient.getInstance().renewSsoid(MsiEnvironment.getContext(), new LoginCallback() {
            @Override
            public void onLoginSuccess(TgcLoginResponse tgcLoginResponse) {
            }

            @Override
            public void onLoginFailed(int reason, String tips) {
                // Clearing the record removes the stored JSON that the user-info, account-list and
                // switch calls look up before they proceed.
                SsoAccountStore.clearAccountInfo();
                context.onError("ssoid 刷新失败，" + tips, ApiError.of(20001));
            }

            @Override
            public void onTicketReceived(String ssoId, long userId, String accessToken) {
                // Only the ssoId is replaced, so account, client id and first-login type are kept.
                // With no stored account, the new ticket is not saved and error 20002 is returned.
                SsoAccountInfo accountInfo = SsoAccountStore.getAccountInfo();
                if (accountInfo != null) {
                    accountInfo.ssoId = ssoId;
                    SsoAccountStore.saveAccountInfo(accountInfo);
                    RefreshSsoIdResp resp = new RefreshSsoIdResp();
                    resp.ssoId = ssoId;
                    context.onSuccess(resp);
                } else {
                    context.onError("用户未登录", ApiError.of(20002));
                }

            }
        });
    }

    @MsiApiDefaultImpl
    @Override
    public void getSsoUserInfo(ApiContext context) {
        // The synchronous variant already reports success or error to the context, so its return
        // value is dropped here.
        getSsoUserInfoSync(context);
    }

    @MsiApiDefaultImpl
    @Override
    public SsoUserInfo getSsoUserInfoSync(ApiContext context) {
        SsoUserInfo resp = new SsoUserInfo();
        SsoAccountInfo accountInfo = SsoAccountStore.getAccountInfo();
        // When nothing is stored, the error is reported but an empty SsoUserInfo is still returned
        // to synchronous callers.
        if (accountInfo == null) {
            context.onError("用户未登录", ApiError.of(20001));
            return resp;
        }
        resp.ssoId = accountInfo.ssoId;
        resp.account = accountInfo.account;
        context.onSuccess(resp);
        return resp;
    }


    @MsiApiDefaultImpl
    @Override
    public void getSsoAccountList(ApiContext context) {
        final Activity activity = getActivity3(context);
        if (activity == null) {
            return;
        }
        // A stored account is required even though the list comes from the SDK, because the
        // response takes firstLoginType from the stored record.
        final SsoAccountInfo accountInfo = SsoAccountStore.getAccountInfo();
        if (accountInfo == null) {
            context.onError("用户未登录", ApiError.of(20001));
            return;
        }

        String appId = SsoClient.getInstance().getConfig().getAppId();
        SsoClient.getInstance().getAccountList(activity, appId, new AccountInfoCallback() {
            @Override
            public void onSuccess(List<AccountInfo> list) {
                GetSsoAccountListResp resp = new GetSsoAccountListResp();
                resp.firstLoginType = accountInfo.firstLoginType;
                // A null list from the SDK becomes an empty accountList rather than null.
                resp.accountList = toAccountDetailsList(list);
                context.onSuccess(resp);
            }

            @Override
            public void onFailed(int code, String msg) {
                context.onError(String.format("获取账户列表失败, code: %s, msg: %s", code, msg), ApiError.of(20002));
            }
        });
    }


    @MsiApiDefaultImpl
    @Override
    public void switchSsoAccount(SwitchSsoAccountReq req, final ApiContext context) {
        final Activity activity = getActivity3(context);
        if (activity == null) {
            return;
        }
        // Only the presence of a stored account is checked here, and the request's accountId goes
        // to the SDK as is.
        if (SsoAccountStore.getAccountInfo() == null) {
            context.onError("用户未登录", ApiError.of(20001));
            return;
        }

        String appId = SsoClient.getInstance().getConfig().getAppId();
        SsoClient.getInstance().changeAccount(activity, appId, req.accountId, new TokenCallback() {
            @Override
            public void onSuccess(String jsonString) {
                try {
                    SsoAccountInfo accountInfo = JsonUtils.fromJson(jsonString, SsoAccountInfo.class);
                    // The parsed result may lack firstLoginType, so it is merged with the stored
                    // record before saving. Success carries no payload.
                    fillAndSaveAccountInfo(accountInfo);
                    context.onSuccess(null);
                } catch (Exception e) {
                    MsiLogger.log("ssoLogin: JSON parse error: " + e.getMessage());
                    context.onError("Failed to parse login result", ApiError.of(20001));
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                context.onError(String.format("获取账户列表失败, code: %s, msg: %s", code, msg), ApiError.of(20002));
            }
        });
    }


    /**
     * Maps each SDK AccountInfo to a response entry in the same order. Null input yields the
     * shared immutable empty list, so callers must not add to the result.
     */
    public final List<GetSsoAccountListResp.SsoAccountDetails> toAccountDetailsList(List<AccountInfo> list) {
        if (list == null) {
            return Collections.emptyList();
        }
        List<GetSsoAccountListResp.SsoAccountDetails> result = new ArrayList<>(list.size());
        for (AccountInfo info : list) {
            result.add(toAccountDetails(info));
        }
        return result;
    }

    /**
     * Copies ten fields one to one with no conversion. A null element throws NullPointerException
     * at the first getter.
     */
    public final GetSsoAccountListResp.SsoAccountDetails toAccountDetails(AccountInfo info) {
        GetSsoAccountListResp.SsoAccountDetails details = new GetSsoAccountListResp.SsoAccountDetails();
        details.id = info.getId();
        details.currentAccount = info.getCurrentAccount();
        details.loginName = info.getLoginName();
        details.account = info.getAccount();
        details.entName = info.getEntName();
        details.bizId = info.getBizId();
        details.entId = info.getEntId();
        details.bizName = info.getBizName();
        details.interCode = info.getInterCode();
        details.mobile = info.getMobile();
        return details;
    }

    /**
     * Null input is ignored and the store is left untouched. For example, if a switch yields
     * account "b" and ssoid "x" with no firstLoginType, and the stored record has firstLoginType
     * "A", the saved record becomes b/x with "A". A firstLoginType already present in the new
     * result is kept as it is.
     */
    public final void fillAndSaveAccountInfo(SsoAccountInfo accountInfo) {
        if (accountInfo == null) {
            return;
        }

        // 缺少 firstLoginType 时沿用已保存账户的值
        if (accountInfo.firstLoginType == null)  {
            SsoAccountInfo lastVersion = SsoAccountStore.getAccountInfo();
            if (lastVersion != null) {
                accountInfo.firstLoginType = lastVersion.firstLoginType;
            }
        }

        SsoAccountStore.saveAccountInfo(accountInfo);
    }

}
