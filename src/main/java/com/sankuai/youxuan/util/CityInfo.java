package com.sankuai.youxuan.util;

/**
 * The selected city and the located city.
 */
public interface CityInfo {
    long getCityId();

    long getLocateCityId();

    interface OnCityChangedListener {
        /**
         * Does nothing by default, so listeners override it only if they need it.
         */
        default void onCityChanged(long cityId) {
        }
    }
}
