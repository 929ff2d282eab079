/*
 * Checks that the manage module's router reports the expected bind-phone activity and
 * sensitive-modify and weak-password fragment classes. It also checks that launching through the
 * router or AccountNavigator starts the right screen with the right extras, and that the help page
 * opens only once a URL is configured. Each start is read back from Robolectric's record of the
 * starting activity or application.
 */
package com.meituan.epassport.manage;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.base.manage.ManageProvider;
import com.meituan.epassport.manage.customerv2.CustomerFindManagerActivity;
import com.meituan.epassport.manage.device.view.EPassportDeviceManageAcitvity;
import com.meituan.epassport.manage.forgot.view.EPassportFindPasswordActivity;
import com.meituan.epassport.manage.loginbind.EPassportLoginBindPhoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RouterTest extends ManageTestBase {

    @Test
    public void routerAndNavigatorOpenTheManagePages() {
        ManageProvider router = ManageRouter.createRouter();
        assertEquals(EPassportLoginBindPhoneActivity.class, router.getLoginBindPhoneActivity());
        assertEquals(SensitiveModifyFragment.class, router.getSensitiveModifyFragment());
        assertEquals(WeakPasswordFragment.class, router.getWeakPasswordFragment());

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The 7 passed here is what the launched intent must carry as the selected-user extra,
        // checked two lines down.
        router.launch(activity, 7);
        Intent launched = nextStarted(activity);
        assertEquals(EPassportDeviceManageAcitvity.class.getName(), launched.getComponent().getClassName());
        assertEquals(7, launched.getIntExtra(ManageLauncher.KEY_SELECT_USER_ID, 0));

        // The 2 comes back as the launch_type extra of the for-result start below.
        AccountNavigator.startFindPassword(activity, 2);
        // This start is read from the for-result queue, so startFindPassword is expected to start
        // its screen for a result.
        Intent find = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(EPassportFindPasswordActivity.class.getName(), find.getComponent().getClassName());
        assertEquals(2, find.getIntExtra("launch_type", 0));

        AccountNavigator.startFindManager(activity);
        assertEquals(CustomerFindManagerActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void helpOpensOnlyAConfiguredPage() {
        // With no page configured, showHelp must start nothing at all.
        HelpPageConfig.setHelpPage(null);
        AccountNavigator.showHelp();
        // showHelp takes no context, so its start is looked for on the application rather than on
        // the activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        HelpPageConfig.setHelpPage("http://127.0.0.1/help");
        AccountNavigator.showHelp();
        Intent help = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertEquals("http://127.0.0.1/help", help.getDataString());
        // The page is a static setting, so it is reset to keep it from reaching other tests.
        HelpPageConfig.setHelpPage(null);
    }
}
