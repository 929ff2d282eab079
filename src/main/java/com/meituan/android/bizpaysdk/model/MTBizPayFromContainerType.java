package com.meituan.android.bizpaysdk.model;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * The container a pay was started from; its result is sent back to that container.
 */
public enum MTBizPayFromContainerType {
    /**
     * These names are matched from strings by str2FromContainerType, so renaming one makes it
     * parse as native.
     */
    MT_BIZ_PAY_FROM_SOURCE_NATIVE("native"),
    MT_BIZ_PAY_FROM_SOURCE_RECCE("recce"),
    MT_BIZ_PAY_FROM_SOURCE_H5("h5");

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(7094381166120340191L);
    }

    private final String containerName;

    MTBizPayFromContainerType(String containerName) {
        this.containerName = containerName;
    }

    public String getContainerName() {
        return containerName;
    }

    /** An unknown or empty name is a native pay. */
    public static MTBizPayFromContainerType str2FromContainerType(String name) {
        for (MTBizPayFromContainerType type : values()) {
            // containerName is never null, so a null name simply matches nothing.
            if (type.containerName.equals(name)) {
                return type;
            }
        }
        // Also reached for null, so callers always get a type, never null.
        return MT_BIZ_PAY_FROM_SOURCE_NATIVE;
    }
}
