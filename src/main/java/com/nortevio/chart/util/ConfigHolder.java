/*
 * Lazily creates one shared priority thread pool for the process. Two threads racing through the
 * first call may each build a pool, but compareAndSet stores only the first, and every caller gets
 * the stored one.
 */
package com.nortevio.chart.util;

import java.util.concurrent.atomic.AtomicReference;

import com.nortevio.chart.executor.PriorityExecutorService;
import com.nortevio.chart.executor.PriorityExecutors;

public class ConfigHolder {
    private static AtomicReference<PriorityExecutorService> instance = new AtomicReference<>();
    public static PriorityExecutorService getInstance() {
        if(instance.get()==null){
            PriorityExecutorService priorityExecutorService = PriorityExecutors.newPriorityThreadPool();
            instance.compareAndSet(null,priorityExecutorService);
        }
        return instance.get();
    }

}
