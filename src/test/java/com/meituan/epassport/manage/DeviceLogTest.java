/*
 * Checks the login-log screen: 25 logs are loaded in a first page of 20 and a second page of 5,
 * and a test that never signs in gets a toast instead of logs.
 */
package com.meituan.epassport.manage;

import android.support.v7.widget.RecyclerView;

import com.meituan.epassport.manage.device.view.EPassportDeviceLogFragment;
import com.meituan.epassport.manage.device.view.EPassportDeviceManageAcitvity;
import com.sankuai.vss.yxsupplier.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.epassport.ManageStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class DeviceLogTest extends ManageTestBase {

    @Test
    public void loginLogLoadsPagesOfTwenty() throws Exception {
        // Timestamps are in seconds, and each log is one hour older than the one before, so "Phone
        // 0" is the newest and is expected first.
        long now = System.currentTimeMillis() / 1000;
        for (int i = 0; i < 25; i++) {
            ManageStandIn.LoginLog log = new ManageStandIn.LoginLog();
            log.deviceModel = "Phone " + i;
            log.deviceType = 1;
            log.loginType = "密码登录";
            log.loginTimestamp = now - i * 3600L;
            // Groups the logs by tens: logs 0 to 9 get day0, 10 to 19 get day1, and 20 to 24 get
            // day2.
            log.lastLoginDay = "day" + (i / 10);
            log.lastLoginTime = "10:00";
            manage.addLoginLog(account, log);
        }
        signIn(account);
        EPassportDeviceManageAcitvity activity = Robolectric.buildActivity(EPassportDeviceManageAcitvity.class).setup().get();
        activity.findViewById(R.id.device_login_log).performClick();
        // The container may still hold another fragment, so its type is checked before its first
        // page of 20 logs.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof EPassportDeviceLogFragment
                && ((EPassportDeviceLogFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container)).logs.size() == 20);
        EPassportDeviceLogFragment fragment = (EPassportDeviceLogFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals("Phone 0", fragment.logs.get(0).getDeviceModel());
        // Asks for the next page; the 5 remaining logs bring the list to 25.
        fragment.onLoad();
        waitFor(() -> fragment.logs.size() == 25);
        assertEquals("Phone 24", fragment.logs.get(24).getDeviceModel());
        assertFalse(fragment.refreshLayout.loadEnable);
        // The adapter reports 26 items for 25 logs, so it holds one item more than the logs.
        assertEquals(26, ((RecyclerView) activity.findViewById(R.id.device_recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void signedOutUserGetsTheServerMessage() throws Exception {
        // This test never calls signIn before opening the screen.
        EPassportDeviceManageAcitvity activity = Robolectric.buildActivity(EPassportDeviceManageAcitvity.class).setup().get();
        activity.findViewById(R.id.device_login_log).performClick();
        waitFor(() -> "请先登录".equals(lastToast()));
    }
}
