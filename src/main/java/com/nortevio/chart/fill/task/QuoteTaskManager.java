/*
 * Runs repeating quote ticks on one lazily started HandlerThread, keeping one QuoteTask per
 * category and line type. start creates or reschedules the task, each run calls the shared
 * listener on the worker thread and reposts itself after its period, and stop only removes pending
 * posts, leaving the task in the map for reuse. A tick with no listener set only logs.
 */
package com.nortevio.chart.fill.task;

import android.os.Handler;
import android.os.HandlerThread;

import com.nortevio.chart.model.LineType2;
import com.nortevio.logutil.Logger;

import java.util.HashMap;
import java.util.Map;

public class QuoteTaskManager implements QuoteScheduler {
    private HandlerThread workerThread;
    private Map<String, QuoteTask> tasks = new HashMap<>();

    private void cancelTask(QuoteTask task) {
        if (handler != null && task != null) {
            handler.removeCallbacks(task);
        }
    }

    private Handler handler;

    /**
     * Recreates the thread and its Handler when none exists or the old thread has ended; schedule
     * calls this before posting, while cancelTask checks for a null handler instead.
     */
    private synchronized void ensureThread() {
        if (workerThread == null || !workerThread.isAlive()) {
            workerThread = new HandlerThread("QuoteTaskManager");
            workerThread.start();
            handler = new Handler(workerThread.getLooper());
        }
    }

    /**
     * Keys join category and lineType.value with an underscore, so both must match for a stored
     * task to be reused.
     */
    private String buildKey(String category, LineType2 lineType) {
        return category + "_" + lineType.value;
    }

    private void schedule(QuoteTask task) {
        if (task == null) {
            return;
        }
        ensureThread();
        // initialDelay and period are Handler delays in milliseconds; 0 posts the task at once.
        if (task.initialDelay == 0) {
            handler.post(task);
        } else {
            handler.postDelayed(task, task.initialDelay);
        }
    }

    @Override
    public void stop(String category, LineType2 lineType) {
        String key = buildKey(category, lineType);
        QuoteTask task = tasks.get(key);
        cancelTask(task);
    }

    @Override
    public final void setListener(QuoteTickListener listener) {
        this.listener = listener;
    }

    public class QuoteTask implements Runnable {
        private String category;
        private LineType2 lineType;
        private long initialDelay;
        private long period;

        public QuoteTask(String category, LineType2 lineType, long initialDelay, long period) {
            this.category = category;
            this.lineType = lineType;
            this.initialDelay = initialDelay;
            this.period = period;
        }

        public void notifyListener() {
            Logger.info(String.format("=====startSchedule=====category: %s, lineType: %s", category, lineType.value));
            if (listener != null) {
                listener.onTick(category, lineType);
            }
        }

        @Override
        public final void run() {
            notifyListener();
            // A period of 0 or less makes the task run only once.
            if (period > 0 && handler != null) {
                handler.postDelayed(this, period);
            }
        }
    }

    private QuoteTickListener listener;

    @Override
    public void start(String category, LineType2 lineType, long initialDelay, long period) {
        String key = buildKey(category, lineType);
        QuoteTask task = tasks.get(key);
        if (task == null) {
            task = new QuoteTask(category, lineType, initialDelay, period);
            tasks.put(key, task);
            schedule(task);
        } else {
            cancelTask(task);
            schedule(task);
        }
    }
}
