/*
 * Checks bizCheckSession and bizLogout against the epassport token store. The session reports
 * logged in exactly while a token model with an access token is saved through DataStoreHelper.
 * Logout succeeds and clears the SDK token even when nobody is logged in. checkSession wraps the
 * request, asserts a 200, and returns the isLogin flag.
 */
package com.meituan.msi.api.impl.bizaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.EPassportTestBase;
import com.meituan.epassport.base.datastore.DataStoreHelper;
import com.meituan.epassport.base.network.model.AccessToken;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.msi.MsiHost;
import com.meituan.msi.Responses;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BizAccountApiTest extends EPassportTestBase {
    private MsiHost host;
    private final Responses responses = new Responses();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        host = new MsiHost(activity, activity);
        host.loadApis();
    }

    /**
     * Every check must itself succeed with 200; only the isLogin flag in its data varies.
     */
    private boolean checkSession() throws Exception {
        host.request("{\"name\":\"bizCheckSession\"}", responses);
        JSONObject answer = responses.next();
        assertEquals(200, answer.getInt("statusCode"));
        return answer.getJSONObject("data").getBoolean("isLogin");
    }

    @Test
    public void sessionFollowsTheStoredTokenAndLogoutRemovesIt() throws Exception {
        assertFalse(checkSession());
        TokenBaseModel model = new TokenBaseModel();
        model.accessToken = new AccessToken();
        model.accessToken.accessToken = "tk-1";
        // Saving a token model that holds an access token is all it takes for the next check to
        // report logged in.
        DataStoreHelper.saveTokenModel(model);
        assertTrue(checkSession());

        host.request("{\"name\":\"bizLogout\"}", responses);
        assertEquals(200, responses.next().getInt("statusCode"));
        // Logout must also clear the token the SDK hands out, not only the session flag.
        assertNull(EPassportSdkManager.getToken());
        assertFalse(checkSession());
    }

    @Test
    public void logoutWhenLoggedOutSucceeds() throws Exception {
        // With no token stored, logout is still answered with 200.
        host.request("{\"name\":\"bizLogout\"}", responses);
        assertEquals(200, responses.next().getInt("statusCode"));
    }
}
