/*
 * Checks the SMS login path where one phone number belongs to two accounts. The server gets a
 * second account on the same number and has select-account login turned on for the client. The
 * test waits until the client sees that setting, then logs in by SMS on VerifySMSAndPhoneActivity
 * and picks the second row on SelectAccountActivity. The chosen result goes back to the login
 * screen through newIntent, and the login screen must then report RESULT_OK with the ssoid of the
 * second account.
 */
package com.meituan.ssologin.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.meituan.ssologin.SsoTestBase;
import com.sankuai.vss.yxsupplier.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SelectAccountActivityTest extends SsoTestBase {

    @Test
    public void smsLoginWithTwoAccountsLetsThePersonChoose() throws Exception {
        server.addAccount("zhangsan02", "Other-456", "张三(外包)", "86", "13800000001");
        server.setSelectAccountLogin(CLIENT_ID, true);
        buildClient();
        // The setting reaches the client asynchronously, so login starts only after the client
        // reports it enabled.
        waitFor("system config", () -> client.enableSelectAccountLogin);
        Activity host = hostActivity();
        client.startLoginActivity(host, "", "", 7);
        // The controller is kept, not just the activity, because the account choice is delivered
        // to this screen later through newIntent.
        ActivityController<VerifySMSAndPhoneActivity> loginController =
                Robolectric.buildActivity(VerifySMSAndPhoneActivity.class, shadowOf(host).getNextStartedActivityForResult().intent).setup();
        final VerifySMSAndPhoneActivity login = loginController.get();
        ((EditText) login.findViewById(R.id.mPhoneEdit)).setText("13800000001");
        login.findViewById(R.id.mSendBtn).performClick();
        waitFor("sms", () -> server.smsCodeFor("86", "13800000001") != null);
        ((EditText) login.findViewById(R.id.mCodeEdit)).setText(server.smsCodeFor("86", "13800000001"));
        login.findViewById(R.id.mLoginBtn).performClick();

        final SelectAccountActivity select = Robolectric.buildActivity(SelectAccountActivity.class, nextStarted(login, SelectAccountActivity.class)).setup().get();
        final RecyclerView list = select.findViewById(R.id.mRecyclerView);
        // The list fills asynchronously; the test waits for both accounts before laying the list
        // out at 1080x1920 so a view holder can be clicked.
        waitFor("account list", () -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Position 1 is expected to be the added second account, which the final assertion checks
        // by ssoid.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent result = nextStarted(select);
        // The select screen starts the login screen again with its result. Passing that intent to
        // the kept controller is what makes the login screen set RESULT_OK and login_result.
        loginController.newIntent(result);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        JSONObject json = new JSONObject(shadowOf(login).getResultIntent().getStringExtra("login_result"));
        assertEquals("zhangsan02", server.accountOfSsoid(json.getString("ssoid")));
    }
}
