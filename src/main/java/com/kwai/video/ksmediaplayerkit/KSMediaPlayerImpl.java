package com.kwai.video.ksmediaplayerkit;

import com.kwai.video.wayne.player.builder.WaynePlayerBuilder;

/**
 * The player KSMediaPlayerBuilder.build() returns; the work is KSMediaPlayerCore's.
 */
public class KSMediaPlayerImpl extends KSMediaPlayerCore implements IKSMediaPlayer {
    /**
     * Has the same precondition as KSMediaPlayerCore: it throws IllegalStateException until the
     * SDK is initialized.
     */
    public KSMediaPlayerImpl(KSMediaPlayerBuilder builder, WaynePlayerBuilder playerBuilder) {
        super(builder, playerBuilder);
    }
}
