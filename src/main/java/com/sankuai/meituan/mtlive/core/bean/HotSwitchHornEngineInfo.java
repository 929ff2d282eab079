/*
 * Leaf of the app, project and engine nesting: a scene type and SDK type pair, held as public
 * strings with setters.
 */
package com.sankuai.meituan.mtlive.core.bean;

import com.meituan.android.paladin.Paladin;

public class HotSwitchHornEngineInfo {
    static {
        Paladin.record(-1751128336998963131L);
    }

    public String sceneType;
    public String sdkType;

    public void setSceneType(String sceneType) {
        this.sceneType = sceneType;
    }

    public void setSdkType(String sdkType) {
        this.sdkType = sdkType;
    }
}
