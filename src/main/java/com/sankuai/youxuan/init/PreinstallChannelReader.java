/*
 * Looks up the preinstall channel left on the device for this app, choosing the source by ROM
 * checks tested in a fixed order. The sources are a system property on Huawei-type ROMs, a JSON
 * channel file at an SDK-dependent path, a file under ro.preinstall.path, or a file path supplied
 * by MIUI's MiuiInit. readChannelFromFile does the reading for every file-based branch: it reads
 * key yxchannel and appends diagnostics to the caller's StringBuilder. The failures caught here
 * end in null rather than an exception, and progress is printed to standard output with a MEITUAN
 * CHANNEL TEST prefix.
 */
package com.sankuai.youxuan.init;

import android.os.Build;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.youxuan.util.RomUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;

import org.apache.http.util.EncodingUtils;
import org.json.JSONObject;

public class PreinstallChannelReader {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-7195957152764767233L);
    }

    /**
     * Reflects into the hidden android.os.SystemProperties.get(String). Any reflection or
     * invocation failure gives null, which callers treat like an unset property through
     * TextUtils.isEmpty.
     */
    private static String getSystemProperty(String key) {
        try {
            Method method = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            return (String) method.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }

    public static String readChannel(StringBuilder readChannelDetails, StringBuilder channelFromFileDetails) {
        String channelFromFile;
        Object[] objArr = {readChannelDetails, channelFromFileDetails};
        ChangeQuickRedirect changeQuickRedirect = PreinstallChannelReader.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11388807)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11388807);
        }
        String str = null;
        // each ROM family exposes the preinstall channel in its own way
        if (RomUtils.isHuaweiRom() || RomUtils.isHuaweiCompatibleRom()) {
            try {
                Class<?> cls = Class.forName("android.os.SystemProperties");
                Method method = cls.getMethod("get", String.class);
                method.setAccessible(true);
                Object invoke = method.invoke(null, "ro.channel.com.sankuai.youxuan");
                return (String) invoke;
            } catch (Exception e) {
                StringWriter stringWriter = new StringWriter();
                e.printStackTrace(new PrintWriter(stringWriter));
                System.out.println("MEITUAN CHANNEL TEST: Get huawei system channel file exception" + stringWriter.toString() + ")");
                return null;
            }
        }
        if (RomUtils.isAppChannelRom() || RomUtils.isAppChannelCompatibleRom()) {
            // SDK 28 and below read a fixed file path; newer SDKs look up the directory at run
            // time.
            if (Build.VERSION.SDK_INT <= 28) {
                channelFromFile = readChannelFromFile("/data/etc/appchannel/meituan_yx_channel.txt", "yxchannel", channelFromFileDetails);
            } else {
                // The path is read from system properties; when none is set the fallback path is
                // used.
                String property = getSystemProperty("persist.preinstall.meituan_yx");
                if (TextUtils.isEmpty(property)) {
                    property = getSystemProperty("ro.preinstall.path");
                }
                // The directory is joined to the file name with no separator added, so a property
                // value must end in a slash. For example, /system/etc/ gives
                // /system/etc/meituan_yx_channel.txt.
                channelFromFile = readChannelFromFile((TextUtils.isEmpty(property) ? "/data/etc/appchannel/" : property) + "meituan_yx_channel.txt", "yxchannel", channelFromFileDetails);
            }
            return channelFromFile;
        }
        // Reached only when neither branch above matched; if no ROM check here passes either, str
        // stays null.
        if (RomUtils.isPreinstallPathRom()) {
            // As above, an unset system property makes this branch read the fallback file.
            String property2 = getSystemProperty("ro.preinstall.path");
            str = readChannelFromFile(!TextUtils.isEmpty(property2) ? property2 + "meituan_yx_channel.txt" : "/data/yzfswj/another/meituan_yx_channel.txt", "yxchannel", channelFromFileDetails);
        } else if (RomUtils.isMiuiRom()) {
            try {
                // The path returned by MiuiInit.getMiuiChannelPath for the package name is used as
                // the full file path. A missing class or method is caught and leaves str null.
                Class<?> cls2 = Class.forName("miui.os.MiuiInit");
                Method method2 = cls2.getMethod("getMiuiChannelPath", String.class);
                method2.setAccessible(true);
                Object invoke2 = method2.invoke(null, "com.sankuai.youxuan");
                str = readChannelFromFile((String) invoke2, "yxchannel", channelFromFileDetails);
            } catch (Exception e2) {
                StringWriter stringWriter2 = new StringWriter();
                e2.printStackTrace(new PrintWriter(stringWriter2));
                System.out.println("MEITUAN CHANNEL TEST: Get xiaomi system channel file exception" + stringWriter2.toString() + ")");
            }
        }
        return str;
    }

    /**
     * Returns the value stored under key str2 in the JSON file at path str. It returns null for an
     * empty path, a missing file, an absent key, or any read or parse error. Entries added to sb
     * end in || so several attempts can share one buffer.
     */
    public static String readChannelFromFile(String str, String str2, StringBuilder sb) {
        Object[] objArr = {str, str2, sb};
        ChangeQuickRedirect changeQuickRedirect = PreinstallChannelReader.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8271416)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8271416);
        }
        System.out.println("MEITUAN CHANNEL TEST: System channel file path(" + str + "), key(" + str2 + ")");
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        File file = new File(str);
        System.out.println("MEITUAN CHANNEL TEST: System channel file exists(" + file.exists() + ")");
        if (file.exists()) {
            try (FileInputStream fileInputStream = new FileInputStream(file)) {
                byte[] bArr = new byte[fileInputStream.available()];
                fileInputStream.read(bArr);
                String str3 = EncodingUtils.getString(bArr, "UTF-8");
                System.out.println("MEITUAN CHANNEL TEST: System channel info(" + str3 + ")");
                // The raw content is recorded before parsing, so sb shows it even when JSON
                // parsing then fails.
                if (sb != null) {
                    sb.append("channel file content:" + str3 + "||");
                }
                // The content must be a JSON object. For example, {"yxchannel":"abc"} read with
                // key yxchannel returns abc, while a file without that key returns null.
                JSONObject jSONObject = new JSONObject(str3);
                if (jSONObject.has(str2)) {
                    String string = jSONObject.getString(str2);
                    System.out.println("MEITUAN CHANNEL TEST: System channel get(" + string + ")");
                    return string;
                }
                return null;
            } catch (Exception e) {
                StringWriter stringWriter = new StringWriter();
                e.printStackTrace(new PrintWriter(stringWriter));
                System.out.println("MEITUAN CHANNEL TEST: Get system channel from file exception" + stringWriter.toString() + ")");
                // The stack trace goes to sb as well as to standard output; with or without sb the
                // result is null.
                if (sb != null) {
                    sb.append(stringWriter.toString() + "||");
                    return null;
                }
                return null;
            }
        }
        if (sb != null) {
            sb.append(str + " is not exist||");
        }
        return null;
    }
}
