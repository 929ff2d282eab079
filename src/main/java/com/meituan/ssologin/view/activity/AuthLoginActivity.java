/*
 * Runs a login hand-off and reports its outcome to the callbacks held by the shared
 * LoginStateManager. On creation it asks SsoClient to start a login screen under request code 1001
 * and sets the manager's flag to TRUE. If that screen returns OK with data while a client id is
 * known, the presenter, built with this activity as its view, exchanges the ticket held by
 * TgcManager for an SSO id. The success and failure handlers notify every registered callback, set
 * the flag to FALSE, clear the callbacks and close the page after 500 ms.
 */
package com.meituan.ssologin.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.privacy.aop.PrivacyAop;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.LoginStateManager;
import com.meituan.ssologin.SsoClient;
import com.meituan.ssologin.callback.AuthCallback;
import com.meituan.ssologin.entity.AuthFactor;
import com.meituan.ssologin.entity.response.TgcLoginResponse;
import com.meituan.ssologin.presenter.TgcLoginPresenter;
import com.meituan.ssologin.utils.LogUtils;
import com.meituan.ssologin.utils.LoginHelper;
import com.meituan.ssologin.utils.TgcManager;
import com.meituan.ssologin.view.api.TgcLoginView;
import com.sankuai.vss.yxsupplier.R;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class AuthLoginActivity extends ThemedActivity implements TgcLoginView {

    /**
     * Patch hook read by the PatchProxy guard at the top of each method; when it supports a
     * method, the call is dispatched there and the local body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // Registers this class with the resource tracker
    static {
        Paladin.record(4867418635424139822L);
    }

    public View loadingView;
    public TgcLoginPresenter presenter;
    public String clientId;
    public LoginHelper helper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 14764161)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 14764161);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(Paladin.trace(R.layout.activity_authorization));
        // The same animation pair is applied again when the page closes in closeAfterDelay.
        overridePendingTransition(R.anim.open_alpha_dialog, R.anim.close_alpha_dialog);
        LogUtils.logInfo(this, "打开了授权页面");

        loadingView = findViewById(R.id.loading_content);
        // Null when the extra is absent; onActivityResult then reports a failure instead of
        // calling the presenter.
        clientId = getIntent().getStringExtra("key_client_id");
        helper = new LoginHelper();
        presenter = new TgcLoginPresenter(this);
        // Request code 1001 must match the check in onActivityResult, or the result is ignored.
        SsoClient.getInstance().startLoginActivity(this, "", "", 1001);
        // Each exit through showTgcFailure or onTgcLoginSuccess sets the flag back to FALSE.
        LoginStateManager.instance.setLoggedIn(Boolean.TRUE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, 8716352)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, 8716352);
            return;
        }
        PrivacyAop.onActivityResultStart();
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes skip all handling but still reach the closing PrivacyAop
        // call below.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                // The returned intent is only checked for presence; the ticket sent is the one
                // already stored in TgcManager.
                if (data != null && clientId != null) {
                    presenter.getSsoIdByTgc(this, clientId, TgcManager.getInstance().getTgc());
                    // Needed because the early return skips the closing call at the end, so each
                    // path ends the bracket exactly once.
                    PrivacyAop.onActivityResultEnd();
                    return;
                }
                // An OK result with no data or no client id ends as a failure with code -1.
                showTgcFailure(-1, "从大象授权遇到未知错误");
            } else {
                if (resultCode == Activity.RESULT_CANCELED) {
                    showTgcFailure(-1, "您已取消授权");
                } else {
                    showTgcFailure(-1, "授权失败");
                }

            }
        }
        PrivacyAop.onActivityResultEnd();
    }

    @Override
    public void showTgcError(String url) {
    }

    @Override
    public void showTgcFailure(int code, String message) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(code), message}, this, changeQuickRedirect, 7539751)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(code), message}, this, changeQuickRedirect, 7539751);
            return;
        }
        // For example, showTgcFailure(-1, msg) calls onError(-1, prefix + msg) on each callback;
        // clearing afterwards means a second call notifies nobody.
        for (AuthCallback callback : LoginStateManager.instance.getCallbacks()) {
            callback.onError(code, "授权失败:"+message);
        }
        LoginStateManager.instance.setLoggedIn(Boolean.FALSE);
        LoginStateManager.instance.clearCallbacks();
        closeAfterDelay();
    }

    /**
     * The timer emits once after 500 ms on RxJava's default computation scheduler, and the
     * subscription is not kept, so the close cannot be cancelled; errors are only logged.
     */
    public final void closeAfterDelay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15629357)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15629357);
            return;
        }
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        AuthLoginActivity.this.finish();
                        overridePendingTransition(R.anim.open_alpha_dialog, R.anim.close_alpha_dialog);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.logError(throwable);
                    }
                });
    }

    @Override
    public void needDegraded() {

    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onTgcLoginSuccess(TgcLoginResponse response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, 6329900)) {
            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, 6329900);
            return;
        }
        if (response != null && response.getData() != null) {
            // The ticket is saved before the SSO id is checked, so it is kept even when the id is
            // empty.
            TgcManager.getInstance().saveTgc(response.getData().getTgc());
            if (!TextUtils.isEmpty(response.getData().getSsoid())) {
                for (AuthCallback callback : LoginStateManager.instance.getCallbacks()) {
                    // Each callback receives the SSO id together with the first-login type from
                    // the same response.
                    callback.onSuccess(response.getData().getSsoid(), response.getData().getFirstLoginType());
                }
                LoginStateManager.instance.setLoggedIn(Boolean.FALSE);
                LoginStateManager.instance.clearCallbacks();
                closeAfterDelay();
            } else {
                // A null or empty SSO id turns the response into a failure with code -1.
                showTgcFailure(-1, "登录信息为空");
            }
        }
    }

    @Override
    public void onAuthFactorsRequired(int code, String reqId, String message,
                                      List<String> requiredFactors, String validPhone, String validEmail,
                                      List<AuthFactor> availableFactors) {

    }
}
