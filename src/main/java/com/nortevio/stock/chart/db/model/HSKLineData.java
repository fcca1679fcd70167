/*
 * Maps one Hushen k-line bar to and from its own ActiveAndroid table, with the same fields and
 * conversions as the Hong Kong bar. Quotes become rows through fromQuote or updateFromQuote, and
 * rows read by KLineInfo.queryHsKLines become quotes through toQuote or toQuoteList. The trade
 * date is kept as epoch milliseconds, with 0 standing for no date. The info column ties each bar
 * to its KLineInfo and is left alone by every conversion here.
 */
package com.nortevio.stock.chart.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.nortevio.stock.chart.model.QuoteData;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

@Table(name = "tab_hs_kline_data")
public class HSKLineData extends Model {
    @Column(name = "_open")
    public float open;

    /**
     * Epoch milliseconds of the quote's DateTime; 0 when the quote carried none.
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
     * Owner link that KLineInfo.queryHsKLines matches against its own id.
     */
    @Column(name = "_info")
    public KLineInfo info;

    /**
     * Copies all quote fields but info, so updating never detaches a bar from its owner. Requires
     * a non-null quote.
     */
    private static void copyFromQuote(HSKLineData data, QuoteData quote) {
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
        data.volume = quote.volume;
        data.fqType = quote.fqType;
        data.bs = quote.bs;
    }

    /**
     * Null in, null out; the row starts with no owner and no id.
     */
    public static HSKLineData fromQuote(QuoteData quote) {
        if (quote != null) {
            HSKLineData lineData = new HSKLineData();
            copyFromQuote(lineData, quote);
            return lineData;
        }
        return null;
    }

    /**
     * Null gives null, empty gives empty, and element order is preserved.
     */
    public static ArrayList<QuoteData> toQuoteList(List<HSKLineData> list) {
        if (list != null) {
            ArrayList<QuoteData> quotes = new ArrayList<>();
            for (HSKLineData lineData : list) {
                quotes.add(lineData.toQuote());
            }
            return quotes;
        }
        return null;
    }

    /**
     * A stored 0 date is treated as missing and tradeDate stays unset.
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
        quoteData.volume = this.volume;
        quoteData.fqType = this.fqType;
        quoteData.bs = this.bs;

        return quoteData;
    }

    /**
     * Ignores null; otherwise overwrites the data fields in place, keeping id and info.
     */
    public void updateFromQuote(QuoteData quoteData) {
        if (quoteData == null) {
            return;
        }
        copyFromQuote(this, quoteData);
    }
}
