/*
 * Builds IWaynePlayer instances as WaynePlayer from a builder; the static block runs
 * WayneInitializer init once when the class loads, before any create call.
 */
package com.kwai.video.wayne.player.main;

import com.kwai.video.wayne.player.WayneInitializer;
import com.kwai.video.wayne.player.builder.WaynePlayerBuilder;

public class WaynePlayerFactory {
    static {
        // 类加载时先完成初始化
        WayneInitializer.getInstance().init();
    }

    public static IWaynePlayer create(WaynePlayerBuilder builder) {
        return new WaynePlayer(builder);
    }
}
