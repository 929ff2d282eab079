/*
 * Reads device facts from system services, sysfs files and hidden system properties, and caches
 * each in a static field after its first read. Sentinel values mark a field as not yet read, so
 * the reads after the first return the cached value even if the device state has changed since.
 */
package com.kwai.video.ksmediaplayerkit.Utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.regex.Pattern;

public class DeviceInfoUtils {
  private static String cachedCpuModel;
  private static String cachedPlatformName;

  /**
   * Fields starting at -1 use a negative value to mean not yet read, and the getters that use them
   * test for that before querying.
   */
  private static int cachedTotalRamMb = -1;
  private static int cachedCpuArchBits = -1;
  private static long cachedTotalMemory = -1;
  private static long cachedAvailMemory = -1;
  private static int cachedCpuCoreCount = -1;
  private static double cachedMaxCpuFreqMhz = -1;
  private static long cachedStorageTotal = -1;
  private static long cachedDataDirBytes = -1;

  public static long getAvailableMemory(Context context) {
    // A null context with nothing cached returns -1. The first real reading is then kept for the
    // rest of the process, even though free memory changes.
    if (cachedAvailMemory < 0 && context != null) {
      ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

      ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
      am.getMemoryInfo(memoryInfo);
      cachedAvailMemory = memoryInfo.availMem;
    }
    return cachedAvailMemory;
  }

  public static double getMaxCpuFreqMhz() {
    if (cachedMaxCpuFreqMhz >= 0) {
      return cachedMaxCpuFreqMhz;
    }
    // Setting 0 before reading means a failed or empty read is cached as 0 and is never retried.
    cachedMaxCpuFreqMhz = 0;

    try {
      BufferedReader reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));

      String line = reader.readLine();
      if (line != null) {
        String result = line.trim();
        if (!"".equals(result.trim())) {
          // cpufreq reports kHz, so a file value of 2841600 becomes 2841.6 MHz.
          cachedMaxCpuFreqMhz = Double.parseDouble(result.trim()) / 1000;
        }
      }
      reader.close();
    } catch (Exception e) {
      e.printStackTrace();
    }

    return cachedMaxCpuFreqMhz;
  }

  public static long getAvailableBytes(File storage) {
    StatFs stat = new StatFs(storage.getPath());
    // Free space is block size times available blocks, for example 4096 × 1,000,000 =
    // 4,096,000,000 bytes.
    return stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
  }


  public static long getDataDirAvailableBytes() {
    if (cachedDataDirBytes >= 0) {
      return cachedDataDirBytes;
    }

    cachedDataDirBytes = getAvailableBytes(Environment.getDataDirectory());
    return cachedDataDirBytes;
  }


  public static String getPlatformName() {
    if (cachedPlatformName != null) {
      return cachedPlatformName;
    }
    String result = "UNKNOWN";
    try {
      // SystemProperties is not public API, so it is reached by reflection. Any failure leaves
      // "UNKNOWN", and that result is cached too.
      Class<?> clazz = Class.forName("android.os.SystemProperties");

      Method get = clazz.getMethod("get", String.class, String.class);
      result = (String) (get.invoke(clazz, "ro.board.platform", "UNKNOWN"));
    } catch (Exception ignored) {
    }

    cachedPlatformName = result;
    return cachedPlatformName;
  }

  public static int getCpuCoreCount() {
    if (cachedCpuCoreCount >= 0) {
      return cachedCpuCoreCount;
    }
    try {
      class CpuDirFilter implements FileFilter {
        @Override
        public boolean accept(File pathname) {
          // Only names like cpu0 or cpu7 match, so sibling entries such as cpufreq or cpuidle are
          // not counted. cpu0 through cpu7 give 8.
          if (Pattern.matches("cpu[0-9]+", pathname.getName())) {
            return true;
          }
          return false;
        }
      }
      File dir = new File("/sys/devices/system/cpu/");
      File[] files = dir.listFiles(new CpuDirFilter());

      // If listFiles returns null, this throws, and the catch below falls back to the runtime's
      // processor count.
      cachedCpuCoreCount = files.length;
    } catch (Exception e) {
      e.printStackTrace();
      cachedCpuCoreCount = Runtime.getRuntime().availableProcessors();
    }
    return cachedCpuCoreCount;
  }
}
