// Stand-in for the player adapter's play-token source model (outside code).
package com.kwai.video.ksmediaplayeradapter.model;

public class KSPlayTokenSource {
    public String playToken;
    public String videoId;
}
