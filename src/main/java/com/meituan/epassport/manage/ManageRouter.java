/*
 * Supplies the manage module's ManageProvider implementation, mapping each provider query to a
 * class in this package. Callers receive activity and dialog-fragment classes to instantiate
 * themselves, while launch delegates straight to ManageLauncher with the selected user id. Each
 * createRouter call returns a new anonymous provider that holds no state.
 */
package com.meituan.epassport.manage;

import android.app.Activity;
import android.content.Context;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.SimpleDialogFragment;
import com.meituan.epassport.base.manage.ManageProvider;
import com.meituan.epassport.manage.loginbind.EPassportLoginBindPhoneActivity;

public class ManageRouter {

    static {
        Paladin.record(-3406583659482561407L);
    }

    public static ManageProvider createRouter() {
        return new ManageProvider() {
            @Override
            public Class<? extends Activity> getLoginBindPhoneActivity() {
                return EPassportLoginBindPhoneActivity.class;
            }

            @Override
            public Class<? extends SimpleDialogFragment> getSensitiveModifyFragment() {
                return SensitiveModifyFragment.class;
            }

            @Override
            public void launch(Context context, int selectUserId) {
                ManageLauncher.launch(context, selectUserId);
            }

            @Override
            public Class<? extends SimpleDialogFragment> getWeakPasswordFragment() {
                return WeakPasswordFragment.class;
            }
        };
    }
}
