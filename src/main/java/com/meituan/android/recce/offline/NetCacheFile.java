package com.meituan.android.recce.offline;

import android.content.Context;

import java.io.File;

/**
 * A downloaded bundle: a file in the offline store, with the MD5 the download service gave.
 */
public class NetCacheFile extends RecceOfflineFile {

    public final File file;
    public final String md5;

    public NetCacheFile(String businessId, String version, File file, String md5) {
        super(businessId, version);
        this.file = file;
        // Null becomes empty, so getExpectedMd5 never returns null; empty means no MD5 was given,
        // as when bundle.md5 is missing.
        this.md5 = md5 == null ? "" : md5;
    }

    @Override
    public File getFile(Context context) {
        return file;
    }

    @Override
    public String getExpectedMd5(Context context) {
        return md5;
    }
}
