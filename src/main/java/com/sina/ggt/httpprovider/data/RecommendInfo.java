/*
 * A recommended feed item. It holds the attribute and author objects, counters, timestamps, text,
 * and pinning and column data. It also holds client-side state: the read mark, the video-loaded
 * flag and the attached stock lists. RecommendAttr, RecommendAuthor and the ext object travel as
 * nested parcelables, so reading them needs their class loaders.
 */
package com.sina.ggt.httpprovider.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorneza.data.Stock;

import java.util.ArrayList;
import java.util.List;

public class RecommendInfo implements Parcelable {


    /**
     * attribute and author are written with writeParcelable, so either may be null and comes back
     * as null.
     */
    public RecommendAttr attribute;
    public RecommendAuthor author;
    public long baseHitCount;
    public long basePraisesCount;
    public List<String> columnCodes;
    public long hitCount;
    public String newsId;
    public long isSupport;
    public long praisesCount;
    public long reviewCount;
    public long showTime;
    public long sortTimestamp;
    public long publishTime;
    public String source;
    public String title;
    public String content;
    public String introduction;
    public int topNum;
    public int topStatus;
    public List<RecommendColum> columnBeans;
    public int isShowColumn;
    public RecommendExtInfo ext;

    //以下为直播数据，跟直播相关字段保持一致
    public List<RecommendLabel> labels;
    /**
     * The fields from columnBeans through specialTopicStocks are not written to the parcel, except
     * hasRead. After unparcelling, stocks and specialTopicStocks are the new empty ArrayLists from
     * their initializers, and the other unwritten fields are null or false.
     */
    public HightLightFields hightlightFields;

    //=====================以下是自有的数据===========================

    //文章阅读标记
    public boolean hasRead;

    //视频是否加载了url
    public boolean isLoadedVideoUrl;

    //所属板块
    public List<Stock> stocks = new ArrayList<>();
    //专题股票信息
    public List<SpecialTopicStock> specialTopicStocks = new ArrayList<>();

    public RecommendInfo() {
    }

    public boolean isHasRead() {
        return hasRead;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    /**
     * ext is written after topStatus, and isShowColumn after ext. The Parcel constructor must keep
     * this exact sequence, or every later value is read into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.attribute, flags);
        dest.writeParcelable(this.author, flags);
        dest.writeLong(this.baseHitCount);
        dest.writeLong(this.basePraisesCount);
        dest.writeStringList(this.columnCodes);
        dest.writeLong(this.hitCount);
        dest.writeString(this.newsId);
        dest.writeLong(this.isSupport);
        dest.writeLong(this.praisesCount);
        dest.writeLong(this.reviewCount);
        dest.writeLong(this.showTime);
        dest.writeLong(this.sortTimestamp);
        dest.writeLong(this.publishTime);
        dest.writeString(this.source);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.introduction);
        dest.writeInt(this.topNum);
        dest.writeInt(this.topStatus);
        dest.writeParcelable(this.ext, flags);
        dest.writeInt(this.isShowColumn);
        // The boolean is stored as one byte, 1 for true and 0 for false.
        dest.writeByte(this.hasRead ? (byte) 1 : (byte) 0);
    }

    protected RecommendInfo(Parcel in) {
        // Passing the class loader lets readParcelable find the nested type's CREATOR. The read
        // order matches the writes one for one.
        this.attribute = in.readParcelable(RecommendAttr.class.getClassLoader());
        this.author = in.readParcelable(RecommendAuthor.class.getClassLoader());
        this.baseHitCount = in.readLong();
        this.basePraisesCount = in.readLong();
        this.columnCodes = in.createStringArrayList();
        this.hitCount = in.readLong();
        this.newsId = in.readString();
        this.isSupport = in.readLong();
        this.praisesCount = in.readLong();
        this.reviewCount = in.readLong();
        this.showTime = in.readLong();
        this.sortTimestamp = in.readLong();
        this.publishTime = in.readLong();
        this.source = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.introduction = in.readString();
        this.topNum = in.readInt();
        this.topStatus = in.readInt();
        this.ext = in.readParcelable(RecommendExtInfo.class.getClassLoader());
        this.isShowColumn = in.readInt();
        // Any non-zero byte reads back as true.
        this.hasRead = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<RecommendInfo> CREATOR = new Parcelable.Creator<RecommendInfo>() {
        @Override
        public RecommendInfo createFromParcel(Parcel source) {
            return new RecommendInfo(source);
        }

        @Override
        public RecommendInfo[] newArray(int size) {
            return new RecommendInfo[size];
        }
    };
}
