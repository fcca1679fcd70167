/*
 * Static switch for the chart background workers. startAll creates one named handler thread and
 * two named schedulers, then sets running; stopAll destroys them and clears the flag.
 * CategoryChartProvider reads isRunning only once, at construction, to choose its scheduler.
 */
package com.nortevio.chart.lifecycle;

import com.nortevio.chart.thread.SchedulerManager;
import com.nortevio.chart.util.ThreadHandlerManager;

import java.util.ArrayList;
import java.util.List;

public class ChartLifecycle {

    private static boolean running = false;
    private static List<String> tags = new ArrayList<>();

    public static List<String> getTags(){
        return tags;
    }

    public static boolean isRunning(){
        return running;
    }

    public static void startAll(){
        ThreadHandlerManager.create("chart_adapter_handler");
        SchedulerManager.create("avg_memory_cache_scheduler");
        SchedulerManager.create("kline_memory_cache_scheduler");
        running = true;
    }

    public static void stopAll(){
        ThreadHandlerManager.destroy("chart_adapter_handler");
        SchedulerManager.destroy("avg_memory_cache_scheduler");
        SchedulerManager.destroy("kline_memory_cache_scheduler");
        running = false;
    }

    public static void setTags(List<String> tags) {
        // Replaces the list reference itself rather than copying its contents.
        ChartLifecycle.tags = tags;
    }

}
