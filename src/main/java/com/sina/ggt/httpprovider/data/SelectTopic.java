/*
 * A selectable topic passed between components as a Parcelable of five strings: code, name,
 * category, introduction and image. They are written and read in one fixed order.
 */
package com.sina.ggt.httpprovider.data;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectTopic implements Parcelable{

    /**
     * groupCode
     */
    public String code;

    /**
     * 名字
     */
    public String name;

    /**
     * 类型
     */
    public String category;

    /**
     * 简介
     */
    public String introduction;

    /**
     * 头像地址
     */
    public String image;

    public SelectTopic() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor's reads exactly, or the fields shift.
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeString(this.category);
        dest.writeString(this.introduction);
        dest.writeString(this.image);
    }

    protected SelectTopic(Parcel in) {
        this.code = in.readString();
        this.name = in.readString();
        this.category = in.readString();
        this.introduction = in.readString();
        this.image = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Creator resolves to Parcelable.Creator because the class implements Parcelable.
     */
    public static final Creator<SelectTopic> CREATOR = new Creator<SelectTopic>() {
        @Override
        public SelectTopic createFromParcel(Parcel source) {
            return new SelectTopic(source);
        }

        @Override
        public SelectTopic[] newArray(int size) {
            return new SelectTopic[size];
        }
    };
}
