/*
 * Turns a VideoTrackInfo's codec limits, HEVC flags and its parsed and disposed video info into
 * one flat JSON string. Each key is written in its own guarded step, so a failed put only drops
 * that key.
 */
package com.kwai.video.ksmediaplayerkit.Logger;

import org.json.JSONObject;

public final class CodecCapabilityJson {
  public static String toJson(VideoTrackInfo videoTrackInfo) {
    JSONObject json = new JSONObject();
    // Every put sits in its own try, so one failure cannot skip the keys after it. With a null
    // videoTrackInfo, each field access throws inside its own try, and the method returns "{}".
    try {
      json.put("height_limit_265_hw", videoTrackInfo.heightLimit265Hw);
    } catch (Exception e) {

    }
    try {
      json.put("width_limit_265_hw", videoTrackInfo.widthLimit265Hw);
    } catch (Exception e) {

    }
    try {
      json.put("height_limit_264_hw", videoTrackInfo.heightLimit264Hw);
    } catch (Exception e) {

    }
    try {
      json.put("width_limit_264_hw", videoTrackInfo.widthLimit264Hw);
    } catch (Exception e) {

    }
    try {
      json.put("max_hevc_decode_resolution", videoTrackInfo.maxHevcDecodeResolution);
    } catch (Exception e) {

    }
    try {
      json.put("max_avc_decode_resolution", videoTrackInfo.maxAvcDecodeResolution);
    } catch (Exception e) {

    }

    try {
      json.put("has_hevc", videoTrackInfo.hasHevc);
    } catch (Exception e) {

    }

    try {
      json.put("hevc_limit_resolution_small", videoTrackInfo.hevcLimitResolutionSmall);
    } catch (Exception e) {

    }

    try {
      json.put("min_hevc_representation", videoTrackInfo.minHevcRepresentation);
    } catch (Exception e) {

    }
    try {
      // VideoCapabilityJson returns a String, so "parsed" and "disposed" hold escaped JSON text,
      // not nested objects. A null info there still yields the string "{}", because that
      // serializer guards each field.
      json.put("parsed", VideoCapabilityJson.toJson(videoTrackInfo.parsed));
    } catch (Exception e) {

    }

    try {
      json.put("disposed", VideoCapabilityJson.toJson(videoTrackInfo.disposed));
    } catch (Exception e) {

    }
    return json.toString();
  }
}
