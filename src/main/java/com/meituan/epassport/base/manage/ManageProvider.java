package com.meituan.epassport.base.manage;

import android.app.Activity;
import android.content.Context;

import com.meituan.epassport.base.SimpleDialogFragment;

/**
 * The account management module's pages, registered with PageManager by the module.
 */
public interface ManageProvider {

    /**
     * These methods return classes, not instances; the caller creates and shows the page.
     */
    Class<? extends Activity> getLoginBindPhoneActivity();

    // Asks the user to change contact, name or login details flagged by the server.
    Class<? extends SimpleDialogFragment> getSensitiveModifyFragment();

    void launch(Context context, int selectUserId);

    // Asks the user to replace a weak password.
    Class<? extends SimpleDialogFragment> getWeakPasswordFragment();
}
