/*
 * Supplies an app-wide AddressController through addressHolder, whose a() constructs the
 * controller from com.meituan.android.singleton.e_2.b(). getAddressController returns
 * addressHolder.b() unless PatchProxy dispatches a replacement.
 */
package com.sankuai.youxuan.singleton;

import com.meituan.android.singleton.k;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.youxuan.model.AddressController;

public class AddressSingleton {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-5155071709981347497L);
    }

    /**
     * The controller is created only when a() runs, not when this class initialises, because only
     * the anonymous holder object is built here.
     */
    public static final k<AddressController> addressHolder = new k<AddressController>() {
        @Override
        public AddressController a() {
            return new AddressController(com.meituan.android.singleton.e_2.b());
        }
    };

    public static AddressController getAddressController() {
        if(PatchProxy.isSupport(new Object[0],null,changeQuickRedirect,9345780)) {
            return (AddressController) PatchProxy.accessDispatch(new Object[0],null,changeQuickRedirect,9345780);
        }
        return addressHolder.b();
    }
}
