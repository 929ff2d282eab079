package com.meituan.epassport.manage.customer.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.Map;

/**
 * The kinds of qualification a merchant can be found by: mark -> name shown.
 */
@Keep
public class QualificationTypesInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-1050322790474617806L);
    }

    /**
     * Same shape CustomerBottomDialog.setItems takes: key becomes the id, value the title. Row
     * order follows this map's iteration order.
     */
    public Map<String, String> qualificationTypes;

    public Map<String, String> getQualificationTypes() {
        return qualificationTypes;
    }
}
