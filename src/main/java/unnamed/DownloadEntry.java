/*
 * Pairs a download task with the view that currently shows it.
 */
package unnamed;

import android.view.View;

/**
 * 下载条目相关信息
 */
public final class DownloadEntry {

	public DownloadTask task;
	public View view;
}
