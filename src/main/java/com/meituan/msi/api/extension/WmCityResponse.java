/*
 * Result of getWMCityInfo: two lists, city_info and actual_city_info, of WmCityInfo entries, each
 * holding a name, string id, adcode and integer level.
 */
package com.meituan.msi.api.extension;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@MsiSupport
public class WmCityResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(8626216137140512314L);
    }

    @MsiSupport
    public static class WmCityInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String name;
        public String id;
        public String adcode;
        public int level;
    }

    /**
     * Both lists stay null unless the subclass fills them before calling onSuccess.
     */
    public List<WmCityInfo> city_info;
    public List<WmCityInfo> actual_city_info;
}
