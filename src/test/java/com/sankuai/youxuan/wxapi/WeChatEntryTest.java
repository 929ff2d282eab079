/*
 * Opens the app's WeChat entry activities with intents built like those the WeChat app sends back,
 * and checks where each answer goes. fromWeChat writes a BaseResp into the extras and adds the
 * message fields and checksum; the alias picks the entry activity and the command type picks the
 * kind of answer. The auth test sets up an EPassportStandInServer and a config dir before the
 * consent start and taps the WeChat icon on the login page. It then delivers a code the server
 * issued for the account's openid and expects that account's token to be stored. The pay test
 * expects the PayResp handed unchanged to the listener it registered.
 */
package com.sankuai.youxuan.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.meituan.epassport.base.datastore.DataStoreHelper;
import com.meituan.epassport.base.login.EPassportLoginActivity;
import com.meituan.epassport.base.network.EPassportEnv;
import com.sankuai.vss.yxsupplier.R;
import com.sankuai.youxuan.AppHost;
import com.sankuai.youxuan.ShellTestSupport;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import standin.epassport.EPassportStandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** WeChat's answers reach the app at <package>.wxapi.*, as the WeChat app sends them. */
@RunWith(RobolectricTestRunner.class)
public class WeChatEntryTest {

    @After
    public void clear() {
        // The auth test sets both properties; clearing them keeps a later start from reading a
        // stopped server's address or the temp config.
        System.clearProperty(EPassportEnv.BASE_URL_PROPERTY);
        System.clearProperty("horn.configDir");
    }

    /** The intent the WeChat app sends back, with the open SDK's checksum. */
    private static Intent fromWeChat(String alias, int command, BaseResp resp) {
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=wx-app";
        int sdkVersion = 0x27000D00;
        // The checksum extra is computed from the same content, SDK version and package put in the
        // extras here, so changing one of them means changing its argument too.
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), alias).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", command);
        return intent;
    }

    @Test
    public void authAnswerLogsInThroughEPassport() throws Exception {
        EPassportStandInServer server = new EPassportStandInServer();
        System.setProperty(EPassportEnv.BASE_URL_PROPERTY, server.start(0));
        File horn = Files.createTempDirectory("horn").toFile();
        Files.write(new File(horn, "weixin_enable.json").toPath(), "{\"enable\":1}".getBytes(StandardCharsets.UTF_8));
        // Set before start, like the server address, so both are in place when the login page is
        // built.
        System.setProperty("horn.configDir", horn.getPath());
        try {
            EPassportStandInServer.Account account = server.addAccount("shop07", "abc123", 86, "13800000007");
            // Linking the openid lets the code issued below map back to this account.
            account.wxOpenId = "openid-7";
            ShellTestSupport.startWithConsent();
            EPassportLoginActivity login = Robolectric.buildActivity(EPassportLoginActivity.class).setup().get();
            login.findViewById(R.id.wx_login_icon).performClick();

            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = BaseResp.ErrCode.ERR_OK;
            resp.code = server.issueWxCode("openid-7");
            // The entry activity finishes itself at once; the login result follows asynchronously.
            Activity entry = AppHost.open(fromWeChat("com.sankuai.vss.yxsupplier.wxapi.WXEntryActivity", ConstantsAPI.COMMAND_SENDAUTH, resp)).get();
            assertTrue(entry.isFinishing());
            // The login page finishes only after the code has been exchanged with the server, so
            // the test polls.
            ShellTestSupport.waitFor(login::isFinishing);
            assertEquals(account, server.accountOfToken(DataStoreHelper.getToken()));
        } finally {
            // Stopped in finally so a failed assertion does not leave the server running.
            server.stop();
        }
    }

    @Test
    public void payAnswerGoesToTheCashier() throws Exception {
        ShellTestSupport.startWithConsent();
        AtomicReference<BaseResp> cashier = new AtomicReference<>();
        com.meituan.android.cashier.bridge.thirdpay.b_2.a().setListener(cashier::set);
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.prepayId = "prepay-1";
        Activity entry = AppHost.open(fromWeChat("com.sankuai.vss.yxsupplier.wxapi.WXPayEntryActivity", ConstantsAPI.COMMAND_PAY_BY_WX, resp)).get();
        assertTrue(entry.isFinishing());
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, cashier.get().errCode);
        assertEquals("prepay-1", ((PayResp) cashier.get()).prepayId);
        // Cleared so the listener does not outlive this test.
        com.meituan.android.cashier.bridge.thirdpay.b_2.a().setListener(null);
    }
}
