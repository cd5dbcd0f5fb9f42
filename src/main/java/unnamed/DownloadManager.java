/*
 * Keeps the download list in three static structures that must stay in step: a newest-first list
 * of tasks, a URL-keyed map of entries, and a blocking queue that feeds the single worker thread.
 * Rows of the dl_new_list table are read once when the class loads. Each add, delete or status
 * change writes back to that table and then, when a handler has been set, posts a message with
 * what=1 and the task URL. Status is the signal shared with the worker: it only starts WAITING
 * tasks and stops writing once a task leaves RUN.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 下载管理类
 */
public final class DownloadManager {

	/**
	 * Receives progress and status messages; while it is null, updates are stored but nothing is
	 * posted.
	 */
	static Handler handler;
	public static void setHandler(Handler handler) { DownloadManager.handler = handler; }

	/**
	 * Shared with DownloadThread, which blocks on take(); it holds DownloadTask objects and may
	 * hold the same task more than once.
	 */
	static LinkedBlockingQueue waitQueue;

	private static Map taskMap; // <url, DownloadEntry>

	/**
	 * Newest task first, because both loading and adding insert at the head.
	 */
	private static LinkedList taskList; // <DownloadTask>

	public static List getTaskList() { return taskList; }

	public static DownloadEntry getEntry(String url) { return (DownloadEntry) taskMap.get(url); }

	private static Thread worker;

	static {

		taskMap = new ConcurrentHashMap();
		waitQueue = new LinkedBlockingQueue();
		taskList = new LinkedList();
		worker = new DownloadThread();

		// Tasks must be loaded, and WAITING ones queued, before the worker starts, so it finds
		// them as soon as it runs.
		loadTasksFromDb();
		worker.start();

		DebugLog.log();
	}

	/**
	 * Turns a byte count into a size with two decimals and a G, M or K suffix, rounding half up.
	 * Counts below 1024 come back as plain bytes, and negative (unknown) sizes give 未知. For
	 * example, 1536 is below both the G and M thresholds, and 1536 / 1024 = 1.5 gives 1.50K, while
	 * 500 gives 500.
	 */
	public static String formatSize(long sz) {
		String retval;

		if (sz < 0) {
			retval = "未知";
		} else {
			double midval = sz;
			double base = 1024 * 1024 * 1024;

			if (midval / base >= 1) {
				midval = midval / base;
				retval = new BigDecimal(midval).setScale(2, BigDecimal.ROUND_HALF_UP) + "G";
			} else if (midval / (base /= 1024) >= 1) {
				midval = midval / base;
				retval = new BigDecimal(midval).setScale(2, BigDecimal.ROUND_HALF_UP) + "M";
			} else if (sz / (base / 1024) >= 1) {
				midval = midval / (base / 1024);
				retval = new BigDecimal(midval).setScale(2, BigDecimal.ROUND_HALF_UP) + "K";
			}else {
				retval = sz + "";
			}
		}

		return retval;
	}

	/**
	 * 从数据库加载下载任务列表
	 */
	private static void loadTasksFromDb() {

		// Rows come oldest first and each one is inserted at the head of taskList, so the list
		// ends up newest first.
		Cursor c = DatabaseManager.getInstance().db.rawQuery("select * from dl_new_list order by createTime;", null);
		while (c.moveToNext()) {
			DownloadTask task = new DownloadTask();

			task.url = c.getString(c.getColumnIndex("url"));
			task.fileName = c.getString(c.getColumnIndex("fname"));
			task.storeName = c.getString(c.getColumnIndex("storeName"));
			task.status = DownloadStatus.valueOf(c.getString(c.getColumnIndex("status")));
			task.createTime = c.getLong(c.getColumnIndex("createTime"));
			task.fileSize = c.getLong(c.getColumnIndex("fsize"));
			task.mime = c.getString(c.getColumnIndex("mime"));
			task.disposition = c.getString(c.getColumnIndex("disposition"));
			task.userAgent = c.getString(c.getColumnIndex("ua"));
			task.cookie = c.getString(c.getColumnIndex("cookie"));
			task.absolutePath = c.getString(c.getColumnIndex("absolutepath"));
			task.referer = c.getString(c.getColumnIndex("referer"));
			task.etag = c.getString(c.getColumnIndex("etag"));
			task.lastUrl = c.getString(c.getColumnIndex("lastUrl"));
			task.finishTime = c.getLong(c.getColumnIndex("finishTime"));
			task.wifiOnly = c.getInt(c.getColumnIndex("wifiOnly"));
			task.extA = c.getString(c.getColumnIndex("exta"));
			task.extB = c.getString(c.getColumnIndex("extb"));
			task.extC = c.getString(c.getColumnIndex("extc"));
			task.uuid = c.getString(c.getColumnIndex("uuid"));
			task.fromOld = c.getInt(c.getColumnIndex("fromOld"));

			// Progress is not stored in the table; it is restored from the length of the partial
			// file on disk.
			File f = new File(task.absolutePath + "/" + task.storeName);
			if (f.exists()) {
				task.downloadedBytes = f.length();
			}

			taskList.add(0, task);

			DownloadEntry entry = new DownloadEntry();
			entry.task = task;
			taskMap.put(task.url, entry);

			// Only WAITING tasks are queued again; tasks in other states stay idle until startTask
			// is called.
			if (task.status == DownloadStatus.WAITING) {
				waitQueue.offer(task);
			}
		}
		c.close();
	}

	/**
	 * Registers a task under its URL unless one already exists. A known URL returns the existing
	 * task and writes nothing. A new URL is stored in the table as WAITING, queued for the worker
	 * and put at the head of the list, and then null is returned.
	 */
	public static DownloadTask addTask(DownloadTask task) {

		DownloadEntry de = (DownloadEntry) taskMap.get(task.url);
		if (de != null) {
			task = de.task;
		} else {
			String log = "insertTaskToDB:" + task.url;
			DebugLog.log();

			ContentValues values = new ContentValues();
			values.put("url", task.url);
			values.put("fname", task.fileName);
			values.put("storeName", task.storeName);
			values.put("status", "" + DownloadStatus.WAITING);
			values.put("createTime", task.createTime);
			values.put("fsize", task.fileSize);
			values.put("mime", task.mime);
			values.put("disposition", task.disposition);
			values.put("ua", task.userAgent);
			values.put("cookie", task.cookie);
			values.put("absolutepath", task.absolutePath);
			values.put("referer", task.referer);
			values.put("etag", task.etag);
			values.put("lastUrl", task.lastUrl);
			values.put("finishTime", task.finishTime);
			values.put("wifiOnly", task.wifiOnly);
			values.put("exta", task.extA);
			values.put("extb", task.extB);
			values.put("extc", task.extC);
			values.put("uuid", task.uuid);
			values.put("fromOld", task.fromOld);

			long ret = DatabaseManager.getInstance().db.insert("dl_new_list", null, values);
			// A failed insert throws before the task reaches the queue, list or map, so memory and
			// table stay matched.
			if (ret < 0) {
				throw new RuntimeException("download queue is full!");
			}

			waitQueue.offer(task);
			taskList.add(0, task);

			de = new DownloadEntry();
			de.task = task;
			taskMap.put(task.url, de);
			de = null;
		}

		return de != null ? de.task : null;
	}

	/**
	 * Status must be WAITING before queuing, because the worker discards queued tasks in any other
	 * state; a stale copy left in the queue is skipped once the first copy moves the task to RUN.
	 */
	public static void startTask(DownloadTask task) {
		updateStatus(task, DownloadStatus.WAITING);
		waitQueue.offer(task);
	}

	/**
	 * Drops every view reference but keeps the tasks and entries themselves.
	 */
	public static void clearViews() {
		try {
			Set es = taskMap.entrySet();
			for (Iterator it = es.iterator(); it.hasNext(); ) {
                Map.Entry e = (Map.Entry) it.next();
				((DownloadEntry) e.getValue()).view = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void deleteAll() {
		try {

			for (Iterator it = taskList.iterator(); it.hasNext(); ) {
				DownloadTask d = (DownloadTask) it.next();
				// Marking DELETED under the task lock means the worker, which checks status under
				// the same lock before each write, writes nothing more before the file is removed.
				synchronized (d) {
					d.status = DownloadStatus.DELETED;

					File file = new File(d.absolutePath + "/" + d.storeName);
					if (file.exists()) {
						file.delete();
						String log = "delete file " + file.getAbsolutePath();
						DebugLog.log();
					}
				}
			}

			// A null where clause removes every row.
			DatabaseManager.getInstance().db.delete("dl_new_list", null, null);

			taskList.clear();
			taskMap.clear();
			waitQueue.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除一个任务
	 * @param url
	 */
	public static void deleteTask(String url) {
		try {
			DownloadTask task = null;

			// Removes only the first task whose URL matches; with no match, nothing else happens.
			for (Iterator it = taskList.iterator(); it.hasNext(); ) {
				DownloadTask d = (DownloadTask) it.next();
				if (d.url.equals(url)) {
					task = d;
					it.remove();
					break;
				}
			}
			if (task != null) {
				// Status changes first, so the worker stops at its next check. The file is then
				// deleted under the task lock so the deletion cannot overlap a write in progress.
				task.status = DownloadStatus.DELETED;

				DatabaseManager.getInstance().db.delete("dl_new_list", "url=?", new String[]{url});

				taskMap.remove(url);

				String log = "delete job " + url;
				DebugLog.log();

				synchronized (task) {
					File file = new File(task.absolutePath + "/" + task.storeName);
					if (file.exists()) {
						file.delete();
						String fileLog = "delete file " + file.getAbsolutePath();
						DebugLog.log();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets the status in memory and, for every state except RUN, in the table. Only SUCC stamps
	 * finishTime; other states pass -1 as the finish time. The message is posted for every status,
	 * RUN included.
	 */
	public static void updateStatus(DownloadTask task, DownloadStatus status) {

		task.status = status;

		Long ts = System.currentTimeMillis();

		if (status == DownloadStatus.SUCC) {
			task.finishTime = ts;
		}

		if (status != DownloadStatus.RUN) {
			DownloadTask.updateStatus(task.url, status, status == DownloadStatus.SUCC ? ts : -1);
		}

		if (handler != null) {
		  Message m = new Message();
		  m.what = 1;
		  m.obj = task.url;
		  handler.sendMessage(m);
		}
	}
}
