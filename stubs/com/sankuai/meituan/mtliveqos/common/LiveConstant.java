// Stand-in for the Meituan live QoS SDK's constants (outside code): stream kinds and the player a
// figure comes from.
package com.sankuai.meituan.mtliveqos.common;

public class LiveConstant {
    public enum MTLiveType {
        UNKNOWN, LIVE, VOD
    }

    public enum MetricSource {
        UNKNOW("unknown"),
        MT_VOD_PLAYER("mt_vod_player"),
        TX_VOD_PLAYER("tx_vod_player"),
        ANDROID_VOD_PLAYER("android_vod_player"),
        KS_VOD_PLAYER("ks_vod_player");

        private final String name;

        MetricSource(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
