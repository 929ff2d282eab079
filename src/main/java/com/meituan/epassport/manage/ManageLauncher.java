/*
 * Starts the device management activity with the chosen user's id as an extra, and does nothing
 * for a null context.
 */
package com.meituan.epassport.manage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.manage.device.view.EPassportDeviceManageAcitvity;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Opens the account management page (devices and login log) of the selected user.
 */
public class ManageLauncher {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(4733281067401286911L);
    }

    /**
     * Key under which the id travels; the opened page must read it with this same key.
     */
    public static final String KEY_SELECT_USER_ID = "select_user_id";

    public static void launch(Context context, int selectUserId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, EPassportDeviceManageAcitvity.class);
        intent.putExtra(KEY_SELECT_USER_ID, selectUserId);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an activity, such as an application
            // context, needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
