/*
 * Wraps a Callable or Runnable as a FutureTask with a priority from 1 to 10. That priority becomes
 * the running thread's priority for the task's run and is then put back.
 */
package com.nortevio.chart.executor;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class PriorityFutureTask<T> extends FutureTask<T> implements Comparable<PriorityFutureTask<T>> {
    private int priority;

    private void checkPriority(int priority) {
        // These are the bounds of Thread.MIN_PRIORITY (1) and Thread.MAX_PRIORITY (10).
        if (priority < 1 || priority > 10) {
            throw new IllegalArgumentException("Priority should be between Thread.MIN_PRIORITY and Thread.MAX_PRIORITY");
        }
    }

    @Override
    public int compareTo(PriorityFutureTask<T> another) {
        // The arguments are reversed so a higher priority sorts first: priority 8 against 3
        // compares as negative.
        return Integer.valueOf(another.priority).compareTo(Integer.valueOf(priority));
    }

    public PriorityFutureTask(Callable<T> callable, int priority) {
        super(callable);
        checkPriority(priority);
        this.priority = priority;
    }

    public PriorityFutureTask(Runnable runnable, T result, int priority) {
        super(runnable, result);
        checkPriority(priority);
        this.priority = priority;
    }

    @Override
    public void run() {
        int saved = Thread.currentThread().getPriority();
        Thread.currentThread().setPriority(priority);
        // FutureTask.run records a thrown exception in the future instead of propagating it, so
        // the restore line below still runs.
        super.run();
        Thread.currentThread().setPriority(saved);
    }

    @Override
    public String toString() {
        return "Priority: " + priority;
    }

}
