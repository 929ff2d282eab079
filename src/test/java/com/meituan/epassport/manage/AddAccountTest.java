/*
 * Tests EPassportAddAccountActivity on top of ManageTestBase. login() registers "shop02" with
 * password "xyz789", opens the page, types the account and the given password, and clicks login.
 * The right password saves shop02 as the first related account and closes the page. A wrong one
 * shows the server's message and saves nothing.
 */
package com.meituan.epassport.manage;

import android.widget.Button;

import com.meituan.epassport.base.datastore.DataStoreHelper;
import com.meituan.epassport.manage.addaccount.EPassportAddAccountActivity;
import com.sankuai.vss.yxsupplier.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AddAccountTest extends ManageTestBase {

    private EPassportAddAccountActivity login(String password) {
        // The same account is added on every call, so the only difference between tests is the
        // password typed.
        server.addAccount("shop02", "xyz789", 86, "13800000002");
        ActivityController<EPassportAddAccountActivity> controller = Robolectric.buildActivity(EPassportAddAccountActivity.class).setup();
        EPassportAddAccountActivity activity = controller.get();
        // type() fills the input with this id found under the decor view.
        type(activity.getWindow().getDecorView(), R.id.pfet_input_account, "shop02");
        type(activity.getWindow().getDecorView(), R.id.pfet_input_password, password);
        ((Button) activity.findViewById(R.id.account_login_btn)).performClick();
        return activity;
    }

    @Test
    public void addedAccountIsSavedAndPageCloses() throws Exception {
        EPassportAddAccountActivity activity = login("xyz789");
        waitFor(activity::isFinishing);
        // The related accounts list starts empty, as the wrong password test shows, so the added
        // account is at index 0.
        assertEquals("shop02", DataStoreHelper.getRelatedAccounts().get(0).getBizAcct().getLogin());
        assertEquals("账号添加成功", lastToast());
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        EPassportAddAccountActivity activity = login("wrong1");
        waitFor(() -> "账号或密码错误".equals(lastToast()));
        assertFalse(activity.isFinishing());
        assertTrue(DataStoreHelper.getRelatedAccounts().isEmpty());
    }
}
