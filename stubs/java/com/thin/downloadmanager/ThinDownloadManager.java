/*
 * A small working replacement for ThinDownloadManager (no registry here serves it): downloads each
 * request's URL with its custom headers into its destination file on a pool of the given size, and
 * reports complete or failed to the request's listener on the main thread.
 */
package com.thin.downloadmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Has no cancel, cancelAll, query or release, unlike the library.
 */
public class ThinDownloadManager {
    private final ExecutorService pool;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicInteger lastId = new AtomicInteger();

    public ThinDownloadManager(int threadPoolSize) {
        pool = Executors.newFixedThreadPool(threadPoolSize);
    }

    /** Queues the request and returns its id. */
    public int add(final DownloadRequest request) {
        final int id = lastId.incrementAndGet();
        pool.execute(new Runnable() {
            @Override
            public void run() {
                IOException error = null;
                for (int attempt = 0; attempt <= request.retryPolicy.retries; attempt++) {
                    try {
                        download(request);
                        report(request, id, null);
                        return;
                    } catch (IOException e) {
                        error = e;
                    }
                }
                report(request, id, error);
            }
        });
        return id;
    }

    private static void download(DownloadRequest request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.uri.toString()).openConnection();
        for (Map.Entry<String, String> header : request.headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            File file = new File(request.destination.getPath());
            File part = new File(file.getPath() + ".part");
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
            if (!part.renameTo(file)) {
                throw new IOException("Cannot write " + file);
            }
        } finally {
            connection.disconnect();
        }
    }

    private void report(final DownloadRequest request, final int id, final IOException error) {
        if (request.listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    request.listener.onDownloadComplete(id);
                } else {
                    // The error code is always 0 here, while the library passes one of its own
                    // error codes.
                    request.listener.onDownloadFailed(id, 0, error.getMessage());
                }
            }
        });
    }
}
