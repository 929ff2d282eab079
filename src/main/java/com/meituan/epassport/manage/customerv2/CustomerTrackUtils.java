/*
 * Wraps the tracker calls so each event gets the same extra map: a result code, plus the account
 * ID read through FindAccountActivityHelper when the activity is a FragmentActivity. Page views,
 * track and trackView always send result 0.
 */
package com.meituan.epassport.manage.customerv2;

import android.app.Activity;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.track.EPassportTracker;
import com.meituan.epassport.manage.customerv2.viewModel.FindAccountActivityHelper;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics of the account recovery pages: each event carries the account being recovered and
 * the result code (0 success).
 */
public class CustomerTrackUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(8167316590327434861L);
    }

    /**
     * Nests the values under "custom": result 1 for account "42" gives {custom={accountId=42,
     * result=1}}. A plain Activity gets no accountId key.
     */
    public static Map<String, Object> custom(Activity activity, int result) {
        Map<String, Object> custom = new HashMap<>();
        if (activity instanceof android.support.v4.app.FragmentActivity) {
            custom.put("accountId", FindAccountActivityHelper.getAccountId((android.support.v4.app.FragmentActivity) activity));
        }
        custom.put("result", result);
        Map<String, Object> valLab = new HashMap<>();
        valLab.put("custom", custom);
        return valLab;
    }

    public static void trackClick(Activity activity, String channel, String cid, String bid, int result) {
        EPassportTracker.trackClick(channel, cid, bid, custom(activity, result));
    }

    public static void trackPageView(Activity activity, String channel, String cid) {
        EPassportTracker.trackPageView(channel, cid, custom(activity, 0));
    }

    public static void track(Activity activity, String channel, String cid) {
        trackPageView(activity, channel, cid);
    }

    public static void trackView(Activity activity, String channel, String cid, String bid) {
        // Sent as a click event with result 0, unlike trackPageView.
        EPassportTracker.trackClick(channel, cid, bid, custom(activity, 0));
    }
}
