/*
 * Records named timing phases on one static PhaseTimer. start replaces the timer and resets its
 * clock, and each recordPhase stores a name and the current wall-clock time. recordPhase needs a
 * prior start, since the timer is null until then, and all callers share that one timer.
 */
package com.nortevio.stock.chart.util;

import java.util.ArrayList;

public class PerfLogger {

    private static class PhaseTimer {
        private long startTime;
        private ArrayList<String> phaseNames;
        private ArrayList<Long> phaseTimes;
        private String tag;

        public PhaseTimer(String tag) {
            this.tag = tag;
        }

        /**
         * Measures from the reset time and, after the first phase, from the previous phase; phases
         * at 100 ms and 250 ms after start give 250 from start and 150 from last.
         */
        public void recordPhase(String phaseName) {
            long current = System.currentTimeMillis();
            // the message is assembled but not emitted anywhere
            StringBuffer buffer = new StringBuffer();
            buffer.append(phaseName + ", spend time " + (current - startTime) + " from start");
            if (phaseTimes.size() > 0) {
                Long last = phaseTimes.get(phaseTimes.size() - 1);
                buffer.append(", spend " + (current - last) + " from last phase");
            }
            phaseNames.add(phaseName);
            phaseTimes.add(current);
        }

        /**
         * Creates the lists recordPhase appends to, so it must run first.
         */
        public void reset(String startName) {
            startTime = System.currentTimeMillis();
            phaseNames = new ArrayList<String>();
            phaseTimes = new ArrayList<Long>();
        }
    }

    private static PhaseTimer timer = null;


    public static void start(String tag, String startName) {
        timer = new PhaseTimer(tag);
        timer.reset(startName);
    }

    public static void recordPhase(String msg) {
        timer.recordPhase(msg);
    }
}
