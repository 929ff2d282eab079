// Stand-in for the statistics SDK's environment base class (outside code): the app supplies the
// values the SDK sends with every event; a value left null is not sent.
package com.meituan.android.common.statistics.Interface;

public abstract class AbsEnvironment {
    public String getCh() { return null; }
    public String getCityId() { return null; }
    public String getIccId() { return null; }
    public String getImsi() { return null; }
    public String getLat() { return null; }
    public String getLch() { return null; }
    public String getLng() { return null; }
    public String getLocateCityId() { return null; }
    public String getLoginType() { return null; }
    public String getMno() { return null; }
    public String getSubcid() { return null; }
    public String getUid() { return null; }
}
