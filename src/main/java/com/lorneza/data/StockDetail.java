/*
 * Holds the detail as plain public fields, with most numbers kept as text, plus nested holders for
 * CFD, mortgage, shorting and IPO data. Flag strings in ShortDetail are tested against "1".
 */
package com.lorneza.data;

/**
 * Detail of one stock from quotes/stock/detail: share counts, type and trading permissions.
 */
public class StockDetail {
    public String name;
    public String market;
    public String ei;                  // 证券类型
    public String level;
    public String sharesOut;           // 总股本
    public String sharesOutTotalFloat; // 流通股本
    public String peexclxor;           // 市盈率
    public String loanRate;
    public String volRatio;
    public String turnoverRate;
    public String amplitude;
    public String contractUnit;        // 合约单位
    public String perHand;             // 每手
    public String tradeAsCfd;          // "1": tradable as CFD
    public int isEtf;                  // 1: ETF
    public CfdInfo cfdInfo;
    public Mortgage mortgage;
    public ShortDetail shortDetail;
    public Ipo ipo;

    public static class CfdInfo {
        public String leverage_ratio;
        public String enable_empty;
        public String empty_rate;
    }

    public static class Mortgage {
        public String is_mortgage;
        public String rate;
    }

    public static class ShortDetail {
        public String is_ib_trader;
        public String can_short;

        public boolean isIBTrader() {
            // Only the exact text "1" counts as true; null, "0", "true" or any other text gives
            // false.
            return "1".equals(is_ib_trader);
        }

        public boolean canShort() {
            // Follows the same rule as isIBTrader, applied to can_short.
            return "1".equals(can_short);
        }
    }

    public static class Ipo {
        public String status;
    }
}
