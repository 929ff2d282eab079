package com.sankuai.youxuan.push;

import android.content.Context;
import android.content.Intent;

import com.sankuai.youxuan.ShellTestSupport;
import com.sankuai.youxuan.util.SharedStorageHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.shell.ShellStandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The push receivers the manifest declares, as the push SDK's broadcasts reach them. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void pushStatusRestartRegistersAndTheNewTokenIsReported() throws Exception {
        ShellStandInServer server = ShellTestSupport.shellServer();
        ShellTestSupport.startWithConsent();
        Context app = RuntimeEnvironment.getApplication();
        // the push connection dropped (status 3): PushStatusReceiver restarts it, the push SDK
        // registers and announces the token, PushTokenReceiver has it reported
        app.sendBroadcast(new Intent("com.dianping.dpmtpush.RECEIVE_STATUS").setPackage(app.getPackageName()).putExtra("status", 3));
        // Waits on the reported flag, which is set once the report has gone out, not on the
        // server.
        ShellTestSupport.waitFor(() -> SharedStorageHelper.getBoolean2(app, PushTokenReporter.KEY_REPORTED, false));
        String token = com.dianping.base.push.pushservice.g.f(app);
        assertFalse(token.isEmpty());
        // With no account signed in, the server files the token under account id "0".
        assertEquals(token, server.pushTokens.get("0"));

        // reported once: a repeated report sends nothing until a new token clears the flag
        int before = server.requests.size();
        PushTokenReporter.INSTANCE.reportPushToken(app);
        assertEquals(before, server.requests.size());
        app.sendBroadcast(new Intent("com.dianping.dpmtpush.RECEIVE_TOKEN").setPackage(app.getPackageName()));
        // The flag cleared by RECEIVE_TOKEN lets exactly one further request through.
        ShellTestSupport.waitFor(() -> server.requests.size() == before + 1);
    }

    @Test
    public void passThroughMessageAndOtherStatusesLeaveThePushAlone() throws Exception {
        ShellTestSupport.startWithConsent();
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.dianping.dpmtpush.RECEIVE_STATUS").setPackage(app.getPackageName()).putExtra("status", 1));
        app.sendBroadcast(new Intent("com.dianping.dpmtpush.RECEIVE_PASS_THROUGH_MESSAGE").setPackage(app.getPackageName()).putExtra("message", "hello"));
        // The condition holds at once, so this only gives the pending broadcasts a chance to be
        // handled before the check.
        ShellTestSupport.waitFor(() -> true);
        // Status 1 and a pass-through message never restart the push, so no token exists yet.
        assertTrue(com.dianping.base.push.pushservice.g.f(app).isEmpty());
    }
}
