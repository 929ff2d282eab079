// Stand-in for Meituan's location result (outside code): the fix, or null when none was had.
package com.meituan.android.common.locate;

public class MtLocationInfo {
    public MtLocation location;

    public MtLocationInfo(MtLocation location) {
        this.location = location;
    }

    public interface MtLocationInfoListener {
        boolean onLocationGot(MtLocationInfo info);
    }
}
