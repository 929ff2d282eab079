/*
 * Only holds the TrafficDirection enum, which names the two directions of live-core network
 * traffic.
 */
package com.sankuai.meituan.mtlive.core.network;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Network traffic terms of the live core.
 */
public class MTLiveNetworkManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-1273380646263587045L);
    }

    public enum TrafficDirection {
        UpLink,
        DownLink
    }
}
