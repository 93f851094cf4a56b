/*
 * Part of a small working replacement for ThinDownloadManager (no registry here serves it):
 * what a request reports on the main thread.
 */
package com.thin.downloadmanager;

public interface DownloadStatusListener {

    void onDownloadComplete(int id);

    void onDownloadFailed(int id, int errorCode, String errorMessage);

    /**
     * This manager never calls onProgress.
     */
    void onProgress(int id, long totalBytes, long downloadedBytes, int progress);
}
