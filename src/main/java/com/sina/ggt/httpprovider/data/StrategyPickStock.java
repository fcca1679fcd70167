/*
 * Describes a stock-picking strategy: code, pool name, style labels, profit rate, trade strategy,
 * recommendation logic and history category. It also holds the stocks the strategy lists. Both
 * this class and StrategyStock are filled only through all-argument constructors, with no
 * no-argument constructor, and the rate and change values are kept as strings.
 */
package com.sina.ggt.httpprovider.data;

import java.util.List;

public class StrategyPickStock {
    public String code;
    public String stockPoolName;
    public List<String> labels; //风格标签
    public String rate;  //盈亏率
    public String strategyDesc; //交易策略
    public String explanation;  //推荐逻辑
    public String category; //历史数据分类

    public List<StrategyStock> stocks;    //股票集合

    public static class StrategyStock{
        public String market;
        public String inst;
        public String exchange;
        public String name;
        public String upDownVal;    //涨跌幅
        public long inTime;
        public double price;//最新价格

        /**
         * Takes every field in declaration order. inTime is a long and price a double, while the
         * change value stays a string.
         */
        public StrategyStock(String market, String inst, String exchange, String name, String upDownVal, long inTime,
                             double price) {
            this.market = market;
            this.inst = inst;
            this.exchange = exchange;
            this.name = name;
            this.upDownVal = upDownVal;
            this.inTime = inTime;
            this.price = price;
        }
    }

    /**
     * Stores the labels and stocks lists as given, so this object shares the caller's list
     * instances.
     */
    public StrategyPickStock(String code, String stockPoolName, List<String> labels, String rate, String strategyDesc,
                             String explanation, String category,
                             List<StrategyStock> stocks) {
        this.code = code;
        this.stockPoolName = stockPoolName;
        this.labels = labels;
        this.rate = rate;
        this.strategyDesc = strategyDesc;
        this.explanation = explanation;
        this.category = category;
        this.stocks = stocks;
    }
}
