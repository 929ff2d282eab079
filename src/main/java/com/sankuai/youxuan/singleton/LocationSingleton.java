/*
 * Registers a location listener with the app locator and keeps the latest non-null fix. The
 * holder's a() builds an anonymous LocationListener whose constructor registers it with
 * LocatorSingleton.getLocator(), so registration happens when a() runs. On each update, the
 * listener pushes latitude and longitude into the Statistics environment and into the mainboard
 * a_2 instance, along with the gpslat and gpslng extras when present. It then defers to the base
 * class, which stores the location.
 */
package com.sankuai.youxuan.singleton;

import android.os.Bundle;

import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.common.locate.MtLocationInfo;
import com.meituan.android.common.locate.h;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.singleton.k;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LocationSingleton {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-4878468158598457311L);
    }

    public static final k<LocationListener> locationListenerHolder = new k<LocationListener>() {
        @Override
        public LocationListener a() {
            return new LocationListener(LocatorSingleton.getLocator()) {
                @Override
                public boolean onLocationGot(MtLocationInfo mtLocationInfo) {
                    // Statistics is skipped when the update has no location, but the mainboard
                    // calls below still run.
                    if (mtLocationInfo.location != null) {
                        Statistics.getChannel(null).updateEnvironment("lat", String.valueOf(mtLocationInfo.location.getLatitude()));
                        Statistics.getChannel(null).updateEnvironment("lng", String.valueOf(mtLocationInfo.location.getLongitude()));
                    }
                    com.dianping.mainboard.a_2 inst = com.dianping.mainboard.a_2.a();
                    MtLocation location = mtLocationInfo.location;
                    // With no location, 0.0 is passed for both latitude and longitude instead of
                    // skipping the calls.
                    inst.c(location != null ? location.getLatitude() : 0.0d);
                    MtLocation location2 = mtLocationInfo.location;
                    inst.e(location2 != null ? location2.getLongitude() : 0.0d);
                    MtLocation location3 = mtLocationInfo.location;
                    if (location3 != null) {
                        Bundle extras = location3.getExtras();
                        if (extras != null) {
                            // Bundle.getDouble returns 0.0 for a missing key, so an extras bundle
                            // without gpslat or gpslng sets that value to 0.0.
                            inst.d(extras.getDouble("gpslat"));
                            inst.f(extras.getDouble("gpslng"));
                        }
                    }
                    // The base method stores a non-null location and returns false, so this
                    // override also returns false.
                    return super.onLocationGot(mtLocationInfo);
                }

                @Override
                public MtLocation getLastLocation() {
                    return super.getLastLocation();
                }
            };
        }
    };

    public static LocationListener getLocationListener() {
        if(PatchProxy.isSupport(new Object[0],null,changeQuickRedirect,6777790)) {
            return (LocationListener) PatchProxy.accessDispatch(new Object[0],null,changeQuickRedirect,6777790);
        }
        return locationListenerHolder.b();
    }

    public static class LocationListener implements MtLocationInfo.MtLocationInfoListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Set only from a non-null location, so it stays null until the first update that carries
         * one. Later updates without a location keep the last good fix.
         */
        public MtLocation lastLocation;
        public LocationListener(h locator) {
            if(PatchProxy.isSupport(new Object[]{locator},this,changeQuickRedirect,1034530)) {
                PatchProxy.accessDispatch(new Object[]{locator},this,changeQuickRedirect,1034530);
                return;
            }
            // Registration happens inside the constructor, so locator must be non-null. If the
            // PatchProxy branch above is taken, the listener is never registered.
            locator.addListener(this, true);
        }

        @Override
        public boolean onLocationGot(MtLocationInfo mtLocationInfo) {
            if(PatchProxy.isSupport(new Object[]{mtLocationInfo},this,changeQuickRedirect,16623511)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{mtLocationInfo},this,changeQuickRedirect,16623511)).booleanValue();
            }
            if (null != mtLocationInfo && null != mtLocationInfo.location) {
                this.lastLocation = mtLocationInfo.location;
            }
            // Every path past the patch check returns false, whether or not a location was stored.
            return false;
        }

        public MtLocation getLastLocation() {
            return this.lastLocation;
        }
    }
}
