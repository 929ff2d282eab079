/*
 * Exercises the app start through AppHost, which resolves the launcher from the manifest and
 * follows activities as they open. The consent dialogs on SplashActivity are answered by their
 * fragment tags. The tests cover a fresh install, accepting and declining the policy, a deep link
 * before consent, starts after consent, and a broadcast that sends MainMSCActivity home. Whether
 * consent is still pending is read back from the showPolicyDialog flag in CIPStorageCenter.
 */
package com.sankuai.youxuan;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.sankuai.vss.yxsupplier.R;
import com.sankuai.youxuan.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The program's start: YsApplication, then the launcher as the manifest declares it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The flag defaults to true when absent, so on a fresh install the policy counts as pending
     * until accepting stores false.
     */
    private static boolean policyPending() {
        return CIPStorageCenter.instance(RuntimeEnvironment.getApplication(), "homepage_passport", 2).getBoolean("showPolicyDialog", true);
    }

    /** Clicks a button of the consent dialog shown under the tag. */
    private static void answer(FragmentActivity splash, String tag, int buttonId) {
        // Fails with the tag in its message if no fragment has it, and requires the dialog to be
        // on screen before clicking.
        DialogFragment dialog = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull("dialog " + tag + " shown", dialog);
        assertTrue(dialog.getDialog().isShowing());
        dialog.getDialog().findViewById(buttonId).performClick();
        // Idling the main looper lets work posted by the click run before the caller checks, such
        // as showing the next dialog or starting the next activity.
        ShadowLooper.idleMainLooper();
    }

    private static Activity acceptOnFreshStart() throws Exception {
        SplashActivity splash = (SplashActivity) AppHost.start().get();
        answer(splash, "permission_dialog_1", R.id.privacy_agree);
        // The agree click makes the splash start its next activity; AppHost follows it and
        // whatever it opens while finishing, ending at MainMSCActivity.
        return AppHost.openAndFollow(shadowOf(splash).getNextStartedActivity()).get();
    }

    @Test
    public void freshInstallShowsSplashWithPrivacyDialog() throws Exception {
        Activity top = AppHost.start().get();
        assertTrue(top instanceof SplashActivity);
        DialogFragment dialog = (DialogFragment) ((SplashActivity) top).getSupportFragmentManager().findFragmentByTag("permission_dialog_1");
        assertTrue(dialog.getDialog().isShowing());
        // Before consent the startup report is skipped and the bootstrap stays uninitialized,
        // while the first_time key in comment_control is already written.
        assertTrue(YsBaseApplication.skipStartupReport);
        assertTrue(CIPStorageCenter.instance(top, "comment_control", 2).isExist("first_time"));
        assertFalse(AppBootstrap.getInstance().initialized);
    }

    @Test
    public void acceptingStoresConsentRunsBootstrapAndOpensMain() throws Exception {
        Activity main = acceptOnFreshStart();
        // Accepting stores the consent, so the flag reads false.
        assertFalse(policyPending());
        assertTrue(AppBootstrap.getInstance().started);
        // the registrar linked the media-location permission to the storage group
        assertTrue(com.sankuai.common.utils.permissionner.b_2.f("android.permission-group.STORAGE").contains("android.permission.ACCESS_MEDIA_LOCATION"));
        assertTrue(main instanceof MainMSCActivity);
        assertNotNull(main.findViewById(R.id.msc_page_container));
    }

    @Test
    public void decliningWalksDetainDialogsAndFinalDeclineClosesSplash() throws Exception {
        // Declining walks three dialogs: disagree on the policy shows permission_dialog_2,
        // disagree there shows permission_dialog_3, and disagree on that one finishes the splash
        // without starting another activity.
        SplashActivity splash = (SplashActivity) AppHost.start().get();
        answer(splash, "permission_dialog_1", R.id.privacy_disagree);
        answer(splash, "permission_dialog_2", R.id.detain_disagree);
        answer(splash, "permission_dialog_3", R.id.detain_disagree);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The flag keeps its default true and the bootstrap never initializes.
        assertTrue(policyPending());
        assertFalse(AppBootstrap.getInstance().initialized);
    }

    @Test
    public void agreeingOnSecondDetainReopensPolicyWhereDeclineIsFinal() throws Exception {
        SplashActivity splash = (SplashActivity) AppHost.start().get();
        // Agreeing on permission_dialog_3 brings back permission_dialog_1, and a decline there
        // finishes the splash at once without the detain dialogs again.
        answer(splash, "permission_dialog_1", R.id.privacy_disagree);
        answer(splash, "permission_dialog_2", R.id.detain_disagree);
        answer(splash, "permission_dialog_3", R.id.detain_agree);
        answer(splash, "permission_dialog_1", R.id.privacy_disagree);
        assertTrue(splash.isFinishing());
        assertTrue(policyPending());
    }

    @Test
    public void linkBeforeConsentOpensSplashKeepingItsQuery() throws Exception {
        // A view link to /mmp before consent lands on the splash with path /splash, while appId
        // stays abc and path decodes from pages%2Forder to pages/order.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("yxsupplier://www.yxsupplier.com/mmp?appId=abc&path=pages%2Forder"));
        Activity top = AppHost.openAndFollow(link).get();
        assertTrue(top instanceof SplashActivity);
        assertEquals("/splash", top.getIntent().getData().getPath());
        assertEquals("abc", top.getIntent().getData().getQueryParameter("appId"));
        assertEquals("pages/order", top.getIntent().getData().getQueryParameter("path"));
    }

    @Test
    public void secondStartAfterConsentGoesStraightToMain() throws Exception {
        acceptOnFreshStart();
        // a new process: the application starts again, then the launcher
        Application app = RuntimeEnvironment.getApplication();
        app.onCreate();
        // With consent stored, the re-run onCreate no longer skips the startup report and the
        // bootstrap is started, so the launcher goes straight to MainMSCActivity.
        assertFalse(YsBaseApplication.skipStartupReport);
        assertTrue(AppBootstrap.getInstance().started);
        Activity top = AppHost.start().get();
        assertTrue(top instanceof MainMSCActivity);
        assertNotNull(top.findViewById(R.id.msc_page_container));
    }

    @Test
    public void splashOpenedAfterConsentGoesOnToMain() throws Exception {
        acceptOnFreshStart();
        // A SplashActivity built directly after consent starts MainMSCActivity by explicit
        // component and finishes itself.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainMSCActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void goHomeBroadcastSendsMainToHomeScreen() throws Exception {
        Activity main = acceptOnFreshStart();
        Context app = RuntimeEnvironment.getApplication();
        // The broadcast goes through the application context; idling the looper lets it be
        // handled, and the resulting start is recorded on main.
        app.sendBroadcast(new Intent("com.sankuai.youxuan. ACTION_GO_TO_HOME_SCREEN"));
        ShadowLooper.idleMainLooper();
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // Masking the flags checks only FLAG_ACTIVITY_NEW_TASK, so other flags on the home intent
        // do not affect the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
