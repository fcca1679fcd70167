package com.sina.ggt.httpprovider.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.LinkedList;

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
    /** Whether the video is a landscape one; screenAngle is the angle its picture is turned by (0 = none). */
    public boolean isLand;
    public int screenAngle;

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
        isLand = in.readByte() != 0;
        screenAngle = in.readInt();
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
        dest.writeByte((byte) (isLand ? 1 : 0));
        dest.writeInt(screenAngle);
    }

    public boolean isLand() {
        return isLand;
    }

    public boolean isBaijiayun() {
        return "1".equals(baijiayunEnable);
    }

    /**
     * Live addresses to try in turn: the main line's first, then those of the other enabled
     * providers (aliyun, zhanshi, baijiayun); empty addresses are left out.
     */
    public LinkedList<String> findUsableUrlList() {
        LinkedList<String> urls = new LinkedList<>();
        String[][] lines = {
                {"aliyun", aliyunEnable, aliyunZhibo},
                {"zhanshi", zhanshiEnable, zhanshiZhibo},
                {"baijiayun", baijiayunEnable, baijiayunZhibo}
        };
        for (String[] line : lines) {
            if (line[0].equals(mainLine) && "1".equals(line[1]) && !TextUtils.isEmpty(line[2])) {
                urls.add(line[2]);
            }
        }
        for (String[] line : lines) {
            if ("1".equals(line[1]) && !TextUtils.isEmpty(line[2]) && !urls.contains(line[2])) {
                urls.add(line[2]);
            }
        }
        return urls;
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
