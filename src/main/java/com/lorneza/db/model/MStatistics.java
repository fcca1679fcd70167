/*
 * Persists a stock's per-trading-day statistics as an ActiveAndroid row in tab_fd_statistics,
 * linked to its MStock by the "_stock" column. It holds prices from the previous and current
 * trading day, limit prices, settlement values and split and dividend details, and copies them
 * field for field to and from Stock.Statistics. No value is computed or validated on the way.
 * fromStatistics creates a new row, copyFrom updates an existing one, and toStatistics rebuilds
 * the data object. The stock link has to be set separately before save, so that
 * MStock.getStatistics can find the row.
 */
package com.lorneza.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.lorneza.data.Stock;

/**
 * 统计数据
 */
@Table(name = "tab_fd_statistics")
public class MStatistics extends Model {
    /**
     * Trading days are stored as long values while splitDate and exDividendsDate below are
     * Strings. The converters copy both kinds verbatim, without parsing or reformatting.
     */
    @Column(name = "_pre_trading_day")
    public long preTradingDay; // 上一天交易日日期
    @Column(name = "_trading_day")
    public long tradingDay; // 当天交易日日期
    @Column(name = "_pre_settlement_price")
    public double preSettlementPrice; // 上一交易日结算价
    @Column(name = "_pre_close_price")
    public double preClosePrice; // 上一交易日收盘价
    @Column(name = "_pre_open_interest")
    public double preOpenInterest; // 上一交易日持仓量
    @Column(name = "_pre_delta")
    public double preDelta; // 上一交易日虚实度
    @Column(name = "_open_price")
    public double openPrice; // 开盘价
    @Column(name = "_close_price")
    public double closePrice; // 收盘价
    @Column(name = "_upper_limit_price")
    public double upperLimitPrice; // 涨停价
    @Column(name = "_lower_limit_price")
    public double lowerLimitPrice; // 跌停价
    @Column(name = "_settlement_price")
    public double settlementPrice; // 结算价
    @Column(name = "_pre_price")
    public double prePrice; // 参考价格
    /**
     * Kept as text exactly as received. A null value stays null through every conversion.
     */
    @Column(name = "_split_date")
    public String splitDate; // 拆分时间
    /**
     * splitFrom and splitTo are stored separately and no ratio is derived here. For example, from
     * 1 and to 10 are kept as those two numbers, and any adjustment is left to the code that reads
     * them.
     */
    @Column(name = "_split_from")
    public double splitFrom; // 拆分前几股
    @Column(name = "_split_to")
    public double splitTo; // 拆分后几股
    /**
     * Copied unchanged as an int. The meaning of each direction value is not interpreted in this
     * class.
     */
    @Column(name = "_split_direction")
    public int splitDirection; // 拆分类型
    @Column(name = "_ex_dividends_date")
    public String exDividendsDate; // 除息日期
    @Column(name = "_ex_dividends_value")
    public double exDividendsValue; // 分红每股金额

    /**
     * Owning stock row. It is looked up by the literal column name "_stock" from MStock, and none
     * of the converters set it.
     */
    @Column(name = "_stock")
    public MStock stock;

    /**
     * Allocates a new unsaved row and copies all eighteen statistic fields. A null argument throws
     * a NullPointerException, since only copyFrom checks for null.
     */
    public static MStatistics fromStatistics(Stock.Statistics statistics) {
        MStatistics result = new MStatistics();
        result.preTradingDay = statistics.preTradingDay; // 上一天交易日日期
        result.tradingDay = statistics.tradingDay; // 当天交易日日期
        result.preSettlementPrice = statistics.preSettlementPrice; // 上一交易日结算价
        result.preClosePrice = statistics.preClosePrice; // 上一交易日收盘价
        result.preOpenInterest = statistics.preOpenInterest; // 上一交易日持仓量
        result.preDelta = statistics.preDelta; // 上一交易日虚实度
        result.openPrice = statistics.openPrice; // 开盘价
        result.closePrice = statistics.closePrice; // 收盘价
        result.upperLimitPrice = statistics.upperLimitPrice; // 涨停价
        result.lowerLimitPrice = statistics.lowerLimitPrice; // 跌停价
        result.settlementPrice = statistics.settlementPrice; // 结算价
        result.prePrice = statistics.prePrice; // 参考价格
        result.splitDate = statistics.splitDate; // 拆分时间
        result.splitFrom = statistics.splitFrom; // 拆分前几股
        result.splitTo = statistics.splitTo; // 拆分后几股
        result.splitDirection = statistics.splitDirection; // 拆分类型
        result.exDividendsDate = statistics.exDividendsDate; // 除息日期
        result.exDividendsValue = statistics.exDividendsValue; // 分红每股金额
        return result;
    }

    /**
     * Produces a detached Stock.Statistics with the same eighteen values. The stock link and row
     * id are not included.
     */
    public Stock.Statistics toStatistics() {
        Stock.Statistics statistics = new Stock.Statistics();
        statistics.preTradingDay = preTradingDay; // 上一天交易日日期
        statistics.tradingDay = tradingDay; // 当天交易日日期
        statistics.preSettlementPrice = preSettlementPrice; // 上一交易日结算价
        statistics.preClosePrice = preClosePrice; // 上一交易日收盘价
        statistics.preOpenInterest = preOpenInterest; // 上一交易日持仓量
        statistics.preDelta = preDelta; // 上一交易日虚实度
        statistics.openPrice = openPrice; // 开盘价
        statistics.closePrice = closePrice; // 收盘价
        statistics.upperLimitPrice = upperLimitPrice; // 涨停价
        statistics.lowerLimitPrice = lowerLimitPrice; // 跌停价
        statistics.settlementPrice = settlementPrice; // 结算价
        statistics.prePrice = prePrice; // 参考价格
        statistics.splitDate = splitDate; // 拆分时间
        statistics.splitFrom = splitFrom; // 拆分前几股
        statistics.splitTo = splitTo; // 拆分后几股
        statistics.splitDirection = splitDirection; // 拆分类型
        statistics.exDividendsDate = exDividendsDate; // 除息日期
        statistics.exDividendsValue = exDividendsValue; // 分红每股金额
        return statistics;
    }

    /**
     * Overwrites this row's fields in place, keeping its database id, so repeated updates do not
     * create duplicate rows for one stock. A null argument is ignored, and the database only
     * changes when save() is called afterwards.
     */
    public void copyFrom(Stock.Statistics statistics) {
        if (statistics == null) {
            return;
        }
        preTradingDay = statistics.preTradingDay; // 上一天交易日日期
        tradingDay = statistics.tradingDay; // 当天交易日日期
        preSettlementPrice = statistics.preSettlementPrice; // 上一交易日结算价
        preClosePrice = statistics.preClosePrice; // 上一交易日收盘价
        preOpenInterest = statistics.preOpenInterest; // 上一交易日持仓量
        preDelta = statistics.preDelta; // 上一交易日虚实度
        openPrice = statistics.openPrice; // 开盘价
        closePrice = statistics.closePrice; // 收盘价
        upperLimitPrice = statistics.upperLimitPrice; // 涨停价
        lowerLimitPrice = statistics.lowerLimitPrice; // 跌停价
        settlementPrice = statistics.settlementPrice; // 结算价
        prePrice = statistics.prePrice; // 参考价格
        splitDate = statistics.splitDate; // 拆分时间
        splitFrom = statistics.splitFrom; // 拆分前几股
        splitTo = statistics.splitTo; // 拆分后几股
        splitDirection = statistics.splitDirection; // 拆分类型
        exDividendsDate = statistics.exDividendsDate; // 除息日期
        exDividendsValue = statistics.exDividendsValue; // 分红每股金额

    }

}
