package app.quote.data;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Times of the quote server (seconds; trading days as yyyyMMdd) and the instruments each market
 * trades.
 */
public class InstrumentUtil {
    /** Instrument ids per market, from the server's instrument lists. */
    private static final Map<String, Set<String>> tradedInstruments = new ConcurrentHashMap<>();

    public static DateTime convertTime(long seconds) {
        return new DateTime(seconds * 1000L);
    }

    public static long currentTime() {
        return System.currentTimeMillis() / 1000L;
    }

    /** 20261215 gives 2026-12-15. */
    public static LocalDate parseDate(long yyyyMMdd) {
        return new LocalDate((int) (yyyyMMdd / 10000), (int) (yyyyMMdd / 100 % 100), (int) (yyyyMMdd % 100));
    }

    /** The trading day of the instrument's statistics, or null before they have arrived. */
    public static DateTime getTradeDate(String market, String instrument) {
        QuoteStatistics statistics = QuoteCache.getStatistics(market, instrument);
        if (statistics == null || statistics.getTradeDate() <= 0) {
            return null;
        }
        return parseDate(statistics.getTradeDate()).toDateTimeAtStartOfDay();
    }

    public static void setTradedInstruments(String market, Set<String> instruments) {
        tradedInstruments.put(market, instruments);
    }

    /**
     * True when the server's instrument list of the market has come and does not hold the
     * instrument; such instruments get no live subscription.
     */
    public static boolean isExcluded(String market, String instrument) {
        Set<String> traded = tradedInstruments.get(market);
        return traded != null && !traded.contains(instrument);
    }
}
