/*
 * Implements the four bridged account calls on top of EPassportSdkManager. getUserInfo and
 * checkSession answer at once from the SDK's current token and account. login opens the login page
 * and registers LoginCallbacks. Their login and sign-up success paths record the time and source
 * in LoginSessionStore and then call onLoginTokenReceived, which answers the caller and closes the
 * login page. logout asks the SDK to log out and clears UserSession before reporting success.
 * Failures use fixed codes: 400001 for an empty token, 400003 for a null token model, 400004 or
 * 500001 for a dead container, and 600001/600002 for user-info errors.
 */
package com.sankuai.youxuan.msi.eploginApi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.network.LogoutCallback;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.signup.EPassportSignUpActivity;
import com.meituan.epassport.base.utils.ActivityUtils;
import com.meituan.msi.api.ApiCallback;
import com.meituan.msi.bean.EmptyResponse;
import com.meituan.msi.bean.MsiCustomContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.uuid.GetUUID;
import com.sankuai.youxuan.epassport.LoginSessionStore;
import com.sankuai.youxuan.epassport.SellerAppEpassportLoginActivity;
import com.sankuai.youxuan.push.DebugPushConfig;
import com.sankuai.youxuan.user.UserSession;

/**
 * Concrete account API; the MSI-facing wrappers that call these methods live in yxEpassportUser.
 */
public class EpLoginCustomApi extends yxEpassportUser {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(2381130107232315847L);
    }

    @Override
    public void getUserInfo(final MsiCustomContext context, final ApiCallback<GetUserInfoResponse> callback) {
        if (PatchProxy.isSupport(new Object[]{context, callback}, this, changeQuickRedirect, 51853)) {
            PatchProxy.accessDispatch(new Object[]{context, callback}, this, changeQuickRedirect, 51853);
            return;
        }
        // The outer catch turns any failure while reading the token or account into code 600002.
        // That includes a null account, which throws on getBizAcctId.
        try {
            GetUserInfoResponse getUserInfoResponse = new GetUserInfoResponse();
            getUserInfoResponse.token = EPassportSdkManager.getToken();
            getUserInfoResponse.userId = String.valueOf(EPassportSdkManager.getAccount().getBizAcctId());
            // The token is checked before the user id, so a session missing both reports 400001
            // (token is empty).
            if (TextUtils.isEmpty(getUserInfoResponse.token)) {
                callback.onFail(400001, "token为空");
                return;
            }
            if (TextUtils.isEmpty(getUserInfoResponse.userId)) {
                callback.onFail(600001, "userId为空");
                return;
            }

            // Failures while building the extra details are swallowed, so token and userId are
            // still returned. userInfo and uuid stay at whatever they had reached when the
            // exception struck.
            try {
                JsonObject jsonObject = new JsonObject();
                // expireIn is the SDK expiry minus the stored login time; for example, expiry 5000
                // and login time 2000 give 3000. subtractExact throws on overflow, and the inner
                // catch absorbs that.
                jsonObject.addProperty("expireIn", Math.subtractExact(EPassportSdkManager.getAccount().getExpireIn(), LoginSessionStore.getLoginTime()));
                jsonObject.addProperty("loginTime", LoginSessionStore.getLoginTime());
                jsonObject.addProperty("source", LoginSessionStore.getLoginSource());
                jsonObject.addProperty("expireInTime", EPassportSdkManager.getAccount().getExpireIn());
                jsonObject.addProperty("refreshInTime", EPassportSdkManager.getAccount().getRefreshIn());
                jsonObject.addProperty("nickName", EPassportSdkManager.getAccount().getLogin());
                jsonObject.addProperty("userId", String.valueOf(EPassportSdkManager.getAccount().getBizAcctId()));
                jsonObject.addProperty("phoneNumber", EPassportSdkManager.getMaskMobile());
                jsonObject.addProperty("token", EPassportSdkManager.getToken());
                getUserInfoResponse.userInfo = jsonObject;
                // The UUID is fetched synchronously with the application context. If this step
                // throws, userInfo stays set but uuid stays null.
                getUserInfoResponse.uuid = GetUUID.getInstance().getSyncUUID(context.getActivity().getApplicationContext(), null);
            } catch (Exception e) {
                // 解析失败时仍返回已取得的 token 和 userId
            }
            // Reached even when the inner block failed, as long as token and userId are non-empty.
            callback.onSuccess(getUserInfoResponse);
        } catch (Throwable err) {
            // Uses the exception's message, or a fixed "failed to get user info" text when that
            // message is empty.
            callback.onFail(600002, TextUtils.isEmpty(err.getMessage()) ? "获取用户信息失败" : err.getMessage());
        }
    }

    @Override
    public void checkSession(MsiCustomContext context, ApiCallback<CheckSessionResponse> callback) {
        if (PatchProxy.isSupport(new Object[]{context, callback}, this, changeQuickRedirect, 4398992)) {
            PatchProxy.accessDispatch(new Object[]{context, callback}, this, changeQuickRedirect, 4398992);
            return;
        }
        CheckSessionResponse checkSessionResponse = new CheckSessionResponse();
        checkSessionResponse.token = EPassportSdkManager.getToken();
        if (TextUtils.isEmpty(checkSessionResponse.token)) {
            callback.onFail(400001, "token为空");
        } else {
            callback.onSuccess(checkSessionResponse);
        }
    }

    @Override
    public void login(final MsiCustomContext context, LoginParam params, final ApiCallback<LoginResponse> callback) {
        if (PatchProxy.isSupport(new Object[]{context, params, callback}, this, changeQuickRedirect, 2771737)) {
            PatchProxy.accessDispatch(new Object[]{context, params, callback}, this, changeQuickRedirect, 2771737);
            return;
        }
        // A destroyed or invalid host activity fails at once with 400004, and no login page is
        // opened.
        if (ActivityUtils.isInvalid(context.getActivity())) {
            callback.onFail(400004, "MSC容器被销毁");
            return;
        }

        DebugPushConfig debugPushConfig = new DebugPushConfig(context.getActivity());
        final Boolean isDebug = debugPushConfig.l();
        if (isDebug) {
            // Posted to the main looper so the toast is shown on the UI thread whichever thread
            // login runs on.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context.getActivity(), "当前环境为" + (isDebug ? "test" : "prod"), Toast.LENGTH_SHORT).show();
                }
            });
        }

        // The first login page is opened with its close button hidden.
        startLoginActivity(context.getActivity(), true);
        // These callbacks capture this call's callback, so whichever success handler fires later
        // answers this login request. Every handler returns true.
        com.meituan.epassport.base.plugins.CallbackRegistry.setLoginCallbacks(new com.meituan.epassport.base.plugins.callbacks.LoginCallbacks() {

            @Override
            public boolean onLoginMessage(final FragmentActivity activity, String pwdValue) {
                new AlertDialog.Builder(activity)
                        .setTitle("账号不存在")
                        .setMessage(pwdValue)
                        .setPositiveButton("去注册",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        EPassportSdkManager.startSignUpActivity(activity);
                                    }
                                })
                        .setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                }).show();
                return true;
            }

            @Override
            public boolean onLoginError(FragmentActivity activity, Throwable eInfo) {
                // For server errors, code 1004 shows nothing. Any other code shows the server
                // message, or "login failed" when that message is empty.
                if (eInfo instanceof ServerException) {
                    // 在这里处理服务器的错误，eInfo 中包含了服务器返回的 code 码 和 message 信息；1004 不提示
                    if (((ServerException) eInfo).code != 1004) {
                        String message = ((ServerException) eInfo).message;
                        Toast.makeText(activity, TextUtils.isEmpty(message) ? "登录失败" : message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, TextUtils.isEmpty(eInfo.getMessage()) ? "登录失败" : eInfo.getMessage(), Toast.LENGTH_SHORT).show();
                }
                return true;
            }

            @Override
            public boolean onLoginComplete(FragmentActivity activity, TokenBaseModel tokenBaseModel) {
                LoginSessionStore.saveLoginTime();
                LoginSessionStore.setLoginSource("TOKEN_SOURCE_LOGIN");
                onLoginTokenReceived(activity, tokenBaseModel, callback);
                return true;
            }

            @Override
            public boolean onSignUp(FragmentActivity activity) {
                Intent intent = new Intent(activity, EPassportSignUpActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                return true;
            }

            @Override
            public boolean onLoginSuccess(FragmentActivity activity, TokenBaseModel tokenBaseModel) {
                LoginSessionStore.saveLoginTime();
                LoginSessionStore.setLoginSource("TOKEN_SOURCE_LOGIN");
                onLoginTokenReceived(activity, tokenBaseModel, callback);
                return true;
            }
            @Override
            public boolean onSignUpError(FragmentActivity activity, Throwable throwable) {
                // Follows the same rules as onLoginError, with "sign-up failed" as the fallback
                // text and 1004 kept silent.
                if (throwable instanceof ServerException) {
                    // 在这里处理服务器的错误，throwable 中包含了服务器返回的 code 码 和 message 信息；1004 不提示
                    if (((ServerException) throwable).code != 1004) {
                        String message = ((ServerException) throwable).message;
                        Toast.makeText(activity, TextUtils.isEmpty(message) ? "注册失败" : message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, TextUtils.isEmpty(throwable.getMessage()) ? "注册失败" : throwable.getMessage(), Toast.LENGTH_SHORT).show();
                }
                return true;
            }

            @Override
            public boolean onSignUpSuccess(FragmentActivity activity, TokenBaseModel tokenBaseModel) {
                LoginSessionStore.saveLoginTime();
                LoginSessionStore.setLoginSource("TOKEN_SOURCE_SIGNUP");
                onLoginTokenReceived(activity, tokenBaseModel, callback);
                return true;
            }

            @Override
            public boolean onActivityLogin(Activity activity) {
                startLoginActivity(activity, false);
                return true;
            }
        });
    }

    /**
     * An invalid activity returns silently. Otherwise hide_close is passed to
     * SellerAppEpassportLoginActivity in the intent extras.
     */
    public final void startLoginActivity(Activity activity, boolean hide_close) {
        if (PatchProxy.isSupport(new Object[]{activity, new Byte(hide_close ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 9181524)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Byte(hide_close ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 9181524);
            return;
        }
        if (ActivityUtils.isInvalid(activity)) {
            return;
        }
        Intent intent = new Intent(activity, SellerAppEpassportLoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("hide_close", hide_close);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public final void onLoginTokenReceived(FragmentActivity activity, TokenBaseModel tokenBaseModel, ApiCallback<LoginResponse> callback) {
        if (PatchProxy.isSupport(new Object[]{activity, tokenBaseModel, callback}, this, changeQuickRedirect, 1992440)) {
            PatchProxy.accessDispatch(new Object[]{activity, tokenBaseModel, callback}, this, changeQuickRedirect, 1992440);
            return;
        }
        // A null model fails with 400003 and returns before finish, so the login page stays open
        // in that case.
        if (tokenBaseModel == null) {
            callback.onFail(400003, "用户信息为空");
            return;
        }
        LoginResponse loginResponse = new LoginResponse();
        loginResponse.token = tokenBaseModel.getAccessToken().getAccessToken();
        loginResponse.userName = EPassportSdkManager.getAccount().getLogin();
        loginResponse.phoneNumber = EPassportSdkManager.getMaskMobile();
        loginResponse.userId = String.valueOf(EPassportSdkManager.getAccount().getBizAcctId());
        // The uuid is always the literal "unknow" on login, unlike getUserInfo, which fetches a
        // real UUID.
        loginResponse.uuid = "unknow";
        // Login info is saved before the token is checked, so it is stored even when the token
        // turns out to be empty.
        LoginSessionStore.saveLoginInfo(new LoginSessionStore.LoginInfo(String.valueOf(tokenBaseModel.getBizAcct().getId()), tokenBaseModel.getBizAcct().getLogin(), loginResponse.token));
        if (TextUtils.isEmpty(loginResponse.token)) {
            callback.onFail(400001, "token为空");
        } else {
            callback.onSuccess(loginResponse);
        }
        //关闭登录页
        activity.finish();
    }

    @Override
    public void logout(MsiCustomContext context, LogoutParam params, ApiCallback<EmptyResponse> callback) {
        if (PatchProxy.isSupport(new Object[]{context, params, callback}, this, changeQuickRedirect, 8773739)) {
            PatchProxy.accessDispatch(new Object[]{context, params, callback}, this, changeQuickRedirect, 8773739);
            return;
        }
        if (ActivityUtils.isInvalid(context.getActivity())) {
            callback.onFail(500001, "容器被销毁");
            return;
        }
        EPassportSdkManager.logout(context.getActivity(), new LogoutCallback() {

            @Override
            public void onSuccess() {
                // The local UserSession is cleared before the caller is told that logout
                // succeeded.
                UserSession.getInstance().logout();
                callback.onSuccess(EmptyResponse.INSTANCE);
            }

            @Override
            public void onFailure(String error) {
                callback.onFail(500001, error);
            }
        });
    }
}
