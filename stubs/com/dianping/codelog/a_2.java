// Stand-in for CodeLog's environment callback (outside code): the app id and extra fields
// that go with each report.
package com.dianping.codelog;

import org.json.JSONObject;

public abstract class a_2 {
    public abstract String getAppId();

    public abstract JSONObject a();
}
