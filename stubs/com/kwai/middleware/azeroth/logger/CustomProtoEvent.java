// Stand-in for an Azeroth custom proto event (outside code).
package com.kwai.middleware.azeroth.logger;

public class CustomProtoEvent {
    public final String type;
    public final String payload;
    public final CommonParams commonParams;

    private CustomProtoEvent(Builder builder) {
        type = builder.type;
        payload = builder.payload;
        commonParams = builder.commonParams;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String type;
        private String payload;
        private CommonParams commonParams;

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder payload(String payload) {
            this.payload = payload;
            return this;
        }

        public Builder commonParams(CommonParams commonParams) {
            this.commonParams = commonParams;
            return this;
        }

        public CustomProtoEvent build() {
            return new CustomProtoEvent(this);
        }
    }
}
