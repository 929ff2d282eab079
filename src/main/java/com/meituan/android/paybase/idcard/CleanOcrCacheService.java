package com.meituan.android.paybase.idcard;

import android.app.IntentService;
import android.content.Intent;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.paybase.utils.FileUtils;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.File;

/**
 * Deletes the photos the ID card flow left in the cache (captured and compressed), started when
 * the flow ends.
 */
public class CleanOcrCacheService extends IntentService {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(4436466432227396869L);
    }

    public CleanOcrCacheService() {
        super("CleanOcrCacheService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // Removes the whole folder, including the compress subfolder ImageCompressor writes to. It
        // runs on the service's worker thread, so the disk work stays off the main thread. The
        // intent's contents are not read.
        FileUtils.deleteRecursively(new File(getCacheDir(), "meituan_idcard_ocr"));
    }
}
