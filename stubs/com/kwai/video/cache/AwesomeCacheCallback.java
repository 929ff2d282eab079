// Stand-in for the Kwai player's cache download callback (outside code).
package com.kwai.video.cache;

public interface AwesomeCacheCallback {
    void onDownloadFinish(String cacheKey, long downloadedBytes, long totalBytes, int httpCode, String errorMsg);
}
