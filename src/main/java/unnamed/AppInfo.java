/*
 * Holds one promoted app as read from a server reply. Every field is a string that the fragments'
 * JSON loops set and the list adapters read to draw rows and build store links.
 */
package unnamed;

public class AppInfo {
    
    String appName;
    String packageName;
    String categoryName;
    String banner;
    String icon;
    /**
     * Kept as text. AppListAdapter turns it into a star count with Float.parseFloat when it draws
     * a single-app row.
     */
    String rating;
    String downloads;

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDownloads() {
        return downloads;
    }

    public void setDownloads(String downloads) {
        this.downloads = downloads;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
