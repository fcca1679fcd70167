package com.sina.ggt.httpprovider.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Extra values of a feed item: the ad of an advert row. RecommendInfo carries it across a parcel;
 * newsAD is not written to the parcel.
 */
public class RecommendExtInfo implements Parcelable {

    public BannerData newsAD;

    public RecommendExtInfo() {
    }

    protected RecommendExtInfo(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<RecommendExtInfo> CREATOR = new Creator<RecommendExtInfo>() {
        @Override
        public RecommendExtInfo createFromParcel(Parcel source) {
            return new RecommendExtInfo(source);
        }

        @Override
        public RecommendExtInfo[] newArray(int size) {
            return new RecommendExtInfo[size];
        }
    };
}
