package com.meituan.android.mtplayer.video.proxy.file;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Storage type with no behaviour of its own. Loading the class runs Paladin.record once.
 */
public class DiskFileCache implements FileCacheStorage {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-3572034440340588970L);
    }
}
