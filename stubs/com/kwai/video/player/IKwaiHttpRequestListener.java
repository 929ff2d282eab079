// Stand-in for the Kwai player's http request hook (outside code): called before the engine
// requests a url of the registered type; a non-empty answer is requested instead.
package com.kwai.video.player;

public interface IKwaiHttpRequestListener {
    enum HttpRequestType {
        HttpRequestTypeAll, HttpRequestTypeHlsM3u8
    }

    String onHttpRequestBegin(String url);
}
