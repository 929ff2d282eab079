// Stand-in for the MSI bridge framework's file provider: turns the paths a page sends into local
// file paths (file:// and absolute paths as they are, others under the app's files folder).
package com.meituan.msi.provider;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public class MsiFileProvider {
    private final Context context;

    public MsiFileProvider(Context context) {
        this.context = context;
    }

    public String resolveLocalPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (path.startsWith("file://")) {
            return path.substring("file://".length());
        }
        if (path.startsWith("/")) {
            return path;
        }
        return new File(context.getFilesDir(), path).getAbsolutePath();
    }

    /** Folder for files an API hands back to the page. */
    public File getTempDir() {
        File dir = new File(context.getCacheDir(), "msi_tmp");
        dir.mkdirs();
        return dir;
    }
}
