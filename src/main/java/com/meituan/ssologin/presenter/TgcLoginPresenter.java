/*
 * Exchanges a ticket-granting token for a login result through TgcLoginApiImpl and reports the
 * outcome to a TgcLoginView held by weak reference. getSsoId sends the tgc plus optional u, uu and
 * al parameters, and getSsoIdByTgc calls it with empty action, type and parameters. loginByTgc
 * uses the tgcLoginAuth endpoint, whose 200 reply may ask for further authentication factors; in
 * that case it stores appId, userToken and the returned auth style in LoginStateManager, where
 * AuthListPresenter reads them. After detachView clears the reference, each callback either
 * returns early or catches the failed view call.
 */
package com.meituan.ssologin.presenter;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.LoginStateManager;
import com.meituan.ssologin.biz.impl.TgcLoginApiImpl;
import com.meituan.ssologin.entity.request.TgcLoginRequest;
import com.meituan.ssologin.entity.response.TgcLoginResponse;
import com.meituan.ssologin.retrofit.KNetObserver;
import com.meituan.ssologin.retrofit.RxHelper;
import com.meituan.ssologin.utils.LogUtils;
import com.meituan.ssologin.utils.ssocat.SsoCatReporter;
import com.meituan.ssologin.view.api.TgcLoginView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import io.reactivex.disposables.Disposable;

public class TgcLoginPresenter extends BasePresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Weak so a pending request does not keep the view alive. It is null after detachView, and
     * get() may return null once the view is collected.
     */
    public WeakReference<TgcLoginView> viewRef;
    public TgcLoginApiImpl tgcBiz;

    static {
        com.meituan.android.paladin.Paladin.record(-4227927191694679164L);
    }

    public TgcLoginPresenter(TgcLoginView view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = TgcLoginPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13988399)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13988399);
            return;
        }
        viewRef = new WeakReference<TgcLoginView>(view);
        tgcBiz = new TgcLoginApiImpl();
    }

    public void getSsoId(Context context, String appId, String action, String type, String tgc, HashMap<String, String> params) {
        Object[] objArr = {context, appId, action, type, tgc, params};
        ChangeQuickRedirect changeQuickRedirect = TgcLoginPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10245350)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10245350);
            return;
        }

        // Client info is built from action and type, which getSsoIdByTgc passes as empty strings.
        TgcLoginRequest byTgcRequest = new TgcLoginRequest(appId, tgc,
                LogUtils.getClientInfoWithAction(context, action, type));

        // Only whether tgc is empty is logged, never its value.
        LogUtils.log(this, "getSsoId start tgc empty=" + TextUtils.isEmpty(tgc));
        // A null map is replaced so the three lookups below return null instead of throwing.
        if (params == null) {
            params = new HashMap<>();
        }
        long startTime = SystemClock.uptimeMillis();
        tgcBiz.tgcLoginWithParams(byTgcRequest, params.get("u"), params.get("uu"),
                params.get("al"))
                .compose(RxHelper.singleModeThread())
                .subscribe(new KNetObserver<TgcLoginResponse>() {
                    @Override
                    public void onStart(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onResult(TgcLoginResponse response) {
                        // The view lookup also runs inside try. If the reference was cleared or
                        // the view collected, the resulting exception is caught and reported with
                        // code 2.
                        try {
                            LogUtils.log(this, "getSsoId onResult code=" + response.getCode());
                            SsoCatReporter.report("sso_get_ssoid", response.getCode(), startTime);
                            TgcLoginView view = viewRef.get();
                            if (response.getCode() == 200) {
                                view.onTgcLoginSuccess(response);
                            } else if (response.getCode() == 302) {
                                view.showTgcError(response.getData().getRedirectUrl());
                            } else {
                                view.showTgcFailure(response.getCode(), response.getMsg());
                            }
                        } catch (Exception e) {
                            SsoCatReporter.report("sso_get_ssoid", 2, startTime);
                            LogUtils.logException(e);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        SsoCatReporter.report("sso_get_ssoid", 3, startTime);
                        LogUtils.log(this, "降级到新版大象登录流程" + msg);
                        // Both the reference and its referent are checked, since detachView or
                        // garbage collection can clear either before the failure arrives.
                        if (viewRef != null) {
                            TgcLoginView view = viewRef.get();
                            if (view != null) {
                                view.showTgcFailure(-1, msg);
                            }
                        }
                    }
                });

    }

    /**
     * Authenticates with userToken through tgcLoginAuth. A 200 reply of type auth means further
     * factors are required; a 200 reply of any other type is a completed login.
     */
    public void loginByTgc(Context context, String appId, String userToken) {
        Object[] objArr = {context, appId, userToken};
        ChangeQuickRedirect changeQuickRedirect = TgcLoginPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4696702)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4696702);
            return;
        }

        TgcLoginRequest request = new TgcLoginRequest(appId, userToken, LogUtils.getClientInfo(context));
        long startTime = SystemClock.uptimeMillis();
        LogUtils.log(this, "getSsoIdAuth tgc empty=" + TextUtils.isEmpty(userToken));
        tgcBiz.tgcLoginAuth(request)
                .compose(RxHelper.singleModeThread())
                .subscribe(new KNetObserver<TgcLoginResponse>() {
                    @Override
                    public void onStart(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onResult(TgcLoginResponse response) {
                        LogUtils.log(this, "getSsoIdAuth onResult");
                        // Returns quietly when detachView has already run; a collected view
                        // instead throws inside the try and is handled by the catch.
                        if (viewRef == null) {
                            return;
                        }
                        TgcLoginView view = viewRef.get();
                        try {
                            SsoCatReporter.report("sso_get_ssoid_auth", response.getCode(), startTime);
                            if (response.getCode() == 200) {
                                SsoCatReporter.report("sso_get_ssoid_auth", response.getCode(), startTime);
                                if ("auth".equals(response.getData().getType())) {
                                    List<String> authList = response.getData().getAuthWay();
                                    String mobile = response.getData().getMobile();
                                    String interCode = response.getData().getInterCode();
                                    // Missing mobile or interCode become empty strings, so the
                                    // view never receives null for these two.
                                    if (mobile == null) {
                                        mobile = "";
                                    }
                                    if (interCode == null) {
                                        interCode = "";
                                    }
                                    // Written to LoginStateManager before the view is notified.
                                    // AuthListPresenter reads tgcId, userToken and deviceId from
                                    // there when it builds verification requests while logged in.
                                    LoginStateManager.instance.tgcId = appId;
                                    LoginStateManager.instance.userToken = userToken;
                                    LoginStateManager.instance.deviceId = response.getData().getAuthStyle();
                                    LogUtils.log(this, "getSsoIdAuth onLoginAuth");
                                    view.onAuthFactorsRequired(response.getCode(),
                                            response.getMsg(), response.getData().getAccount(),
                                            authList, mobile, interCode,
                                            response.getData().getFactorList());
                                } else {
                                    LogUtils.log(this, "getSsoIdAuth getSsoIdSuccess");
                                    view.onTgcLoginSuccess(response);
                                }
                            } else if (response.getCode() == 20102) {
                                view.showTgcFailure(response.getCode(), "tgc已过期，请重新登录");
                            } else {
                                view.showTgcFailure(response.getCode(), response.getMsg());
                            }
                        } catch (Exception e) {
                            SsoCatReporter.report("sso_get_ssoid_auth", 2, startTime);
                            // Code -3 is sent to the view for local processing errors. If view
                            // itself is null here, the call is skipped.
                            if (view != null) {
                                view.showTgcFailure(-3, "未知错误");
                            }
                            LogUtils.logException(e);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        SsoCatReporter.report("sso_get_ssoid_auth", 3, startTime);
                        LogUtils.log(this, "降级到新版大象登录流程" + msg);
                        if (viewRef != null) {
                            TgcLoginView view = viewRef.get();
                            if (view != null) {
                                view.showTgcFailure(-1, msg);
                            }
                        }
                    }
                });

    }

    public void getSsoIdByTgc(Context context, String appId, String tgc) {
        Object[] objArr = {context, appId, tgc};
        ChangeQuickRedirect changeQuickRedirect = TgcLoginPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9353492)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9353492);
            return;
        }

        // Delegates with empty action and type and an empty map, so u, uu and al are all null in
        // the request.
        getSsoId(context, appId, "", "", tgc, new HashMap<>());
    }

    /**
     * Does not dispose pending subscriptions. Their callbacks check for the null reference or
     * catch the resulting exception.
     */
    public void detachView() {
        viewRef = null;
    }
}
