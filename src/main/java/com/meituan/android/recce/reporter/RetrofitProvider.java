package com.meituan.android.recce.reporter;

import com.meituan.android.recce.bridge.parallel.networkrequest.utils.NetworkConfig;
import com.sankuai.meituan.retrofit2.Retrofit;

/**
 * The shared Retrofit client for report uploads; report calls pass full urls, so the base url
 * only has to be valid.
 */
public class RetrofitProvider {
    static {
        com.meituan.android.paladin.Paladin.record(-3182766104515540375L);
    }

    /**
     * volatile so that a thread passing the unlocked check sees a fully built client.
     */
    public static volatile Retrofit retrofit;

    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            synchronized (RetrofitProvider.class) {
                // Checked again under the lock, so two first callers racing here build only one
                // client.
                if (retrofit == null) {
                    retrofit = new Retrofit.Builder()
                            .baseUrl(NetworkConfig.getBaseUrl())
                            .callFactory(NetworkConfig.getCallFactory())
                            .build();
                }
            }
        }
        return retrofit;
    }
}
