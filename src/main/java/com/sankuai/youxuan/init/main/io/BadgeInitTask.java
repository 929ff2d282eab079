/*
 * Registers a provider with the badge library's r call whose getters each hand back one identifier
 * on request: the logged-in user id, the channel that ChannelInitTask stores in
 * DeviceInfo.cachedNetworkInfo, the current city id, values from the kitefly, push and uuid
 * helpers, the local union id, and a one id fetched on first use. The overridden b only calls
 * initBadge. The getters read shared singletons when called rather than when the provider is
 * built, so they return whatever the other init tasks have written by then.
 */
package com.sankuai.youxuan.init.main.io;

import android.app.Application;
import android.text.TextUtils;

import com.meituan.android.common.unionid.UnionIdHelper;
import com.meituan.android.common.unionid.oneid.OneIdHandler;
import com.meituan.android.common.unionid.oneid.cache.IOneIdCallback;
import com.meituan.uuid.GetUUID;
import com.sankuai.youxuan.config.DeviceInfo;
import com.sankuai.youxuan.model.CityController;
import com.sankuai.youxuan.singleton.CitySingleton;
import com.sankuai.youxuan.user.UserSession;

import java.util.List;

public class BadgeInitTask extends com.meituan.android.aurora.g {
    static {
        com.meituan.android.paladin.Paladin.record(-811246113351599737L);
    }

    public BadgeInitTask(String name) {
        super(name);
    }

    public final void initBadge(final Application application) {
        com.meituan.android.common.badge.b_2.r(application, new com.meituan.android.common.badge.c_2() {

            // Holds the one id once the callback below stores it; it starts null.
            public String oneId;

            @Override
            public String a() {
                // A user id of -1 becomes an empty string; any other id becomes its decimal text,
                // so 42 yields "42".
                long userId = UserSession.getInstance().getUserId();
                return userId == -1L ? "" : String.valueOf(userId);
            }

            @Override
            public String b() {
                return DeviceInfo.cachedNetworkInfo;
            }

            @Override
            public String c() {
                // Returns an empty string when there is no city controller or its city id is -1;
                // otherwise it returns the id as text.
                CityController cityController = CitySingleton.getCityController();
                if (cityController == null) {
                    return "";
                }
                long cityId = cityController.getCityId();
                return cityId != -1L ? String.valueOf(cityId) : "";
            }

            @Override
            public String d() {
                return com.meituan.android.common.kitefly.utils.c_2.b(application);
            }

            @Override
            public String e() {
                return com.dianping.base.push.pushservice.g.f(application);
            }

            @Override
            public String f() {
                return GetUUID.getInstance().getUUID(application);
            }

            @Override
            public String g() {
                return null;
            }

            @Override
            public String h() {
                return UnionIdHelper.getUnionIdFromLocal(application);
            }

            @Override
            public String i() {
                return null;
            }

            @Override
            public String j() {
                return null;
            }

            // The one id arrives asynchronously; until then the cached value is returned
            @Override
            public String l() {
                if (!TextUtils.isEmpty(oneId)) {
                    return oneId;
                }
                // Until the callback has stored a non-empty value, every call to l runs init again
                // and registers another callback.
                OneIdHandler handler = OneIdHandler.getInstance(application);
                handler.init();
                handler.getOneId(new IOneIdCallback() {
                    @Override
                    public void call(String s) {
                        oneId = s;
                    }
                });
                return oneId;
            }

            @Override
            public List<com.meituan.android.common.badge.e_2> k() {
                return null;
            }
        }, new com.meituan.android.common.badge.h.b_2().b(3).a());
    }

    @Override
    public void b(Application application) {
        initBadge(application);
    }
}
