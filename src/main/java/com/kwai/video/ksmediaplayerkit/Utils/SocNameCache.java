/*
 * Caches the SoC name in memory and in SharedPreferences, and probes it with i.c only when neither
 * holds a known value. The number of failed probes is capped, which limits repeated probing.
 */
package com.kwai.video.ksmediaplayerkit.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.kwai.video.wayne.player.f.i;
import com.yxcorp.utility.TextUtils;

public final class SocNameCache {
  private static volatile String socName = "UNKNOWN";
  private static int failedProbeCount;

  @NonNull
  public static String getSocName(Context context) {
    if (context == null) {
      return "UNKNOWN";
    }
    // While the cached name is unknown, each call rereads preferences first, so a value stored by
    // an earlier run is picked up without probing.
    if (TextUtils.isEmpty(socName) || "UNKNOWN".equals(socName)) {
      socName = getPreferences(context).getString("soc_name", "UNKNOWN");
      if (!TextUtils.isEmpty(socName) && !"UNKNOWN".equals(socName)) {
        return socName;
      }

      // The count starts at 0 and the check is greater than 5, so at most six failed probes run
      // before this returns "UNKNOWN" without probing.
      if (failedProbeCount > 5) {
        return socName;
      }

      String probedName = i.c(context);
      if (probedName.equals("UNKNOWN")) {
        ++failedProbeCount;
        return "UNKNOWN";
      }

      socName = probedName;
      // Only a successful probe is written, and apply() writes asynchronously.
      getPreferences(context).edit().putString("soc_name", socName).apply();
    }
    return socName;
  }

  private static SharedPreferences getPreferences(Context context) {
    return context.getSharedPreferences("soc_name", 0);
  }
}
