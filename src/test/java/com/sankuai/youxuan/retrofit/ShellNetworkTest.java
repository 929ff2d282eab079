/*
 * Sends a push token report through YxShellRetrofitClient to the shell server from
 * ShellTestSupport and checks what arrived. The first test saves an EPassport token model for
 * account 9 after start, so the request must carry its token header and the server files the push
 * token under "9". The last recorded request then shows the common query keys. The second test
 * sends an empty token and expects the blocking call to throw with 400 in its message.
 */
package com.sankuai.youxuan.retrofit;

import com.google.gson.JsonObject;
import com.meituan.epassport.base.datastore.DataStoreHelper;
import com.meituan.epassport.base.network.model.AccessToken;
import com.meituan.epassport.base.network.model.BizAccount;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.sankuai.youxuan.ShellTestSupport;
import com.sankuai.youxuan.config.DeviceInfo;
import com.sankuai.youxuan.push.PushBodyItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.shell.ShellStandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The shell's API client: RequestParamsInterceptor adds the account headers and common query keys. */
@RunWith(RobolectricTestRunner.class)
public class ShellNetworkTest {

    @Test
    public void requestsCarryTheSignedInAccountAndCommonKeys() throws Exception {
        ShellStandInServer server = ShellTestSupport.shellServer();
        ShellTestSupport.startWithConsent();
        TokenBaseModel model = new TokenBaseModel();
        model.accessToken = new AccessToken();
        model.accessToken.accessToken = "tok-9";
        model.bizAcct = new BizAccount();
        model.bizAcct.id = 9;
        // Saved after start, yet the header below still carries it, so the account is read when
        // the request is made.
        DataStoreHelper.saveTokenModel(model);

        JsonObject answer = YxShellRetrofitClient.getInstance().apiService.reportPushToken(new PushBodyItem("push-9"))
                .toBlocking().first();

        assertEquals(0, answer.get("code").getAsInt());
        assertEquals("push-9", server.pushTokens.get("9"));
        // The report is the latest recorded request.
        ShellStandInServer.Request request = server.requests.get(server.requests.size() - 1);
        assertEquals("tok-9", request.headers.get("token"));
        Map<String, String> query = request.query;
        assertEquals("android", query.get("platform"));
        assertEquals(DeviceInfo.appVersion, query.get("appVersion"));
        assertEquals("0", query.get("source"));
        assertEquals(String.valueOf(DeviceInfo.deviceId), query.get("deviceId"));
        assertNotNull(query.get("requestUuid"));
        assertFalse(query.containsKey("debug"));
    }

    @Test
    public void reportWithoutTokenIsRefusedByTheServer() throws Exception {
        ShellTestSupport.shellServer();
        ShellTestSupport.startWithConsent();
        try {
            // If the report is answered, the AssertionError thrown next is not a RuntimeException,
            // so it escapes the catch and fails the test.
            YxShellRetrofitClient.getInstance().apiService.reportPushToken(new PushBodyItem("")).toBlocking().first();
            throw new AssertionError("refused report answered");
        } catch (RuntimeException e) {
            // The blocking call may wrap the error, so the cause is checked when there is one,
            // otherwise the exception itself.
            assertTrue(String.valueOf(e.getCause() == null ? e : e.getCause()).contains("400"));
        }
    }
}
