// Stand-in for the Meituan live QoS CPU helper (outside code): the app's share of one CPU since the
// previous call, from the process CPU time, and the system's busy share from /proc/stat (-1 when
// it cannot be read).
package com.sankuai.meituan.mtliveqos.utils;

import android.os.Process;
import android.os.SystemClock;

import java.io.BufferedReader;
import java.io.FileReader;

public class CpuUtils {
    private static long lastCpuMs = -1;
    private static long lastWallMs = -1;
    private static long lastBusy = -1;
    private static long lastTotal = -1;

    public static synchronized float getAppCpuUsage() {
        long cpu = Process.getElapsedCpuTime();
        long wall = SystemClock.elapsedRealtime();
        float usage = -1;
        if (lastWallMs >= 0 && wall > lastWallMs) {
            usage = 100f * (cpu - lastCpuMs) / (wall - lastWallMs);
        }
        lastCpuMs = cpu;
        lastWallMs = wall;
        return usage;
    }

    public static synchronized float getSysCpuUsage() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/stat"))) {
            String[] parts = reader.readLine().trim().split("\\s+");
            long total = 0;
            for (int i = 1; i < parts.length; i++) {
                total += Long.parseLong(parts[i]);
            }
            long busy = total - Long.parseLong(parts[4]);
            float usage = -1;
            if (lastTotal >= 0 && total > lastTotal) {
                usage = 100f * (busy - lastBusy) / (total - lastTotal);
            }
            lastBusy = busy;
            lastTotal = total;
            return usage;
        } catch (Exception e) {
            return -1;
        }
    }

    public static String getCpuUsage() {
        return getAppCpuUsage() + "%/" + getSysCpuUsage() + "%";
    }
}
