/*
 * Thin static wrappers over the statistics library. Clicks go through writeModelClick, while page
 * views and other events are written as MPT EventInfo records with a cid and optional labels. Each
 * overload ends in trackClick or the three-argument trackPageView. pageCid is a shared
 * current-page marker set by setPageCid and cleared by pageStop.
 */
package com.meituan.epassport.base.track;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.meituan.android.common.statistics.entity.EventName;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.Map;

/**
 * The SDK's analytics: clicks and page views of its screens go to the statistics channel named by
 * the page's channel id ("42229325" ...).
 */
public class EPassportTracker {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-1617250385034627401L);
    }

    public static void trackClick(String channel, String cid, String bid, Map<String, Object> valLab) {
        Statistics.getChannel(channel).writeModelClick(channel, bid, valLab, cid);
    }

    public static void trackPageView(String channel, String cid) {
        trackPageView(channel, cid, null);
    }

    /**
     * trackEvent writes this same record, so an event differs from a page view only by the labels
     * passed in.
     */
    public static void trackPageView(String channel, String cid, Map<String, Object> valLab) {
        EventInfo info = new EventInfo();
        info.nm = EventName.MPT;
        info.val_cid = cid;
        info.val_lab = valLab;
        Statistics.getChannel(channel).writeEvent(info);
    }

    // The page the following events of the SDK belong to.
    public static volatile String pageCid;

    public static void setPageCid(String cid) {
        pageCid = cid;
    }

    /**
     * The bid argument is passed as the channel here, and pageStart does not touch pageCid.
     */
    public static void pageStart(String cid, String bid) {
        trackPageView(bid, cid);
    }

    public static void pageStop(String cid, String bid) {
        // Clears only when the stopping page is the current one, so a stop that arrives after
        // another page set pageCid leaves that page in place.
        if (cid != null && cid.equals(pageCid)) {
            pageCid = null;
        }
    }

    public static void trackEvent(String channel, String cid, Map<String, Object> valLab) {
        trackPageView(channel, cid, valLab);
    }

    public static void click(String channel, String cid, String bid) {
        trackClick(channel, cid, bid, null);
    }
}
