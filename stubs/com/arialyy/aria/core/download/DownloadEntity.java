// Stand-in for the Aria downloader (com.arialyy.aria, me.laoyuyu.aria:core; its AARs do not resolve
// as published). Written from the callers in src/main/java: a plain HTTP download on a worker thread,
// reported to the registered DownloadTaskListener on the main thread.
package com.arialyy.aria.core.download;

/** Where a download comes from and where it is saved. */
public class DownloadEntity {
    private final String url;
    private final String filePath;

    public DownloadEntity(String url, String filePath) {
        this.url = url;
        this.filePath = filePath;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }
}
