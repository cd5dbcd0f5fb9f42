/*
 * Task states; updateStatus stores name(), so a constant's name is what the status column holds.
 */
package unnamed;

/**
 * State of a download task; stored by name in dl_new_list.
 */
public enum DownloadStatus {
    WAITING, RUN, SUCC, DELETED, STOP_ERROR
}
