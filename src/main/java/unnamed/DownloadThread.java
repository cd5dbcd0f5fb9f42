/*
 * Runs forever as the single download worker: it takes tasks from DownloadManager.waitQueue, skips
 * any that are not WAITING, marks them RUN and fetches the URL with an HTTP GET. A partial file on
 * disk turns into a Range request. A 200 reply rewrites the file from the start, while a 206 reply
 * appends to it. The task status is checked again at each step, and under the task lock for
 * writes, so a stop or delete takes effect between chunks. Any exception marks the task STOP_ERROR
 * and the loop moves on to the next task.
 */
package unnamed;

import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.protocol.BasicHttpContext;

final class DownloadThread extends Thread {

	@Override
	public final void run() {

		DownloadTask task = null;
		FileOutputStream fos = null;
		byte[] bytes = null;
		File file = null;
		HttpClient client = null;

		while (true) {

			try {
				bytes = new byte[4096];
				task = null;
				fos = null;
				client = null;
				long len = 0;
				file = null;

				// Blocks until a task is queued; tasks that are no longer WAITING are dropped
				// here.
				task = (DownloadTask)DownloadManager.waitQueue.take();
				if (task.status != DownloadStatus.WAITING) {
					continue;
				}
				DownloadManager.updateStatus(task, DownloadStatus.RUN);

				file = new File(task.absolutePath + "/" + task.storeName);
				// The length of an existing file becomes the resume offset and the shown progress.
				if (file.exists()) {
					len = file.length(); // if exists, use range get
					task.downloadedBytes = len;

					if (DownloadManager.handler != null) {
					  Message m = new Message();
					  m.what = 1;
					  m.obj = task.url;
					  DownloadManager.handler.sendMessage(m);
					}
				}

				// Each continue from here on still runs the finally block, so the client and
				// stream are closed before the next task.
				if (task.status != DownloadStatus.RUN) continue;

				client = NetUtil.createHttpClient();

				HttpGet get = new HttpGet();
				get.setURI(new URI(task.url));

				long newLen = -1; // 服务器端file该有的长度,我这里的newLen不是完整文件的长度
				// The Range header asks only for the bytes after what is already on disk; a len of
				// 0 fetches the whole file.
				if (len > 0) get.addHeader("RANGE", "bytes=" + len + "-");

				get.setHeader("User-Agent", NetUtil.getUserAgent());

				String cookie = task.cookie;
				// An empty cookie or referer sends no header.
				if (cookie.length() > 0) get.setHeader("Cookie", cookie);

				String referer = task.referer;
				if (referer.length() > 0) get.setHeader("Referer", referer);

				HttpResponse resp = client.execute(get, new BasicHttpContext());

				int statusCode = resp.getStatusLine().getStatusCode();
				// Any other status aborts the request and fails the task.
				if (statusCode != HttpStatus.SC_OK && statusCode != HttpStatus.SC_PARTIAL_CONTENT) {
					get.abort();
					throw new RuntimeException("http status code error:" + statusCode);
				}

				// 检查 Content-Type，排除 HTML
				Header contentTypeHeader = null;
				Header[] arr = resp.getHeaders("Content-Type");
				if (arr != null) {
					for (int i = 0; i < arr.length; i++) {
						if ("Content-Type".equalsIgnoreCase(arr[i].getName())) {
							contentTypeHeader = arr[i];
							break;
						}
					}
				}
				if (contentTypeHeader != null && contentTypeHeader.getValue().startsWith("text")) {
					throw new RuntimeException("Content-Type Error" + contentTypeHeader.getValue());
				}

				HttpEntity he = resp.getEntity();
				newLen = he.getContentLength(); // might be < 0

				if (task.status != DownloadStatus.RUN) continue;

				InputStream input = he.getContent();

				// open file for write
				if (statusCode == HttpStatus.SC_OK) {
					// Opening with append false truncates the file: on a 200 the body is the whole
					// file, so writing restarts at zero and downloadedBytes is reset.
					synchronized (task) {
						if (task.status != DownloadStatus.RUN) continue;

						fos = new FileOutputStream(file, false);
					}

					// fileSize is only updated on a 200, since only then is the body length the
					// size of the whole file; after a 206 the stored size stays.
					task.fileSize  = newLen; 

					if (task.status != DownloadStatus.RUN) continue;

					DownloadTask.updateFileSize(task.url, task.fileSize);

					task.downloadedBytes = 0;
					if (DownloadManager.handler != null) {
					  Message m = new Message();
					  m.what = 1;
					  m.obj = task.url;
					  DownloadManager.handler.sendMessage(m);
					}

				} else {
					synchronized (task) {
						if (task.status != DownloadStatus.RUN) continue;

						fos = new FileOutputStream(file, true); // append
					}
				}

				int n = 0;
				// With no Content-Length, reading ends at the first read that is shorter than the
				// 4096-byte buffer.
				if (newLen < 0) {
					for (;;) {
						n = NetUtil.readFully(input, bytes, 0, bytes.length);
						synchronized (task) {
							if (task.status != DownloadStatus.RUN) break;
							fos.write(bytes, 0, n);
						}

						task.downloadedBytes = task.downloadedBytes + n;

						if (DownloadManager.handler != null) {
						  Message m = new Message();
						  m.what = 1;
						  m.obj = task.url;
						  DownloadManager.handler.sendMessage(m);
						}

						if (n < bytes.length) break; // a short read only comes at the end of the stream
						if (task.status != DownloadStatus.RUN) break;
					}
				} else {
					// With a known length, newLen counts only the bytes of this response. For
					// example, a newLen of 10000 reads 4096, 4096, then 1808: the last read is
					// short but totalRead equals 10000, so it succeeds. A short read before that
					// total throws instead.
					long totalRead = 0;					
					for (;;) {
						
						if ( totalRead >= newLen ) break;
						
						n = NetUtil.readFully(input, bytes, 0, bytes.length);
						totalRead += n;
						// The status check and the write share the lock with deletion, so no bytes
						// land in a file that is being deleted.
						synchronized (task) {
							if (task.status != DownloadStatus.RUN) break;
							fos.write(bytes, 0, n);
						}

						task.downloadedBytes = task.downloadedBytes + n;

						if (DownloadManager.handler != null) {
						  Message m = new Message();
						  m.what = 1;
						  m.obj = task.url;
						  DownloadManager.handler.sendMessage(m);
						}
						
						if (n < bytes.length && totalRead != newLen) {
							throw new RuntimeException("http error: Content-Length=" + newLen + ",but tatalRead=" + totalRead);
						}

						if (task.status != DownloadStatus.RUN) break;						
					}
				}

				// A stop or delete during the read loop exits without marking success.
				if (task.status != DownloadStatus.RUN) continue;

				DownloadManager.updateStatus(task, DownloadStatus.SUCC);

				// Install and gallery failures are only logged; the task stays SUCC.
				try {
					String absFileName = file.getAbsolutePath();

					if (NetUtil.getDownloadType(task) == FileCategory.APK) {
						ApkInstaller.install(null, task.mime, absFileName);
					} else if (NetUtil.getDownloadType(task) == FileCategory.PIC) {
						StoragePaths.insertImageToGallery(absFileName);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			} catch (Exception e) {
				// task is null if take() itself threw, so there is no task to mark.
				if (task != null) {
					DownloadManager.updateStatus(task, DownloadStatus.STOP_ERROR);
				}

				e.printStackTrace();

			} finally {
				// Runs on every path, continue included, releasing the connection and the file.
				if (client != null) client.getConnectionManager().shutdown();

				if (fos != null) {
					try {
						fos.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
