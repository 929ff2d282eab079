package com.meituan.android.mtplayer.video.proxy.file;

import com.meituan.android.paladin.PaladinResources;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Adds no members beyond the patch hook and the static registration.
 */
public class DiskFileCache implements FileCacheStorage {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinResources.register(-3572034440340588970L);
    }
}
