/*
 * Renews a single sign-on session and reports the outcome to the listeners held by
 * LoginStateManager. When launched with a client id, onCreate starts a ticket-based login through
 * TgcLoginPresenter and arms a ten-second timeout, and the presenter answers through the
 * TgcLoginView callbacks. When extra verification is required, AuthListActivity is opened. A later
 * start call carries a login result to this same instance through onNewIntent, because of the
 * CLEAR_TOP and SINGLE_TOP flags. Each completed success or failure path notifies the listeners,
 * clears them, sets the logged-in flag to false and finishes after a zero-delay timer.
 */
package com.meituan.ssologin.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.LoginStateManager;
import com.meituan.ssologin.LoginCallback;
import com.meituan.ssologin.entity.AuthFactor;
import com.meituan.ssologin.entity.response.TgcLoginResponse;
import com.meituan.ssologin.presenter.TgcLoginPresenter;
import com.meituan.ssologin.utils.LoginHelper;
import com.meituan.ssologin.utils.LogUtils;
import com.meituan.ssologin.utils.TgcManager;
import com.meituan.ssologin.view.api.TgcLoginView;
import com.sankuai.vss.yxsupplier.R;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class RenewalSsoActivity extends ThemedActivity implements TgcLoginView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public View loadingView;

    public TgcLoginPresenter presenter;
    public LoginHelper tokenHelper;
    /**
     * True from the moment AuthListActivity is launched until the next onNewIntent. onResume
     * treats a return while it is still true as the user leaving verification without a result.
     */
    public boolean authLaunched;
    public String clientId;
    /**
     * Defaults to true; an intent passing false for key_show_ui hides the loading view in
     * onCreate.
     */
    public boolean showUi;

    static {
        com.meituan.android.paladin.Paladin.record(-8510612143559400909L);
    }

    public RenewalSsoActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RenewalSsoActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16653721)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16653721);
            return;
        }
        showUi = true;
        // Reports a failure when no login result arrives in time
        timeoutHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                LogUtils.log(this, "handleMessage TIME OUT");
                showTgcFailure(-1, "TIME OUT");
                super.handleMessage(msg);
            }
        };
    }

    public static void start(Activity activity, String loginResult) {
        if (PatchProxy.isSupport(new Object[]{activity, loginResult}, null, changeQuickRedirect, 7078005)) {
            PatchProxy.accessDispatch(new Object[]{activity, loginResult}, null, changeQuickRedirect, 7078005);
            return;
        }
        Intent intent = new Intent(activity, RenewalSsoActivity.class);
        // With CLEAR_TOP plus SINGLE_TOP, an existing instance in the task receives this intent in
        // onNewIntent instead of a new instance being created. The result travels under
        // login_result, the key onNewIntent reads.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("login_result", loginResult);
        activity.startActivity(intent);
    }

    public final void finishDelayed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12377163)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12377163);
            return;
        }
        // Emits once after 0 ms and then finishes with the same fade pair onCreate applies on
        // entry. Any error in that step is only logged.
        Observable.timer(0L, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        finish();
                        overridePendingTransition(R.anim.open_alpha_dialog, R.anim.close_alpha_dialog);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.logException(throwable);
                    }
                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = RenewalSsoActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15842488)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15842488);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(com.meituan.android.paladin.Paladin.trace(R.layout.activity_authorization));
        overridePendingTransition(R.anim.open_alpha_dialog, R.anim.close_alpha_dialog);
        LogUtils.log(this, "打开ssoid续期页面");
        loadingView = findViewById(R.id.loading_content);

        // start never writes key_client_id, so the login request below runs only when some other
        // caller supplies this extra.
        clientId = getIntent().getStringExtra("key_client_id");
        showUi = getIntent().getBooleanExtra("key_show_ui", true);
        if (!showUi) loadingView.setVisibility(View.GONE);

        tokenHelper = new LoginHelper();

        presenter = new TgcLoginPresenter(this);

        // Without a client id no request is sent, and the activity waits for onNewIntent or the
        // timeout.
        if (clientId != null) {
            LogUtils.log(this, "onCreate tgclogin");
            presenter.loginByTgc(this, clientId, TgcManager.getInstance().getTgc());
        }

        // Sends message what 0 after 10 s. onAuthFactorsRequired and onDestroy remove it; if
        // neither runs first, handleMessage reports a TIME OUT failure.
        timeoutHandler.sendEmptyMessageDelayed(0, 10 * 1000);

    }

    /**
     * These progress and degrade callbacks are empty; the loading view is shown or hidden only in
     * onCreate.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void needDegraded() {

    }

    @Override
    public void showTgcFailure(int code, String msg) {
        Object[] objArr = {new Integer(code), msg};
        ChangeQuickRedirect changeQuickRedirect = RenewalSsoActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7209897)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7209897);
            return;
        }
        LogUtils.log(this, "getSsoIdFailed" + msg);

        // Listeners are notified before the list is cleared. A later failure or timeout on this
        // instance then finds an empty list, so no listener hears the same outcome twice.
        for (LoginCallback callback : LoginStateManager.instance.getListeners()) {
            callback.onLoginFailed(code, msg);
        }

        LoginStateManager.instance.setLoggedIn(false);
        LoginStateManager.instance.clearListeners();

        finishDelayed();
    }

    /**
     * Errors reported here are ignored, so unless the timeout has been removed, it is what ends
     * the screen afterwards.
     */
    @Override
    public void showTgcError(String msg) {
    }

    @Override
    public void onTgcLoginSuccess(TgcLoginResponse loginResponse) {
        Object[] objArr = {loginResponse};
        ChangeQuickRedirect changeQuickRedirect = RenewalSsoActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11866809)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11866809);
            return;
        }
        LogUtils.log(this, "getSsoIdSuccess =======：");
        // A null response or null data falls through without notifying anyone or finishing, which
        // leaves the pending timeout to close the screen.
        if (loginResponse != null && loginResponse.getData() != null) {

            // The returned ticket is saved before the ssoid check, so it is kept even when the
            // ssoid is empty and the path below reports a failure.
            TgcManager.getInstance().saveTgc(loginResponse.getData().getTgc());
            String ssoid = loginResponse.getData().getSsoid();
            LogUtils.log(this, "getSsoIdSuccess ssoid empty ：" + TextUtils.isEmpty(ssoid));
            if (!TextUtils.isEmpty(ssoid)) {
                LogUtils.log(this, "getSsoIdSuccess-----");
                for (LoginCallback callback : LoginStateManager.instance.getListeners()) {
                    // For each listener, the ticket arrives before the success callback, using the
                    // same response data.
                    callback.onTicketReceived(loginResponse.getData().getSsoid(), loginResponse.getData().getSsoIdExpireTime(), loginResponse.getData().getFirstLoginType());
                    callback.onLoginSuccess(loginResponse);
                }

                LoginStateManager.instance.setLoggedIn(false);
                LoginStateManager.instance.clearListeners();

                finishDelayed();
            } else {
                showTgcFailure(-1, "登录信息为空");
            }
        }
    }

    @Override
    public void onAuthFactorsRequired(int code, String msg, String loginName, List<String> modes, String phoneNumInter,
                                      String account, List<AuthFactor> authFactors) {
        Object[] objArr = {new Integer(code), msg, loginName, modes, phoneNumInter, account, authFactors};
        ChangeQuickRedirect changeQuickRedirect = RenewalSsoActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1725913)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1725913);
            return;
        }
        // The cast requires authFactors to be an ArrayList at runtime; any other List
        // implementation throws ClassCastException here.
        AuthListActivity.start(this, loginName, (ArrayList<AuthFactor>) authFactors,
                phoneNumInter, account);
        LogUtils.log(this, "RenewalSsoActivity onLoginAuth " + msg);
        // The timeout is cancelled so the user can spend as long as needed on verification.
        // Setting authLaunched then lets onResume catch a return that brings no result.
        timeoutHandler.removeMessages(0);
        authLaunched = true;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12788418)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12788418);
            return;
        }
        LogUtils.log(this, "RenewalSsoActivity onDestroy");
        presenter.detachView();
        timeoutHandler.removeMessages(0);

        super.onDestroy();
    }

    /**
     * Created in the constructor, so it is bound to the looper of the thread that constructs the
     * activity. All of its messages use what 0.
     */
    public Handler timeoutHandler;

    @Override
    public void onNewIntent(Intent intent) {
        Object[] objArr = {intent};
        ChangeQuickRedirect changeQuickRedirect = RenewalSsoActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9049919)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9049919);
            return;
        }
        super.onNewIntent(intent);
        // Cleared first because onResume runs after onNewIntent; without this, a delivered result
        // would also be treated as the user backing out.
        authLaunched = false;
        String str = intent.getStringExtra("login_result");

        LogUtils.log(this, "onNewIntent  str empty ： " + TextUtils.isEmpty(str));
        if (TextUtils.isEmpty(str)) {
            showTgcFailure(-1, "登录信息为空");
        } else {
            try {
                // Malformed JSON is caught below and reported as a failure. For missing keys,
                // optString gives an empty string and optLong gives 0. Example:
                // {"ssoid":"s1","tgc":"t1"} saves t1 and passes s1, 0 and an empty firstLoginType
                // to each listener.
                JSONObject jsonObject = new JSONObject(str);
                String ssoid = jsonObject.optString("ssoid");
                String tgc = jsonObject.optString("tgc");
                int tgcCookieExpireTime = jsonObject.optInt("tgcCookieExpireTime");
                String tgcCookieName = jsonObject.optString("tgcCookieName");
                String account = jsonObject.optString("account");
                long ssoIdExpireTime = jsonObject.optLong("ssoIdExpireTime");
                TgcManager.getInstance().saveTgc(tgc);
                if (!TextUtils.isEmpty(ssoid)) {
                    for (LoginCallback callback : LoginStateManager.instance.getListeners()) {
                        callback.onTicketReceived(ssoid, ssoIdExpireTime, jsonObject.optString("firstLoginType"));
                    }
                    LogUtils.log(this, "走了new intent中的 授权返回成功");

                    LoginStateManager.instance.setLoggedIn(false);
                    LoginStateManager.instance.clearListeners();

                    finishDelayed();
                } else {
                    showTgcFailure(-1, "登录信息为空");
                }
            } catch (Exception e) {
                showTgcFailure(-1, "登录信息为空");
                LogUtils.logException(e);
            }
        }

    }

    @Override
    public void onResume() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RenewalSsoActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14514140)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14514140);
            return;
        }
        super.onResume();
        // authLaunched is set true only in onAuthFactorsRequired and cleared in onNewIntent, so
        // being true here means the verification screen closed without delivering a result.
        if (authLaunched) {
            LogUtils.log(this, "RenewalSsoActivity 用户主动返回");
            showTgcFailure(-1, "登录信息为空");
        }
    }

}
