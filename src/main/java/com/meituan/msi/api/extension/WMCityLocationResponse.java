/*
 * Success result of getWMCityLocation: latitude and longitude as strings, a city name, an integer
 * cityId, and an isLocFail flag that is false unless set.
 */
package com.meituan.msi.api.extension;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class WMCityLocationResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-772257911495182371L);
    }
    public String latitude;
    public String longitude;
    public String cityName;
    public int cityId;
    public boolean isLocFail;
}
