/*
 * Top level of a nested app, project and engine description. It holds an app ID and its list of
 * project entries, each a HotSwitchHornProjectInfo.
 */
package com.sankuai.meituan.mtlive.core.bean;

import com.meituan.android.paladin.Paladin;

import java.util.List;

public class HotSwitchHornAppInfo {
    static {
        Paladin.record(-962058955605629298L);
    }

    public String appID;
    public List<HotSwitchHornProjectInfo> appProjects;

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public void setAppProjects(List<HotSwitchHornProjectInfo> appProjects) {
        this.appProjects = appProjects;
    }
}
