package com.meituan.android.paybase.config;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.paybase.imageloader.ImageRequestBuilder;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Settings of the pay base that the host app may change at run time, and the provider of the
 * services it plugs in (the image loader).
 */
public class PayConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(5230431316957201364L);
    }

    /** What the host app plugs into the pay base. */
    public interface Provider {
        ImageRequestBuilder getImageLoader();
    }

    private static final PayConfig INSTANCE = new PayConfig();
    /**
     * A plain ImageRequestBuilder until the host sets its own; volatile so every thread sees the
     * swap.
     */
    private static volatile Provider provider = new Provider() {
        @Override
        public ImageRequestBuilder getImageLoader() {
            return new ImageRequestBuilder();
        }
    };

    /**
     * On by default.
     */
    private volatile boolean swipeBackEnabled = true;

    public static PayConfig getInstance() {
        return INSTANCE;
    }

    public static Provider getProvider() {
        return provider;
    }

    public static void setProvider(Provider newProvider) {
        // Null is ignored, so getProvider never returns null.
        if (newProvider != null) {
            provider = newProvider;
        }
    }

    public boolean isSwipeBackEnabled() {
        return swipeBackEnabled;
    }

    public void setSwipeBackEnabled(boolean enabled) {
        this.swipeBackEnabled = enabled;
    }
}
