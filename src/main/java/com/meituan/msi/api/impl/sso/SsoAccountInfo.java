/*
 * Holds one SSO account in the form Gson maps it, serving both for parsing SDK login JSON and as
 * the saved record. The annotations tie fields to keys such as "ssoid" and "ba_client_id".
 */
package com.meituan.msi.api.impl.sso;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.Paladin;

public class SsoAccountInfo {

    static {
        Paladin.record(8535416152141965614L);
    }

    @SerializedName("account")
    public String account;

    @SerializedName("ssoid")
    public String ssoId;

    @SerializedName("ba_client_id")
    public String baClientId;

    @SerializedName("firstLoginType")
    public String firstLoginType;
}
