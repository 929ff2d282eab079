// Stand-in for the Titans (KNB) web container's call record: the method a page called and its
// arguments (as sent and as JSON).
package com.dianping.titans.js;

import org.json.JSONObject;

public class JsBean {
    public String method;
    public String callbackId;
    public String args;
    public JSONObject argsJson;
}
