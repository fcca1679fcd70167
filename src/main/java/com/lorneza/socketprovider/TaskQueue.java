package com.lorneza.socketprovider;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs posted tasks one after another, in posting order, on one background thread.
 */
class TaskQueue {
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "quote-socket-tasks");
        thread.setDaemon(true);
        return thread;
    });

    void post(Runnable runnable) {
        executor.execute(() -> {
            try {
                runnable.run();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        });
    }
}
