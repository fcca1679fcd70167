/*
 * Holds one index quote as public mutable fields and copies them into Stock, HKIndex or USIndex,
 * building a new object on each call. No conversion checks or changes a value, so nulls and zeros
 * pass straight through.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.feihushen.data;

import com.nortevio.ngt.quotation.data.HKIndex;
import com.nortevio.ngt.quotation.data.USIndex;
import com.lorneza.data.Stock;

import org.joda.time.DateTime;

public class FhsIndexData {
    public String code;
    public DateTime date;
    public String exchange;
    public double high;
    public double low;
    public String market;
    public String name;
    public double open;
    public double preClose;
    public double price;
    public double upDrop;
    public double upDropPercent;
    public double volume;

    /**
     * Joins market and code with no separator: market "ab" and code "123" give "ab123", and a null
     * part is written as the text null.
     */
    public String getMarketCode() {
        return this.market + this.code;
    }

    /**
     * Only identity fields carry over, with code going into symbol; prices and volume are not
     * copied.
     */
    public Stock toStock() {
        Stock stock = new Stock();
        stock.name = this.name;
        stock.market = this.market;
        stock.symbol = this.code;
        stock.exchange = this.exchange;
        return stock;
    }

    /**
     * Copies every field except preClose, and toUsIndex copies the same set.
     */
    public HKIndex toHkIndex() {
        HKIndex hkIndex = new HKIndex();
        hkIndex.code = this.code;
        hkIndex.name = this.name;
        hkIndex.price = this.price;
        hkIndex.upDrop = this.upDrop;
        hkIndex.upDropPercent = this.upDropPercent;
        hkIndex.open = this.open;
        hkIndex.high = this.high;
        hkIndex.low = this.low;
        hkIndex.volume = this.volume;
        hkIndex.date = this.date;
        hkIndex.market = this.market;
        hkIndex.exchange = this.exchange;
        return hkIndex;
    }

    public USIndex toUsIndex() {
        USIndex usIndex = new USIndex();
        usIndex.code = this.code;
        usIndex.name = this.name;
        usIndex.price = this.price;
        usIndex.upDrop = this.upDrop;
        usIndex.upDropPercent = this.upDropPercent;
        usIndex.open = this.open;
        usIndex.high = this.high;
        usIndex.low = this.low;
        usIndex.volume = this.volume;
        usIndex.date = this.date;
        usIndex.market = this.market;
        usIndex.exchange = this.exchange;
        return usIndex;
    }
}
