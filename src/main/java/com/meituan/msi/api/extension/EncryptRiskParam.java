/*
 * Request body for the djEncryptRiskData bridge call; its data field is an untyped Object passed
 * on unchanged to requestEncryptRiskData.
 */
package com.meituan.msi.api.extension;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class EncryptRiskParam {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(210365960881056393L);
    }
    public Object data;
}
