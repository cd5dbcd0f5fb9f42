/*
 * Keeps one thumbnail bitmap per web-view slot in a fixed array of nine, using the same slot
 * numbers as WebViewPool. setThumbnail stores a scaled square crop in a slot, and getThumbnail
 * pairs that bitmap with the title of the slot's current web view. The clear methods recycle the
 * stored bitmaps, while openPage and prepareSlot create web views in WebViewPool slots, and
 * openPage also shows the new view.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.webkit.WebView;

import com.talsaro.browser.webview.MyWebView;

public final class ThumbnailCache {

    private static Bitmap[] thumbnails = new Bitmap[9];

    public static int capacity() {
        return thumbnails.length;
    }

    /**
     * Crops the top-left square whose side is min(w, h) and scales it to size by size. Example: a
     * 480x800 bitmap with size 120 gives dim 480, a scale of 0.25 and a 120x120 result. slotId
     * must be 0 to 8, or the array store throws.
     */
    public static void setThumbnail(int slotId, Bitmap bitmap, int size) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int dim = w > h ? h : w; //square
        float sx = (float) size / dim;
        float sy = (float) size / dim;

        Matrix matrix = new Matrix();
        matrix.postScale(sx, sy);

        thumbnails[slotId] = Bitmap.createBitmap(bitmap, 0, 0, dim, dim, matrix, true);
    }


    public static Thumbnail getThumbnail(int slotId) {
        WebView webView = WebViewPool.getView(slotId);

        // An empty slot returns null even if a bitmap is stored; a web view that has no bitmap yet
        // returns a Thumbnail whose bitmap is null.
        if (webView == null) {
            return null;
        }

        return new Thumbnail(webView.getTitle(), thumbnails[slotId]);
    }


    public static void clearThumbnail(int slotId) {
        Bitmap savedBitmap= thumbnails[slotId];
        // Recycling frees the pixel memory, so any caller still holding this bitmap, for example
        // through an earlier Thumbnail, must not draw it again.
        if (savedBitmap != null && !savedBitmap.isRecycled()) {
            savedBitmap.recycle();
        }
        thumbnails[slotId] = null;
    }


    public static void clearAll() {
        for (int i = 0; i < thumbnails.length; i++) {
            Bitmap savedBitmap= thumbnails[i];
            if (savedBitmap != null && !savedBitmap.isRecycled()) {
                savedBitmap.recycle();
            }
            thumbnails[i] = null;
        }
    }

    public static void openPage(int slot, String url) {
        MyWebView webView = WebViewPool.createWebView(GlobalState.mainActivity, url);
        WebViewPool.setView(slot, webView);
        if ("file:///android_asset/index.html".equals(url)) {
            GlobalState.mainActivity.replaceWebView(webView);
        } else {
            GlobalState.mainActivity.switchWebView(webView);
        }
    }

    /**
     * Fills the slot without showing the new web view, unlike openPage.
     */
    public static void prepareSlot(int slotId, String passOnUrl) {
        MyWebView webView = WebViewPool.createWebView(GlobalState.mainActivity, passOnUrl);
        WebViewPool.setView(slotId, webView);
    }

}
