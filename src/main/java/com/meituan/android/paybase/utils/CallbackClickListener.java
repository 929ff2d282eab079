/*
 * Adapts a PermissionUtils.ActionCallback to a dialog button listener; each click goes to
 * PermissionUtils.onDialogClick, which calls onConfirm when the callback is non-null, whichever
 * button was pressed.
 */
package com.meituan.android.paybase.utils;

import android.content.DialogInterface;

public final class CallbackClickListener implements DialogInterface.OnClickListener
{
    public final PermissionUtils.ActionCallback callback;

    public CallbackClickListener(PermissionUtils.ActionCallback callback)
    {
        this.callback = callback;
    }

    public static DialogInterface.OnClickListener create(final PermissionUtils.ActionCallback callback)
    {
        return new CallbackClickListener(callback);
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        PermissionUtils.onDialogClick(callback, dialog, which);
    }
}
