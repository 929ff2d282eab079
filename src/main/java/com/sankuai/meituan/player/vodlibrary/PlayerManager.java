/*
 * Shares audio focus among VOD players, each identified by an int key. The set of registered keys
 * decides when focus is requested and when it is abandoned. All three methods lock on the
 * singleton, so add and remove see the set consistently. The listener ignores focus changes.
 */
package com.sankuai.meituan.player.vodlibrary;

import android.content.Context;
import android.media.AudioManager;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashSet;
import java.util.Set;

/**
 * Audio focus of the VOD players: requested when the first audible player registers and given up
 * when the last one leaves.
 */
public class PlayerManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final PlayerManager INSTANCE = new PlayerManager();

    static {
        Paladin.record(-6603344617413064880L);
    }

    public final Set<Integer> players = new HashSet<>();
    public AudioManager audioManager;
    public final AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
        }
    };

    public static PlayerManager getInstance() {
        return INSTANCE;
    }

    public synchronized void add(Context context, int playerKey) {
        // Only a newly added key that brings the set to size one requests focus. A duplicate add
        // or a second player requests nothing. A null context skips the request, but the key is
        // still added.
        if (players.add(playerKey) && players.size() == 1 && context != null) {
            audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            }
        }
    }

    public synchronized void remove(int playerKey) {
        // The same listener object is passed here as to the request, so that the right focus
        // request is released.
        if (players.remove(playerKey) && players.isEmpty() && audioManager != null) {
            audioManager.abandonAudioFocus(focusListener);
        }
    }

    public synchronized boolean isRegistered(int playerKey) {
        return players.contains(playerKey);
    }
}
