/*
 * Flags a URL as HLS when ".m3u8" appears anywhere in it, case-insensitively. For example,
 * "a.M3U8?t=1" matches, while null or empty input gives false.
 */
package com.kwai.video.ksmediaplayerkit.Utils;

import android.text.TextUtils;

import java.util.Locale;

public class HlsUrlUtils {
  public static boolean isM3u8(String url) {
    if (TextUtils.isEmpty(url)) {
      return false;
    }
    if (url.toLowerCase(Locale.getDefault()).contains(".m3u8")) {
      return true;
    }
    return false;
  }
}
