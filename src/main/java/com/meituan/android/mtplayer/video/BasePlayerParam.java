/*
 * Describes one video source for the player and can be passed between Android components as a
 * Parcelable. The string constructor sorts its input into an empty, asset or URL case and sets
 * sourceType and state, asking resolveSourceType for the state of a URL. setupCache,
 * configureCache and setCacheConfig all attach cache settings by ending in setCacheConfig, which
 * acts only while state is 0. writeToParcel and the Parcel constructor must keep the same field
 * order, and the cache config is not carried across.
 */
package com.meituan.android.mtplayer.video;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.android.mtplayer.video.proxy.VideoProxyConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BasePlayerParam implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int sourceType;
    public int state;
    public Uri uri;
    public String url;
    public String assetPath;
    public String key;
    public boolean configured;
    public VideoProxyConfig config;

    public BasePlayerParam(String url) {
        Object[] objArr = {url};
        ChangeQuickRedirect changeQuickRedirect = BasePlayerParam.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1744355)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1744355);
            return;
        }
        key = "default";
        if (TextUtils.isEmpty(url)) {
            sourceType = 0;
            state = 3;
        } else if (url.startsWith("file:///android_asset/")) {
            // The prefix alone leaves an empty assetPath, which falls into the same sourceType 0,
            // state 3 case as empty input.
            assetPath = url.substring("file:///android_asset/".length());
            if (TextUtils.isEmpty(assetPath)) {
                sourceType = 0;
                state = 3;
            } else {
                sourceType = 5;
                state = 1;
            }
        } else {
            this.url = url;
            sourceType = 3;
            state = resolveSourceType(3, url);
        }
    }

    public final int resolveSourceType(int sourceType, @Nullable String url) {
        Object[] objArr = {sourceType, url};
        ChangeQuickRedirect changeQuickRedirect = BasePlayerParam.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15079276)) {
            return (int) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15079276);
        }
        if (sourceType == 4) {
            return 2;
        } else {
            // Only http(s) URLs yield 0; anything else yields 1
            return TextUtils.isEmpty(url) || (!url.startsWith("http") && !url.startsWith("https"))
                    ? 1
                    : 0;
        }
    }

    public void setupCache(Context context, @Nullable String key) {
        ChangeQuickRedirect changeQuickRedirect = BasePlayerParam.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{context, key}, this, changeQuickRedirect, 7811160)) {
            PatchProxy.accessDispatch(new Object[]{context, key}, this, changeQuickRedirect, 7811160);
        } else {
            configureCache(context, key, false);
        }
    }

    /**
     * Builds a VideoProxyConfig with the context's default directories and limits, and passes
     * cacheOnly to setUseCache. setupCache is this call with false.
     */
    public void configureCache(Context context, @Nullable String key, boolean cacheOnly) {
        ChangeQuickRedirect changeQuickRedirect = BasePlayerParam.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{context, key, new Byte(cacheOnly ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 11936057)) {
            PatchProxy.accessDispatch(new Object[]{context, key, new Byte(cacheOnly ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 11936057);
            return;
        }
        VideoProxyConfig.Builder builder = new VideoProxyConfig.Builder(context);
        builder.setUseCache(cacheOnly);
        setCacheConfig(key, builder.build());
    }

    /**
     * Stores the key and config and sets configured only while state is 0, which the constructor
     * gives only to http URLs. For assets, local paths or empty input, the call changes nothing. A
     * null key replaces the "default" key.
     */
    public void setCacheConfig(@Nullable String key, @NonNull VideoProxyConfig config) {
        ChangeQuickRedirect changeQuickRedirect = BasePlayerParam.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{key, config}, this, changeQuickRedirect, 7093450)) {
            PatchProxy.accessDispatch(new Object[]{key, config}, this, changeQuickRedirect, 7093450);
        } else if (state == 0) {
            configured = true;
            this.key = key;
            this.config = config;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Object[] objArr = {dest, new Integer(flags)};
        ChangeQuickRedirect changeQuickRedirect = BasePlayerParam.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12200973)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12200973);
            return;
        }
        // The Parcel constructor reads these fields back one for one in this order. config is not
        // written, so a rebuilt object has a null config even when configured is true.
        dest.writeInt(this.sourceType);
        dest.writeInt(state);
        dest.writeParcelable(this.uri, flags);
        dest.writeString(this.url);
        dest.writeString(this.assetPath);
        dest.writeString(key);
        dest.writeByte(configured ? (byte) 1 : 0);
    }

    public BasePlayerParam(Parcel in) {
        Object[] objArr = {in};
        ChangeQuickRedirect changeQuickRedirect = BasePlayerParam.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7351203)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7351203);
            return;
        }
        // Reads must follow the order of writeToParcel. The "default" key set here is overwritten
        // by the key read below.
        key = "default";
        sourceType = in.readInt();
        state = in.readInt();
        uri = in.readParcelable(Uri.class.getClassLoader());
        url = in.readString();
        assetPath = in.readString();
        key = in.readString();
        configured = in.readByte() != 0;
    }
}
