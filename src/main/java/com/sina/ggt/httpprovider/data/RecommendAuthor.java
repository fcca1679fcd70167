/*
 * Describes the author or host of recommended content: identity, profile text, images, live
 * status, follow count, and the follow and push flags. It is serialized through Parcel.
 * isConcerned and setConcern read and set the follow flag, where 1 means followed. The FUNCTION_
 * constants are integer codes for the author's functions.
 */
package com.sina.ggt.httpprovider.data;

import android.os.Parcel;
import android.os.Parcelable;

public class RecommendAuthor implements Parcelable {

    /**
     * The function codes run from 1 to 6 and then 8. There is no constant for 7.
     */
    public static final int FUNCTION_TYPE_ALL = 1;
    public static final int FUNCTION_TYPE_VIDEO = 2;
    public static final int FUNCTION_TYPE_LIVE = 3;
    public static final int FUNCTION_TYPE_AUDIO = 4;
    public static final int FUNCTION_TYPE_VIEW_POINT = 5;
    public static final int FUNCTION_TYPE_PREVIOUS_VIDEO = 6;
    public static final int FUNCTION_NOTICE = 8;

    /**
     * 主播公司groupCode
     */
    public String groupCode;

    /**
     * 主播id
     */
    public String id;

    /**
     * 主播简介
     */
    public String introduction;

    /**
     * 主播头像地址
     */
    public String logo;

    /**
     * 主播名字
     */
    public String name;

    /**
     * 主播个人描述
     */
    public String description;

    /**
     * 主播直播状态
     */
    public int status;

    /**
     * Marked deprecated but still written to and read from the parcel, so its slot must stay to
     * keep the field order intact.
     */
    @Deprecated
    public int[] functionTypeList;

    public int[] functions;

    /**
     * 根据类型ID决定具体跳转位置
     */
    public String businessType;

    /**
     * 主播关注数量
     */
    public long concernCount;

    /**
     * 用户是否关注 0未关注 1关注
     */
    public int isConcern;

    /**
     * 是否推送消息
     */
    public int isPushMessage;

    /**
     * 背景图
     */
    public String backImage;

    /**
     * 产品类型
     */
    public String category;

    /**
     * 策略id
     */
    public String code;

    /**
     * 主播图像
     */
    public String image;

    /**
     * 房间ID
     */
    public String room_id;

    /**
     * Only the value 1 counts as followed; 0 or any other value returns false.
     */
    public boolean isConcerned() {
        return isConcern == 1;
    }

    /**
     * Sets only the local flag; concernCount is left unchanged.
     */
    public void setConcern() {
        this.isConcern = 1;
    }

    public RecommendAuthor() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.groupCode);
        dest.writeString(this.id);
        dest.writeString(this.introduction);
        dest.writeString(this.logo);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeInt(this.status);
        // writeIntArray writes a marker for null, and createIntArray returns null for that marker,
        // so either array may be null on both sides.
        dest.writeIntArray(this.functionTypeList);
        dest.writeIntArray(this.functions);
        dest.writeString(this.businessType);
        dest.writeLong(this.concernCount);
        dest.writeInt(this.isConcern);
        dest.writeInt(this.isPushMessage);
        dest.writeString(this.backImage);
        dest.writeString(this.category);
        dest.writeString(this.code);
        dest.writeString(this.image);
        dest.writeString(this.room_id);
    }

    /**
     * Reads in the same order as writeToParcel. The two int arrays come back through
     * createIntArray, which allocates new arrays.
     */
    protected RecommendAuthor(Parcel in) {
        this.groupCode = in.readString();
        this.id = in.readString();
        this.introduction = in.readString();
        this.logo = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.status = in.readInt();
        this.functionTypeList = in.createIntArray();
        this.functions = in.createIntArray();
        this.businessType = in.readString();
        this.concernCount = in.readLong();
        this.isConcern = in.readInt();
        this.isPushMessage = in.readInt();
        this.backImage = in.readString();
        this.category = in.readString();
        this.code = in.readString();
        this.image = in.readString();
        this.room_id = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<RecommendAuthor> CREATOR = new Parcelable.Creator<RecommendAuthor>() {
        @Override
        public RecommendAuthor createFromParcel(Parcel source) {
            return new RecommendAuthor(source);
        }

        @Override
        public RecommendAuthor[] newArray(int size) {
            return new RecommendAuthor[size];
        }
    };
}
