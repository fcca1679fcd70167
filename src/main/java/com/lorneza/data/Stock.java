/*
 * Carries a security through the app: identity strings, the nested Icon, Static and Statistics
 * blocks, a StockDetail, a live DynaQuotation, and loose fundamentals and list flags. Parcelling
 * covers only the identity, the three nested Parcelable blocks and four flags, written in one
 * fixed order that the Parcel constructor reads back. copy merges another instance into this one.
 * equals and hashCode identify a stock by market plus symbol. The exchange predicates test market
 * and exchange names without regard to case, and they decide the price decimals and the display
 * form of Hong Kong codes.
 */
package com.lorneza.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Locale;

/**
 * A security as the quote socket and the stock database know it: identity (market, exchange,
 * symbol), static data, daily statistics and the live quotation.
 */
public class Stock implements Parcelable {
    public String name;     // 股票名称
    public String enName;   // 股票英文名称
    public String symbol;   // 股票代码
    public String exchange; // 交易所
    public String market;   // 市场
    public String ei;       // 证券类型
    public int status;      // 上市状态
    public String level;    // 交易等级

    public Icon icon;
    public Static astatic;
    public Statistics statistics;
    public DynaQuotation dynaQuotation;
    /**
     * stockDetail and dynaQuotation are not written to the parcel, so a stock rebuilt from a
     * Parcel has both null.
     */
    public StockDetail stockDetail;

    // 基本面 (filled from StockFundamental)
    public double nav;
    public double netProfTTM;
    public double netProfNew;
    public double sharesOut;
    public double sharesOutTotalFloat;
    public double ttmepsxclx;
    public double ttmdivshr;

    /**
     * These four list flags travel through the parcel as one byte each, but copy does not take
     * them over.
     */
    public boolean isTop;
    public boolean isFromSina;
    public boolean isAdd;
    public boolean checked;
    /**
     * future_type and the fundamentals above are neither parcelled nor copied; a rebuilt stock has
     * them at 0 or null, and copy leaves the target's own values in place.
     */
    public String future_type; // 期货品种类型

    public Stock() {
    }

    public String getFuture_type() {
        return future_type;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A field added to one method
     * must be added at the same place in the other, or every later read takes the wrong bytes.
     */
    protected Stock(Parcel in) {
        name = in.readString();
        enName = in.readString();
        symbol = in.readString();
        exchange = in.readString();
        market = in.readString();
        ei = in.readString();
        status = in.readInt();
        level = in.readString();
        // Each nested block is read with its own class loader; a block written as null by
        // writeParcelable comes back null.
        icon = in.readParcelable(Icon.class.getClassLoader());
        astatic = in.readParcelable(Static.class.getClassLoader());
        statistics = in.readParcelable(Statistics.class.getClassLoader());
        // Each boolean travels as one byte, with nonzero meaning true.
        isTop = in.readByte() != 0;
        isFromSina = in.readByte() != 0;
        isAdd = in.readByte() != 0;
        checked = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(enName);
        dest.writeString(symbol);
        dest.writeString(exchange);
        dest.writeString(market);
        dest.writeString(ei);
        dest.writeInt(status);
        dest.writeString(level);
        dest.writeParcelable(icon, flags);
        dest.writeParcelable(astatic, flags);
        dest.writeParcelable(statistics, flags);
        dest.writeByte((byte) (isTop ? 1 : 0));
        dest.writeByte((byte) (isFromSina ? 1 : 0));
        dest.writeByte((byte) (isAdd ? 1 : 0));
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 tells Parcelable that the content holds no file descriptors.
        return 0;
    }

    /**
     * Parcel finds the creator through the static field named CREATOR, so the field cannot be
     * renamed.
     */
    public static final Creator<Stock> CREATOR = new Creator<Stock>() {
        @Override
        public Stock createFromParcel(Parcel in) {
            return new Stock(in);
        }

        @Override
        public Stock[] newArray(int size) {
            return new Stock[size];
        }
    };

    public String getMarket() {
        return market;
    }

    public String getCode() {
        return symbol;
    }

    /** market followed by symbol, e.g. "sh600000"; callers lower-case it as they need. */
    public String getMarketCode() {
        // Null parts become empty text, so a stock without a market yields the bare symbol; equals
        // and hashCode both rely on this string.
        return (market == null ? "" : market) + (symbol == null ? "" : symbol);
    }

    /** Hong Kong codes are shown with five digits, other codes as they are. */
    public String getDisplayCode() {
        // Only Hong Kong symbols of 1 to 4 digits are padded: "700" gives "00700", and "00700"
        // stays as it is. The length check matters because isDigitsOnly accepts empty text, which
        // parseInt would reject.
        if (symbol != null && isHkExchange() && TextUtils.isDigitsOnly(symbol) && symbol.length() > 0 && symbol.length() < 5) {
            return String.format(Locale.ENGLISH, "%05d", Integer.parseInt(symbol));
        }
        return symbol;
    }

    /** Price decimals: the static data's digits when known, else 3 for Hong Kong and US, 2 elsewhere. */
    public int getDecimalDigits() {
        // A digit count of 0 is treated as unknown, so a Static that reports 0 decimals still
        // falls back to the market default.
        if (astatic != null && astatic.decimalBitNum > 0) {
            return astatic.decimalBitNum;
        }
        // Hong Kong and US prices default to 3 decimals; everything else, futures included,
        // defaults to 2.
        return isHkExchange() || isUsExchange() ? 3 : 2;
    }

    public int getTradingUnit() {
        return astatic == null ? 0 : astatic.tradingUnit;
    }

    public double getSharesOut() {
        return sharesOut;
    }

    public double getLastPrice() {
        // Returns 0 when no quotation has arrived, the same value StockCalc treats as no trade.
        return dynaQuotation == null ? 0 : dynaQuotation.lastPrice;
    }

    public double getPreClosePrice() {
        // Returns 0 without statistics, which StockCalc treats as having no reference price.
        return statistics == null ? 0 : statistics.preClosePrice;
    }

    public boolean isShExchange() {
        // Each predicate checks both market and exchange, so the predicates are not exclusive: a
        // stock with market "SH" and exchange "HK" passes both isShExchange and isHkExchange.
        return matches("SH", "SHA", "SHSE", "SSE");
    }

    public boolean isSzExchange() {
        return matches("SZ", "SZA", "SZSE", "SZE");
    }

    /** 沪深 */
    public boolean isHsExchange() {
        return isShExchange() || isSzExchange();
    }

    public boolean isHkExchange() {
        return matches("HK", "HKEX", "HKSE", "HKINDEX", "HKIDX");
    }

    public boolean isUsExchange() {
        return matches("US", "NASDAQ", "NYSE", "AMEX", "USINDEX", "USIDX");
    }

    /** 期货 */
    public boolean isFuExchange() {
        // StockCalc uses this check to choose the previous settlement price as the reference.
        return matches("FU", "COMEX", "FHSI");
    }

    /** 板块: market or exchange PLATE */
    public boolean isPlate() {
        return matches("PLATE");
    }

    private boolean matches(String... codes) {
        for (String code : codes) {
            // Calling equalsIgnoreCase on the constant means a null market or exchange simply
            // fails to match instead of throwing.
            if (code.equalsIgnoreCase(market) || code.equalsIgnoreCase(exchange)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Takes over what the other stock carries: identity fields and the data blocks it has; fields
     * the other stock leaves null keep their current value.
     */
    public void copy(Stock stock) {
        // A null source leaves this stock unchanged.
        if (stock == null) {
            return;
        }
        if (stock.name != null) name = stock.name;
        if (stock.enName != null) enName = stock.enName;
        if (stock.symbol != null) symbol = stock.symbol;
        if (stock.exchange != null) exchange = stock.exchange;
        if (stock.market != null) market = stock.market;
        if (stock.ei != null) ei = stock.ei;
        if (stock.level != null) level = stock.level;
        // status is an int and is always taken over, so a source that never set it resets this
        // stock's status to 0.
        status = stock.status;
        // Blocks are taken over by reference: afterwards both stocks share the same Icon, Static,
        // Statistics and StockDetail objects, so a change through one shows in the other.
        if (stock.icon != null) icon = stock.icon;
        if (stock.astatic != null) astatic = stock.astatic;
        if (stock.statistics != null) statistics = stock.statistics;
        if (stock.stockDetail != null) stockDetail = stock.stockDetail;
        // The quotation, by contrast, is merged into this stock's own DynaQuotation, which is
        // created on first use, so references already held to it see the new values.
        if (stock.dynaQuotation != null) {
            if (dynaQuotation == null) {
                dynaQuotation = new DynaQuotation();
            }
            dynaQuotation.copy(stock.dynaQuotation);
        }
    }

    /** Two stocks are the same security when market and symbol match, ignoring case. */
    @Override
    public boolean equals(Object o) {
        // Case is ignored, so "SH600000" equals "sh600000". Two stocks with null market and symbol
        // are equal because both codes are empty.
        if (this == o) return true;
        if (!(o instanceof Stock)) return false;
        return getMarketCode().equalsIgnoreCase(((Stock) o).getMarketCode());
    }

    @Override
    public int hashCode() {
        // Lower-casing with Locale.ENGLISH keeps the hash consistent with the case-insensitive
        // equals under locales such as Turkish, where default lower-casing of "I" differs.
        return getMarketCode().toLowerCase(Locale.ENGLISH).hashCode();
    }

    @Override
    public String toString() {
        return "Stock{" + name + ", " + getMarketCode() + ", " + exchange + "}";
    }

    /** 融资融券标记 */
    public static class Icon implements Parcelable {
        public String level;       // 交易等级
        public String loanPercent; // 融资比例
        public String loanRate;    // 融资利率

        public Icon() {
        }

        protected Icon(Parcel in) {
            level = in.readString();
            loanPercent = in.readString();
            loanRate = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(level);
            dest.writeString(loanPercent);
            dest.writeString(loanRate);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Icon> CREATOR = new Creator<Icon>() {
            @Override
            public Icon createFromParcel(Parcel in) {
                return new Icon(in);
            }

            @Override
            public Icon[] newArray(int size) {
                return new Icon[size];
            }
        };
    }

    /** 静态数据 */
    public static class Static implements Parcelable {
        public String name;           // 标的名称
        public String exchange;       // 所属交易所
        public String exchangeName;   // 交易所名称
        public int tradingUnit;       // 交易单位
        public double minTradingUnit; // 最小交易单位
        public double maxTradingUnit; // 最大交易单位
        public int decimalBitNum;     // 价格小数位数
        public int timezone;          // 时区

        public Static() {
        }

        /** Takes over every field of the other Static (a pushed one). */
        public void copy(Static other) {
            // Unlike Stock.copy, nulls and zeros in the source overwrite this object's values; a
            // null source leaves it unchanged.
            if (other == null) {
                return;
            }
            name = other.name;
            exchange = other.exchange;
            exchangeName = other.exchangeName;
            tradingUnit = other.tradingUnit;
            minTradingUnit = other.minTradingUnit;
            maxTradingUnit = other.maxTradingUnit;
            decimalBitNum = other.decimalBitNum;
            timezone = other.timezone;
        }

        /**
         * Must read the fields in the same order as writeToParcel writes them, field for field.
         */
        protected Static(Parcel in) {
            name = in.readString();
            exchange = in.readString();
            exchangeName = in.readString();
            tradingUnit = in.readInt();
            minTradingUnit = in.readDouble();
            maxTradingUnit = in.readDouble();
            decimalBitNum = in.readInt();
            timezone = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(exchange);
            dest.writeString(exchangeName);
            dest.writeInt(tradingUnit);
            dest.writeDouble(minTradingUnit);
            dest.writeDouble(maxTradingUnit);
            dest.writeInt(decimalBitNum);
            dest.writeInt(timezone);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Static> CREATOR = new Creator<Static>() {
            @Override
            public Static createFromParcel(Parcel in) {
                return new Static(in);
            }

            @Override
            public Static[] newArray(int size) {
                return new Static[size];
            }
        };
    }

    /** 统计数据 */
    public static class Statistics implements Parcelable {
        public long preTradingDay;         // 上一天交易日日期
        public long tradingDay;            // 当天交易日日期
        public double preSettlementPrice;  // 上一交易日结算价
        public double preClosePrice;       // 上一交易日收盘价
        public double preOpenInterest;     // 上一交易日持仓量
        public double preDelta;            // 上一交易日虚实度
        public double openPrice;           // 开盘价
        public double closePrice;          // 收盘价
        public double upperLimitPrice;     // 涨停价
        public double lowerLimitPrice;     // 跌停价
        public double settlementPrice;     // 结算价
        public double prePrice;            // 参考价格
        public String splitDate;           // 拆分时间
        public double splitFrom;           // 拆分前几股
        public double splitTo;             // 拆分后几股
        public int splitDirection;         // 拆分类型
        public String exDividendsDate;     // 除息日期
        public double exDividendsValue;    // 分红每股金额

        public Statistics() {
        }

        /** Takes over every field of the other Statistics (a pushed one). */
        public void copy(Statistics other) {
            // Every field is overwritten, zeros and nulls included; a null source is ignored.
            if (other == null) {
                return;
            }
            preTradingDay = other.preTradingDay;
            tradingDay = other.tradingDay;
            preSettlementPrice = other.preSettlementPrice;
            preClosePrice = other.preClosePrice;
            preOpenInterest = other.preOpenInterest;
            preDelta = other.preDelta;
            openPrice = other.openPrice;
            closePrice = other.closePrice;
            upperLimitPrice = other.upperLimitPrice;
            lowerLimitPrice = other.lowerLimitPrice;
            settlementPrice = other.settlementPrice;
            prePrice = other.prePrice;
            splitDate = other.splitDate;
            splitFrom = other.splitFrom;
            splitTo = other.splitTo;
            splitDirection = other.splitDirection;
            exDividendsDate = other.exDividendsDate;
            exDividendsValue = other.exDividendsValue;
        }

        /**
         * Reads in writeToParcel's order, so the two lists must stay aligned whenever a field is
         * added.
         */
        protected Statistics(Parcel in) {
            preTradingDay = in.readLong();
            tradingDay = in.readLong();
            preSettlementPrice = in.readDouble();
            preClosePrice = in.readDouble();
            preOpenInterest = in.readDouble();
            preDelta = in.readDouble();
            openPrice = in.readDouble();
            closePrice = in.readDouble();
            upperLimitPrice = in.readDouble();
            lowerLimitPrice = in.readDouble();
            settlementPrice = in.readDouble();
            prePrice = in.readDouble();
            splitDate = in.readString();
            splitFrom = in.readDouble();
            splitTo = in.readDouble();
            splitDirection = in.readInt();
            exDividendsDate = in.readString();
            exDividendsValue = in.readDouble();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(preTradingDay);
            dest.writeLong(tradingDay);
            dest.writeDouble(preSettlementPrice);
            dest.writeDouble(preClosePrice);
            dest.writeDouble(preOpenInterest);
            dest.writeDouble(preDelta);
            dest.writeDouble(openPrice);
            dest.writeDouble(closePrice);
            dest.writeDouble(upperLimitPrice);
            dest.writeDouble(lowerLimitPrice);
            dest.writeDouble(settlementPrice);
            dest.writeDouble(prePrice);
            dest.writeString(splitDate);
            dest.writeDouble(splitFrom);
            dest.writeDouble(splitTo);
            dest.writeInt(splitDirection);
            dest.writeString(exDividendsDate);
            dest.writeDouble(exDividendsValue);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Statistics> CREATOR = new Creator<Statistics>() {
            @Override
            public Statistics createFromParcel(Parcel in) {
                return new Statistics(in);
            }

            @Override
            public Statistics[] newArray(int size) {
                return new Statistics[size];
            }
        };
    }
}
