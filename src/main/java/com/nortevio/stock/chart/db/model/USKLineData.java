/*
 * Maps one US k-line bar to and from an ActiveAndroid table row, mirroring the Hong Kong and
 * Hushen bar models. Quotes enter through fromQuote or updateFromQuote, and rows returned by
 * KLineInfo.queryUsKLines leave through toQuote or toQuoteList. Dates are kept as epoch
 * milliseconds, with 0 meaning absent. The info column links the bar to its KLineInfo owner and is
 * not touched by the conversions.
 */
package com.nortevio.stock.chart.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.nortevio.stock.chart.model.QuoteData;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

@Table(name = "tab_us_kline_data")
public class USKLineData extends Model {
    @Column(name = "_open")
    public float open;

    /**
     * Epoch milliseconds from the quote's DateTime, 0 if the quote had no date.
     */
    @Column(name = "_trade_date")
    public long tradeDate;

    @Column(name = "_high")
    public float high;

    @Column(name = "_low")
    public float low;

    @Column(name = "_close")
    public float close;

    @Column(name = "_hfq_close")
    public float hfqClose;

    @Column(name = "_status")
    public boolean status;

    @Column(name = "_avg")
    public float avg;

    @Column(name = "_volume")
    public double volume;

    @Column(name = "_fq_type")
    public int fqType;

    @Column(name = "_bs")
    public String bs;

    /**
     * Owner reference; queryUsKLines selects bars where this equals the owner's id.
     */
    @Column(name = "_info")
    public KLineInfo info;

    /**
     * Copies every field except info; the quote must not be null.
     */
    private static void copyFromQuote(USKLineData data, QuoteData quote) {
        data.open = quote.open;
        if (quote.tradeDate != null) {
            data.tradeDate = quote.tradeDate.getMillis();
        } else {
            data.tradeDate = 0;
        }
        data.high = quote.high;
        data.low = quote.low;
        data.hfqClose = quote.hfqClose;
        data.close = quote.close;
        data.status = quote.status;
        data.avg = quote.avg;
        data.fqType = quote.fqType;
        data.volume = quote.volume;
        data.bs = quote.bs;
    }

    /**
     * Returns null for null; the new row has neither owner nor id yet.
     */
    public static USKLineData fromQuote(QuoteData quote) {
        if (quote != null) {
            USKLineData lineData = new USKLineData();
            copyFromQuote(lineData, quote);
            return lineData;
        }
        return null;
    }

    /**
     * Null list gives null, empty list gives empty, order unchanged.
     */
    public static ArrayList<QuoteData> toQuoteList(List<USKLineData> list) {
        if (list != null) {
            ArrayList<QuoteData> quotes = new ArrayList<>();
            for (USKLineData lineData : list) {
                quotes.add(lineData.toQuote());
            }
            return quotes;
        }
        return null;
    }

    /**
     * A 0 date leaves tradeDate unset, so date-less quotes stay date-less after a round trip.
     */
    public QuoteData toQuote() {
        QuoteData quoteData = new QuoteData();
        quoteData.open = this.open;
        if (this.tradeDate != 0) {
            quoteData.tradeDate = new DateTime(this.tradeDate);
        }
        quoteData.high = this.high;
        quoteData.low = this.low;
        quoteData.close = this.close;
        quoteData.hfqClose = this.hfqClose;
        quoteData.status = this.status;
        quoteData.avg = this.avg;
        quoteData.fqType = this.fqType;
        quoteData.volume = this.volume;
        quoteData.bs = this.bs;

        return quoteData;
    }

    /**
     * Null is a no-op; otherwise fields are replaced in place while id and info stay, so save
     * updates the existing row.
     */
    public void updateFromQuote(QuoteData quoteData) {
        if (quoteData == null) {
            return;
        }
        copyFromQuote(this, quoteData);
    }
}
