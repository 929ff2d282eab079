/*
 * Plain int constants for player states, event codes, network score limits and stereo layouts.
 * getPlayerState and the event callback hand the engine's numbers through unchanged, so these
 * values must match the engine's.
 */
package com.kwai.video.ksmediaplayerkit;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class KSMediaPlayerConstants {
    /** Player states, as reported with event 10103; the engine's state numbers. */
    public static final int KS_MEDIA_PLAYER_STATE_IDLE = 0;
    public static final int KS_MEDIA_PLAYER_STATE_INITIALIZED = 1;
    public static final int KS_MEDIA_PLAYER_STATE_ASYNC_PREPARING = 2;
    public static final int KS_MEDIA_PLAYER_STATE_PREPARED = 3;
    public static final int KS_MEDIA_PLAYER_STATE_PLAYING = 4;
    public static final int KS_MEDIA_PLAYER_STATE_PAUSED = 5;
    public static final int KS_MEDIA_PLAYER_STATE_COMPLETED = 6;
    public static final int KS_MEDIA_PLAYER_STATE_STOPPED = 7;
    public static final int KS_MEDIA_PLAYER_STATE_ERROR = 8;
    public static final int KS_MEDIA_PLAYER_STATE_END = 9;

    /** Events of IKSMediaPlayer.OnEventListener. */
    public static final int KS_MEDIA_PLAYER_EVENT_FIRST_FRAME_RENDERED = 3;
    public static final int KS_MEDIA_PLAYER_EVENT_BUFFERING_START = 701;
    public static final int KS_MEDIA_PLAYER_EVENT_BUFFERING_END = 702;
    public static final int KS_MEDIA_PLAYER_EVENT_SEEK_COMPLETED = 10100;
    public static final int KS_MEDIA_PLAYER_EVENT_LOOP_COMPLETED = 10101;
    public static final int KS_MEDIA_PLAYER_EVENT_STATE_CHANGED = 10103;

    /** Network score limits for the levels bad, medium and good. */
    public static final int[] NETWORK_SCORE_THRESHOLD = {20, 50, 80};

    /**
     * The three stereo layouts: no stereo, two views side by side, or two views one above the
     * other.
     */
    public static final int STEREO_TYPE_NONE = 0;
    public static final int STEREO_TYPE_LEFT_RIGHT = 1;
    public static final int STEREO_TYPE_TOP_BOTTOM = 2;

    /**
     * With source retention the annotation is only checked by lint. It marks int parameters or
     * fields as taking one of the three stereo values, and has no effect at run time.
     */
    @IntDef({STEREO_TYPE_NONE, STEREO_TYPE_LEFT_RIGHT, STEREO_TYPE_TOP_BOTTOM})
    @Retention(RetentionPolicy.SOURCE)
    public @interface StereoType {
    }
}
