/*
 * Gives app code a CityController from cityHolder, whose a() constructs one with no arguments.
 * getCityController returns cityHolder.b() unless PatchProxy dispatches a replacement, in which
 * case that dispatched object is returned.
 */
package com.sankuai.youxuan.singleton;

import com.meituan.android.singleton.k;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.youxuan.model.CityController;

public class CitySingleton {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-8799026182302912734L);
    }

    public static final k<CityController> cityHolder = new k<CityController>() {
        @Override
        public CityController a() {
            return new CityController();
        }
    };

    public static CityController getCityController() {
        if(PatchProxy.isSupport(new Object[0],null,changeQuickRedirect,6983412)) {
            return (CityController) PatchProxy.accessDispatch(new Object[0],null,changeQuickRedirect,6983412);
        }
        return cityHolder.b();
    }
}
