/*
 * Opens the site for a tapped home-grid icon, using the SiteEntry tag set by TabGridAdapter. The
 * two reserved urls are swapped for SiteCatalog's market or update-check address. A "touch_" event
 * named after the entry's resourceName is tracked after loading.
 */
package unnamed;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
    final TabGridAdapter adapter;

    TabClickListener(TabGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        SiteEntry siteEntry = (SiteEntry)view.getTag();
        String siteUrl = siteEntry.url;
        String siteId = siteEntry.resourceName;
        if ("$DownloadUrl".equals(siteUrl)) {
            GlobalState.mainActivity.loadUrl(SiteCatalog.marketUrl());
        } else if ("$CheckUpdateUrl".equals(siteUrl)) {
            GlobalState.mainActivity.loadUrl(SiteCatalog.checkUpdateUrl());
        } else {
            GlobalState.mainActivity.loadUrl(siteUrl);
        }
        AppUpdater.trackEvent(GlobalState.mainActivity, "touch_" + siteId);
    }
}
