// Stand-in for Mercury's loader registry (obfuscated name h): h(business) answers the loader of
// one business.
package com.meituan.met.mercury.load.core;

import java.util.concurrent.ConcurrentHashMap;

public class h {
    private static final ConcurrentHashMap<String, f> LOADERS = new ConcurrentHashMap<>();

    public static f h(String business) {
        f loader = LOADERS.get(business);
        if (loader == null) {
            LOADERS.putIfAbsent(business, new f(business));
            loader = LOADERS.get(business);
        }
        return loader;
    }
}
