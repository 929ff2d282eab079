package com.meituan.ssologin;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.meituan.ssologin.biz.impl.AccountLoginImpl;
import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.retrofit.RetrofitManager;
import com.meituan.ssologin.utils.LogUtils;
import com.meituan.ssologin.utils.PreferenceUtils;
import com.meituan.ssologin.utils.TgcManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import standin.sso.SsoStandInServer;

/**
 * Starts the SSO stand-in server, points the SDK at it (sso.baseUrl) and builds the client the way
 * a host app does; helpers run the main looper until the asynchronous replies have arrived.
 */
public abstract class SsoTestBase {
    public static final String CLIENT_ID = "fe.epassport";
    public static final int HOST_APP_ID = 10;

    public SsoStandInServer server;
    public Context context;
    public SsoClient client;

    @Before
    public void startServer() throws Exception {
        server = new SsoStandInServer();
        server.start();
        // Set before any client is built so the SDK talks to this server.
        System.setProperty(SsoEnvironment.BASE_URL_PROPERTY, server.baseUrl());
        context = RuntimeEnvironment.getApplication();
        // process-wide singletons of the SDK start fresh for each test
        SsoClient.instance = null;
        RetrofitManager.mHttpClient = null;
        TgcManager.instance = null;
        PreferenceUtils.instance = null;
        LoginStateManager.instance = new LoginStateManager();
        com.meituan.ssologin.config.SsoConfig.setConfigValue(2);
        // Every test has this account; tests add others as they need them.
        server.addAccount("zhangsan", "Secret-123", "张三", "86", "13800000001");
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(SsoEnvironment.BASE_URL_PROPERTY);
    }

    public SsoClient buildClient() {
        client = new SsoClient.ClientBuilder()
                .setClientId(CLIENT_ID)
                .setHostAppId2(HOST_APP_ID)
                .setHostType(HostType.TEST)
                .setTitle("登录")
                .build(context);
        assertNotNull(client);
        return client;
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // Each round runs the main looper so posted callbacks execute on this thread; replies from
        // other threads get up to 10000 ms.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            // Sleeping between rounds lets replies from background threads arrive.
            Thread.sleep(10);
        }
        fail("timed out waiting for " + what);
    }

    /** A password login through the SDK's own API; returns the reply data (ticket, ssoid). */
    public LoginResponse.Data loginWithPassword(String account, String password) {
        // blockingFirst waits on this thread for the reply, so no looper run is needed.
        LoginResponse response = new AccountLoginImpl().pwdLogin2(account, password, "", LogUtils.getDeviceInfo(context)).blockingFirst();
        return response.getData();
    }

    /** The host activity the screens are started from. */
    public Activity hostActivity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Waits for the next activity start that carries a login result (other starts are skipped). */
    public static Intent nextStarted(Activity activity) throws Exception {
        return nextStarted(activity, null);
    }

    /** Waits for the next activity start for cls (or carrying a login result, when cls is null). */
    public static Intent nextStarted(final Activity activity, final Class<?> cls) throws Exception {
        // An array holder, because the lambda can only capture effectively final locals.
        final Intent[] found = new Intent[1];
        waitFor("start of " + (cls == null ? "a login result" : cls.getSimpleName()), () -> {
            Intent intent;
            // Drains the started activities. Non-matching starts are dropped, so a later call will
            // not see them.
            while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
                boolean wanted = cls == null ? intent.hasExtra("login_result")
                        : intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName());
                if (wanted) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
