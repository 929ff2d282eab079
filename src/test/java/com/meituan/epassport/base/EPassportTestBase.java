/*
 * Base for EPassport SDK tests. Before each test it starts an EPassportStandInServer, sets
 * EPassportEnv's base URL property to the address that start returns, and installs the SDK with
 * the application, a default theme and fixed required params. It then clears the static login
 * callbacks, page manager provider and third-party settings. After each test it stops the server
 * and clears the property, and waitFor lets subclasses wait for network answers delivered on the
 * main looper.
 */
package com.meituan.epassport.base;

import android.os.Looper;

import com.meituan.epassport.base.manage.PageManager;
import com.meituan.epassport.base.network.EPassportEnv;
import com.meituan.epassport.base.plugins.CallbackRegistry;
import com.meituan.epassport.base.theme.ThemeConfig2;
import com.meituan.epassport.base.thirdparty.ThirdPartyConfig;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import standin.epassport.EPassportStandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in EPassport server on 127.0.0.1 and installs the SDK the way a host does.
 */
public abstract class EPassportTestBase {
    protected EPassportStandInServer server;

    @Before
    public void startServerAndInstall() throws Exception {
        server = new EPassportStandInServer();
        // The property is set before install, so the SDK is set up against this server's address.
        System.setProperty(EPassportEnv.BASE_URL_PROPERTY, server.start(0));
        EPassportSdkManager.install(RuntimeEnvironment.getApplication(),
                new ThemeConfig2.Builder(RuntimeEnvironment.getApplication()).build(),
                new IRequiredParams() {
                    @Override
                    public int getAppId() {
                        // Fixed app id, key and UUID, with empty params, so requests that reach
                        // the server carry known values.
                        return 402;
                    }

                    @Override
                    public String getAppKey() {
                        return "supplier";
                    }

                    @Override
                    public String getParams() {
                        return "";
                    }

                    @Override
                    public String getUUID() {
                        return "test-uuid";
                    }
                });
        // These are static settings, so each test resets them after install rather than inheriting
        // another test's values.
        CallbackRegistry.setLoginCallbacks(null);
        PageManager.getInstance().setManageProvider(null);
        ThirdPartyConfig.setProvider(null);
        ThirdPartyConfig.setLoginEnabled(false, false);
    }

    @After
    public void stopServer() {
        server.stop();
        // Clearing the property keeps a later test from reaching a stopped server.
        System.clearProperty(EPassportEnv.BASE_URL_PROPERTY);
    }

    /** Runs the main looper until the condition holds (network answers arrive on it). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Waits by wall-clock time, up to 10 seconds, idling the looper and then sleeping 10 ms
        // each round; when time runs out, one last check fails with an assertion rather than
        // returning false.
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        assertTrue("condition not reached", condition.call());
    }
}
