/*
 * Decides by URL scheme whether the page view keeps a link or an outside app gets it. Outside
 * links are sent as a VIEW intent started from the main activity.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

/**
 * Sends URLs the page cannot show to an outside app.
 */
public final class UrlHandler {

    /**
     * True when the URL went to an outside app as a VIEW intent instead of the page: every scheme
     * but http, https, file, javascript and about (tel:, mailto:, sms:, market: and so on). An
     * intent no app takes is dropped.
     */
    public static boolean handleUrl(String url) {
        String scheme = Uri.parse(url).getScheme();
        // A URL without a scheme, such as a bare path, stays in the page.
        if (scheme == null) {
            return false;
        }
        // Lower-cased so that HTTP: and http: match alike.
        scheme = scheme.toLowerCase();
        if (scheme.equals("http") || scheme.equals("https") || scheme.equals("file")
                || scheme.equals("javascript") || scheme.equals("about")) {
            return false;
        }
        try {
            GlobalState.mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns true even when starting failed, so the page never loads such a URL.
        return true;
    }
}
