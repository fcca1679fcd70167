/*
 * Posts one delayed task per package key on a background Android Handler thread and calls the
 * listener when a task runs. The pending map links each key to its posted task so cancel can
 * remove it. The thread is created on the first schedule and created again if it has died.
 */
package app.iohandler;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.ConcurrentHashMap;

class TimeoutScheduler {

    private IoEngine engine;

    private HandlerThread handlerThread;
    private Handler handler;
    private TimeoutListener listener;

    /**
     * Concurrent map, since callers add and remove entries while firing tasks remove them on the
     * handler thread.
     */
    private ConcurrentHashMap<String, TimeoutTask> pending = new ConcurrentHashMap<>();

    public TimeoutScheduler(IoEngine engine) {
        this.engine = engine;
    }

    /**
     * Synchronized so two first schedules at once cannot start two threads.
     */
    private synchronized void ensureThread() {
        if (handlerThread == null || !handlerThread.isAlive()) {
            handlerThread = new HandlerThread("IOPackageTask");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
    }

    private TimeoutTask createTask(IoPackage pkg) {
        if (pkg != null) {
            return new TimeoutTask(pkg);
        }
        return null;
    }

    public void cancel(IoPackage pkg) {
        // Before the first schedule there is no handler and nothing pending, so this does nothing.
        if (handler != null && pkg != null) {
            TimeoutTask task = pending.get(pkg.getKey());
            if (task != null) {
                handler.removeCallbacks(task);
                // Tasks are matched by key, so any package with the same key cancels this one.
                pending.remove(pkg.getKey());
            }
        }
    }

    public void cancelAll() {
        if (handler != null) {
            for (TimeoutTask task : pending.values()) {
                handler.removeCallbacks(task);
            }
        }
        // Cleared even with no handler, so the map matches the posted tasks.
        pending.clear();
    }

    public void setListener(TimeoutListener listener) {
        this.listener = listener;
    }

    public void schedule(IoPackage pkg) {
        TimeoutTask task = createTask(pkg);
        if (task != null) {
            ensureThread();
            handler.postDelayed(task, task.getTimeout());
            // A second schedule for the same key replaces this entry, which is why callers cancel
            // first.
            pending.put(pkg.getKey(), task);
        }
    }

    public interface TimeoutListener {
        void onTimeout(IoPackage pkg);
    }

    class TimeoutTask implements Runnable {

        private IoPackage item;

        public TimeoutTask(IoPackage pkg) {
            this.item = pkg;
        }

        public long getTimeout() {
            // Values under 1000 fall back to 20000 ms: 500 gives 20000, while 1500 is used as is.
            if(engine.getConfig().getTimeoutMillis() < 1000) {
                return 20 * 1000;
            }
            return engine.getConfig().getTimeoutMillis();
        }

        @Override
        public void run() {
            // Runs on the handler thread, so the listener's onTimeout runs there too.
            if (listener != null) {
                listener.onTimeout(item);
            }
        }
    }
}
