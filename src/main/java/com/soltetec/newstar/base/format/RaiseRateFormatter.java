package com.soltetec.newstar.base.format;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Expected raise rate (already in percent) as shown by the AI examination: two decimals, a "+"
 * before a rise, "%" after; "12.345" gives "+12.35%", "-3" gives "-3.00%". Text that is no number
 * gives "--".
 */
public class RaiseRateFormatter {

    public static String format(String rate) {
        if (TextUtils.isEmpty(rate)) {
            return "--";
        }
        BigDecimal value;
        try {
            value = new BigDecimal(rate.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return "--";
        }
        String sign = value.signum() > 0 ? "+" : "";
        return sign + value.toPlainString() + "%";
    }
}
