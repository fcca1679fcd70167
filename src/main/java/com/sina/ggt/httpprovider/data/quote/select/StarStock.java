package com.sina.ggt.httpprovider.data.quote.select;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A stock picked by the AI examination: its name, market and code, its score, its gain and the
 * reason given for it. It travels between screens as a Parcelable.
 */
public class StarStock implements Parcelable {

    public String stock;
    public String market;
    public String symbol;
    public double score;
    public double profit;
    public String description;

    public StarStock() {
    }

    protected StarStock(Parcel in) {
        stock = in.readString();
        market = in.readString();
        symbol = in.readString();
        score = in.readDouble();
        profit = in.readDouble();
        description = in.readString();
    }

    public String getStock() {
        return stock;
    }

    public String getMarket() {
        return market;
    }

    public String getSymbol() {
        return symbol;
    }

    public double getScore() {
        return score;
    }

    public double getProfit() {
        return profit;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Market and code joined, e.g. "sh600000"; a missing part counts as empty.
     */
    public String getMarketCode() {
        return (market == null ? "" : market) + (symbol == null ? "" : symbol);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(stock);
        dest.writeString(market);
        dest.writeString(symbol);
        dest.writeDouble(score);
        dest.writeDouble(profit);
        dest.writeString(description);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StarStock> CREATOR = new Creator<StarStock>() {
        @Override
        public StarStock createFromParcel(Parcel source) {
            return new StarStock(source);
        }

        @Override
        public StarStock[] newArray(int size) {
            return new StarStock[size];
        }
    };
}
