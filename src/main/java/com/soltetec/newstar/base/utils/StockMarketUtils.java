/*
 * Classifies Stock objects by market using their symbol, market, exchange and market-code fields,
 * checked against fixed string lists that mostly ignore case. The results feed numeric type codes,
 * pinyin category names, a test for tradable Shanghai/Shenzhen individual stocks, and checks for
 * same-market and same-stock matches. Several checks call methods on the given strings directly,
 * so those need non-null input.
 */
package com.soltetec.newstar.base.utils;

import android.text.TextUtils;

import com.nortevio.stock.chart.model.QuotationType;
import com.nortevio.stock.chart.util.QuotationTypeUtils;
import com.lorneza.data.Stock;
import com.soltetec.newstar.base.event.StockItem;

import java.util.ArrayList;

public class StockMarketUtils {

    /**
     * 得到股票的类型
     *
     * @param stock 股票对象，支持实时行情股票实例
     * @return 0.延期交易 2.沪深及SSGE市场 3.其他
     */
    public static Integer getMarketType(Stock stock) {
        // A null stock counts as type 2, the same as Shanghai, Shenzhen or SSGE.
        if (stock == null) return 2;
        // The Ag(T+D) symbol is checked first, so it gets 0 even when its market is also SSGE.
        if (isAgTPlusD(stock.symbol)) {//延期交易
            return 0;
        } else if (isShanghai(stock)
                || isShenzhen(stock)
                || StockMarketUtils.isSsgeMarket(stock.market)) {
            return 2;
        } else {
            //美股和港股的类型是3
            return 3;
        }
    }

    /**
     * 得到证券所属类型
     *
     * @param stock
     * @return 港股类型： ganggu 沪深类型：hushen 美股类型：meigu
     */
    public static String getMarketCategory(Stock stock) {
        // The order of checks decides the result: the fund exchange check comes first, then US
        // index code or exchange, then Hong Kong; anything that matches none of these is "hushen".
        if (stock != null && stock.isFuExchange()) {
            return "guzhi";
        } else if (isUsIndex(stock.getMarketCode()) || isUsExchange(stock.exchange)) {
            return "meigu";
        } else if (isHkIndex(stock.getMarketCode()) || isHkExchange(stock.exchange)) {
            return "ganggu";
        } else {
            return "hushen";
        }
    }

    /**
     * 得到默认的类型集
     * @return 类型集
     */
    public static ArrayList getDefaultTypeList() {
        // A raw list holding the single Integer 0, the same code getMarketType uses for 延期交易.
        ArrayList types = new ArrayList<>();
        types.add(0);
        return types;
    }

    /**
     * @param stock 股票
     * @return 是否为交易股票
     */
    public static boolean isTradableStock(Stock stock) {
        // Requires a Shanghai or Shenzhen market, a quote type of INDIVIDUAL, and a symbol that is
        // not a B share.
        return StockMarketUtils.isChinaIndividualStock(stock) && !StockMarketUtils.isBShare(stock);
    }

    /**
     * 判断是否为延期交易
     *
     * @param marketCode 证券代码
     */
    public static boolean isAgTPlusD(String marketCode) {
        // Compares the whole string without regard to case; a null argument gives false.
        return "Ag(T+D)".equalsIgnoreCase(marketCode);
    }

    /**
     * 是否为 B股
     * @param stock
     */
    public static boolean isBShare(Stock stock) {
        // Matches by prefix, so "900123" and any symbol starting with "20" count as B shares. The
        // symbol must not be null.
        return stock.symbol.startsWith("900") || stock.symbol.startsWith("20") || "201872".equals(stock.symbol);
    }

    /**
     * 是否为沪深个股
     * @param stock
     */
    public static boolean isChinaIndividualStock(Stock stock) {
        return (StockMarketUtils.isShanghai(stock) || StockMarketUtils.isShenzhen(stock)) && StockMarketUtils.isIndividualQuote(stock);
    }

    /**
     * SSGE市场是上海黄金市场
     * @param market
     */
    public static boolean isSsgeMarket(String market) {
        // A substring test that is case-sensitive, unlike the other checks here, and market must
        // not be null.
        if (market.contains("SSGE")) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否为港股指数
     *
     * @param marketCode 证券市场代码
     * @return true 指数 false 非指数
     */
    public static boolean isHkIndex(String marketCode) {
        // Lists the same Hong Kong indexes under several code spellings, compared without regard
        // to case; marketCode must not be null.
        return marketCode.equalsIgnoreCase("hkHSI") || marketCode.equalsIgnoreCase("HKIndexHSI") ||
                marketCode.equalsIgnoreCase("hkHSCEI") || marketCode.equalsIgnoreCase("HKIndexHSCEI") ||
                marketCode.equalsIgnoreCase("hkHSCCI") || marketCode.equalsIgnoreCase("HKIndexHSCCI")
                || marketCode.equalsIgnoreCase("HKIndexHSCE") || marketCode.equalsIgnoreCase("HKIndexHSCC")
                || marketCode.equalsIgnoreCase("HKIdx.HSI") || marketCode.equalsIgnoreCase("HKIdx.HSCC") || marketCode.equalsIgnoreCase("HKIdx.HSCE");
    }

    /**
     * 判断是否为美股
     *
     * @param marketCode 证券市场代码
     * @return true 美股 false 非美股
     */
    public static Boolean isUsExchange(String marketCode) {
        // With the literal on the left, a null code gives false. The result is a boxed Boolean.
        return "US".equalsIgnoreCase(marketCode)
                || "NASDAQ".equalsIgnoreCase(marketCode)
                || "NYSE".equalsIgnoreCase(marketCode)
                || "AMEX".equalsIgnoreCase(marketCode);
    }


    /**
     * 是否港股市场交易所
     *
     * @param market
     */
    public static Boolean isHkExchange(String market) {
        return "HK".equalsIgnoreCase(market)
                || "HKEX".equalsIgnoreCase(market)
                || "HKSE".equalsIgnoreCase(market);
    }

    /**
     * 判断是否为个股行情
     *
     * @param stock 股票信息
     */
    public static boolean isIndividualQuote(Stock stock) {

        String marketCode = stock.getMarketCode();
        // A null or empty market code gives false before the quotation-type lookup is made.
        if (TextUtils.isEmpty(marketCode)) {
            return false;
        }

        return QuotationTypeUtils.getQuotationType(marketCode) == QuotationType.INDIVIDUAL;
    }

    /**
     * 是否上海市场交易所
     *
     * @param stock
     */
    public static boolean isShanghai(Stock stock) {
        // A null market gives false; the stock itself must not be null.
        return "SH".equalsIgnoreCase(stock.market);
    }

    /**
     * StockItem 是否是与 ItemStock 相同的市场
     * @param stockItem
     * @param otherStock
     */
    public static boolean isSameMarketAsQuote(StockItem stockItem, Stock otherStock) {

        Stock stock = stockItem.stock;

        // stockItem must not be null, and index 7 always gives false. The market codes are
        // compared in lower case.
        if (stockItem.index == 7 || null == stock || null == otherStock) {
            return false;
        }

        return TextUtils.equals(stock.getMarketCode().toLowerCase(), otherStock.getMarketCode().toLowerCase());
    }

    /**
     * Stock 是否与 otherStock 相同。判断条件：market、exchange、name 都相等
     * @param stock
     * @param otherStock
     */
    public static boolean isSameStock(Stock stock, Stock otherStock) {
        // Only otherStock's exchange and name are checked for null; all three fields are then
        // compared in lower case.
        if (null == stock || null == otherStock || null == otherStock.exchange || null == otherStock.name) {
            return false;
        }

        return TextUtils.equals(stock.getMarketCode().toLowerCase(), otherStock.getMarketCode().toLowerCase())
                && TextUtils.equals(stock.exchange.toLowerCase(), otherStock.exchange.toLowerCase())
                && TextUtils.equals(stock.name.toLowerCase(), otherStock.name.toLowerCase());
    }

    /**
     * 是否深圳市场交易所
     *
     * @param stock
     */
    public static boolean isShenzhen(Stock stock) {
        // A null market gives false; the stock itself must not be null.
        return "SZ".equalsIgnoreCase(stock.market);
    }

    public static boolean isUsIndex(String marketCode) {
        // Lists US indexes under two code spellings, compared without regard to case; marketCode
        // must not be null.
        return marketCode.equalsIgnoreCase("usDJI") || marketCode.equalsIgnoreCase("USIndexDJI") ||
                marketCode.equalsIgnoreCase("usIXIC") || marketCode.equalsIgnoreCase("USIndexIXIC") ||
                marketCode.equalsIgnoreCase("usINX") || marketCode.equalsIgnoreCase("USIndexINX");
    }
}
