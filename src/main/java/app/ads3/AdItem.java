/*
 * Plain holder for one ad entry, filled in by BannerAd.pickAd.
 */
package app.ads3;

public final class AdItem {
    public String clickUrl;
    public String description;
    public String imagePath;
    public String packageName;
    public String buttonText;
    public String title;
}
