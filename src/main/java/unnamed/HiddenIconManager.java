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
		DatabaseManager dm = DatabaseManager.getInstance();

		Cursor c = dm.db.rawQuery("select * from hiddenicon", null);
		while (c.moveToNext()) {
			fids.add(c.getString(c.getColumnIndex("fid")));
		}
		c.close();
		String sss = AppUpdater.getConfigParam(DLApp.getAppContext(), "deny_store");
		
		if( sss == null || "".equals(sss)){
			sss = "wostore";
		}
		
		String[] ss = UrlFilter.splitByDelimiter(sss, ";");
		
		if( ss != null ){		
			for( int i = 0; i< ss.length; ++i){
				denyStores.add( ss[i] );
			}
		}
	}
}
