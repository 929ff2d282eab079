/*
 * Covers binding a third-party identity during a password login and then logging in with that
 * identity alone, once for WeChat and once for a CTID certificate. Each test switches on one kind
 * through ThirdPartyConfig and delivers the third-party answer before any account is known. It
 * then waits for wx_info_layout to show and logs in with a password, which attaches the openid or
 * certificate id to the account on the server. A second activity receives a fresh answer for the
 * same identity and must finish by itself, with the saved token belonging to that account.
 */
package com.meituan.epassport.base.thirdparty;

import android.view.View;

import com.meituan.epassport.base.EPassportTestBase;
import com.meituan.epassport.base.datastore.DataStoreHelper;
import com.meituan.epassport.base.login.EPassportAccountLoginFragment;
import com.meituan.epassport.base.login.EPassportLoginActivity;
import com.meituan.epassport.thirdparty.WxLoginProvider;
import com.sankuai.vss.yxsupplier.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.epassport.EPassportStandInServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest extends EPassportTestBase {

    /**
     * This helper fills the account page (pager position 0) and clicks login; it does not wait for
     * a result.
     */
    private void loginWithPassword(EPassportLoginActivity activity, String login, String password) {
        EPassportAccountLoginFragment page = (EPassportAccountLoginFragment) activity.loginFragment.pagerAdapter.getFragments().get(0);
        page.accountInput.setText(login);
        page.passwordInput.setText(password);
        page.loginButton.performClick();
    }

    @Test
    public void unboundWeChatIsBoundAtPasswordLoginThenLogsInAlone() throws Exception {
        EPassportStandInServer.Account account = server.addAccount("shop05", "abc123", 86, "13800000005");
        // The provider is set before the activity is built, so the WeChat icon the test clicks
        // belongs to this provider.
        ThirdPartyConfig.setProvider(new WxLoginProvider("wx-app-id"));
        // The two flags switch on WeChat and certificate login; this test enables only WeChat, and
        // the certificate test passes the reverse.
        ThirdPartyConfig.setLoginEnabled(true, false);
        EPassportLoginActivity activity = Robolectric.buildActivity(EPassportLoginActivity.class).setup().get();
        activity.findViewById(R.id.wx_login_icon).performClick();
        // WeChat answers the auth request with a code for the user's WeChat account.
        WxLoginProvider.onAuthResult(0, server.issueWxCode("openid-5"));
        // The info layout appears when the identity is not yet bound to any account and waits for
        // a password login to bind it.
        waitFor(() -> activity.findViewById(R.id.wx_info_layout).getVisibility() == View.VISIBLE);
        loginWithPassword(activity, "shop05", "abc123");
        waitFor(activity::isFinishing);
        // The password login attached the openid to the account.
        assertEquals("openid-5", account.wxOpenId);

        EPassportLoginActivity again = Robolectric.buildActivity(EPassportLoginActivity.class).setup().get();
        again.findViewById(R.id.wx_login_icon).performClick();
        // A fresh code for the same openid now leads straight to a login, with no password.
        WxLoginProvider.onAuthResult(0, server.issueWxCode("openid-5"));
        waitFor(again::isFinishing);
        assertEquals(account, server.accountOfToken(DataStoreHelper.getToken()));
    }

    @Test
    public void unboundCertificateIsBoundAtPasswordLoginThenLogsInAlone() throws Exception {
        EPassportStandInServer.Account account = server.addAccount("shop06", "abc123", 86, "13800000006");
        // Only certificate login is enabled, and no WeChat provider is needed.
        ThirdPartyConfig.setLoginEnabled(false, true);
        EPassportLoginActivity activity = Robolectric.buildActivity(EPassportLoginActivity.class).setup().get();
        // The CTID app answers with the certificate id and a code for it.
        activity.loginFragment.reportCtDidApp("cert-6", server.issueCertificateCode("cert-6"));
        // Both kinds of unbound identity show the same wx_info_layout.
        waitFor(() -> activity.findViewById(R.id.wx_info_layout).getVisibility() == View.VISIBLE);
        loginWithPassword(activity, "shop06", "abc123");
        waitFor(activity::isFinishing);
        // The password login bound the certificate id to the account.
        assertEquals("cert-6", account.certificateId);

        EPassportLoginActivity again = Robolectric.buildActivity(EPassportLoginActivity.class).setup().get();
        again.loginFragment.reportCtDidApp("cert-6", server.issueCertificateCode("cert-6"));
        waitFor(again::isFinishing);
        assertEquals(account, server.accountOfToken(DataStoreHelper.getToken()));
    }
}
