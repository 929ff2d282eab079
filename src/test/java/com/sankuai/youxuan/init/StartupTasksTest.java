/*
 * Starts the app through the consent path and checks that each startup task left its result in the
 * shared singletons, SDK managers and default preferences. The first test prepares its inputs
 * before the start: a channel JSON file named by the channel.infoFile property, a cleared
 * ChannelInitTask.channelResolved flag and a user logged in through UserCenter. It then waits for
 * DeviceInfo.tokenValue before asserting, because the tasks finish off the test thread. The second
 * test logs in and out after start and expects the copied login state to follow.
 */
package com.sankuai.youxuan.init;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import com.meituan.android.aurora.b_2;
import com.meituan.android.common.mtguard.MTGuard;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.ParamsManager;
import com.meituan.epassport.base.network.EPassportEnv;
import com.meituan.epassport.base.theme.LoginType;
import com.meituan.epassport.base.theme.ThemeConfig;
import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.meituan.robust.assistant.report.Robust;
import com.meituan.uuid.GetUUID;
import com.sankuai.youxuan.ShellTestSupport;
import com.sankuai.youxuan.config.DeviceInfo;
import com.sankuai.youxuan.init.main.io.ChannelInitTask;
import com.sankuai.youxuan.singleton.BizSingleton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The startup tasks StartupTaskRegistrar registers, run by aurora after the privacy consent. */
@RunWith(RobolectricTestRunner.class)
public class StartupTasksTest {

    @After
    public void clearChannel() {
        // Without this reset a later test would still find the property naming a temp file and the
        // resolved flag set, so it could not reach the fallback channel "exception_channel" that
        // the second test asserts.
        System.clearProperty("channel.infoFile");
        ChannelInitTask.channelResolved = false;
    }

    @Test
    public void everyTaskRunsAtStartAndFillsWhatItOwns() throws Exception {
        File info = File.createTempFile("channel", ".json");
        // Each field is checked below. channel reaches DeviceInfo.cachedNetworkInfo, the router
        // provider and the pay SDK. subchannel becomes DeviceInfo.channelName, buildnum becomes
        // DeviceInfo.buildNumber, and mthash becomes ChannelInitTask.getMtHash() and the stored
        // map id.
        Files.write(info.toPath(), "{\"channel\":\"meituaninternaltest\",\"subchannel\":\"s1\",\"buildnum\":\"77\",\"mthash\":\"h1\"}".getBytes(StandardCharsets.UTF_8));
        System.setProperty("channel.infoFile", info.getPath());
        // Cleared so the channel is read again from the file above instead of from a value
        // resolved earlier.
        ChannelInitTask.channelResolved = false;
        Application app = RuntimeEnvironment.getApplication();
        User user = new User();
        user.id = 42;
        user.username = "shop42";
        user.token = "t42";
        // Logged in before start so the startup has a user to copy; id 42 and token t42 come back
        // in the MSI provider, in BizSingleton and in the token checked last.
        UserCenter.getInstance(app).loginSuccess(user, 1);

        ShellTestSupport.startWithConsent();
        // Polls until the device token is set, since the assertions below read state that the
        // tasks fill asynchronously.
        ShellTestSupport.waitFor(() -> DeviceInfo.tokenValue != null);

        // containsAll only requires these thirteen names to be among the finished tasks; other
        // tasks may finish too.
        assertTrue(b_2.f().finishedTasks().containsAll(Arrays.asList("PassportBindAsyncTask", "PassportAsyncTask",
                "MSIEventTask", "MSCTask", "MTBizPayTask", "BadgeAsyncTask", "ChannelInitTask", "HertzMapIdTask", "CronetInitTask",
                "LoginStateTask", "MtGuardInitTask", "RobustPrepareTask", "RouterInitTask")));
        // EPassport installed with the app's theme, params and the production env
        assertEquals(402, ParamsManager.INSTANCE.getRequiredParams().getAppId());
        assertEquals(LoginType.ACCOUNT_MOBILE, ThemeConfig.colors.getLoginType());
        assertEquals(4, EPassportEnv.INSTANCE.getEnvType());
        assertTrue(EPassportSdkManager.sharkEnabled);
        // the manage module's pages registered with the login SDK
        assertEquals(com.meituan.epassport.manage.WeakPasswordFragment.class,
                com.meituan.epassport.base.manage.PageManager.getInstance().manageProvider.getWeakPasswordFragment());
        // channel and device info
        assertEquals("meituaninternaltest", DeviceInfo.cachedNetworkInfo);
        assertEquals("s1", DeviceInfo.channelName);
        assertEquals("77", DeviceInfo.buildNumber);
        assertEquals("h1", ChannelInitTask.getMtHash());
        assertEquals(GetUUID.getInstance().getUUID(app), DeviceInfo.tokenValue);
        assertEquals("1.0", DeviceInfo.versionName);
        assertEquals("meituaninternaltest", com.sankuai.meituan.router.a_2.getProvider().b());
        assertEquals("587", com.meituan.msi.b_2.getProvider().getAppID());
        // MSI's uuid comes from the uuid provider PassportAsyncTask installed, its user from passport
        assertEquals(DeviceInfo.tokenValue, com.meituan.msi.b_2.getProvider().getUUID());
        assertEquals("42", com.meituan.msi.b_2.getProvider().getUserId());
        // the map id is kept under the version (and the uuid once known)
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getAll().entrySet().stream()
                .anyMatch(e -> e.getKey().startsWith("hertz_mapId_1.0") && "h1".equals(e.getValue())));
        assertTrue(MTGuard.isInitialized() && Robust.isPrepared());
        // the pay SDK initialized with the app's environment
        com.meituan.android.bizpaysdk.adapter.MTBizPaySDKAdapterManager pay = com.meituan.android.bizpaysdk.adapter.MTBizPaySDKAdapterManager.getInstance();
        assertTrue(pay.bInitialized.get());
        assertEquals("meituaninternaltest", pay.bizPaySDKEnvInfo.getAppChannel());
        // the login state copied
        assertEquals(42, BizSingleton.getBiz().userId);
        assertEquals("t42", com.dianping.mainboard.a_2.a().token);
    }

    @Test
    public void logoutAfterStartResetsTheCopiedLoginState() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ShellTestSupport.startWithConsent();
        User user = new User();
        user.id = 7;
        user.token = "t7";
        UserCenter.getInstance(app).loginSuccess(user, 2);
        assertEquals(7, BizSingleton.getBiz().userId);
        // The loginType 2 is the second argument passed to loginSuccess.
        assertEquals(2, BizSingleton.getBiz().loginType);
        UserCenter.getInstance(app).logout();
        assertEquals(-1, BizSingleton.getBiz().userId);
        assertEquals("", com.dianping.mainboard.a_2.a().token);
        // no channel info in the package: the manifest has no channel either
        assertEquals("exception_channel", DeviceInfo.cachedNetworkInfo);
    }
}
