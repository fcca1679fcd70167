/*
 * Copies a rank row's name, code, market and price into a new Quotation. All other quotation
 * fields keep the values a new Quotation starts with.
 */
package com.soltetec.newstar.support.utils;

import com.nortevio.ngt.quotation.data.Quotation;
import com.nortevio.ngt.quotation.data.RankResult;
import com.nortevio.ngt.quotation.data.UpDownRank;

/**
 * Turns a rank list row into the Quotation the detail page opens with.
 */
public class RankResultConverter {

    public static Quotation convert(RankResult rank) {
        Quotation quotation = new Quotation();
        quotation.name = rank.name;
        quotation.code = rank.code;
        quotation.market = rank.market;
        // The price narrows from double to float, so long decimals lose precision.
        quotation.now = (float) rank.price;
        // Only up-down rank rows carry a percentage; rows of other rank types leave upDownPercent
        // untouched.
        if (rank instanceof UpDownRank) {
            quotation.upDownPercent = ((UpDownRank) rank).upDownPercent;
        }
        return quotation;
    }
}
