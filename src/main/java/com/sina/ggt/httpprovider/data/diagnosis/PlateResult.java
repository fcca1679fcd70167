/*
 * Carries a stock's plate comparison between Android components as a Parcelable: the outer object
 * writes its own fields and then its concept plates, and each plate writes itself through
 * GnPlate's creator. The read constructor and writeToParcel must list the fields in the same order
 * and types, since a parcel holds no field names.
 */
package com.sina.ggt.httpprovider.data.diagnosis;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A stock's change next to its industry plate and its concept plates. Rates are in percent.
 */
public class PlateResult implements Parcelable {
    public String stockAbbr;
    public float stockPxRate;
    public String hyProdName;
    public float hyPxRate;
    public List<GnPlate> gnPlateList = new ArrayList<>();
    public String content;
    public long upTime;

    public PlateResult() {
    }

    /**
     * Reads fields back in writeToParcel's exact sequence; a field added to one side but not the
     * other shifts every later read.
     */
    protected PlateResult(Parcel in) {
        stockAbbr = in.readString();
        stockPxRate = in.readFloat();
        hyProdName = in.readString();
        hyPxRate = in.readFloat();
        // Rebuilds the list through GnPlate.CREATOR; a list written as null comes back null,
        // replacing the empty default.
        gnPlateList = in.createTypedArrayList(GnPlate.CREATOR);
        content = in.readString();
        upTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(stockAbbr);
        dest.writeFloat(stockPxRate);
        dest.writeString(hyProdName);
        dest.writeFloat(hyPxRate);
        dest.writeTypedList(gnPlateList);
        dest.writeString(content);
        dest.writeLong(upTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this: the system calls createFromParcel to rebuild an object and newArray
     * to make typed arrays.
     */
    public static final Creator<PlateResult> CREATOR = new Creator<PlateResult>() {
        @Override
        public PlateResult createFromParcel(Parcel in) {
            return new PlateResult(in);
        }

        @Override
        public PlateResult[] newArray(int size) {
            return new PlateResult[size];
        }
    };

    /**
     * A concept plate of the stock.
     */
    public static class GnPlate implements Parcelable {
        public String prodName;
        public float pxChange;

        public GnPlate() {
        }

        /**
         * Reads the name, then the change, mirroring writeToParcel below.
         */
        protected GnPlate(Parcel in) {
            prodName = in.readString();
            pxChange = in.readFloat();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(prodName);
            dest.writeFloat(pxChange);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<GnPlate> CREATOR = new Creator<GnPlate>() {
            @Override
            public GnPlate createFromParcel(Parcel in) {
                return new GnPlate(in);
            }

            @Override
            public GnPlate[] newArray(int size) {
                return new GnPlate[size];
            }
        };
    }
}
