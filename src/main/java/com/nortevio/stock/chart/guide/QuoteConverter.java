/*
 * Converts raw feed records into chart model objects and answers type checks about quotations.
 * convertTicks maps trade ticks to TradeDetail rows. convertQuotations maps bars to QuoteData and
 * chains each bar's preClose to the close before it, and bar coloring in BarDataFactory later
 * compares against that preClose. The two isIndividual methods combine a day-type line check with
 * parsing the category id.
 */
package com.nortevio.stock.chart.guide;

import com.nortevio.stock.chart.model.CategoryInfo;
import com.nortevio.stock.chart.model.LineType;
import com.nortevio.stock.chart.model.QuotationType;
import com.nortevio.stock.chart.model.QuoteData;
import com.nortevio.stock.chart.model.TradeDetail;
import com.nortevio.stock.chart.util.ChartFormatter;
import com.nortevio.stock.chart.util.QuoteDataUtil;
import com.lorneza.data.FdzqQuotation;
import com.lorneza.data.Tick;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class QuoteConverter {
    public static List<TradeDetail> convertTicks(List<Tick> ticks) {
        List<TradeDetail> data = new ArrayList<>();
        // A null tick list returns an empty list, whereas convertQuotations returns null for null
        // input.
        if (ticks == null) {
            return data;
        }
        for (Tick tick : ticks) {
            TradeDetail detail = new TradeDetail();
            detail.id = tick.id;
            detail.price = tick.price;
            // 接口返回成交手数，需要换算成成交股数
            detail.volume = tick.volume * 100L;
            // Tick time is in seconds and is scaled to milliseconds, then formatted in Joda's
            // default time zone. For example, 3600 becomes 01:00:00 under UTC.
            detail.time = new DateTime(tick.time * 1000L).toString("HH:mm:ss");
            // Property 1 maps to SELL and 2 to BUY. Any other code maps to NEUTRAL.
            if (tick.property == 1L) {
                detail.type = TradeDetail.Type.SELL;
            } else if (tick.property == 2L) {
                detail.type = TradeDetail.Type.BUY;
            } else {
                detail.type = TradeDetail.Type.NEUTRAL;
            }
            data.add(detail);
        }
        return data;
    }

    /**
     * The input must be in chronological order, because preClose is taken from the previous
     * element.
     */
    public static List<QuoteData> convertQuotations(List<FdzqQuotation> quotations) {
        if (quotations == null) {
            return null;
        }
        List<QuoteData> data = new ArrayList<>();
        QuoteData lastQuoteData = null;
        for (FdzqQuotation quotation : quotations) {
            QuoteData quoteData = convertQuotation(quotation);
            // The first bar keeps QuoteData's default preClose. Example: closes 10 then 11 give
            // the second bar a preClose of 10.
            if (lastQuoteData != null) {
                quoteData.preClose = lastQuoteData.close;
            }
            lastQuoteData = quoteData;
            data.add(quoteData);
        }
        return data;
    }

    private static QuoteData convertQuotation(FdzqQuotation fdzqQuotation) {
        QuoteData quote = new QuoteData();
        quote.high = (float) fdzqQuotation.high;
        quote.open = (float) fdzqQuotation.open;
        quote.low = (float) fdzqQuotation.low;
        quote.close = (float) fdzqQuotation.close;
        quote.volume = fdzqQuotation.volumn;
        quote.totalVolume = fdzqQuotation.totalVolumn;
        quote.avg = (float) fdzqQuotation.avg;
        // Bar time is in seconds and is scaled to milliseconds. The double price fields are
        // narrowed to float above.
        quote.tradeDate = new DateTime(fdzqQuotation.time * 1000L);
        quote.unMismatchFlag = fdzqQuotation.UnmismatchFlag;
        quote.unMismatchVolume = fdzqQuotation.UnmismatchVolume;
        return quote;
    }

    public static boolean isIndividualCategory(LineType lineType, CategoryInfo categoryInfo) {
        if (categoryInfo == null) {
            return false;
        }
        int type = categoryInfo.type;
        // Only category types 0, 1 and 2 can qualify. Any other type, or a null category, returns
        // false.
        if (type == 1 || type == 2 || type == 0) {
            return QuoteDataUtil.isDayType(lineType)
                    && ChartFormatter.parseQuotationType(categoryInfo.id) == QuotationType.INDIVIDUAL;
        }
        return false;
    }

    /**
     * Same test as isIndividualCategory, but without the category type filter.
     */
    public static boolean isIndividualQuotation(LineType lineType, String categoryId) {
        return QuoteDataUtil.isDayType(lineType)
                && ChartFormatter.parseQuotationType(categoryId) == QuotationType.INDIVIDUAL;
    }
}
