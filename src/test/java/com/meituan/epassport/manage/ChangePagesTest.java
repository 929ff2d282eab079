/*
 * Opens the two change pages that ManageRouter registers with PageManager, the sensitive info page
 * and the weak password page, as dialogs in a plain FragmentActivity. Each page receives the
 * signed-in token model as "user" and reports its result into `changed`. Tests type into the
 * dialog's content view, submit, and check both the account on the server and the token model in
 * DataStoreHelper. Backing out of the sensitive page clears the stored token, and a wrong original
 * password leaves both the password and `changed` as they were.
 */
package com.meituan.epassport.manage;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;

import com.meituan.epassport.base.DialogLauncher;
import com.meituan.epassport.base.datastore.DataStoreHelper;
import com.meituan.epassport.base.manage.PageManager;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.sankuai.vss.yxsupplier.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The change pages a login opens through the registered ManageRouter: sensitive account info and
 * weak password.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePagesTest extends ManageTestBase {

    /**
     * This holds the model a page reports on completion and stays null when no change finishes,
     * which wrongOriginPasswordIsRefused relies on; JUnit makes a new instance for each test, so
     * it starts empty every time.
     */
    private final AtomicReference<TokenBaseModel> changed = new AtomicReference<>();

    private FragmentActivity open(boolean password, TokenBaseModel model) throws Exception {
        // The router is registered first, so the PageManager page lookups in the show call below
        // come from it.
        PageManager.getInstance().setManageProvider(ManageRouter.createRouter());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle args = new Bundle();
        // The signed-in token model is passed as a Serializable under "user".
        args.putSerializable("user", model);
        DialogLauncher.show(activity.getSupportFragmentManager(),
                password ? PageManager.getInstance().getChangePasswordPage() : PageManager.getInstance().getChangeInfoPage(),
                changed::set, args);
        // Idling lets the dialog fragment be added and its dialog built before dialogView looks it
        // up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity;
    }

    private android.view.View dialogView(FragmentActivity activity, Class<?> page) {
        // Pages are found by their simple class name, and their views live in the dialog's window,
        // not the activity's.
        return ((android.support.v4.app.DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(page.getSimpleName())).getDialog().findViewById(android.R.id.content);
    }

    @Test
    public void sensitiveLoginIsModified() throws Exception {
        // With needChangeLogin set, signIn yields a model that asks for a new login, and that
        // model opens the sensitive page.
        account.needChange.put("needChangeLogin", true);
        FragmentActivity activity = open(false, signIn(account));
        android.view.View view = dialogView(activity, SensitiveModifyFragment.class);
        type(view, R.id.et_account, "shop01new");
        ((Button) view.findViewById(R.id.btn_modify)).performClick();
        waitFor(() -> changed.get() != null);
        assertEquals("shop01new", account.login);
        // The model passed back no longer asks for a login change.
        assertFalse(changed.get().getNeedChange().isNeedChangeLogin());
        // The stored token model carries the new login as well.
        assertEquals("shop01new", DataStoreHelper.getTokenModel().getBizAcct().getLogin());
    }

    @Test
    public void backOnSensitivePageLogsOut() throws Exception {
        account.needChange.put("needChangeName", true);
        FragmentActivity activity = open(false, signIn(account));
        dialogView(activity, SensitiveModifyFragment.class).findViewById(R.id.weak_action_bar)
                .findViewById(R.id.toolbar_left).performClick();
        // Leaving this page without changing anything removes the stored token model, which logs
        // the user out.
        assertNull(DataStoreHelper.getTokenModel());
    }

    @Test
    public void weakPasswordIsChanged() throws Exception {
        account.needChange.put("needChangePassword", true);
        FragmentActivity activity = open(true, signIn(account));
        android.view.View view = dialogView(activity, WeakPasswordFragment.class);
        type(view, R.id.origin_pwd, "abc123");
        type(view, R.id.new_pwd, "stronger99");
        ((Button) view.findViewById(R.id.complete_button)).performClick();
        waitFor(() -> changed.get() != null);
        assertEquals("stronger99", account.password);
        // The stored token model stops asking for a password change once it succeeds.
        assertFalse(DataStoreHelper.getTokenModel().getNeedChange().isNeedChangePassword());
    }

    @Test
    public void wrongOriginPasswordIsRefused() throws Exception {
        account.needChange.put("needChangePassword", true);
        FragmentActivity activity = open(true, signIn(account));
        android.view.View view = dialogView(activity, WeakPasswordFragment.class);
        type(view, R.id.origin_pwd, "nottheone1");
        type(view, R.id.new_pwd, "stronger99");
        ((Button) view.findViewById(R.id.complete_button)).performClick();
        // The refusal comes from the server's answer, so the test polls for the toast.
        waitFor(() -> "原密码错误".equals(lastToast()));
        assertEquals("abc123", account.password);
        // No model was reported, because the change never completed.
        assertNull(changed.get());
    }
}
