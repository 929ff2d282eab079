/*
 * Mutable record of one live stream address: URL, host, IP, free-traffic flag, optional adaptive
 * manifest and DNS-resolved URL, data source kind and a URL type string. Only the URL, host and
 * the HDR check have accessors; toString also reports IP, data source type, free-traffic flag and
 * URL type.
 */
package com.kwai.video.waynelive;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.kuaishou.android.live.model.LiveAdaptiveManifest;
import com.yxcorp.gifshow.model.DnsResolvedUrl;

public class LivePlayUrlInfo {

    public enum UrlType {
        /**
         * Each constant carries the lowercase tag that urlType is compared with, for example HDR
         * maps to hdr.
         */
        FLV("flv"), HLS("hls"), PANORAMIC("panoramic"), HDR("hdr");

        public String value;

        UrlType(@NonNull String value) {
            this.value = value;
        }

        @NonNull
        public String getValue() {
            return value;
        }
    }

    public enum DataSourceType {
        NORMAL_CDN, ADAPTIVE_MANIFESTS, MULTI_RESOLUTION
    }

    private boolean freeTraffic;

    @NonNull
    private String host = "";

    @NonNull
    private String url = "";

    @NonNull
    private String ip = "";

    @Nullable
    private LiveAdaptiveManifest adaptiveManifest;

    @Nullable
    private DnsResolvedUrl dnsResolvedUrl;

    /**
     * Null until setDataSourceType is called, in which case toString prints null for it.
     */
    @Nullable
    private DataSourceType dataSourceType;

    @NonNull
    private String urlType = "";

    public void setUrl(@NonNull String url) {
        this.url = url;
    }

    public void setIp(@NonNull String ip) {
        this.ip = ip;
    }

    public void setHost(@NonNull String host) {
        this.host = host;
    }

    public void setFreeTraffic(boolean freeTraffic) {
        this.freeTraffic = freeTraffic;
    }

    @NonNull
    public String getHost() {
        return host;
    }

    public boolean isHdr() {
        // TextUtils.equals compares exact text, so a urlType of hdr gives true while HDR or the
        // empty default gives false.
        return TextUtils.equals(urlType, UrlType.HDR.getValue());
    }

    public void setDataSourceType(@NonNull DataSourceType dataSourceType) {
        this.dataSourceType = dataSourceType;
    }

    public void setAdaptiveManifest(@Nullable LiveAdaptiveManifest adaptiveManifest) {
        this.adaptiveManifest = adaptiveManifest;
    }

    public void setDnsResolvedUrl(@Nullable DnsResolvedUrl dnsResolvedUrl) {
        this.dnsResolvedUrl = dnsResolvedUrl;
    }

    @NonNull
    public String getUrl() {
        return url;
    }

    public void setUrlType(@NonNull String urlType) {
        this.urlType = urlType;
    }

    @Override
    @NonNull
    public String toString() {
        // Leaves out the adaptive manifest and DNS-resolved URL; labels use m-prefixed field
        // names.
        return "LivePlayUrlInfo{" + "mUrl='" + url + '\'' + ", mHost='" + host + '\'' + ", mIP='" + ip + '\'' + ", mDataSourceType=" + dataSourceType + ", mIsFreeTraffic=" + freeTraffic + ", mUrlType='" + urlType + '\'' + '}';
    }
}
