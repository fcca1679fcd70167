/*
 * Marker type for executors that accept per-task thread priorities.
 */
package com.nortevio.chart.executor;

import java.util.concurrent.ExecutorService;

public interface PriorityExecutorService extends ExecutorService {

}
