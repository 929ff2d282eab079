// Stand-in for the Kwai player's engine config (outside code).
package com.kwai.player;

public class PlayerConfig {
    public final boolean enableHardwareDecode;
    public final int maxBufferMs;

    private PlayerConfig(Builder b) {
        enableHardwareDecode = b.enableHardwareDecode;
        maxBufferMs = b.maxBufferMs;
    }

    public static class Builder {
        private boolean enableHardwareDecode;
        private int maxBufferMs;

        public Builder setEnableHardwareDecode(boolean enable) {
            this.enableHardwareDecode = enable;
            return this;
        }

        public Builder setMaxBufferMs(int maxBufferMs) {
            this.maxBufferMs = maxBufferMs;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
