/*
 * Holds app update details as public fields, each preset to 0, empty text, or 24 for ut.
 */
package com.zentetec.model.obj;

public class AppUpdateInfo {
    public int versionCode = 0;
    public String packageName = "";
    public String appName = "";
    public String version = "";
    public String date = "";
    public String description="";
    public String download_url="";
    public int ut=24;
}
