/*
 * Middle level of the app, project and engine nesting: a project ID and its engine entries. The
 * setters store the given list reference directly, without copying it.
 */
package com.sankuai.meituan.mtlive.core.bean;

import com.meituan.android.paladin.Paladin;

import java.util.List;

public class HotSwitchHornProjectInfo {
    static {
        Paladin.record(5403917786648478767L);
    }

    public List<HotSwitchHornEngineInfo> projectEngineList;
    public String projectID;

    public void setProjectEngineList(List<HotSwitchHornEngineInfo> projectEngineList) {
        this.projectEngineList = projectEngineList;
    }

    public void setProjectID(String projectID) {
        this.projectID = projectID;
    }
}
