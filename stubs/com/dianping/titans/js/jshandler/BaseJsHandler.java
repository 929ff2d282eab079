// Stand-in for the Titans BaseJsHandler: one bridge call from a page. The container sets the host
// (the screen) and the call (method, arguments, callback id), runs exec(), and the handler answers
// through jsCallback, which the container hands back to the page.
package com.dianping.titans.js.jshandler;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseJsHandler {
    /** The screen a bridge call came from. */
    public interface JsHost {
        Activity getActivity();

        /** Hands an answer back to the page's callback. */
        void sendToPage(String callbackId, JSONObject answer);
    }

    /** One bridge call: method, raw arguments and their JSON, callback id. */
    public static class JsBean {
        public String method;
        public String args;
        public JSONObject argsJson;
        public String callbackId;

        public JsBean(String method, String args, String callbackId) {
            this.method = method;
            this.args = args;
            this.callbackId = callbackId;
            JSONObject json;
            try {
                json = args == null || args.isEmpty() ? new JSONObject() : new JSONObject(args);
            } catch (JSONException e) {
                json = new JSONObject();
            }
            this.argsJson = json;
        }
    }

    private JsHost host;
    private JsBean bean;

    public void setJsHost(JsHost host) {
        this.host = host;
    }

    public void setJsBean(JsBean bean) {
        this.bean = bean;
    }

    public JsHost jsHost() {
        return host;
    }

    public JsBean jsBean() {
        return bean;
    }

    public abstract void exec();

    public void jsCallback(JSONObject answer) {
        if (host != null && bean != null) {
            host.sendToPage(bean.callbackId, answer);
        }
    }

    public void jsCallbackError(int errorCode, String errMsg) {
        JSONObject answer = new JSONObject();
        try {
            answer.put("status", "fail");
            answer.put("errorCode", errorCode);
            answer.put("errMsg", errMsg);
        } catch (JSONException ignored) {
        }
        jsCallback(answer);
    }
}
