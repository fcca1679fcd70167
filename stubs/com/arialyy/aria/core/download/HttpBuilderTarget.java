// Stand-in for the Aria downloader (com.arialyy.aria, me.laoyuyu.aria:core; its AARs do not resolve
// as published). Written from the callers in src/main/java: a plain HTTP download on a worker thread,
// reported to the registered DownloadTaskListener on the main thread.
package com.arialyy.aria.core.download;

import android.os.Handler;
import android.os.Looper;

import com.arialyy.aria.core.task.DownloadTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicLong;

/** One download being set up: load(url).setFilePath(path).create() starts it. */
public class HttpBuilderTarget {
    private static final AtomicLong ids = new AtomicLong();
    private final String url;
    private String filePath;

    HttpBuilderTarget(String url) {
        this.url = url;
    }

    public HttpBuilderTarget setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    /** Starts the download and returns its id. */
    public long create() {
        final DownloadTask task = new DownloadTask(new DownloadEntity(url, filePath));
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(task, main);
            }
        }, "aria-download").start();
        return ids.incrementAndGet();
    }

    private void download(final DownloadTask task, Handler main) {
        post(main, new Callback() {
            public void call(DownloadTaskListener l) {
                l.onPre(task);
                l.onTaskStart(task);
            }
        });
        File target = new File(filePath);
        File part = new File(filePath + ".part");
        HttpURLConnection connection = null;
        try {
            if (target.getParentFile() != null) {
                target.getParentFile().mkdirs();
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            long total = connection.getContentLengthLong();
            long done = 0;
            int lastPercent = -1;
            // FileOutputStream empties the .part file, so every download here starts again from
            // byte zero; this stub never resumes a broken download, unlike Aria, whose downloads
            // resume from where they stopped.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        task.setPercent(percent);
                        post(main, new Callback() {
                            public void call(DownloadTaskListener l) {
                                l.onTaskRunning(task);
                            }
                        });
                    }
                }
            }
            if (!part.renameTo(target)) {
                throw new java.io.IOException("cannot move download to " + filePath);
            }
            task.setPercent(100);
            post(main, new Callback() {
                public void call(DownloadTaskListener l) {
                    l.onTaskComplete(task);
                }
            });
        } catch (final Exception e) {
            part.delete();
            post(main, new Callback() {
                public void call(DownloadTaskListener l) {
                    l.onTaskFail(task, e);
                }
            });
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private interface Callback {
        void call(DownloadTaskListener listener);
    }

    private static void post(Handler main, final Callback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadTaskListener listener : DownloadReceiver.listeners) {
                    callback.call(listener);
                }
            }
        });
    }
}
