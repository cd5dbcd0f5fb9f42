/*
 * Opens the context menu for a long-pressed home-grid icon. The reserved urls are resolved first,
 * and the icon id is stored in GlobalState. Returning true consumes the press, so no click follows
 * it.
 */
package unnamed;

import android.view.View;

final class TabLongClickListener implements View.OnLongClickListener {
  final TabGridAdapter adapter;

  TabLongClickListener(TabGridAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final boolean onLongClick(View view) {
    SiteEntry siteEntry = (SiteEntry)view.getTag();
    
    String siteUrl = siteEntry.url;
    if ("$DownloadUrl".equals(siteUrl)) {
      siteUrl = SiteCatalog.marketUrl();
    } else if ("$CheckUpdateUrl".equals(siteUrl)) {
      siteUrl = SiteCatalog.checkUpdateUrl();
    }
    
    GlobalState.longTouchIconId = siteEntry.iconId;
    
    LongClickHandler.showContextMenu(999, siteUrl, siteEntry.title, siteEntry.resourceName, -1);
    
    return true;
  }
}
