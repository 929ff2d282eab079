/*
 * Callbacks for loaded subtitle lists, loaded subtitle detail lists, and timing updates that carry
 * a millisecond time.
 */
package com.kwai.video.wayne.player.subtitle;

import java.util.List;

public interface SubtitleListener {
  void onSubtitlesLoaded(List<KSVodSubtitle> subtitles);
  void onSubtitleDetailsLoaded(List<KSVodSubtitleDetail> sublist);

  void onSubtitleTiming(int timeMs, int isCueShowing);
}
