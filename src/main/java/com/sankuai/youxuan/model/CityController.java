/*
 * Keeps the chosen city and the located city as separate ids, readable from any thread through
 * volatile fields, plus a list of city-change listeners.
 */
package com.sankuai.youxuan.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.youxuan.util.CityInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's city state; -1 while no city is chosen or located.
 */
public class CityController implements CityInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public volatile long cityId = -1;
    public volatile long locateCityId = -1;
    public final List<OnCityChangedListener> listeners = new CopyOnWriteArrayList<>();

    static {
        com.meituan.android.paladin.Paladin.record(3582690217064330581L);
    }

    @Override
    public long getCityId() {
        return cityId;
    }

    @Override
    public long getLocateCityId() {
        return locateCityId;
    }

    public void addOnCityChangedListener(OnCityChangedListener listener) {
        // Null and a listener already in the list (by equals) are skipped; the copy-on-write list
        // can be iterated while listeners are added.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
