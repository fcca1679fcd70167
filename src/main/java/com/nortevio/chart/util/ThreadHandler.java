/*
 * A Handler bound to the looper of its own HandlerThread, so posted work runs on that background
 * thread. create starts the thread before building the handler, because a looper exists only once
 * the thread runs. quit stops the looper and marks the handler as stopped for isStopped.
 * WeakRunnable lets posted tasks refer to an object without keeping it alive.
 */
package com.nortevio.chart.util;

import android.os.Handler;
import android.os.HandlerThread;

import com.nortevio.logutil.Logger;

import java.lang.ref.WeakReference;

public class ThreadHandler extends Handler {
    HandlerThread handlerThread;
    private boolean quitting = false;
    private String tag = "ThreadHandler";
    public ThreadHandler(HandlerThread thread) {
        // getLooper blocks until the started thread has prepared its looper, and returns null if
        // the thread was never started.
        super(thread.getLooper());
        this.handlerThread = thread;
    }

    public static ThreadHandler create(String tag) {
        HandlerThread handlerThread = new HandlerThread("Thread of "+tag);
        handlerThread.start();
        ThreadHandler console = new ThreadHandler(handlerThread);
        return console;
    }

    public boolean isStopped() {
        if(handlerThread == null){
            return true;
        }else {
            return quitting;
        }
    }

    public boolean quit(){
        Logger.debugWithTag(tag,  handlerThread.getName() + " is quitting ...");
        // From here on isStopped reports true, whatever the quit call returns.
        quitting = true;
        if(handlerThread == null){
            return true;
        }
        // HandlerThread.quit drops any messages still queued, and returns false if there is no
        // looper.
        return this.handlerThread.quit();
    }

    public abstract static class WeakRunnable<T> implements Runnable {
        WeakReference<T> reference;

        public WeakRunnable(T object) {
            reference = new WeakReference<>(object);
        }

        /**
         * Returns null once the referent has been collected, so run implementations must check the
         * result.
         */
        public T get() {
            if(reference == null){
                return null;
            }
            return reference.get();
        }
    }
}
