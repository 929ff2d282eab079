/*
 * A concrete player parameter with no fields of its own. Both constructors defer to
 * BasePlayerParam, and CREATOR lets Android rebuild an instance from a Parcel written by
 * writeToParcel.
 */
package com.meituan.android.mtplayer.video;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoPlayerParam extends BasePlayerParam {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.Paladin.record(-527738496421762085L);
    }

    /**
     * The superclass has already classified the URL before the PatchProxy check runs, and no
     * return follows the dispatch, so a dispatched handler runs on top of those fields.
     */
    public VideoPlayerParam(String url) {
        super(url);
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{url}, this, redirect, 503051)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, redirect, 503051);
        }
    }

    public VideoPlayerParam(Parcel in) {
        super(in);
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{in}, this, redirect, 2759041)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, redirect, 2759041);
        }
    }

    public static final Parcelable.Creator<VideoPlayerParam> CREATOR = new Parcelable.Creator<VideoPlayerParam>() {
        @Override
        public VideoPlayerParam createFromParcel(Parcel source) {
            return new VideoPlayerParam(source);
        }

        @Override
        public VideoPlayerParam[] newArray(int size) {
            return new VideoPlayerParam[size];
        }
    };
}
