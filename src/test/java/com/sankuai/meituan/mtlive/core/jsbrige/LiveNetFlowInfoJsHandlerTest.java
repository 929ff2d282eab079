package com.sankuai.meituan.mtlive.core.jsbrige;

import static org.junit.Assert.assertEquals;

import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.metrics.k;
import com.meituan.metrics.traffic.TrafficRecord;
import com.sankuai.meituan.serviceloader.ServiceLoaderManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveNetFlowInfoJsHandlerTest {
    private final List<JSONObject> answers = new ArrayList<>();

    private BaseJsHandler handlerFor(JSONObject args) {
        ServiceLoaderManager.init(RuntimeEnvironment.getApplication(), null);
        List<BaseJsHandler> handlers = ServiceLoaderManager.loadServices(BaseJsHandler.class,
                "mlive.liveNetFlowInfoReport");
        assertEquals(1, handlers.size());
        BaseJsHandler handler = handlers.get(0);
        JsBean bean = new JsBean();
        bean.method = "mlive.liveNetFlowInfoReport";
        bean.argsJson = args;
        handler.setJsBean(bean);
        handler.setAnswerReceiver((callbackId, answer) -> answers.add(answer));
        return handler;
    }

    @Test
    public void recordsThePagesLiveTrafficAndAnswersThePage() throws Exception {
        JSONObject args = new JSONObject().put("liveType", "mlive").put("dataLength", 2048)
                .put("flowDirection", 1).put("resolution", "720p").put("url", "https://live.example/a.flv")
                .put("categoryId", "food").put("bizName", "shop");
        handlerFor(args).exec();

        assertEquals("success", answers.get(0).getString("status"));
        List<TrafficRecord> records = k.l().trafficRecords();
        TrafficRecord record = records.get(records.size() - 1);
        assertEquals("https://mlive.com", record.getKey());
        assertEquals(2048, record.rxBytes);
        assertEquals(0, record.txBytes);
        assertEquals(2048, record.getTrafficBgRecord().b);
        assertEquals("https://live.example/a.flv", record.getMtLive().a);
        assertEquals("food", record.getBusiness().getCategory());
        assertEquals("mtlive", record.getDetail().e);
    }

    @Test
    public void answersAnErrorWithoutArguments() throws Exception {
        int before = k.l().trafficRecords().size();
        handlerFor(null).exec();
        assertEquals("fail", answers.get(0).getString("status"));
        assertEquals(-1, answers.get(0).getInt("errorCode"));
        assertEquals(before, k.l().trafficRecords().size());
    }
}
