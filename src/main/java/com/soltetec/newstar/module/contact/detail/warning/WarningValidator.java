package com.soltetec.newstar.module.contact.detail.warning;

import com.quarinex.Contract.model.Instrument;

import java.util.Locale;

import app.quote.data.PriceCalculator;

/**
 * Checks a warning limit typed on WarningActivity against the contract's cached quote. Each check
 * returns {info, error}: an info tip (what the limit means against the current quote) for a valid
 * value, else an error tip; the other entry is null. An upper limit must lie above the current
 * price (or change), a lower limit below it.
 */
public class WarningValidator {

    private static String[] info(String tip) {
        return new String[]{tip, null};
    }

    private static String[] error(String tip) {
        return new String[]{null, tip};
    }

    private static double lastPrice(Instrument contract) {
        return contract == null ? 0 : PriceCalculator.getLastPrice(contract.getMarketId(), contract.getInstrumentID());
    }

    private static double referencePrice(Instrument contract) {
        return contract == null ? 0 : PriceCalculator.getReferencePrice(contract.getMarketId(), contract.getInstrumentID());
    }

    /** Change of price against the reference price, in percent. */
    private static double percent(double price, double reference) {
        return (price - reference) / reference * 100;
    }

    private static String formatPrice(Instrument contract, double price) {
        return String.format(Locale.US, "%." + contract.getDecimalDigits() + "f", price);
    }

    public static String[] checkPriceUpperLimit(Instrument contract, double value) {
        double last = lastPrice(contract);
        if (last <= 0) {
            return error("暂无最新价");
        }
        if (value <= last) {
            return error("价格上限需高于最新价");
        }
        return info(String.format(Locale.US, "距最新价上涨%.2f%%", percent(value, last)));
    }

    public static String[] checkPriceLowerLimit(Instrument contract, double value) {
        double last = lastPrice(contract);
        if (last <= 0) {
            return error("暂无最新价");
        }
        if (value >= last) {
            return error("价格下限需低于最新价");
        }
        return info(String.format(Locale.US, "距最新价下跌%.2f%%", -percent(value, last)));
    }

    public static String[] checkIncrementUpperLimit(Instrument contract, double value) {
        double last = lastPrice(contract);
        double reference = referencePrice(contract);
        if (last <= 0 || reference <= 0) {
            return error("暂无最新涨幅");
        }
        if (value <= percent(last, reference)) {
            return error("涨幅上限需高于当前涨幅");
        }
        return info("对应价格" + formatPrice(contract, reference * (1 + value / 100)));
    }

    public static String[] checkIncrementLowerLimit(Instrument contract, double value) {
        double last = lastPrice(contract);
        double reference = referencePrice(contract);
        if (last <= 0 || reference <= 0) {
            return error("暂无最新涨幅");
        }
        if (value >= percent(last, reference)) {
            return error("涨幅下限需低于当前涨幅");
        }
        return info("对应价格" + formatPrice(contract, reference * (1 + value / 100)));
    }
}
