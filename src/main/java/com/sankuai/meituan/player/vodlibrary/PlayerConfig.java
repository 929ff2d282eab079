package com.sankuai.meituan.player.vodlibrary;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * How a VOD player is made: whether its engine calls run on a background thread, whether the
 * default engine's player is used for StreamLake keys, and the VodPlayer that hears its downloads.
 */
public class PlayerConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-6152297164520953410L);
    }

    public final boolean async;
    public final boolean useDefaultPlayer;
    public final VodPlayer player;

    /**
     * Copies the builder's fields at this moment, so changing the builder afterwards leaves the
     * built config as it was.
     */
    public PlayerConfig(Builder builder) {
        this.async = builder.async;
        this.useDefaultPlayer = builder.useDefaultPlayer;
        this.player = builder.player;
    }

    public boolean isAsync() {
        return async;
    }

    public boolean isUseDefaultPlayer() {
        return useDefaultPlayer;
    }

    /** The VodPlayer that takes the engine's download figures; null when there is none. */
    public VodPlayer getDownloadCallback() {
        return player;
    }

    /**
     * Gives an independent builder with the same values, so a changed copy can be built while this
     * config stays unchanged. The VodPlayer reference is shared.
     */
    public Builder toBuilder() {
        Builder builder = new Builder();
        builder.async = async;
        builder.useDefaultPlayer = useDefaultPlayer;
        builder.player = player;
        return builder;
    }

    public static class Builder {
        /**
         * Unset fields stay false, false and null.
         */
        public boolean async;
        public boolean useDefaultPlayer;
        public VodPlayer player;

        public Builder setAsync(boolean async) {
            this.async = async;
            return this;
        }

        public Builder setUseDefaultPlayer(boolean useDefaultPlayer) {
            this.useDefaultPlayer = useDefaultPlayer;
            return this;
        }

        public Builder setPlayer(VodPlayer player) {
            this.player = player;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
