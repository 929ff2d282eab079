package com.meituan.android.recce.views.base.rn.uimanager;

/**
 * The UI manager of a Recce instance as its views see it; RecceUIManagerHelper finds it from a
 * view.
 */
public interface RecceUIManager {
}
