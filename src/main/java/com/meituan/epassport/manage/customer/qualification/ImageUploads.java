/*
 * Turns a file into an upload request. The file is read whole on the IO scheduler and
 * Base64-encoded into a form with its name. The form is posted to the upload endpoint, and the
 * response is passed through the SDK's API response transformer.
 */
package com.meituan.epassport.manage.customer.qualification;

import android.util.Base64;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.rx.ResponseRxHelper;
import com.meituan.epassport.manage.customer.model.UploadFileInfo;
import com.meituan.epassport.manage.network.ManageApiClient;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Uploads an image of the account recovery: the file's bytes go to the server, which answers
 * with the stored file's url.
 */
public class ImageUploads {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(2907518461130237315L);
    }

    public static Observable<EPassportApiResponse<UploadFileInfo>> upload(File file) {
        // fromCallable defers the read until subscription, so nothing happens until someone
        // subscribes. An IOException, such as from a missing file, arrives at the subscriber's
        // error callback instead of being thrown here.
        return Observable.fromCallable(() -> read(file))
                .subscribeOn(Schedulers.io())
                .flatMap(bytes -> {
                    Map<String, String> params = new HashMap<>();
                    params.put("fileName", file.getName());
                    // NO_WRAP keeps the encoding on one line: 10,000 bytes become ceil(10000 / 3)
                    // × 4 = 13,336 characters.
                    params.put("content", Base64.encodeToString(bytes, Base64.NO_WRAP));
                    return ManageApiClient.getApi().uploadFile(params);
                })
                .compose(ResponseRxHelper.apiResponseTransformer());
    }

    private static byte[] read(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int off = 0;
            int n;
            // read may return fewer bytes than asked for, so the loop keeps reading at the new
            // offset until the array is full or the stream reports its end.
            while (off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) > 0) {
                off += n;
            }
            return bytes;
        }
    }
}
