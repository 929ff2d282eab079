/*
 * Keeps one process-wide client that, once a ClientBuilder passes validation, sets up networking,
 * preferences, statistics and device-id lookup. It then serves the account-list, account-switch,
 * ticket-renewal, logout and login-screen requests. The stored login ticket (TgcManager) and its
 * cookie name in preferences are the shared state: account switching and renewal write them, while
 * logout2 and startLoginActivity clear them. Each request goes through RxHelper.singleModeThread
 * and a KNetObserver, reports a metric with its start time, and passes the outcome to an optional
 * callback. The request methods that check config return silently while it is null, so build or
 * initSdk must run first.
 */
package com.meituan.ssologin;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;

import com.google.gson.Gson;
import com.meituan.android.common.unionid.oneid.OneIdHandler;
import com.meituan.android.common.unionid.oneid.cache.IOneIdCallback;
import com.meituan.android.yoda.plugins.YodaNetEnvPlugin;
import com.meituan.android.yoda.plugins.YodaPlugin;
import com.meituan.android.yoda.plugins.YodaPluginRegistry;
import com.meituan.ssologin.biz.api.TgcLoginApi;
import com.meituan.ssologin.biz.impl.AccountLoginImpl;
import com.meituan.ssologin.biz.impl.TgcLoginApiImpl;
import com.meituan.ssologin.config.SsoConfig;
import com.meituan.ssologin.entity.AppInfo;
import com.meituan.ssologin.entity.LoginResult;
import com.meituan.ssologin.entity.request.AccountListRequestDTO;
import com.meituan.ssologin.entity.request.LogoutRequest;
import com.meituan.ssologin.entity.request.TgcLoginRequest;
import com.meituan.ssologin.entity.response.AccountListResponse;
import com.meituan.ssologin.entity.response.EnableAccountResponse;
import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.entity.response.TgcLoginResponse;
import com.meituan.ssologin.receiver.NetworkReceiver;
import com.meituan.ssologin.retrofit.KNetObserver;
import com.meituan.ssologin.retrofit.RetrofitManager;
import com.meituan.ssologin.retrofit.RxHelper;
import com.meituan.ssologin.utils.LogUtils;
import com.meituan.ssologin.utils.PreferenceUtils;
import com.meituan.ssologin.utils.StatisticsUtils;
import com.meituan.ssologin.utils.TgcManager;
import com.meituan.ssologin.utils.business.CookieHelper;
import com.meituan.ssologin.utils.business.LoginDataManager;
import com.meituan.ssologin.utils.cat.CatReporter;
import com.meituan.ssologin.utils.raptor.RaptorReporter;
import com.meituan.ssologin.utils.ssocat.SsoCatReporter;
import com.meituan.ssologin.view.activity.JTLoginActivity;
import com.meituan.ssologin.view.activity.VerifyAccountAndPhoneActivity;
import com.meituan.ssologin.view.activity.VerifySMSAndPhoneActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * sso sdk的入口类，管理所有的登录请求
 **/
public class SsoClient {
    /**
     * Created lazily by getInstance; every later getInstance call returns this same object.
     */
    public static SsoClient instance;
    /**
     * Set only by initSdk and null until then; the request methods that check it do nothing while
     * it is null.
     */
    public ClientBuilder config = null;
    /**
     * Loaded from preferences and then overwritten by the server answer in
     * fetchSelectAccountConfig. Together with useSmsVerify it decides which verification screen
     * startLoginActivity opens.
     */
    public boolean enableSelectAccountLogin = false;
    /**
     * Starts true and is rewritten on every mode-2 call of startLoginActivity. Within this class
     * it is only set back to true when shouldUseSmsVerify is already true, which needs this field
     * to be true.
     */
    public boolean useSmsVerify = true;
    /**
     * Kept so that a repeated registration can first unregister the receiver it replaces.
     */
    public NetworkReceiver networkReceiver;

    public SsoClient() {
    }

    /**
     * The first null check skips locking once the instance exists. The second check, inside the
     * class lock, stops two threads that both saw null from each creating a client.
     */
    public static SsoClient getInstance() {
        if (instance == null) {
            synchronized (SsoClient.class) {
                if (instance == null) {
                    instance = new SsoClient();
                }
            }
        }
        return instance;
    }

    /**
     * Unregistering the previous receiver first means repeated initSdk calls leave only one
     * connectivity receiver registered. Any exception, such as the IllegalArgumentException
     * Android throws for an unknown receiver, is only logged, and the new receiver is then not
     * registered.
     */
    public final void registerNetworkReceiver(Context context) {
        try {
            if (networkReceiver != null) {
                context.unregisterReceiver(networkReceiver);
                networkReceiver = null;
            }
            networkReceiver = new NetworkReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(networkReceiver, filter);
        } catch (Exception e) {
            LogUtils.logError(e);
        }
    }

    /**
     * The order matters. config is stored and preferences are initialised before
     * fetchSelectAccountConfig runs at the end, because that method reads both and returns early
     * on a null config. The host type is set before any environment URL or cookie domain is read.
     */
    public final SsoClient initSdk(Context context, HostType hostType, ClientBuilder clientBuilder) {
        LogUtils.log(this, "初始化sso sdk");
        // Reports a launch click event tagged with the client id before anything else is
        // initialised.
        Map<String, String> launch = StatisticsUtils.createParams();
        launch.put("clientid", clientBuilder.getClientId());
        StatisticsUtils.reportClick(context, "b_oa_869hzay2_mc", launch);
        this.config = clientBuilder;
        SsoEnvironment.setHostType(hostType);
        // The application context is passed to the singletons so that they never hold on to an
        // Activity passed in by the caller.
        RetrofitManager.getInstance().init(context.getApplicationContext());
        PreferenceUtils.getInstance().init(context.getApplicationContext());
        registerNetworkReceiver(context.getApplicationContext());
        // Device-id setup runs on a new thread. When no id is stored, it is filled in later by a
        // callback, so requests built right after initSdk returns may still see an empty device
        // id.
        new Thread(new Runnable() {
            @Override
            public void run() {
                OneIdHandler handler = OneIdHandler.getInstance(context.getApplicationContext());
                handler.init();
                String deviceId = AppInfo.getInstance().getDeviceId();
                LogUtils.log(SsoClient.this, "init deviceId : " + deviceId);
                // A device id is requested only when none is stored. The metric records 1 when an
                // id arrives and 0 when it is empty, and the result is stored either way.
                if (TextUtils.isEmpty(deviceId)) {
                    handler.getOneId(new IOneIdCallback() {
                        @Override
                        public void call(String oneId) {
                            LogUtils.log(this, "init  oneId : " + oneId);
                            if (TextUtils.isEmpty(oneId)) {
                                SsoCatReporter.reportValue("StartGetOneID", 0f);
                            } else {
                                SsoCatReporter.reportValue("StartGetOneID", 1f);
                            }
                            AppInfo.getInstance().setDeviceId(oneId);
                        }
                    });
                }
            }
        }).start();
        //RxJava 全局异常处理，仅记录日志
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                LogUtils.logError(e);
            }
        });
        YodaPluginRegistry.getInstance().registerPlugin(new YodaPlugin() {
            @Override
            public String getValue() {
                return "";
            }
        });
        //判断环境(生产、灰度、测试)
        YodaPluginRegistry.getInstance().registerNetEnvPlugin(new YodaNetEnvPlugin() {
            @Override
            public int getNetEnv() {
                // Maps the current environment class to a code: production gives 1, staging 2,
                // integration test and dev both 3, and test or any unmatched environment 5.
                SsoEnvironment.SsoEnvironmentConfig currentKNBEnvironment = SsoEnvironment.getEnvironment();
                if (currentKNBEnvironment instanceof SsoEnvironment.ProductionEnvironment) {
                    //生产环境
                    return 1;
                } else if (currentKNBEnvironment instanceof SsoEnvironment.StagingEnvironment) {
                    //灰度环境
                    return 2;
                } else if (currentKNBEnvironment instanceof SsoEnvironment.TestEnvironment) {
                    return 5;
                } else if (currentKNBEnvironment instanceof SsoEnvironment.ItTestEnvironment) {
                    //集成测试环境
                    return 3;
                } else if (currentKNBEnvironment instanceof SsoEnvironment.DevEnvironment) {
                    return 3;
                }
                return 5;
            }
        });
        // Runs last because it needs both config and preferences, which are set above.
        fetchSelectAccountConfig();
        return this;
    }

    /**
     * Stores the host app id and initialises the two reporters with the host type name and app id,
     * then delegates the rest of the setup to initSdk.
     */
    public final SsoClient init2(Context context, int hostAppId, HostType hostType, ClientBuilder clientBuilder) {
        LogUtils.log(this, "初始化sso sdk");
        AppInfo.getInstance().setHostAppId(hostAppId);
        RaptorReporter.init(context, hostType.name());
        CatReporter.getInstance().init(context, hostAppId);
        return initSdk(context, hostType, clientBuilder);
    }

    /**
     * 获取账号列表
     */
    public void getAccountList(final Activity context, String type, final AccountInfoCallback callback) {
        if (getConfig() == null) {
            return;
        }
        AccountLoginImpl loginApi = new AccountLoginImpl();
        // uptimeMillis is unaffected by wall-clock changes, so the duration reported with each
        // metric stays consistent.
        final long startTime = SystemClock.uptimeMillis();
        loginApi
                .getAccountList2(new AccountListRequestDTO(TgcManager.getInstance().getTgc(), type, LogUtils.getDeviceInfo(context)))
                .compose(RxHelper.<AccountListResponse>singleModeThread())
                .subscribe(new KNetObserver<AccountListResponse>() {
                    @Override
                    public void onStart(Disposable d) {

                    }

                    @Override
                    public void onResult(AccountListResponse response) {
                        SsoCatReporter.report("sso_get_account_list", response.getCode(), startTime);
                        if (200 == response.getCode()) {
                            if (callback != null) {
                                callback.onSuccess(response.getData());
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailed(response.getCode(), response.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        SsoCatReporter.report("sso_get_account_list", 3, startTime);
                        if (callback != null) {
                            callback.onFailed(-1, errorMsg);
                        }
                    }
                });
    }

    /**
     * 切换账号
     */
    public void changeAccount(Activity context, String type, long userId, final TokenCallback callback) {
        if (getConfig() == null) {
            return;
        }
        AccountLoginImpl loginApi = new AccountLoginImpl();
        final long startTime = SystemClock.uptimeMillis();
        loginApi
                .changeAccount2(new AccountListRequestDTO(TgcManager.getInstance().getTgc(), type, String.valueOf(userId), LogUtils.getDeviceInfo(context)))
                .compose(RxHelper.<LoginResponse>singleModeThread())
                .subscribe(new KNetObserver<LoginResponse>() {
                    @Override
                    public void onStart(Disposable d) {

                    }

                    @Override
                    public void onResult(LoginResponse response) {
                        try {
                            SsoCatReporter.report("sso_login_change_account", response.getCode(), startTime);
                            LogUtils.log(SsoClient.this, "changeAccount getCode : " + response.getCode());
                            if (200 == response.getCode()) {
                                LoginResponse.Data data = response.getData();
                                LogUtils.log(SsoClient.this, "changeAccount getTgc : " + !TextUtils.isEmpty(data.getTgc()));
                                // The new ticket is saved before the login data, so later
                                // renewSsoid or logout2 calls use the switched account's ticket.
                                TgcManager.getInstance().saveTgc(data.getTgc());
                                PreferenceUtils.getInstance().putString("key_tgc_cookie", data.getTgcCookieName());
                                LoginDataManager.getInstance().saveLoginData(data);
                                // The success payload is Gson JSON built from the ssoid, the
                                // current environment's name and the account. This is the same
                                // shape as a login result.
                                String resultJson = new Gson().toJson(new LoginResult(data.getSsoid(),
                                        SsoEnvironment.currentEnvironment.getEnvName(),
                                        data.getAccount()));
                                if (callback != null) {
                                    callback.onSuccess(resultJson);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onFailed(response.getCode(), response.getMsg());
                                }
                            }
                        } catch (Exception e) {
                            SsoCatReporter.report("sso_login_change_account", 2, startTime);
                            if (callback != null) {
                                callback.onFailed(-1, "未知错误");
                            }
                            LogUtils.logError(e);
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        SsoCatReporter.report("sso_login_change_account", 3, startTime);
                        if (callback != null) {
                            callback.onFailed(-1, errorMsg);
                        }
                    }
                });
    }


    /**
     * The cached flag is loaded first so it is usable before the server answers. A 200 answer
     * overwrites it and persists it, and any other code or a failure leaves the cached value in
     * place.
     */
    public void fetchSelectAccountConfig() {

        if (getConfig() == null) {
            return;
        }
        String clientId = getConfig().getClientId();
        enableSelectAccountLogin = PreferenceUtils.getInstance().getBoolean("EnableSelectAccountLogin", false);
        LogUtils.log(this, "enableSelectAccountLogin clientId : " + clientId + ", enableSelectAccountLogin : " + enableSelectAccountLogin);
        // With an empty client id no request is made, but the cached flag has still been loaded
        // above.
        if (!TextUtils.isEmpty(clientId)) {
            final long startTime = SystemClock.uptimeMillis();
            RetrofitManager.getInstance()
                    .getService(SsoEnvironment.currentEnvironment.getBaseUrl())
                    .enableSelectAccountLogin(clientId)
                    .compose(RxHelper.<EnableAccountResponse>singleModeThread())
                    .subscribe(new KNetObserver<EnableAccountResponse>() {
                        @Override
                        public void onStart(Disposable d) {

                        }

                        @Override
                        public void onResult(EnableAccountResponse response) {
                            SsoCatReporter.report("sso_enable_select_account", response.getCode(), startTime);
                            LogUtils.log(SsoClient.this, "enableSelectAccountLogin res : " + response.toString());
                            if (response.getCode() == 200) {
                                enableSelectAccountLogin = response.getData().getEnableSelectAccountLogin();
                                PreferenceUtils.getInstance().putBoolean("EnableSelectAccountLogin", enableSelectAccountLogin);
                            }
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            SsoCatReporter.report("sso_enable_select_account", 3, startTime);
                            LogUtils.log(this, "enableSelectAccountLogin error : " + errorMsg);
                        }
                    });
        }
    }

    /**
     * 续期ssoid
     */
    public void renewSsoid(final Context context, final LoginCallback callback) {
        if (getConfig() == null) {
            return;
        }
        String clientId = getConfig().getClientId();
        renewSsoidWithTgc(context, clientId, callback);
    }

    /**
     * Exchanges the stored ticket for a fresh ssoid. With an empty clientId nothing is sent and
     * the callback is never called. The map step saves the renewed ticket and cookies before the
     * subscriber sees the response.
     */
    public void renewSsoidWithTgc(final Context context, String clientId, final LoginCallback callback) {
        LogUtils.log(this, "renewalSsoid ssoid续期");
        TgcLoginApi tgcLoginApi = new TgcLoginApiImpl();
        if (!TextUtils.isEmpty(clientId)) {
            LogUtils.log(this, "renewalSsoid 1 getTgc() = " + !TextUtils.isEmpty(TgcManager.getInstance().getTgc()));
            TgcLoginRequest tgcRequest = new TgcLoginRequest(clientId, TgcManager.getInstance().getTgc(), LogUtils.getDeviceInfo(context));
            final long startTime = SystemClock.uptimeMillis();
            // The observeOn(mainThread) above map places the cookie-writing step on the main
            // thread.
            tgcLoginApi.tgcLogin(tgcRequest)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .map(new Function<TgcLoginResponse, TgcLoginResponse>() {
                        @Override
                        public TgcLoginResponse apply(TgcLoginResponse response) {
                            // Catching every Throwable here keeps cookie or storage errors from
                            // turning into onFailure. The response always passes through unchanged
                            // to onResult.
                            try {
                                LogUtils.log(SsoClient.this, "renewalSsoid apply response = " + response.toString());
                                if (response.getCode() == 200) {
                                    TgcManager.getInstance().saveTgc(response.getData().getTgc());
                                    CookieManager cookieManager = CookieManager.getInstance();
                                    cookieManager.setAcceptCookie(true);
                                    try {
                                        // The expiry time returned by the server is turned into an
                                        // Expires attribute. The cookie becomes
                                        // "<cookieName>=<URL-encoded ticket>;Expires=<date>", set
                                        // once per scheme for the environment's cookie domain.
                                        long cookieExpiryTime = response.getData().getTgcCookieExpireTime();
                                        String expires = CookieHelper.expiresDate(cookieExpiryTime);
                                        cookieManager.setCookie("http://" + SsoEnvironment.currentEnvironment.getCookieDomain(), response.getData().getTgcCookieName() + "=" + URLEncoder.encode(response.getData().getTgc(), "UTF-8") + ";Expires=" + expires, new ValueCallback<Boolean>() {
                                            @Override
                                            public void onReceiveValue(Boolean value) {
                                                LogUtils.log(SsoClient.this, "renewalSsoid http setCookie  = " + value);
                                            }
                                        });
                                        cookieManager.setCookie("https://" + SsoEnvironment.currentEnvironment.getCookieDomain(), response.getData().getTgcCookieName() + "=" + URLEncoder.encode(response.getData().getTgc(), "UTF-8") + ";Expires=" + expires, new ValueCallback<Boolean>() {
                                            @Override
                                            public void onReceiveValue(Boolean value) {
                                                LogUtils.log(SsoClient.this, "renewalSsoid https setCookie  = " + value);
                                            }
                                        });
                                    } catch (UnsupportedEncodingException e) {
                                        LogUtils.logError(e);
                                    }
                                    // flush writes the cookies to persistent storage so they
                                    // survive the process ending. The names are then logged for
                                    // both schemes.
                                    cookieManager.flush();
                                    writeCookieToLog("renewalSsoid");
                                }
                            } catch (Throwable throwable) {
                                LogUtils.logError(throwable);
                            }
                            return response;
                        }
                    })
                    .compose(RxHelper.<TgcLoginResponse>singleModeThread())
                    .subscribe(new KNetObserver<TgcLoginResponse>() {
                        @Override
                        public void onStart(Disposable d) {

                        }

                        @Override
                        public void onResult(TgcLoginResponse response) {
                            // Code 200 with a non-empty ssoid calls onTicketReceived and then
                            // onLoginSuccess. Code 200 with an empty ssoid gives -2 and reports
                            // metric 1. Code 20102 gets a fixed ticket-expired message, and other
                            // codes forward the server message.
                            if (response.getCode() == 200) {
                                if (!TextUtils.isEmpty(response.getData().getSsoid())) {
                                    SsoCatReporter.report("sso_get_ssoid", response.getCode(), startTime);
                                    if (callback != null) {
                                        LogUtils.log(SsoClient.this, "ssoid续期成功");
                                        callback.onTicketReceived(response.getData().getSsoid(), response.getData().getSsoIdExpireTime(), response.getData().getFirstLoginType());
                                        callback.onLoginSuccess(response);
                                    }
                                } else {
                                    SsoCatReporter.report("sso_get_ssoid", 1, startTime);
                                    if (callback != null) {
                                        callback.onLoginFailed(-2, "登录信息为空");
                                    }
                                    LogUtils.log(SsoClient.this, "ssoid续期接口请求成功，但是ssoid为空");
                                }
                            } else if (response.getCode() == 20102) {
                                SsoCatReporter.report("sso_get_ssoid", response.getCode(), startTime);
                                if (callback != null) {
                                    callback.onLoginFailed(response.getCode(), "tgc已过期，请重新登录");
                                }
                                LogUtils.log(SsoClient.this, "ssoid续期失败，错误码" + response.getCode() + ",错误信息" + response.getMsg());
                            } else {
                                SsoCatReporter.report("sso_get_ssoid", response.getCode(), startTime);
                                if (callback != null) {
                                    callback.onLoginFailed(response.getCode(), response.getMsg());
                                }
                                LogUtils.log(SsoClient.this, "ssoid续期失败，错误码" + response.getCode() + ",错误信息" + response.getMsg());
                            }
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            SsoCatReporter.report("sso_get_ssoid", 3, startTime);
                            if (callback != null) {
                                callback.onLoginFailed(-1, errorMsg);
                            }
                            LogUtils.log(SsoClient.this, "ssoid续期接口请求失败，错误信息" + errorMsg);
                        }
                    });
        }
    }

    /**
     * 退出登录
     */
    public void logout2(Context context) {
        LogUtils.log(this, "logout=========");
        if (config == null) {
            return;
        }
        // Refreshes the select-account flag so the next startLoginActivity picks its screen from
        // the current server setting.
        fetchSelectAccountConfig();
        try {
            ArrayList<String> cookies = new ArrayList<>();
            String tgc = TgcManager.getInstance().getTgc();
            if (!TextUtils.isEmpty(tgc)) {
                cookies.add(tgc);
            }

            // The cookie name saved at login or account switch is used, falling back to "TGCN"
            // when none was saved.
            String tgcCookieName = PreferenceUtils.getInstance().getString("key_tgc_cookie", "TGCN");
            try {
                CookieManager manager = CookieManager.getInstance();
                // Reads the cookie string stored for the URL "Cookie", URL-decodes it and splits
                // it on ';'. Each piece containing the cookie name contributes the text between
                // the first and second '='. For example, "A=1; TGCN=abc" adds "abc".
                String cookie = manager.getCookie("Cookie");
                if (!TextUtils.isEmpty(cookie)) {
                    cookie = URLDecoder.decode(cookie, "UTF-8");
                    if (!TextUtils.isEmpty(cookie)) {
                        String[] values = cookie.split(";");
                        for (String temp : values) {
                            if (!TextUtils.isEmpty(temp) && temp.contains(tgcCookieName)) {
                                String[] nameAndValue = temp.split("=");
                                if (nameAndValue.length > 1 && !TextUtils.isEmpty(nameAndValue[1])) {
                                    cookies.add(nameAndValue[1]);
                                }
                            }
                        }
                    }
                }
            } catch (Throwable t) {
                LogUtils.logError(t);
            }
            // Clearing has to come after the collection above, since that step reads the same
            // cookie store.
            clearCookies(SsoEnvironment.currentEnvironment.getCookieDomain(), context.getApplicationContext());
            TgcManager.getInstance().clear();
            PreferenceUtils.getInstance().remove("key_tgc_cookie");
            PreferenceUtils.getInstance().remove("device_management_key_sso");
            final long startTime = SystemClock.uptimeMillis();
            LogoutRequest logoutRequest = new LogoutRequest(cookies, LogUtils.getDeviceInfo(context));
            RetrofitManager.getInstance()
                    .getService(SsoEnvironment.currentEnvironment.getBaseUrl())
                    .logout(logoutRequest)
                    .compose(RxHelper.singleModeThread())
                    .subscribe(new KNetObserver() {
                        @Override
                        public void onStart(Disposable d) {
                        }

                        @Override
                        public void onResult(Object response) {
                            // Any response reaching onResult is reported as 200, without looking
                            // at its body.
                            SsoCatReporter.report("sso_account_logout", 200, startTime);
                            LogUtils.log(SsoClient.this, "退出登录完成");
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            SsoCatReporter.report("sso_account_logout", 3, startTime);
                            LogUtils.log(SsoClient.this, "退出登录失败" + errorMsg);
                        }
                    });
        } catch (Exception e) {
            LogUtils.logError(e);
        }
    }

    /**
     * Expires the cookies of the host under both http and https, since the cookie manager keys
     * cookies by URL. Errors are logged only.
     */
    public static void clearCookies(String host, Context context) {
        try {
            expireCookies("http://" + host, CookieManager.getInstance(), context);
            expireCookies("https://" + host, CookieManager.getInstance(), context);
        } catch (Exception e) {
            LogUtils.logError(e);
        }
    }

    /**
     * Rewrites each cookie found for the URI to the value -1 with no Expires attribute, so the
     * name stays but the old value is gone. Does nothing for an empty URI or when there are no
     * named cookies, and flushes only when at least one was rewritten.
     */
    public static void expireCookies(String uri, CookieManager cookieManager, Context context) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        /* 设置过期cookies */
        List<String> cookieNames = parseCookieNames(cookieManager.getCookie(uri));
        if (cookieNames != null && !cookieNames.isEmpty()) {
            int size = cookieNames.size();
            for (int index = 0; index < size; index++) {
                cookieManager.setCookie(uri, cookieNames.get(index) + "=-1");
            }
            cookieManager.flush();
        }
    }

    /**
     * Returns cookie names in order, or null for empty input or when no piece has '='; it never
     * returns an empty list. For example, "a=1; b=2; c" is trimmed to pieces "a=1", "b=2", "c" and
     * gives [a, b].
     */
    public static List<String> parseCookieNames(String cookieString) {
        if (TextUtils.isEmpty(cookieString)) {
            return null;
        }
        String[] tempStrArr = cookieString.split(";");
        int len = tempStrArr.length;
        for (int index = 0; index < len; index++) {
            tempStrArr[index] = tempStrArr[index].trim();
        }
        List<String> cookieNames = new ArrayList<String>();
        String cookieName;
        for (int index = 0; index < len; index++) {
            if (!TextUtils.isEmpty(tempStrArr[index]) && tempStrArr[index].contains("=")) {
                cookieName = tempStrArr[index].split("=")[0];
                cookieNames.add(cookieName);
            }
        }
        if (cookieNames.isEmpty()) {
            return null;
        } else {
            return cookieNames;
        }
    }

    /**
     * Logs only cookie names, not values, for both schemes of the cookie domain. The type tag
     * identifies the caller.
     */
    public void writeCookieToLog(String type) {
        String httpHost = "http://" + SsoEnvironment.getEnvironment().getCookieDomain();
        LogUtils.log(this, "writeCookieToLog cookie： " + type + " -- " + httpHost + " = " + parseCookieNames(CookieManager.getInstance().getCookie(httpHost)));
        String httpsHost = "https://" + SsoEnvironment.getEnvironment().getCookieDomain();
        LogUtils.log(this, "writeCookieToLog cookie：" + type + " -- " + httpsHost + " = " + parseCookieNames(CookieManager.getInstance().getCookie(httpsHost)));
    }

    /**
     * True only when the server allows account selection and SMS verification has not been turned
     * off by an earlier startLoginActivity call.
     */
    public boolean shouldUseSmsVerify() {
        return enableSelectAccountLogin && useSmsVerify;
    }

    /**
     * The stored ticket, its cookie name and the device-management key are cleared before the
     * config check, so they are gone even when config is null. Config value 1 opens the JT login
     * screen, and 2 opens the SMS or the account verification screen. Any other value opens
     * nothing.
     */
    public final void startLoginActivity(Activity context, String name, String desc, int requestCode) {
        TgcManager.getInstance().saveTgc("");
        PreferenceUtils.getInstance().remove("key_tgc_cookie");
        PreferenceUtils.getInstance().remove("device_management_key_sso");
        if (config == null) {
            return;
        }
        LogUtils.log(this, "startLoginActivity deviceId : " + AppInfo.getInstance().getDeviceId());
        if (1 == SsoConfig.getConfigValue()) {
            JTLoginActivity.g4(context, 1, name, desc, requestCode);
        } else if (2 == SsoConfig.getConfigValue()) {
            // The chosen branch also records its choice in useSmsVerify. After one account-screen
            // launch, later launches keep choosing the account screen.
            if (getInstance().shouldUseSmsVerify()) {
                useSmsVerify = true;
                VerifySMSAndPhoneActivity.d4(context, "", requestCode);
            } else {
                useSmsVerify = false;
                VerifyAccountAndPhoneActivity.d4(context, "", requestCode);
            }
        }
    }

    public ClientBuilder getConfig() {
        return config;
    }

    /**
     * Collects login-screen and client options, with defaults set in the constructor. build
     * validates the client id and host app id, then initialises the shared client with these
     * settings.
     */
    public static class ClientBuilder {

        /**
         * Insertion-ordered, like the other maps here, so entries come back in the order they were
         * added.
         */
        public Map<String, String> extraParams; // 存放额外的参数信息
        /**
         * A non-empty map is required for isAccountListEnabled to return true.
         */
        public Map<String, String> cookies;
        public Map<String, View.OnClickListener> clickListeners;
        public int requestCode;
        public String clientId;
        public int hostAppId;
        public String title;
        public HostType hostType;
        public boolean showBackButton; // 是否显示返回按钮
        public boolean showLogo; // 是否显示logo
        public boolean allowCancel; // 是否允许取消
        public boolean hideOtherLogin; // 是否隐藏其它的登录方式
        public boolean accountListEnabled;
        public String themeColor;
        /**
         * Defaults to -1, matching the unset requestCode and hostAppId defaults.
         */
        public int themeId; // 登录页主题，-1 为默认
        public boolean feedbackEnabled; // 是否显示反馈入口
        public boolean authFirstEnabled; // 二次认证时直接进入第一种认证方式
        public Map<String, String> otherHelperUrls; // 帮助菜单中的其它链接

        public ClientBuilder() {
            this.allowCancel = false;
            this.extraParams = new LinkedHashMap<>();
            this.cookies = new LinkedHashMap<>();
            this.clickListeners = new LinkedHashMap<>();
            this.requestCode = -1;
            this.showBackButton = true;
            this.title = "";
            this.clientId = "";
            this.accountListEnabled = true;
            this.hostAppId = -1;
            this.hostType = HostType.PPE;
            this.showLogo = true;
            this.themeColor = "#FFD100";
            this.hideOtherLogin = false;
            this.themeId = -1;
            this.feedbackEnabled = true;
            this.authFirstEnabled = true;
            this.otherHelperUrls = new LinkedHashMap<>();
        }

        /**
         * Returns null without initialising anything when the client id is empty or hostAppId is
         * zero or negative. For example, the defaults (empty id, -1) fail both checks. Otherwise
         * it returns the shared instance after init2.
         */
        public SsoClient build(Context context) {
            LogUtils.log(this, "build client: " + clientId + ", hostType: " + hostType + ", hostAppId:" + hostAppId);
            if (TextUtils.isEmpty(clientId)) {
                return null;
            }
            if (hostAppId <= 0) {
                return null;
            }
            return SsoClient.getInstance().init2(context, hostAppId, hostType, this);
        }

        /**
         * True only when the flag is on and at least one cookie was supplied. A flag of true with
         * an empty cookies map gives false, and a false flag gives false whatever the cookies.
         */
        public boolean isAccountListEnabled() {
            if (accountListEnabled) {
                return cookies.size() > 0;
            } else {
                return accountListEnabled;
            }
        }

        public Map<String, String> getExtraParams() {
            return extraParams;
        }

        public String getClientId() {
            return clientId;
        }

        public Map<String, View.OnClickListener> getClickListeners() {
            return clickListeners;
        }

        public int getRequestCode() {
            return requestCode;
        }

        public String getThemeColor() {
            return themeColor;
        }

        public Map<String, String> getCookies() {
            return cookies;
        }

        public boolean isShowBackButton() {
            return showBackButton;
        }

        public boolean isShowLogo() {
            return showLogo;
        }

        public String getTitle() {
            return title;
        }

        public boolean isHideOtherLogin() {
            return hideOtherLogin;
        }

        public boolean isAllowCancel() {
            return allowCancel;
        }

        /**
         * The host app id as text, sent where the server asks for the app of the request.
         */
        public String getAppId() {
            return String.valueOf(hostAppId);
        }

        public int getThemeId() {
            return themeId;
        }

        public boolean isFeedbackEnabled() {
            return feedbackEnabled;
        }

        public boolean isAuthFirstEnabled() {
            return authFirstEnabled;
        }

        public Map<String, String> getOtherHelperUrls() {
            return otherHelperUrls;
        }

        /**
         * Setters return this so calls can be chained before build.
         */
        public ClientBuilder setClientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        /**
         * The value must be greater than zero or build returns null.
         */
        public ClientBuilder setHostAppId2(int hostAppId) {
            this.hostAppId = hostAppId;
            return this;
        }

        /**
         * The build log includes this value, and build passes it on to initSdk as the environment
         * host type.
         */
        public ClientBuilder setHostType(HostType hostType) {
            this.hostType = hostType;
            return this;
        }

        public ClientBuilder setShowBackButton(boolean showBackButton) {
            this.showBackButton = showBackButton;
            return this;
        }

        public ClientBuilder setTitle(String title) {
            this.title = title;
            return this;
        }
    }
}
