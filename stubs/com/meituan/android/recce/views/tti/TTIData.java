// Stand-in for the Recce views' TTIData: whether time-to-interactive has been reported.
package com.meituan.android.recce.views.tti;

public class TTIData {
    public enum TTIStatus {
        Init, Reported
    }

    private volatile TTIStatus ttiStatus = TTIStatus.Init;

    public TTIStatus getTtiStatus() {
        return ttiStatus;
    }

    public void setTtiStatus(TTIStatus status) {
        this.ttiStatus = status;
    }
}
