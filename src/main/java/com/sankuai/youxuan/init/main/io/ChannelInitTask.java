/*
 * Works out the distribution channel at startup and publishes it, together with related
 * identifiers, through static fields of DeviceInfo that other tasks read; BadgeInitTask and
 * RouterInitTask both use DeviceInfo.cachedNetworkInfo. The overridden b first requests the uuid
 * through a listener and then continues without waiting. It then resolves the channel, stores a
 * value from the push helper with DeviceInfo.setUserId, reads the mthash meta entry under the
 * class lock and finally reads the build number. Because resolveChannel is synchronized and
 * guarded by channelResolved, it does its work at most once however many times it is called.
 */
package com.sankuai.youxuan.init.main.io;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.meituan.android.common.channel.ChannelReader;
import com.meituan.uuid.GetUUID;
import com.meituan.uuid.UUIDListener;
import com.sankuai.youxuan.config.DeviceInfo;
import com.sankuai.youxuan.init.PreinstallChannelReader;

public class ChannelInitTask extends com.meituan.android.aurora.g {
    static {
        com.meituan.android.paladin.Paladin.record(4548927389899538091L);
    }

    public ChannelInitTask(String name) {
        super(name);
    }

    /**
     * Takes the class lock that b also holds when it writes mtHash.
     */
    public static synchronized String getMtHash() {
        return mtHash;
    }

    public static String mtHash;

    /**
     * Set at the end of resolveChannel; once it is true, later calls return at once.
     */
    public static boolean channelResolved;

    public static void readBuildNum(Context context) {
        // Keeps the existing DeviceInfo.buildNumber when the buildnum entry is missing or empty.
        String str = ChannelReader.getChannelInfo(context, "buildnum");
        if (!TextUtils.isEmpty(str)) {
            DeviceInfo.buildNumber = str;
        }
    }

    public synchronized static void resolveChannel(Context context) {
        if (channelResolved) {
            return;
        }
        String channel = ChannelReader.getChannel(context);
        StringBuilder logBuilder = new StringBuilder();
        StringBuilder eventLogBuilder = new StringBuilder();
        System.out.println("ACME CHANNEL TEST: channel from sign v2:" + channel);
        // The preinstall reader is consulted only when the signed channel is non-empty and is
        // neither meituaninternaltest nor QAAutoTest, and a non-empty preinstall value then
        // replaces it. For example, signed "abc" with preinstall "xyz" yields "xyz", while a
        // signed "QAAutoTest" is kept.
        if (!TextUtils.isEmpty(channel) && !"meituaninternaltest".equals(channel) && !TextUtils.equals(channel, "QAAutoTest")) {
            String backup = PreinstallChannelReader.readChannel(logBuilder, eventLogBuilder);
            System.out.println("ACME CHANNEL TEST: channel from system etc:" + backup);
            if (!TextUtils.isEmpty(backup)) {
                channel = backup;
            }
        }
        // An empty channel falls back to the manifest meta-data key channel; any exception there,
        // including one from a null metaData bundle, stores "exception_channel" instead.
        if (!TextUtils.isEmpty(channel)) {
            DeviceInfo.cachedNetworkInfo = channel;
        } else {
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                DeviceInfo.cachedNetworkInfo = appInfo.metaData.getString("channel");
            } catch (Exception e) {
                DeviceInfo.cachedNetworkInfo = "exception_channel";
            }
        }
        System.out.println("ACME CHANNEL TEST: final channel:" + DeviceInfo.cachedNetworkInfo);

        // The sub-channel is read separately, whichever source supplied the main channel.
        DeviceInfo.channelName = ChannelReader.getSubChannel(context);
        channelResolved = true;

    }

    @Override
    public void b(Application application) {
        // A non-empty uuid delivered to this listener is written to DeviceInfo.tokenValue.
        GetUUID.getInstance().getUUID(application, new UUIDListener() {
            @Override
            public void notify(Context context, String uuid) {
                new StringBuilder().append("attachBaseContext GetUUID.getInstance().getUUID notify uuid:").append(uuid);
                if (!TextUtils.isEmpty(uuid)) {
                    DeviceInfo.tokenValue = uuid;
                }
            }
        });
        resolveChannel(application);
        DeviceInfo.setUserId(com.dianping.base.push.pushservice.g.f(application));
        synchronized (ChannelInitTask.class) {
            mtHash = ChannelReader.getMETAInfo(application, "mthash");
        }
        readBuildNum(application);
    }
}
