package com.meituan.epassport.manage.customer.model;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * One choice of a CustomerBottomDialog: its id (e.g. a qualification mark) and the title shown.
 */
public class CustomerBottomInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-2749611803612573911L);
    }

    /**
     * The key of the map given to setItems; it is what the listener gets back.
     */
    public String id;
    /**
     * The map value; the only text shown in the row.
     */
    public String title;

    public CustomerBottomInfo(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
