/*
 * Callback handed a buffer of processed audio PCM with its pts, sample rate, channel, format and
 * millisecond timestamp.
 */
package com.kwai.video.waynelive.listeners;

import android.support.annotation.NonNull;

import java.nio.ByteBuffer;

public interface AudioPcmAvailableListener {
    void onAudioProcessPCMAvailable(@NonNull ByteBuffer byteBuffer, long audioPts, int sampleRate, int channel,
            int format, double timeStampMs);
}
