// Stand-in for the common params of an Azeroth custom event (outside code).
package com.kwai.middleware.azeroth.logger;

public class CommonParams {
    public final String sdkName;
    public final boolean realtime;

    private CommonParams(Builder builder) {
        sdkName = builder.sdkName;
        realtime = builder.realtime;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String sdkName;
        private boolean realtime;

        public Builder sdkName(String sdkName) {
            this.sdkName = sdkName;
            return this;
        }

        public Builder realtime(boolean realtime) {
            this.realtime = realtime;
            return this;
        }

        public CommonParams build() {
            return new CommonParams(this);
        }
    }
}
