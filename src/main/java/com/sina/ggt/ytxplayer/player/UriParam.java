/*
 * Holds the settings for opening one media item, including optional DRM settings and an extra
 * Bundle, and passes them between components as a Parcelable. buildSample fills in only the
 * address and, optionally, the live flag, and leaves every other field null or false.
 */
package com.sina.ggt.ytxplayer.player;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

public class UriParam implements Parcelable {

    public boolean isLive;
    public String uri;
    public String name;
    public Bundle data;

    public String extension;
    public UUID drmSchemeUuid;
    public String drmLicenseUrl;
    public String[] drmKeyRequestProperties;

    public static UriParam buildSample(String uri) {
        UriParam param = new UriParam();
        param.uri = uri;
        return param;
    }

    public static UriParam buildSample(String uri, boolean isLive) {
        UriParam param = new UriParam();
        param.uri = uri;
        param.isLive = isLive;
        return param;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor exactly. A new field has to be
        // written and read at the same position in both. The boolean goes as one byte and reads
        // back true for any non-zero value.
        dest.writeByte(this.isLive ? (byte) 1 : (byte) 0);
        dest.writeString(this.uri);
        dest.writeString(this.name);
        dest.writeString(this.extension);
        dest.writeSerializable(this.drmSchemeUuid);
        dest.writeString(this.drmLicenseUrl);
        dest.writeStringArray(this.drmKeyRequestProperties);
        dest.writeBundle(this.data);
    }

    public UriParam() {
    }

    protected UriParam(Parcel in) {
        this.isLive = in.readByte() != 0;
        this.uri = in.readString();
        this.name = in.readString();
        this.extension = in.readString();
        this.drmSchemeUuid = (UUID) in.readSerializable();
        this.drmLicenseUrl = in.readString();
        this.drmKeyRequestProperties = in.createStringArray();
        this.data = in.readBundle();
    }

    /**
     * The Parcelable contract requires this field, and the platform looks it up by this exact name
     * to rebuild instances.
     */
    public static final Parcelable.Creator<UriParam> CREATOR = new Parcelable.Creator<UriParam>() {
        @Override
        public UriParam createFromParcel(Parcel source) {
            return new UriParam(source);
        }

        @Override
        public UriParam[] newArray(int size) {
            return new UriParam[size];
        }
    };
}
