/*
 * Gets the download record when a download ends and as it goes on.
 */
package com.kwai.video.ksmediaplayerkit.download;

public interface KSMediaPlayerDownloadListener {
    void onMediaPlayerDownloadFinish(KSMediaPlayerDownloadInfo info);

    void onMediaPlayerDownloadProgress(KSMediaPlayerDownloadInfo info);
}
