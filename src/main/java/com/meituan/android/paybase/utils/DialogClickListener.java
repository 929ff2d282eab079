/*
 * Dialog click listener that forwards each click, along with the activity and the integer given at
 * construction, to PermissionUtils.onOpenSettingsClick.
 */
package com.meituan.android.paybase.utils;

import android.app.Activity;
import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final Activity activity;
    public final int which;

    public DialogClickListener(Activity activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    /**
     * Returns the plain interface type, so call sites need not refer to this class.
     */
    public static DialogInterface.OnClickListener create(Activity activity, int which) {
        return new DialogClickListener(activity, which);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        PermissionUtils.onOpenSettingsClick(activity, which, dialogInterface, i);
    }

}
