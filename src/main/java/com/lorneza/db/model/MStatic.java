/*
 * Stores a stock's static trading attributes as an ActiveAndroid row in tab_fd_static, linked to
 * its MStock through the "_stock" column. Each conversion copies the same eight fields between the
 * row and Stock.Static, in either direction. The stock link is never set by these conversions and
 * must be assigned by the caller before save.
 */
package com.lorneza.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.lorneza.data.Stock;

/**
 * 静态相关信息
 */
@Table(name = "tab_fd_static")
public class MStatic extends Model {

    @Column(name = "_name")
    public String name; // 标的名称
    @Column(name = "_exchange")
    public String exchange; // 所属交易所
    @Column(name = "_exchange_name")
    public String exchangeName; // 交易所名称
    @Column(name = "_trading_unit")
    public int tradingUnit; // 交易单位
    @Column(name = "_min_trading_unit")
    public double minTradingUnit; // 最小交易单位
    @Column(name = "_max_trading_unit")
    public double maxTradingUnit; // 最大交易单位
    @Column(name = "_decimal_bit_num")
    public int decimalBitNum; // 价格小数位数
    @Column(name = "_timezone")
    public int timezone; // 时区

    /**
     * Back-reference that MStock.getStatic queries by the "_stock" column name. It is left null by
     * fromStatic and copyFrom.
     */
    @Column(name = "_stock")
    public MStock stock;

    /**
     * Creates a new unsaved row from a Stock.Static. A null argument throws a
     * NullPointerException, because only copyFrom guards against null.
     */
    public static MStatic fromStatic(Stock.Static _static) {
        MStatic result = new MStatic();
        result.name = _static.name; // 标的名称
        result.exchange = _static.exchange; // 所属交易所
        result.exchangeName = _static.exchangeName; // 交易所名称
        result.tradingUnit = _static.tradingUnit; // 交易单位
        result.minTradingUnit = _static.minTradingUnit; // 最小交易单位
        result.maxTradingUnit = _static.maxTradingUnit; // 最大交易单位
        result.decimalBitNum = _static.decimalBitNum; // 价格小数位数
        result.timezone = _static.timezone; // 时区
        return result;
    }

    /**
     * Returns a new Stock.Static with the eight stored values. The link to the stock is not part
     * of Stock.Static and is dropped.
     */
    public Stock.Static toStatic() {
        Stock.Static _static = new Stock.Static();
        _static.name = name; // 标的名称
        _static.exchange = exchange; // 所属交易所
        _static.exchangeName = exchangeName; // 交易所名称
        _static.tradingUnit = tradingUnit; // 交易单位
        _static.minTradingUnit = minTradingUnit; // 最小交易单位
        _static.maxTradingUnit = maxTradingUnit; // 最大交易单位
        _static.decimalBitNum = decimalBitNum; // 价格小数位数
        _static.timezone = timezone; // 时区
        return _static;
    }

    /**
     * Refreshes this existing row in place so its id is kept. A null argument leaves all fields as
     * they were, and the change is only persisted after save().
     */
    public void copyFrom(Stock.Static _static) {
        if (_static == null) {
            return;
        }
        name = _static.name; // 标的名称
        exchange = _static.exchange; // 所属交易所
        exchangeName = _static.exchangeName; // 交易所名称
        tradingUnit = _static.tradingUnit; // 交易单位
        minTradingUnit = _static.minTradingUnit; // 最小交易单位
        maxTradingUnit = _static.maxTradingUnit; // 最大交易单位
        decimalBitNum = _static.decimalBitNum; // 价格小数位数
        timezone = _static.timezone; // 时区

    }
}
