/*
 * A market theme. Gson maps the theme_id, theme_name, pchg and abstract keys to id, name,
 * upDownPercent and desc. It is Parcelable, with its six fields written and read in one order.
 */
package com.sina.ggt.httpprovider.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class StockTheme implements Parcelable {

    /**
     * 主题id
     */
    @SerializedName("theme_id")
    public String id;

    /**
     * 主题名字
     */
    @SerializedName("theme_name")
    public String name;

    /**
     * 涨跌幅
     */
    @SerializedName("pchg")
    public double upDownPercent;

    /**
     * This field has no annotation, so Gson fills it from a JSON key named ratio.
     */
    public double ratio;

    /**
     * 描述
     */
    @SerializedName("abstract")
    public String desc;

    /**
     * 股票信息
     */
    public String stocks;

    public StockTheme() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeDouble(this.upDownPercent);
        dest.writeDouble(this.ratio);
        dest.writeString(this.desc);
        dest.writeString(this.stocks);
    }

    protected StockTheme(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.upDownPercent = in.readDouble();
        this.ratio = in.readDouble();
        this.desc = in.readString();
        this.stocks = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<StockTheme> CREATOR = new Parcelable.Creator<StockTheme>() {
        @Override
        public StockTheme createFromParcel(Parcel source) {
            return new StockTheme(source);
        }

        @Override
        public StockTheme[] newArray(int size) {
            return new StockTheme[size];
        }
    };
}
