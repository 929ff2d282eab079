/*
 * Checks that a host-supplied IWMCityLocation registered as a custom API answers getWMCityLocation
 * in the wm scope. A call without the _mt argument is refused with 400, and a call with an empty
 * _mt object is answered with the city the implementation gives.
 */
package com.meituan.msi.api.extension;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import com.meituan.msi.MsiHost;
import com.meituan.msi.Responses;
import com.meituan.msi.api.ApiCallback;
import com.meituan.msi.bean.MsiCustomContext;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IWMCityLocationTest {

    @Test
    public void locationNeedsItsMetaArgumentAndAnswersWithTheCity() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MsiHost host = new MsiHost(activity, activity);
        // The host app's implementation, registered with the container as a custom API.
        host.register(new IWMCityLocation() {
            @Override
            public void requestCityLocation(MsiCustomContext context, WMCityLocationParam param,
                                            ApiCallback<WMCityLocationResponse> callback) {
                WMCityLocationResponse response = new WMCityLocationResponse();
                response.cityName = "北京";
                response.cityId = 1;
                // The answer is given synchronously from inside the request, with a fixed name and
                // id.
                callback.onSuccess(response);
            }
        });
        // The coarse location permission is granted up front, so both calls below run with it in
        // place.
        shadowOf((Application) activity.getApplicationContext()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Responses responses = new Responses();

        // The args object lacks _mt, so this call must be refused.
        host.request("{\"scope\":\"wm\",\"name\":\"getWMCityLocation\",\"args\":{}}", responses);
        assertEquals(400, responses.next().getInt("statusCode"));

        // An empty _mt object is enough to pass the argument check.
        host.request("{\"scope\":\"wm\",\"name\":\"getWMCityLocation\",\"args\":{\"_mt\":{}}}", responses);
        JSONObject answer = responses.next();
        assertEquals(200, answer.getInt("statusCode"));
        assertEquals("北京", answer.getJSONObject("data").getString("cityName"));
    }
}
