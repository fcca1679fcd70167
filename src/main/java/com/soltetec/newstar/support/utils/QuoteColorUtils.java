/*
 * Picks a quote colour from the sign of a change value and returns the resolved colour int, not
 * the resource id.
 */
package com.soltetec.newstar.support.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.soltetec.newstar.R;

/**
 * Quote colours: red for a rise, green for a fall, black for no change.
 */
public class QuoteColorUtils {

    public static int getQuoteColor(Context context, double value) {
        int colorRes;
        // Only strictly positive or negative values get red or green. 0, -0.0 and NaN fail both
        // tests and get the neutral colour.
        if (value > 0) {
            colorRes = R.color.common_quote_red;
        } else if (value < 0) {
            colorRes = R.color.common_quote_green;
        } else {
            colorRes = R.color.quotation_module_price_black_new;
        }
        return ContextCompat.getColor(context, colorRes);
    }

    public static int getQuoteColorValue(Context context, double value) {
        // Another name for getQuoteColor.
        return getQuoteColor(context, value);
    }
}
