/*
 * Exercises the mobile login page and what happens after a login succeeds. The tests cover handing
 * the token to registered LoginCallbacks, choosing between several accounts tied to one phone, and
 * opening the weak password page from a ManageProvider before the activity may finish.
 * startOnMobilePage keeps the built activity in a field so that the lambdas passed to waitFor can
 * read it. The last test shows that an empty phone is refused on the client before any request
 * reaches the server.
 */
package com.meituan.epassport.base.login;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.epassport.base.EPassportTestBase;
import com.meituan.epassport.base.SimpleDialogFragment;
import com.meituan.epassport.base.datastore.DataStoreHelper;
import com.meituan.epassport.base.login.chooseaccount.EPassportChoseAccountFragment;
import com.meituan.epassport.base.manage.ManageProvider;
import com.meituan.epassport.base.manage.PageManager;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.plugins.CallbackRegistry;
import com.meituan.epassport.base.plugins.callbacks.LoginCallbacks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.epassport.EPassportStandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EPassportMobileLoginTest extends EPassportTestBase {
    /**
     * This is a field rather than a local so the waitFor lambdas and the assertions that follow
     * startOnMobilePage can reach the same activity.
     */
    private EPassportLoginActivity activity;

    private EPassportMobileLoginFragment startOnMobilePage() {
        activity = Robolectric.buildActivity(EPassportLoginActivity.class).setup().get();
        // Position 1 of the pager's fragment list is the mobile page; position 0 is the account
        // page.
        return (EPassportMobileLoginFragment) activity.loginFragment.pagerAdapter.getFragments().get(1);
    }

    @Test
    public void smsLoginHandsTokenToLoginCallbacks() throws Exception {
        EPassportStandInServer.Account account = server.addAccount("shop02", "abc123", 86, "13800000002");
        // This is a one-element array because a captured local must be effectively final, and the
        // anonymous callback still has to store the token it receives.
        TokenBaseModel[] received = new TokenBaseModel[1];
        CallbackRegistry.setLoginCallbacks(new LoginCallbacks() {
            @Override
            public boolean onLoginSuccess(FragmentActivity host, TokenBaseModel t) {
                received[0] = t;
                // With this callback returning true, the test expects the activity not to finish,
                // which the last assertion checks.
                return true;
            }
        });
        EPassportMobileLoginFragment page = startOnMobilePage();
        // The number is typed with spaces while its code is looked up as "13800000002", so the
        // login succeeds only if the page sends the digits without the spaces.
        page.mobileInput.setText("138 0000 0002");
        page.countdownButton.performClick();
        // A disabled countdown button marks that the code request went out and the countdown
        // started.
        waitFor(() -> !page.countdownButton.isEnabled());
        // lastCode takes a purpose, a country code and a number, and returns the code the server
        // issued for that triple.
        page.smsCodeInput.setText(server.lastCode("login", 86, "13800000002"));
        page.loginButton.performClick();
        waitFor(() -> received[0] != null);
        assertEquals(account, server.accountOfToken(received[0].getAccessToken().getAccessToken()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void voiceCodeWithSeveralAccountsLogsInAsChosenAccount() throws Exception {
        server.addAccount("shop03a", "abc123", 86, "13800000003");
        // Two accounts share 13800000003, so the login answer offers a choice instead of a token;
        // `second` is the account picked later.
        EPassportStandInServer.Account second = server.addAccount("shop03b", "abc123", 86, "13800000003");
        EPassportMobileLoginFragment page = startOnMobilePage();
        page.mobileInput.setText("13800000003");
        // The code is requested by voice here, so the test waits for the server to have issued a
        // code instead of watching the countdown button.
        page.voiceLoginView.performClick();
        waitFor(() -> server.lastCode("login", 86, "13800000003") != null);
        page.smsCodeInput.setText(server.lastCode("login", 86, "13800000003"));
        page.loginButton.performClick();
        // The chooser is added to the login fragment's child manager under its simple class name,
        // not to the activity's manager.
        waitFor(() -> activity.loginFragment.getChildFragmentManager()
                .findFragmentByTag(EPassportChoseAccountFragment.class.getSimpleName()) != null);
        EPassportChoseAccountFragment chooser = (EPassportChoseAccountFragment) activity.loginFragment
                .getChildFragmentManager().findFragmentByTag(EPassportChoseAccountFragment.class.getSimpleName());
        RecyclerView list = chooser.recyclerView;
        // The list is measured and laid out at a fixed 1080 by 1920 so the RecyclerView creates
        // its row views; until that happens getChildCount returns 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getChildCount());
        // The test expects row 1 to be the second account added, as the token assertion below
        // confirms.
        list.getChildAt(1).performClick();
        waitFor(activity::isFinishing);
        // The first "api/login/mobile" request must carry verifyType "VOICE" because the code was
        // requested by voice.
        assertEquals("VOICE", server.requests.stream().filter(r -> r.path.equals("api/login/mobile"))
                .findFirst().get().params.get("verifyType"));
        assertEquals(second, server.accountOfToken(DataStoreHelper.getToken()));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void needChangePasswordOpensChangePageBeforeFinishing() throws Exception {
        EPassportStandInServer.Account account = server.addAccount("shop04", "abc123", 86, "13800000004");
        // This flag makes the server's login answer ask for a password change.
        account.needChange.put("needChangePassword", true);
        // TestManageProvider returns ChangePasswordPage as the weak password page, so the login
        // flow shows it under the tag "ChangePasswordPage".
        PageManager.getInstance().setManageProvider(new TestManageProvider());
        activity = Robolectric.buildActivity(EPassportLoginActivity.class).setup().get();
        EPassportAccountLoginFragment page = (EPassportAccountLoginFragment) activity.loginFragment.pagerAdapter.getFragments().get(0);
        page.accountInput.setText("shop04");
        page.passwordInput.setText("abc123");
        page.loginButton.performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("ChangePasswordPage") != null);
        ChangePasswordPage changePage = (ChangePasswordPage) activity.getSupportFragmentManager().findFragmentByTag("ChangePasswordPage");
        // The token is already saved while the change page is open, yet the activity stays open
        // until the page reports back.
        assertEquals(account, server.accountOfToken(DataStoreHelper.getToken()));
        assertFalse(activity.isFinishing());
        // Calling the page's callback with the stored token model completes the change, and only
        // after that does the activity finish.
        changePage.callback.onChanged(DataStoreHelper.getTokenModel());
        waitFor(activity::isFinishing);
    }

    @Test
    public void emptyPhoneIsRejectedBeforeAnyRequest() throws Exception {
        EPassportMobileLoginFragment page = startOnMobilePage();
        // A code is filled in so that the missing phone number is the only reason left for the
        // refusal.
        page.smsCodeInput.setText("123456");
        page.loginButton.performClick();
        waitFor(() -> "请输入手机号".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, page.mobileInput.errorView.getVisibility());
        // No recorded request shows that the check ran before any network call.
        assertTrue(server.requests.isEmpty());
    }

    /**
     * This dialog adds nothing to SimpleDialogFragment; the test only finds it by tag and invokes
     * its callback.
     */
    public static class ChangePasswordPage extends SimpleDialogFragment<Object, TokenBaseModel> {
    }

    /**
     * Only getWeakPasswordFragment returns a page; the other lookups return null and launch does
     * nothing, so the weak password path is the only one given a screen.
     */
    static class TestManageProvider implements ManageProvider {
        @Override
        public Class<? extends Activity> getLoginBindPhoneActivity() {
            return null;
        }

        @Override
        public Class<? extends SimpleDialogFragment> getSensitiveModifyFragment() {
            return null;
        }

        @Override
        public void launch(Context context, int selectUserId) {
        }

        @Override
        public Class<? extends SimpleDialogFragment> getWeakPasswordFragment() {
            return ChangePasswordPage.class;
        }
    }
}
