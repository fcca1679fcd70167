/*
 * Two static concurrent maps keep the newest Dyna and QuoteStatistics per instrument. Each put
 * replaces the earlier entry.
 */
package app.quote.data;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import quote.DynaOuterClass;

/**
 * The last quote and the last statistics received per instrument, keyed by market and instrument
 * id; null until one has arrived.
 */
public class QuoteCache {
    private static final Map<String, DynaOuterClass.Dyna> dynas = new ConcurrentHashMap<>();
    private static final Map<String, QuoteStatistics> statistics = new ConcurrentHashMap<>();

    private static String key(String market, String instrument) {
        return market + "|" + instrument;
    }

    public static DynaOuterClass.Dyna getDyna(String market, String instrument) {
        return dynas.get(key(market, instrument));
    }

    public static void putDyna(String market, String instrument, DynaOuterClass.Dyna dyna) {
        dynas.put(key(market, instrument), dyna);
    }

    public static QuoteStatistics getStatistics(String market, String instrument) {
        return statistics.get(key(market, instrument));
    }

    public static void putStatistics(String market, String instrument, QuoteStatistics value) {
        statistics.put(key(market, instrument), value);
    }
}
