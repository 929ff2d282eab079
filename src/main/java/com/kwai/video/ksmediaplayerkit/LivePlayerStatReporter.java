/*
 * Turns live player stat events into Azeroth custom proto events of type vp_stat_event, tagged
 * with the module name KSLivePlayer and sent in real time. Each message is parsed as JSON, its
 * external_stats object is created or extended with network quality, SDK version and device id,
 * and the result is wrapped together with the action name. Play-finished events also carry the
 * current security status counter.
 */
package com.kwai.video.ksmediaplayerkit;

import android.content.Context;
import android.text.TextUtils;

import com.kuaishou.aegon.netcheck.NetworkQualityEstimator;
import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.middleware.azeroth.logger.CommonParams;
import com.kwai.middleware.azeroth.logger.CustomProtoEvent;
import com.kwai.middleware.azeroth.utils.DeviceIdUtils;
import com.kwai.video.ksmediaplayerkit.Utils.KSMediaPlayerNetwork;
import com.kwai.video.waynelive.wayneplayer.listener.StatReportListener;

import org.json.JSONException;
import org.json.JSONObject;

public class LivePlayerStatReporter implements StatReportListener {
    private Context context;

    public LivePlayerStatReporter(Context context) {
        this.context = context;
    }

    @Override
    public void reportEvent(String event, String msg, boolean useReportSystem) {
        buildAndReport("KSLivePlayer", event, msg, useReportSystem);
    }

    private void buildAndReport(String module, String action, String msg, boolean useReportSystem) {
        // Built outside the try so that a message that fails to parse is still reported, as an
        // empty or partly filled JSON object.
        JSONObject result = new JSONObject();
        try {
            JSONObject object = new JSONObject(msg);
            JSONObject externalStats = object.optJSONObject("external_stats");
            JSONObject networkQuality = null;
            if (externalStats == null) {
                externalStats = new JSONObject();
            }
            // Network quality is always rebuilt, replacing any network_quality value already
            // present in the message.
            networkQuality = new JSONObject();
            networkQuality.put("level", KSMediaPlayerNetwork.getNetworkQualityStr());
            networkQuality.put("score", NetworkQualityEstimator.getScore());
            externalStats.put("network_quality", networkQuality);
            externalStats.put("version", "1.8.2.20");
            externalStats.put("device_id", DeviceIdUtils.getDeviceId(this.context));
            // On play-finished events a qos field whose text is N/A is replaced by the string {},
            // and the security status counter is added as a string.
            if (TextUtils.equals("VP_PLAYFINISHED", action)) {
                if (object.has("qos") && TextUtils.equals("N/A", object.get("qos").toString())) {
                    object.put("qos", "{}");
                }
                externalStats.put("security_status", String.valueOf(SecurityStatus.securityStatus.get()));
            }
            // external_stats is stored back as a JSON string rather than a nested object, so
            // consumers must parse it a second time.
            object.put("external_stats", externalStats.toString());
            result.put("element_action", action);
            // Live-player-finish events ignore the enriched object and wrap the raw msg under qos,
            // so the external stats added above are not sent for them.
            if (action.equals("VP_LIVE_PLAYER_FINISH")) {
                JSONObject qosObject = new JSONObject();
                qosObject.put("qos", msg);
                result.put("content_package", qosObject.toString());
            } else {
                result.put("content_package", object.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String ext = result.toString();
        // Sent even when parsing failed; the payload is then whatever had been put into result
        // before the exception.
        Azeroth.get().getLogger().addCustomProtoEvent(CustomProtoEvent.builder().type("vp_stat_event").payload(ext)
                .commonParams(CommonParams.builder().sdkName(module).realtime(true).build()).build());
    }
}
