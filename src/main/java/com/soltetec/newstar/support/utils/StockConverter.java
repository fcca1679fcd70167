/*
 * Converts between Stock and the quote types (Quotation, SimpleQuote, HK and US indexes,
 * BullPointData), and classifies market codes by prefix or market names by exact match. It also
 * keeps process-wide Stock Connect records. addToGroupA and addToGroupB store a quotation's market
 * code in one of two synchronized sets, and getHsgtStatus and isHkConnectStock read them back.
 * Codes are compared through key, which lowercases them and maps null to "", so comparisons ignore
 * case. Converters that compute a price change guard a zero previous close before dividing.
 */
package com.soltetec.newstar.support.utils;

import com.lorneza.data.DynaQuotation;
import com.lorneza.data.Stock;
import com.nortevio.ngt.quotation.data.HKIndex;
import com.nortevio.ngt.quotation.data.Quotation;
import com.nortevio.ngt.quotation.data.QuotationInfo;
import com.nortevio.ngt.quotation.data.QuotationType;
import com.nortevio.ngt.quotation.data.USIndex;
import com.nortevio.ngt.quotation.utils.QuotationFormatUtil;
import com.sina.ggt.httpprovider.data.vip.BullPointData;
import com.soltetec.newstar.base.event.StockItem;
import com.soltetec.newstar.module.quote.quote.quotelist.model.SimpleQuote;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Conversions and checks between the app's stock types. Callers fill an empty exchange from
 * these checks (SHA for Shanghai, SZA for Shenzhen); Stock matches market or exchange.
 */
public class StockConverter {

    public static boolean isShStock(Stock stock) {
        // Null-tolerant: a null stock is simply not a Shanghai stock.
        return stock != null && stock.isShExchange();
    }

    public static boolean isSzStock(Stock stock) {
        return stock != null && stock.isSzExchange();
    }

    /** The stock that a list item names: name, code, market and exchange. */
    public static Stock fromStockItem(SimpleQuote quote) {
        Stock stock = new Stock();
        stock.name = quote.getName();
        stock.symbol = quote.getCode();
        stock.market = quote.getMarket();
        stock.exchange = quote.getExchange();
        return stock;
    }

    /** Market type that the tracking events carry: "hushen", "ganggu" or "meigu"; "" otherwise. */
    public static String getStockKey(Stock stock) {
        if (stock == null) {
            return "";
        }
        // Checked in order: Hong Kong, US, then Shanghai and Shenzhen. A stock that matches none,
        // or null, yields "".
        if (stock.isHkExchange()) {
            return "ganggu";
        }
        if (stock.isUsExchange()) {
            return "meigu";
        }
        return stock.isHsExchange() ? "hushen" : "";
    }

    /** Market codes whose trade-data check found no Stock Connect trading (group A) or found it (group B). */
    private static final Set<String> GROUP_A = Collections.synchronizedSet(new HashSet<String>());
    private static final Set<String> GROUP_B = Collections.synchronizedSet(new HashSet<String>());

    private static String key(String marketCode) {
        // The English locale makes lowercasing independent of the device language, so "HKIDX"
        // becomes "hkidx" everywhere.
        return marketCode == null ? "" : marketCode.toLowerCase(Locale.ENGLISH);
    }

    private static boolean startsWithAny(String value, String... prefixes) {
        // Only the value is lowercased, not the prefixes, so callers must pass lowercase prefixes.
        String v = key(value);
        for (String prefix : prefixes) {
            if (v.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    private static boolean equalsAny(String value, String... codes) {
        for (String code : codes) {
            // The call is made on the constant code, so a null value fails to match instead of
            // throwing.
            if (code.equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }

    /** The quotation's market code is recorded as not traded through Stock Connect. */
    public static void addToGroupA(Quotation quotation) {
        if (quotation != null) {
            // Removing from the other set first moves a code between groups rather than leaving it
            // in both. For example, recording "SH600000" in group B after group A leaves only
            // group B holding "sh600000". A quotation without a market code is recorded under "".
            GROUP_B.remove(key(quotation.getMarketCode()));
            GROUP_A.add(key(quotation.getMarketCode()));
        }
    }

    /** The quotation's market code is recorded as traded through Stock Connect. */
    public static void addToGroupB(Quotation quotation) {
        if (quotation != null) {
            GROUP_A.remove(key(quotation.getMarketCode()));
            GROUP_B.add(key(quotation.getMarketCode()));
        }
    }

    /** "is_hsgt" for a market code recorded in group B, "not_hsgt" for group A, "" when unknown. */
    public static String getHsgtStatus(String marketCode) {
        String k = key(marketCode);
        // Group B is checked first, so a code present in both sets reports "is_hsgt".
        if (GROUP_B.contains(k)) {
            return "is_hsgt";
        }
        return GROUP_A.contains(k) ? "not_hsgt" : "";
    }

    public static boolean isHkConnectStock(String marketCode) {
        return "is_hsgt".equals(getHsgtStatus(marketCode));
    }

    /** Hong Kong index codes ("HKIDX.HSI", "HKINDEXHSI"), which open as HKIndex; HK stocks ("hk00700") stay stocks. */
    public static boolean isHkCode(String marketCode) {
        return startsWithAny(marketCode, "hkidx", "hkindex");
    }

    /** US index codes ("USINDEXDJI", "USIDX..."), which open as USIndex; US stocks ("usAAPL", "NASDAQQQQ") stay stocks. */
    public static boolean isOtcCode(String marketCode) {
        return startsWithAny(marketCode, "usidx", "usindex");
    }

    /** Shanghai Gold Exchange. */
    public static boolean isSsgeMarket(String marketCode) {
        return startsWithAny(marketCode, "ssge");
    }

    public static boolean getHkCodeFlag(String market) {
        // Exact, case-insensitive match on a market name, unlike the prefix tests on full market
        // codes. "hkex" matches, but "HK00700" does not.
        return equalsAny(market, "HK", "HKEX", "HKSE", "HKINDEX", "HKIDX");
    }

    public static boolean getOtcCodeFlag(String market) {
        return equalsAny(market, "US", "NASDAQ", "NYSE", "AMEX", "USINDEX", "USIDX");
    }

    public static boolean isShMarket(String market) {
        return equalsAny(market, "SH", "SHA", "SHSE", "SSE");
    }

    /** Indexes and plates (sectors). */
    public static boolean isIndexOrSpecial(String marketCode) {
        // The substring test runs on the lowercased code, so "SECTOR" anywhere in it also counts.
        return QuotationFormatUtil.getQuotationTypeByMarketCode(marketCode) == QuotationType.INDEX
                || key(marketCode).contains("sector");
    }

    /** Symbol data is served for Shanghai and Shenzhen stocks. */
    public static boolean isSymbolDataSupported(Stock stock) {
        return stock != null && stock.isHsExchange();
    }

    /** Price decimals of the stock. */
    public static int getStockPriority(Stock stock) {
        // A null stock falls back to two decimals.
        return stock == null ? 2 : stock.getDecimalDigits();
    }

    /** "sh600000" gives {"sh", "600000"}: the leading letters and the rest; null for null. */
    public static String[] splitMarketAndCode(String marketCode) {
        if (marketCode == null) {
            return null;
        }
        int i = 0;
        // Counts the leading letters; for "sh600000" the loop stops at index 2.
        while (i < marketCode.length() && Character.isLetter(marketCode.charAt(i))) {
            i++;
        }
        // No leading letters ("600000"), only letters ("HKIDX") or "" all give a one-element array
        // holding the whole input, so callers must check the length.
        if (i == 0 || i == marketCode.length()) {
            return new String[]{marketCode};
        }
        return new String[]{marketCode.substring(0, i), marketCode.substring(i)};
    }

    public static Stock parseStock(String marketCode) {
        Stock stock = new Stock();
        String[] parts = splitMarketAndCode(marketCode);
        // A two-part split fills market and symbol. A one-part split becomes the symbol with
        // market unset. Null input yields an empty Stock.
        if (parts != null && parts.length >= 2) {
            stock.market = parts[0];
            stock.symbol = parts[1];
        } else if (parts != null) {
            stock.symbol = parts[0];
        }
        return stock;
    }

    public static List<Stock> parseStocks(Collection<String> marketCodes) {
        List<Stock> stocks = new ArrayList<>();
        if (marketCodes != null) {
            for (String marketCode : marketCodes) {
                // Null and empty codes are skipped, so the result can be shorter than the input.
                if (marketCode != null && !marketCode.isEmpty()) {
                    stocks.add(parseStock(marketCode));
                }
            }
        }
        return stocks;
    }

    public static Stock fromQuotation(Quotation quotation) {
        Stock stock = new Stock();
        // Returns an empty Stock, never null, so fromQuotations yields one stock per input entry,
        // null entries included.
        if (quotation == null) {
            return stock;
        }
        stock.name = quotation.name;
        stock.symbol = quotation.code;
        stock.market = quotation.market;
        stock.exchange = quotation.exchange;
        return stock;
    }

    public static Stock toStock(Quotation quotation) {
        return fromQuotation(quotation);
    }

    /** Sina quotations carry no exchange: it is taken from the Shanghai or Shenzhen market. */
    public static Stock fromSinaQuotation(Quotation quotation) {
        Stock stock = fromQuotation(quotation);
        stock.isFromSina = true;
        // Only an empty exchange is filled. Market "sh" gives "SHA" and "sz" gives "SZA"; any
        // other market leaves the exchange empty.
        if (stock.exchange == null || stock.exchange.isEmpty()) {
            if (isShMarket(stock.market)) {
                stock.exchange = "SHA";
            } else if (equalsAny(stock.market, "SZ", "SZA", "SZSE", "SZE")) {
                stock.exchange = "SZA";
            }
        }
        return stock;
    }

    public static List<Stock> fromQuotations(List<Quotation> quotations) {
        List<Stock> stocks = new ArrayList<>();
        if (quotations != null) {
            for (Quotation quotation : quotations) {
                stocks.add(fromQuotation(quotation));
            }
        }
        return stocks;
    }

    /** The share counts of the quotation info, on a stock without identity. */
    public static Stock fromQuotationInfo(QuotationInfo info) {
        Stock stock = new Stock();
        if (info != null) {
            // A fresh DynaQuotation is created, so only these two share counts are set on it.
            stock.dynaQuotation = new DynaQuotation();
            // flowMoney goes to the floating share count and totalMoney to the total share count.
            stock.dynaQuotation.sharesOutTotalFloat = info.flowMoney;
            stock.dynaQuotation.sharesOut = info.totalMoney;
        }
        return stock;
    }

    /** Writes the stock's identity and prices into the quotation, a new one when null. */
    public static Quotation updateQuotation(Stock stock, Quotation quotation) {
        if (stock == null) {
            // A null stock returns the quotation unchanged, which may itself be null.
            return quotation;
        }
        Quotation q = quotation == null ? new Quotation() : quotation;
        // Null stock fields leave the quotation's existing values in place, so a partial push
        // keeps the earlier identity fields.
        if (stock.name != null) q.name = stock.name;
        if (stock.symbol != null) q.code = stock.symbol;
        if (stock.market != null) q.market = stock.market;
        if (stock.exchange != null) q.exchange = stock.exchange;
        if (stock.dynaQuotation != null) {
            q.now = (float) stock.dynaQuotation.lastPrice;
        }
        if (stock.statistics != null) {
            q.close = (float) stock.statistics.preClosePrice;
        }
        // The change is recomputed from whatever now and close the quotation holds after the copy.
        // For example, now 10.5 and close 10 give upDown 0.5 and upDownPercent 5.0. With close 0,
        // both change fields keep their earlier values.
        if (q.close != 0f) {
            q.upDown = q.now - q.close;
            q.upDownPercent = q.upDown / q.close * 100;
        }
        return q;
    }

    public static Quotation toQuotation(Stock stock) {
        return updateQuotation(stock, null);
    }

    public static Quotation quotationFromStock(Stock stock) {
        return toQuotation(stock);
    }

    /** The quotation updated from a push of the same security; null when the push is of another one. */
    public static Quotation mergeQuotation(Stock stock, Quotation quotation) {
        // Both codes are lowercased, so "SH600000" matches "sh600000". Two stocks that both lack a
        // market code also match, since null becomes "".
        if (stock == null || quotation == null || !key(stock.getMarketCode()).equals(key(quotation.getMarketCode()))) {
            return null;
        }
        // Returns the same quotation object, updated in place.
        return updateQuotation(stock, quotation);
    }

    public static SimpleQuote toStockItem(Stock stock) {
        double price = stock.getLastPrice();
        double preClose = stock.getPreClosePrice();
        // Price 11 with a previous close of 10 gives change 1 and percent 10. A zero previous
        // close gives 0 for both instead of dividing by zero.
        double change = preClose == 0 ? 0 : price - preClose;
        double percent = preClose == 0 ? 0 : change / preClose * 100;
        return new SimpleQuote(stock.name == null ? "" : stock.name, stock.symbol == null ? "" : stock.symbol,
                stock.market == null ? "" : stock.market, stock.exchange, price, percent, change,
                0.0, 0.0, 0, 0L);
    }

    /** Same security: market and code match, ignoring case. */
    public static boolean isSameQuote(SimpleQuote a, SimpleQuote b) {
        return a != null && b != null && a.getMarket().equalsIgnoreCase(b.getMarket())
                && a.getCode().equalsIgnoreCase(b.getCode());
    }

    public static List<Stock> toStocksFromItems(List<SimpleQuote> items) {
        List<Stock> stocks = new ArrayList<>();
        if (items != null) {
            for (SimpleQuote item : items) {
                stocks.add(fromStockItem(item));
            }
        }
        return stocks;
    }

    public static List<Stock> toStocks(List<SimpleQuote> items) {
        return toStocksFromItems(items);
    }

    public static boolean isSameMarket(StockItem item, Stock stock) {
        // Compares through item.stock; a null item, item stock or stock gives false.
        return item != null && item.stock != null && stock != null
                && key(item.stock.getMarketCode()).equals(key(stock.getMarketCode()));
    }

    /** Same security, for pushes other than type 7 (the HK index pushes handled on their own). */
    public static boolean isSameMarketNotType7(StockItem item, Stock stock) {
        // Items of type 7 never match, even when their market code is the same.
        return item != null && item.index != 7 && isSameMarket(item, stock);
    }

    public static boolean isSameMarketDifferentName(Stock a, Stock b) {
        // A null name on b counts as different, while a null name on a never matches.
        return a != null && b != null && key(a.getMarketCode()).equals(key(b.getMarketCode()))
                && a.name != null && !a.name.equals(b.name);
    }

    public static HKIndex toHKIndex(Stock stock) {
        HKIndex index = new HKIndex();
        index.code = stock.symbol;
        index.name = stock.name;
        index.market = stock.market;
        index.exchange = stock.exchange;
        index.price = stock.getLastPrice();
        index.preClose = stock.getPreClosePrice();
        // Same change rule as toStockItem; the stock must not be null.
        index.upDrop = index.preClose == 0 ? 0 : index.price - index.preClose;
        index.upDropPercent = index.preClose == 0 ? 0 : index.upDrop / index.preClose * 100;
        return index;
    }

    public static USIndex toUSIndex(Stock stock) {
        USIndex index = new USIndex();
        index.code = stock.symbol;
        index.name = stock.name;
        index.market = stock.market;
        index.exchange = stock.exchange;
        index.price = stock.getLastPrice();
        index.preClose = stock.getPreClosePrice();
        index.upDrop = index.preClose == 0 ? 0 : index.price - index.preClose;
        index.upDropPercent = index.preClose == 0 ? 0 : index.upDrop / index.preClose * 100;
        return index;
    }

    public static Stock fromHKIndex(HKIndex index) {
        Stock stock = new Stock();
        // Only identity fields move back; the index's price and previous close are not carried
        // over.
        stock.name = index.name;
        stock.symbol = index.code;
        stock.market = index.market;
        stock.exchange = index.exchange;
        return stock;
    }

    public static Stock fromUSIndex(USIndex index) {
        Stock stock = new Stock();
        stock.name = index.name;
        stock.symbol = index.code;
        stock.market = index.market;
        stock.exchange = index.exchange;
        return stock;
    }

    /** A copy of the stock whose missing market is taken from its exchange. */
    public static Stock fillMarketFromIndex(Stock stock) {
        Stock filled = new Stock();
        filled.copy(stock);
        // A null or empty market takes the exchange, so market "" with exchange "HKEX" gives
        // market "HKEX".
        if (filled.market == null || filled.market.isEmpty()) {
            filled.market = filled.exchange;
        }
        return filled;
    }

    /** Hong Kong stocks with their codes in the five-digit form the HK quote service uses. */
    public static List<Stock> normalizeHkStocks(List<Stock> stocks) {
        List<Stock> result = new ArrayList<>();
        // The list must not be null. Each result is a new Stock filled by copy, with only its
        // symbol replaced by getDisplayCode, so the symbol fields of the input stocks are not
        // assigned here.
        for (Stock stock : stocks) {
            Stock normalized = new Stock();
            normalized.copy(stock);
            normalized.symbol = stock.getDisplayCode();
            result.add(normalized);
        }
        return result;
    }

    public static BullPointData toBullPointData(Stock stock) {
        double price = stock.getLastPrice();
        double preClose = stock.getPreClosePrice();
        double change = preClose == 0 ? 0 : price - preClose;
        // Same zero-previous-close rule as toStockItem.
        double percent = preClose == 0 ? 0 : change / preClose * 100;
        BullPointData data = new BullPointData(stock.name == null ? "" : stock.name, stock.symbol == null ? "" : stock.symbol,
                stock.exchange == null ? "" : stock.exchange, price, change, 0, 0L, percent,
                stock.market, 0.0, stock.symbol, 0, stock, false, 0);
        return data;
    }

    public static List<Stock> toStocksFromBullPoints(List<BullPointData> list) {
        List<Stock> stocks = new ArrayList<>();
        if (list != null) {
            for (BullPointData data : list) {
                // Only identity is copied; the prices held in the bull point data are not carried
                // over.
                Stock stock = new Stock();
                stock.name = data.getName();
                stock.symbol = data.getCode();
                stock.market = data.getMarket();
                stock.exchange = data.getExchange();
                stocks.add(stock);
            }
        }
        return stocks;
    }
}
