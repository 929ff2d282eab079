package com.kwai.video.waynelive.wayneplayer.listener;

import com.kwai.video.waynelive.wayneplayer.callback.DebugCallback;

/**
 * A debug callback that reports the live player's stat events.
 */
public interface StatReportListener extends DebugCallback {
}
