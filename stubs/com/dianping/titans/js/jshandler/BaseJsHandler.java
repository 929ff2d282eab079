// Stand-in for the Titans (KNB) web container's bridge handler base: the container hands a page's
// call to the handler (setJsBean, exec) and the handler answers the page through jsCallback or
// jsCallbackError, which reach the container's answer receiver. The container also sets the host
// (the screen the page is in); an answer that already says its status keeps it.
package com.dianping.titans.js.jshandler;

import android.app.Activity;

import com.dianping.titans.js.JsBean;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseJsHandler {
    /** Where the container takes a handler's answers to the page. */
    public interface AnswerReceiver {
        void onAnswer(String callbackId, JSONObject answer);
    }

    /** The screen a page's call came from. */
    public interface JsHost {
        Activity getActivity();
    }

    private JsBean jsBean;
    private AnswerReceiver answerReceiver;
    private JsHost jsHost;

    public abstract void exec();

    public String getSignature() {
        return null;
    }

    public void setJsBean(JsBean jsBean) {
        this.jsBean = jsBean;
    }

    public JsBean jsBean() {
        return jsBean;
    }

    public void setJsHost(JsHost jsHost) {
        this.jsHost = jsHost;
    }

    public JsHost jsHost() {
        return jsHost;
    }

    public void setAnswerReceiver(AnswerReceiver answerReceiver) {
        this.answerReceiver = answerReceiver;
    }

    public void jsCallback() {
        jsCallback(new JSONObject());
    }

    public void jsCallback(JSONObject result) {
        try {
            if (!result.has("status")) {
                result.put("status", "success");
            }
        } catch (JSONException ignored) {
        }
        answer(result);
    }

    public void jsCallbackError(int errorCode, String errorMsg) {
        JSONObject result = new JSONObject();
        try {
            result.put("status", "fail");
            result.put("errorCode", errorCode);
            result.put("errorMsg", errorMsg);
        } catch (JSONException ignored) {
        }
        answer(result);
    }

    private void answer(JSONObject result) {
        if (answerReceiver != null) {
            answerReceiver.onAnswer(jsBean == null ? null : jsBean.callbackId, result);
        }
    }
}
