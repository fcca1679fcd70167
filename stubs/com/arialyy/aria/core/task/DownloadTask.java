// Stand-in for the Aria downloader (com.arialyy.aria, me.laoyuyu.aria:core; its AARs do not resolve
// as published). Written from the callers in src/main/java: a plain HTTP download on a worker thread,
// reported to the registered DownloadTaskListener on the main thread.
package com.arialyy.aria.core.task;

import com.arialyy.aria.core.download.DownloadEntity;

/** A running download: what it saves and how far it has got. */
public class DownloadTask {
    private final DownloadEntity downloadEntity;
    private volatile int percent;

    public DownloadTask(DownloadEntity downloadEntity) {
        this.downloadEntity = downloadEntity;
    }

    public DownloadEntity getDownloadEntity() {
        return downloadEntity;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }
}
