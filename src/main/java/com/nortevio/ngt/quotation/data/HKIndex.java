/*
 * Holds one quote of a Hong Kong index and carries it between Android components through a Parcel,
 * while copy refreshes an existing instance in place. The Parcel constructor must read fields in
 * exactly the order writeToParcel writes them: four strings, eight doubles, then the date as one
 * long. Adding, removing or reordering a field in one method without the other shifts every later
 * value.
 */
package com.nortevio.ngt.quotation.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.joda.time.DateTime;

/**
 * 香港指数 quote: identity, last price with change against the previous close, and the day's range.
 */
public class HKIndex implements Parcelable {
    public String code;
    public String name;
    public String market;
    public String exchange;
    public double price;
    public double preClose;
    public double upDrop;
    public double upDropPercent;
    public double open;
    public double high;
    public double low;
    public double volume;
    public DateTime date;

    public HKIndex() {
    }

    protected HKIndex(Parcel in) {
        code = in.readString();
        name = in.readString();
        market = in.readString();
        exchange = in.readString();
        price = in.readDouble();
        preClose = in.readDouble();
        upDrop = in.readDouble();
        upDropPercent = in.readDouble();
        open = in.readDouble();
        high = in.readDouble();
        low = in.readDouble();
        volume = in.readDouble();
        // The date travels as epoch milliseconds, and Long.MIN_VALUE is the marker writeToParcel
        // writes for a null date, so it maps back to null here.
        long millis = in.readLong();
        date = millis == Long.MIN_VALUE ? null : new DateTime(millis);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(market);
        dest.writeString(exchange);
        dest.writeDouble(price);
        dest.writeDouble(preClose);
        dest.writeDouble(upDrop);
        dest.writeDouble(upDropPercent);
        dest.writeDouble(open);
        dest.writeDouble(high);
        dest.writeDouble(low);
        dest.writeDouble(volume);
        // A null date cannot be written as millis, so the Long.MIN_VALUE marker stands for it and
        // the constructor reads it back as null.
        dest.writeLong(date == null ? Long.MIN_VALUE : date.getMillis());
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances, including
     * arrays of them.
     */
    public static final Creator<HKIndex> CREATOR = new Creator<HKIndex>() {
        @Override
        public HKIndex createFromParcel(Parcel in) {
            return new HKIndex(in);
        }

        @Override
        public HKIndex[] newArray(int size) {
            return new HKIndex[size];
        }
    };

    /** Takes every field of other into this object, so holders of this one see the update. */
    public void copy(HKIndex other) {
        code = other.code;
        name = other.name;
        market = other.market;
        exchange = other.exchange;
        price = other.price;
        preClose = other.preClose;
        upDrop = other.upDrop;
        upDropPercent = other.upDropPercent;
        open = other.open;
        high = other.high;
        low = other.low;
        volume = other.volume;
        // Joda-Time DateTime is immutable, so sharing the same reference between both objects lets
        // neither change the other's date.
        date = other.date;
    }

    public String getMarketCode() {
        // Plain concatenation: a null market or code appears as the text "null" in the result.
        return market + code;
    }
}
