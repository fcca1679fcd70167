/*
 * Holds the content handed to the share dialog, such as title, text, link, images, target type and
 * flags, and carries it between components as a Parcelable. The constructors chain from (title,
 * content) up to adding url and imageUrl. withUrl mutates the instance and returns it for
 * chaining. getPlatByType turns a numeric type into a ShareSDK platform name or the mini-program
 * marker.
 */
package com.soltetec.newstar.module.webview.data;

import android.os.Parcel;
import android.os.Parcelable;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.soltetec.newstar.provider.data.INoproguard;

/**
 * 分享框中需要的数据
 */

public class Share implements Parcelable, INoproguard {
    public String title;
    public String content;
    public String imageUrl;
    public String url;
    public int type;
    public String path;
    public String imagePath;
    public int shareToFriendType;
    public String comeFrom;
    public long time;
    public boolean imageWithDowloadCode;
    public boolean immediately;
    public boolean shareMiniProgram = false; //直接分享小程序
    public boolean isOnlyTitleAndUrl = false; // 只分享标题和链接
    public boolean isWithAppLogo = false; //分享时是否合成app logo


    /**
     * getPlatByType returns this marker for type 0. It is a plain string, not a ShareSDK platform
     * NAME.
     */
    public static final String SHARE_MINI_PROGRAM="share_mini_program";

    public Share(String title, String content, String url) {
        this(title, content);
        this.url = url;
    }

    /**
     * Delegates to the three-argument constructor, which in turn delegates to the two-argument
     * one, so title and content are set first, then url, then imageUrl.
     */
    public Share(String title, String content, String url, String imageUrl) {
        this(title, content, url);
        this.imageUrl = imageUrl;
    }

    public Share(String title, String content) {
        this.title = title;
        this.content = content;
    }

    /**
     * 是否直接调起小程序分享
     */
    public boolean isMiniProgrameShare() {
        return shareMiniProgram;
    }


    /**
     * Maps 0 to the mini-program marker, 1 to WeChat Moments and 2 to Sina Weibo. Any other value,
     * including 3 or a negative, falls back to the WeChat friends platform.
     */
    public static String getPlatByType(int type) {
        switch (type) {
            case 0:
                return SHARE_MINI_PROGRAM;
            case 1:
                return WechatMoments.NAME;
            case 2:
                return SinaWeibo.NAME;
            default:
                return Wechat.NAME;
        }
    }


    /**
     * enumeration showing where shareNew comes from(from 7*24)
     */
    public enum From {
        NULL(""),
        REALTIME_NEWS("7*24"),
        ALL_SHARE("allShare"),
        IMAGE("image");
        private String value;

        From(String value) {
            this.value = value;
        }

        /**
         * Matches the key exactly, so "7*24" gives REALTIME_NEWS. Unmatched or null input returns
         * the NULL constant, never a null reference.
         */
        public static From getFrom(String value) {
            for (From From : From.values()) {
                if (From.value.equals(value)) {
                    return From;
                }
            }
            return NULL;
        }
    }

    /**
     * Overwrites any url already set and returns this, so the call can follow a constructor.
     */
    public Share withUrl(String url) {
        this.url = url;
        return this;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match Share(Parcel) exactly. Every field is written here and
        // restored after unparceling.
        dest.writeByte(this.immediately ? (byte) 1 : (byte) 0);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.imageUrl);
        dest.writeString(this.url);
        dest.writeInt(this.type);
        dest.writeString(this.path);
        dest.writeString(this.imagePath);
        dest.writeString(this.comeFrom);
        dest.writeLong(this.time);
        dest.writeInt(this.shareToFriendType);
        dest.writeByte(this.imageWithDowloadCode ? (byte) 1 : (byte) 0);
        dest.writeByte(this.shareMiniProgram ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isOnlyTitleAndUrl ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isWithAppLogo ? (byte) 1 : (byte) 0);
    }

    protected Share(Parcel in) {
        // Each boolean travels as a single byte, and any nonzero value reads back as true.
        this.immediately = in.readByte() != 0;
        this.title = in.readString();
        this.content = in.readString();
        this.imageUrl = in.readString();
        this.url = in.readString();
        this.type = in.readInt();
        this.path = in.readString();
        this.imagePath = in.readString();
        this.comeFrom = in.readString();
        this.time = in.readLong();
        this.shareToFriendType = in.readInt();
        this.imageWithDowloadCode = in.readByte() != 0;
        this.shareMiniProgram = in.readByte() != 0;
        this.isOnlyTitleAndUrl = in.readByte() != 0;
        this.isWithAppLogo = in.readByte() != 0;
    }

    /**
     * The framework calls createFromParcel to rebuild a Share, for example when WebViewData reads
     * its nested share field.
     */
    public static final Creator<Share> CREATOR = new Creator<Share>() {
        @Override
        public Share createFromParcel(Parcel source) {
            return new Share(source);
        }

        @Override
        public Share[] newArray(int size) {
            return new Share[size];
        }
    };
}
