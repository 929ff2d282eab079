/*
 * Supplies the statistics AbsEnvironment with device, location, city and account values each time
 * it asks. Device fields come straight from DeviceInfo statics on every call. City ids and
 * coordinates go through a CityInfo and a LocationListener that are fetched from their singletons
 * on first need and cached in fields. Account values are read from UserCenter for the stored
 * context. City and location getters return null when the backing object or fix is missing, while
 * account getters fall back to "0".
 */
package com.sankuai.youxuan.init;

import android.content.Context;

import com.meituan.android.common.statistics.Interface.AbsEnvironment;
import com.meituan.passport.UserCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.youxuan.config.DeviceInfo;
import com.sankuai.youxuan.singleton.CitySingleton;
import com.sankuai.youxuan.singleton.LocationSingleton;
import com.sankuai.youxuan.util.CityInfo;

public class StatisticsEnvironment extends AbsEnvironment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cached after the first non-null CitySingleton lookup; while it is still null, each city
     * getter retries the lookup.
     */
    public CityInfo cityInfo;
    public Context context;
    /**
     * Shared by getLat and getLng and cached the same way as cityInfo.
     */
    public LocationSingleton.LocationListener locationInfo;

    static {
        com.meituan.android.paladin.Paladin.record(994221743684104933L);
    }

    public StatisticsEnvironment(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = StatisticsEnvironment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9753192)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9753192);
        } else {
            // The context is used only by the UserCenter lookups in getLoginType and getUid.
            this.context = context;
        }
    }

    @Override
    public String getCh() {
        // DeviceInfo fields are read on every call, so values set there later show up in later
        // reports without touching this object.
        return DeviceInfo.cachedNetworkInfo;
    }

    @Override
    public String getCityId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = StatisticsEnvironment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9054095)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9054095);
        }
        if (this.cityInfo == null) {
            this.cityInfo = CitySingleton.getCityController();
        }
        CityInfo cityInfo = this.cityInfo;
        // Null comes back only when CitySingleton supplied no controller; otherwise the numeric id
        // is turned into text with String.valueOf.
        if (cityInfo != null) {
            return String.valueOf(cityInfo.getCityId());
        }
        return null;
    }

    @Override
    public String getIccId() {
        return DeviceInfo.deviceId;
    }

    @Override
    public String getImsi() {
        return DeviceInfo.imei;
    }

    @Override
    public String getLat() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = StatisticsEnvironment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3280694)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3280694);
        }
        if (this.locationInfo == null) {
            this.locationInfo = LocationSingleton.getLocationListener();
        }
        LocationSingleton.LocationListener locationListener = this.locationInfo;
        // Both the listener and its last fix must exist. Before the first fix the result is null
        // even though the listener is already cached.
        if (locationListener != null && locationListener.getLastLocation() != null) {
            return String.valueOf(this.locationInfo.getLastLocation().getLatitude());
        }
        return null;
    }

    @Override
    public String getLch() {
        return DeviceInfo.businessAppName;
    }

    @Override
    public String getLng() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = StatisticsEnvironment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16600565)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16600565);
        }
        if (this.locationInfo == null) {
            this.locationInfo = LocationSingleton.getLocationListener();
        }
        LocationSingleton.LocationListener locationListener = this.locationInfo;
        // Applies the same listener and fix checks as getLat, but reads the longitude from its own
        // getLastLocation call.
        if (locationListener != null && locationListener.getLastLocation() != null) {
            return String.valueOf(this.locationInfo.getLastLocation().getLongitude());
        }
        return null;
    }

    @Override
    public String getLocateCityId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = StatisticsEnvironment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16260207)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16260207);
        }
        if (this.cityInfo == null) {
            this.cityInfo = CitySingleton.getCityController();
        }
        CityInfo cityInfo = this.cityInfo;
        // Uses the same cached CityInfo as getCityId, so it returns null in the same cases.
        if (cityInfo != null) {
            return String.valueOf(cityInfo.getLocateCityId());
        }
        return null;
    }

    @Override
    public String getLoginType() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = StatisticsEnvironment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1803988)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1803988);
        }
        UserCenter userCenter = UserCenter.getInstance(this.context);
        // UserCenter is fetched on each call for the stored context; a logged-out user gives "0"
        // rather than null.
        return String.valueOf(userCenter.isLogin() ? userCenter.getLoginType() : 0);
    }

    @Override
    public String getMno() {
        return DeviceInfo.operatorName;
    }

    @Override
    public String getSubcid() {
        return DeviceInfo.channelName;
    }

    @Override
    public String getUid() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = StatisticsEnvironment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16669720)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16669720);
        }
        UserCenter userCenter = UserCenter.getInstance(this.context);
        // getUser is read only after isLogin is true. A logged-in user with id 42 gives "42"; a
        // logged-out user gives "0".
        return String.valueOf(userCenter.isLogin() ? userCenter.getUser().id : 0L);
    }
}
