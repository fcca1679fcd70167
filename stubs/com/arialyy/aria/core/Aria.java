// Stand-in for the Aria downloader (com.arialyy.aria, me.laoyuyu.aria:core; its AARs do not resolve
// as published). Written from the callers in src/main/java: a plain HTTP download on a worker thread,
// reported to the registered DownloadTaskListener on the main thread.
package com.arialyy.aria.core;

import com.arialyy.aria.core.download.DownloadReceiver;

/** Entry point: the downloads of one page (the object that registers for their callbacks). */
public class Aria {
    public static DownloadReceiver download(Object obj) {
        return new DownloadReceiver(obj);
    }
}
