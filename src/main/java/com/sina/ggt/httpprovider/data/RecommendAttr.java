/*
 * Carries the media and display attributes of a recommended item as strings: type code, video and
 * audio sources and durations, detail id, cover and background images, and stock fields. It
 * flattens them into a Parcel in a fixed order. Per its own docs, dataType holds the string codes
 * TYPE_VIDEO or TYPE_ARTICLE, so type codes and durations are strings, not numbers.
 */
package com.sina.ggt.httpprovider.data;

import android.os.Parcel;
import android.os.Parcelable;

public class RecommendAttr implements Parcelable {

    /**
     * 视频
     */
    public static final String TYPE_VIDEO = "4";
    /**
     * 文章
     */
    public static final String TYPE_ARTICLE = "3";

    public static final String VIDEO_TYPE_NORMAL = "1";


    /**
     * 4: 视频
     * 3: 文章
     */
    public String dataType;

    /**
     * 视频地址
     */
    public String videoSource;

    /**
     * 视频地址
     */
    public String articleVideo;

    /**
     * 视频时长
     */
    public String videoDuration;

    /**
     * 音频地址
     */
    public String audioSource;

    /**
     * 音频地址
     */
    public String articleAudio;

    /**
     * 音频时长
     */
    public String audioDuration;

    /**
     * 用于跳转详情
     */
    public String circleNewsId;

    /**
     * 封面图
     */
    public String imageUrl;

    public String bgImageUrl;

    public String stock;

    public String stockList;

    public String wenzhangpeitu;

    public RecommendAttr() {
    }


    /**
     * Writes all thirteen string fields in declaration order. Any of them may be null, since
     * writeString accepts null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.dataType);
        dest.writeString(this.videoSource);
        dest.writeString(this.articleVideo);
        dest.writeString(this.videoDuration);
        dest.writeString(this.audioSource);
        dest.writeString(this.articleAudio);
        dest.writeString(this.audioDuration);
        dest.writeString(this.circleNewsId);
        dest.writeString(this.imageUrl);
        dest.writeString(this.bgImageUrl);
        dest.writeString(this.stock);
        dest.writeString(this.stockList);
        dest.writeString(this.wenzhangpeitu);
    }

    /**
     * Reads back in exactly the order writeToParcel writes. A new field must go at the same
     * position in both methods, or every later field shifts.
     */
    protected RecommendAttr(Parcel in) {
        this.dataType = in.readString();
        this.videoSource = in.readString();
        this.articleVideo = in.readString();
        this.videoDuration = in.readString();
        this.audioSource = in.readString();
        this.articleAudio = in.readString();
        this.audioDuration = in.readString();
        this.circleNewsId = in.readString();
        this.imageUrl = in.readString();
        this.bgImageUrl = in.readString();
        this.stock = in.readString();
        this.stockList = in.readString();
        this.wenzhangpeitu = in.readString();
    }

    /**
     * Returns zero content flags because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform looks up this static CREATOR to rebuild instances. It delegates to the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<RecommendAttr> CREATOR = new Parcelable.Creator<RecommendAttr>() {
        @Override
        public RecommendAttr createFromParcel(Parcel source) {
            return new RecommendAttr(source);
        }

        @Override
        public RecommendAttr[] newArray(int size) {
            return new RecommendAttr[size];
        }
    };
}
