/*
 * Holds one tip record of eight strings, four doubles, an active string and a nested Stock, each
 * with a getter and setter. It travels between Android components as a Parcel: writeToParcel
 * writes the fields in a fixed order, and CREATOR calls the Parcel constructor, which reads them
 * back in that same order, so any added or moved field must change in both places.
 */
package com.sina.ggt.httpprovider.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorneza.data.Stock;

public class MyTip implements Parcelable {
    private String symbol;
    private String name;
    private String exchange;
    private String market;
    private String level;
    private String ei;
    private String trade_able;
    private String frequency;
    private double zd;
    private double dd;
    private double zf;
    private double df;
    private String active;
    private Stock stock;

    /**
     * Leaves every string and the Stock null and every double at 0.0 until the setters fill them.
     */
    public MyTip() {
    }

    public String getActive() {
        return active;
    }

    public double getDd() {
        return dd;
    }

    public double getDf() {
        return df;
    }

    public String getEi() {
        return ei;
    }

    public String getExchange() {
        return exchange;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getLevel() {
        return level;
    }

    public String getMarket() {
        return market;
    }

    public String getName() {
        return name;
    }

    public Stock getStock() {
        return stock;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getTrade_able() {
        return trade_able;
    }

    public double getZd() {
        return zd;
    }

    public double getZf() {
        return zf;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setDd(double dd) {
        this.dd = dd;
    }

    public void setDf(double df) {
        this.df = df;
    }

    public void setEi(String ei) {
        this.ei = ei;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStock(Stock stock) {
        this.stock = stock;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setTrade_able(String trade_able) {
        this.trade_able = trade_able;
    }

    public void setZd(double zd) {
        this.zd = zd;
    }

    public void setZf(double zf) {
        this.zf = zf;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null string is accepted here and comes back as null from readString.
        dest.writeString(this.symbol);
        dest.writeString(this.name);
        dest.writeString(this.exchange);
        dest.writeString(this.market);
        dest.writeString(this.level);
        dest.writeString(this.ei);
        dest.writeString(this.trade_able);
        dest.writeString(this.frequency);
        // The doubles sit between frequency and active, so the reader must switch to readDouble at
        // exactly this point or every later value is misread.
        dest.writeDouble(this.zd);
        dest.writeDouble(this.dd);
        dest.writeDouble(this.zf);
        dest.writeDouble(this.df);
        dest.writeString(this.active);
        // writeParcelable records the Stock's class name before its contents, which also lets a
        // null stock round-trip.
        dest.writeParcelable(this.stock, flags);
    }

    protected MyTip(Parcel in) {
        this.symbol = in.readString();
        this.name = in.readString();
        this.exchange = in.readString();
        this.market = in.readString();
        this.level = in.readString();
        this.ei = in.readString();
        this.trade_able = in.readString();
        this.frequency = in.readString();
        this.zd = in.readDouble();
        this.dd = in.readDouble();
        this.zf = in.readDouble();
        this.df = in.readDouble();
        this.active = in.readString();
        // Stock's class loader lets the class name written by writeParcelable resolve to the Stock
        // type.
        this.stock = in.readParcelable(Stock.class.getClassLoader());
    }

    /**
     * Android finds this static CREATOR by name to recreate MyTip objects, for example from an
     * Intent or Bundle.
     */
    public static final Parcelable.Creator<MyTip> CREATOR = new Parcelable.Creator<MyTip>() {
        @Override
        public MyTip createFromParcel(Parcel source) {
            return new MyTip(source);
        }

        @Override
        public MyTip[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new MyTip[size];
        }
    };
}
