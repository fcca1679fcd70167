/*
 * Factory for a priority pool that starts with no threads, adds threads without bound and drops
 * threads idle sixty seconds.
 */
package com.nortevio.chart.executor;

import java.util.concurrent.TimeUnit;

public class PriorityExecutors {

    /**
     * 使用思路参照Executors.newCachedThreadPool()
     */
    public static PriorityExecutorService newPriorityThreadPool() {
        return new PriorityThreadPool(
                0,
                Integer.MAX_VALUE,
                60L,
                TimeUnit.SECONDS);
    }
}
