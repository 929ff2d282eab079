// Stand-in for the Recce views' HostRunData: what a recce URL asks to run. From
// recce://<biz>/<path>?bundle_name=..&bundle_version=..&component=..&business_data=.. it takes the
// biz (host), bundle name (or else the first path segment), wanted version (bundle info), component
// and business data; the
// resolved version and bundle path are set once the bundle is loaded.
package com.meituan.android.recce.views.base.business;

import android.net.Uri;

public class HostRunData {
    private String host;
    private String bundleName;
    private String bundleInfo;
    private String bundleVersion;
    private String component;
    private String businessData;
    private String rootViewURL;
    private String savedInstanceState;
    private String path;
    private boolean rebuild;

    public static HostRunData init(String url) {
        HostRunData data = new HostRunData();
        data.rootViewURL = url;
        if (url == null) {
            return data;
        }
        Uri uri = Uri.parse(url);
        data.host = uri.getHost();
        data.bundleName = uri.getQueryParameter("bundle_name");
        if (data.bundleName == null && uri.getPathSegments().size() > 0) {
            // recce://<biz>/<bundle>?... names the bundle by its path
            data.bundleName = uri.getPathSegments().get(0);
        }
        data.bundleInfo = uri.getQueryParameter("bundle_version");
        data.component = uri.getQueryParameter("component");
        data.businessData = uri.getQueryParameter("business_data");
        return data;
    }

    public String getHost() {
        return host;
    }

    public String getBundleName() {
        return bundleName;
    }

    public String getBundleInfo() {
        return bundleInfo;
    }

    public String getBundleVersion() {
        return bundleVersion;
    }

    public void setBundleVersion(String bundleVersion) {
        this.bundleVersion = bundleVersion;
    }

    public String getComponent() {
        return component;
    }

    public String getBusinessData() {
        return businessData;
    }

    public String getRootViewURL() {
        return rootViewURL;
    }

    public String getSavedInstanceState() {
        return savedInstanceState;
    }

    public void setSavedInstanceState(String savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isRebuild() {
        return rebuild;
    }

    public void setRebuild(boolean rebuild) {
        this.rebuild = rebuild;
    }
}
