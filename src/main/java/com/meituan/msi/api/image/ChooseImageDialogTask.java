/*
 * Runnable that shows a two-row sheet for picking camera or album as the image source. It bails
 * out with an internal error when there is no activity or the last lifecycle event was ON_PAUSE.
 * Otherwise it hands itself to both the click and cancel listeners, which read its api, context
 * and param, so these fields are what the rest of the flow works from.
 */
package com.meituan.msi.api.image;

import android.arch.lifecycle.Lifecycle;

import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.bean.MsiContext;
import com.meituan.msi.util.ColorUtil;
import com.meituan.msi.view.ActionSheetDialog;

import java.util.Arrays;

public class ChooseImageDialogTask implements Runnable {
    public final ImageApi api;
    public final MsiContext context;
    public final ChooseImageParam param;

    @Override
    public void run() {
        // Checked before the dialog is built, because the dialog is constructed from the activity.
        if (Lifecycle.Event.ON_PAUSE.equals(context.getLifecycleEvent()) || context.getActivity() == null) {
            context.onError(500, "Activity is null or on pause", ApiErrors.internal(58999));
            return;
        }
        final ActionSheetDialog dialog = new ActionSheetDialog(context.getActivity());
        // Tapping outside the sheet cancels it, which fires the cancel listener set below.
        dialog.setCanceledOnTouchOutside(true);
        // Row order is relied on by ChooseSourceClickListener: index 0 starts the camera flow and
        // index 1 the album flow, so reordering these rows swaps the sources.
        String[] sourceList = {"拍照", "相册"};
        dialog.setItems(Arrays.asList(sourceList), ColorUtil.parseColor("#000000"));
        dialog.setOnItemClickListener(new ChooseSourceClickListener(this));
        dialog.setOnCancelListener(new ChooseDialogCancelListener(this));
        dialog.show();
    }

    public ChooseImageDialogTask(ImageApi api, MsiContext context, ChooseImageParam param) {
        this.api = api;
        this.context = context;
        this.param = param;
    }
}
