/*
 * Reports a custom business event, named MPT, on a statistics channel, using "pay" when the
 * channel name is null or empty. The event key goes into val_cid. The caller's map is wrapped one
 * level deep under the key "custom" in a new BusinessInfo.
 */
package com.meituan.android.paybase.utils;

import android.text.TextUtils;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.channel.Channel;
import com.meituan.android.common.statistics.entity.BusinessInfo;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.meituan.android.common.statistics.entity.EventName;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 业务事件上报
 */
public final class BusinessEventReporter {

    static {
        Paladin.record(-8315291568722567940L);
    }

    public static void reportCustomEvent(String eventKey, Map<String, Object> map, String channelName) {
        if (PatchProxy.isSupport(new Object[]{eventKey, map, channelName}, null, changeQuickRedirect, 4452229)) {
            PatchProxy.accessDispatch(new Object[]{eventKey, map, channelName}, null, changeQuickRedirect, 4452229);
            return;
        }
        final Channel channel = TextUtils.isEmpty(channelName) ? Statistics.getChannel("pay") : Statistics.getChannel(channelName);
        final EventInfo eventInfo = new EventInfo();
        eventInfo.nm = EventName.MPT;
        if (eventKey != null) {
            eventInfo.val_cid = eventKey;
        }
        // A null map leaves val_val unset, so the event carries only its name and key.
        if (map != null) {
            eventInfo.val_val = new BusinessInfo();
            eventInfo.val_val.custom = new LinkedHashMap<>();
            eventInfo.val_val.custom.put("custom", map);
        }
        // Unlike Analytics.writeEvent2, nothing here catches exceptions from the write, so they
        // reach the caller.
        channel.writeEvent(eventInfo);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

}
