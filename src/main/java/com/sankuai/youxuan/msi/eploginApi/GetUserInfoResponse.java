/*
 * Result of getUserInfo. EpLoginCustomApi always sets token and userId, and sets userInfo and uuid
 * when building them succeeds.
 */
package com.sankuai.youxuan.msi.eploginApi;

import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class GetUserInfoResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String phoneNumber;


    public String userName;


    public String token;


    public String userId;


    public String city;


    public String uuid;


    /**
     * Filled with a Gson JsonObject of session details such as expiry, login time, source,
     * nickname and masked phone.
     */
    public Object userInfo;
    /**
     * 扩展字段
     */

    public Object extraInfo;

    static {
        com.meituan.android.paladin.Paladin.record(-4929222174015423706L);
    }
}
