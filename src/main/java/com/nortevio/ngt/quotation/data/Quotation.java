package com.nortevio.ngt.quotation.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of a quote list: identity, last price, previous close and change, with the pick price
 * and date of stock-selection lists.
 */
public class Quotation implements Parcelable {

    /** Trading state of the security; null means not known, shown like NORMAL. */
    public enum STATE {
        NORMAL,        // 正常交易
        NO_DATA,       // 无数据
        NO_IN_MARKET,  // 未上市
        EXIT_MARKET    // 退市
    }

    public String name;
    public String code;
    public String market;
    public String exchange;
    public float now;           // 最新价
    public float close;         // 昨收
    public double upDown;       // 涨跌额
    public double upDownPercent; // 涨跌幅(%)
    public String je;           // 成交额
    public String jzb;          // 净资比
    public String date;
    public String time;
    public String selectPrice;  // 入选价
    public String selectDate;   // 入选日期 yyyy-MM-dd
    public boolean isAdd;       // 已加自选
    public STATE state;

    public Quotation() {
    }

    protected Quotation(Parcel in) {
        name = in.readString();
        code = in.readString();
        market = in.readString();
        exchange = in.readString();
        now = in.readFloat();
        close = in.readFloat();
        upDown = in.readDouble();
        upDownPercent = in.readDouble();
        je = in.readString();
        jzb = in.readString();
        date = in.readString();
        time = in.readString();
        selectPrice = in.readString();
        selectDate = in.readString();
        isAdd = in.readByte() != 0;
        int ordinal = in.readInt();
        state = ordinal < 0 ? null : STATE.values()[ordinal];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(market);
        dest.writeString(exchange);
        dest.writeFloat(now);
        dest.writeFloat(close);
        dest.writeDouble(upDown);
        dest.writeDouble(upDownPercent);
        dest.writeString(je);
        dest.writeString(jzb);
        dest.writeString(date);
        dest.writeString(time);
        dest.writeString(selectPrice);
        dest.writeString(selectDate);
        dest.writeByte((byte) (isAdd ? 1 : 0));
        dest.writeInt(state == null ? -1 : state.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Quotation> CREATOR = new Creator<Quotation>() {
        @Override
        public Quotation createFromParcel(Parcel in) {
            return new Quotation(in);
        }

        @Override
        public Quotation[] newArray(int size) {
            return new Quotation[size];
        }
    };

    /** The pick price as a number; empty, "--" or not a number gives 0, which change rates treat as no rate. */
    public float getSelectPrice() {
        try {
            return selectPrice == null ? 0f : Float.parseFloat(selectPrice);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /** Takes the quote fields of other (identity, prices, state); the pick price and date stay, callers set them. */
    public void copy(Quotation other) {
        name = other.name;
        code = other.code;
        market = other.market;
        exchange = other.exchange;
        now = other.now;
        close = other.close;
        upDown = other.upDown;
        upDownPercent = other.upDownPercent;
        je = other.je;
        jzb = other.jzb;
        date = other.date;
        time = other.time;
        isAdd = other.isAdd;
        state = other.state;
    }

    /** market followed by code, e.g. "sh000001". */
    public String getMarketCode() {
        return (market == null ? "" : market) + (code == null ? "" : code);
    }
}
