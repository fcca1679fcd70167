/*
 * Holds one quote of a US index and carries it between Android components through a Parcel, while
 * copy refreshes an existing instance in place. The Parcel constructor has to mirror writeToParcel
 * field by field: four strings, eight doubles, then the date as a single long. A field added to
 * only one side, or moved, misaligns every value read after it.
 */
package com.nortevio.ngt.quotation.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.joda.time.DateTime;

/**
 * 美国指数 quote: identity, last price with change against the previous close, and the day's range.
 */
public class USIndex implements Parcelable {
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

    public USIndex() {
    }

    protected USIndex(Parcel in) {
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
        // Epoch milliseconds, where Long.MIN_VALUE is the marker for a date that was null when
        // written.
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
        // A null date is written as the Long.MIN_VALUE marker, which the Parcel constructor turns
        // back into null.
        dest.writeLong(date == null ? Long.MIN_VALUE : date.getMillis());
    }

    @Override
    public int describeContents() {
        // Nothing here holds file descriptors, so no content flags are set.
        return 0;
    }

    /**
     * The Parcelable mechanism finds this static CREATOR field by name to rebuild single objects
     * and arrays.
     */
    public static final Creator<USIndex> CREATOR = new Creator<USIndex>() {
        @Override
        public USIndex createFromParcel(Parcel in) {
            return new USIndex(in);
        }

        @Override
        public USIndex[] newArray(int size) {
            return new USIndex[size];
        }
    };

    /** Takes every field of other into this object, so holders of this one see the update. */
    public void copy(USIndex other) {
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
        // DateTime is immutable, so both objects can share this reference without affecting each
        // other.
        date = other.date;
    }

    public String getMarketCode() {
        // Joined with plain string concatenation, so a null market or code shows up as "null".
        return market + code;
    }
}
