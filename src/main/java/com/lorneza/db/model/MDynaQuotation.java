/*
 * Persists one dynamic quote snapshot for a stock as an ActiveAndroid row in
 * tab_fd_dyna_quotation, and converts it to and from the DynaQuotation data object.
 * fromDynaQuotation builds a new unsaved row, copyFrom overwrites an existing row's columns in
 * place, and toDynaQuotation turns a loaded row back into a DynaQuotation. None of the three
 * conversions touches the stock link, so the caller must set stock before saving. Otherwise
 * MStock.getDynaQuotation, which finds rows through the "_stock" column, cannot return the row.
 */
package com.lorneza.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.lorneza.data.DynaQuotation;

/**
 * 动态行情
 */
@Table(name = "tab_fd_dyna_quotation")
public class MDynaQuotation extends Model {
    @Column(name = "_trading_day")
    public long tradingDay; // 行情日期
    @Column(name = "_time")
    public long time; // 行情时间
    @Column(name = "_highest_price")
    public double highestPrice; // 最高价
    @Column(name = "_lowest_price")
    public double lowestPrice; // 最低价
    @Column(name = "_last_price")
    public double lastPrice; // 最新价
    @Column(name = "_volume")
    public long volume; // 总量
    @Column(name = "_amount")
    public double amount; // 总额
    @Column(name = "_tick_count")
    public long tickCount; // 成交笔数
    @Column(name = "_avg")
    public double avg; // 均价
    @Column(name = "_wk52_high")
    public double wk52High; // 52周最高
    @Column(name = "_wk52_low")
    public double wk52Low; // 52周最低
    @Column(name = "_pe_ratio")
    public double peRatio; // 动态市盈率
    @Column(name = "_shares_out")
    public double sharesOut; // 流通股本
    @Column(name = "_shares_out_total_float")
    public double sharesOutTotalFloat; // 总股本

    /**
     * Holds the owning MStock row. MStock looks up its quotes by the literal column name "_stock",
     * so renaming this column breaks that lookup.
     */
    @Column(name = "_stock")
    public MStock stock;

    /**
     * Copies the fourteen quote fields into a new, unsaved row and leaves stock null. There is no
     * null check here, so a null argument throws a NullPointerException, unlike copyFrom.
     */
    public static MDynaQuotation fromDynaQuotation(DynaQuotation dynaQuotation) {
        MDynaQuotation result = new MDynaQuotation();
        result.tradingDay = dynaQuotation.tradingDay; // 行情日期
        result.time = dynaQuotation.time; // 行情时间
        result.highestPrice = dynaQuotation.highestPrice; // 最高价
        result.lowestPrice = dynaQuotation.lowestPrice; // 最低价
        result.lastPrice = dynaQuotation.lastPrice; // 最新价
        result.volume = dynaQuotation.volume; // 总量
        result.amount = dynaQuotation.amount; // 总额
        result.tickCount = dynaQuotation.tickCount; // 成交笔数
        result.avg = dynaQuotation.avg; // 均价
        result.wk52High = dynaQuotation.wk52High; // 52周最高
        result.wk52Low = dynaQuotation.wk52Low; // 52周最低
        result.peRatio = dynaQuotation.peRatio; // 动态市盈率
        result.sharesOut = dynaQuotation.sharesOut; // 流通股本
        result.sharesOutTotalFloat = dynaQuotation.sharesOutTotalFloat; // 总股本
        return result;
    }

    /**
     * Builds a fresh DynaQuotation from the columns. The stock link and the model id are not
     * carried over, so the result cannot be traced back to its row.
     */
    public DynaQuotation toDynaQuotation() {
        DynaQuotation dynaQuotation = new DynaQuotation();
        dynaQuotation.tradingDay = tradingDay; // 行情日期
        dynaQuotation.time = time; // 行情时间
        dynaQuotation.highestPrice = highestPrice; // 最高价
        dynaQuotation.lowestPrice = lowestPrice; // 最低价
        dynaQuotation.lastPrice = lastPrice; // 最新价
        dynaQuotation.volume = volume; // 总量
        dynaQuotation.amount = amount; // 总额
        dynaQuotation.tickCount = tickCount; // 成交笔数
        dynaQuotation.avg = avg; // 均价
        dynaQuotation.wk52High = wk52High; // 52周最高
        dynaQuotation.wk52Low = wk52Low; // 52周最低
        dynaQuotation.peRatio = peRatio; // 动态市盈率
        dynaQuotation.sharesOut = sharesOut; // 流通股本
        dynaQuotation.sharesOutTotalFloat = sharesOutTotalFloat; // 总股本
        return dynaQuotation;
    }

    /**
     * Overwrites this row's columns so an existing row, with its database id, can be refreshed
     * instead of a second row being inserted for the stock. Nothing is written to the database
     * until the caller calls save(). A null argument returns early and leaves every column
     * unchanged.
     */
    public void copyFrom(DynaQuotation dynaQuotation) {
        if (dynaQuotation == null) {
            return;
        }
        tradingDay = dynaQuotation.tradingDay; // 行情日期
        time = dynaQuotation.time; // 行情时间
        highestPrice = dynaQuotation.highestPrice; // 最高价
        lowestPrice = dynaQuotation.lowestPrice; // 最低价
        lastPrice = dynaQuotation.lastPrice; // 最新价
        volume = dynaQuotation.volume; // 总量
        amount = dynaQuotation.amount; // 总额
        tickCount = dynaQuotation.tickCount; // 成交笔数
        avg = dynaQuotation.avg; // 均价
        wk52High = dynaQuotation.wk52High; // 52周最高
        wk52Low = dynaQuotation.wk52Low; // 52周最低
        peRatio = dynaQuotation.peRatio; // 动态市盈率
        sharesOut = dynaQuotation.sharesOut; // 流通股本
        sharesOutTotalFloat = dynaQuotation.sharesOutTotalFloat; // 总股本
    }
}
