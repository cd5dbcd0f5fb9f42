/*
 * Plain holder for one start-page site. The constructor fills icon, title and URL; resourceName
 * stays null until SiteCatalog sets it.
 */
package unnamed;

/**
 * A site on a start-page grid.
 */
public final class SiteEntry {

    /** The icon's drawable id. */
    public int iconId;
    /** The icon's drawable name, which serves as the site's id; set by SiteCatalog. */
    public String resourceName;
    public String title;
    public String url;

    public SiteEntry(int iconId, String title, String url) {
        this.iconId = iconId;
        this.title = title;
        this.url = url;
    }
}
