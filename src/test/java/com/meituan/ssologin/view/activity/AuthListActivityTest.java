/*
 * Drives the second-factor list screen under Robolectric. openFactors builds it with an account,
 * two factors and phone extras, and clickFactor taps one row. Each test then follows the hand-off
 * that the tap or the feedback button starts. The face factor goes through a pending YodaConfirm
 * request that the test server passes, and the SMS factor opens the code screen. The
 * colleague-assist option only yields a login result once the server approves its ticket. Each
 * successful sign-in ends with a JSON login_result whose ssoid the server maps back to the
 * account.
 */
package com.meituan.ssologin.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.meituan.android.yoda.YodaConfirm;
import com.meituan.ssologin.SsoTestBase;
import com.meituan.ssologin.entity.AuthFactor;
import com.sankuai.vss.yxsupplier.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AuthListActivityTest extends SsoTestBase {

    /**
     * buildClient runs before the screen is built so the screen starts against a configured
     * client. The order of the list sets the adapter positions the tests click: 0 is the SMS
     * factor and 1 is the face factor.
     */
    private AuthListActivity openFactors() {
        buildClient();
        ArrayList<AuthFactor> factors = new ArrayList<>();
        factors.add(new AuthFactor("smsCode", "短信验证码"));
        factors.add(new AuthFactor("face", "人脸识别"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthListActivity.class);
        intent.putExtra("intent_key_uname", "zhangsan");
        intent.putExtra("intent_key_factor_list", factors);
        intent.putExtra("intent_key_phone", "13800000001");
        intent.putExtra("intent_key_inter_code", "86");
        return Robolectric.buildActivity(AuthListActivity.class, intent).setup().get();
    }

    /**
     * Robolectric does not lay views out by itself, so the RecyclerView is measured and laid out
     * at 1080x1920 first. Without that, findViewHolderForAdapterPosition has no bound holder to
     * return, and the click line fails.
     */
    private void clickFactor(AuthListActivity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void faceFactorThroughYodaSignsIn() throws Exception {
        final AuthListActivity screen = openFactors();
        clickFactor(screen, 1);
        // The face check starts in the background, so the test waits until a pending confirmation
        // exists before it reads that confirmation's request code.
        waitFor("yoda confirmation", () -> YodaConfirm.getPending() != null);
        // The server turns the request code into the response code that finishing the confirmation
        // needs. finishPending returning true means the confirmation was accepted and the screen
        // may go on to sign in.
        String responseCode = server.passFaceCheck(YodaConfirm.getPending().requestCode);
        assertTrue(YodaConfirm.finishPending(responseCode));
        JSONObject json = new JSONObject(nextStarted(screen).getStringExtra("login_result"));
        assertEquals("zhangsan", server.accountOfSsoid(json.getString("ssoid")));
        assertEquals("face", json.getString("firstLoginType"));
    }

    @Test
    public void smsFactorChecksTheMobileThenOpensTheCodeScreen() throws Exception {
        final AuthListActivity screen = openFactors();
        clickFactor(screen, 0);
        Intent next = nextStarted(screen, SmsCaptchaCodeActivity.class);
        assertEquals("zhangsan", next.getStringExtra(SmsCaptchaCodeActivity.accountKey));
        // Only the presence of a phone number is checked here, not its exact value.
        assertNotNull(next.getStringExtra(SmsCaptchaCodeActivity.phoneNumberKey));
    }

    @Test
    public void colleagueAssistSignsInOnceTheColleagueConfirms() throws Exception {
        final AuthListActivity screen = openFactors();
        // The assist check has to finish before the feedback button is used, so the dialog it
        // opens can offer the assist choice.
        waitFor("assist check", screen.authPresenter::isAssisted);
        screen.findViewById(R.id.mFeedBackBtn).performClick();
        // Picks item 0 of the latest alert dialog, the assist choice, which must open a web notice
        // whose URL ends with the assist ticket.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        Intent notice = nextStarted(screen, CommonWebViewActivity.class);
        String ticket = screen.authPresenter.assistedResponse.getData().getTicket();
        assertTrue(notice.getStringExtra(CommonWebViewActivity.KEY_URL).endsWith(ticket));

        // before the colleague confirms, the login is refused
        screen.onActivityResult(101, android.app.Activity.RESULT_OK, null);
        // Returning with request code 101 before the colleague approves must only raise the
        // refusal toast and must not start the next screen.
        waitFor("refusal", () -> "同事尚未确认协助".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertTrue(server.approveAssist(ticket));
        // After approveAssist succeeds, the same result with code 101 must now produce a
        // login_result for the original account.
        screen.onActivityResult(101, android.app.Activity.RESULT_OK, null);
        JSONObject json = new JSONObject(nextStarted(screen).getStringExtra("login_result"));
        assertEquals("zhangsan", server.accountOfSsoid(json.getString("ssoid")));
    }
}
