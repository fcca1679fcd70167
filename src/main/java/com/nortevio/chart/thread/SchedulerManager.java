/*
 * Keeps one single-thread RxJava scheduler per accepted key, each backed by its own executor and
 * stored in a WeakHashMap. create replaces a missing holder or one whose executor is shut down,
 * and warns when a live one exists. getScheduler returns null before create has run and after
 * destroy, which shuts the executor down and drops the entry.
 */
package com.nortevio.chart.thread;

import com.nortevio.logutil.Logger;
import com.google.common.collect.Lists;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SchedulerManager {
    /**
     * Weak keys let an entry vanish once nothing else holds its key.
     */
    private static WeakHashMap<Object, SchedulerHolder> schedulerMap = new WeakHashMap<>();
    private static final List<String> SCHEDULER_NAMES = Lists.newArrayList(
            "avg_memory_cache_scheduler",
            "kline_memory_cache_scheduler");

    public static void create(Object key) {
        // contains uses equals, so only a String equal to one of the listed names gets a
        // scheduler; any other key is ignored without a log.
        if (!SCHEDULER_NAMES.contains(key)) {
            return;
        }
        SchedulerHolder holder = schedulerMap.get(key);
        if (holder == null || holder.getExecutor().isShutdown()) {
            // Threads are named from the key's class, so a String key gives names like String@0.
            ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactoryBuilder().setNameFormat(key.getClass().getSimpleName() + "@%d").build());
            schedulerMap.put(key, new SchedulerHolder(Schedulers.from(executor), executor));
        } else {
            Logger.warnWithTag("ThreadHandlerManager", String.format("create createThreadScheduler with %s already exist", key.toString()));
        }
    }

    public static void destroy(Object key) {
        SchedulerHolder schedulerHolder = schedulerMap.get(key);
        if (schedulerHolder == null) {
            return;
        }
        ExecutorService executorService = schedulerHolder.getExecutor();
        // shutdown lets already queued tasks finish but rejects new ones.
        executorService.shutdown();
        schedulerMap.remove(key);
    }

    public static Scheduler getScheduler(Object key) {
        SchedulerHolder schedulerHolder = schedulerMap.get(key);
        if (schedulerHolder == null || schedulerHolder.getExecutor().isShutdown()) {
            return null;
        } else {
            return schedulerHolder.getScheduler();
        }
    }

    public static class SchedulerHolder {
        private Scheduler scheduler;
        private ExecutorService executor;

        public SchedulerHolder(Scheduler scheduler, ExecutorService executor) {
            this.scheduler = scheduler;
            this.executor = executor;
        }

        public ExecutorService getExecutor() {
            return executor;
        }

        public Scheduler getScheduler() {
            return scheduler;
        }
    }
}
