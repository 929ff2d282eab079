package com.sankuai.meituan.player.vodlibrary;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * One finished download of an engine, as the statistics read it.
 */
public class StatisticCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-8810361905712286671L);
    }

    public String uri;
    public String ip;
    public String host;
    public String cacheKey;
    public String sessionUUID;
    public String downloadUUID;
    /**
     * With the fields below, position plus downloadBytes marks where a download stopped, e.g. 1000
     * + 500 ends at byte 1500. timeCost stays 0 unless set.
     */
    public long contentLength;
    /** Size of the whole media. */
    public long totalBytes;
    /** Where in the media this download started. */
    public long position;
    public int downloadState;
    public int httpResponseCode;
    public int errorCode;
    public String errorMsg;
    /** Bytes this download fetched. */
    public long downloadBytes;
    /** Milliseconds this download took. */
    public long timeCost;
    public int stopReason;
    public int networkType;
}
