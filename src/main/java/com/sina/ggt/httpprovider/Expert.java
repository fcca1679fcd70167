/*
 * Carries an expert profile and its optional live room between Android components through a
 * Parcel. Each class writes its fields in a fixed order and rebuilds itself through its CREATOR by
 * reading them back in exactly that order. The nested LiveRoomInfo is written as a Parcelable
 * inside the Expert record.
 */
package com.sina.ggt.httpprovider;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class Expert implements Parcelable {
    public int pid;
    public String name = "";
    public String sign = "";
    public String brief = "";
    public LiveRoomInfo liveRoomInfo;
    public String avatar = "";
    public String background = "";

    /**
     * Reads the fields in the same sequence that writeToParcel writes them, including background a
     * second time after liveRoomInfo. A field added or moved on only one side shifts every later
     * read. readString returns null wherever null was written, which replaces the empty-string
     * defaults.
     */
    protected Expert(Parcel in) {
        pid = in.readInt();
        name = in.readString();
        sign = in.readString();
        brief = in.readString();
        avatar = in.readString();
        background = in.readString();
        // The LiveRoomInfo class loader lets the nested Parcelable be found, and a null room
        // written by writeParcelable comes back as null.
        liveRoomInfo = in.readParcelable(LiveRoomInfo.class.getClassLoader());
        background = in.readString();
    }

    public static final Creator<Expert> CREATOR = new Creator<Expert>() {
        @Override
        public Expert createFromParcel(Parcel in) {
            return new Expert(in);
        }

        @Override
        public Expert[] newArray(int size) {
            return new Expert[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pid);
        dest.writeString(name);
        dest.writeString(sign);
        dest.writeString(brief);
        dest.writeString(avatar);
        dest.writeString(background);
        dest.writeParcelable(liveRoomInfo, flags);
        dest.writeString(background);
    }


    public static class LiveRoomInfo implements Parcelable {
        public int id;
        public String name = "";
        public String title = "";
        public String video = "";
        private String status;
        private String type;

        private static final String STATE_LIVING = "直播";
        private static final String STATE_RECORDED = "录播";
        private static final String TYPE_VIDEO = "视频";
        private static final String TYPE_TEXT = "文字";


        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }


        protected LiveRoomInfo(Parcel in) {
            id = in.readInt();
            name = in.readString();
            title = in.readString();
            video = in.readString();
            status = in.readString();
            type = in.readString();
        }

        public static final Creator<LiveRoomInfo> CREATOR = new Creator<LiveRoomInfo>() {
            @Override
            public LiveRoomInfo createFromParcel(Parcel in) {
                return new LiveRoomInfo(in);
            }

            @Override
            public LiveRoomInfo[] newArray(int size) {
                return new LiveRoomInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(name);
            dest.writeString(title);
            dest.writeString(video);
            dest.writeString(status);
            dest.writeString(type);
        }

        /**
         * True only when status equals the live-state constant; a null status gives false.
         */
        public boolean isLiving() {
            return STATE_LIVING.equals(status);
        }

        /**
         * Requires both the video type and a non-null, non-empty video string, so a room of the
         * video type with no video value is not treated as video.
         */
        public boolean isVideo() {
            return TYPE_VIDEO.equals(type) && !TextUtils.isEmpty(video);
        }
    }
}
