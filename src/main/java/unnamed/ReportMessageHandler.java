/*
 * Runnable that dispatches a JSON message by its "type" field: update messages show a dialog,
 * online configuration is saved, and every other type is stored as a record.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

final class ReportMessageHandler implements Runnable
{
	private final static Object lock = new Object();
	private AppUpdater owner;
	private Context context;
	private JSONObject payload;

	ReportMessageHandler(Context context, JSONObject payload)
	{
		this.owner = AppUpdater.instance;
		this.context = context;
		this.payload = payload;
	}
	
	@Override
	public final void run()
	{
		try
		{
			if (payload.getString("type").equals("update"))
			{
				AppUpdater.showUpdateDialog(this.context, this.payload);
			}
			else if (payload.getString("type").equals("online_config"))
			{
				AppUpdater.saveOnlineConfig(this.context, this.payload);
			}
			else
			{
				// The static lock serialises record writes across all handler instances; a missing
				// "type" throws JSONException, which is logged and dropped.
				synchronized (lock)
				{
					AppUpdater.addRecord(this.context, this.payload);
				}
			}
		}
		catch (Exception e)
		{
			Log.e("MobclickAgent", "Exception occurred in ReportMessageHandler");
			e.printStackTrace();
		}
	}
}
