/*
 * Checks that the client builder returns null unless both the client id and the host app id are
 * set. A full build must keep the client id, select the test environment, and fetch the system
 * config, storing the select-account flag it returns.
 */
package com.meituan.ssologin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.meituan.ssologin.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SsoClientSetupTest extends SsoTestBase {

    @Test
    public void buildRejectsMissingIdsAndInitFetchesTheSystemConfig() throws Exception {
        // Either id missing makes build return null instead of a client.
        assertNull(new SsoClient.ClientBuilder().setHostAppId2(HOST_APP_ID).build(context));
        assertNull(new SsoClient.ClientBuilder().setClientId(CLIENT_ID).build(context));

        // The server is told to enable select-account login, so the fetched config must switch the
        // client's flag on.
        server.setSelectAccountLogin(CLIENT_ID, true);
        buildClient();
        assertEquals(CLIENT_ID, client.getConfig().getClientId());
        assertTrue(SsoEnvironment.getEnvironment() instanceof SsoEnvironment.TestEnvironment);
        waitFor("system config", () -> client.enableSelectAccountLogin);
        assertTrue(PreferenceUtils.getInstance().getBoolean("EnableSelectAccountLogin", false));
        assertTrue(server.requestLog().contains("GET /native/mobile/system/config"));
    }
}
