/*
 * Exposes four MSI API methods in the "youxuan" scope: getUserInfo, checkSession, login and
 * logout. Each MSI entry point wraps its MsiCustomContext in an ApiCallback and calls the matching
 * abstract method, which a subclass such as EpLoginCustomApi implements. onSuccess is forwarded to
 * context.onSuccess, and onFail is forwarded to context.onError with the same code and message.
 * The MSI methods take the request before the context, while the abstract methods take the context
 * first.
 */
package com.sankuai.youxuan.msi.eploginApi;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiCustomApi;
import com.meituan.msi.api.ApiCallback;
import com.meituan.msi.bean.EmptyResponse;
import com.meituan.msi.bean.MsiCustomContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class yxEpassportUser implements IMsiCustomApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取用户信息
     */
    @MsiApiMethod(name = "getUserInfo", response = GetUserInfoResponse.class, scope = "youxuan")
    public void msiGetUserInfo(final MsiCustomContext context) {
        // A registered Robust patch replaces this wrapper's body entirely.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 13919828)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 13919828);
            return;
        }
        // The anonymous callback is the only link back to MSI. The subclass must call exactly one
        // of its methods, or the JS caller never gets an answer.
        getUserInfo(context, new ApiCallback<GetUserInfoResponse>() {

            @Override
            public void onSuccess(GetUserInfoResponse data) {
                context.onSuccess(data);
            }

            @Override
            public void onFail(int code, String msg) {
                context.onError(code, msg);
            }
        });
    }

    /**
     * The implementation answers through the callback, either synchronously or later.
     */
    public abstract void getUserInfo(MsiCustomContext context, ApiCallback<GetUserInfoResponse> callback);

    /**
     * 检查登录态
     */
    @MsiApiMethod(name = "checkSession", response = CheckSessionResponse.class, scope = "youxuan")
    public void msiCheckSession(final MsiCustomContext context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 8740976)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 8740976);
            return;
        }
        checkSession(context, new ApiCallback<CheckSessionResponse>() {

            @Override
            public void onSuccess(CheckSessionResponse data) {
                context.onSuccess(data);
            }

            @Override
            public void onFail(int code, String msg) {
                context.onError(code, msg);
            }
        });
    }

    public abstract void checkSession(MsiCustomContext context, ApiCallback<CheckSessionResponse> callback);

    @MsiApiMethod(name = "login", request = LoginParam.class, response = LoginResponse.class, scope = "youxuan")
    public void msiLogin(LoginParam param, final MsiCustomContext context) {
        if (PatchProxy.isSupport(new Object[]{param, context}, this, changeQuickRedirect, 11634118)) {
            PatchProxy.accessDispatch(new Object[]{param, context}, this, changeQuickRedirect, 11634118);
            return;
        }
        login(context, param, new ApiCallback<LoginResponse>() {

            @Override
            public void onSuccess(LoginResponse data) {
                context.onSuccess(data);
            }

            @Override
            public void onFail(int code, String msg) {
                context.onError(code, msg);
            }
        });
    }

    /**
     * May finish long after msiLogin returns, since the login page answers through this callback.
     */
    public abstract void login(MsiCustomContext context, LoginParam params, ApiCallback<LoginResponse> callback);

    @MsiApiMethod(name = "logout", request = LogoutParam.class, scope = "youxuan")
    public void msiLogout(LogoutParam param, final MsiCustomContext context) {
        if (PatchProxy.isSupport(new Object[]{param, context}, this, changeQuickRedirect, 3762905)) {
            PatchProxy.accessDispatch(new Object[]{param, context}, this, changeQuickRedirect, 3762905);
            return;
        }
        logout(context, param, new ApiCallback<EmptyResponse>() {

            @Override
            public void onSuccess(EmptyResponse data) {
                context.onSuccess(data);
            }

            @Override
            public void onFail(int code, String msg) {
                context.onError(code, msg);
            }
        });
    }

    /**
     * The implementation receives the LogoutParam as passed in by MSI.
     */
    public abstract void logout(MsiCustomContext context, LogoutParam params, ApiCallback<EmptyResponse> callback);
}
