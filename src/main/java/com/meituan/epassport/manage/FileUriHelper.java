/*
 * Turns a File into a Uri that can be handed to other apps. On newer Android it builds a
 * FileProvider content Uri from the SDK context's package name; on older versions it uses a plain
 * file Uri.
 */
package com.meituan.epassport.manage;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class FileUriHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(729682650097524267L);
    }

    public static Uri getFileUri(File file) {
        Object[] params = new Object[]{file};
        ChangeQuickRedirect changeQuickRedirect = FileUriHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, 10733459)) {
            return (Uri) PatchProxy.accessDispatch(params, null, changeQuickRedirect, 10733459);
        }

        Context context = EPassportSdkManager.getContext();
        Uri photoUri;
        if (Build.VERSION.SDK_INT >= 24) {
            photoUri = FileProvider.getUriForFile(context, context.getPackageName() + ".epassport.provider", file);
        } else {
            photoUri = Uri.fromFile(file);
        }

        return photoUri;
    }

}
