package com.sina.ggt.httpprovider.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Play lines of a live room: the main line, the generic live URL, and per provider (aliyun,
 * zhanshi, baijiayun) whether it is enabled ("1") with its live (zhibo) and recorded (lubo) URLs.
 */
public class NewRoomConfig implements Parcelable {
    public String mainLine;
    public String liveVideoUrl;
    public String aliyunEnable;
    public String aliyunLubo;
    public String aliyunZhibo;
    public String zhanshiEnable;
    public String zhanshiLubo;
    public String zhanshiZhibo;
    public String baijiayunEnable;
    public String baijiayunLubo;
    public String baijiayunZhibo;

    public NewRoomConfig() {
    }

    protected NewRoomConfig(Parcel in) {
        mainLine = in.readString();
        liveVideoUrl = in.readString();
        aliyunEnable = in.readString();
        aliyunLubo = in.readString();
        aliyunZhibo = in.readString();
        zhanshiEnable = in.readString();
        zhanshiLubo = in.readString();
        zhanshiZhibo = in.readString();
        baijiayunEnable = in.readString();
        baijiayunLubo = in.readString();
        baijiayunZhibo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mainLine);
        dest.writeString(liveVideoUrl);
        dest.writeString(aliyunEnable);
        dest.writeString(aliyunLubo);
        dest.writeString(aliyunZhibo);
        dest.writeString(zhanshiEnable);
        dest.writeString(zhanshiLubo);
        dest.writeString(zhanshiZhibo);
        dest.writeString(baijiayunEnable);
        dest.writeString(baijiayunLubo);
        dest.writeString(baijiayunZhibo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NewRoomConfig> CREATOR = new Creator<NewRoomConfig>() {
        @Override
        public NewRoomConfig createFromParcel(Parcel in) {
            return new NewRoomConfig(in);
        }

        @Override
        public NewRoomConfig[] newArray(int size) {
            return new NewRoomConfig[size];
        }
    };
}
