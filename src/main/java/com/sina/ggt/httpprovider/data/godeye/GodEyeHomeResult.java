package com.sina.ggt.httpprovider.data.godeye;

import android.os.Parcel;
import android.os.Parcelable;

import com.sina.ggt.httpprovider.data.Result;

import java.util.List;

/**
 * Home of the risk-watch ("god eye") tool: the user's permission, how many watchlist stocks carry
 * risks, and the hot stocks to search.
 */
public class GodEyeHomeResult extends Result<GodEyeHomeResult.Home> {
    public static class Home {
        public Permission permission;
        public int optionalCount;
        public List<StockHot> stockHot;
    }

    /**
     * A stock with its risk count, as the watchlist and news lists show it.
     */
    public static class Stock {
        public String code;
        public String name;
        public String market;
        public String exchange;
        public String ei;
        public int riskCount;
    }

    /**
     * One risk item (blacklist entry) of a stock.
     */
    public static class Blacklist {
        public String categoryCode;
        public String listTitle;
        public String listImage;
        public String content;
        public long updateTime;
        public Stock stock;
    }

    /**
     * A hot stock; handed to the detail page as a Parcelable extra.
     */
    public static class StockHot implements Parcelable {
        public String code;
        public String name;
        public String market;
        public String exchange;
        public String ei;
        public com.lorneza.data.Stock stock;

        public StockHot() {
        }

        protected StockHot(Parcel in) {
            code = in.readString();
            name = in.readString();
            market = in.readString();
            exchange = in.readString();
            ei = in.readString();
            stock = in.readParcelable(com.lorneza.data.Stock.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(code);
            dest.writeString(name);
            dest.writeString(market);
            dest.writeString(exchange);
            dest.writeString(ei);
            dest.writeParcelable(stock, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<StockHot> CREATOR = new Creator<StockHot>() {
            @Override
            public StockHot createFromParcel(Parcel in) {
                return new StockHot(in);
            }

            @Override
            public StockHot[] newArray(int size) {
                return new StockHot[size];
            }
        };
    }
}
