package app.quote.data;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

import quote.DynaOuterClass;

/**
 * Prices and changes of an instrument from the cached quote and statistics. Each value is 0 (or
 * "--") while the data it needs has not arrived.
 */
public class PriceCalculator {

    public static double getLastPrice(String market, String instrument) {
        DynaOuterClass.Dyna dyna = QuoteCache.getDyna(market, instrument);
        return dyna == null ? 0 : dyna.getLastPrice();
    }

    public static double getPreClosePrice(String market, String instrument) {
        QuoteStatistics statistics = QuoteCache.getStatistics(market, instrument);
        return statistics == null ? 0 : statistics.getPreClosePrice();
    }

    /**
     * The price changes are measured from: the previous settlement price, or the previous close
     * where there is no settlement.
     */
    public static double getReferencePrice(String market, String instrument) {
        QuoteStatistics statistics = QuoteCache.getStatistics(market, instrument);
        if (statistics == null) {
            return 0;
        }
        return statistics.getPreSettlementPrice() > 0 ? statistics.getPreSettlementPrice() : statistics.getPreClosePrice();
    }

    public static double getPreClose(String market, String instrument) {
        return getReferencePrice(market, instrument);
    }

    /**
     * Last price minus the reference price, rounded to digits; e.g. 301.5 against 300 gives 1.5.
     */
    public static double calculateUpDown(String market, String instrument, int digits) {
        double last = getLastPrice(market, instrument);
        double reference = getReferencePrice(market, instrument);
        if (last == 0 || reference == 0) {
            return 0;
        }
        return BigDecimal.valueOf(last - reference).setScale(digits, RoundingMode.HALF_UP).doubleValue();
    }

    public static double getChangeValue(String market, String instrument, int digits) {
        return calculateUpDown(market, instrument, digits);
    }

    /**
     * The change against the reference price in percent with two decimals, e.g. "0.50%"; "--"
     * without a price or reference.
     */
    public static String formatUpDownPercent(String market, String instrument, int digits) {
        double last = getLastPrice(market, instrument);
        double reference = getReferencePrice(market, instrument);
        if (last == 0 || reference == 0) {
            return "--";
        }
        return String.format(Locale.US, "%.2f%%", (last - reference) / reference * 100);
    }

    public static String getChangeText(String market, String instrument, int digits) {
        return formatUpDownPercent(market, instrument, digits);
    }
}
