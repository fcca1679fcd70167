package com.lorneza.data;

/**
 * Fundamentals of a stock from the quote HTTP service; values are sent as text.
 */
public class StockFundamental {

    public Data data;

    public static class Data {
        public String nav;          // 每股净资产
        public String netProfTTM;   // 净利润(TTM)
        public String netProfNew;   // 最新净利润
        public String totalShare;   // 总股本
        public String eps;          // 每股收益
        public String divPerShare;  // 每股股息
    }
}
