/*
 * Serializes a track's id and qualityType into a small JSON string.
 */
package com.kwai.video.ksmediaplayerkit.Logger;

import org.json.JSONObject;

public final class TrackJson {
  public static String toJson(VideoTrackInfo.TrackInfo track) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("id", track.id);
    } catch (Exception e) {

    }
    try {
      jsonObject.put("qualityType", track.qualityType);
    } catch (Exception e) {

    }
    return jsonObject.toString();
  }
}
