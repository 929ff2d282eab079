// Stand-in for Kuaishou's adaptive live manifest model (outside code).
package com.kuaishou.android.live.model;

public class LiveAdaptiveManifest {
    public String mManifestJson;
}
