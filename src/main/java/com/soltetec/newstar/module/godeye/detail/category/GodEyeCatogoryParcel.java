/*
 * Parcelable holder of four strings: categoryCode, market, stockCode and stockName. A Parcel is
 * read back in the order it was written, so the protected constructor and writeToParcel must keep
 * the same field order. CREATOR rebuilds instances through that constructor.
 */
package com.soltetec.newstar.module.godeye.detail.category;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The risk category of one stock that GodEyeCategoryActivity lists, passed in its intent.
 */
public class GodEyeCatogoryParcel implements Parcelable {
    public String categoryCode;
    public String market;
    public String stockCode;
    public String stockName;

    public GodEyeCatogoryParcel() {
    }

    protected GodEyeCatogoryParcel(Parcel in) {
        categoryCode = in.readString();
        market = in.readString();
        stockCode = in.readString();
        stockName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the reading constructor; a new field must go at the same position in both.
        dest.writeString(categoryCode);
        dest.writeString(market);
        dest.writeString(stockCode);
        dest.writeString(stockName);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Creator<GodEyeCatogoryParcel> CREATOR = new Creator<GodEyeCatogoryParcel>() {
        @Override
        public GodEyeCatogoryParcel createFromParcel(Parcel in) {
            return new GodEyeCatogoryParcel(in);
        }

        @Override
        public GodEyeCatogoryParcel[] newArray(int size) {
            return new GodEyeCatogoryParcel[size];
        }
    };
}
