/*
 * Loads once, through a lazy synchronized singleton, the hidden icon ids from the hiddenicon table
 * and a set of denied store names from the deny_store config value.
 */
package unnamed;

import android.database.Cursor;

import com.talsaro.browser.util.DLApp;

import java.util.HashSet;
import java.util.Set;

/**
 * 隐藏的图标管理类
 */
public final class HiddenIconManager {

	public Set fids = new HashSet(48);

	Set denyStores = new HashSet(8);
	
	private static HiddenIconManager instance;

	private HiddenIconManager() {
		loadState();
	}

	public synchronized static HiddenIconManager getInstance() {
		if (instance == null) {
			instance = new HiddenIconManager();
		}
		return instance;
	}

	private void loadState() {
		Cursor c = DatabaseManager.getInstance().db.rawQuery("select * from hiddenicon", null);
		while (c.moveToNext()) {
			fids.add(c.getString(c.getColumnIndex("fid")));
		}
		c.close();
		// A missing or empty value falls back to the single store wostore; values are separated by
		// semicolons.
		String denyStoreParam = AppUpdater.getConfigParam(DLApp.getAppContext(), "deny_store");
		
		if( denyStoreParam == null || "".equals(denyStoreParam)){
			denyStoreParam = "wostore";
		}
		
		String[] stores = UrlFilter.splitByDelimiter(denyStoreParam, ";");
		
		if( stores != null ){		
			for( int i = 0; i< stores.length; ++i){
				denyStores.add( stores[i] );
			}
		}
	}
}
