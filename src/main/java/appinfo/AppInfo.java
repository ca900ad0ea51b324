package appinfo;

/** The app's version and its first-install record, filled by IxtafenAdConfig.init. */
public final class AppInfo {
    public int versionCode;
    public String versionName;
    public String firstVersionName;
    public String firstDate;
}
