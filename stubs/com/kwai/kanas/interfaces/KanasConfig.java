// Stand-in for Kanas's config (outside code): values built by its Builder.
package com.kwai.kanas.interfaces;

import com.kwai.kanas.location.Location;
import com.kwai.middleware.azeroth.function.ValueSupplier;

import java.util.ArrayList;
import java.util.List;

public abstract class KanasConfig {
    public abstract Builder toBuilder();

    public abstract String deviceId();

    public abstract List<String> hosts();

    public abstract ValueSupplier<Location> location();

    public abstract int platform();

    public abstract KanasLogger logger();

    public abstract long newSessionBkgIntervalMs();

    public abstract ValueSupplier<String> oaid();

    public abstract boolean useRealMetrics();

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String deviceId = "";
        private List<String> hosts = new ArrayList<>();
        private ValueSupplier<Location> location;
        private int platform = 1;
        private KanasLogger logger;
        private long newSessionBkgIntervalMs = 30000L;
        private ValueSupplier<String> oaid;
        private boolean useRealMetrics;

        public Builder deviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder oaid(ValueSupplier<String> oaid) {
            this.oaid = oaid;
            return this;
        }

        public KanasConfig build() {
            final Builder b = this;
            final List<String> hostsCopy = new ArrayList<>(hosts);
            return new KanasConfig() {
                @Override
                public Builder toBuilder() {
                    return b;
                }

                @Override
                public String deviceId() {
                    return b.deviceId;
                }

                @Override
                public List<String> hosts() {
                    return hostsCopy;
                }

                @Override
                public ValueSupplier<Location> location() {
                    return b.location;
                }

                @Override
                public int platform() {
                    return b.platform;
                }

                @Override
                public KanasLogger logger() {
                    return b.logger;
                }

                @Override
                public long newSessionBkgIntervalMs() {
                    return b.newSessionBkgIntervalMs;
                }

                @Override
                public ValueSupplier<String> oaid() {
                    return b.oaid;
                }

                @Override
                public boolean useRealMetrics() {
                    return b.useRealMetrics;
                }
            };
        }
    }
}
