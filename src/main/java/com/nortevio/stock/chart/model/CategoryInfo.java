/*
 * Describes the instrument a chart shows and the display options around it. These cover identity
 * (id, market, code, exchange), a market type, price precision, the session layout, and many
 * show/have flag pairs for optional indicators. The session helpers getBondCategory, getDaySize,
 * getDecimalDigits and getVolumnUnit each build a fresh Stock from market, code, exchange and ei.
 * They branch on its futures check and market name, then fall back to the type constants.
 * setMarketCode has to run before those helpers, because getStock upper-cases market and throws
 * when it is null. copy and the Parcel pair carry overlapping but different field sets, so any new
 * field must be added to each of them by hand.
 */
package com.nortevio.stock.chart.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.nortevio.stock.chart.util.ChartFormatter;
import com.lorneza.data.Stock;

import java.util.ArrayList;

public class CategoryInfo implements Parcelable {
    /**
     * Market-type codes that the session, day-size, quote-source and volume-unit helpers compare
     * against type; 0 is also the default of the int field, so an unset type behaves as HS_TYPE.
     */
    public static final int HS_TYPE = 0;
    public static final int HK_TYPE = 1;
    public static final int US_TYPE = 2;
    public String id;
    public String exchange;
    public String nickname;
    public String name;
    public float preClose;
    public int type;
    /**
     * Defaults to -1 and goes into Stock.ei as a string, so an unset value becomes "-1".
     */
    public int ei = -1;
    public boolean haveUpSpacePermission;//是否拥有历史涨点位权限
    /**
     * getDecimalDigits works out its own result and does not read this field; only copy and the
     * Parcel pair carry it.
     */
    public int decimalDigits = 3; // 小数点位数
    public boolean showUpSpace;//是否显示灰度，true：显示；false：不显示
    public float low;
    public float high;
    public double shareOut;
    /**
     * Neither copy nor the Parcel pair carries this field, so it returns to COLOR_THEME on both
     * paths.
     */
    public AvgLineColor avgLineColor = AvgLineColor.COLOR_THEME;
    /**
     * Written to and read from a Parcel, but copy does not carry it over.
     */
    public boolean isRemoveAvgLine;//去掉白线-->不显示均线
    public boolean isHkUsHsgt;
    /**
     * Boxed Boolean that defaults to true; it is neither copied nor parcelled.
     */
    public Boolean isUSDetail = true; // US detail page.
    public boolean isPlate;//是否是板块，true：是；false：否

    public boolean showIndexAmbition = false;    //是否显示指标提示区域
    public boolean haveIndexAmbitionPermission = false;  //当前是否拥有指标提示的权限

    public boolean showTJQ = false;    //是否显示突破前高权限
    public boolean haveTJQPermission = false;  //当前是否拥有突破前高的权限

    public boolean showRainbow = false;    //彩虹区域线权限
    public boolean haveRainbowPermission = false;  //当前是否拥有彩虹区域线的权限


    public boolean showFiveColorsVol = false;    //是否显示五彩成交量
    public boolean haveFiveColorsVolPermission = false;  //当前是否拥有五彩成交量的权限

    public boolean showRir = false;    //准入
    public boolean showTrendHongtu =  false;   //红筹趋势
    public boolean haveRirPermission = false;  //当前是否拥有准入的权限
    public boolean haveWinPermission = false;

    public boolean showBullBearIndex = false;    //牛熊证指标
    public boolean haveBullBearPermission = false;  //当前是否拥有牛熊证权限
    public boolean haveTrendHongtuPermission=false;

    public boolean showMainJetton = false;    //主力筹码
    public boolean haveMainJettonPermission = false;  //当前是否拥有主力筹码指标的权限

    /**
     * getBondCategory reads only the first entry, and only for COMEX. copy hands the same list
     * object to the new instance rather than cloning it, and the field is not parcelled.
     */
    public ArrayList<Long> duration;
    public LineType lineType;
    public LocationType locationType; //股票还是指数、板块等类型
    /**
     * Filled lazily from id by getQuotationType; once it is non-null it is not recomputed when
     * setMarketCode later replaces id.
     */
    private QuotationType quotationType;
    /**
     * Kept in the case it was given; getStock upper-cases it, and setMarketCode lower-cases it
     * only inside id.
     */
    private String market;
    private String code;
    public boolean showWin = false;
    public boolean showDDX = false;
    public boolean showMainFund = false;
    /**
     * Quote-source codes that getQuoteSrc returns.
     */
    public static final int QUOTE_FD = 0;
    public static final int QUOTE_SINA = 1;

    public CategoryInfo() {

    }

    /**
     * Assigns fields one by one into a new instance. duration is the same list object, while
     * quotationType, avgLineColor, isRemoveAvgLine, the two up-space flags, low, high and
     * isUSDetail are left at their defaults.
     */
    public CategoryInfo copy() {
        CategoryInfo categoryInfo = new CategoryInfo();
        categoryInfo.id = this.id;
        categoryInfo.lineType = this.lineType;
        categoryInfo.name = this.name;
        categoryInfo.nickname = this.nickname;
        categoryInfo.preClose = this.preClose;
        categoryInfo.type = this.type;
        categoryInfo.ei = this.ei;
        categoryInfo.isPlate = this.isPlate;
        categoryInfo.showIndexAmbition = this.showIndexAmbition;
        categoryInfo.haveIndexAmbitionPermission = this.haveIndexAmbitionPermission;
        categoryInfo.showTJQ = this.showTJQ;
        categoryInfo.haveTJQPermission = this.haveTJQPermission;
        categoryInfo.showRainbow = this.showRainbow;
        categoryInfo.haveRainbowPermission = this.haveRainbowPermission;
        categoryInfo.showFiveColorsVol = this.showFiveColorsVol;
        categoryInfo.haveFiveColorsVolPermission = this.haveFiveColorsVolPermission;
        categoryInfo.showWin = this.showWin;
        categoryInfo.showDDX = this.showDDX;
        categoryInfo.showMainFund = this.showMainFund;
        categoryInfo.showRir = this.showRir;
        categoryInfo.showTrendHongtu = this.showTrendHongtu;
        categoryInfo.haveRirPermission = this.haveRirPermission;
        categoryInfo.haveTrendHongtuPermission = this.haveTrendHongtuPermission;
        categoryInfo.haveWinPermission = this.haveWinPermission;
        categoryInfo.showBullBearIndex = this.showBullBearIndex;
        categoryInfo.haveBullBearPermission = this.haveBullBearPermission;
        categoryInfo.showMainJetton = this.showMainJetton;
        categoryInfo.haveMainJettonPermission = this.haveMainJettonPermission;
        categoryInfo.market = this.market;
        categoryInfo.code = this.code;
        categoryInfo.isHkUsHsgt = this.isHkUsHsgt;
        categoryInfo.decimalDigits = this.decimalDigits;
        categoryInfo.shareOut = this.shareOut;
        categoryInfo.locationType = this.locationType;
        categoryInfo.exchange = this.exchange;
        categoryInfo.duration = this.duration;
        return categoryInfo;
    }

    /**
     * Returns the session layout as semicolon-separated start-end pairs. Futures are checked
     * first: COMEX picks one of two layouts, three HK-style market names share one layout, and
     * FHSI uses the same ranges in a different order. A futures market with any other name falls
     * through to the type-based layouts below.
     */
    public String getBondCategory() {
        if (getStock() != null && getStock().isFuExchange()) {
            if ("COMEX".equalsIgnoreCase(getStock().market)){
                if (this.duration != null && this.duration.size() > 0) {
                    long startTime = this.duration.get(0);
                    // Only an exact first entry of 600 selects the alternative layout; any other
                    // first value, an empty list or a null list gives the standard one.
                    if (startTime == 600) {
                        return "360-1440;0-300";
                    }
                    return "420-1440;0-360";
                }
                // 没有时间段数据时按默认处理
                return "420-1440;0-360";
            } else if ("HK".equalsIgnoreCase(getStock().market) ||
                    "HKEX".equalsIgnoreCase(getStock().market) ||
                    "HKSE".equalsIgnoreCase(getStock().market)) {
                // 恒指
                return "555-720;780-990;1035-1440;0-180";
            } else if ("FHSI".equalsIgnoreCase(getStock().market)) {
                // 国内期货恒指
                return "1035-1440;0-180;555-720;780-990";
            }
        }
        // Starting from the A-share layout means an unknown type value still gets it; the HS_TYPE
        // branch only assigns the same string again.
        String category = "570-690;780-900"; // 默认A股
        if (type == HS_TYPE) { // 沪深A股
            category = "570-690;780-900";
        } else if (type == HK_TYPE) { // 港股
            category = "570-720;780-960";
        } else if (type == US_TYPE) { // 美股
            category = "570-960";
        }
        return category;
    }

    /**
     * 获取查询所需要的code
     */
    public String getCode() {
        return code;
    }

    /**
     * Picks a fixed count by futures market name or else by type. A futures market outside the
     * listed names, or an unknown type, falls back to 240. The COMEX test uses exact equals on the
     * Stock's getMarket(), while the other names use equalsIgnoreCase on its market field.
     */
    public int getDaySize() {
        boolean isFuExchange = getStock().isFuExchange();
        if (isFuExchange) {
            // 期货
            if ("COMEX".equals(getStock().getMarket())) {
                return 1380;
            } else if ("FHSI".equalsIgnoreCase(getStock().market) ||
                    "HK".equalsIgnoreCase(getStock().market) ||
                    "HKEX".equalsIgnoreCase(getStock().market) ||
                    "HKSE".equalsIgnoreCase(getStock().market)) {
                return 960;
            }
        } else {
            if (type == HS_TYPE) {
                // 沪深股票 240
                return 240;
            } else if (type == HK_TYPE) {
                // 港股。 340
                return 340;
            } else if (type == US_TYPE) {
                // 美股。 390
                return 390;
            }
        }
        return 240;
    }

    /**
     * Works out precision rather than returning decimalDigits. Outside futures the result depends
     * only on isHkUsHsgt: 3 when it is true and 2 when it is false.
     */
    public int getDecimalDigits() {
        // 国际贵金属中名称含“黄金”的小数点位数是1，其它是3；国内期货的小数点是0
        if (getStock() != null && getStock().isFuExchange()) {
            if ("COMEX".equals(this.getStock().market)) {
                if (this.getStock().name != null && this.getStock().name.contains("黄金")) {
                    return 1;
                }
                return 3;
            }
            return 0;
        } else {
            if(!isHkUsHsgt()){
                return 2;
            }
            return 3;
        }
    }

    public String getExchange() {
        return this.exchange;
    }

    public String getMarket() {
        return market;
    }

    /**
     * Parses id on the first call and caches the result; if the parse returns null, the next call
     * tries again.
     */
    public QuotationType getQuotationType() {
        if (this.quotationType == null) {
            this.quotationType = ChartFormatter.parseQuotationType(this.id);
        }
        return this.quotationType;
    }

    /**
     * HK and US types and plates get QUOTE_FD; every other case, unknown type values included,
     * gets QUOTE_SINA.
     */
    public int getQuoteSrc() {
        if (type == HK_TYPE || type == US_TYPE || isPlate) {
            return QUOTE_FD;
        }
        return QUOTE_SINA;
    }

    /**
     * Get stock of category info.
     *
     * @return Stock.
     */
    public Stock getStock() {
        // Builds a new Stock on every call, so changes to the returned object never reach this
        // instance. Throws NullPointerException while market is null, as it is before
        // setMarketCode runs or after a parcel held a null market.
        Stock stock = new Stock();
        stock.market = this.market.toUpperCase();
        stock.symbol = this.code;
        stock.exchange = exchange;
        stock.ei = String.valueOf(ei);
        return stock;
    }

    public String getVolumnUnit() {
        if (getStock().isFuExchange()) {
            // 国内期货的成交单位是空字符串
            return "";
        }
        // US and HK both return 股, and every other type, unknown values included, returns 手.
        if (type == US_TYPE) {
            return "股";
        } else if (type == HK_TYPE) {
            return "股";
        } else {
            return "手";
        }
    }

    /**
     * Always false here.
     */
    public boolean hasDk() {
        return false;
    }

    public boolean isHkUsHsgt() {
        return isHkUsHsgt;
    }

    public void setDuration(ArrayList<Long> duration) {
        this.duration = duration;
    }

    /**
     * id is the lower-cased market followed by the lower-cased code, so SH and 600000 give
     * sh600000, while market and code keep the case they were given. A null argument throws.
     */
    public void setMarketCode(String market, String code) {
        String id = market.toLowerCase() + code.toLowerCase();
        this.id = id;
        this.market = market;
        this.code = code;
    }

    /**
     * Same as the two-argument form with fqType put in front, so qfq, SZ and 000001 give
     * qfqsz000001.
     */
    public void setMarketCode(String fqType, String market, String code) {
        String id = fqType.toLowerCase() + market.toLowerCase() + code.toLowerCase();
        this.id = id;
        this.market = market;
        this.code = code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order, and the Parcel constructor must read them back in
        // exactly that order. Enums travel as their ordinal, or -1 for null, so reordering the
        // constants of LineType, QuotationType or LocationType changes what a stored parcel
        // decodes to. Each boolean takes one byte. duration, low, high, avgLineColor, isUSDetail
        // and the up-space flags are not written.
        dest.writeString(this.id);
        dest.writeString(this.exchange);
        dest.writeString(this.nickname);
        dest.writeString(this.name);
        dest.writeFloat(this.preClose);
        dest.writeInt(this.lineType == null ? -1 : this.lineType.ordinal());
        dest.writeInt(this.type);
        dest.writeInt(this.ei);
        dest.writeInt(this.decimalDigits);
        dest.writeDouble(this.shareOut);
        dest.writeByte(this.isHkUsHsgt ? (byte) 1 : (byte) 0);
        dest.writeInt(this.quotationType == null ? -1 : this.quotationType.ordinal());
        dest.writeInt(this.locationType == null ? -1 : this.locationType.ordinal());
        dest.writeString(this.market);
        dest.writeString(this.code);
        dest.writeByte(this.isRemoveAvgLine ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isPlate ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showIndexAmbition ? (byte) 1 : (byte) 0);
        dest.writeByte(this.haveIndexAmbitionPermission ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showTJQ ? (byte) 1 : (byte) 0);
        dest.writeByte(this.haveTJQPermission ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showRainbow ? (byte) 1 : (byte) 0);
        dest.writeByte(this.haveRainbowPermission ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showMainJetton ? (byte) 1 : (byte) 0);
        dest.writeByte(this.haveMainJettonPermission ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showFiveColorsVol ? (byte) 1 : (byte) 0);
        dest.writeByte(this.haveFiveColorsVolPermission ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showWin ? (byte)1:(byte)0);
        dest.writeByte(this.showDDX ? (byte)1:(byte)0);
        dest.writeByte(this.showMainFund ? (byte)1:(byte)0);
        dest.writeByte(this.showRir ? (byte)1:(byte)0);
        dest.writeByte(this.showTrendHongtu ? (byte)1:(byte)0);
        dest.writeByte(this.haveRirPermission ? (byte)1:(byte)0);
        dest.writeByte(this.haveTrendHongtuPermission ? (byte)1:(byte)0);
        dest.writeByte(this.haveWinPermission ? (byte)1:(byte)0);
        dest.writeByte(this.showBullBearIndex ? (byte)1:(byte)0);
        dest.writeByte(this.haveBullBearPermission ? (byte)1:(byte)0);
    }

    protected CategoryInfo(Parcel in) {
        // Mirrors writeToParcel step by step: any non-zero byte reads as true, and -1 turns an
        // enum back into null.
        this.id = in.readString();
        this.exchange = in.readString();
        this.nickname = in.readString();
        this.name = in.readString();
        this.preClose = in.readFloat();
        int tmpLineType = in.readInt();
        this.lineType = tmpLineType == -1 ? null : LineType.values()[tmpLineType];
        this.type = in.readInt();
        this.ei = in.readInt();
        this.decimalDigits = in.readInt();
        this.shareOut = in.readDouble();
        this.isHkUsHsgt = in.readByte() != 0;
        int tmpQuotationType = in.readInt();
        this.quotationType = tmpQuotationType == -1 ? null : QuotationType.values()[tmpQuotationType];
        int tmpLocationType = in.readInt();
        this.locationType = tmpLocationType == -1 ? null : LocationType.values()[tmpLocationType];
        this.market = in.readString();
        this.code = in.readString();
        this.isRemoveAvgLine = in.readByte() != 0;
        this.isPlate = in.readByte() != 0;
        this.showIndexAmbition = in.readByte() != 0;
        this.haveIndexAmbitionPermission = in.readByte() != 0;
        this.showTJQ = in.readByte() != 0;
        this.haveTJQPermission = in.readByte() != 0;
        this.showRainbow = in.readByte() != 0;
        this.haveRainbowPermission = in.readByte() != 0;
        this.showMainJetton = in.readByte() != 0;
        this.haveMainJettonPermission = in.readByte() != 0;
        this.showFiveColorsVol =  in.readByte() != 0;
        this.haveFiveColorsVolPermission =  in.readByte() != 0;
        this.showWin = in.readByte() != 0;
        this.showDDX = in.readByte() != 0;
        this.showMainFund = in.readByte() != 0;
        this.showRir = in.readByte() != 0;
        this.showTrendHongtu = in.readByte() != 0;
        this.haveRirPermission = in.readByte() != 0;
        this.haveTrendHongtuPermission = in.readByte() != 0;
        this.haveWinPermission = in.readByte() != 0;
        this.showBullBearIndex = in.readByte() != 0;
        this.haveBullBearPermission = in.readByte() != 0;
    }

    /**
     * Parcelable factory through which Android rebuilds instances using the protected Parcel
     * constructor.
     */
    public static final Creator<CategoryInfo> CREATOR = new Creator<CategoryInfo>() {
        @Override
        public CategoryInfo createFromParcel(Parcel source) {
            return new CategoryInfo(source);
        }

        @Override
        public CategoryInfo[] newArray(int size) {
            return new CategoryInfo[size];
        }
    };
}
