/*
 * Plain holder, with getters and setters, for one promoted app's icon URL, package and name. Gson
 * reads and writes the fields by their names, so renaming a field leaves it null when previously
 * saved lists are read back.
 */
package talrinor.test.labs.speedtest.Model;

/**
 * One promoted app as InitAdsLibrary reads it from a Flickr photo: the thumbnail URL, the package
 * and the app name. Gson stores lists of it in utils.PrefUtils.
 */
public class BannerData {
    private String appIcon;
    private String packageName;
    private String appName;

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
