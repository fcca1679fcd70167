// Stand-in for StarrySky: model.SongInfo, one audio item of the play list (the fields the app sets).
package com.lzx.starrysky.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SongInfo implements Parcelable {
    private String songId = "";
    private String songUrl = "";
    private String songName = "";
    private String songCover = "";
    private String artist = "";
    private String artistId = "";
    private long duration = -1;
    private int playCount;
    private String publishTime = "";
    private long sortTimestamp;
    private String realtimeNewsId = "";
    private String realTimeSongCover = "";
    private String songType = "";
    private int tagFlag;

    public SongInfo() {
    }

    protected SongInfo(Parcel in) {
        songId = in.readString();
        songUrl = in.readString();
        songName = in.readString();
        songCover = in.readString();
        artist = in.readString();
        artistId = in.readString();
        duration = in.readLong();
        playCount = in.readInt();
        publishTime = in.readString();
        sortTimestamp = in.readLong();
        realtimeNewsId = in.readString();
        realTimeSongCover = in.readString();
        songType = in.readString();
        tagFlag = in.readInt();
    }

    /**
     * Only the fields this stub keeps are written, so its parcel holds fewer values than
     * StarrySky's SongInfo. The parcel constructor must read them back in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(songId);
        dest.writeString(songUrl);
        dest.writeString(songName);
        dest.writeString(songCover);
        dest.writeString(artist);
        dest.writeString(artistId);
        dest.writeLong(duration);
        dest.writeInt(playCount);
        dest.writeString(publishTime);
        dest.writeLong(sortTimestamp);
        dest.writeString(realtimeNewsId);
        dest.writeString(realTimeSongCover);
        dest.writeString(songType);
        dest.writeInt(tagFlag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SongInfo> CREATOR = new Creator<SongInfo>() {
        @Override
        public SongInfo createFromParcel(Parcel in) {
            return new SongInfo(in);
        }

        @Override
        public SongInfo[] newArray(int size) {
            return new SongInfo[size];
        }
    };

    /** Where the item sits in its day group of a list (the list sets it; 0 = none). */
    public int getTagFlag() { return tagFlag; }
    public void setTagFlag(int tagFlag) { this.tagFlag = tagFlag; }
    public String getSongType() { return songType; }
    public void setSongType(String songType) { this.songType = songType; }
    public String getSongId() { return songId; }
    public void setSongId(String songId) { this.songId = songId; }
    public String getSongUrl() { return songUrl; }
    public void setSongUrl(String songUrl) { this.songUrl = songUrl; }
    public String getSongName() { return songName; }
    public void setSongName(String songName) { this.songName = songName; }
    public String getSongCover() { return songCover; }
    public void setSongCover(String songCover) { this.songCover = songCover; }
    public String getArtist() { return artist; }
    public void setArtist(String artist) { this.artist = artist; }
    public String getArtistId() { return artistId; }
    public void setArtistId(String artistId) { this.artistId = artistId; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public int getPlayCount() { return playCount; }
    public void setPlayCount(int playCount) { this.playCount = playCount; }
    public String getPublishTime() { return publishTime; }
    public void setPublishTime(String publishTime) { this.publishTime = publishTime; }
    public long getSortTimestamp() { return sortTimestamp; }
    public void setSortTimestamp(long sortTimestamp) { this.sortTimestamp = sortTimestamp; }
    public String getRealtimeNewsId() { return realtimeNewsId; }
    public void setRealtimeNewsId(String realtimeNewsId) { this.realtimeNewsId = realtimeNewsId; }
    public String getRealTimeSongCover() { return realTimeSongCover; }
    public void setRealTimeSongCover(String realTimeSongCover) { this.realTimeSongCover = realTimeSongCover; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SongInfo)) return false;
        String id = ((SongInfo) o).songId;
        return songId != null && songId.equals(id);
    }

    @Override
    public int hashCode() {
        return songId != null ? songId.hashCode() : 0;
    }
}
