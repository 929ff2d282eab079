/*
 * Persists a single SSO account as JSON under one key in a dedicated CIPStorage channel. Save
 * overwrites, clear removes, and get parses whatever is stored.
 */
package com.meituan.msi.api.impl.sso;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.paladin.Paladin;
import com.meituan.msi.MsiEnvironment;
import com.meituan.msi.util.JsonUtils;

public class SsoAccountStore {
    static {
        Paladin.record(8360605590410465845L);
    }

    /**
     * Created when the class is first loaded, so MsiEnvironment's context must already be
     * available by then.
     */
    public static final CIPStorageCenter storage = CIPStorageCenter.instance(MsiEnvironment.getContext(), "msi_sso_account_info_channel", 2);
    private static final String STORAGE_KEY_ACCOUNT_INFO = "msi_sso_account_info";

    /**
     * 读取本地保存的 SSO 账户信息
     */
    public static SsoAccountInfo getAccountInfo() {
        // Reads with a null default when the key is absent, and callers treat a null result as
        // logged out.
        return JsonUtils.fromJson(storage.getString(STORAGE_KEY_ACCOUNT_INFO, null), SsoAccountInfo.class);
    }


    public static void clearAccountInfo() {
        storage.remove(STORAGE_KEY_ACCOUNT_INFO);
    }

    public static void saveAccountInfo(SsoAccountInfo accountInfo) {
        storage.setString(STORAGE_KEY_ACCOUNT_INFO, JsonUtils.toJson(accountInfo));
    }

}
