// Stand-in for Meituan's channel reader, which reads the channel info the packaging tool writes
// into the APK's signing block (JSON: channel, subchannel, buildnum, mthash ...). There is no
// signed APK here: the JSON is read from the file the system property channel.infoFile names;
// without it every value is null.
package com.meituan.android.common.channel;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ChannelReader {
    public static String getChannel(Context context) {
        return getChannelInfo(context, "channel");
    }

    public static String getSubChannel(Context context) {
        return getChannelInfo(context, "subchannel");
    }

    public static String getMETAInfo(Context context, String key) {
        return getChannelInfo(context, key);
    }

    public static String getChannelInfo(Context context, String key) {
        String path = System.getProperty("channel.infoFile");
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        try {
            JSONObject info = new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
            return info.has(key) ? info.getString(key) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
