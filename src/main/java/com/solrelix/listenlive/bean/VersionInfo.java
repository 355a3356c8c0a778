/*
 * Holds the newest version string and its download link.
 */
package com.solrelix.listenlive.bean;

/**
 * The latest version of the app.
 */
public class VersionInfo {
    /**
     * The version is a string; no comparison happens in this class.
     */
    private String appVersion;
    private String appDownloadUrl;

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }

    public void setAppDownloadUrl(String appDownloadUrl) {
        this.appDownloadUrl = appDownloadUrl;
    }

    @Override
    public String toString() {
        // Unset fields print as null, for example VersionInfo{appVersion='null',
        // appDownloadUrl='null'}; the method only formats text.
        return "VersionInfo{" +
                "appVersion='" + appVersion + '\'' +
                ", appDownloadUrl='" + appDownloadUrl + '\'' +
                '}';
    }

}
