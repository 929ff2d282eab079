package com.meituan.msi.api.image;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.MsiContext;
import com.sankuai.titans.widget.MediaWidget;

import java.util.List;

/**
 * "chooseImage": with both sources allowed the user picks camera or album from an action sheet,
 * otherwise the one source opens directly; the chosen files come back through
 * ChooseImageResultCallback.
 */
public class ImageApi implements IMsiApi {
    /**
     * Used whenever param.count is 0 or negative.
     */
    public static final int DEFAULT_COUNT = 9;

    @MsiApiMethod(name = "chooseImage", request = ChooseImageParam.class, response = ChooseImageResultTask.Response.class)
    public void chooseImage(ChooseImageParam param, MsiContext context) {
        boolean camera = has(param.sourceType, "camera");
        boolean album = has(param.sourceType, "album");
        // Equal flags mean both sources were listed, or neither. A null or empty list counts as
        // neither, so the sheet is shown.
        if (camera == album) {
            // The sheet is a dialog, so it is shown on the UI thread.
            new Handler(Looper.getMainLooper()).post(new ChooseImageDialogTask(this, context, param));
        } else {
            // Exactly one source was listed, so no choice is offered.
            startChooseImage(this, context, camera ? "camera" : "album", param);
        }
    }

    /**
     * A null list counts as not containing the value.
     */
    private static boolean has(List<String> list, String value) {
        return list != null && list.contains(value);
    }

    /**
     * Opens the camera or the album; several images only from the album and only when count
     * allows more than one.
     */
    public static void startChooseImage(ImageApi api, MsiContext context, String type, ChooseImageParam param) {
        Activity activity = context.getActivity();
        // Without an activity nothing can be opened, so the request fails with 500 and internal
        // code 58999.
        if (activity == null) {
            context.onError(500, "Activity is null", ApiErrors.internal(58999));
            return;
        }
        int count = param.count > 0 ? param.count : DEFAULT_COUNT;
        // The camera always takes one image. An album with count 1 also picks a single image.
        boolean multiple = "album".equals(type) && count > 1;
        MediaWidget.pickImages(activity, type, multiple ? count : 1,
                new ChooseImageResultCallback(api, context, param, multiple, type));
    }
}
