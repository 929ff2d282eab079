/*
 * Configures the router library with a provider of the current biz city id and the channel in
 * DeviceInfo.cachedNetworkInfo, then registers itself as a city-change listener on the shared
 * CityController. When the channel is meituaninternaltest, it also sets Arbiter debug logging from
 * the enable_arbiter_log preference, which defaults to false. c lists HornTask, and b relies on
 * the channel value that ChannelInitTask's resolveChannel writes.
 */
package com.sankuai.youxuan.init.main.io;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.sankuai.meituan.arbiter.hook.ArbiterHook;
import com.sankuai.youxuan.config.DeviceInfo;
import com.sankuai.youxuan.model.CityController;
import com.sankuai.youxuan.singleton.BizSingleton;
import com.sankuai.youxuan.singleton.CitySingleton;
import com.sankuai.youxuan.util.CityInfo;

import java.util.ArrayList;
import java.util.List;

public class RouterInitTask extends com.meituan.android.aurora.g implements CityInfo.OnCityChangedListener {
    static {
        com.meituan.android.paladin.Paladin.record(-8195447968900280266L);
    }

    public RouterInitTask(String name) {
        super(name);
    }

    public Context context;

    @Override
    public void b(Application application) {
        context = application.getApplicationContext();
        if (TextUtils.equals("meituaninternaltest", DeviceInfo.cachedNetworkInfo)) {
            ArbiterHook.setDebug(PreferenceManager.getDefaultSharedPreferences(application).getBoolean("enable_arbiter_log", false));
        }
        initRouter();
        CityController cityController = CitySingleton.getCityController();
        // With no city controller, the listener is not registered.
        if(cityController != null) {
            cityController.addOnCityChangedListener(this);
        }
    }

    @Override
    public List<String> c() {
        List<String> dependencies = new ArrayList<>(1);
        dependencies.add("HornTask");
        return dependencies;
    }

    public final void initRouter() {
        com.sankuai.meituan.router.a_2.f(context, new com.sankuai.meituan.router.a_2.c_2() {
            @Override
            public long a() {
                return BizSingleton.getBiz().cityId;
            }

            @Override
            public String b() {
                return DeviceInfo.cachedNetworkInfo;
            }
        });
    }
}
