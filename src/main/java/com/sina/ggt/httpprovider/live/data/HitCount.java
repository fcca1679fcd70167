/*
 * Parcelable holder for a room number and its hit count, so it can be passed through an Android
 * Parcel. writeToParcel writes the int hit and then the String roomNo. The Parcel constructor
 * reads them back in that same order, so adding a field means changing both in step.
 */
package com.sina.ggt.httpprovider.live.data;

import android.os.Parcel;
import android.os.Parcelable;

public class HitCount implements Parcelable {

    /**
     * hit : 0
     * roomNo : string
     */

    private int hit;
    private String roomNo;

    public int getHit() {
        return hit;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public void setHit(int hit) {
        this.hit = hit;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.hit);
        dest.writeString(this.roomNo);
    }

    public HitCount() {
    }

    protected HitCount(Parcel in) {
        this.hit = in.readInt();
        this.roomNo = in.readString();
    }

    /**
     * Android uses this creator to rebuild instances and arrays from a Parcel by calling the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<HitCount> CREATOR = new Parcelable.Creator<HitCount>() {
        @Override
        public HitCount createFromParcel(Parcel source) {
            return new HitCount(source);
        }

        @Override
        public HitCount[] newArray(int size) {
            return new HitCount[size];
        }
    };
}
