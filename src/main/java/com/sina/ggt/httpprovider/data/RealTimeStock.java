/*
 * A Stock that adds a range value and a selection time. It is Parcelable: the parent's fields are
 * written first, then these two.
 */
package com.sina.ggt.httpprovider.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorneza.data.Stock;

public class RealTimeStock extends Stock implements Parcelable {
    //范围
    public String range;
    //入选时间
    public long inTime;

    public RealTimeStock() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields go first, then range and then inTime. The Parcel constructor reads
        // in this same order, so the two must change together.
        super.writeToParcel(dest, flags);
        dest.writeString(this.range);
        dest.writeLong(this.inTime);
    }

    protected RealTimeStock(Parcel in) {
        // super(in) reads the parent's fields before range and inTime are read, matching
        // writeToParcel.
        super(in);
        this.range = in.readString();
        this.inTime = in.readLong();
    }

    public static final Parcelable.Creator<RealTimeStock> CREATOR = new Parcelable.Creator<RealTimeStock>() {
        @Override
        public RealTimeStock createFromParcel(Parcel source) {
            return new RealTimeStock(source);
        }

        @Override
        public RealTimeStock[] newArray(int size) {
            return new RealTimeStock[size];
        }
    };
}
