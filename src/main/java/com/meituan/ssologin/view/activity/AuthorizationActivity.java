/*
 * Obtains an SSO id for a requesting app and reports it to the callbacks held by
 * LoginStateManager, optionally without showing a loading view. onCreate reads the client id,
 * platform type, requesting app, cookies and a show-UI flag from the intent, calls
 * presenter.getSsoId with the stored ticket and arms a 10-second timeout. showTgcError opens a web
 * login page through another app under request code 1, and that page's result code decides between
 * a second getSsoId call with the returned ticket and a coded failure. timeoutHandler's message 0
 * is the one pending timeout; onCreate and the 200 branch arm it, while showTgcError and onDestroy
 * remove it. Terminal paths notify all callbacks, set the flag to FALSE, clear the callbacks and
 * finish the page.
 */
package com.meituan.ssologin.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.privacy.aop.PrivacyAop;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.LoginStateManager;
import com.meituan.ssologin.callback.AuthCallback;
import com.meituan.ssologin.callback.AuthErrorCallback;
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

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AuthorizationActivity extends ThemedActivity implements TgcLoginView {

    public static ChangeQuickRedirect changeQuickRedirect;

    // Registers this class with the resource tracker
    static {
        Paladin.record(-5356322115678926875L);
    }

    public View loadingView;
    public TgcLoginPresenter presenter;
    public String clientId;
    /**
     * Read from the intent in onCreate and passed unchanged to every getSsoId call, including the
     * retry after the web login.
     */
    public String platformType;
    public String requestApp;
    public LoginHelper helper;
    public boolean showUi;
    /**
     * Any message it receives ends the flow as a failure; only message 0 is ever sent or removed.
     */
    public Handler timeoutHandler;

    public AuthorizationActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6614344)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6614344);
            return;
        }
        // Default kept only until onCreate overwrites it from the intent.
        this.showUi = true;
        // Reports a timeout if no login result arrives in time
        this.timeoutHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The timeout is reported as code -1 through the normal failure path, which also
                // closes the page.
                AuthorizationActivity.this.showTgcFailure(-1, "TIME OUT");
                super.handleMessage(msg);
            }
        };
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 8495690)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 8495690);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(Paladin.trace(R.layout.activity_authorization));
        this.overridePendingTransition(R.anim.open_alpha_dialog, R.anim.close_alpha_dialog);
        LogUtils.logInfo(this, "打开了授权页面");

        loadingView = findViewById(R.id.loading_content);
        clientId = getIntent().getStringExtra("key_client_id");
        platformType = getIntent().getStringExtra("key_platform_type");
        requestApp = getIntent().getStringExtra("key_request_app");
        // A missing cookie extra becomes an empty map, so getSsoId never receives null here.
        HashMap cookies = (HashMap) getIntent().getSerializableExtra("key_cookie_info");
        if(cookies == null){
            cookies = new HashMap<String, String>();
        }

        // Only the loading view depends on this flag; the request and timeout run the same either
        // way.
        showUi = getIntent().getBooleanExtra("key_show_ui", true);
        if(!showUi){
            loadingView.setVisibility(View.GONE);
        }

        helper = new LoginHelper();
        presenter = new TgcLoginPresenter(this);
        // Without a client id neither the request nor the timeout is started.
        if (clientId != null) {
            presenter.getSsoId(this, clientId, platformType,requestApp, TgcManager.getInstance().getTgc(),cookies);
            // 10000 ms gives the presenter 10 seconds before the handler reports a timeout.
            timeoutHandler.sendEmptyMessageDelayed(0, 10000);
        }
        LoginStateManager.instance.setLoggedIn(Boolean.TRUE);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 20208)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 20208);
            return;
        }
        // Resets the flag even when the page closes without a result, and removing message 0 keeps
        // the timeout from firing after destruction.
        LoginStateManager.instance.setLoggedIn(Boolean.FALSE);
        timeoutHandler.removeMessages(0);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, 3284652)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, 3284652);
            return;
        }
        PrivacyAop.onActivityResultStart();
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 matches the startActivityForResult call in showTgcError.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    showTgcFailure(-1, "授权失败:数据为空");
                    PrivacyAop.onActivityResultEnd();
                    return;
                }
                // A missing code extra yields -1, which falls to the default branch.
                int loginCode = data.getIntExtra("code", -1);
                String tgc = data.getStringExtra("tgc");
                switch (loginCode) {
                    case 200:
                        // Retries with the ticket from the login page and an empty cookie map,
                        // re-arms the 10-second timeout, then stores the ticket for later
                        // launches.
                        presenter.getSsoId(this, clientId, platformType,requestApp, tgc,new HashMap<String, String>());
                        timeoutHandler.sendEmptyMessageDelayed(0, 10000);
                        TgcManager.getInstance().saveTgc(tgc);
                        break;
                    case 20103:
                        // Callbacks implementing AuthErrorCallback get onAuthError, the rest get
                        // onError, both with code 20103.
                        for (AuthCallback callback : LoginStateManager.instance.getCallbacks()) {
                            if (callback instanceof AuthErrorCallback) {
                                ((AuthErrorCallback) callback).onAuthError(20103, "授权失败:从大象授权遇到未知错误");
                            } else {
                                callback.onError(20103, "授权失败:从大象授权遇到未知错误");
                            }
                        }
                        LoginStateManager.instance.setLoggedIn(Boolean.FALSE);
                        LoginStateManager.instance.clearCallbacks();
                        // Unlike the other failures, this closes at once, with no 500 ms delay and
                        // no closing animation.
                        finish();
                        break;
                    case 20100:
                        // The remaining known codes keep their own value; for example 504 reaches
                        // each callback as onError(504, prefix + message).
                        showTgcFailure(20100, "大象Oauth用户拒绝授权");
                        break;
                    case 20101:
                        showTgcFailure(20101, "未从大象Oauth获取到用户信息");
                        break;
                    case 504:
                        showTgcFailure(504, "授权超时，请重试");
                        break;
                    default:
                        showTgcFailure(-1, "从大象授权遇到未知错误");
                        break;
                }

            } else {
                // Any non-OK result other than a cancel gets the generic message, both with code
                // -1.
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
    public void showTgcError(final String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, 5029991)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, 5029991);
            return;
        }
        // The target page receives the login URL through the link_url extra; its result comes back
        // in onActivityResult under request code 1.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("imapp://im.example/NAWebview"));
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("link_url", url);
        try {
            startActivityForResult(intent, 1);
            // The login page has no time limit; a launch that fails keeps the timeout.
            timeoutHandler.removeMessages(0);
        } catch (Exception e) {
            // A launch that throws, such as when no app handles the URI, is only logged; the
            // pending timeout still ends the flow.
            LogUtils.logError(e);
        }
    }

    @Override
    public void showTgcFailure(int code,String message) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(code), message}, this, changeQuickRedirect, 4242307)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(code), message}, this, changeQuickRedirect, 4242307);
            return;
        }
        // Each callback gets the code and the prefixed message once; clearing afterwards means a
        // later timeout or result notifies nobody.
        for (AuthCallback callback : LoginStateManager.instance.getCallbacks()) {
            callback.onError(code, "授权失败:"+message);
        }
        LoginStateManager.instance.setLoggedIn(Boolean.FALSE);
        LoginStateManager.instance.clearCallbacks();
        closeAfterDelay();
    }

    public final void closeAfterDelay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 628339)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 628339);
            return;
        }
        // One-shot 500 ms delay on RxJava's default computation scheduler; the subscription is not
        // kept, so the close cannot be cancelled.
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        AuthorizationActivity.this.finish();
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
        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, 10370643)) {
            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, 10370643);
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
