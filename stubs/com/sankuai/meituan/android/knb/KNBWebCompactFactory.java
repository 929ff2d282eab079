// Stand-in for the KNB web container's factory: makes one web container (type 0: the default
// container with a title bar).
package com.sankuai.meituan.android.knb;

public final class KNBWebCompactFactory {
    private KNBWebCompactFactory() {
    }

    public static KNBWebCompat getKNBCompact(int type, Object options) {
        return new KNBWebCompat();
    }
}
