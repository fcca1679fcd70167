/*
 * Keeps background ThreadHandlers in a static registry whose keys are held weakly. create acts
 * only on the "chart_adapter_handler" key and replaces a handler that has stopped; get hides
 * stopped handlers; destroy quits a handler and unregisters it.
 */
package com.nortevio.chart.util;

import io.reactivex.annotations.Nullable;

import com.nortevio.logutil.Logger;

import java.util.WeakHashMap;

public class ThreadHandlerManager {
    private static WeakHashMap<Object, ThreadHandler> handlers = new WeakHashMap<>();
    public static void create(Object key){
        // Any other key is ignored without a log, so get later returns null for it.
        if(!"chart_adapter_handler".equals(key)){
            return;
        }
        ThreadHandler threadHandler = handlers.get(key);
        // A live handler is kept and only a warning is logged; a missing or stopped one is
        // replaced by a newly started thread.
        if(threadHandler != null && !threadHandler.isStopped()){
            Logger.warnWithTag("ThreadHandlerManager",String.format("create createThreadHandlerByTag %s already exist",key.toString()));
        } else {
            ThreadHandler threadHandler1 = ThreadHandler.create(key.toString());
            handlers.put(key,threadHandler1);
        }

    }
    public static void destroy(Object key) {
        ThreadHandler threadHandler = handlers.get(key);
        if (threadHandler == null) {
            return;
        }
        threadHandler.quit();
        handlers.remove(key);

    }
    @Nullable
    public static ThreadHandler get(Object key){
        ThreadHandler threadHandler = handlers.get(key);
        // A stopped handler can remain in the map, but get returns null for it, just as for an
        // absent key.
        return threadHandler != null && !threadHandler.isStopped()?threadHandler:null;
    }
}
