/*
 * Turns dismissal of the source-picker sheet without a choice into a cancel error on the task's
 * context.
 */
package com.meituan.msi.api.image;

import android.content.DialogInterface;

import com.meituan.msi.api.ApiErrors;

public class ChooseDialogCancelListener implements DialogInterface.OnCancelListener {
    public final ChooseImageDialogTask task;

    public ChooseDialogCancelListener(ChooseImageDialogTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Reason 10003 tells this path apart from the 10001 used for an unknown sheet index and
        // the 10_001 used for an empty image result.
        task.context.onError(101, "cancel", ApiErrors.cancel(10003));
    }
}
