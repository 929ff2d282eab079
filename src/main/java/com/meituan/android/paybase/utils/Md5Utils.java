/*
 * Hashes a string with MD5 and renders each digest byte in hex, and also holds a shared
 * two-decimal number format.
 */
package com.meituan.android.paybase.utils;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;

public final class Md5Utils
{
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The pattern prints at least one integer digit and exactly two decimals, so 3.5 becomes
     * "3.50" and 0.125 becomes "0.12" under DecimalFormat's default HALF_EVEN rounding.
     */
    public static final DecimalFormat DECIMAL_FORMAT;

    static
    {
        Paladin.record(6620583587260576335L);
        DECIMAL_FORMAT = new DecimalFormat("#0.00");
    }

    @Deprecated
    public static String md5(String source)
    {
        Object[] objArr = {source};
        ChangeQuickRedirect changeQuickRedirect = Md5Utils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4450637))
        {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4450637);
        }

        MessageDigest md;
        try
        {
            md = MessageDigest.getInstance("MD5");
            // The bytes come from String.getBytes(), which uses the platform default charset.
            md.update(source.getBytes());
            byte[] md5result = md.digest();
            StringBuffer sb = new StringBuffer();
            for (byte d : md5result)
            {
                int s = d & 0xff;//转为无符号整数
                sb.append(Integer.toHexString(s));//转为16进制
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException ex)
        {
            // Java platforms are required to provide MD5, so the checked exception is rethrown
            // unchecked instead of being declared.
            throw new RuntimeException(ex);
        }
    }
}
