package com.platform.models;

/**
 * Upgrade info from the server: action, version code and name.
 */
public class UpgradeModel {

    private int action;
    private int versionCode;
    private String versionName;

    public void setAction(int action) {
        this.action = action;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
