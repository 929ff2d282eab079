package com.sankuai.meituan.mtlive.core.jsbrige;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.android.paladin.Paladin;
import com.meituan.metrics.k;
import com.meituan.metrics.traffic.TrafficRecord;
import com.sankuai.meituan.mtlive.core.network.MTLiveNetworkManager;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Turns a page report of live traffic into a TrafficRecord and passes it to the metrics recorder.
 */
public class LiveNetFlowInfoJsHandler extends BaseJsHandler {

    static {
        Paladin.record(4795547449964576925L);
    }

    @Override
    public String getSignature() {
        return "fxjqh9T2u1Nf5vj/u9bVXFjQKrxfjLODvTlSHqOStORUJYl6OknMX+J9CNEUnFVoG4JLzybgzbdv/sUgEiTrMw==";
    }

    /**
     * Only 1 means downlink; 0 from a missing key and any other value count as uplink.
     */
    private MTLiveNetworkManager.TrafficDirection getFlowDirection(int flowDirection) {
        if (flowDirection == 1) {
            return MTLiveNetworkManager.TrafficDirection.DownLink;
        } else {
            return MTLiveNetworkManager.TrafficDirection.UpLink;
        }
    }

    @Override
    public void exec() {
        try {
            JSONObject jsonObject = jsBean().argsJson;
            // Missing arguments end with error -1 and never reach the recorder.
            if (jsonObject == null) {
                jsCallbackError(-1, "JSON can't be not");
                return;
            }

            // The opt getters return "" or 0 for absent keys, so a bare call still yields a record
            // with zero bytes.
            String configId = jsonObject.optString("liveType");
            int size = jsonObject.optInt("dataLength");
            MTLiveNetworkManager.TrafficDirection flowDirection = getFlowDirection(jsonObject.optInt("flowDirection"));
            String trace_id = jsonObject.optString("resolution");
            String url = jsonObject.optString("url");
            String liveType = jsonObject.optString("categoryId");
            String bgFrom = jsonObject.optString("bizName");
            String bizCode = "mtlive";
            String baseDomain = "https://" + configId + ".com";
            TrafficRecord trafficRecord = new TrafficRecord(baseDomain);
            // Downlink bytes are received (rxBytes) and uplink bytes transmitted (txBytes), as
            // bgRecord below puts downlink in b and uplink in c.
            if (flowDirection == MTLiveNetworkManager.TrafficDirection.DownLink) {
                trafficRecord.rxBytes = size;
            } else if (flowDirection == MTLiveNetworkManager.TrafficDirection.UpLink) {
                trafficRecord.txBytes = size;
            }

            TrafficRecord.a_2 detail = new TrafficRecord.a_2();
            detail.e = bizCode;
            trafficRecord.setDetail(detail);
            TrafficRecord.b_2 mtLive = new TrafficRecord.b_2();
            mtLive.a = url; // 播放地址
            mtLive.h = configId;
            mtLive.i = trace_id;
            trafficRecord.setMtLive(mtLive);
            TrafficRecord.d_2 business = new TrafficRecord.d_2();
            business.d(liveType); // 业务分类
            business.c(bgFrom);
            trafficRecord.setBusiness(business);
            TrafficRecord.c_2 bgRecord = new TrafficRecord.c_2();
            bgRecord.a = url;
            if (flowDirection == MTLiveNetworkManager.TrafficDirection.DownLink) {
                bgRecord.b = size;
            } else if (flowDirection == MTLiveNetworkManager.TrafficDirection.UpLink) {
                bgRecord.c = size;
            }
            bgRecord.f = "LiveH5";
            bgRecord.e = bgFrom;
            // Echoes the raw liveType, resolution and categoryId beside the converted fields.
            HashMap<String, Object> map = new HashMap<>();
            map.put("liveType", configId);
            map.put("resolution", trace_id);
            map.put("categoryId", liveType);
            bgRecord.h = map;

            trafficRecord.setTrafficBgRecord(bgRecord);
            k.l().u(trafficRecord);

            jsCallback();
        } catch (Exception e) {
            jsCallbackError(-1, "非法参数");
        }
    }
}
