/*
 * Success result of djEncryptRiskData, carrying its whole answer as a single string in
 * encryptedData, which is relayed to context.onSuccess.
 */
package com.meituan.msi.api.extension;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class EncryptedDataResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-8564412411940211205L);
    }
    public String encryptedData;
}
