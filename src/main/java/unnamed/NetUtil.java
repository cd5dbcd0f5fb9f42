/*
 * Stateless helpers for download and browsing code: URL scheme tests, choosing a download file
 * name, sorting files into FileCategory kinds, a fixed user agent, a full-read loop and a plain
 * HTTP client. buildFileName alone looks at the disk.
 */
package unnamed;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * URL, file name and HTTP helpers.
 */
public final class NetUtil {

    public static boolean isHttpUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public static boolean isMarketUrl(String url) {
        return url != null && url.startsWith("market://");
    }

    /**
     * The last part of the URL's path, else a name made from now.
     */
    public static String getFileName(String url, long now) {
        String name = Uri.parse(url).getLastPathSegment();
        return name == null || name.length() == 0 ? "download" + now : name;
    }

    /**
     * The name the file gets in the download folder: characters a file name can't hold become
     * '_', and now goes in front when that name is taken.
     */
    public static String buildFileName(String fileName, long now) {
        // For example, "a:b?.txt" becomes "a_b_.txt".
        String name = fileName.replaceAll("[\\\\/:*?\"<>|]", "_");
        if (new File(StoragePaths.getDownloadDir(), name).exists()) {
            // The prefixed name is not checked again; for example, a taken "a.txt" at now 55 gives
            // "55_a.txt".
            name = now + "_" + name;
        }
        return name;
    }

    public static FileCategory getTypeFromMime(String mime) {
        // mime must not be null, since equals is called on it.
        if (mime.equals("application/vnd.android.package-archive")) {
            return FileCategory.APK;
        } else if (mime.startsWith("image/")) {
            return FileCategory.PIC;
        } else if (mime.startsWith("audio/")) {
            return FileCategory.MUSIC;
        } else if (mime.startsWith("video/")) {
            return FileCategory.VIDEO;
        }
        return FileCategory.DOWNLOAD;
    }

    public static FileCategory getTypeFromExtension(String fileName) {
        // With no dot, lastIndexOf gives -1 and the whole name becomes the extension. For example,
        // "song.MP3" gives "mp3", while "README" gives "readme", which matches no kind.
        String ext = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase();
        if (ext.equals("apk")) {
            return FileCategory.APK;
        } else if (ext.matches("jpg|jpeg|png|gif|bmp|webp")) {
            return FileCategory.PIC;
        } else if (ext.matches("mp3|wav|amr|ogg|aac|m4a|wma|mid")) {
            return FileCategory.MUSIC;
        } else if (ext.matches("mp4|3gp|avi|flv|rmvb|rm|mkv|wmv|mov")) {
            return FileCategory.VIDEO;
        }
        return FileCategory.DOWNLOAD;
    }

    /**
     * The task's kind from its mime, else from its stored name's extension.
     */
    public static FileCategory getDownloadType(DownloadTask task) {
        FileCategory type = getTypeFromMime(task.mime);
        // The mime decides first, and the extension is used only when the mime is unrecognized.
        // For example, "application/octet-stream" with "a.apk" gives APK.
        return type != FileCategory.DOWNLOAD ? type : getTypeFromExtension(task.storeName);
    }

    public static String getUserAgent() {
        return "Mozilla/5.0 (Linux; U; Android 4.0; zh-cn) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30";
    }

    /**
     * Reads up to len bytes; fewer only at the end of the stream, 0 when nothing is left.
     */
    public static int readFully(InputStream in, byte[] buf, int off, int len) throws IOException {
        int total = 0;
        while (total < len) {
            // read may return fewer bytes than asked, so the loop keeps filling the rest of the
            // range until len bytes are in or the stream ends with -1. For example, len 10 with a
            // read of 6 and then the end returns 6.
            int n = in.read(buf, off + total, len - total);
            if (n < 0) {
                break;
            }
            total += n;
        }
        return total;
    }

    /**
     * The classic client: its scheme registry also loads beside the platform's own old
     * org.apache.http.conn.ssl classes, which the newer builders' SSL factory can't.
     */
    public static HttpClient createHttpClient() {
        return new DefaultHttpClient();
    }
}
