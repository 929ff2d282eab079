package com.meituan.android.bizpaysdk.platform.shark;

import com.meituan.android.bizpaysdk.config.PayConfig;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Whether cashier requests go over the shark tunnel or plain HTTP; a failed shark request is
 * retried over HTTP and the setting is put back afterwards.
 */
public final class MTBizPaySharkManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final MTBizPaySharkManager INSTANCE = new MTBizPaySharkManager();

    static {
        com.meituan.android.paladin.Paladin.record(-1606427766216713063L);
    }

    /**
     * Volatile so that a change made on one thread is seen by request threads. It starts from
     * PayConfig.useSharkNetwork when the class loads.
     */
    private volatile boolean useSharkNetwork = PayConfig.useSharkNetwork;

    private MTBizPaySharkManager() {
    }

    public void setUseSharkNetwork(boolean useSharkNetwork) {
        this.useSharkNetwork = useSharkNetwork;
    }

    public boolean isUseSharkNetwork() {
        return useSharkNetwork;
    }
}
