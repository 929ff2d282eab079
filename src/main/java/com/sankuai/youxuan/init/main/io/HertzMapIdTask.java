/*
 * Obtains a map id, keeps it in default SharedPreferences under a key tied to app version and
 * device UUID, and hands it to the code-log library at startup. b looks up the cached id under the
 * key from getHertzMapId. Only when that is empty does it read the "mthash" channel value; if that
 * value is non-empty, saveMapId stores it after deleting older keys with the same prefix.
 * initCodeLog runs even when no id was found, just without a mapId field.
 */
package com.sankuai.youxuan.init.main.io;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.meituan.android.common.channel.ChannelReader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.youxuan.config.DeviceInfo;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class HertzMapIdTask extends com.meituan.android.aurora.g {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(5036307636871911401L);
    }

    @Override
    public void b(Application application) {
        if (PatchProxy.isSupport(new Object[]{application}, this, changeQuickRedirect, 10125276)) {
            PatchProxy.accessDispatch(new Object[]{application}, this, changeQuickRedirect, 10125276);
            return;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(application.getApplicationContext());
        // Built once per run and used for both lookup and save, so the read and the write target
        // the same key.
        String mapIdKey = getHertzMapId();
        String mapId = loadMapId(prefs, mapIdKey);
        // An empty result covers a first launch and also a key change after an upgrade or a new
        // device UUID, since the old key no longer matches.
        if (TextUtils.isEmpty(mapId)) {
            mapId = ChannelReader.getChannelInfo(application.getApplicationContext(), "mthash");
            // An empty channel value is not cached, so the channel is read again on the next
            // launch.
            if (!TextUtils.isEmpty(mapId)) {
                saveMapId(prefs, mapIdKey, mapId);
            }
        }
        initCodeLog(application, mapId);
    }

    public HertzMapIdTask(String name) {
        super(name);
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, 8980941)) {
            PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, 8980941);
            return;
        }
    }

    public final String loadMapId(SharedPreferences prefs, String mapIdKey) {
        if (PatchProxy.isSupport(new Object[]{prefs, mapIdKey}, this, changeQuickRedirect, 9575246)) {
            return (String) PatchProxy.accessDispatch(new Object[]{prefs, mapIdKey}, this, changeQuickRedirect, 9575246);
        }
        // Callers get "" rather than null for a missing key.
        return prefs.getString(mapIdKey, "");
    }

    public final void saveMapId(SharedPreferences prefs, String mapIdKey, String mapId) {
        if (PatchProxy.isSupport(new Object[]{prefs, mapIdKey, mapId}, this, changeQuickRedirect, 1544776)) {
            PatchProxy.accessDispatch(new Object[]{prefs, mapIdKey, mapId}, this, changeQuickRedirect, 1544776);
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        // Scans all stored entries and drops every key starting with "hertz_mapId_", including the
        // current one. Only the id for the current version and UUID remains, and other preferences
        // are untouched.
        Map<String, ?> preKeys = prefs.getAll();
        if (preKeys != null && !preKeys.isEmpty()) {
            Set<String> keySet = preKeys.keySet();
            for (String key : keySet) {
                if (key.startsWith("hertz_mapId_")) {
                    editor.remove(key);
                }
            }
        }
        // The put comes after the removes on the same editor, so the current key ends up with the
        // new value; commit writes synchronously on this thread.
        editor.putString(mapIdKey, mapId).commit();
    }

    /**
     * @return mapId的缓存key,新版本APP升级后mapId的key会重新生成，此时需要重新获取mapId
     */
    public final String getHertzMapId() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 6828047)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 6828047);
        }
        // Example: with versionTag "2.5.0" and device UUID "u1" the key is "hertz_mapId_2.5.0_u1".
        // With an empty UUID it is "hertz_mapId_2.5.0", with no trailing separator.
        StringBuilder sb = new StringBuilder();
        sb.append("hertz_mapId_");
        sb.append(DeviceInfo.versionTag());
        if (!TextUtils.isEmpty(DeviceInfo.getDeviceUuid())) {
            sb.append('_');
            sb.append(DeviceInfo.getDeviceUuid());
        }
        return sb.toString();
    }


    public final void initCodeLog(Application application, String mapId) {
        if (PatchProxy.isSupport(new Object[]{application, mapId}, this, changeQuickRedirect, 14498850)) {
            PatchProxy.accessDispatch(new Object[]{application, mapId}, this, changeQuickRedirect, 14498850);
            return;
        }
        com.dianping.codelog.b_2.f(application.getApplicationContext(), new com.dianping.codelog.a_2() {

            @Override
            public String getAppId() {
                // Same app id 587 as the other init tasks, passed here as text.
                return String.valueOf(587);
            }

            @Override
            public JSONObject a() {
                // Built fresh on each call, so it reflects DeviceInfo values at that moment. If a
                // put throws JSONException, the stack trace is printed and the fields added so far
                // are still returned.
                JSONObject extraJsonObject = new JSONObject();
                try {
                    extraJsonObject.put("uuid", DeviceInfo.tokenValue);
                    extraJsonObject.put("model", Build.MODEL);
                    extraJsonObject.put("os", DeviceInfo.osVersion);
                    extraJsonObject.put("versionName", DeviceInfo.versionName);
                    extraJsonObject.put("versionCode", DeviceInfo.versionCode);
                    extraJsonObject.put("networkType", DeviceInfo.networkTypeName);
                    extraJsonObject.put("networkSubtype", DeviceInfo.networkSubTypeName);
                    extraJsonObject.put("networkOperator", DeviceInfo.operatorName);
                    extraJsonObject.put("deviceId", DeviceInfo.deviceImei);
                    extraJsonObject.put("appVersion", DeviceInfo.versionTag());

                    // mapId is captured from b; an empty value leaves the key out of the JSON
                    // instead of sending "".
                    if (!TextUtils.isEmpty(mapId)) {
                        extraJsonObject.put("mapId", mapId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return extraJsonObject;
            }

            @Override
            public String getUnionId() {
                // Same DeviceInfo value that the extra JSON sends as "uuid".
                return DeviceInfo.tokenValue;
            }
        });
    }
}
