/*
 * Receives the paths chosen in the media widget. A null or empty list is reported to the context
 * as a cancel; any other result is handed off to ThreadUtil's executor as a ChooseImageResultTask.
 * That task gets this callback, and through it the api, context, param, multiple and type fields
 * stored here.
 */
package com.meituan.msi.api.image;

import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.bean.MsiContext;
import com.meituan.msi.util.ThreadUtil;
import com.sankuai.titans.widget.IMediaWidgetCallback;

import java.util.ArrayList;

public class ChooseImageResultCallback implements IMediaWidgetCallback {
    public final ImageApi api;
    public final MsiContext context;
    public final ChooseImageParam param;
    public final boolean multiple;
    public final String type;

    @Override
    public void onResult(ArrayList<String> urls, int mediaType) {
        // A null list and a zero-size list are treated the same, as the user backing out.
        if (urls == null || urls.size() <= 0) {
            context.onError(101, "cancel chooseImage", ApiErrors.cancel(10_001));
            return;
        }
        // mediaType is passed through unchanged, and processing runs off the thread that delivered
        // the callback.
        ThreadUtil.INSTANCE.execute(new ChooseImageResultTask(this, urls, mediaType));
    }

    public ChooseImageResultCallback(ImageApi api, MsiContext context, ChooseImageParam param, boolean multiple, String type) {
        this.api = api;
        this.context = context;
        this.param = param;
        this.multiple = multiple;
        this.type = type;
    }
}
