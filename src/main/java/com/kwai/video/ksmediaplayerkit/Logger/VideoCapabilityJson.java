/*
 * Builds a JSON string holding a video's id and its HEVC and AVC track lists, with each track
 * serialized by TrackJson.
 */
package com.kwai.video.ksmediaplayerkit.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public final class VideoCapabilityJson {
  public static String toJson(VideoTrackInfo.VideoInfo info) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("videoId", info.videoId);
    } catch (Exception e) {

    }

    try {
      // A null or empty list leaves the key out entirely rather than writing an empty array.
      if (info.hevc != null && !info.hevc.isEmpty()) {
        JSONArray jsonArray = new JSONArray();
        for (VideoTrackInfo.TrackInfo trackInfo : info.hevc) {
          // TrackJson hands back text, so it is parsed again here to embed each track as a real
          // object and not as a quoted string.
          JSONObject jsonObject1 = new JSONObject(TrackJson.toJson(trackInfo));
          jsonArray.put(jsonObject1);
        }
        jsonObject.put("hevc", jsonArray);
      }
    } catch (Exception e) {

    }

    try {
      if (info.avc != null && !info.avc.isEmpty()) {
        JSONArray jsonArray = new JSONArray();
        for (VideoTrackInfo.TrackInfo trackInfo : info.avc) {
          JSONObject jsonObject1 = new JSONObject(TrackJson.toJson(trackInfo));
          jsonArray.put(jsonObject1);
        }
        jsonObject.put("avc", jsonArray);
      }
    } catch (Exception e) {

    }
    return jsonObject.toString();
  }
}
