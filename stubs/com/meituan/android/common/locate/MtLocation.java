// Stand-in for Meituan's located position (outside code): an android Location.
package com.meituan.android.common.locate;

import android.location.Location;

public class MtLocation extends Location {
    public MtLocation(String provider) {
        super(provider);
    }
}
