// Stand-in for the Kwai player's debug info source (outside code).
package com.kwai.player.debuginfo;

import com.kwai.player.debuginfo.model.DebugInfo;

public interface DebugInfoProvider {
    DebugInfo getDebugInfo();
}
