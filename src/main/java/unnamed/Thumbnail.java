/*
 * Pairs a page title with its thumbnail bitmap, as returned by ThumbnailCache.getThumbnail.
 */
package unnamed;

import android.graphics.Bitmap;

public final class Thumbnail {

    public String title = null;
    public Bitmap thumbnail = null;

    Thumbnail(String title, Bitmap thumbnail) {
        this.title = title;
        this.thumbnail = thumbnail;
    }
}
