// Stand-in for the Kwai player's manifest (outside code); the string form is its JSON.
package com.kwai.video.player.mid.manifest.v2;

import com.google.gson.Gson;

import java.util.List;

public class KwaiManifest {
    public String mVideoId;
    public String mVersion;
    public List<Adaptation> mAdaptationSet;
    public int mBusinessType;
    public int mMediaType;

    public String getManifestString() {
        return new Gson().toJson(this);
    }
}
