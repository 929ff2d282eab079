package com.meituan.android.paybase.config;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.paybase.imageloader.ImageRequestBuilder;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Access of the pay base's own screens to the host's services; image requests come from the
 * provider set in PayConfig.
 */
public final class PayBaseConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-3393263640170930745L);
    }

    private static final PayBaseConfig INSTANCE = new PayBaseConfig();

    public static PayBaseConfig getInstance() {
        return INSTANCE;
    }

    public ImageRequestBuilder getImageRequestBuilder() {
        // Reads the provider on each call, so a provider set later in PayConfig applies at once.
        return PayConfig.getProvider().getImageLoader();
    }
}
