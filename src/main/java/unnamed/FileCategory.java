/*
 * NetUtil sorts MIME types and file extensions into these five kinds.
 */
package unnamed;

/**
 * Kind of a downloaded file; DOWNLOAD stands for any other kind.
 */
public enum FileCategory {
    DOWNLOAD, APK, PIC, MUSIC, VIDEO
}
