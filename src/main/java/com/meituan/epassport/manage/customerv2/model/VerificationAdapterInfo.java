/*
 * Holds one row of the verification-ways list as plain serializable fields with getters and
 * setters; CategoryAdapter reads itemType to pick the row's view type and joins
 * findCategoryModeName with findCategoryHint for the row's text.
 */
package com.meituan.epassport.manage.customerv2.model;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * One row of the verification ways list: a section header (type 1) or a way (type 2).
 */
public class VerificationAdapterInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-3866408318916337719L);
    }

    /**
     * Doubles as the RecyclerView view type in CategoryAdapter: 1 gets a bold TextView, and any
     * other value gets a plain one.
     */
    public int itemType;
    public String findCategoryMode;
    public String findCategoryModeName;
    public String findCategoryName;
    /**
     * When this is null or empty, CategoryAdapter shows the mode name alone; otherwise the hint
     * goes on a second line under it.
     */
    public String findCategoryHint;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getFindCategoryMode() {
        return findCategoryMode;
    }

    public void setFindCategoryMode(String findCategoryMode) {
        this.findCategoryMode = findCategoryMode;
    }

    public String getFindCategoryModeName() {
        return findCategoryModeName;
    }

    public void setFindCategoryModeName(String findCategoryModeName) {
        this.findCategoryModeName = findCategoryModeName;
    }

    public String getFindCategoryName() {
        return findCategoryName;
    }

    public void setFindCategoryName(String findCategoryName) {
        this.findCategoryName = findCategoryName;
    }

    public String getFindCategoryHint() {
        return findCategoryHint;
    }

    public void setFindCategoryHint(String findCategoryHint) {
        this.findCategoryHint = findCategoryHint;
    }
}
