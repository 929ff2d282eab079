/*
 * Maps the tapped sheet row to an image source and starts the choose flow with the owning dialog
 * task's api, context and param.
 */
package com.meituan.msi.api.image;

import android.view.View;

import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.view.ActionSheetDialog;

public class ChooseSourceClickListener implements ActionSheetDialog.OnItemClickListener {
    public final ChooseImageDialogTask task;

    /**
     * The index is the row position set in ChooseImageDialogTask: 0 gives "camera" and 1 gives
     * "album".
     */
    @Override
    public void onClick(int index, View v) {
        // 拍照
        if (index == 0) {
            ImageApi.startChooseImage(task.api, task.context, "camera", task.param);
        } else if (index == 1) {
            // 相册
            ImageApi.startChooseImage(task.api, task.context, "album", task.param);
        } else {
            // Any other index is reported as a user cancel with reason 10001 instead of starting a
            // flow.
            task.context.onError(101,
                           "user cancel",
                           ApiErrors.cancel(10001));
        }
    }

    public ChooseSourceClickListener(ChooseImageDialogTask task) {
        this.task = task;
    }
}
