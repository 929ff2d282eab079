/*
 * Result of getGBCityInfo: city_info and actual_city_info lists of GBCityInfo entries, whose name,
 * admin_code, admin_level and level_desc are all strings, plus a location_timestamp.
 */
package com.meituan.msi.api.extension;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@MsiSupport
public class WmGBCityResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-1781870280350993679L);
    }

    @MsiSupport
    public static class GBCityInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String name;
        public String admin_code;
        public String admin_level;
        public String level_desc;
    }

    public List<GBCityInfo> city_info;
    public List<GBCityInfo> actual_city_info;
    /**
     * A primitive long, so it reads 0 when the subclass leaves it unset.
     */
    public long location_timestamp;
}
