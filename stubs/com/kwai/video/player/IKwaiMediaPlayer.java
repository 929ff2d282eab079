// Stand-in for the Kwai player engine's extended player interface (outside code).
package com.kwai.video.player;

import com.kwai.player.debuginfo.DebugInfoProvider;
import com.kwai.video.cache.AwesomeCacheCallback;

public interface IKwaiMediaPlayer extends IMediaPlayer, DebugInfoProvider {
    /** Live streams are opened but not downloaded whole, never complete and cannot seek. */
    void setLiveMode(boolean live);

    /** The key the media bytes are cached under; null keeps them out of the cache. */
    void setCacheKey(String cacheKey);

    void setAwesomeCacheCallback(AwesomeCacheCallback callback);

    void setErrorCodeListener(ErrorCodeListener listener);

    void setOnLiveSeiListener(OnLiveSeiListener listener);

    void setHttpRequestListener(IKwaiHttpRequestListener listener, IKwaiHttpRequestListener.HttpRequestType type);

    interface OnLiveSeiListener {
        void onSeiInfo(byte[] bytes, int length, int type);
    }
}
