/*
 * Converts a KSMediaPlayerDownloadInfo into the player library's StatisticCallback by copying each
 * field to the field of the same name. A null input yields an empty StatisticCallback rather than
 * null.
 */
package com.sankuai.meituan.mtplayer.streamlake;

import com.kwai.video.ksmediaplayerkit.download.KSMediaPlayerDownloadInfo;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.player.vodlibrary.StatisticCallback;

public class DownloadInfoMapper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-491182231443624450L);
    }

    public static StatisticCallback toVodInfo(KSMediaPlayerDownloadInfo info) {
        Object[] objArr = new Object[]{info};
        ChangeQuickRedirect changeQuickRedirect = DownloadInfoMapper.changeQuickRedirect;
        // When PatchProxy reports a replacement for this method id, the patched result is returned
        // and the mapping below does not run.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 5380462)) {
            return (StatisticCallback)PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 5380462);
        } else {
            StatisticCallback vodInfo = new StatisticCallback();
            // A null input gets a freshly constructed object with default field values, so this
            // path never returns null.
            if (info == null) {
                return vodInfo;
            } else {
                // Fields are assigned one to one with no conversion, so each target field's type
                // must accept the matching source field.
                vodInfo.uri = info.uri;
                vodInfo.ip = info.ip;
                vodInfo.host = info.host;
                vodInfo.cacheKey = info.cacheKey;
                vodInfo.sessionUUID = info.sessionUUID;
                vodInfo.downloadUUID = info.downloadUUID;
                vodInfo.contentLength = info.contentLength;
                vodInfo.totalBytes = info.totalBytes;
                vodInfo.position = info.position;
                vodInfo.downloadState = info.downloadState;
                vodInfo.httpResponseCode = info.httpResponseCode;
                vodInfo.errorCode = info.errorCode;
                vodInfo.errorMsg = info.errorMsg;
                vodInfo.downloadBytes = info.downloadBytes;
                vodInfo.timeCost = info.timeCost;
                vodInfo.stopReason = info.stopReason;
                vodInfo.networkType = info.networkType;
                return vodInfo;
            }
        }
    }
}
