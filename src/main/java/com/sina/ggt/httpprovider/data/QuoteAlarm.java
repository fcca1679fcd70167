/*
 * Holds a price-alert rule with its list of stocks, and keeps the stocks' symbols joined by '&'
 * into one string for membership tests. isStockIn reads only stockFlag, so it returns false for
 * every stock until setStockFlag has built that string.
 */
package com.sina.ggt.httpprovider.data;

import android.text.TextUtils;

import com.lorneza.data.Stock;

import java.util.Arrays;
import java.util.List;

public class QuoteAlarm {

    public String RuleId;       // 规则ID
    public String MarketID;     //市场代码
    public String InstrumentName;   //股票名称
    public long AlarmTime;  //提醒时间
    public String RuleSubType;  //提醒规则
    public List<AlarmStock> Stocks;     // 个股数组
    public String stockFlag;    //个股代码拼接，以&分隔
    public boolean isSelected;

    public static class AlarmStock {
        public String Symbol;   //个股代码
        public String Exchange; //交易所
        public String Market;   //市场代码
        public String Name;     //个股名称
        public double PriceLimit;   //提醒价格
    }

    public boolean isStockIn( Stock stock ){
        // Splits the joined string and checks each piece against stock.symbol by equality. For
        // "600000&000001&" the pieces are 600000 and 000001, because split drops the trailing
        // empty piece.
        return stockFlag == null ? false: Arrays.asList( stockFlag.split( "&" ) ).contains( stock.symbol );
    }

    public void setStockFlag() {
        // The flag is built only once. A non-empty value is kept as it is, so later changes to
        // Stocks do not change it.
        if (!TextUtils.isEmpty(stockFlag)) { // 已经初始化过
            return;
        }
        stockFlag = "";
        // Appends each symbol followed by '&', so stocks A and B give "A&B&".
        for (int i = 0; i < Stocks.size(); i++) {
            stockFlag = stockFlag + Stocks.get(i).Symbol + "&";
        }
        if (stockFlag == null) {
            stockFlag = "";
        }
    }
}
