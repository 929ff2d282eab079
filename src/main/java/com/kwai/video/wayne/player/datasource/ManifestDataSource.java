/*
 * Gets the play url from a manifest JSON string. The manifest is parsed with Gson on each call and
 * nothing is cached. The first representation of the first adaptation supplies the url, and a
 * missing or empty set at either level gives null.
 */
package com.kwai.video.wayne.player.datasource;

import com.google.gson.Gson;
import com.kwai.video.player.mid.manifest.v2.Adaptation;
import com.kwai.video.player.mid.manifest.v2.KwaiManifest;

/**
 * Plays the main url of the first representation of the first adaptation in a Kwai manifest.
 */
public class ManifestDataSource extends DataSource {
    public final String manifest;

    public ManifestDataSource(String manifest) {
        // Always built with sourceType 1.
        super(1);
        this.manifest = manifest;
    }

    @Override
    public String getPlayUrl() {
        // Malformed JSON makes Gson throw here. A null manifest string gives a null result, which
        // the next check turns into a null url.
        KwaiManifest parsed = new Gson().fromJson(manifest, KwaiManifest.class);
        if (parsed == null || parsed.mAdaptationSet == null || parsed.mAdaptationSet.isEmpty()) {
            return null;
        }
        Adaptation adaptation = parsed.mAdaptationSet.get(0);
        if (adaptation.mRepresentation == null || adaptation.mRepresentation.isEmpty()) {
            return null;
        }
        // A null from this method makes WaynePlayer's constructor reject the source.
        return adaptation.mRepresentation.get(0).mMailUrl;
    }
}
