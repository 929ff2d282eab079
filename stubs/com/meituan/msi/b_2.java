// Stand-in for the MSI framework's entry (obfuscated name b_2): i(context, provider) starts the
// MSI environment with the host app's identity provider.
package com.meituan.msi;

import android.content.Context;

import com.meituan.msi.provider.e_2;

public class b_2 {
    private static volatile e_2 provider;

    public static void i(Context context, e_2 appProvider) {
        MsiEnvironment.init(context);
        provider = appProvider;
    }

    public static e_2 getProvider() {
        return provider;
    }
}
