// Stand-in for the Aria downloader (com.arialyy.aria, me.laoyuyu.aria:core; its AARs do not resolve
// as published). Written from the callers in src/main/java: a plain HTTP download on a worker thread,
// reported to the registered DownloadTaskListener on the main thread.
package com.arialyy.aria.core.download;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The downloads of one page; a registered page that implements DownloadTaskListener gets their callbacks. */
public class DownloadReceiver {
    static final List<DownloadTaskListener> listeners = new CopyOnWriteArrayList<>();
    private final Object obj;

    public DownloadReceiver(Object obj) {
        this.obj = obj;
    }

    public void register() {
        if (obj instanceof DownloadTaskListener && !listeners.contains(obj)) {
            listeners.add((DownloadTaskListener) obj);
        }
    }

    public void unRegister() {
        listeners.remove(obj);
    }

    public HttpBuilderTarget load(String url) {
        return new HttpBuilderTarget(url);
    }
}
