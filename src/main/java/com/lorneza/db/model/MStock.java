/*
 * Stores a stock's identity and listing data as an ActiveAndroid row in tab_fd_stock, and acts as
 * the parent that the quote, static and statistics rows point to through their "_stock" column.
 * fromStock and copyFrom flatten the optional Stock.Icon into loanPercent, loanRate and level
 * columns. toStock rebuilds the icon only when loanPercent is non-empty. The three getters each
 * query the child table and return its first row, or null when there is none.
 */
package com.lorneza.db.model;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.lorneza.data.Stock;

import java.util.List;

@Table(name = "tab_fd_stock")
public class MStock extends Model {
    @Column(name = "_name")
    public String name;  // 股票名称
    @Column(name = "_enName")
    public String enName; // 股票英文名称
    @Column(name = "_symbol")
    public String symbol; // 股票代码
    @Column(name = "_exchange")
    public String exchange; // 交易所
    @Column(name = "_market")
    public String market; // 市场
    @Column(name = "_ei")
    public String ei; // 证券类型
    @Column(name = "_status")
    public int status; // 上市状态
    @Column(name = "_level")
    public String level; // 交易等级
    @Column(name = "_loan_percent")
    public String loanPercent; // 融资比例
    @Column(name = "_loan_rate")
    public String loanRate; // 融资利率

    /**
     * Copies the plain fields first, then lets a non-null icon override level. For example,
     * stock.level "A" with icon.level "B" gives model.level "B". Without an icon, loanPercent and
     * loanRate stay null.
     */
    public static MStock fromStock(Stock stock) {
        MStock model = new MStock();
        model.name = stock.name;
        model.enName = stock.enName;
        model.symbol = stock.symbol;
        model.exchange = stock.exchange;
        model.market = stock.market;
        model.ei = stock.ei;
        model.status = stock.status;
        model.level = stock.level;
        if (stock.icon != null) {
            model.loanPercent = stock.icon.loanPercent;
            model.level = stock.icon.level;
            model.loanRate = stock.icon.loanRate;
        }
        return model;
    }

    /**
     * Runs a query for every MDynaQuotation whose "_stock" column holds this row's id and returns
     * only the first. If several rows were saved for one stock, the others are ignored. Null is
     * returned when none exist.
     */
    public MDynaQuotation getDynaQuotation() {
        List<MDynaQuotation> data = getMany(MDynaQuotation.class, "_stock");
        if (data == null || data.isEmpty()) {
            return null;
        }
        return data.get(0);
    }

    public MStatic getStatic() {
        List<MStatic> data = getMany(MStatic.class, "_stock");
        if (data == null || data.isEmpty()) {
            return null;
        }
        return data.get(0);
    }

    public MStatistics getStatistics() {
        List<MStatistics> data = getMany(MStatistics.class, "_stock");
        if (data == null || data.isEmpty()) {
            return null;
        }
        return data.get(0);
    }

    /**
     * The icon is only recreated when loanPercent is non-empty. A stock saved with an icon whose
     * loanPercent was null or "" therefore comes back with a null icon, and its loanRate is not
     * returned.
     */
    public Stock toStock() {
        Stock stock = new Stock();
        stock.name = name;
        stock.enName = enName;
        stock.symbol = symbol;
        stock.exchange = exchange;
        stock.market = market;
        stock.ei = ei;
        stock.status = status;
        stock.level = level;
        if (TextUtils.isEmpty(loanPercent)) {
            return stock;
        }
        Stock.Icon icon = new Stock.Icon();
        icon.level = level;
        icon.loanPercent = loanPercent;
        icon.loanRate = loanRate;
        stock.icon = icon;
        return stock;
    }

    /**
     * Same flattening as fromStock, applied in place so this row keeps its id. With a null icon,
     * the loanPercent and loanRate already stored are kept rather than cleared.
     */
    public void copyFrom(Stock stock) {
        if (stock == null) {
            return;
        }

        name = stock.name;
        enName = stock.enName;
        symbol = stock.symbol;
        exchange = stock.exchange;
        market = stock.market;
        ei = stock.ei;
        status = stock.status;
        level = stock.level;
        if (stock.icon != null) {
            loanPercent = stock.icon.loanPercent;
            loanRate = stock.icon.loanRate;
            level = stock.icon.level;
        }
    }

}
