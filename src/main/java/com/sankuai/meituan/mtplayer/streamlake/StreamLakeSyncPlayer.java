/*
 * Runs the base player's operations directly on the calling thread. Each override first asks
 * PatchProxy for a registered replacement and otherwise calls the base implementation, so int
 * results are the base's own. The constructor initializes the SDK at once. bindListener pushes the
 * current debug bundle straight to the listener's onNetStatus instead of going through the main
 * thread.
 */
package com.sankuai.meituan.mtplayer.streamlake;

import android.content.Context;
import android.os.Bundle;

import com.kwai.video.ksmediaplayerkit.IKSMediaPlayer;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mtplayer.streamlake.engine.StreamLakeVodEngine;
import com.sankuai.meituan.player.vodlibrary.PlayerListener;

public class StreamLakeSyncPlayer extends StreamLakeBasePlayer {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(3009029379742477711L);
    }

    /**
     * When a patch handles construction, initSdk is skipped, but the base constructor has already
     * run because super must come first.
     */
    public StreamLakeSyncPlayer(Context context, String path,
            StreamLakeVodPlayer streamLakeVodPlayer) {
        super(context, path, streamLakeVodPlayer);
        if (PatchProxy.isSupport(new Object[]{context, path, streamLakeVodPlayer}, this, changeQuickRedirect, 2217520)) {
            PatchProxy.accessDispatch(new Object[]{context, path, streamLakeVodPlayer}, this, changeQuickRedirect, 2217520);
        } else {
            StreamLakeVodEngine.initSdk(context);
        }
    }

    @Override
    public void bindListener(PlayerListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, 3104558)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, 3104558);
            return;
        }
        // Nothing is sent when the listener or the bundle is null; otherwise the listener receives
        // the bundle on the caller's thread, inside this call.
        if (listener != null) {
            Bundle debugBundle = getDebugBundle();
            if (debugBundle != null) {
                listener.onNetStatus(this, debugBundle);
            }
        }
    }

    @Override
    public void onReconnectStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8377521)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8377521);
            return;
        }
        // A local copy of the inherited player keeps the null check and retryPlayback on one
        // reference, and the retry starts within this call.
        IKSMediaPlayer player = ksPlayer;
        if (player != null) {
            player.retryPlayback();
        }
    }

    @Override
    public void setMuted(boolean mute) {
        if (PatchProxy.isSupport(new Object[]{new Byte(mute ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 227924)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(mute ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 227924);
        } else {
            super.setMuted(mute);
        }
    }

    /**
     * Runs on the caller's thread, so this call returns only when the base prepare has returned.
     */
    @Override
    public void prepare() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13631761)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13631761);
        } else {
            super.prepare();
        }
    }

    @Override
    public void setLooping(boolean looping) {
        if (PatchProxy.isSupport(new Object[]{new Byte(looping ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 11326701)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(looping ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 11326701);
        } else {
            super.setLooping(looping);
        }
    }

    /**
     * The volume is passed through unchanged; no range check is made here.
     */
    @Override
    public void setVolume(float volume) {
        if (PatchProxy.isSupport(new Object[]{new Float(volume)}, this, changeQuickRedirect, 2264709)) {
            PatchProxy.accessDispatch(new Object[]{new Float(volume)}, this, changeQuickRedirect, 2264709);
        } else {
            super.setVolume(volume);
        }
    }

    /**
     * Returns the base result directly. The async variant answers 0 before the source is set.
     */
    @Override
    public int setDataSource(String path) {
        if (PatchProxy.isSupport(new Object[]{path}, this, changeQuickRedirect, 7856509)) {
            return (int) PatchProxy.accessDispatch(new Object[]{path}, this, changeQuickRedirect, 7856509);
        }
        return super.setDataSource(path);
    }

    @Override
    public void setBufferDuration(int max_buffer_duration) {
        if (PatchProxy.isSupport(new Object[]{new Integer(max_buffer_duration)}, this, changeQuickRedirect, 1049103)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(max_buffer_duration)}, this, changeQuickRedirect, 1049103);
        } else {
            super.setBufferDuration(max_buffer_duration);
        }
    }

    @Override
    public void setSpeed(float speed) {
        if (PatchProxy.isSupport(new Object[]{new Float(speed)}, this, changeQuickRedirect, 15396335)) {
            PatchProxy.accessDispatch(new Object[]{new Float(speed)}, this, changeQuickRedirect, 15396335);
        } else {
            super.setSpeed(speed);
        }
    }

    @Override
    public void pause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11983342)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11983342);
        } else {
            super.pause();
        }
    }

    /**
     * Whatever the base returns for the option reaches the caller.
     */
    @Override
    public int setOption(String option) {
        if (PatchProxy.isSupport(new Object[]{option}, this, changeQuickRedirect, 5747849)) {
            return (int) PatchProxy.accessDispatch(new Object[]{option}, this, changeQuickRedirect, 5747849);
        }
        return super.setOption(option);
    }

    @Override
    public int setDisplayEnabled(boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 2694124)) {
            return (int) PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 2694124);
        }
        // As with setOption, the caller gets the base return value.
        return super.setDisplayEnabled(enabled);
    }

    /**
     * Release runs on the caller's thread, and there is no executor to shut down afterwards.
     */
    @Override
    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6932907)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6932907);
        } else {
            super.release();
        }
    }

    @Override
    public void seek(int sec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(sec)}, this, changeQuickRedirect, 14258406)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(sec)}, this, changeQuickRedirect, 14258406);
        } else {
            // The seek is applied before this method returns, with no queue ahead of it.
            super.seek(sec);
        }
    }
}
