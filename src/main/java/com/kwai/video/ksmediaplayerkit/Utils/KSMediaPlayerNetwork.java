/*
 * Grades the current network score into five levels, using three configured thresholds, or the
 * built-in constant thresholds when the config does not supply exactly three. The string variant
 * maps the same levels to labels.
 */
package com.kwai.video.ksmediaplayerkit.Utils;

import android.support.annotation.Keep;

import com.kuaishou.aegon.netcheck.NetworkQualityEstimator;
import com.kwai.video.ksmediaplayerkit.KSMediaPlayerConstants;
import com.kwai.video.ksmediaplayerkit.config.ConfigManager;
import com.kwai.video.ksmediaplayerkit.config.NetworkConfig;

import java.util.List;

public class KSMediaPlayerNetwork {

  // 0 unknown, 1 very bad, 2 bad, 3 medium, 4 good
  @Keep
  public static int getNetworkQuality() {
    // Although named rtt, this holds the estimator's score, and higher means better.
    int rtt = NetworkQualityEstimator.getScore();
    NetworkConfig config = ConfigManager.getInstance().getNetworkConfig();
    List<Integer> thresholds = config.networkScoreThresholds;
    // With thresholds 20, 40, 60: a score of 70 gives 4, 50 gives 3, 30 gives 2, 10 gives 1, and
    // -1 gives 0. A list of any size other than three falls back to the constants.
    if (thresholds != null && thresholds.size() == 3) {
      if (rtt >= config.networkScoreThresholds.get(2)) {
        return 4;
      } else if (rtt < config.networkScoreThresholds.get(1)) {
        if (rtt >= config.networkScoreThresholds.get(0)) {
          return 2;
        } else if (rtt >= 0) {
          return 1;
        } else {
          return 0;
        }
      }
    } else {
      if (rtt >= KSMediaPlayerConstants.NETWORK_SCORE_THRESHOLD[2]) {
        return 4;
      } else if (rtt < KSMediaPlayerConstants.NETWORK_SCORE_THRESHOLD[1]) {
        if (rtt >= KSMediaPlayerConstants.NETWORK_SCORE_THRESHOLD[0]) {
          return 2;
        } else if (rtt >= 0) {
          return 1;
        } else {
          return 0;
        }
      }
    }
    // Reached only when the score is at least the middle threshold but below the top one.
    return 3;
  }

  @Keep
  public static String getNetworkQualityStr() {
    int rtt = getNetworkQuality();
    switch (rtt) {
      case 4:
        return "good";
      case 3:
        return "medium";
      case 2:
        return "bad";
      case 1:
        return "veryBad";
      case 0:
      default:
        return "UNKNOWN";
    }
  }

}
