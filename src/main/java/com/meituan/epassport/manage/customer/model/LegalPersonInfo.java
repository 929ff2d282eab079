package com.meituan.epassport.manage.customer.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * The legal person of the account's merchant, the name masked in the middle ("张*三").
 */
@Keep
public class LegalPersonInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-6357726520452219960L);
    }

    /**
     * Arrives already masked; nothing here unmasks it.
     */
    public String name;

    public String getName() {
        return name;
    }
}
