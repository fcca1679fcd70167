/*
 * A ThreadPoolExecutor that wraps each submission in a PriorityFutureTask, so the task runs at a
 * chosen thread priority: NORM_PRIORITY (5) unless submitWithPriority is used. Work is handed over
 * through a SynchronousQueue, so each task goes straight to an idle thread or to a newly started
 * one, and nothing waits in a queue. execute sends a task's exceptions to the thread's
 * uncaught-exception handler, while the submit forms keep them in the returned Future.
 */
package com.nortevio.chart.executor;

import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PriorityThreadPool extends ThreadPoolExecutor implements PriorityExecutorService {
    /**
     * AbortPolicy throws RejectedExecutionException when a task cannot be accepted, for example
     * after shutdown.
     */
    private static final RejectedExecutionHandler REJECTION_HANDLER =
            new ThreadPoolExecutor.AbortPolicy();

    public PriorityThreadPool(int corePoolSize,
                                     int maximumPoolSize,
                                     long keepAliveTime,
                                     TimeUnit unit) {
        this(corePoolSize,
                maximumPoolSize,
                keepAliveTime,
                unit,
                Executors.defaultThreadFactory(),
                REJECTION_HANDLER);
    }

    public PriorityThreadPool(int corePoolSize,
                              int maximumPoolSize,
                              long keepAliveTime,
                              TimeUnit unit,
                              ThreadFactory threadFactory,
                              RejectedExecutionHandler rejectedExecutionHandler) {
        // With the maximumPoolSize of Integer.MAX_VALUE that PriorityExecutors passes, an offer
        // that finds no waiting thread starts a new thread instead of being rejected.
        super(corePoolSize,
                maximumPoolSize,
                keepAliveTime,
                unit,
                new SynchronousQueue<Runnable>(),
                threadFactory,
                rejectedExecutionHandler);
    }

    /**
     * These protected factories play the role of newTaskFor, so a subclass can return its own
     * RunnableFuture. A priority outside 1..10 throws IllegalArgumentException before anything
     * reaches the pool.
     */
    protected <T> RunnableFuture<T> createPriorityTask(Runnable runnable, T value, int priority) {
        return new PriorityFutureTask<T>(runnable, value, priority);
    }

    protected <T> RunnableFuture<T> createPriorityTask(Callable<T> callable, int priority) {
        return new PriorityFutureTask<T>(callable, priority);
    }

    public Future<?> submitWithPriority(Runnable command, int priority) {
        Objects.requireNonNull(command);
        // The result is null, so get() returns null when the task completes normally.
        RunnableFuture<Object> ftask = createPriorityTask(command, null, priority);
        // This calls super.execute rather than the overridden execute, so the task is not wrapped
        // a second time and its exceptions stay in the returned Future.
        super.execute(ftask);
        return ftask;
    }

    public <T> Future<T> submitWithPriority(Runnable command, T result, int priority) {
        Objects.requireNonNull(command);
        RunnableFuture<T> ftask = createPriorityTask(command, result, priority);
        super.execute(ftask);
        return ftask;
    }

    public <T> Future<T> submitWithPriority(Callable<T> command, int priority) {
        Objects.requireNonNull(command);
        RunnableFuture<T> ftask = createPriorityTask(command, priority);
        super.execute(ftask);
        return ftask;
    }

    @Override
    public void execute(final Runnable runnable) {
        Objects.requireNonNull(runnable);
        // A FutureTask stores exceptions in its result, and execute returns no Future to read them
        // from. This wrapper therefore catches them first and hands them to the thread's
        // uncaught-exception handler, which is the thread's ThreadGroup when no handler is set.
        Runnable reporting = new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (Throwable t) {
                    Thread thread = Thread.currentThread();
                    thread.getUncaughtExceptionHandler().uncaughtException(thread, t);
                }
            }
        };
        super.execute(createPriorityTask(reporting, null, Thread.NORM_PRIORITY));
    }

    @Override
    public Future<?> submit(Runnable runnable) {
        // Each plain submit form runs at Thread.NORM_PRIORITY, 5.
        return submitWithPriority(runnable, Thread.NORM_PRIORITY);
    }

    @Override
    public <T> Future<T> submit(Runnable runnable, T result) {
        return submitWithPriority(runnable, result, Thread.NORM_PRIORITY);
    }

    @Override
    public <T> Future<T> submit(Callable<T> task) {
        return submitWithPriority(task, Thread.NORM_PRIORITY);
    }

}
