/*
 * Reports player statistics events through the Azeroth logger, for both the kit's StatLogger calls
 * and the player's logreport callback. Each event is tagged with an SDK name picked from its stat
 * type, enriched with network quality, a version string and a device id, and wrapped as a realtime
 * custom proto event.
 */
package com.kwai.video.ksmediaplayerkit;

import android.content.Context;
import android.text.TextUtils;

import com.kuaishou.aegon.netcheck.NetworkQualityEstimator;
import com.kwai.video.ksmediaplayerkit.Logger.StatLogger;
import com.kwai.video.ksmediaplayerkit.Utils.KSMediaPlayerNetwork;
import com.kwai.video.wayne.player.logreport.b_2;

import org.json.JSONException;
import org.json.JSONObject;

public class VpStatReporter implements StatLogger, b_2 {
  private Context context;

  public VpStatReporter(Context context) {
    this.context = context;
  }

  private void reportEvent(String playType, String stat, String contentPackage, boolean urgency) {
    String kitName = getKitName(stat);
    // Only the three stat names mapped in getKitName are reported, and any other stat is dropped
    // here.
    if (TextUtils.isEmpty(kitName)) {
      return;
    }
    JSONObject jsonEvent = new JSONObject();
    try {
      JSONObject jsonContent = new JSONObject(contentPackage);
      // Existing external_stats entries are kept, and the new keys are added alongside them.
      JSONObject externalStats = jsonContent.optJSONObject("external_stats");
      if (externalStats == null) {
        externalStats = new JSONObject();
      }
      JSONObject networkQuality = new JSONObject();
      networkQuality.put("level", KSMediaPlayerNetwork.getNetworkQualityStr());
      networkQuality.put("score", NetworkQualityEstimator.getScore());
      externalStats.put("network_quality", networkQuality);
      externalStats.put("version", "1.8.2.20");
      externalStats.put("device_id", com.kwai.middleware.azeroth.utils.DeviceIdUtils.getDeviceId(context));
      if (TextUtils.equals("VP_PLAYFINISHED", stat)) {
        // A qos value of "N/A" is replaced with the string "{}" before reporting.
        if (jsonContent.has("qos") && TextUtils.equals("N/A", jsonContent.get("qos").toString())) {
          //qos为N/A时改为上报{}
          jsonContent.put("qos", "{}");
        }
        externalStats.put("security_status", String.valueOf(SecurityStatus.securityStatus.get()));
      }

      // The nested objects are stored as JSON text, so content_package holds an escaped string,
      // and external_stats does too inside it.
      jsonContent.put("external_stats", externalStats.toString());
      jsonEvent.put("element_action", stat);
      jsonEvent.put("content_package", jsonContent.toString());
    } catch (JSONException e) {
      e.printStackTrace();
    }
    String event = jsonEvent.toString();
    com.kwai.middleware.azeroth.Azeroth.get().getLogger().addCustomProtoEvent(
        com.kwai.middleware.azeroth.logger.CustomProtoEvent.builder().type("vp_stat_event").payload(event)
            .commonParams(com.kwai.middleware.azeroth.logger.CommonParams.builder().sdkName(kitName).realtime(true).build()).build());
  }

  @Override
  public void logEvent(String stat, String contentPackage, boolean urgency) {
    reportEvent("", stat, contentPackage, urgency);
  }

  @Override
  public void a(String playType, String stat, String contentPackage, boolean urgency) {
    reportEvent(playType, stat, contentPackage, urgency);
  }

  private String getKitName(String stat) {
    String kitName = "";
    switch (stat) {
      case "VP_SO_RESOURCE":
        kitName = "KSDynamicSoKit";
        break;
      case "VP_CDN_RESOURCE":
        kitName = "KSDownloaderKit";
        break;
      case "VP_PLAYFINISHED":
        kitName = "KSVodPlayerKit";
        break;
    }
    return kitName;
  }
}
