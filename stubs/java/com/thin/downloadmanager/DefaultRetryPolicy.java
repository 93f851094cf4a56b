/*
 * Part of a small working replacement for ThinDownloadManager (no registry here serves it):
 * a failed download is tried once more.
 */
package com.thin.downloadmanager;

public class DefaultRetryPolicy {
    /**
     * There is no timeout or backoff here, unlike the library's policy.
     */
    final int retries = 1;
}
