// Stand-in for the Recce SDK entry (obfuscated name b_2): q(context, config) sets Recce up for the
// process -- the app context and config, then every ReccePlugin the service loader knows is
// created and initialised.
package com.meituan.android.recce;

import android.content.Context;

import com.sankuai.meituan.serviceloader.ServiceLoaderManager;

public class b_2 {
    public static void q(Context context, a_2 config) {
        RecceInternalPackages.init(context);
        RecceInternalPackages.setConfig(config);
        for (ReccePlugin plugin : ServiceLoaderManager.loadServices(ReccePlugin.class, null)) {
            plugin.init(context.getApplicationContext());
        }
    }
}
